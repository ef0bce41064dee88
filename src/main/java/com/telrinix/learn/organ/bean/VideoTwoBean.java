/*
 * Read-only holder for a course's file list. data, then list, then one ListEntity per file.
 * Nothing here fills or checks them, so a missing data or list comes back as null, not as an empty
 * list.
 */
package com.telrinix.learn.organ.bean;

import java.util.List;

/**
 * Files of a course. timelength is in seconds; isover 1 means watched to the end.
 */
public class VideoTwoBean extends BaseEntry {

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
            /**
             * Kept as text; the file is named by this id, not by its list position.
             */
            private String programfileid;
            private String filepath;
            private String filename;
            /**
             * For example, 90 is a minute and a half.
             */
            private int timelength;
            /**
             * A primitive, so a missing key reads 0, which is not the watched value 1.
             */
            private int isover;

            public String getProgramfileid() {
                return programfileid;
            }

            public String getFilepath() {
                return filepath;
            }

            public String getFilename() {
                return filename;
            }

            public int getTimelength() {
                return timelength;
            }

            public int getIsover() {
                return isover;
            }
        }
    }
}
