/*
 * Adds a presenter to BaseActivity. It is created and attached in onViewsBound, so initData and
 * initViews can already use it. Request errors go to showRequestError, and the view is detached in
 * onDestroy.
 */
package com.solbevel.pajx_hb_android.base;

import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.mvp.view.IBaseView;

/**
 * 带 presenter 的页面基类：请求结果的默认处理
 */
public abstract class BaseMvpActivity<P extends GetDataPresenterImpl> extends BaseActivity implements IBaseView {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    void onViewsBound() {
        presenter = createPresenter();
        // Attached with this activity as both the view and the Context.
        presenter.attachView(this, this);
    }

    @Override
    public void onRequestError(String msg, int code, String tag) {
        showRequestError(msg, code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
