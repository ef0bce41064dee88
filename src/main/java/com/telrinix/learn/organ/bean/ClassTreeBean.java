/*
 * Holds a code, a message and a success flag plus a two-level tree of classification nodes. Each
 * top-level DataDTO carries its own fields and a ChildItemDTO, whose data_list holds the child
 * nodes as DataListDTO. Child nodes repeat the parent's string fields but have no child_item of
 * their own, so the structure stops at two levels. Every type implements Serializable, and all
 * nested types are static, so each can be created without an outer instance.
 */
package com.telrinix.learn.organ.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested types, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field changes that value, and streams written before
 * the change then fail to deserialize with InvalidClassException.
 */
public class ClassTreeBean implements Serializable {

    private Integer code;
    private String message;
    private Boolean success;
    /**
     * Java serialization succeeds only if the List instance stored here is itself serializable at
     * runtime, as ArrayList is. A non-serializable list makes writeObject throw
     * NotSerializableException.
     */
    private List<DataDTO> data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        /**
         * Holds this node's children and may be null. Walking the tree therefore means checking
         * both child_item and its data_list for null before iterating.
         */
        private ChildItemDTO child_item;
        private String imagepath;
        /**
         * islastclass and isshow are strings rather than booleans, so any test on them is a string
         * comparison, and a null value must be handled by the caller.
         */
        private String islastclass;
        private String isshow;
        private String letter;
        private String longname;
        /**
         * ordervalue is text, so sorting nodes by it compares characters unless it is parsed
         * first: for example, "10" sorts before "9" as strings but after it as numbers.
         */
        private String ordervalue;
        /**
         * Nothing here checks that a child's parentid matches its parent's programclassid, so that
         * link is only as consistent as the data that was set.
         */
        private String parentid;
        private String programclassid;
        private String serverid;
        private String shortname;
        private String state;

        public ChildItemDTO getChild_item() {
            return child_item;
        }

        public String getImagepath() {
            return imagepath;
        }

        public String getIslastclass() {
            return islastclass;
        }

        public String getIsshow() {
            return isshow;
        }

        public String getLetter() {
            return letter;
        }

        public String getLongname() {
            return longname;
        }

        public String getOrdervalue() {
            return ordervalue;
        }

        public String getParentid() {
            return parentid;
        }

        public String getProgramclassid() {
            return programclassid;
        }

        public String getServerid() {
            return serverid;
        }

        public String getShortname() {
            return shortname;
        }

        public String getState() {
            return state;
        }

        public void setChild_item(ChildItemDTO child_item) {
            this.child_item = child_item;
        }

        public void setImagepath(String imagepath) {
            this.imagepath = imagepath;
        }

        public void setIslastclass(String islastclass) {
            this.islastclass = islastclass;
        }

        public void setIsshow(String isshow) {
            this.isshow = isshow;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public void setLongname(String longname) {
            this.longname = longname;
        }

        public void setOrdervalue(String ordervalue) {
            this.ordervalue = ordervalue;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public void setProgramclassid(String programclassid) {
            this.programclassid = programclassid;
        }

        public void setServerid(String serverid) {
            this.serverid = serverid;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

        public void setState(String state) {
            this.state = state;
        }

        public static class ChildItemDTO implements Serializable {
            private List<DataListDTO> data_list;

            public List<DataListDTO> getData_list() {
                return data_list;
            }

            public void setData_list(List<DataListDTO> data_list) {
                this.data_list = data_list;
            }

            /**
             * Same fields as DataDTO except child_item. A field added to one type is not added to
             * the other, so the two must be changed together to keep parent and child nodes alike.
             */
            public static class DataListDTO implements Serializable {

                private String imagepath;
                private String islastclass;
                private String isshow;
                private String letter;
                private String longname;
                private String ordervalue;
                private String parentid;
                private String programclassid;
                private String serverid;
                private String shortname;
                private String state;

                public String getImagepath() {
                    return imagepath;
                }

                public String getIslastclass() {
                    return islastclass;
                }

                public String getIsshow() {
                    return isshow;
                }

                public String getLetter() {
                    return letter;
                }

                public String getLongname() {
                    return longname;
                }

                public String getOrdervalue() {
                    return ordervalue;
                }

                public String getParentid() {
                    return parentid;
                }

                public String getProgramclassid() {
                    return programclassid;
                }

                public String getServerid() {
                    return serverid;
                }

                public String getShortname() {
                    return shortname;
                }

                public String getState() {
                    return state;
                }

                public void setImagepath(String imagepath) {
                    this.imagepath = imagepath;
                }

                public void setIslastclass(String islastclass) {
                    this.islastclass = islastclass;
                }

                public void setIsshow(String isshow) {
                    this.isshow = isshow;
                }

                public void setLetter(String letter) {
                    this.letter = letter;
                }

                public void setLongname(String longname) {
                    this.longname = longname;
                }

                public void setOrdervalue(String ordervalue) {
                    this.ordervalue = ordervalue;
                }

                public void setParentid(String parentid) {
                    this.parentid = parentid;
                }

                public void setProgramclassid(String programclassid) {
                    this.programclassid = programclassid;
                }

                public void setServerid(String serverid) {
                    this.serverid = serverid;
                }

                public void setShortname(String shortname) {
                    this.shortname = shortname;
                }

                public void setState(String state) {
                    this.state = state;
                }
            }
        }
    }
}
