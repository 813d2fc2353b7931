/*
 * Binds each ScanArBean to an item_recy_scan_ar row through BaseQuickAdapter, setting only the
 * adapter_scanar_text view to the bean's name.
 */
package com.jalvemex.pig.game.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvemex.pig.game.R;
import com.jalvemex.pig.game.model.ScanArBean;

public class ScanArAdapter extends BaseQuickAdapter<ScanArBean, BaseViewHolder> {
    public ScanArAdapter(Context context) {
        super(R.layout.item_recy_scan_ar);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanArBean item) {
        helper.setText(R.id.adapter_scanar_text,item.getName());
    }
}
