/*
 * Supplies a generic base for list adapters: subclasses give a row layout id and implement
 * bindView, and getView obtains a ViewHolder for that layout, looks up the item at the position
 * and hands both to bindView. The backing list is held by reference, so setItems, clearItems and
 * replaceItem change what getCount and getItem report, and callers must call notifyDataSetChanged
 * or refresh afterwards to redraw. Static string checks, a view-visibility check and two intent
 * launchers are also offered to subclasses.
 */
package com.pelnotor.downloader.mvp.model.adpater;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnotor.downloader.mvp.v.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected Activity activity;
    /**
     * Set from the context's application context in every constructor; startActivity builds its
     * intent against it.
     */
    public Application application;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected int layoutId;
    /**
     * Passed to ViewHolder.get for every row; each constructor replaces the initializer's 5, and
     * the constructors without a span count set it to 0.
     */
    protected int spanCount = 5;

    public abstract void bindView(ViewHolder holder, T item);

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they change whenever rows are inserted or removed
        // and are not stable across data changes.
        return position;
    }

    /**
     * No list is passed in, so this starts with an empty ArrayList that getItem, replaceItem and
     * clearItems can use at once.
     */
    public BaseListAdapter(Context context, int layoutId, int spanCount) {
        this.context = context;
        application = (Application) context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.spanCount = spanCount;
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    /**
     * The given list is used as is, so passing null leaves items null: getCount then reports 0,
     * but getItem and replaceItem would throw NullPointerException.
     */
    public BaseListAdapter(Context context, List<T> items, int layoutId, int spanCount) {
        this.context = context;
        application = (Application) context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items = items;
        this.layoutId = layoutId;
        this.spanCount = spanCount;
    }

    /**
     * Sets spanCount to 0 rather than keeping the initializer's 5.
     */
    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        application = (Application) context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items = items;
        this.layoutId = layoutId;
        this.spanCount = 0;
    }

    /**
     * Also keeps the activity, which ParsedLinkAdapter needs for resources; the Context-only
     * constructors leave activity null.
     */
    public BaseListAdapter(Activity activity, List<T> items, int layoutId) {
        this.context = activity;
        this.activity = activity;
        application = (Application) activity.getApplicationContext();
        this.inflater = LayoutInflater.from(activity);
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items = items;
        this.layoutId = layoutId;
        this.spanCount = 0;
    }

    public BaseListAdapter(Activity context, List<T> items, int layoutId, int spanCount) {
        this.context = context;
        this.activity = context;
        application = (Application) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items = items;
        this.layoutId = layoutId;
        this.spanCount = spanCount;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Treats the literal text "null" like an empty value, e.g. null, "" and "null" give true while
     * "nil" gives false.
     */
    protected boolean isEmptyString(String s) {
        return TextUtils.isEmpty(s) || s.equals("null");
    }

    /**
     * Does nothing when items is null; otherwise empties the list in place, which also empties any
     * caller's list that shares the reference.
     */
    public void clearItems() {
        if (items != null) {
            try {
                // If clear throws, for example on an unmodifiable list, the adapter switches to a
                // new empty list instead.
                items.clear();
            } catch (Throwable e) {
                items = new ArrayList<>();
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // No bounds or null check; positions are expected in 0..getCount()-1.
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder gets the recycled convertView, layout id, position and span count, and
        // bindView then fills it, so subclasses read the row position back from the holder.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position, spanCount);
        bindView(holder, getItem(position));
        return holder.getmConvertView();
    }

    public void refresh(int index) {
        notifyDataSetChanged();
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged or refresh afterwards so the list
     * redraws.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public void startActivity(Context context, Class toActivityClass) {
        // The intent's component is built from the application context, while the given context
        // starts it.
        Intent intent = new Intent(application, toActivityClass);
        context.startActivity(intent);
    }

    public void dialPhone(String phone, Context context) {
        // ACTION_DIAL opens the dialer with the number filled in without placing the call, and
        // NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public void replaceItem(T newItem, int postion) {
        // Throws IndexOutOfBoundsException for a position outside the list, and does not notify
        // the view.
        items.set(postion, newItem);
    }

    public static boolean isValidString(String s) {
        // Opposite of isEmptyString, e.g. "abc" is valid while null, "" and "null" are not.
        return s != null && !s.equals("") && !s.equals("null");
    }

    // Returns the child count when the view is not a child of the parent
    private static int indexOfChild(View view, ViewGroup parent) {
        int index = 0;
        // Compares by identity; e.g. with 3 children and the view not among them, the loop stops
        // at 3.
        while (index < parent.getChildCount() && parent.getChildAt(index) != view) {
            index++;
        }
        return
                index;
    }

    // View是否被遮挡
    public static boolean isObscured(View view) {
        // First requires the whole measured size to be on screen: a view 200 px tall with only 150
        // px visible counts as obscured.
        Rect visibleRect = new Rect();
        boolean viewVisibleFlag = view.getGlobalVisibleRect(visibleRect);
        boolean visibilityHeightFlag = visibleRect.bottom - visibleRect.top >= view.getMeasuredHeight();
        boolean visibilityWidthFlag = visibleRect.right - visibleRect.left >= view.getMeasuredWidth();
        boolean visibleFlag = viewVisibleFlag && visibilityHeightFlag && visibilityWidthFlag;
        if (!visibleFlag) {
            return true;
        }
        View currentView = view;
        // Then walks up through each ViewGroup ancestor; any ancestor that is not VISIBLE hides
        // the view.
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) currentView.getParent();
            if (currentParent.getVisibility() != View.VISIBLE) {
                return true;
            }
            // Only siblings after the current view in child order are checked, as later children
            // are drawn above earlier ones by default; any overlap of on-screen rectangles counts
            // as obscuring.
            int start = indexOfChild(currentView, currentParent) + 1;
            for (int i = start; i < currentParent.getChildCount(); i++) {
                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);
                View otherView = currentParent.getChildAt(i);
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);
                if (Rect.intersects(viewRect, otherViewRect)) {
                    return true;
                }
            }
            currentView = currentParent;
        }
        // Reaching a parent that is not a ViewGroup means no ancestor or later sibling covers the
        // view.
        return false;
    }


}
