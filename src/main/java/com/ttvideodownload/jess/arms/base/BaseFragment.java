/*
 * Gives each page fragment its injected presenter, its view binding and, when it declares
 * subscribers, an EventBus subscription, all tied to the fragment lifecycle. Subclasses supply the
 * injection, the view and the data loading. The bindings are released in onDestroyView, and the
 * subscription and presenter in onDestroy. A fragment whose view is torn down and rebuilt
 * therefore binds again without registering on the bus a second time.
 */
package com.ttvideodownload.jess.arms.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.mvp.IPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the fragments. onCreate runs setupFragmentComponent and the EventBus registration (only
 * for a page with @Subscribe methods); the view comes from initView, and once it is bound,
 * initData runs.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment {
    /**
     * Simple name of the concrete subclass, not of BaseFragment.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Holds the same activity as mActivity; both are set in onAttach and stay set after the
     * fragment detaches.
     */
    protected Activity mContext;
    protected Activity mActivity;
    protected P mPresenter;
    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private Unbinder mUnbinder;
    private boolean mUsesEventBus;

    public abstract void setupFragmentComponent(@NonNull AppComponent appComponent);

    public abstract View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * Data handed to the page from outside; nothing is passed by default.
     */
    public void setData(@Nullable Object data) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = requireActivity();
        mContext = mActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must be a BaseApplication, or this cast throws. The call runs before any
        // view exists, so whatever the component injects is in place before initView and initData.
        setupFragmentComponent(((BaseApplication) requireActivity().getApplication()).getAppComponent());
        mUsesEventBus = BaseActivity.hasSubscriber(getClass());
        if (mUsesEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If initView returns null, the fragment has no view and onViewCreated is not called.
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only after initView has returned, so anything bindViews sets up is ready
        // in initData but not inside initView.
        mUnbinder = BaseActivity.bindViews(this, view);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no view was created, or when it has already been unbound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUsesEventBus) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            // The presenter releases its model here. The field is then cleared so that a second
            // destroy does nothing.
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }
}
