/*
 * Draws a circular km/h speedometer with a pointer. The dial has 72 positions 5 degrees apart,
 * measured clockwise from the right-hand side. Positions 10 to 25 form a blank gap at the bottom,
 * and the scale runs from 0 at position 26, up round the top, to 220 at position 9. onSizeChanged
 * derives the radius and tick lengths that every draw pass uses, so it must run before onDraw.
 * onDraw paints the ticks and labels, the coloured bands, the unit text and the pointer, in that
 * order, and setPointerAngle takes a position index, not degrees, and repaints.
 */
package com.bravodex.checktwo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * <h1>圆形仪表盘</h1>
 */

public class EngineView extends View {

    /**
     * Pointer position as a dial index, where degrees = index × 5; 26 is the 0 km/h mark.
     */
    private float redline = 26;//指针位置
    float width, height;
    private Paint mPaint;
    private Paint numPaint;
    private Paint pointerPaint;
    private Paint arcPaint;

    /**
     * Band colours: defaultLineColor for indices 26–37, blueColor for 38–70, redColor for the
     * rest. drawScale, drawArc and setPointerAngle all follow this split.
     */
    private int defaultLineColor = 0xff80bd9e;
    private int redColor = 0xffb32125;
    private int blueColor = 0xff51738c;


    private RectF mBounds;
    private float radius;
    private float smallLength;
    private float largeLength;

    public EngineView(Context context) {
        super(context);
        init();
    }

    public EngineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EngineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);

        numPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numPaint.setAntiAlias(true);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setAntiAlias(true);
        pointerPaint.setStrokeWidth(2);
        pointerPaint.setColor(defaultLineColor);


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle holds the view bounds at the new size.
        mBounds = new RectF(0, 0, w, h);

        // Width and height are taken from the bounds, so they equal w and h.
        width = mBounds.right - mBounds.left;
        height = mBounds.bottom - mBounds.top;
        // The radius fits the smaller side with a 2 px margin. Example: a 300×400 view gives
        // radius 148, smallLength 148/15+17 ≈ 26.9, largeLength ≈ 33.7 and an arc stroke of ≈
        // 21.9.
        if (width < height) {
            radius = width / 2 - 2;
        } else {
            radius = height / 2 - 2;
        }
        smallLength = radius / 15 + 17;
        largeLength = smallLength * 2 - 20;
        arcPaint.setStrokeWidth(smallLength - 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制刻度盘
        drawScale(canvas);

        drawArc(canvas);

        drawUnit(canvas);

        //绘制指针
        drawPointer(canvas);
    }


    /**
     * 绘制刻度盘
     *
     * @param canvas
     */
    private void drawScale(Canvas canvas) {

        // Text size and colours are set again on every pass, because drawUnit leaves numPaint
        // black and larger.
        numPaint.setTextSize(getWidth() / 20);
        for (int i = 0; i < 72; i++) {
            // Indices 10 to 25 (50° to 125°) are skipped, leaving the gap at the bottom.
            if (i > 9 && i <= 25) {

            } else {
                //绘制刻度
                if (i > 25 && i <= 37) {
                    mPaint.setColor(defaultLineColor);
                    numPaint.setColor(defaultLineColor);
                } else if (i > 37 && i <= 70) {
                    mPaint.setColor(blueColor);
                    numPaint.setColor(blueColor);
                } else {
                    mPaint.setColor(redColor);
                    numPaint.setColor(redColor);
                }
                // Outer end of the tick on the circle of the given radius, relative to the centre;
                // with y pointing down, growing angles turn clockwise.
                float cx = radius * (float) Math.cos(Math.PI / 180 * i * (float) 5);//圆心到刻度最外层的x
                float cy = radius * (float) Math.sin(Math.PI / 180 * i * (float) 5);//圆心到刻度最外层的y
                float dx, dy;
                if (i <= 9) {
                    // Below the gap, every fifth tick (i = 4 and 9) is long and labelled
                    // (i+1)/5×20+180, which gives 200 and 220.
                    if ((i + 1) % 5 == 0) {
                        dx = cx - largeLength * (float) Math.cos(Math.PI / 180 * i * (float) 5);//较长刻度x
                        dy = cy - largeLength * (float) Math.sin(Math.PI / 180 * i * (float) 5);//较长刻度y

                        //书写文字
                        numPaint.setTextAlign(Paint.Align.CENTER);
                        float x = cx - (largeLength + getWidth() / 20) * (float) Math.cos(Math.PI / 180 * i * (float) 5);//文字位置x
                        float y = cy - (largeLength + getWidth() / 60) * (float) Math.sin(Math.PI / 180 * i * (float) 5);//文字位置y
                        canvas.drawText(((i + 1) / 5 * 20 + 180) + "", x + getWidth() / 2, y + getHeight() / 2, numPaint);

                    } else {
                        dx = cx - smallLength * (float) Math.cos(Math.PI / 180 * i * (float) 5);//较短刻度x
                        dy = cy - smallLength * (float) Math.sin(Math.PI / 180 * i * (float) 5);//较短刻度y
                    }
                } else {
                    // Above the gap, the long labelled ticks are at i = 26, 31, … 71 with labels
                    // (i−26)/5×20, so 0, 20 … up to 180 at i = 71. On the y axis each step pulls
                    // its label 3 px further in.
                    if ((i - 26) % 5 == 0) {
                        dx = cx - largeLength * (float) Math.cos(Math.PI / 180 * i * (float) 5);//较长刻度x
                        dy = cy - largeLength * (float) Math.sin(Math.PI / 180 * i * (float) 5);//较长刻度y

                        //书写文字
                        numPaint.setTextAlign(Paint.Align.CENTER);
                        float x = cx - (largeLength + getWidth() / 20) * (float) Math.cos(Math.PI / 180 * i * (float) 5);//文字位置x
                        float y = cy - (largeLength + getWidth() / 60 + ((i - 26) / 5 * 3)) * (float) Math.sin(Math.PI / 180 * i * (float) 5);//文字位置y
                        canvas.drawText(((i - 26) / 5 * 20) + "", x + getWidth() / 2, y + getHeight() / 2, numPaint);

                    } else {
                        dx = cx - smallLength * (float) Math.cos(Math.PI / 180 * i * (float) 5);//较短刻度x
                        dy = cy - smallLength * (float) Math.sin(Math.PI / 180 * i * (float) 5);//较短刻度y

                    }
                }
                // The offsets so far are relative to the centre; adding the centre turns them into
                // view coordinates.
                cx += mBounds.centerX();
                dx += mBounds.centerX();
                cy += mBounds.centerY();
                dy += mBounds.centerY();
                canvas.drawLine(cx, cy, dx, dy, mPaint);
            }
        }

    }

    /**
     * 绘制表内圆弧
     *
     * @param canvas
     */
    private void drawArc(Canvas canvas) {

        // Half the band stroke width.
        float length = (smallLength - 5) / 2;
        // The bands lie on the circle of the ticks, inset by half the stroke width.
        float r = Math.min(getWidth(), getHeight()) / 2f - length;
        RectF oval = new RectF(mBounds.centerX() - r, mBounds.centerY() - r, mBounds.centerX() + r, mBounds.centerY() + r);
        // The arcs match the tick colours in degrees: 130 to 185 covers indices 26–37, 185 to 350
        // covers 37–70, and 351 sweeping 54 reaches 45, the red part through index 9.
        arcPaint.setColor(defaultLineColor);
        canvas.drawArc(oval, 130, 55, false, arcPaint);
        arcPaint.setColor(redColor);
        canvas.drawArc(oval, 351, 54, false, arcPaint);
        arcPaint.setColor(blueColor);
        canvas.drawArc(oval, 185, 165, false, arcPaint);

    }

    /**
     * 绘制单位
     *
     * @param canvas
     */
    private void drawUnit(Canvas canvas) {
        // Changes the size and colour of numPaint; drawScale resets both on the next pass.
        numPaint.setTextSize(getWidth() / 10);
        numPaint.setColor(0xff000000);
        numPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("km/h", getWidth() / 2, getHeight() / 3, numPaint);
    }

    /**
     * 绘制指针
     *
     * @param canvas
     */
    private void drawPointer(Canvas canvas) {
        // The tip lies largeLength inside the tick circle along the pointer angle, and the tail
        // sits largeLength/2 behind the centre. The four points form a closed shape filled with
        // pointerPaint's default fill style.
        float lx = (radius - largeLength) * (float) Math.cos(Math.PI / 180 * redline * (float) 5) + getWidth() / 2;//指针尖端x
        float ly = (radius - largeLength) * (float) Math.sin(Math.PI / 180 * redline * (float) 5) + getHeight() / 2;//指针尖端y
        float ldx = smallLength / 2 * (float) Math.cos(Math.PI / 180 * redline * (float) 5 + 90) + getWidth() / 2;//指针一侧x
        float ldy = smallLength / 2 * (float) Math.sin(Math.PI / 180 * redline * (float) 5 + 90) + getHeight() / 2;//指针一侧y

        float ddx = smallLength / 2 * (float) Math.cos(Math.PI / 180 * redline * (float) 5 - 90) + getWidth() / 2;//指针另一侧x
        float ddy = smallLength / 2 * (float) Math.sin(Math.PI / 180 * redline * (float) 5 - 90) + getHeight() / 2;//指针另一侧y

        float cx = getWidth() / 2 - largeLength / 2 * (float) Math.cos(Math.PI / 180 * redline * (float) 5);//指针尾部x
        float cy = getHeight() / 2 - largeLength / 2 * (float) Math.sin(Math.PI / 180 * redline * (float) 5);//指针尾部y

        Path mPath = new Path();
        mPath.moveTo(lx, ly);
        mPath.lineTo(ldx, ldy);
        mPath.lineTo(cx, cy);
        mPath.lineTo(ddx, ddy);
        mPath.close();

        canvas.drawPath(mPath, pointerPaint);
    }


    /**
     * 设置指针变化显示
     *
     * @param angle
     */
    public void setPointerAngle(float angle) {
        // Takes a dial index: values above 72 or strictly between 9 and 26 are ignored, and
        // anything else is stored. Example: 46 points at 230°, which is (46−26)/5×20 = 80 km/h,
        // and is drawn with blueColor; 72 and 5 are drawn red.
        if (angle > 72 || (angle > 9 && angle < 26)) {

        } else {
            redline = angle;
            if (angle > 25 && angle <= 37) {
                pointerPaint.setColor(defaultLineColor);
            } else if (angle > 37 && angle <= 70) {
                pointerPaint.setColor(blueColor);
            } else {
                pointerPaint.setColor(redColor);
            }
            invalidate(); // 重绘
        }
    }
}
