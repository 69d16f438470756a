/*
 * Response holder for app settings, carrying its own status, message, data and spareData, all with
 * getters and setters. The nested DataBean holds the update and contact details, and SpareDataBean
 * declares no fields.
 */
package com.evnevia.courselive.model.pojoVO;

/**
 * 类描述：APP信息响应
 */
public class AppSettingResponseData {

    private DataBean data;
    private String message;
    private SpareDataBean spareData;
    /**
     * Raw status code, exposed as is; this class does not check it.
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

    public SpareDataBean getSpareData() {
        return spareData;
    }

    public void setSpareData(SpareDataBean spareData) {
        this.spareData = spareData;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * App settings payload: Android download link, update status for each platform, service phone,
     * version and explanation text.
     */
    public static class DataBean {

        /**
         * The only DataBean field with a getter but no setter.
         */
        private String androidNewVerDownloadUrl;
        /**
         * Update status is kept as a string, not as a number.
         */
        private String androidUpdateStatus;
        private String iosUpdateStatus;
        private String servicePhone;
        private String version;
        private String withExplain;

        public String getAndroidNewVerDownloadUrl() {
            return androidNewVerDownloadUrl;
        }

        public String getAndroidUpdateStatus() {
            return androidUpdateStatus;
        }

        public void setAndroidUpdateStatus(String androidUpdateStatus) {
            this.androidUpdateStatus = androidUpdateStatus;
        }

        public String getIosUpdateStatus() {
            return iosUpdateStatus;
        }

        public void setIosUpdateStatus(String iosUpdateStatus) {
            this.iosUpdateStatus = iosUpdateStatus;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public void setServicePhone(String servicePhone) {
            this.servicePhone = servicePhone;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getWithExplain() {
            return withExplain;
        }

        public void setWithExplain(String withExplain) {
            this.withExplain = withExplain;
        }
    }

    /**
     * Declares no fields, so an instance holds no data beyond its presence.
     */
    public static class SpareDataBean {
    }
}
