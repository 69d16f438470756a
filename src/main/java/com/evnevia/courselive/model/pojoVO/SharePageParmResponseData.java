/*
 * Reply for the share page with status and message. data holds an invitation code, the title,
 * content, icon and page URL used for sharing, a list of explanation lines, a list of slideshow
 * entries and a page title.
 */
package com.evnevia.courselive.model.pojoVO;

import java.util.List;

/**
 * 类描述：分享页参数
 */
public class SharePageParmResponseData {

    private DataBean data;
    private String message;
    private int status;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String invitationCode;
        private String shareContent;
        /**
         * Both lists are null, not empty, when the reply leaves them out.
         */
        private List<String> shareExplainList;
        /**
         * URLs arrive as plain strings and are not checked here.
         */
        private String shareIconUrl;
        private String sharePageUrl;
        private String shareTitle;
        private List<String> slideshowList;
        private String title;

        public String getInvitationCode() {
            return invitationCode;
        }

        public String getShareContent() {
            return shareContent;
        }

        public List<String> getShareExplainList() {
            return shareExplainList;
        }

        public String getShareIconUrl() {
            return shareIconUrl;
        }

        public String getSharePageUrl() {
            return sharePageUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public List<String> getSlideshowList() {
            return slideshowList;
        }

        public String getTitle() {
            return title;
        }
    }
}
