/*
 * Mutable holder for one punch record: start and end instants, a stored duration, break start and
 * break length, a state code, two numeric ids, and project and client names. Each setter stores
 * its argument unchanged, with no validation or cross-field updates, and each getter returns the
 * stored value. Until set, the numeric fields read as zero and the names as null.
 */
package com.dormevo.time.bean;

public class PunchTime {

    private long startTime;
    /**
     * The accessors keep this exact spelling, getEndTIme and setEndTIme.
     */
    private long endTIme;
    /**
     * Not computed from startTime, endTIme or breakTime anywhere in this class, so a caller that
     * changes those must set this too if they should agree.
     */
    private long duringTime;
    private long breakStartTime;
    private long breakTime;
    /**
     * Any int is accepted; no allowed range is enforced.
     */
    private int punchState;
    private long timeId;
    private long projectId;
    /**
     * Both name fields may stay null.
     */
    private String projectName;
    private String clientName;

    public long getBreakStartTime() {
        return breakStartTime;
    }

    public long getBreakTime() {
        return breakTime;
    }

    public String getClientName() {
        return clientName;
    }

    public long getDuringTime() {
        return duringTime;
    }

    public long getEndTIme() {
        return endTIme;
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

    public long getStartTime() {
        return startTime;
    }

    public long getTimeId() {
        return timeId;
    }

    public void setBreakStartTime(final long breakStartTime) {
        this.breakStartTime = breakStartTime;
    }

    public void setBreakTime(final long breakTime) {
        this.breakTime = breakTime;
    }

    public void setClientName(final String clientName) {
        this.clientName = clientName;
    }

    public void setDuringTime(final long duringTime) {
        this.duringTime = duringTime;
    }

    public void setEndTIme(final long endTIme) {
        this.endTIme = endTIme;
    }

    public void setProjectId(final long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    public void setPunchState(final int punchState) {
        this.punchState = punchState;
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public void setTimeId(final long timeId) {
        this.timeId = timeId;
    }

    @Override
    public String toString() {
        // The two name fields are wrapped in single quotes and the numbers are not, so a null
        // projectName prints as projectName='null'.
        return "PunchTime{"
                + "startTime="
                + startTime
                + ", endTIme="
                + endTIme
                + ", duringTime="
                + duringTime
                + ", breakStartTime="
                + breakStartTime
                + ", breakTime="
                + breakTime
                + ", punchState="
                + punchState
                + ", timeId="
                + timeId
                + ", projectId="
                + projectId
                + ", projectName='"
                + projectName
                + '\''
                + ", clientName='"
                + clientName
                + '\''
                + '}';
    }
}
