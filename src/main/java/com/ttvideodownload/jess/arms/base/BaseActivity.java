/*
 * Base for presenter-driven pages. It hands the subclass the AppComponent from BaseApplication so
 * the page can inject its presenter through BaseActivity_MembersInjector. It registers with
 * EventBus only when a @Subscribe method exists in its class chain, and binds views through
 * generated binding classes found by reflection. onDestroy undoes the binding and the registration
 * and releases the presenter.
 */
package com.ttvideodownload.jess.arms.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.ttvideodownload.jess.arms.di.component.AppComponent;
import com.ttvideodownload.jess.arms.mvp.IPresenter;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the activities. onCreate runs, in order: setupActivityComponent, the EventBus
 * registration (only for a page with @Subscribe methods), initView, setContentView with the
 * layout it returns and the view binding, then initData.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    /**
     * getClass runs on the actual instance, so the tag is the concrete page's simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    protected P mPresenter;
    private Unbinder mUnbinder;
    private boolean mUsesEventBus;

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    /**
     * Returns the layout to show, or 0 to set none.
     */
    public abstract int initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Runs first so mPresenter is set before initView and initData, which may use it.
        setupActivityComponent(((BaseApplication) getApplication()).getAppComponent());
        mUsesEventBus = hasSubscriber(getClass());
        if (mUsesEventBus) {
            EventBus.getDefault().register(this);
        }
        int layoutResID = initView(savedInstanceState);
        if (layoutResID != 0) {
            setContentView(layoutResID);
            // Binding follows setContentView because the decor view holds the layout's views only
            // after that call.
            mUnbinder = bindViews(this, getWindow().getDecorView());
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (mUsesEventBus) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            // The presenter is told first, then the field is dropped so the page no longer reaches
            // it.
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    public void setStatusBarColor(Activity activity, @ColorRes int statusBarColor, @ColorRes int navigationBarColor) {
        Window window = activity.getWindow();
        // The system bar colours below take effect only when the window draws the bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
        window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColor));
    }

    /**
     * Binds the target's @BindView fields through the nearest generated <class>_ViewBinding.
     */
    static Unbinder bindViews(Object target, View source) {
        // Walks from the concrete class up through its superclasses until the first class whose
        // name starts with "android". A page with no binding of its own therefore uses its nearest
        // parent's.
        for (Class<?> cls = target.getClass(); !cls.getName().startsWith("android"); cls = cls.getSuperclass()) {
            try {
                Class<?> bindingClass = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
                return (Unbinder) bindingClass.getConstructor(cls, View.class).newInstance(target, source);
            } catch (ClassNotFoundException e) {
                // No binding for this class: try its superclass.
            } catch (ReflectiveOperationException e) {
                // A missing class means "try the parent", but any other reflection failure stops
                // the page.
                throw new RuntimeException("Unable to bind views for " + cls.getName(), e);
            }
        }
        // With no binding anywhere in the chain, unbinding in onDestroy does nothing.
        return Unbinder.EMPTY;
    }

    static boolean hasSubscriber(Class<?> cls) {
        // getDeclaredMethods sees only each class's own methods, private ones included, so the
        // loop walks up the chain with the same stop rule as bindViews.
        for (; !cls.getName().startsWith("android"); cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
