/*
 * Carries two ints, a task type and rosCode, both set at construction and changeable through
 * setters; it extends BaseBean and adds no behaviour of its own.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class NwVideoWorksEvent extends BaseBean {
    private int taskType;
    private int rosCode;

    public NwVideoWorksEvent(int taskType, int rosCode) {
        this.taskType = taskType;
        this.rosCode = rosCode;
    }

    public int getRosCode() {
        return rosCode;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setRosCode(int rosCode) {
        this.rosCode = rosCode;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
