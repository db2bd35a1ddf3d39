// Stand-in for the rcw popup library (not served by any registry): only the members the app calls.
package com.rcw.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down with a titled block of option chips per FilterBean, columnCount chips a row. One chip per group
 * is checked; checking another reports every group's choice ("typeName-optionName") to the monitor.
 * The builder's colour fills the content; its drawable is the window background.
 */
public class FlowPopupWindow extends PopupWindow {

    private final Context context;
    private final List<FilterBean> filters;
    private final boolean dim;
    private FlowPopupMonitor monitor;

    private FlowPopupWindow(Builder builder) {
        super(builder.context);
        context = builder.context;
        filters = builder.filters;
        dim = builder.dim;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(12), 0, dp(12), dp(12));
        content.setBackgroundColor(context.getColor(builder.backgroundColor));
        for (FilterBean filter : filters) {
            addGroup(content, filter, builder.columnCount);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getDrawable(builder.backgroundDrawable));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setFlowPopupMonitor(FlowPopupMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (dim) {
            View root = getContentView().getRootView();
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f;
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, lp);
        }
    }

    private void addGroup(LinearLayout content, FilterBean filter, int columns) {
        TextView title = new TextView(context);
        title.setText(filter.getTypeName());
        title.setPadding(0, dp(10), 0, dp(4));
        content.addView(title);
        List<TextView> chips = new ArrayList<>();
        LinearLayout row = null;
        for (FilterBean.TableMode tab : filter.getTabs()) {
            if (chips.size() % columns == 0) {
                row = new LinearLayout(context);
                row.setWeightSum(columns);
                content.addView(row);
            }
            TextView chip = new TextView(context);
            chip.setText(tab.getName());
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(0, dp(6), 0, dp(6));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(dp(4), dp(4), dp(4), dp(4));
            row.addView(chip, lp);
            chips.add(chip);
            chip.setOnClickListener(v -> {
                if (!isChecked(filter, tab)) {
                    filter.setSelected(tab);
                    showChecked(filter, chips);
                    monitor.onFilterSelected(getSelectedFilters());
                }
            });
        }
        showChecked(filter, chips);
    }

    private static boolean isChecked(FilterBean filter, FilterBean.TableMode tab) {
        return filter.getSelected() != null && tab.getName().equals(filter.getSelected().getName());
    }

    private void showChecked(FilterBean filter, List<TextView> chips) {
        for (int i = 0; i < chips.size(); i++) {
            boolean checked = isChecked(filter, filter.getTabs().get(i));
            chips.get(i).setSelected(checked);
            chips.get(i).setBackgroundColor(checked ? 0xFF3F8EF7 : 0xFFF2F2F2);
            chips.get(i).setTextColor(checked ? Color.WHITE : 0xFF333333);
        }
    }

    private List<String> getSelectedFilters() {
        List<String> result = new ArrayList<>();
        for (FilterBean filter : filters) {
            result.add(filter.getTypeName() + "-" + filter.getSelected().getName());
        }
        return result;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    public interface FlowPopupMonitor {
        void onFilterSelected(List<String> filters);
    }

    public static class Builder {
        private final Context context;
        private List<FilterBean> filters;
        private int backgroundColor;
        private int backgroundDrawable;
        private int columnCount = 3;
        private boolean dim;

        public Builder(Context context) {
            this.context = context;
        }

        public void setFilterList(List<FilterBean> filters) {
            this.filters = filters;
        }

        public void setBackgroundColor(int colorRes) {
            backgroundColor = colorRes;
        }

        public void setBackgroundDrawable(int drawableRes) {
            backgroundDrawable = drawableRes;
        }

        public void setColumnCount(int columnCount) {
            this.columnCount = columnCount;
        }

        public void enableDim() {
            dim = true;
        }

        public FlowPopupWindow build() {
            return new FlowPopupWindow(this);
        }
    }
}
