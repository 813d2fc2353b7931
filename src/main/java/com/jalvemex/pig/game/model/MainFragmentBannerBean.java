/*
 * Response model for the carousel: an integer code and a list of entries, each holding only an
 * image address; ViewPagerToolForFragment turns each entry into one page.
 */
package com.jalvemex.pig.game.model;

import java.util.List;

/**
 * 轮播图
 */
public class MainFragmentBannerBean {

    private int code;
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
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
