/*
 * Flips through one-line text items, one every 3 seconds, once startWithList has built a TextView
 * per item. Each row reports its index to an optional click listener, and flipping runs only when
 * there is more than one item.
 */
package com.solbevel.pajx_hb_android.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Collections;
import java.util.List;

/**
 * 滚动公告：一行一条，多条时每 3 秒切换到下一条
 */
public class MarqueeView extends ViewFlipper {

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is 3000 ms, but startWithList decides whether flipping runs at all.
        setFlipInterval(3000);
    }

    public void startWithText(String text) {
        startWithList(Collections.singletonList(text));
    }

    public void startWithList(List<String> texts) {
        // Stopping and clearing first lets the list be replaced at any time without leftover rows
        // or a running flip.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            // The index is copied per row so each click handler reports its own position.
            int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(texts.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            });
            addView(textView);
        }
        // A single item stays still, and an empty list leaves no children.
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
