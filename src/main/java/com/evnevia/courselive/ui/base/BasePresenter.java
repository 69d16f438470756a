package com.evnevia.courselive.ui.base;

/**
 * Second name for the presenter base. All members live in ui.common.activity.BasePresenter, so a
 * presenter of either name fits BaseActivity and BaseFragment.
 */
public abstract class BasePresenter<V> extends com.evnevia.courselive.ui.common.activity.BasePresenter<V> {
}
