/*
 * Adds presenter and model creation to BaseFragment. onCreate builds them from the subclass's
 * first and second type arguments, attaches the model and this fragment to the presenter, then
 * calls loadData(). onDestroy detaches the presenter after the base cleanup.
 */
package com.telrinix.learn.organ.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telrinix.learn.organ.mvp.base.BaseModel;
import com.telrinix.learn.organ.mvp.base.BasePresenter;
import com.telrinix.learn.organ.utils.GenericTypeResolver;

public abstract class BaseMVPFragment<T extends BasePresenter, M extends BaseModel> extends BaseFragment {
    protected T mPresenter;
    protected M mModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 动态创建的参数类型中第一个参数就是Presenter子类，第二个参数就是Model子类
        mPresenter = (T) GenericTypeResolver.newInstanceAt(this, 0);
        mModel = (M) GenericTypeResolver.newInstanceAt(this, 1);
        // Presenter持有Model，在P层操作M层，然后在P层更新UI
        mPresenter.onAttach(mModel, this);
        // Runs in onCreate, before onCreateView, so bound views do not exist yet when loadData()
        // executes.
        loadData();
    }

    /**
     * 加载数据
     * （只执行一次）
     */
    protected abstract void loadData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
