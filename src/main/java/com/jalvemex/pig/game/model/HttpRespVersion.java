/*
 * Response model for a version check: a message part with an integer status, and a data part with
 * one integer version code, each reached through a getter and setter.
 */
package com.jalvemex.pig.game.model;

/**
 * 版本信息
 */
public class HttpRespVersion {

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
        /**
         * A primitive int, so it stays 0 until setVersioncode or a parser sets it.
         */
        private int versioncode;

        public int getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(int versioncode) {
            this.versioncode = versioncode;
        }
    }
}
