package com.velmelio.WQDriver.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v4.view.LayoutInflaterFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;
import com.velmelio.WQDriver.dao.NativeSequenceDao;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for the app's activities. onCreate registers the activity in HiGoApp's list and installs an
 * inflater factory that puts a bundled font on inflated text views. It then inflates and binds the
 * layout and calls the subclass hooks initView and initData, in that order, so subclasses supply
 * only getLayoutId and those two hooks. Page statistics are reported on resume and pause, and
 * onDestroy takes the activity out of the list. setTokenInvalid is the shared exit path when the
 * session ends: it marks all stored orders invalid and has HiGoApp close the listed activities
 * with a message.
 */
public abstract class BaseCompatActivity extends AppCompatActivity implements ExtrasContacts {
    /**
     * Loaded from the assets once per process and shared by every activity; typeface is applied to
     * EditText views and typeface1 to other TextViews.
     */
    public static Typeface typeface;
    public static Typeface typeface1;
    /**
     * 上下文对象
     */
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HiGoApp.addActivityForList(this);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getAssets(), "FZZDXJW.TTF");
        }
        if (typeface1 == null) {
            typeface1 = Typeface.createFromAsset(getAssets(), "FZZDXJW.TTF");
        }
        // The factory is set before super.onCreate because an inflater accepts only one factory
        // and AppCompat's onCreate would otherwise install its own; delegating to
        // getDelegate().createView keeps AppCompat's widget substitution.
        LayoutInflaterCompat.setFactory(LayoutInflater.from(this), new LayoutInflaterFactory() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                AppCompatDelegate delegate = getDelegate();
                View view = delegate.createView(parent, name, context, attrs);

                // EditText extends TextView, so an EditText first gets typeface1 here and then
                // typeface from the next check, which is the one that stays.
                if (view != null && view instanceof TextView) {

                    ((TextView) view).setTypeface(typeface1);

                }
                if (view != null && view instanceof EditText) {

                    ((EditText) view).setTypeface(typeface);

                }
                return view;
            }

        });
        super.onCreate(savedInstanceState);
        // Goes through the setContentView override below, so the ButterKnife binding is done
        // before initView runs.
        setContentView(getLayoutId());
        mContext = BaseCompatActivity.this;
        // Any exception from forcing portrait is swallowed, so initView and initData still run.
        try {
            setRequestedOrientation
                    (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        initView();
        initData();
    }

    /**
     * 获取当前Activity所使用的布局ID
     *
     * @return
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化View的代码写在这个地方
     */
    protected abstract void initView();

    /**
     * 初始化数据的代码写在这个地方
     */
    protected abstract void initData();

    /* (non-Javadoc)
     * @see android.support.v7.app.AppCompatActivity#setContentView(int)
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        //绑定控件
        ButterKnife.bind(this);
    }

    /**
     * 创建Retrofit的api代理
     *
     * @param apiInterface Api对应的接口
     * @param <T>          泛型T为接口类型
     * @return Api接口的动态代理类
     */
    protected <T> T createApi(Class<T> apiInterface) {
        return HiGoApp.createApi(getApplicationContext(), apiInterface);
    }

    /**
     * 获取加载图片的实例
     *
     * @return
     */
    protected Picasso getPicasso() {
        return HiGoApp.getPicasso(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        HiGoApp.removeActivityFromList(this);
        super.onDestroy();
    }

    /**
     * description:token生命周期结束，清空订单表
     */

    public void setTokenInvalid(String msg) {

        NativeSequenceDao nativeSequenceDao = new NativeSequenceDao(getApplicationContext());
        int type = -1;
        // Maps the four session-ending messages to a type. Any other string leaves type at -1 and
        // the second switch does nothing, while a null msg makes the String switch throw
        // NullPointerException. For example "TaxiStop" gives type 2, which invalidates all orders
        // and closes the activities with R.string.TAXI_STOP.
        switch (msg) {
            case TOKEN_CHANGE:
                type = 0;
                break;
            case "TokenInvalid":
                type = 1;
                break;
            case "TaxiStop":
                type = 2;
                break;
            case "NetStop":
                type = 3;
                break;
        }
        // Each matched case runs the same two steps in the same order, clearing order data before
        // closing windows; only the string resource passed to closeActivityFromList differs.
        switch (type) {
            case 0:
                //数据清空
                nativeSequenceDao.updateAllOrderInvalid();
                //关闭全部窗口
                HiGoApp.closeActivityFromList(this, getResources().getString(R.string.TOKEN_CHANGE));
                break;
            case 1:
                //数据清空
                nativeSequenceDao.updateAllOrderInvalid();
                //关闭全部窗口
                HiGoApp.closeActivityFromList(this, getResources().getString(R.string.TOKEN_INVALID));
                break;
            case 2:
                //数据清空
                nativeSequenceDao.updateAllOrderInvalid();
                //关闭全部窗口
                HiGoApp.closeActivityFromList(this, getResources().getString(R.string.TAXI_STOP));
                break;
            case 3:
                //数据清空
                nativeSequenceDao.updateAllOrderInvalid();
                //关闭全部窗口
                HiGoApp.closeActivityFromList(this, getResources().getString(R.string.NET_STOP));
                break;
        }


    }
}
