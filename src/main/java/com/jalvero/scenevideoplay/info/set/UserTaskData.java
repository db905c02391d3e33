/*
 * Carries a user's task summary: unfinished and finished counts, gold earned and a list of
 * TasksEntity records, all through plain setters and getters. Each TasksEntity holds one task's
 * icon, state, progress and reward. It orders itself so unfinished tasks come before finished ones
 * when the list is sorted. Nothing here checks that the counts agree with the list.
 */
package com.jalvero.scenevideoplay.info.set;

import com.jalvero.scenevideoplay.info.BaseInfo;

import java.util.List;

public class UserTaskData extends BaseInfo {

    /**
     * unfinished : 22     任务未完成数
     * getGold : 22          获得金币数
     * finished : 0          任务完成数
     * tasks : [{"icon":"http://x.jpg","finish":true,"sid":"黑黑","currCount":22,"gold":"22","taskName":"最爱肾上腺","count":2},{"icon":"http://x.jpg","finish":false,"sid":"黑黑","currCount":22,"desc":22,"gold":"22","taskName":"最爱肾上腺","count":2}]
     */

    private int unfinished;
    /**
     * The field itself is named getGold, so its accessors come out as getGetGold and setGetGold.
     */
    private int getGold;
    private int finished;
    /**
     * Null until setTasks is called; this class never sorts the list, so the finished-last order
     * only holds if a caller sorts it.
     */
    private List<TasksEntity> tasks;

    public void setUnfinished(int unfinished) {
        this.unfinished = unfinished;
    }

    public void setGetGold(int getGold) {
        this.getGold = getGold;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public void setTasks(List<TasksEntity> tasks) {
        this.tasks = tasks;
    }

    public int getUnfinished() {
        return unfinished;
    }

    public int getGetGold() {
        return getGold;
    }

    public int getFinished() {
        return finished;
    }

    public List<TasksEntity> getTasks() {
        return tasks;
    }

    /**
     * Implements the raw Comparable, so compareTo casts its Object argument, and a non-TasksEntity
     * throws ClassCastException. For example, an unfinished task compared with a finished one
     * gives -1 and sorts first, the reverse gives 1, and two finished tasks give 0.
     */
    public static class TasksEntity implements Comparable {
        /**
         * icon : http://x.jpg    图标
         * finish : true          是否完成
         * sid : 黑黑              sid
         * currCount : 22         当前进度
         * gold : 22              奖励金币数
         * taskName : 最爱肾上腺   任务标题
         * count : 2             总进度的数量
         * desc : 22             任务描述
         */

        private String icon;
        private boolean finish;
        private int sid;
        private String desc;
        /**
         * count is the total needed and currCount the progress so far; nothing keeps currCount at
         * or below count, or ties finish to reaching it.
         */
        private int count;
        private int currCount;
        private int gold;
        private String taskName;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCurrCount(int currCount) {
            this.currCount = currCount;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isFinish() {
            return finish;
        }

        public int getSid() {
            return sid;
        }

        public String getDesc() {
            return desc;
        }

        public int getCount() {
            return count;
        }

        public int getCurrCount() {
            return currCount;
        }

        public int getGold() {
            return gold;
        }

        public String getTaskName() {
            return taskName;
        }

        // 已完成的任务排在后面
        @Override
        public int compareTo(Object o) {
            // Only the finish flags decide: two tasks in the same state compare equal, so a stable
            // sort keeps the order they came in.
            return finish == ((TasksEntity) o).finish ? 0 : (finish ? 1 : -1);
        }
    }
}
