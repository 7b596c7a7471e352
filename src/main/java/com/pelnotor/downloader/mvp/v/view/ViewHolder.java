/*
 * Caches the child views of one inflated list or grid row so an adapter can fill them through
 * chained setters. The static get either inflates a new row and stores the holder in its tag, or
 * takes the holder back from a recycled row's tag and updates its position. After that, getView
 * looks up each id once with findViewById and serves later calls from a SparseArray. Most setters
 * return the holder so calls can be chained, while a few return the view itself. The URL-based
 * image setters pass the stored context to ImageLoader.
 */
package com.pelnotor.downloader.mvp.v.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnotor.downloader.tools.ImageLoader;

public class ViewHolder {

    public static final int BOTTOMCOLSPAN = 3;
    public static final int LEFTROWSPAN = 4;
    public static final int NOSPAN = 0;
    public static final int TOPCOLSPAN = 2;
    private Context mContext;
    private View mConvertView;
    /**
     * Maps each view id to the child found for it; if findViewById returned null, the stored null
     * makes the next getView search again.
     */
    private SparseArray<View> mViews;
    /**
     * Position of the item the row currently shows; get overwrites it each time the row is reused.
     */
    private int mPosition;
    private int radian;


    /**
     * The row is inflated with attachToRoot false so the adapter can return it to the parent
     * itself, and the tag links it back to this holder for later reuse through get.
     */
    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position, int radian) {
        mPosition = position;
        mViews = new SparseArray<View>();
        this.radian = radian;
        mContext = context;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * A non-null convertView must have been made by this class, because its tag is cast to
     * ViewHolder; in that case layoutId and radian are ignored and the old row and cached views
     * are kept.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
                                 int position, int radian) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position, radian);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    /**
     * Despite the name, this sets the text's paint flags; setFlags replaces every earlier flag, so
     * only strike-through and anti-aliasing remain.
     */
    public ViewHolder getPaint(int viewId) {
        TextView view = getView(viewId);
        view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
        return this;
    }

    /**
     * The cast is unchecked here, so a wrong target type fails with ClassCastException where the
     * caller assigns the result, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getmConvertView() {
        return mConvertView;
    }

    public int getmPosition() {
        return mPosition;
    }

    public ViewHolder setCircleImageURL(ImageView view, String url) {
        ImageLoader.loadImageWithPlaceholderNoAnimation(mContext, view, url);
        return this;
    }

    public ViewHolder setGifImageURL(ImageView view, String url) {
        ImageLoader.loadImageWithPlaceholder(mContext, view, url);
        return this;
    }

    public GridView setGridViewAdapter(int viewId, BaseAdapter adaper) {
        GridView view = getView(viewId);
        view.setAdapter(adaper);
        return view;
    }

    public ViewHolder setHtml(int viewId, String text) {
        TextView view = getView(viewId);
        // The text is wrapped in bold tags and parsed as HTML, so any markup characters in it are
        // interpreted rather than shown literally.
        view.setText(Html.fromHtml("<b>" + text + "</b>"));
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setImageMatrix(int viewId, Matrix matrix) {
        ImageView view = getView(viewId);
        view.setImageMatrix(matrix);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageURI(int viewId, Uri uri) {
        ImageView view = getView(viewId);
        view.setImageURI(uri);
        return this;
    }

    /**
     * Returns the ImageView rather than the holder, so a chain of calls ends here.
     */
    public ImageView setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.loadImageNoAnimation(mContext, view, url);
        return view;
    }

    public ListView setListViewAdapter(int viewId, BaseAdapter adaper) {
        ListView view = getView(viewId);
        view.setAdapter(adaper);
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Same as setText, but returns the TextView so the caller can keep configuring it.
     */
    public TextView setTexts(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return view;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    /**
     * Only looks up and returns the ImageView; no image is set.
     */
    public ImageView setImageResource(int viewId) {
        ImageView view = getView(viewId);
        return view;
    }

    public ImageView setImageUrl(ImageView imageView, String url) {
        ImageLoader.loadImageNoAnimation(mContext, imageView, url);
        return imageView;
    }

    /**
     * Declares Throwable, so every caller must catch or declare it even though the body only sets
     * text.
     */
    public ViewHolder setText(int mImgItemTitleId, SpannableString spannableString) throws Throwable {
        TextView view = getView(mImgItemTitleId);
        view.setText(spannableString);
        return this;
    }
}
