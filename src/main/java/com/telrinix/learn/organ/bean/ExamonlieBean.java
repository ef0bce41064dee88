package com.telrinix.learn.organ.bean;

/**
 * Online exam status. isgo 2 or less opens the exam.
 */
public class ExamonlieBean extends BaseEntry {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public class DataEntity {
        private int isgo;
        private int score;

        public int getIsgo() {
            return isgo;
        }

        public int getScore() {
            return score;
        }
    }
}
