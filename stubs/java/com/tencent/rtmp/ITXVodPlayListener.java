/*
 * Plain stand-in for the Tencent player SDK's ITXVodPlayListener (com.tencent.rtmp): the native
 * player cannot run on the JVM.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
