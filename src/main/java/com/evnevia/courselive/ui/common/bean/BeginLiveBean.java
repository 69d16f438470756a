/*
 * Carries a status code, a message and a DataBean of room data: chapter and curriculum ids, three
 * parallel groups named im, tiw and trtc (each a room id String, an int app id and a user
 * signature String), the user's and lecturer's room user ids, and a nested RoomDetailsBean. The
 * outer bean and both nested classes implement Serializable. Every field is a String, an int or
 * another of these classes, so the whole tree can be written as one graph with Java serialization.
 * Values pass through getters and setters that do no checks.
 */
package com.evnevia.courselive.ui.common.bean;

import java.io.Serializable;

public class BeginLiveBean implements Serializable {

    /**
     * Null until setData is called; reading the credentials through getData() without a check
     * throws NullPointerException when it is unset.
     */
    private DataBean data;
    private String message;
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
     * Must stay Serializable because the outer bean reaches it through data; adding a field whose
     * type is not serializable, here or in RoomDetailsBean, would make writing the outer bean fail
     * with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private int chapterId;
        private String chapterName;
        /**
         * A String here, while RoomDetailsBean stores curriculumId as an int, so the two copies
         * cannot be compared without a conversion.
         */
        private String curriculumId;
        private String imRoomId;
        private int imSdkappid;
        private String imUsersig;
        /**
         * Null until setRoomDetails is called. It holds the same kinds of fields as
         * AllowStudentHandUpBean.DataBean except the lecturer's room user id, which lives in this
         * class instead.
         */
        private RoomDetailsBean roomDetails;
        private String lecturerRoomUserId;

        /**
         * There is no setter for this field, so code that fills the bean through its setters
         * leaves it null; the accessors offer no way to assign it.
         */
        public String getLecturerRoomUserId() {
            return lecturerRoomUserId;
        }

        private String roomUserid;
        /**
         * In each of the three groups, an unset app id reads 0 and an unset room id or signature
         * reads null, so a partly filled group shows up as 0 or null members rather than failing.
         */
        private String tiwRoomId;
        private int tiwSdkappid;
        private String tiwUsersig;

        private String trtcUsersig;
        private String trtcRoomId;
        private int trtcSdkappid;

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public void setCurriculumId(String curriculumId) {
            this.curriculumId = curriculumId;
        }

        public String getImRoomId() {
            return imRoomId;
        }

        public void setImRoomId(String imRoomId) {
            this.imRoomId = imRoomId;
        }

        public int getImSdkappid() {
            return imSdkappid;
        }

        public void setImSdkappid(int imSdkappid) {
            this.imSdkappid = imSdkappid;
        }

        public String getImUsersig() {
            return imUsersig;
        }

        public void setImUsersig(String imUsersig) {
            this.imUsersig = imUsersig;
        }

        public RoomDetailsBean getRoomDetails() {
            return roomDetails;
        }

        public void setRoomDetails(RoomDetailsBean roomDetails) {
            this.roomDetails = roomDetails;
        }

        public String getRoomUserid() {
            return roomUserid;
        }

        public void setRoomUserid(String roomUserid) {
            this.roomUserid = roomUserid;
        }

        public String getTiwRoomId() {
            return tiwRoomId;
        }

        public void setTiwRoomId(String tiwRoomId) {
            this.tiwRoomId = tiwRoomId;
        }

        public int getTiwSdkappid() {
            return tiwSdkappid;
        }

        public void setTiwSdkappid(int tiwSdkappid) {
            this.tiwSdkappid = tiwSdkappid;
        }

        public String getTiwUsersig() {
            return tiwUsersig;
        }

        public void setTiwUsersig(String tiwUsersig) {
            this.tiwUsersig = tiwUsersig;
        }

        public String getTrtcRoomId() {
            return trtcRoomId;
        }

        public void setTrtcRoomId(String trtcRoomId) {
            this.trtcRoomId = trtcRoomId;
        }

        public int getTrtcSdkappid() {
            return trtcSdkappid;
        }

        public void setTrtcSdkappid(int trtcSdkappid) {
            this.trtcSdkappid = trtcSdkappid;
        }

        public String getTrtcUsersig() {
            return trtcUsersig;
        }

        public void setTrtcUsersig(String trtcUsersig) {
            this.trtcUsersig = trtcUsersig;
        }


        /**
         * Serializable is needed here too, since DataBean holds a reference to it; being static,
         * it carries no hidden reference to an enclosing DataBean that would otherwise also be
         * serialized.
         */
        public static class RoomDetailsBean implements Serializable{

            /**
             * Status and count fields are plain ints with no range check and default to 0 when
             * unset.
             */
            private int allowRaiseStatus;
            private int chapterId;
            private int curriculumId;
            private int forbidSendMsgCount;
            private int linkStudentCount;
            private int pollingStatus;
            private String prelectionType;
            /**
             * A String like DataBean's three room id fields; nothing in this class links it to any
             * of them.
             */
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
}
