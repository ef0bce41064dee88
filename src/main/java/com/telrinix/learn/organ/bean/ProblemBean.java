package com.telrinix.learn.organ.bean;

/**
 * Frequently asked questions; each row has a title and its answer.
 */
public class ProblemBean {

    public class DataEntity {

        public class ListEntity {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
