/*
 * Plain stand-in for the Tencent player SDK's TXVodPlayer (com.tencent.rtmp): the native player
 * cannot run on the JVM. It reads the stream at the URL it is given once, and reports play event
 * 2005 (progress) to its listener on the main thread as data arrives; pause holds the reading,
 * resume goes on, stop ends it. It decodes and renders nothing.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class TXVodPlayer {

    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    /** The reading under way; a new start or a stop replaces it. */
    private Playback playback;

    public TXVodPlayer(Context context) {
    }

    /** The stand-in renders nothing, so the mode has no effect. */
    public void setRenderMode(int mode) {
    }

    /** The stand-in renders nothing into the view. */
    public void setPlayerView(TXCloudVideoView view) {
    }

    /** The stand-in reads each stream once. */
    public void setLoop(boolean loop) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public synchronized int startPlay(String url) {
        stopPlay(false);
        playback = new Playback(url);
        new Thread(playback, "vod-player").start();
        return 0;
    }

    public synchronized void pause() {
        if (playback != null) {
            playback.setPaused(true);
        }
    }

    public synchronized void resume() {
        if (playback != null) {
            playback.setPaused(false);
        }
    }

    /** Whether a stream is started, and not paused or stopped. */
    public synchronized boolean isPlaying() {
        return playback != null && !playback.isPaused();
    }

    public synchronized int stopPlay(boolean clearLastFrame) {
        if (playback != null) {
            playback.stop();
            playback = null;
        }
        return 0;
    }

    private class Playback implements Runnable {
        private final String url;
        private boolean paused;
        private boolean stopped;

        Playback(String url) {
            this.url = url;
        }

        synchronized void setPaused(boolean paused) {
            this.paused = paused;
            notifyAll();
        }

        synchronized boolean isPaused() {
            return paused;
        }

        synchronized void stop() {
            stopped = true;
            notifyAll();
        }

        /** Waits while paused; false once stopped. */
        private synchronized boolean awaitPlaying() throws InterruptedException {
            while (paused && !stopped) {
                wait();
            }
            return !stopped;
        }

        @Override
        public void run() {
            long received = 0;
            try (InputStream in = new URL(url).openStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while (awaitPlaying() && (read = in.read(buffer)) != -1) {
                    received += read;
                    Bundle param = new Bundle();
                    param.putLong("EVT_PLAY_BYTES", received);
                    report(PLAY_EVT_PLAY_PROGRESS, param);
                }
            } catch (IOException | InterruptedException e) {
                report(PLAY_ERR_NET_DISCONNECT, new Bundle());
            }
        }

        private void report(final int event, final Bundle param) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (Playback.this) {
                        if (stopped) {
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.onPlayEvent(TXVodPlayer.this, event, param);
                    }
                }
            });
        }
    }
}
