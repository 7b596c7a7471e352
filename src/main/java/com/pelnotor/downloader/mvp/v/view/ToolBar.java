/*
 * Title bar view with a back area, a left icon or text, a title, a right icon or text and a
 * divider. The two constructors that take attributes first read the toolBar styleable into fields,
 * then inflate toolbar_title into this view and apply those fields to the children. The setters
 * then change the children directly. The one-argument constructor does neither, so its child
 * references stay null and the setters need one of the other constructors.
 */
package com.pelnotor.downloader.mvp.v.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.pelnotor.downloader.R;

public class ToolBar extends LinearLayout {

    private String midTxt;
    private String leftTxt;
    @DrawableRes
    private int leftIcon, rightIcon;
    private boolean isVisibleLeft, isVisibleDivider;
    private int rightTxtColor, leftTxtColor;
    private String rightTxt;

    private ImageView mRightIv, mLeftIv;
    private TextView mRightTxt;
    private RelativeLayout toolbarBack;

    private TextView mMidTxt,mLeftTv;
    private View mDividerLine;
    private View mToolBar;


    public ToolBar(Context context) {
        super(context);
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initView(context);
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initView(context);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Attributes are read by index within R.styleable.toolBar, so these numbers must match the
        // attribute order in that declaration.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.toolBar);
        midTxt = ta.getString(3);
        rightTxt = ta.getString(6);
        isVisibleLeft = ta.getBoolean(8, true);
        // 0 means unset, and initView applies only non-zero colors, so a fully transparent color
        // attribute acts like no color.
        rightTxtColor = ta.getColor(5, 0);
        leftTxtColor = ta.getColor(1, 0);
        isVisibleDivider = ta.getBoolean(7, false);
        leftTxt = ta.getString(2);
        // -1 marks no icon attribute; initView then keeps the drawable that the layout defines.
        leftIcon = ta.getResourceId(0, -1);
        rightIcon = ta.getResourceId(4, -1);
        ta.recycle();
    }

    private void initView(Context context) {
        // With this as root the layout is attached here and inflate returns the ToolBar itself, so
        // mToolBar is this view.
        mToolBar = LayoutInflater.from(context).inflate(R.layout.toolbar_title, this);
        toolbarBack = mToolBar.findViewById(R.id.toolbar_back);
        mLeftIv = mToolBar.findViewById(R.id.iv_left);
        mLeftTv = mToolBar.findViewById(R.id.tv_left);
        mRightIv = mToolBar.findViewById(R.id.iv_right);
        mMidTxt = mToolBar.findViewById(R.id.toolbar_title);
        mRightTxt = mToolBar.findViewById(R.id.tv_right);
        mDividerLine = mToolBar.findViewById(R.id.v_line);

        toolbarBack.setVisibility(isVisibleLeft ? VISIBLE : GONE);

        // Left text replaces the left icon: with leftTxt "Cancel" only that label shows, even if
        // leftIcon is also set.
        if (leftTxt != null) {
            mLeftIv.setVisibility(GONE);
            mLeftTv.setVisibility(VISIBLE);
            mLeftTv.setText(leftTxt);
        }

        if (leftIcon != -1) {
            mLeftIv.setImageResource(leftIcon);
        }

        if (midTxt != null) {
            mMidTxt.setText(midTxt);
        }

        if (rightTxt != null) {
            mRightTxt.setText(rightTxt);
        }

        if (rightTxtColor != 0) {
            mRightTxt.setTextColor(rightTxtColor);
        }

        if (leftTxtColor != 0) {
            mLeftTv.setTextColor(leftTxtColor);
        }

        if (rightIcon != -1) {
            mRightIv.setImageResource(rightIcon);
        }
        mDividerLine.setVisibility(isVisibleDivider ? VISIBLE : GONE);
    }


    public String getRightTxt() throws Throwable {
        return mRightTxt.getText().toString();
    }

    public TextView getmMidTxt() {
        return mMidTxt;
    }

    public void setLeftIv(@DrawableRes int leftIconId) {
        mLeftIv.setImageResource(leftIconId);
    }

    /**
     * The listener is on the whole back container, so taps on the left text trigger it too.
     */
    public void setLeftIvClick(OnClickListener onClickListener) {
        toolbarBack.setOnClickListener(onClickListener);
    }

    /**
     * Toggles only the icon; the back container and any left text keep their visibility.
     */
    public void setLeftVisible(boolean isVisible) {
        mLeftIv.setVisibility(isVisible ? VISIBLE : GONE);
    }
    public void setMidTxt(@StringRes int midTxtId) {
        mMidTxt.setText(midTxtId);
    }

    public void setRightIv(@DrawableRes int rightIconId) {
        mRightIv.setImageResource(rightIconId);
    }

    public void setRightIvClick(OnClickListener onClickListener) {
        mRightIv.setOnClickListener(onClickListener);
    }

    public void setRightStyle() {
        mRightTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mRightIv.setVisibility(GONE);
        // A plain number here is in scaled pixels, so this is 14sp.
        mRightTxt.setTextSize(14);
    }

    public void setRightTxt(String rightTxtMsg) {
        mRightTxt.setText(rightTxtMsg);
    }

    public void setRightTxtClick(OnClickListener onClickListener) {
        mRightTxt.setOnClickListener(onClickListener);
    }

    public void setRightVisible(boolean isVisible) {
        mRightIv.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setTitleRightIcon(int dropResId) {
        Drawable drawable = getResources().getDrawable(dropResId);
        // Puts the drawable at the end side of the title at its intrinsic size.
        mMidTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setToolBarColor (@ColorRes int colorId){
        // Since mToolBar is this view, the color fills the whole bar.
        mToolBar.setBackgroundColor(getResources().getColor(colorId));
    }

    public void setMidTxt(String midTxt) {
        mMidTxt.setText(midTxt);
    }

}
