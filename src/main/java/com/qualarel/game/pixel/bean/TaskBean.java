/*
 * Describes one task by a done count, a task number and a state, all plain ints read and written
 * through accessors. The TYPE_ codes are declared here, but nothing in the class reads them.
 */
package com.qualarel.game.pixel.bean;

import java.io.Serializable;

/**
 * 任务系统的任务
 */
public class TaskBean implements Serializable {

    public static final int TYPE_DONE = 1; //完成数量
    public static final int TYPE_UPLOAD = 2; //上传
    public static final int TYPE_TOOLS = 3; //点击工具
    public static final int TYPE_SHARE = 4; //点击分享


    /**
     * Reads 0 until setDoneCount is called, since int fields default to 0.
     */
    private int doneCount;
    private int taskNum;
    private int taskState;

    public int getDoneCount() {
        return doneCount;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }
}
