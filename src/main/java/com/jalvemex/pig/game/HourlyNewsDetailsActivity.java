/*
 * Shows one news article. The view count from the launching intent fills a label, the back button
 * finishes the screen, and a WebView loads the article's share page. That page's address is the
 * share base followed by the intent's article id.
 */
package com.jalvemex.pig.game;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalvemex.pig.game.http.HttpUrl;
import com.jalvemex.pig.game.utils.BaseActivity;

/**
 * 新闻详情：显示浏览次数，WebView 加载文章分享页
 */
public class HourlyNewsDetailsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hourly_news_details;
    }

    @Override
    protected void initView() {
        TextView scanTv = findViewById(R.id.hourly_news_details_scan_tv);
        // getStringExtra returns null when the extra is absent or was stored as a non-String, so
        // the label would then show null between the prefix and the suffix.
        scanTv.setText("浏览：" + getIntent().getStringExtra("scanCount") + "次");
        findViewById(R.id.hourly_news_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.hourly_news_details_web);
        // Links inside the article open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The id is appended with no separator, so the base constant must already end where the id
        // begins.
        webView.loadUrl(HttpUrl.JALVEMEX_ARTICLE_SHARE + getIntent().getStringExtra("detailsId"));
    }
}
