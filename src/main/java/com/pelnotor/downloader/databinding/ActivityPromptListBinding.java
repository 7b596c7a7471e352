/*
 * Binds the views of the activity_prompt_list layout to typed final fields so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind resolves thirteen required descendants in a fixed order and passes them, with the
 * root cast to LinearLayout, to the private constructor. If any descendant is absent, bind throws
 * a NullPointerException naming the first missing id, so a binding that is returned has every
 * field non-null.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.view.ListViewInScrollView;

public final class ActivityPromptListBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind fills it with the same view it searched, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flAdBanner;

    @NonNull
    public final LinearLayout flAds;

    @NonNull
    public final FrameLayout flDfAdLoadFlag;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRight;

    /**
     * Typed as ListViewInScrollView, so the view with id lv_tp_msg must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ListViewInScrollView lvTpMsg;

    @NonNull
    public final RelativeLayout rlBack;

    @NonNull
    public final RelativeLayout rlToolbarBack;

    @NonNull
    public final LinearLayout toolbarRight;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final View vLine;

    /**
     * Private so a binding can only come from bind, which reaches this call only after every
     * lookup returned non-null.
     */
    private ActivityPromptListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAdBanner,
                                      @NonNull LinearLayout flAds, @NonNull FrameLayout flDfAdLoadFlag,
                                      @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
                                      @NonNull ListViewInScrollView lvTpMsg, @NonNull RelativeLayout rlBack,
                                      @NonNull RelativeLayout rlToolbarBack, @NonNull LinearLayout toolbarRight,
                                      @NonNull TextView toolbarTitle, @NonNull TextView tvLeft,
                                      @NonNull TextView tvRight, @NonNull View vLine) {
        this.rootView = rootView;
        this.flAdBanner = flAdBanner;
        this.flAds = flAds;
        this.flDfAdLoadFlag = flDfAdLoadFlag;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.lvTpMsg = lvTpMsg;
        this.rlBack = rlBack;
        this.rlToolbarBack = rlToolbarBack;
        this.toolbarRight = toolbarRight;
        this.toolbarTitle = toolbarTitle;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.vLine = vLine;
    }

    /**
     * Returns the exact view bind received; after inflate, that is the freshly inflated root,
     * attached to parent only if attachToParent was true.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the inflated root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityPromptListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because parent.addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityPromptListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so LayoutInflater returns the layout's own root rather
        // than parent, and parent only supplies layout params; the explicit addView below does any
        // attaching.
        View root = inflater.inflate(R.layout.activity_prompt_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing child surfaces here as the exception from bind, after root may already have
        // been added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityPromptListBinding bind(@NonNull View rootView) {
        // Look up each required child; break out with the id of the first one that is missing.
        int id;
        // The labelled block sends every failed lookup to one shared error path; only the return
        // leaves it successfully, so code after the block can rely on id holding the failed
        // lookup.
        missingId: {
            // The order only affects the message: if fl_ad_banner and v_line are both missing, the
            // exception names fl_ad_banner.
            id = R.id.fl_ad_banner;
            FrameLayout flAdBanner = ViewBindings.findChildViewById(rootView, id);
            if (flAdBanner == null) {
                break missingId;
            }

            id = R.id.fl_ads;
            LinearLayout flAds = ViewBindings.findChildViewById(rootView, id);
            if (flAds == null) {
                break missingId;
            }

            id = R.id.fl_df_ad_load_flag;
            FrameLayout flDfAdLoadFlag = ViewBindings.findChildViewById(rootView, id);
            if (flDfAdLoadFlag == null) {
                break missingId;
            }

            id = R.id.iv_left;
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.iv_right;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.lv_tp_msg;
            ListViewInScrollView lvTpMsg = ViewBindings.findChildViewById(rootView, id);
            if (lvTpMsg == null) {
                break missingId;
            }

            id = R.id.rl_back;
            RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
            if (rlBack == null) {
                break missingId;
            }

            id = R.id.rl_toolbar_back;
            RelativeLayout rlToolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (rlToolbarBack == null) {
                break missingId;
            }

            id = R.id.toolbar_right;
            LinearLayout toolbarRight = ViewBindings.findChildViewById(rootView, id);
            if (toolbarRight == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.tv_left;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all lookups succeed, and throws
            // ClassCastException if the layout's root is another type.
            return new ActivityPromptListBinding((LinearLayout) rootView, flAdBanner, flAds,
                    flDfAdLoadFlag, ivLeft, ivRight, lvTpMsg, rlBack, rlToolbarBack, toolbarRight,
                    toolbarTitle, tvLeft, tvRight, vLine);
        }
        // getResourceName gives package:type/entry, e.g. "Missing required view with ID:
        // com.pelnotor.downloader:id/fl_ad_banner". Callers must expect a
        // NullPointerException here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
