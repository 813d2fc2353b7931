/*
 * Shows JalvemexListBean entries in a ListView, one row per entry with logo, name, address and up
 * to two phone numbers. getView recycles rows through a ViewHolder kept in the view tag. It wires
 * each phone text to the ItemClickInterface, passing the row position and 0 for the first number
 * or 1 for the second. The adapter also owns an AskPhoneDialog, which the inner MyPhone listener
 * uses to ask before calling a number.
 */
package com.jalvemex.pig.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvemex.pig.game.Interface.ItemClickInterface;
import com.jalvemex.pig.game.R;
import com.jalvemex.pig.game.dialog.AskPhoneDialog;
import com.jalvemex.pig.game.model.JalvemexListBean;
import com.jalvemex.pig.game.utils.Glide.GlideUtil;

import java.util.List;

public class JalvemexListLvAdapter extends BaseAdapter {
    private Context context;
    private List<JalvemexListBean.DataBean> list;
    /**
     * Created once in the constructor and shared by every MyPhone listener of this adapter.
     */
    private AskPhoneDialog mDialog;
    /**
     * Must be set through setItemClickInterface before any phone text is clicked, because both
     * phone listeners call it without a null check.
     */
    private ItemClickInterface itemClickInterface;

    public void setItemClickInterface(ItemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }

    public JalvemexListLvAdapter(Context context, List<JalvemexListBean.DataBean> list) {
        this.context = context;
        this.list = list;
        mDialog = new AskPhoneDialog(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.jalvemex_list_activity_lv_item_layout, null);
            mHolder = new ViewHolder();
            mHolder.mIv = convertView.findViewById(R.id.jalvemex_list_activity_lv_item_iv);
            mHolder.mPhoneTv = convertView.findViewById(R.id.jalvemex_list_activity_lv_item_phone_tv);
            mHolder.mPhoneTv1 = convertView.findViewById(R.id.jalvemex_list_activity_lv_item_phone_tv1);
            mHolder.mAddressTv = convertView.findViewById(R.id.jalvemex_list_activity_lv_item_address_tv);
            mHolder.mNameTv = convertView.findViewById(R.id.jalvemex_list_activity_lv_item_name_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        //加载图片
        GlideUtil.ShowImage(context, "" + list.get(position).getLogo(), mHolder.mIv);
        // The number of phones picks the text. None gives a fixed fallback label and hides the
        // second view. One fills only the first view. Two or more show the first two, so an entry
        // with three numbers displays numbers 0 and 1 only.
        if (list.get(position).getLxtel().size() == 0) {
            mHolder.mPhoneTv.setText("电话：114转");
            mHolder.mPhoneTv1.setVisibility(View.GONE);
        } else if (list.get(position).getLxtel().size() == 1) {
            mHolder.mPhoneTv.setText("电话：" + list.get(position).getLxtel().get(0));
            mHolder.mPhoneTv1.setVisibility(View.GONE);
        } else {
            mHolder.mPhoneTv1.setVisibility(View.VISIBLE);
            mHolder.mPhoneTv.setText("电话：" + list.get(position).getLxtel().get(0));
            mHolder.mPhoneTv1.setText("/" + list.get(position).getLxtel().get(1));
        }
        mHolder.mNameTv.setText(list.get(position).getName());
        mHolder.mAddressTv.setText("地址：" + list.get(position).getAddress());
        // Listeners are replaced on every bind, so a recycled row reports its current position
        // rather than the one it was first inflated for.
        mHolder.mPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickInterface.onItemClick(position, 0);
            }
        });
        mHolder.mPhoneTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickInterface.onItemClick(position, 1);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView mNameTv, mPhoneTv, mPhoneTv1, mAddressTv;
        ImageView mIv;
    }

    /**
     * Confirmation listener for a fixed row and flag. Flag 0 offers the first number, or "114"
     * when the list is empty. Any other flag offers the second number, and only when it is
     * non-empty.
     */
    class MyPhone implements View.OnClickListener {
        private int position;
        private int flag;

        public MyPhone(int position, int flag) {
            this.position = position;
            this.flag = flag;
        }

        @Override
        public void onClick(View v) {
            if (flag==0){
                if (list.get(position).getLxtel().size() == 0) {
                    mDialog.showDialog("您是否要拨打114?",true,"114");
                } else {
                    mDialog.showDialog("您是否要拨打"+list.get(position).getLxtel().get(0)+"?",true,list.get(position).getLxtel().get(0));
                }
            }else {
                // Reading index 1 requires the row to hold at least two numbers; a shorter list
                // throws IndexOutOfBoundsException here.
                if (!TextUtils.isEmpty(list.get(position).getLxtel().get(1))){
                    mDialog.showDialog("您是否要拨打"+list.get(position).getLxtel().get(1)+"?",true,list.get(position).getLxtel().get(1));
                }
            }

        }
    }

    /**
     * Listener bound to a row position that reads that row's getJingweidu value only when it is
     * non-empty.
     */
    class MyAddress implements View.OnClickListener {
        private int position;

        public MyAddress(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(list.get(position).getJingweidu())){
                list.get(position).getJingweidu().contains(",");
            }

        }
    }
}
