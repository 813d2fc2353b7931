/*
 * Response model for the home video list. A message part carries an integer status that callers
 * check before using the data. The data part holds the list of items, each with an image address
 * and a video address. Only getters and setters are present, so any rule on the status lives with
 * the caller.
 */
package com.jalvemex.pig.game.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页视频列表
 */
public class HomeFlashBean {

    private MsgBean msg;
    private DataBean data;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class MsgBean {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class DataBean {
        private List<ArListBean> arList;

        public List<ArListBean> getArList() {
            return arList;
        }

        public void setArList(List<ArListBean> arList) {
            this.arList = arList;
        }

        /**
         * Serializable lets an item be put in a Bundle; the home tests read each page's item back
         * from its fragment arguments this way.
         */
        public static class ArListBean implements Serializable {
            private String image_url;
            private String video_url;

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
        }
    }
}
