/*
 * Response model for a page of news. It holds an integer code, the total and the page's items.
 * Each item has an integer id, a title, a creation time kept as the raw string, an integer view
 * count and a list of image addresses.
 */
package com.jalvemex.pig.game.model;

import java.util.List;

/**
 * 新闻列表，total 为总页数
 */
public class NewsTypesBean {

    private int code;
    private int total;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * HourlyNewsDetailsActivity reads the article id and the view count with getStringExtra,
         * so these ints must be turned into text before they go into its intent; an int extra
         * would read back as null.
         */
        private int id;
        private String title;
        private String created_at;
        private int scan_count;
        private List<String> img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getScan_count() {
            return scan_count;
        }

        public void setScan_count(int scan_count) {
            this.scan_count = scan_count;
        }

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }
    }
}
