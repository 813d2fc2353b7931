/*
 * Response model for one category's listing page or a search result. It holds an integer code, a
 * message string and a list of entries. Each entry carries a name, an address, a logo address, a
 * location string and a list of phone strings.
 */
package com.jalvemex.pig.game.model;

import java.util.List;

/**
 * 分类下的黄页列表 / 搜索结果
 */
public class JalvemexListBean {

    private int code;
    /**
     * Here the message is a plain string beside the code, unlike the version and home-list models,
     * where msg is an object holding a status.
     */
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String address;
        private String logo;
        private String jingweidu;
        /**
         * Null until set; an entry may carry any number of phone strings, so readers check the
         * size before taking one.
         */
        private List<String> lxtel;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getJingweidu() {
            return jingweidu;
        }

        public void setJingweidu(String jingweidu) {
            this.jingweidu = jingweidu;
        }

        public List<String> getLxtel() {
            return lxtel;
        }

        public void setLxtel(List<String> lxtel) {
            this.lxtel = lxtel;
        }
    }
}
