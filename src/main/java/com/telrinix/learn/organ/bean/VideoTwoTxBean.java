package com.telrinix.learn.organ.bean;

import java.util.List;

/**
 * Files of a course for the older player. filepath lists one URL per quality: SD, HD, FHD.
 */
public class VideoTwoTxBean extends BaseEntry {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public class ListEntity {
            private String programfileid;
            private List<String> filepath;

            public String getProgramfileid() {
                return programfileid;
            }

            public List<String> getFilepath() {
                return filepath;
            }
        }
    }
}
