package com.jalvemex.pig.game;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * 应用入口，持有全局唯一的视频缓存代理
 */
public class MyApplication extends Application {

    private HttpProxyCacheServer proxy;

    /**
     * The one cache proxy of the app, made on first use.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
