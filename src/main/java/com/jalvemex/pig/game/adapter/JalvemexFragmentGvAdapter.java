/*
 * Grid adapter for JalvemexCateBean entries, built on BaseQuickAdapter with
 * jalvemex_fragment_lv_item_layout; each row shows the logo loaded by Glide and the name.
 */
package com.jalvemex.pig.game.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvemex.pig.game.R;
import com.jalvemex.pig.game.model.JalvemexCateBean;

public class JalvemexFragmentGvAdapter extends BaseQuickAdapter<JalvemexCateBean.DataBean, BaseViewHolder> {
    public JalvemexFragmentGvAdapter(Context context) {
        super(R.layout.jalvemex_fragment_lv_item_layout);
        // mContext is set by hand because the super constructor takes only the layout, and convert
        // needs it for Glide.
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JalvemexCateBean.DataBean item) {
        Glide.with(mContext).load(""+item.getLogo()).into((ImageView) helper.getView(R.id.jalvemex_fragment_lv_item_iv));
        helper.setText(R.id.jalvemex_fragment_lv_item_tv,""+item.getName());
    }
}
