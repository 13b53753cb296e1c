/*
 * Clips the ImageView's own drawing to a rounded rectangle covering the whole view. The corner
 * radius is 6 dp, converted to pixels at construction.
 */
package com.bravodex.hstvideo.swip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：按圆角矩形裁剪后再绘制图片。
 */
public class ECRoundAngleImageView extends ImageView {

    private static final int DEFAULT_RADIUS_DP = 6;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public ECRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The radius is capped at half the shorter side: at density 2 the radius is 12 px, and a
        // 100x10 view gets r = 5, so opposite corners never overlap.
        float r = Math.min(radius, Math.min(w, h) / 2f);
        clipPath.reset();
        rect.set(0, 0, w, h);
        clipPath.addRoundRect(rect, r, r, Path.Direction.CW);
        // Restoring to the saved count removes the clip again once the image has been drawn.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
