/*
 * Wraps one reusable dialog with a title, a message, and either a confirm/cancel pair or a single
 * button. All three buttons share one click listener supplied by the caller. The showLoading
 * overloads set only the texts passed as non-empty and then show the dialog. The int overloads
 * resolve string resources and delegate to the String versions. Because the views are reused, any
 * text left empty keeps its layout default or the value from an earlier call. showLoadingWithHTML
 * renders HTML and restyles each link span with a fixed colour and no underline.
 */
package com.jalvemex.pig.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvemex.pig.game.R;

public class TwoChoiceDialog {

    /**
     * This is a caller-defined tag that starts at -1; this class only stores it and returns it.
     */
    private int multiFlag = -1;

    private Context context;

    private Dialog dialog;

    private Window window;

    private TextView mContent, mTitle, mOKBtn, mSingleBtn, mCancelBtn;

    private LinearLayout mTwoBtnContainer;

    public TwoChoiceDialog(Context context, View.OnClickListener onClickListener) {
        // A dialog built this way gets the default tag -1.
        this(context, -1, onClickListener);
    }

    public TwoChoiceDialog(Context context, int multiFlag, View.OnClickListener onClickListener) {
        this.context = context;
        this.multiFlag = multiFlag;
        dialog = new Dialog(context, R.style.progress_Dialog);
        window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.listDialogAnim);

        View view = View.inflate(context, R.layout.dialog_two_choice, null);
        mContent = view.findViewById(R.id.dialog_content);
        mTitle = view.findViewById(R.id.dialog_title);
        mOKBtn = view.findViewById(R.id.dialog_btn_ok);
        mSingleBtn = view.findViewById(R.id.rl_tv_single_btn);
        mCancelBtn = view.findViewById(R.id.dialog_btn_cancle);
        mTwoBtnContainer = view.findViewById(R.id.choose_area);

        dialog.addContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The same listener serves all three buttons, so it must tell them apart by the clicked
        // view.
        mOKBtn.setOnClickListener(onClickListener);
        mCancelBtn.setOnClickListener(onClickListener);
        mSingleBtn.setOnClickListener(onClickListener);
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * This variant blocks the user: neither the back key nor touching outside can cancel it, so
     * code must call dismiss. A null or empty label keeps the previous message.
     */
    public void showLoading(String label) {
        if (dialog != null) {
            if (label != null && !TextUtils.isEmpty(label)) {
                mContent.setText(label);
            }
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }


    /**
     * 显示双按钮弹窗
     *
     * @param text 提示信息
     */
    public void showLoading(final String text, String submitText, String cancelText) {

        // The message is parsed as HTML, so tags in text format it. Only the back key can cancel
        // this variant.
        if (dialog != null) {
            if (text != null && !TextUtils.isEmpty(text)) {
                mContent.setText(Html.fromHtml(text));
            }
            if (!TextUtils.isEmpty(submitText)) {
                mOKBtn.setText(submitText);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                mCancelBtn.setText(cancelText);
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

    /**
     * Unlike the three-argument variant, the title and content here are set as plain text, not
     * parsed as HTML.
     */
    public void showLoading(final String title, final String content, String submitText, String cancelText) {

        if (dialog != null) {
            if (title != null && !TextUtils.isEmpty(title)) {
                mTitle.setText(title);
            }
            if (content != null && !TextUtils.isEmpty(content)) {
                mContent.setText(content);
            }
            if (!TextUtils.isEmpty(submitText)) {
                mOKBtn.setText(submitText);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                mCancelBtn.setText(cancelText);
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }


    /**
     * 显示双按钮弹窗(带超链接)
     *
     * @param text 提示信息
     */
    public void showLoadingWithHTML(final String text, String submitText, String cancelText) {

        // setMovementMethod makes the TextView store its text as a Spannable, which the cast below
        // relies on. The text is then copied, all spans are cleared (including bold or italic from
        // the HTML), and each link range gets a TextViewURLSpan again. For example, the input <a
        // href="x">here</a> gives one span over characters 0 to 4.
        if (dialog != null && !TextUtils.isEmpty(text)) {
            mContent.setText(Html.fromHtml(text));
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text1 = mContent.getText();
            int end = text1.length();
            Spannable sp = (Spannable) mContent.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text1);
            style.clearSpans();
            for (URLSpan url : urls) {
                TextViewURLSpan myURLSpan = new TextViewURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mContent.setText(style);
        }

        // Button labels are set and the dialog is shown even when text is empty, in which case the
        // previous message stays.
        if (!TextUtils.isEmpty(submitText)) {
            mOKBtn.setText(submitText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            mCancelBtn.setText(cancelText);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    public void showLoading(int text, int submitText, int cancelText) {
        // Each id must name a string resource, or getString throws Resources.NotFoundException.
        String label = context.getString(text);
        String submit = context.getString(submitText);
        String cancel = context.getString(cancelText);
        showLoading(label, submit, cancel);
    }

    public void showLoading(int title, int content, int submitText, int cancelText) {
        // All four ids are resolved through getString before anything is changed.
        String titleLabel = context.getString(title);
        String label = context.getString(content);
        String submit = context.getString(submitText);
        String cancel = context.getString(cancelText);
        showLoading(titleLabel, label, submit, cancel);
    }

    public void showLoading(int text) {
        // The resolved label goes to the blocking, non-cancellable variant.
        String label = context.getString(text);
        showLoading(label);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public int getMultiFlag() {
        return multiFlag;
    }

    public void setMultiFlag(int multiFlag) {
        this.multiFlag = multiFlag;
    }

    /**
     * 点击返回键
     *
     * @param onCancelListener
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        // The listener fires when the dialog is cancelled, by the back key or by touching outside
        // where allowed, but not when dismiss is called.
        if (dialog != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
    }

    /**
     * 显示单按钮弹窗
     */
    public void showSingleButton(final String title, final String content, String text) {
        // Hiding the two-button row is not reversed anywhere here, so later calls on this instance
        // also show only the single button. The empty strings below leave the hidden button labels
        // unchanged.
        mTwoBtnContainer.setVisibility(View.GONE);
        mSingleBtn.setVisibility(View.VISIBLE);
        mSingleBtn.setText(text);
        showLoading(title, content, "", "");
    }

    /**
     * This span holds the link target and sets the link style for HTML content.
     */
    private class TextViewURLSpan extends ClickableSpan {
        private String clickString;

        public TextViewURLSpan(String clickString) {
            this.clickString = clickString;
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Links are drawn in the qmy_siderbar_text colour with no underline, in place of the
            // default link style.
            ds.setColor(context.getResources().getColor(R.color.qmy_siderbar_text));
            ds.setUnderlineText(false);
        }
    }

}
