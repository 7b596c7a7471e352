/*
 * Loads a URL into an ImageView with Glide in three variants, which differ in whether the default
 * transition is dropped and whether the shared loading icon is shown.
 */
package com.pelnotor.downloader.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnotor.downloader.R;

/**
 * Glide loads for list items.
 */
public class ImageLoader {

    public static void loadImageNoAnimation(Context context, ImageView view, String url) {
        // dontAnimate drops the transition, so the image replaces the old one at once.
        Glide.with(context).load(url).dontAnimate().into(view);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView view, String url) {
        // The same icon serves as placeholder and error image, so a failed load looks like one
        // still loading.
        Glide.with(context).load(url)
                .placeholder(R.mipmap.x_module_common_ic_load_ing)
                .error(R.mipmap.x_module_common_ic_load_ing)
                .into(view);
    }

    public static void loadImageWithPlaceholderNoAnimation(Context context, ImageView view, String url) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.x_module_common_ic_load_ing)
                .error(R.mipmap.x_module_common_ic_load_ing)
                .dontAnimate()
                .into(view);
    }
}
