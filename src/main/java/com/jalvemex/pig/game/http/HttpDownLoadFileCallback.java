/*
 * Callback contract for file downloads: success with the request flag and file, failure, byte
 * progress, and completion.
 */
package com.jalvemex.pig.game.http;

import java.io.File;

/**
 *
 *         下载http请求接收到数据的接口：
 *         在请求参数中调用即可
 *
 */
public interface HttpDownLoadFileCallback {
    void onDownLoadFileSuccess(int flag, File response);//成功后返回的参数
    void onDownLoadFinish();//完成
    void onDownLoadFileFail(Throwable throwable);// 失败
    void onDownLoadProgress(long progress, long totalSize);//进度

}
