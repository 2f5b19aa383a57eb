/*
 * Holds the task-system details: an added count, a total count, a lottery result and state, a list
 * of TaskBean entries and an overall task state. Each has a getter and a setter. The TYPE_ and
 * TASK_ constants are public codes that the class itself never compares against, so callers do the
 * checking.
 */
package com.qualarel.game.pixel.bean;

import java.util.List;

/**
 * 任务系统的详情
 */
@SuppressWarnings("CanBeFinal")
public class TaskInfoBean extends BaseResponseBean {

    public static final int TYPE_LOTTERY = 1; //抽奖
    public static final int TYPE_TASK = 2; //任务

    /**
     * The TASK_ codes run from 0 to 3. An unset int field defaults to 0, so an unset state reads
     * as TASK_UN_DONE.
     */
    public static final int TASK_UN_DONE = 0;
    public static final int TASK_DONE = 1;
    public static final int TASK_UN_REWARD = 2;
    public static final int TASK_REWARD = 3;

    private int addNumber;
    private int allNumber;
    private int lotteryResult;
    private int lotteryState;
    /**
     * Holds null until set, so callers should check before iterating.
     */
    private List<TaskBean> taskList;
    private int taskState;

    public int getAddNumber() {
        return addNumber;
    }

    public int getAllNumber() {
        return allNumber;
    }

    public int getLotteryResult() {
        return lotteryResult;
    }

    public int getLotteryState() {
        return lotteryState;
    }

    public List<TaskBean> getTaskList() {
        return taskList;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setAddNumber(int addNumber) {
        this.addNumber = addNumber;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public void setLotteryResult(int lotteryResult) {
        this.lotteryResult = lotteryResult;
    }

    public void setLotteryState(int lotteryState) {
        this.lotteryState = lotteryState;
    }

    public void setTaskList(List<TaskBean> taskList) {
        this.taskList = taskList;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }
}
