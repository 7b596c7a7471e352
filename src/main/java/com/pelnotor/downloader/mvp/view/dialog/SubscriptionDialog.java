/*
 * Shows a bottom-anchored, full-width subscription dialog. It offers a free option, monthly and
 * yearly payment rows, privacy-policy and terms links, a close icon and several text blocks. The
 * constructor inflates the layout and caches every view. The void setters fill in prices and texts
 * and attach click listeners. Text setters skip views that the layout did not provide. Listener
 * setters skip a null listener, which leaves any earlier one in place.
 */
package com.pelnotor.downloader.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnotor.downloader.R;

public class SubscriptionDialog extends Dialog {

    /**
     * These clickable rows receive the free, monthly and yearly listeners. Their child text views
     * show the free download count and the prices.
     */
    private LinearLayout freeLayout,
            monthPayLayout, yearPayLayout;
    private TextView freeDownloadNumView, monthPriceView, yearPriceView, privacyPolicyView, termsView,
            tryDaysFreeView, expiredView, docsView;
    private ImageView closeIconView;
    Context context;

    public SubscriptionDialog(@NonNull Context context) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentLayout =
                LayoutInflater.from(context).inflate(R.layout.layout_app_pro_dailog, null);
        freeLayout = contentLayout.findViewById(R.id.ll_free);
        freeDownloadNumView = contentLayout.findViewById(R.id.tv_free_download_num);
        monthPayLayout = contentLayout.findViewById(R.id.ll_month_pay);
        yearPayLayout = contentLayout.findViewById(R.id.ll_year_pay);
        monthPriceView = contentLayout.findViewById(R.id.tv_ll_month_pay_p);
        yearPriceView =  contentLayout.findViewById(R.id.tv_ll_year_pay_p);
        privacyPolicyView = contentLayout.findViewById(R.id.tv_see_privacy_policy);
        termsView = contentLayout.findViewById(R.id.tv_terms_of_use_str);
        docsView = contentLayout.findViewById(R.id.tv_dydocs);

        tryDaysFreeView = contentLayout.findViewById(R.id.tv_try_days_free_str);
        closeIconView = contentLayout.findViewById(R.id.iv_shut_own);
        expiredView = contentLayout.findViewById(R.id.tv_expired_nubscription);


        setContentView(contentLayout);
        // The dialog cannot be closed with the back key or by touching outside it. The close
        // icon's listener must call dismiss().
        setCancelable(false);//不能返回
        setCanceledOnTouchOutside(false);//不能点击
        // Bottom gravity with full width and content height pins the dialog to the screen's bottom
        // edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Every text setter null-checks its view first, so a layout without that id makes the call a
     * silent no-op instead of throwing.
     */
    public void setDocsText(String text) {
        if (docsView != null) {
            docsView.setText(text);
        }
    }

    public void setExpiredText(String text) {
        if (expiredView != null){
            expiredView.setText(text);
        }
    }

    public void setFreeDownloadNumText(String text) {
        if (freeDownloadNumView != null) {
            freeDownloadNumView.setText(text);
        }
    }

    /**
     * The check is on the listener, not the view. A null listener therefore keeps whatever
     * listener was set before, rather than clearing it.
     */
    public void setFreeClickListener(@NonNull View.OnClickListener listener) {
        if (listener != null) {
            freeLayout.setOnClickListener(listener);
        }
    }

    public void setMonthPriceText(String text) {
        if (monthPriceView != null){
            monthPriceView.setText(text);
        }
    }

    public void setMonthPayClickListener(@NonNull View.OnClickListener listener) {
        if (listener != null) {
            monthPayLayout.setOnClickListener(listener);
        }
    }

    /**
     * 设置隐私政策text装填监听
     * @param listener
     */
    public void setPrivacyPolicyClickListener(@NonNull View.OnClickListener listener) {
        if (listener != null){
            privacyPolicyView.setOnClickListener(listener);
        }
    }

    public void setCloseClickListener(@NonNull View.OnClickListener listener) {
        if (listener != null) {
            closeIconView.setOnClickListener(listener);
        }
    }

    public void setTermsClickListener(@NonNull View.OnClickListener listener) {
        if (listener != null){
            termsView.setOnClickListener(listener);
        }
    }

    public void setTryDaysFreeText(String text){
        if (tryDaysFreeView != null){
            tryDaysFreeView.setText(text);
        }
    }

    /**
     * Docs text is hidden with GONE, so no blank line remains where it was.
     */
    public void setDocsVisible(boolean show) {
        if (docsView != null){
            if (show){
                docsView.setVisibility(View.VISIBLE);
            }else {
                docsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The visibility value goes straight to the view. It should be View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    public void setFreeVisibility(int visibility) {
        freeLayout.setVisibility(visibility);
    }

    public void setYearPriceText(String text) {
        if (yearPriceView != null){
            yearPriceView.setText(text);
        }
    }

    public void setYearPayClickListener(@NonNull View.OnClickListener listener) {
        if (listener != null) {
            yearPayLayout.setOnClickListener(listener);
        }
    }
}
