/*
 * Wraps OkGo to send GET, POST and file-download POST requests, and passes each outcome to the
 * caller's callback interface. Each method builds the request and attaches a cancel tag. It then
 * copies the parameter map onto the request by runtime type and runs the request asynchronously.
 * The caller's requestCode is carried through to the success callback, so one listener can tell
 * several requests apart. Success or failure is reported first, and a separate finish call follows
 * either one.
 */
package com.jalvemex.pig.game.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.List;
import java.util.Map;

public class HttpModel {

    /**
     * Sends an asynchronous GET and returns at once; results arrive later through callback, which
     * must not be null because every response path dereferences it.
     */
    public static void getHttp(final int requestCode, final String url, final Map<String, Object> params, Object tag, final HttpCallBack callback) {
        GetRequest<String> request = OkGo.<String>get(url);

        // The tag groups requests so they can be cancelled together through OkGo by the same
        // object, for example the calling screen.
        request.tag(tag);

        //添加参数
        if (params != null) {
            for (String key : params.keySet()) {
                // Each value is tested against the supported wrapper types in turn and passed to
                // the matching typed params overload. A null value fails every instanceof test and
                // lands in the final branch.
                if (params.get(key) instanceof String) {
                    request.params(key, String.valueOf(params.get(key)));
                } else if (params.get(key) instanceof Integer) {
                    request.params(key, (int) params.get(key));
                } else if (params.get(key) instanceof Float) {
                    request.params(key, (float) params.get(key));
                } else if (params.get(key) instanceof Long) {
                    request.params(key, (long) params.get(key));
                } else if (params.get(key) instanceof Double) {
                    request.params(key, (double) params.get(key));
                } else if (params.get(key) instanceof Character) {
                    request.params(key, (char) params.get(key));
                } else if (params.get(key) instanceof Boolean) {
                    request.params(key, (boolean) params.get(key));
                } else {
                    // A value of an unsupported type is not sent. The exception is thrown and
                    // caught on the spot only to print a stack trace, and the loop moves on to the
                    // next key.
                    try {
                        throw new Exception("没有这个数据类型");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // requestCode is echoed back unchanged, together with the response body as text.
                callback.onHttpSuccess(requestCode, response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // super runs first so OkGo's own error handling completes before the listener is
                // told.
                callback.onHttpFail(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // OkGo calls this after either success or error, so it suits work that must happen
                // in both cases, such as hiding a loading indicator.
                callback.onHttpFinish();
            }
        });

    }
    /**
     * post请求，参数可包含文件及文件列表
     *
     * @param requestCode 请求标识
     */
    public static void postHttp(final int requestCode, final String url, final Map<String, Object> params, Object tag, final HttpCallBack callback) {
        // Follows the same flow as getHttp but as a POST, which also accepts File values and lists
        // of files.
        PostRequest<String> request = OkGo.<String>post(url);

        request.tag(tag);

        //添加参数
        if (params != null) {
            for (String key : params.keySet()) {
                if (params.get(key) instanceof String) {
                    request.params(key, String.valueOf(params.get(key)));
                } else if (params.get(key) instanceof Integer) {
                    request.params(key, (int) params.get(key));
                } else if (params.get(key) instanceof Float) {
                    request.params(key, (float) params.get(key));
                } else if (params.get(key) instanceof Long) {
                    request.params(key, (long) params.get(key));
                } else if (params.get(key) instanceof Double) {
                    request.params(key, (double) params.get(key));
                } else if (params.get(key) instanceof Character) {
                    request.params(key, (char) params.get(key));
                } else if (params.get(key) instanceof File) {
                    request.params(key, (File) params.get(key));
                } else if (params.get(key) instanceof Boolean) {
                    request.params(key, (boolean) params.get(key));
                } else if (params.get(key) instanceof List) {
                    request.addFileParams(key, (List<File>) params.get(key));
                } else {
                    try {
                        throw new Exception("没有这个数据类型");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callback.onHttpSuccess(requestCode, response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onHttpFail(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onHttpFinish();
            }
        });

    }

    /**
     * Downloads the body of a POST response as a file. Parameters here are plain strings only, so
     * no type matching is needed.
     */
    public static void postDownLoadFileHttp(final int requestCode, final String url,String fileDir, final Map<String, String> params, Object tag, final HttpDownLoadFileCallback callback) {
        PostRequest<File> request = OkGo.<File>post(url);

        request.tag(tag);

        //添加参数
        if (params != null) {
            for (String key : params.keySet()) {
                request.params(key, params.get(key));

            }
        }

        request.execute(new FileCallback() {

            // Only delegates to super, so start behaves as in FileCallback.
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<File> response) {

                    // The File delivered is the one FileCallback saved, paired with requestCode.
                    callback.onDownLoadFileSuccess(requestCode, response.body());

            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                callback.onDownLoadFileFail(response.getException());
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // Progress is reported as bytes received so far and total bytes; for example,
                // 512000 of 1024000 means half done.
                callback.onDownLoadProgress(progress.currentSize, progress.totalSize);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Called after success or failure, as with the string requests.
                callback.onDownLoadFinish();
            }
        });
    }

}
