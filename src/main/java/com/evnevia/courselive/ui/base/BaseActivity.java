package com.evnevia.courselive.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.util.LoadingDialogUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen. onCreate runs init() (before the content view, for window features),
 * sets provideContentViewId(), binds the views, creates and attaches the presenter (it may be
 * null), then runs initView(), initData() and initListener(), and finally registers with EventBus
 * when isRegisterEventBus() says so. onDestroy undoes the registration, the presenter and the
 * binding.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {
    protected T mPresenter;
    private Unbinder unbinder;
    private LoadingDialogUtils loadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setContentView(provideContentViewId());
        unbinder = ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initView();
        initData();
        initListener();
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (loadingDialog != null) {
            loadingDialog.removeRunable();
        }
    }

    protected abstract T createPresenter();

    protected abstract int provideContentViewId();

    public void init() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public boolean isRegisterEventBus() {
        return false;
    }

    public void showWaitingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogUtils(this);
        }
        loadingDialog.showLoadProgress(msg);
    }

    /**
     * Does nothing when no dialog was ever shown.
     */
    public void hideWaitingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadProgress();
        }
    }
}
