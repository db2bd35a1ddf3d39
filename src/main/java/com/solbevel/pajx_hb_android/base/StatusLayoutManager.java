/*
 * Swaps a target view with a status panel placed beside it. The constructor inflates the panel,
 * hides it and inserts it into the target's parent directly after the target. show and reset then
 * switch the visibility of the two views.
 */
package com.solbevel.pajx_hb_android.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_hb_android.R;

/**
 * 状态布局：在目标视图的位置显示空数据、错误或网络异常，reset 恢复目标视图
 */
public class StatusLayoutManager {

    private final View target;
    private final View statusView;

    public StatusLayoutManager(View target, int layoutId) {
        this.target = target;
        // The target must already have a ViewGroup parent; each new manager adds another panel to
        // that parent.
        ViewGroup parent = (ViewGroup) target.getParent();
        statusView = LayoutInflater.from(target.getContext())
                .inflate(layoutId == 0 ? R.layout.layout_status : layoutId, parent, false);
        statusView.setVisibility(View.GONE);
        // Reusing the target's layout params gives the panel the same place and size as the
        // target.
        parent.addView(statusView, parent.indexOfChild(target) + 1, target.getLayoutParams());
    }

    public void reset() {
        statusView.setVisibility(View.GONE);
        target.setVisibility(View.VISIBLE);
    }

    public void showEmpty(String msg) {
        show(R.mipmap.status_empty, msg);
    }

    public void showError(String msg) {
        show(R.mipmap.status_error, msg);
    }

    public void showServiceError() {
        show(R.mipmap.status_net, "连接失败");
    }

    private void show(int imageRes, String msg) {
        ((ImageView) statusView.findViewById(R.id.iv_status_img)).setImageResource(imageRes);
        ((TextView) statusView.findViewById(R.id.tv_status_title)).setText(msg);
        target.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }
}
