/*
 * Holds a status code, a message and a nested DataBean of room fields: raise-hand and polling
 * status codes, chapter and curriculum ids, two counts, the lecturer's room user id, a lecture
 * type string and the room id. Every value is read and written through plain getters and setters
 * with no checks, so an unset int reads 0 and an unset String reads null.
 */
package com.evnevia.courselive.ui.common.bean;

public class AllowStudentHandUpBean {

    /**
     * Null until setData is called, so a chained call such as getData().getRoomId() throws
     * NullPointerException when it is unset.
     */
    private DataBean data;
    private String message;
    private Object spareData;
    /**
     * A primitive int, so a missing status reads 0 and cannot be told apart from an explicit 0.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Being static, it can be created without an AllowStudentHandUpBean instance and holds no
     * reference back to one.
     */
    public static class DataBean {

        /**
         * The status and count fields are plain ints with no range check; the setters store any
         * int unchanged.
         */
        private int allowRaiseStatus;
        private int chapterId;
        /**
         * curriculumId is an int here but a String in BeginLiveBean.DataBean, so matching the two
         * needs a conversion.
         */
        private int curriculumId;
        private int forbidSendMsgCount;
        private String lecturerRoomUserId;
        private int linkStudentCount;
        private int pollingStatus;
        private String prelectionType;
        private String roomId;

        public int getAllowRaiseStatus() {
            return allowRaiseStatus;
        }

        public void setAllowRaiseStatus(int allowRaiseStatus) {
            this.allowRaiseStatus = allowRaiseStatus;
        }

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public int getCurriculumId() {
            return curriculumId;
        }

        public void setCurriculumId(int curriculumId) {
            this.curriculumId = curriculumId;
        }

        public int getForbidSendMsgCount() {
            return forbidSendMsgCount;
        }

        public void setForbidSendMsgCount(int forbidSendMsgCount) {
            this.forbidSendMsgCount = forbidSendMsgCount;
        }

        public String getLecturerRoomUserId() {
            return lecturerRoomUserId;
        }

        public void setLecturerRoomUserId(String lecturerRoomUserId) {
            this.lecturerRoomUserId = lecturerRoomUserId;
        }

        public int getLinkStudentCount() {
            return linkStudentCount;
        }

        public void setLinkStudentCount(int linkStudentCount) {
            this.linkStudentCount = linkStudentCount;
        }

        public int getPollingStatus() {
            return pollingStatus;
        }

        public void setPollingStatus(int pollingStatus) {
            this.pollingStatus = pollingStatus;
        }

        public String getPrelectionType() {
            return prelectionType;
        }

        public void setPrelectionType(String prelectionType) {
            this.prelectionType = prelectionType;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }
}
