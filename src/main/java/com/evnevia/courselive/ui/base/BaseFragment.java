package com.evnevia.courselive.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evnevia.courselive.ui.common.activity.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab pages. onCreateView inflates provideContentViewId(), binds the views, creates
 * and attaches the presenter (it may be null), runs initView(view) and initListener(), then
 * registers with EventBus when isRegisterEventBus() says so. onDestroyView undoes all of it, so a
 * recreated view registers again cleanly.
 */
public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment {
    protected T mPresenter;
    private Unbinder unbinder;

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(provideContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initView(view);
        initListener();
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected abstract T createPresenter();

    protected abstract int provideContentViewId();

    public void initView(View view) {
    }

    public void initListener() {
    }

    public boolean isRegisterEventBus() {
        return false;
    }
}
