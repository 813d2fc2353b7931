/*
 * Shows one of four fixed pig images, chosen by an integer type argument, and sets up the status
 * bar with ImmersionBar. getInstance stores the type in the arguments bundle, and onCreateView
 * reads it back. The ImmersionBar set up there for the host activity is released in onDestroy.
 */
package com.jalvemex.pig.game.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.jalvemex.pig.game.NewsActivity;
import com.jalvemex.pig.game.R;

public class OneFragment extends Fragment {
    ImmersionBar immersionBar;
    private View view;
    private int type;
    private Button partBtn;

    /**
     * Create the fragment through this factory, because onCreateView reads "type" from the
     * arguments and would fail on a fragment with no arguments bundle.
     */
    public static OneFragment getInstance(int type) {
        OneFragment one = new OneFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        one.setArguments(b);
        return one;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_one, container, false);
        immersionBar = ImmersionBar.with(getActivity());
        immersionBar.init();
        ImageView imageView = view.findViewById(R.id.iv);
        partBtn = view.findViewById(R.id.ll_btn_take_part);
        type = getArguments().getInt("type");
        // Types 0 to 3 each pick an image and hide the take-part button; any other value leaves
        // the image and the button's visibility as the layout inflated them.
        if (type == 0) {
            imageView.setImageResource(R.mipmap.pig1);
            partBtn.setVisibility(View.GONE);
        } else if (type == 1) {
            imageView.setImageResource(R.mipmap.pig2);
            partBtn.setVisibility(View.GONE);
        } else if (type == 2) {
            imageView.setImageResource(R.mipmap.pig3);
            partBtn.setVisibility(View.GONE);
        } else if (type == 3) {
            imageView.setImageResource(R.mipmap.pig4);
            partBtn.setVisibility(View.GONE);
        }
        partBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewsActivity.class));
            }
        });
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null)
            immersionBar.destroy();
    }
}
