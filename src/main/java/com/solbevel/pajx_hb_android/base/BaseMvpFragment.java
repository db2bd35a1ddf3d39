/*
 * Fragment version of the activity base classes. onCreate reads the arguments; onCreateView then
 * inflates and binds the layout, attaches a new presenter, wires the optional back button, and
 * runs initData and initView in that order. Toolbar helpers search only the fragment's own root
 * view. Roles, web pages, loading and error handling are forwarded to the host activity, which
 * must be a BaseActivity. Sharing its package lets the fragment call that activity's protected and
 * package-private members.
 */
package com.solbevel.pajx_hb_android.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solbevel.pajx_hb_android.R;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_hb_android.mvp.view.IBaseView;

import butterknife.ButterKnife;

/**
 * Fragment 基类：loadArguments → 布局与绑定 → presenter → 标题栏 → initData → initView；
 * 角色、网页、加载框等交给所在的 BaseActivity
 */
public abstract class BaseMvpFragment<P extends GetDataPresenterImpl> extends Fragment implements IBaseView {

    /**
     * Set in onAttach, so it is available from onCreate onwards.
     */
    protected Context context;
    protected P presenter;
    protected StatusLayoutManager statusLayoutManager;
    /**
     * Assigned in onCreateView; setToolbarTitle and setRightText read it, so they must not be
     * called before the view exists.
     */
    private View rootView;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    protected void loadArguments() {
    }

    protected void initData() {
    }

    protected boolean isShowBack() {
        return true;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    protected void handleBack() {
        requireActivity().onBackPressed();
    }

    protected void handleEvent() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // A new presenter is created and attached on every onCreateView, using the Context saved
        // in onAttach.
        presenter = createPresenter();
        presenter.attachView(this, context);
        // The back button is optional: when the layout has no base_back, isShowBack and handleBack
        // have no effect.
        View back = rootView.findViewById(R.id.base_back);
        if (back != null) {
            back.setVisibility(isShowBack() ? View.VISIBLE : View.GONE);
            back.setOnClickListener(v -> handleBack());
        }
        // initData runs before initView, and both run after the presenter exists.
        initData();
        initView(rootView, savedInstanceState);
        return rootView;
    }

    protected void setToolbarTitle(String title) {
        TextView titleView = rootView.findViewById(R.id.base_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected TextView setRightText(String text) {
        TextView rightText = rootView.findViewById(R.id.base_right_text);
        if (rightText != null) {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
        }
        return rightText;
    }

    protected void initStatusLayout(View target) {
        statusLayoutManager = new StatusLayoutManager(target, 0);
    }

    private BaseActivity host() {
        // Casts the host activity; every forwarder below needs the fragment to be attached to a
        // BaseActivity.
        return (BaseActivity) getActivity();
    }

    protected UserRoleBean getUserRole() {
        return host().getUserRole();
    }

    protected boolean isManager() {
        return host().isManager();
    }

    protected int getStatusBarHeight() {
        return host().getStatusBarHeight();
    }

    protected void startWebActivity(String title, String url, String shareUrl, String type, String shareImg, String shareDesc) {
        host().startWebActivity(title, url, shareUrl, type, shareImg, shareDesc);
    }

    protected void handleTokenExpired(Context context) {
        host().handleTokenExpired(context);
    }

    @Override
    public void showLoading(String msg) {
        // Only the two loading forwarders check for a missing host, so they can be called from
        // callbacks that arrive after detach.
        if (host() != null) {
            host().showLoading(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (host() != null) {
            host().hideLoading();
        }
    }

    @Override
    public void onRequestError(String msg, int code, String tag) {
        // Uses the host's shared policy, so code 300 sends the user back to login.
        host().showRequestError(msg, code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached in onDestroy, not onDestroyView.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
