/*
 * Shows a list of entries for one category, fetched page by page, or the results of a keyword
 * search, and lets each row start a phone call or a location request. initView binds the views,
 * gives the adapter the same list object that the network callbacks later fill, and uses the
 * intent extras to choose category or search mode. The page counter is shared: the pull listener
 * raises it before getData, and getData's failure paths lower it again. Phone and location actions
 * first pass through MPermissionUtils, and permission results are sent back to it in
 * onRequestPermissionsResult.
 */
package com.jalvemex.pig.game;

import android.Manifest;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvemex.pig.game.Interface.ItemClickInterface;
import com.jalvemex.pig.game.adapter.JalvemexListLvAdapter;
import com.jalvemex.pig.game.dialog.AskPhoneDialog;
import com.jalvemex.pig.game.http.HttpCallBack;
import com.jalvemex.pig.game.http.HttpModel;
import com.jalvemex.pig.game.model.JalvemexListBean;
import com.jalvemex.pig.game.utils.BaseActivity;
import com.jalvemex.pig.game.utils.LogUtils;
import com.jalvemex.pig.game.utils.MPermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that the back, search and clear icons share one handler,
 * onClick.
 */
public class JalvemexListActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.jalvemex_list_activity_finish_iv)
    ImageView jalvemexListActivityFinishIv;
    @BindView(R.id.jalvemex_list_activity_title_tv)
    TextView jalvemexListActivityTitleTv;
    @BindView(R.id.activity_jalvemex_layout_lv)
    PullToRefreshListView activityJalvemexLayoutLv;
    @BindView(R.id.jalvemex_list_activity_search_iv)
    ImageView jalvemexListActivitySearchIv;
    @BindView(R.id.jalvemex_list_activity_search_edit)
    EditText jalvemexListActivitySearchEdit;
    @BindView(R.id.jalvemex_list_activity_clear_iv)
    ImageView jalvemexListActivityClearIv;

    private JalvemexListLvAdapter mAdapter;
    /**
     * Backing list, shared by reference with the adapter; getData and search change it in place
     * and then notify the adapter, so it must not be reassigned.
     */
    private List<JalvemexListBean.DataBean> list = new ArrayList<>();
    /**
     * Starts at 1; page 1 replaces the list and later pages are appended.
     */
    private int page = 1;//数据页
    /**
     * Set only in category mode, and reused by every pull-to-load request.
     */
    private String cateId;//分类Id
    private AskPhoneDialog mDialog;//打电话的Dialog
    /**
     * The two request codes tell the phone and location permission requests apart when their
     * results come back.
     */
    private final int CALL_PHONE_CODE = 19;
    private final static int DAOHANG_PERMISSION_CODE = 292;//导航权限


    @Override
    protected int getLayoutId() {
        return R.layout.activity_jalvemex_list_layout;
    }

    @Override
    protected void initView() {
        // Binding must happen first, because every view field used below is null until then.
        ButterKnife.bind(this);
        mDialog = new AskPhoneDialog(this);
        // The adapter holds this same list, so changes made to it appear after
        // notifyDataSetChanged.
        mAdapter = new JalvemexListLvAdapter(this, list);
        activityJalvemexLayoutLv.setAdapter(mAdapter);

        //lv的Item点击事件
        mAdapter.setItemClickInterface(new ItemClickInterface() {
            @Override
            public void onItemClick(int position, int flag) {
                // flag tells which control on the row was tapped: 0 and 1 are the first and second
                // phone number, and 2 is the location.
                switch (flag) {
                    case 0://打电话
                        setPhonePermission(position, flag);
                        break;
                    case 1://打电话
                        setPhonePermission(position, flag);
                        break;
                    case 2://定位
                        setLocationPermission(position);
                        break;
                }
            }
        });

        jalvemexListActivityFinishIv.setOnClickListener(this);
        jalvemexListActivitySearchIv.setOnClickListener(this);
        jalvemexListActivityClearIv.setOnClickListener(this);

        // An empty or absent KEYWORDS extra means category mode: the title comes from NAME, page 1
        // of CATEID is loaded, and pulling from the end of the list loads more. Otherwise the
        // screen opens as a search for those keywords, with pulling turned off.
        if (TextUtils.isEmpty(getIntent().getStringExtra("KEYWORDS"))) {
            //获取数据
            jalvemexListActivityTitleTv.setText(getIntent().getStringExtra("NAME"));
            cateId = getIntent().getStringExtra("CATEID");
            getData(cateId);
            activityJalvemexLayoutLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            //搜索
            jalvemexListActivityTitleTv.setText(getIntent().getStringExtra("KEYWORDS"));
            jalvemexListActivitySearchEdit.setText(getIntent().getStringExtra("KEYWORDS"));
            activityJalvemexLayoutLv.setMode(PullToRefreshBase.Mode.DISABLED);
            search(getIntent().getStringExtra("KEYWORDS"));
        }

        //加载更多
        activityJalvemexLayoutLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is bumped before the request, so getData sends the next page number; a
                // failed request steps it back.
                page++;
                getData(cateId);
            }
        });

        //软键盘点击事件
        jalvemexListActivitySearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String keywords = jalvemexListActivitySearchEdit.getText().toString();
                        if (!TextUtils.isEmpty(keywords)) {
                            jalvemexListActivityTitleTv.setText(keywords);
                            search(keywords);
                        } else {
                            Toast.makeText(getApplicationContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 请求定位权限并解析经纬度
     */
    private void setLocationPermission(final int position) {
        MPermissionUtils.requestPermissionsResult(this, DAOHANG_PERMISSION_CODE, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // jingweidu is read as two comma-separated numbers, and a value that is
                        // empty or has no comma is skipped; for example "38.0,114.5" gives lat
                        // 38.0 and lon 114.5.
                        if (!TextUtils.isEmpty(list.get(position).getJingweidu())) {
                            if (list.get(position).getJingweidu().contains(",")) {
                                double lat = Double.valueOf(list.get(position).getJingweidu().split(",")[0]);
                                double lon = Double.valueOf(list.get(position).getJingweidu().split(",")[1]);
                            }

                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        // On denial only the tips dialog is shown, and nothing is done with the
                        // row.
                        MPermissionUtils.showTipsDialog(JalvemexListActivity.this);
                    }
                });
    }

    /**
     * 拨打电话
     */
    private void setPhonePermission(final int position, final int flag) {
        MPermissionUtils.requestPermissionsResult(this, CALL_PHONE_CODE, new String[]{Manifest.permission.CALL_PHONE}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        // For the first number, an empty lxtel list falls back to offering 114;
                        // otherwise element 0 is offered, so lxtel [A, B] shows a dialog for A.
                        if (flag == 0) {//第一个电话
                            if (list.get(position).getLxtel().size() == 0) {
                                mDialog.showDialog("您是否要拨打114?", true, "114");
                            } else {
                                mDialog.showDialog("您是否要拨打" + list.get(position).getLxtel().get(0) + "?"
                                        , true, list.get(position).getLxtel().get(0));
                            }
                        } else {//第二个电话
                            // The second number is read at index 1 and offered only when it is
                            // non-empty; otherwise nothing is shown.
                            if (!TextUtils.isEmpty(list.get(position).getLxtel().get(1))) {
                                mDialog.showDialog("您是否要拨打" + list.get(position).getLxtel().get(1) + "?"
                                        , true, list.get(position).getLxtel().get(1));
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(JalvemexListActivity.this);
                    }
                });
    }

    /**
     * 搜索数据
     */
    private void search(String keywords) {
        // The city id is fixed. A search is not paged, so pulling is turned off, and its results
        // replace the whole list.
        activityJalvemexLayoutLv.setMode(PullToRefreshBase.Mode.DISABLED);
        Map<String, Object> map = new HashMap<>();
        map.put("cityid", "130101");
        map.put("key", keywords);//输入的信息
        map.put("flag", "phone");//手机版标识

        HttpModel.postHttp(23, "https://api.yellowpages.example/api/category/getarticle", map, this, new HttpCallBack() {
            @Override
            public void onHttpSuccess(int requestId, String response) {
                LogUtils.e("搜索", response);
                try {
                    JalvemexListBean listBean = JSON.parseObject(response, JalvemexListBean.class);
                    // Code 0 means success, and the results replace everything in list whatever
                    // was showing before; any other code shows the server's msg.
                    if (listBean.getCode() == 0) {
                        list.clear();
                        list.addAll(listBean.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        toast("" + listBean.getMsg());
                    }
                } catch (Exception e) {
                    // Any exception during parsing or while updating the list ends in this same
                    // toast.
                    toast("数据解析失败，请稍候再试");
                }
            }

            @Override
            public void onHttpFail(Throwable ex) {
                toast("请求数据失败，请检查网络连接");
            }

            @Override
            public void onHttpFinish() {
                // Called after either outcome to stop the list's refresh indicator.
                activityJalvemexLayoutLv.onRefreshComplete();
            }
        });
    }


    //获取列表数据
    private void getData(final String cateId) {
        // Raw map; the page number is sent as a string, such as "2".
        Map map = new HashMap();
        map.put("page", "" + page);
        map.put("cateid", cateId);
        HttpModel.postHttp(24, "https://api.yellowpages.example/api/article/getList2", map, this, new HttpCallBack() {
            @Override
            public void onHttpSuccess(int requestId, String response) {
                LogUtils.e("黄页分类下的列表", response);
                try {
                    JalvemexListBean bean = JSON.parseObject(response, JalvemexListBean.class);
                    if (bean.getCode() == 0) {
                        // On the second pull page is 3, so the new rows are added after those of
                        // pages 1 and 2.
                        if (page == 1) list.clear();
                        list.addAll(bean.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A non-zero code undoes the page++ from onRefresh, so the next pull asks
                        // for the same page again; if the first load fails, page drops to 0 and
                        // the next pull requests page 1.
                        page--;
                        toast("" + bean.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure leaves page as it is, so the next pull asks for the page
                    // after it.
                    toast("数据解析失败，请稍候再试");
                }
            }

            @Override
            public void onHttpFail(Throwable ex) {
                // A network failure also steps page back, as in the non-zero code case.
                page--;
                toast("请求数据失败，请检查网络连接");
            }

            @Override
            public void onHttpFinish() {
                activityJalvemexLayoutLv.onRefreshComplete();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every permission result to MPermissionUtils, the same helper that made the
        // requests in setPhonePermission and setLocationPermission, before the base handling.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        // The search icon works like the keyboard's search action: non-empty text becomes the
        // title and is searched, and empty text only shows a toast.
        switch (v.getId()) {
            case R.id.jalvemex_list_activity_finish_iv://返回
                finish();
                break;
            case R.id.jalvemex_list_activity_search_iv://搜索
                String keywords = jalvemexListActivitySearchEdit.getText().toString();
                if (!TextUtils.isEmpty(keywords)) {
                    jalvemexListActivityTitleTv.setText(keywords);
                    search(keywords);
                } else {
                    Toast.makeText(getApplicationContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.jalvemex_list_activity_clear_iv://清空输入
                // Clears only the input; the title and list keep the last results.
                jalvemexListActivitySearchEdit.setText("");
                break;
        }
    }
}
