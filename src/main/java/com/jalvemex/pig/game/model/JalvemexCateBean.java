/*
 * Response model for the category list: an integer code and a list of entries, each with an
 * integer id, a display name and a logo address.
 */
package com.jalvemex.pig.game.model;

import java.util.List;

/**
 * 黄页分类
 */
public class JalvemexCateBean {

    private int code;
    /**
     * Null until set, so a reader must check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String logo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
