package com.dormevo.time.bean;

/**
 * Plain holder for timer state; setters do no checks. WidgetTimer reads punchState as 1 paused, 2
 * running and 0 stopped.
 */
public class TimerTime {

    private long timeStart;
    private long timeEnd;
    private long timeDuration;
    private long breakStart;
    private long breakEnd;
    /**
     * Stored on its own, not computed from breakStart and breakEnd.
     */
    private long breakDurationTotal;
    private int punchState;
    private long timeId;
    private long projectId;
    private String projectName;
    private String clientName;

    public long getBreakDurationTotal() {
        return breakDurationTotal;
    }

    public long getBreakEnd() {
        return breakEnd;
    }

    public long getBreakStart() {
        return breakStart;
    }

    public String getClientName() {
        return clientName;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getPunchState() {
        return punchState;
    }

    public long getTimeDuration() {
        return timeDuration;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public long getTimeId() {
        return timeId;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public void setBreakDurationTotal(long breakDurationTotal) {
        this.breakDurationTotal = breakDurationTotal;
    }

    public void setBreakEnd(long breakEnd) {
        this.breakEnd = breakEnd;
    }

    public void setBreakStart(long breakStart) {
        this.breakStart = breakStart;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setPunchState(int punchState) {
        this.punchState = punchState;
    }

    public void setTimeDuration(long timeDuration) {
        this.timeDuration = timeDuration;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    @Override
    public String toString() {
        // The labels differ from the field names: startTime, endTIme, duringTime and breakTime.
        // Anything reading this output sees those labels.
        return "TimerTime{" +
                "startTime=" + timeStart +
                ", endTIme=" + timeEnd +
                ", duringTime=" + timeDuration +
                ", breakStartTime=" + breakStart +
                ", breakEnd=" + breakEnd +
                ", breakTime=" + breakDurationTotal +
                ", punchState=" + punchState +
                ", timeId=" + timeId +
                ", projectId=" + projectId +
                ", projectName='" + projectName + '\'' +
                ", clientName='" + clientName + '\'' +
                '}';
    }

}
