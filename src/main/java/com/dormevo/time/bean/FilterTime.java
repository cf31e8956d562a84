/*
 * Holds a set of filter values (one status number and three strings) with plain getters and
 * setters, four static key strings and a readable toString.
 */
package com.dormevo.time.bean;

/**
 * Filter time data.
 */
public class FilterTime {

    /**
     * As a primitive int this defaults to 0 until set, while the three strings default to null.
     */
    public int statusId;
    public String projectNames;
    public String clientNames;
    public String tagIds;

    /**
     * These static keys are not final, so they are shared by every instance and can be reassigned.
     */
    public static String prefProjectName = "prefFilterTimeProjectName";
    public static String prefStatusId = "prefFilterTimeStatusId";
    public static String prefClientName = "prefFilterTimeClientName";
    public static String prefTagIds = "prefFilterTimeTagIds";

    public int getStatusId() {
        return statusId;
    }

    public String getProjectNames() {
        return projectNames;
    }

    public String getClientNames() {
        return clientNames;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setProjectNames(String projectNames) {
        this.projectNames = projectNames;
    }

    public void setClientNames(String clientNames) {
        this.clientNames = clientNames;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FilterTime{");
        sb.append("statusId=").append(statusId);
        // A null field prints as the word null inside the quotes, giving projectNames='null'.
        sb.append(", projectNames='").append(projectNames).append('\'');
        sb.append(", clientNames='").append(clientNames).append('\'');
        sb.append(", tagIds='").append(tagIds).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
