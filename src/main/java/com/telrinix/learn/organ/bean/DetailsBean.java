package com.telrinix.learn.organ.bean;

/**
 * News article. A non-empty url is shown instead of the HTML content.
 */
public class DetailsBean extends BaseEntry {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {
        private String content;
        private String url;

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
