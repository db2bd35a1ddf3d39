package com.solbevel.pajx_hb_android.ui.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_hb_android.R;

/**
 * 列表分割线：颜色、高度（dp）、左侧缩进（dp）
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;

    public LinearItemDecoration(Context context) {
        this(context, 1.0F, 1);
    }

    public LinearItemDecoration(Context context, float height, int orientation) {
        this(context, context.getResources().getColor(R.color.bg_line), height, 0, orientation);
    }

    public LinearItemDecoration(Context context, int color, float height, int paddingLeft, int type) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(color);
        this.height = Math.max(1, (int) (height * density));
        this.paddingLeft = (int) (paddingLeft * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft() + paddingLeft, child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + height, paint);
        }
    }
}
