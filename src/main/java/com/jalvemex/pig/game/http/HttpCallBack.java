package com.jalvemex.pig.game.http;

/**
 *
 *         http请求接收到数据的接口：
 *         在请求参数中调用即可
 *
 */
public interface HttpCallBack {
    /**
     * flag is the requestCode given to HttpModel, passed back unchanged so one callback can tell
     * several requests apart.
     */
    void onHttpSuccess(int flag, String response);//成功后返回的参数
    void onHttpFinish();//完成
    void onHttpFail(Throwable throwable);//出错

}
