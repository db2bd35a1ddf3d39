/*
 * Subclasses decide what identifies an item through getKey and what is shown through getName. The
 * selected list is kept by reference rather than copied, so the caller edits that list and rebinds
 * to update the icons.
 */
package com.solbevel.pajx_hb_android.adapter.notice;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.solbevel.pajx_hb_android.R;

import java.util.List;

/**
 * 带勾选图标的名单：选中与否按 getKey 在 selected 中查找，点勾选图标回调 OnCheckListener
 */
public abstract class CheckAdapter<T> extends BaseAdapter<T> {
    private List<T> selected;
    private OnCheckListener<T> onCheckListener;

    public CheckAdapter(Context context, int layoutId, List<T> data, List<T> selected) {
        super(context, layoutId, data);
        this.selected = selected;
    }

    protected abstract String getKey(T item);

    protected abstract String getName(T item);

    public void setOnCheckListener(OnCheckListener<T> onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    private boolean isSelected(T item) {
        for (T bean : selected) {
            // This is a linear scan for every bound row, and TextUtils.equals also counts two null
            // keys as equal.
            if (TextUtils.equals(getKey(bean), getKey(item))) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convert(ViewHolder holder, T item, int position) {
        holder.setText(R.id.tv_name, getName(item));
        ImageView ivCheck = holder.getView(R.id.iv_check);
        boolean checked = isSelected(item);
        ivCheck.setImageResource(checked ? R.drawable.notice_check_select : R.drawable.notice_check);
        // checked is captured when the row is bound, so the listener receives the state shown on
        // screen. The icon does not change until the caller updates selected and refreshes the
        // list.
        ivCheck.setOnClickListener(v -> {
            if (onCheckListener != null) {
                onCheckListener.onCheck(ivCheck, checked, item);
            }
        });
    }

    public interface OnCheckListener<T> {
        void onCheck(ImageView view, boolean isChecked, T bean);
    }
}
