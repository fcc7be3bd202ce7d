package com.velmelio.WQDriver.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.velmelio.WQDriver.HiGoApp;
import com.velmelio.WQDriver.R;

/**
 * Base for the app's fragments. onCreateView hands inflation to the subclass's initView, and
 * onActivityCreated sets mContext and then calls initData. The helpers for starting activities,
 * loading images and building API proxies all read mContext, so they work only from
 * onActivityCreated onward. setTokenInvalid maps session-ending messages the same way as
 * BaseCompatActivity's version, but it only closes the activity list and leaves stored orders as
 * they are.
 */
public abstract class BaseFragment extends Fragment implements ExtrasContacts {
    /**
     * 上下文对象
     */
    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whatever initView returns becomes the fragment's view; returning null leaves the
        // fragment without a UI.
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // mContext is still null while initView runs, because it is assigned only here, after the
        // view already exists.
        super.onActivityCreated(savedInstanceState);
        //上下文对象
        mContext = getContext();
        //数据初始化
        initData();
    }


    /**
     * 初始化view的代码写在这个地方
     *
     * @return View
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化数据的代码写在这个地方
     */
    protected abstract void initData();

    /**
     * 快速跳转到一个activity
     *
     * @param targetActivity 目标Activity
     */
    protected void enterActivity(Class<?> targetActivity) {
        // Needs mContext, which is set only in onActivityCreated.
        Intent intent = new Intent(mContext, targetActivity);
        startActivity(intent);
    }

    /**
     * 快速跳转到一个activity
     *
     * @param targetActivity 目标Activity
     */
    protected void enterActivity(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent(mContext, targetActivity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 获取加载图片的实例
     *
     * @return 加载图片的Picasso
     */
    protected Picasso getPicasso() {
        return HiGoApp.getPicasso(mContext.getApplicationContext());
    }

    /**
     * 创建Retrofit的api代理
     *
     * @param apiInterface Api对应的接口
     * @param <T>          泛型T为接口类型
     * @return Api接口的动态代理类
     */
    protected <T> T createApi(Class<T> apiInterface) {
        // Passes the fragment's context as it is, whereas getPicasso first takes the application
        // context.
        return HiGoApp.createApi(mContext, apiInterface);
    }

    /**
     * description:token生命周期结束，关闭全部窗口
     */

    protected void setTokenInvalid(String msg) {

        int type = -1;
        // Unknown strings leave type at -1 and nothing is closed; for example "NetStop" gives 3
        // and closes the activities with R.string.NET_STOP.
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
        switch (type) {
            case 0:

                //关闭全部窗口
                HiGoApp.closeActivityFromList(mContext, getResources().getString(R.string.TOKEN_CHANGE));
                break;
            case 1:

                //关闭全部窗口
                HiGoApp.closeActivityFromList(mContext, getResources().getString(R.string.TOKEN_INVALID));
                break;
            case 2:

                //关闭全部窗口
                HiGoApp.closeActivityFromList(mContext, getResources().getString(R.string.TAXI_STOP));
                break;
            case 3:

                //关闭全部窗口
                HiGoApp.closeActivityFromList(mContext, getResources().getString(R.string.NET_STOP));
                break;
        }
    }

}
