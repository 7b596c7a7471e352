/*
 * Binds the activity_settings layout to eight typed views and its LinearLayout root. The inflate
 * overloads build the tree and delegate to bind, which finds each view in a fixed order. bind then
 * builds the binding or throws a NullPointerException naming the first id it could not find. Its
 * ids, apart from tool, are a subset of those in ActivitySettingBinding, but the layout is
 * different.
 */
package com.pelnotor.downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotor.downloader.R;
import com.pelnotor.downloader.mvp.v.view.ToolBar;

public final class ActivitySettingsBinding implements ViewBinding {
    /**
     * Set only by bind, from the cast root view, and returned as is by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llCheckVersion;

    @NonNull
    public final LinearLayout llDownloadHelp;

    @NonNull
    public final LinearLayout llFeedbackStr;

    @NonNull
    public final LinearLayout llSeePrivacyPolicy;

    @NonNull
    public final LinearLayout llShare;

    @NonNull
    public final LinearLayout llStar;

    /**
     * Declared as the ToolBar class, so the view with id tool must be that class or a subclass, or
     * bind throws ClassCastException at the assignment.
     */
    @NonNull
    public final ToolBar tool;

    @NonNull
    public final TextView tvVersion;

    /**
     * Private so instances exist only after bind has found every view. Keep the argument order in
     * bind matched to this list, since most parameters share the LinearLayout type.
     */
    private ActivitySettingsBinding(@NonNull LinearLayout rootView,
                                    @NonNull LinearLayout llCheckVersion,
                                    @NonNull LinearLayout llDownloadHelp,
                                    @NonNull LinearLayout llFeedbackStr,
                                    @NonNull LinearLayout llSeePrivacyPolicy,
                                    @NonNull LinearLayout llShare, @NonNull LinearLayout llStar,
                                    @NonNull ToolBar tool, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.llCheckVersion = llCheckVersion;
        this.llDownloadHelp = llDownloadHelp;
        this.llFeedbackStr = llFeedbackStr;
        this.llSeePrivacyPolicy = llSeePrivacyPolicy;
        this.llShare = llShare;
        this.llStar = llStar;
        this.tool = tool;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. Inflation itself never attaches, so the
     * returned root stays the layout's own root.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any missing view ends bind with the NullPointerException below, never with a partly filled
     * binding.
     */
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Look up each required child; break out with the id of the first one that is missing.
        int id;
        // A failed lookup breaks here with id already set, so the code after the block knows which
        // view was absent.
        missingId: {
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

            id = R.id.ll_feedback_str;
            LinearLayout llFeedbackStr = ViewBindings.findChildViewById(rootView, id);
            if (llFeedbackStr == null) {
                break missingId;
            }

            id = R.id.ll_see_privacy_policy;
            LinearLayout llSeePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (llSeePrivacyPolicy == null) {
                break missingId;
            }

            // ll_Share is capitalised and must match the layout id exactly.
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

            id = R.id.tool;
            ToolBar tool = ViewBindings.findChildViewById(rootView, id);
            if (tool == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all lookups succeed; any other root type
            // throws ClassCastException here.
            return new ActivitySettingsBinding((LinearLayout) rootView, llCheckVersion, llDownloadHelp,
                    llFeedbackStr, llSeePrivacyPolicy, llShare, llStar, tool, tvVersion);
        }
        // The message ends with the full resource name, e.g.
        // "com.pelnotor.downloader:id/tv_version".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
