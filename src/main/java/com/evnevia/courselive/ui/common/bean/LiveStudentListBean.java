package com.evnevia.courselive.ui.common.bean;

import java.util.List;

public class LiveStudentListBean {

    private List<DataBean> data;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Same keys as RoomUserListVo, but the two statuses are ints with setters, because the live
     * page flips them on the rows it shows.
     */
    public static class DataBean {

        /**
         * 1 may speak, 2 muted.
         */
        private int forbidStatus;
        private String headImg;
        /**
         * 1 not on the mic, 2 on the mic. The live page sets 3 locally.
         */
        private int linkStatus;
        private String phone;
        private String roomUserId;
        private String userName;

        public int getForbidStatus() {
            return forbidStatus;
        }

        public void setForbidStatus(int forbidStatus) {
            this.forbidStatus = forbidStatus;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getLinkStatus() {
            return linkStatus;
        }

        public void setLinkStatus(int linkStatus) {
            this.linkStatus = linkStatus;
        }

        public String getPhone() {
            return phone;
        }

        public String getRoomUserId() {
            return roomUserId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
