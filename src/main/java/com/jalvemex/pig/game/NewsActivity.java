/*
 * Shows a paged news list with pull-to-refresh in both directions, and every load goes through
 * getData. Pulling down resets to page 1, and pulling up asks for the next page until page reaches
 * pageMax. On a successful first-page reply the list is cleared and pageMax is taken from the
 * reply's total; later pages are appended, then the adapter is told to redraw. Tapping an item
 * opens the details screen with that article's id and scan count.
 */
package com.jalvemex.pig.game;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvemex.pig.game.adapter.HourlyNewsAdapter;
import com.jalvemex.pig.game.http.HttpCallBack;
import com.jalvemex.pig.game.http.HttpModel;
import com.jalvemex.pig.game.model.NewsTypesBean;
import com.jalvemex.pig.game.utils.BaseActivity;
import com.jalvemex.pig.game.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻列表
 *
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mLv;
    private ImageView back;
    /**
     * Current page number sent to the server; page 1 also resets the list and pageMax when its
     * reply succeeds.
     */
    private int page = 1;
    /**
     * Upper bound for pull-up loading; replaced by the server's total whenever page 1 loads
     * successfully.
     */
    private int pageMax = 1;
    /**
     * Backing list shared with the adapter, so it is changed in place and never reassigned; the
     * adapter shows changes only after notifyDataSetChanged.
     */
    private List<NewsTypesBean.DataBean> listArticle = new ArrayList<>();
    private HourlyNewsAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initView() {
        mLv = findViewById(R.id.news_layout_lv);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        mAdapter = new HourlyNewsAdapter(this, listArticle);
        mLv.setAdapter(mAdapter);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions from the pull-to-refresh list count header views, so they are
                    // subtracted before indexing listArticle; with one header, the first article
                    // arrives as position 1 and maps to index 0.
                    position -= ((ListView) parent).getHeaderViewsCount();
                    Intent intent = new Intent(NewsActivity.this, HourlyNewsDetailsActivity.class);
                    intent.putExtra("detailsId", listArticle.get(position).getId()+"");
                    intent.putExtra("scanCount", listArticle.get(position).getScan_count()+"");
                    intent.putExtra("TYPE", 3);
                    startActivity(intent);
            }
        });

        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1; pageMax is set to 10 here until a successful
                // page-1 reply overwrites it with the server total.
                page = 1;
                pageMax = 10;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Once the last known page is loaded, no request is sent and only the no-more-data
                // hint is shown, posted 500 ms later along with closing the indicator; with
                // pageMax 3 and page 3, a pull-up ends here.
                if (page >= pageMax) {
                    mLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast("暂无更多数据");
                            mLv.onRefreshComplete();
                        }
                    }, 500);
                } else {
                    // The page is incremented before the request, so getData sends the new page
                    // number.
                    page++;
                    getData();
                }

            }
        });
    }

    @Override
    protected void updateInfo() {
        // The first load uses the initial page value of 1.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        // The page number is sent as a string parameter.
        params.put("page", page + "");
        HttpModel.postHttp(24, "https://zpi.pigdemo.example/api/pig/pignews", params, this, new HttpCallBack() {
            @Override
            public void onHttpSuccess(int requestCode, String result) {
                LogUtils.e("获取最新动态", result);
                try {
                    NewsTypesBean mBean = JSON.parseObject(result, NewsTypesBean.class);
                    // Code 0 marks success; any other code empties the list instead of keeping
                    // older articles.
                    if (mBean.getCode() == 0) {
                        // Only the first page resets the list and the page limit; later pages are
                        // appended after what is already shown.
                        if (page == 1) {
                            pageMax = mBean.getTotal();
                            listArticle.clear();
                        }
                        listArticle.addAll(mBean.getData());
                    } else {
                        listArticle.clear();
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(NewsActivity.this, "解析数据失败，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                try {
                    LogUtils.e("获取最新动态onError", throwable.toString());
                    Toast.makeText(NewsActivity.this, "获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onHttpFinish() {
                // Closes the refresh indicator when the request ends, so the list can be pulled
                // again.
                mLv.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so any click here closes the
        // screen.
        finish();
    }

}
