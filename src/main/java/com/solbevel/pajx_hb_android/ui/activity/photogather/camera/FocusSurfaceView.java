/*
 * Draws a centred 5:7 crop frame over a SurfaceView and dims everything around it. It also cuts
 * the matching region out of a captured bitmap. onSizeChanged computes the frame rectangle, and
 * both onDraw and getCropBitmap read it, so the frame shown and the part cut out always agree.
 */
package com.solbevel.pajx_hb_android.ui.activity.photogather.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Camera preview with an ID-photo crop frame (5:7, centred) drawn over it; the area outside the
 * frame is dimmed. Touches are left to the activity (focus and zoom).
 */
public class FocusSurfaceView extends SurfaceView {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frameRect = new RectF();

    public FocusSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SurfaceView skips onDraw by default; without this line the mask and frame would never
        // appear.
        setWillNotDraw(false);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // The outline is 2 dp wide, scaled to pixels by the screen density.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame starts at 60% of the width with a 5:7 shape and is shrunk to 80% of the height
        // when it would be taller. For example, 1080x1920 gives 648x907.2, which fits. 1920x1080
        // gives 1152x1612.8, which is over 864, so it becomes 617.1x864.
        float frameWidth = w * 0.6f;
        float frameHeight = frameWidth * 7 / 5;
        if (frameHeight > h * 0.8f) {
            frameHeight = h * 0.8f;
            frameWidth = frameHeight * 5 / 7;
        }
        frameRect.set((w - frameWidth) / 2, (h - frameHeight) / 2, (w + frameWidth) / 2, (h + frameHeight) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Four strips above, below, left and right of the frame cover the rest of the view without
        // overlapping, so the dimming is even.
        canvas.drawRect(0, 0, w, frameRect.top, maskPaint);
        canvas.drawRect(0, frameRect.bottom, w, h, maskPaint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect.right, frameRect.top, w, frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect, framePaint);
    }

    /**
     * The part of the photo under the crop frame. The view has the photo's aspect ratio, so view
     * coordinates scale linearly onto the photo.
     */
    public Bitmap getCropBitmap(Bitmap bitmap) {
        float scaleX = (float) bitmap.getWidth() / getWidth();
        float scaleY = (float) bitmap.getHeight() / getHeight();
        // For a 3000 px-wide photo in a 1080 px-wide view, scaleX is about 2.78, so a frame left
        // of 216 maps to 600.
        int left = Math.round(frameRect.left * scaleX);
        int top = Math.round(frameRect.top * scaleY);
        // Rounding could push the region past the bitmap edge by a pixel; the min keeps it inside.
        int width = Math.min(Math.round(frameRect.width() * scaleX), bitmap.getWidth() - left);
        int height = Math.min(Math.round(frameRect.height() * scaleY), bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
