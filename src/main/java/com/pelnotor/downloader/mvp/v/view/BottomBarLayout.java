package com.pelnotor.downloader.mvp.v.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Bottom tab bar tied to a pager. Child i is the tab of page i (hidden tabs keep their index).
 * Tapping a tab shows its page; every page change marks its tab selected and tells the listener.
 * Tapping the tab already selected tells the listener with both positions equal.
 */
public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBar bottomBarItem, int previousPosition, int currentPosition);
    }

    private ViewPager viewPager;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentPosition;

    public BottomBarLayout(Context context) {
        super(context);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setViewPager(NoScrollViewPager viewPager) {
        this.viewPager = viewPager;
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentPosition) {
                        select(position);
                    } else {
                        BottomBarLayout.this.viewPager.setCurrentItem(position, false);
                    }
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        currentPosition = viewPager.getCurrentItem();
        markSelected(currentPosition);
    }

    private void select(int position) {
        int previousPosition = currentPosition;
        currentPosition = position;
        markSelected(position);
        if (onItemSelectedListener != null && position < getChildCount()) {
            onItemSelectedListener.onItemSelected((BottomBar) getChildAt(position), previousPosition, position);
        }
    }

    private void markSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
