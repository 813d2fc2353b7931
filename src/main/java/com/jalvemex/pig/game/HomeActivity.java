/*
 * Home screen that fills a vertical pager with items from the home feed endpoint and sends three
 * title-bar buttons to other screens. The network callback refills the list and adapter that
 * initView creates, so it relies on initView having run first. fastjson parses the response into
 * HomeFlashBean, and a status of 0 replaces the list contents and notifies the adapter. The camera
 * permission is requested before the AR screen opens. The system's permission result is passed
 * back through onRequestPermissionsResult to the permission helper.
 */
package com.jalvemex.pig.game;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalvemex.pig.game.adapter.MainVerticalViewPagerAdapter;
import com.jalvemex.pig.game.ar.HelloARActivity;
import com.jalvemex.pig.game.http.HttpCallBack;
import com.jalvemex.pig.game.http.HttpModel;
import com.jalvemex.pig.game.http.HttpUrl;
import com.jalvemex.pig.game.model.HomeFlashBean;
import com.jalvemex.pig.game.utils.BaseActivity;
import com.jalvemex.pig.game.utils.LogUtils;
import com.jalvemex.pig.game.utils.MPermissionUtils;
import com.jalvemex.pig.game.utils.PublicStaticData;
import com.jalvemex.pig.game.utils.SystemUtils;
import com.jalvemex.pig.game.utils.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.activity_main_layout_vp)
    VerticalViewPager activityMainLayoutVp;
    /**
     * A single list instance is handed to the adapter; each refresh clears and refills this same
     * object rather than assigning a new one.
     */
    private ArrayList<HomeFlashBean.DataBean.ArListBean> urlList;
    private MainVerticalViewPagerAdapter pagerAdapter;
    @BindView(R.id.main_activity_layout_news_iv)
    TextView mainActivityLayoutNewsIv;
    @BindView(R.id.main_activity_layout_hot_iv)
    TextView mainActivityLayoutHotIv;
    @BindView(R.id.main_activity_layout_local_iv)
    TextView mainActivityLayoutLocalIv;
    @BindView(R.id.main_activity_title_lay)
    LinearLayout mainActivityTitleLay;
    private String videoType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;

    }

    @Override
    protected void initView() {
        super.initView();
        // Binding has to come before the pager calls below, because it is what assigns
        // activityMainLayoutVp; until then that field is null.
        ButterKnife.bind(this);
        urlList = new ArrayList<>();
        pagerAdapter = new MainVerticalViewPagerAdapter(getSupportFragmentManager());
        activityMainLayoutVp.setVertical(true);
        activityMainLayoutVp.setOffscreenPageLimit(10);
        // The list is still empty here, so the pager starts with no pages until updateInfo's
        // response arrives.
        pagerAdapter.setUrlList(urlList);
        activityMainLayoutVp.setAdapter(pagerAdapter);
    }

    @Override
    protected void updateInfo() {
        super.updateInfo();
        //主页视频
        Map<String, Object> map = new HashMap<>();
        // Coordinates are sent as text built by string concatenation, taken from the shared static
        // fields at the moment of the request.
        map.put("lat", "" + PublicStaticData.lat);
        map.put("lng", "" + PublicStaticData.lng);
        HttpModel.postHttp(1, HttpUrl.HOME_FLASH, map, this, new HttpCallBack() {
            @Override
            public void onHttpSuccess(int id, String text) {
                LogUtils.e("推荐视频",text);
                // A parse error or a missing msg or data field throws here and is logged, and the
                // pager keeps whatever it showed before.
                try {
                    HomeFlashBean videoBean = JSON.parseObject(text, HomeFlashBean.class);
                    // Only status 0 touches the pager; any other status leaves both the list and
                    // the shown pages unchanged.
                    if (videoBean.getMsg().getStatus() == 0) {
                        urlList.clear();
                        // Items are copied one by one in response order, so page order matches the
                        // server's list order.
                        for (int i=0;i<videoBean.getData().getArList().size();i++) {
                            urlList.add(videoBean.getData().getArList().get(i));
                        }
                        // An empty result skips the adapter notification even though the list was
                        // already cleared above.
                        if (urlList.size() > 0) {
                            if (pagerAdapter == null) {
                                pagerAdapter.setUrlList(urlList);
                                activityMainLayoutVp.setAdapter(pagerAdapter);
                            } else {
                                pagerAdapter.setUrlList(urlList);
                                pagerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("推荐视频解析失败", e.toString());
                }
            }

            @Override
            public void onHttpFinish() {
                // Closes the progress dialog once the request has ended.
                SystemUtils.dismissPD();
            }

            @Override
            public void onHttpFail(Throwable throwable) {

            }
        });
    }

    @OnClick({R.id.main_activity_layout_news_iv, R.id.main_activity_layout_hot_iv, R.id.main_activity_layout_local_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_activity_layout_news_iv://新发布
                startActivity(new Intent(this,TuijianActivity.class));
                break;
            case R.id.main_activity_layout_hot_iv://热门
                // Request code 1 marks this camera request. The AR screen opens only after access
                // is granted; a denial shows the helper's tips dialog instead.
                MPermissionUtils.requestPermissionsResult(HomeActivity.this, 1, new String[]{Manifest.permission.CAMERA}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivity(HelloARActivity.class);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(HomeActivity.this);
                    }
                });
                break;
            case R.id.main_activity_layout_local_iv://本地
                startActivity(new Intent(this,PigsActivity.class));
                break;
        }
    }
  @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[]
            permissions, @NonNull final int[] grantResults) {
        // NOTE: delegate the permission handling to MPermissionUtils
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper is called first so that the listener registered in onViewClicked is told the
        // outcome before the base class handles the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
