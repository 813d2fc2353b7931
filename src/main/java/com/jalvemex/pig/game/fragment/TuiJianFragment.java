/*
 * Builds a directory home page with a banner pager, a category list and a search box, fed by two
 * POST requests sent when the view is created. onCreateView binds the views, wires the list and
 * the search in initView, and only then calls getData, because both response callbacks write into
 * the adapter and the banner tool that initView creates. Category clicks and searches each open
 * JalvemexListActivity, either with a category id and name or with the typed keywords. The header
 * images go through onViewClicked to search, clear the box or close the host activity.
 */
package com.jalvemex.pig.game.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvemex.pig.game.R;
import com.jalvemex.pig.game.JalvemexListActivity;
import com.jalvemex.pig.game.adapter.JalvemexFragmentGvAdapter;
import com.jalvemex.pig.game.http.HttpCallBack;
import com.jalvemex.pig.game.http.HttpModel;
import com.jalvemex.pig.game.model.MainFragmentBannerBean;
import com.jalvemex.pig.game.model.JalvemexCateBean;
import com.jalvemex.pig.game.utils.LogUtils;
import com.jalvemex.pig.game.utils.ViewPagerToolForFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuiJianFragment extends Fragment {

    @BindView(R.id.fragment_main_layout_vp)
    ViewPager fragmentMainLayoutVp;
    private ViewPagerToolForFragment tool;
    private View view;
    @BindView(R.id.tui_jian_fragment_classify_query_edit)
    EditText tuiJianFragmentClassifyQueryEdit;
    @BindView(R.id.tui_jian_fragment_classify_query_iv)
    ImageView tuiJianFragmentClassifyQueryIv;
    @BindView(R.id.fragment_tuijian_finish_iv)
    ImageView finishIv;
    @BindView(R.id.tui_jian_fragment_clear_iv)
    ImageView tuiJianFragmentClearIv;
    @BindView(R.id.tui_jian_fragment_classify_gv)
    RecyclerView tuiJianFragmentClassifyGv;
    private JalvemexFragmentGvAdapter mAdapter;
    /**
     * Holds the category list's data. It is handed to the adapter once and later refilled in
     * place, and item clicks read rows from it by adapter position.
     */
    private List<JalvemexCateBean.DataBean> list = new ArrayList<>();
    /**
     * Banner entries from the latest successful banner response; null until one arrives.
     */
    private List<MainFragmentBannerBean.DataBean> listTu;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the root's XML are not resolved against a
        // container.
        view = inflater.inflate(R.layout.fragment_tui_jian_layout, null);
        ButterKnife.bind(this, view);
        initView();
        getData();
        return view;
    }

    /**
     * 获取数据
     */
    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cityid", "130101");
        // Both requests send the same parameter map with a fixed city id. A response with code 0
        // replaces the whole category list. Any other code, a parse failure or a network failure
        // leaves the current list as it is and is only logged.
        HttpModel.postHttp(22, "https://api.directory.example/api/category/telcates", map, this, new HttpCallBack() {
            @Override
            public void onHttpSuccess(int requestCode, String s) {
                LogUtils.e("获取黄页分分类", s);
                try {
                    JalvemexCateBean bean = JSON.parseObject(s, JalvemexCateBean.class);
                    if (bean.getCode() == 0) {
                        list.clear();
                        list.addAll(bean.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    LogUtils.e("获取黄页分分类解析失败", e.toString());
                }
            }

            @Override
            public void onHttpFail(Throwable e) {
                LogUtils.e("获取黄页分分类onError", e.toString());
            }

            @Override
            public void onHttpFinish() {
            }
        });


        // On code 0 the banner list is replaced and passed to the pager tool. Network failures of
        // this request are neither logged nor reported.
        HttpModel.postHttp(29, "https://api.directory.example/api/banner/index", map, this, new HttpCallBack() {
            @Override
            public void onHttpSuccess(int requestCode, String s) {
                LogUtils.e("获取首页轮播图", s);
                try {
                    MainFragmentBannerBean bean = JSON.parseObject(s, MainFragmentBannerBean.class);
                    if (bean.getCode() == 0) {
                        listTu = bean.getData();
                        tool.initView(listTu);
                    }
                } catch (Exception e) {
                    LogUtils.e("获取首页轮播图解析失败", e.toString());
                }
            }

            @Override
            public void onHttpFail(Throwable e) {

            }

            @Override
            public void onHttpFinish() {
            }
        });


    }

    /**
     * 初始化view
     */
    private void initView() {
        tool = new ViewPagerToolForFragment(this, view, fragmentMainLayoutVp, true);
        tuiJianFragmentClassifyGv.setLayoutManager(new LinearLayoutManager(getActivity()));
        tuiJianFragmentClassifyGv.setNestedScrollingEnabled(false);
        mAdapter = new JalvemexFragmentGvAdapter(getActivity());
        tuiJianFragmentClassifyGv.setAdapter(mAdapter);
        mAdapter.setNewData(list);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), JalvemexListActivity.class);
                // The id is sent as a string under CATEID, together with the category name; for
                // example, id 7 becomes "7".
                intent.putExtra("CATEID", "" + list.get(position).getId());
                intent.putExtra("NAME", list.get(position).getName());
                getActivity().startActivity(intent);
            }
        });

        tuiJianFragmentClassifyQueryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, and empty text shows a toast
                // instead. Returning false leaves the event unconsumed, so the editor's default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keywords = tuiJianFragmentClassifyQueryEdit.getText().toString();
                    if (TextUtils.isEmpty(keywords)) {
                        Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), JalvemexListActivity.class);
                        intent.putExtra("KEYWORDS", keywords);
                        getActivity().startActivity(intent);
                    }
                }
                return false;
            }
        });
    }

    @OnClick({R.id.tui_jian_fragment_classify_query_iv, R.id.tui_jian_fragment_clear_iv, R.id.fragment_tuijian_finish_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closes the whole host activity, not only this fragment.
            case R.id.fragment_tuijian_finish_iv:
                getActivity().finish();
                break;
            case R.id.tui_jian_fragment_classify_query_iv:
                //搜索
                String keywords = tuiJianFragmentClassifyQueryEdit.getText().toString();
                if (TextUtils.isEmpty(keywords)) {
                    Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), JalvemexListActivity.class);
                    intent.putExtra("KEYWORDS", keywords);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.tui_jian_fragment_clear_iv:
                // Only clears the text; it triggers no search and no reload.
                tuiJianFragmentClassifyQueryEdit.setText("");
                break;
        }
    }
}
