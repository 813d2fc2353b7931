/*
 * Lists news entries from a NewsTypesBean data list in a BaseAdapter, picking one of two row
 * layouts for each entry by its image count. getView inflates hourly_news_item_lay only for a new
 * row and caches its children in a ViewHolder stored as the view's tag. It then fills the title,
 * the images through GlideUtil, and the time line from the entry at that position. The list is
 * held by reference, so the row count follows whatever the caller's list contains.
 */
package com.jalvemex.pig.game.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvemex.pig.game.R;
import com.jalvemex.pig.game.model.NewsTypesBean;
import com.jalvemex.pig.game.utils.Glide.GlideUtil;

import java.util.List;

public class HourlyNewsAdapter extends BaseAdapter {
    private Context context;
    private List<NewsTypesBean.DataBean> list;

    public HourlyNewsAdapter(Context context, List<NewsTypesBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuse path: a recycled convertView already carries its ViewHolder in its tag, so
        // findViewById runs only when a new row is inflated.
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.hourly_news_item_lay, null);
            mHolder.mTitle = convertView.findViewById(R.id.hourly_news_item_title_tv);
            mHolder.mTitle1 = convertView.findViewById(R.id.hourly_news_item_title_tv1);
            mHolder.mTime = convertView.findViewById(R.id.hourly_news_item_time_tv);
            mHolder.mTime1 = convertView.findViewById(R.id.hourly_news_item_time_tv1);
            mHolder.mIv = convertView.findViewById(R.id.hourly_news_item_iv);
            mHolder.mIv1 = convertView.findViewById(R.id.hourly_news_item_iv1);
            mHolder.mIv2 = convertView.findViewById(R.id.hourly_news_item_iv2);
            mHolder.mIv3 = convertView.findViewById(R.id.hourly_news_item_iv3);
            mHolder.mTopLay = convertView.findViewById(R.id.hourly_news_item_top_lay);
            mHolder.mBottomLay = convertView.findViewById(R.id.hourly_news_item_bottom_lay);
            mHolder.mIvLay = convertView.findViewById(R.id.hourly_news_item_iv_lay);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // No images: show the top layout with its image view hidden. Visibilities are set in every
        // branch because a recycled row may still hold the previous entry's layout.
        if (list.get(position).getImg().size() == 0) {
            mHolder.mTopLay.setVisibility(View.VISIBLE);
            mHolder.mBottomLay.setVisibility(View.GONE);
            mHolder.mIv.setVisibility(View.GONE);
            mHolder.mTitle.setText("" + list.get(position).getTitle());
        } else {
            // One or two images show the top layout with only the first image, so for two images
            // the second one is not displayed.
            if (list.get(position).getImg().size() < 3 && list.get(position).getImg().size() > 0) {
                mHolder.mTopLay.setVisibility(View.VISIBLE);
                mHolder.mBottomLay.setVisibility(View.GONE);
                mHolder.mIv.setVisibility(View.VISIBLE);
                mHolder.mTitle.setText("" + list.get(position).getTitle());
                GlideUtil.ShowImage(context, list.get(position).getImg().get(0), mHolder.mIv);
            } else {
                // Three or more images switch to the bottom layout with the first three images;
                // any image after index 2 is ignored.
                mHolder.mTopLay.setVisibility(View.GONE);
                mHolder.mBottomLay.setVisibility(View.VISIBLE);
                mHolder.mTitle1.setText("" + list.get(position).getTitle());
                GlideUtil.ShowImage(context, list.get(position).getImg().get(0), mHolder.mIv1);
                GlideUtil.ShowImage(context, list.get(position).getImg().get(1), mHolder.mIv2);
                GlideUtil.ShowImage(context, list.get(position).getImg().get(2), mHolder.mIv3);
            }
        }
        // Both time views get the same creation time and scan count text, since only one of the
        // two layouts is visible for a given row.
        mHolder.mTime.setText(list.get(position).getCreated_at() + "  浏览：" + list.get(position).getScan_count() + "次");
        mHolder.mTime1.setText(list.get(position).getCreated_at() + "  浏览：" + list.get(position).getScan_count() + "次");
        return convertView;
    }

    class ViewHolder {
        TextView mTitle, mTime, mTitle1, mTime1;
        ImageView mIv, mIv1, mIv2, mIv3;
        LinearLayout mTopLay, mBottomLay, mIvLay;
    }
}
