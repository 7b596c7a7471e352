/*
 * Binds the activity_setting layout to twenty-three typed view fields plus its LinearLayout root.
 * Either inflate overload builds the tree and hands it to bind, and bind looks up each required
 * view in a fixed order. It either builds the binding through the private constructor or throws a
 * NullPointerException naming the first id it could not find. Its ids include every id that
 * ActivitySettingsBinding looks up except tool, but it inflates a different layout,
 * activity_setting, so the two bindings are not interchangeable.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;

public final class ActivitySettingBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCopyLink;

    @NonNull
    public final ImageView ivLeft;

    /**
     * Like every field here, it is final and set once by the constructor. A binding never
     * refreshes its references if views are later removed from the tree.
     */
    @NonNull
    public final ImageView ivOpenTt;

    @NonNull
    public final ImageView ivShareVideo;

    @NonNull
    public final ImageView ivStar;

    @NonNull
    public final LinearLayout llAbout;

    @NonNull
    public final LinearLayout llCheckSize;

    @NonNull
    public final LinearLayout llCheckVersion;

    @NonNull
    public final LinearLayout llDownloadHelp;

    @NonNull
    public final LinearLayout llDownloadSize;

    @NonNull
    public final LinearLayout llFeedbackStr;

    @NonNull
    public final LinearLayout llQuickDownload;

    @NonNull
    public final LinearLayout llSeePrivacyPolicy;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final LinearLayout llStar;

    @NonNull
    public final RelativeLayout rlBack;

    @NonNull
    public final RelativeLayout rlToolbarBack;

    @NonNull
    public final LinearLayout toolbarRight;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView tvCheckSize;

    @NonNull
    public final TextView tvDownloadSize;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvVersion;

    /**
     * Arguments are positional and many share a type. Swapping two LinearLayout or TextView
     * arguments in bind's call would compile but bind the wrong views, so keep the call's order in
     * step with this parameter list.
     */
    private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCopyLink,
                                   @NonNull ImageView ivLeft, @NonNull ImageView ivOpenTt,
                                   @NonNull ImageView ivShareVideo, @NonNull ImageView ivStar,
                                   @NonNull LinearLayout llAbout, @NonNull LinearLayout llCheckSize,
                                   @NonNull LinearLayout llCheckVersion,
                                   @NonNull LinearLayout llDownloadHelp,
                                   @NonNull LinearLayout llDownloadSize,
                                   @NonNull LinearLayout llFeedbackStr,
                                   @NonNull LinearLayout llQuickDownload,
                                   @NonNull LinearLayout llSeePrivacyPolicy,
                                   @NonNull LinearLayout llShare, @NonNull LinearLayout llStar,
                                   @NonNull RelativeLayout rlBack,
                                   @NonNull RelativeLayout rlToolbarBack,
                                   @NonNull LinearLayout toolbarRight, @NonNull TextView toolbarTitle,
                                   @NonNull TextView tvCheckSize, @NonNull TextView tvDownloadSize,
                                   @NonNull TextView tvLeft, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.ivCopyLink = ivCopyLink;
        this.ivLeft = ivLeft;
        this.ivOpenTt = ivOpenTt;
        this.ivShareVideo = ivShareVideo;
        this.ivStar = ivStar;
        this.llAbout = llAbout;
        this.llCheckSize = llCheckSize;
        this.llCheckVersion = llCheckVersion;
        this.llDownloadHelp = llDownloadHelp;
        this.llDownloadSize = llDownloadSize;
        this.llFeedbackStr = llFeedbackStr;
        this.llQuickDownload = llQuickDownload;
        this.llSeePrivacyPolicy = llSeePrivacyPolicy;
        this.llShare = llShare;
        this.llStar = llStar;
        this.rlBack = rlBack;
        this.rlToolbarBack = rlToolbarBack;
        this.toolbarRight = toolbarRight;
        this.toolbarTitle = toolbarTitle;
        this.tvCheckSize = tvCheckSize;
        this.tvDownloadSize = tvDownloadSize;
        this.tvLeft = tvLeft;
        this.tvVersion = tvVersion;
    }

    /**
     * Returns the same object bind received, not a copy or a new lookup.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root gets no container layout params and stays detached until the
     * caller adds it somewhere.
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it without
     * a check.
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing false keeps the return value as the layout root, which bind needs. With true,
        // LayoutInflater would return parent instead and bind would search and cast the wrong
        // view.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required view is missing, the exception comes from here, possibly after root was
        // already added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Look up each required child; break out with the id of the first one that is missing.
        int id;
        // Only the return statement exits this block normally. Every break lands after it with id
        // set to the lookup that failed.
        missingId: {
            // Lookups run in this order, so when several views are missing only the earliest one
            // in this sequence is reported.
            id = R.id.iv_copy_link;
            ImageView ivCopyLink = ViewBindings.findChildViewById(rootView, id);
            if (ivCopyLink == null) {
                break missingId;
            }

            id = R.id.iv_left;
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.iv_open_tt;
            ImageView ivOpenTt = ViewBindings.findChildViewById(rootView, id);
            if (ivOpenTt == null) {
                break missingId;
            }

            id = R.id.iv_share_video;
            ImageView ivShareVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivShareVideo == null) {
                break missingId;
            }

            id = R.id.iv_star;
            ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
            if (ivStar == null) {
                break missingId;
            }

            id = R.id.ll_about;
            LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
            if (llAbout == null) {
                break missingId;
            }

            // Id names mix styles, such as ll_checkSize beside ll_check_version. Each R.id
            // reference must match the layout's id exactly, case included, or the lookup returns
            // null.
            id = R.id.ll_checkSize;
            LinearLayout llCheckSize = ViewBindings.findChildViewById(rootView, id);
            if (llCheckSize == null) {
                break missingId;
            }

            id = R.id.ll_check_version;
            LinearLayout llCheckVersion = ViewBindings.findChildViewById(rootView, id);
            if (llCheckVersion == null) {
                break missingId;
            }

            id = R.id.ll_download_help;
            LinearLayout llDownloadHelp = ViewBindings.findChildViewById(rootView, id);
            if (llDownloadHelp == null) {
                break missingId;
            }

            id = R.id.ll_downloadSize;
            LinearLayout llDownloadSize = ViewBindings.findChildViewById(rootView, id);
            if (llDownloadSize == null) {
                break missingId;
            }

            id = R.id.ll_feedback_str;
            LinearLayout llFeedbackStr = ViewBindings.findChildViewById(rootView, id);
            if (llFeedbackStr == null) {
                break missingId;
            }

            id = R.id.ll_quick_download;
            LinearLayout llQuickDownload = ViewBindings.findChildViewById(rootView, id);
            if (llQuickDownload == null) {
                break missingId;
            }

            id = R.id.ll_see_privacy_policy;
            LinearLayout llSeePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (llSeePrivacyPolicy == null) {
                break missingId;
            }

            // ll_Share has a capital S. ActivitySettingsBinding uses the same constant, and each
            // lookup searches only the tree passed to bind, so the two layouts do not affect each
            // other.
            id = R.id.ll_Share;
            LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
            if (llShare == null) {
                break missingId;
            }

            id = R.id.ll_star;
            LinearLayout llStar = ViewBindings.findChildViewById(rootView, id);
            if (llStar == null) {
                break missingId;
            }

            // rl_back, rl_toolbar_back, toolbar_right, toolbar_title and tv_left are also looked
            // up by ActivityPromptListBinding. Because resolution is per tree, the shared ids do
            // not collide.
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

            // tv_checkSize and tv_downloadSize are TextViews, so the layout's views with those ids
            // must be TextView or a subclass, or the assignment throws ClassCastException.
            id = R.id.tv_checkSize;
            TextView tvCheckSize = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckSize == null) {
                break missingId;
            }

            id = R.id.tv_downloadSize;
            TextView tvDownloadSize = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadSize == null) {
                break missingId;
            }

            id = R.id.tv_left;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // The root cast to LinearLayout happens only after all twenty-three lookups succeed. A
            // root of another type then throws ClassCastException rather than the missing-view
            // error.
            return new ActivitySettingBinding((LinearLayout) rootView, ivCopyLink, ivLeft, ivOpenTt,
                    ivShareVideo, ivStar, llAbout, llCheckSize, llCheckVersion, llDownloadHelp,
                    llDownloadSize, llFeedbackStr, llQuickDownload, llSeePrivacyPolicy, llShare,
                    llStar, rlBack, rlToolbarBack, toolbarRight, toolbarTitle, tvCheckSize,
                    tvDownloadSize, tvLeft, tvVersion);
        }
        // Turns the numeric id into a readable name, e.g.
        // "com.pelnotor.downloader:id/iv_copy_link". What callers must catch is a
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
