package com.telrinix.learn.organ.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telrinix.learn.organ.mvp.base.BaseModel;
import com.telrinix.learn.organ.mvp.base.BasePresenter;
import com.telrinix.learn.organ.utils.GenericTypeResolver;

/**
 * Type argument 0 is created as the Presenter and argument 1 as the Model, so subclasses must keep
 * this order.
 */
public abstract class BaseMVPACtivity<T extends BasePresenter, M extends BaseModel> extends BaseActivity {
    protected T mPresenter;
    protected M mModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 动态创建的参数类型中第一个参数就是Presenter子类，第二个参数就是Model子类
        mPresenter = (T) GenericTypeResolver.newInstanceAt(this, 0);
        mModel = (M) GenericTypeResolver.newInstanceAt(this, 1);
        // Presenter持有Model，在P层操作M层，然后在P层更新UI
        // Attached before super.onCreate, so listeners set in initView()/run() can use it.
        mPresenter.onAttach(mModel, this);
        super.onCreate(savedInstanceState);
        // Runs after initView() and run(), which read the extras and find the views it uses.
        loadData();
    }

    /**
     * 加载数据
     * （只执行一次）
     */
    protected abstract void loadData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }
}
