/*
 * Plays one looping video from a serialized item passed in the arguments, and shows the item's
 * cover image until the player reports event 2005. Playback follows three signals, kept in step
 * through isHide: the pager visibility hint, the fragment's resume and pause, and the phone's call
 * state. initView builds the player and must run before loadData, which starts playback through
 * the local caching proxy. onDestroy stops the player, releases the video view and unregisters the
 * call listener.
 */
package com.jalvemex.pig.game.fragment;

import android.app.Service;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.danikula.videocache.HttpProxyCacheServer;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.jalvemex.pig.game.MyApplication;
import com.jalvemex.pig.game.R;
import com.jalvemex.pig.game.model.HomeFlashBean;
import com.jalvemex.pig.game.utils.Glide.GlideUtil;
import com.jalvemex.pig.game.utils.LogUtils;

public class VideoFragment extends BaseFragment implements ITXVodPlayListener {

    @BindView(R.id.txv_video)
    TXCloudVideoView txvVideo;
    @BindView(R.id.iv_play_thun)
    ImageView ivPlayThun;

    public static final String URL = "URL";
    private HomeFlashBean.DataBean.ArListBean url;
    private TXVodPlayer mVodPlayer;
    /**
     * True when the page is off screen or paused. It keeps the call listener and event 2005 from
     * leaving playback running on a hidden page.
     */
    private boolean isHide = false;
    private TXPhoneStateListener mPhoneListener = null;

    @Override
    protected void initView() {
        // The arguments must hold an ArListBean under URL; without it, the later calls on url
        // would fail.
        url = (HomeFlashBean.DataBean.ArListBean) getArguments().getSerializable(URL);
        mVodPlayer = new TXVodPlayer(getActivity());
        mVodPlayer.setRenderMode(0);
        mVodPlayer.setPlayerView(txvVideo);
        txvVideo.disableLog(true);
        mVodPlayer.setLoop(true);
        mVodPlayer.setVodListener(this);

        GlideUtil.ShowImage(getActivity(), url.getImage_url(), ivPlayThun);

        initPhoneListener();
    }

    @Override
    protected void loadData() {
        String videoUrl = url.getVideo_url();
        HttpProxyCacheServer proxy = MyApplication.getProxy(getActivity());
        // The player gets the proxy's local URL instead of the remote one, so the cache server
        // handles the download.
        String proxyUrl = proxy.getProxyUrl(videoUrl);

        mVodPlayer.startPlay(proxyUrl);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initView has created the player, so it is ignored then;
        // onResume applies it again.
        if (mVodPlayer == null) {
            return;
        }
        if (isVisibleToUser) {
            isHide = false;
            mVodPlayer.resume();
        } else {
            isHide = true;
            mVodPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, resuming while the hint is false sets isHide to true and leaves the player
        // paused.
        isHide = !getUserVisibleHint();
        if (mVodPlayer != null) {
            if (getUserVisibleHint()) {
                mVodPlayer.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isHide = true;
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }
        if (txvVideo != null) {
            txvVideo.onDestroy();
        }
        if (mPhoneListener != null) {
            // LISTEN_NONE removes the call-state listener registered in initPhoneListener.
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // Event 2005 fades the cover to fully transparent over 200 ms. If the page was hidden
        // before this event, the player is paused again so it does not keep playing out of sight.
        if (event == 2005) {
            if (ivPlayThun != null && ivPlayThun.isShown()) {
                ivPlayThun.animate().alpha(0f).setDuration(200).start();
            }

            if (isHide) {
                if (mVodPlayer != null) {
                    mVodPlayer.pause();
                }
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound right after the base class builds the view; fields such as txvVideo stay
        // null until then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initPhoneListener() {
        // Registered at most once per fragment instance, and unregistered in onDestroy.
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener();
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }


    /**
     * Pauses playback while a call rings or is active, and resumes it when the line is idle and
     * the page is neither hidden nor paused.
     */
    class TXPhoneStateListener extends PhoneStateListener {
        public TXPhoneStateListener() {
            super();
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: // 电话无活动（空闲）
                    // When a call ends, playback resumes only if the page is still visible and
                    // resumed; otherwise it stays paused.
                    if (mVodPlayer != null && !isHide) {
                        mVodPlayer.resume();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING: // 电话响铃
                case TelephonyManager.CALL_STATE_OFFHOOK: // 电话拨号或通话时的状态
                    if (mVodPlayer != null) {
                        mVodPlayer.pause();
                    }
                    LogUtils.e("电话", "来电话了");
                    break;
            }

        }
    }
}
