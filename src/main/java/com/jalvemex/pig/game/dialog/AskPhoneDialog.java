/*
 * Shows a centred yes/no dialog that, on confirm, opens the system dialer with a given number
 * filled in. The constructor builds the dialog window once. showDialog sets the message, rebinds
 * both button listeners and shows the dialog. The confirm listener captures the number passed to
 * that call, so each showDialog call replaces the previous target. Both buttons end by calling
 * dismiss.
 */
package com.jalvemex.pig.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvemex.pig.game.R;

public class AskPhoneDialog {

    private Context context;

    private Dialog dialog;

    private Window window;

    private TextView mText;

    private TextView mQuit;

    private TextView mSure;

    private String phone;

    public AskPhoneDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.progress_Dialog);
        window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.listDialogAnim);

        View view = View.inflate(context, R.layout.ask_hint_dialog_layout, null);
        mText = view.findViewById(R.id.ask_call_dialog_layout_text);
        mQuit = view.findViewById(R.id.ask_call_dialog_layout_no);
        mSure = view.findViewById(R.id.ask_call_dialog_layout_yes);
        // Content width is the display width minus 100 pixels and the height wraps; for example, a
        // 1080-pixel-wide display gives a 980-pixel-wide dialog.
        dialog.addContentView(view, new LinearLayout.LayoutParams(dialog.getWindow().getWindowManager()
                .getDefaultDisplay().getWidth() - 100, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void showDialog(String content, boolean cancelOutside, String phoneNumber) {
        if (dialog != null) {
            mText.setText(content);
            dialog.setCancelable(true);
            // The back key can always cancel; only closing by touching outside depends on
            // cancelOutside.
            dialog.setCanceledOnTouchOutside(cancelOutside);
            mQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                    // rather than placing the call. Any exception from starting it, such as
                    // ActivityNotFoundException when nothing handles the URI, is swallowed, and
                    // the dialog still closes.
                    try{
                        //传入服务还需要一个uri
                        Intent intentPhone = new Intent(Intent.ACTION_VIEW, Uri
                                .parse("tel:"+phoneNumber));
                        context.startActivity(intentPhone);
                    }catch (Exception ex){}
                    dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * The isShowing check makes a call on an already hidden dialog do nothing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog(){
        return dialog;
    }
}
