/*
 * Draws two gauges on one circle centred in the view: an upper gauge and a lower gauge, each with
 * ticks, labels, coloured bands and a filled pointer. The upper gauge's ticks run from 225° to
 * 315° and carry the labels E, Gas and F. The lower gauge runs from 45° to 135° and carries -40,
 * ECT and 210. Canvas angles turn clockwise from the positive x axis because y grows downward.
 * onSizeChanged derives the radius and tick lengths from the shorter side, and onDraw reads those
 * shared values through a few reused Paint objects. setPointerAngle and setPointerAngle2 take
 * positions in tick units, ignore out-of-range input, recolour their pointer and request a redraw.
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

public class FuelMeterView extends View{

    /**
     * Spans the whole view from (0,0) and is set only in onSizeChanged, so it is null before then;
     * its centre is the centre of both gauges.
     */
    private RectF mBounds;

    /**半径*/
    private float radius;

    /**
     * Shared stroke paint for every tick line; each loop iteration sets its colour before drawing.
     */
    private Paint mPaint;

    /**
     * Label paint shared by both scales; its colour follows the tick colour, and each scale pass
     * resets its size.
     */
    private Paint numPaint;

    /**
     * Stroke paint for the bands; onSizeChanged sets its width to smallLength - 5, and each band
     * sets its colour.
     */
    private Paint arcPaint;

    /**
     * Upper pointer paint, left in the default fill style so the path is drawn solid; it starts
     * red, the colour setPointerAngle gives to the starting position 25.
     */
    private Paint pointerPaint;

    /**
     * Lower pointer paint; it starts in the default colour, which setPointerAngle2 gives to the
     * starting value 6.6.
     */
    private Paint pointerPaint2;

    /**刻度长线*/
    private float largeLength;

    /**刻度短线*/
    private float smallLength;

    /**指针当前刻度角标*/
    private float redline = 25;
    /**
     * Pointer positions are in tick units, and multiplying by 9 gives degrees: redline 25 starts
     * at 225° on the E label, and 6.6 starts at 59.4°, between -40 (45°) and ECT (90°).
     */
    private float redline2 = (float) 6.6;

    /**默认的线颜色*/
    private int defaultLineColor = 0xff80bd9e;
    /**
     * The draw and setter methods choose among these three colours by tick index ranges.
     */
    private int redColor = 0xffb32125;
    private int blueColor = 0xff51738c;


    public FuelMeterView(Context context) {
        super(context) ;
        // Every constructor runs init, so all paints exist before any size or draw callback.
        init() ;
    }

    public FuelMeterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init() ;
    }

    public FuelMeterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init() ;
    }

    private void init(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true) ;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3f);

        numPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numPaint.setAntiAlias(true) ;

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setAntiAlias(true);
        pointerPaint.setStrokeWidth(2f);
        pointerPaint.setColor(redColor);

        pointerPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint2.setAntiAlias(true);
        pointerPaint2.setStrokeWidth(2f);
        pointerPaint2.setColor(defaultLineColor);
    }

    /**
     * Pixel size recorded by onSizeChanged; only the smaller of the two sets the radius.
     */
    float width;
    float height;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBounds = new RectF(0, 0, w, h);
        width = mBounds.right - mBounds.left;
        height = mBounds.bottom - mBounds.top;
        // The radius is half the shorter side minus 2; a 600×400 view gives 198.
        if(width < height){
            radius = (float) (width / 2.0 - 2) ;
        }else{
            radius = (float) (height / 2.0 - 2) ;
        }
        // Tick lengths grow with the radius: with radius 198, smallLength = 198/15 + 17 = 30.2 and
        // largeLength = 2·30.2 - 20 = 40.4.
        smallLength = (float) ((radius / 15) +17) ;
        largeLength = smallLength * 2 -20 ;

        // Band thickness is a short tick minus 5 (25.2 in the example); drawArc and drawArc2 use
        // half of it as their inset.
        arcPaint.setStrokeWidth(smallLength - 5) ;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ticks come first, bands are then painted over the outer ends of the ticks, and pointers
        // go last so they stay on top.
        super.onDraw(canvas);
        drawScale(canvas) ;
        drawScale2(canvas);
        drawArc(canvas) ;
        drawArc2(canvas) ;
        drawPointer(canvas) ;
        drawPointer2(canvas);
    }

    private void drawScale(Canvas canvas){
        // getWidth()/20 is integer division, so a 600-px wide view gives 30-px labels.
        numPaint.setTextSize(getWidth() / 20);
        // Eleven ticks 9° apart, running from 225° (upper left) through 270° (straight up) to 315°
        // (upper right).
        for(int i=25 ; i<= 35 ; i++){
            // Colours by index are 25–27 red, 28–32 blue and 33–35 default; setPointerAngle
            // applies the same limits to fractional positions, so 27.5 counts as blue.
            if(i >=25 && i<=27 ){
                mPaint.setColor(redColor) ;
                numPaint.setColor(redColor) ;
            }else if(i > 27 && i < 33){
                mPaint.setColor(blueColor) ;
                numPaint.setColor(blueColor) ;
            }else{
                mPaint.setColor(defaultLineColor) ;
                numPaint.setColor(defaultLineColor) ;
            }
            // The outer end of the tick lies on the circle of radius, relative to the origin; i·9
            // degrees is converted to radians.
            float start_x = radius * (float) Math.cos(Math.PI/180*i*9);
            float start_y = radius * (float) Math.sin(Math.PI/180*i*9);

            float end_x = 0f;
            float end_y = 0f;

            // Indices 25, 30 and 35 get a long tick and a label, and the rest get a short tick.
            if(i%5 == 0){
                end_x = start_x - largeLength * (float) Math.cos(Math.PI/180*i*9);
                end_y = start_y - largeLength * (float) Math.sin(Math.PI/180*i*9);
                numPaint.setTextAlign(Paint.Align.CENTER) ;
                // Each label sits farther toward the centre than the long tick's inner end.
                // Horizontally it is 30 px past largeLength. Vertically it is 10 + 3·((i-15)/5) px
                // past, which with integer division is 16, 19 and 22 px for i = 25, 30 and 35.
                float text_x = start_x - (largeLength + 30) * (float) Math.cos(Math.PI/180*i*9);
                float text_y = start_y - (largeLength + 10 + (((i-15)/5) *3)) * (float) Math.sin(Math.PI/180*i*9);
                // (i-25)/5 is 0 for E at 225°, 1 for Gas at 270° and 2 for F at 315°.
                if(((i-25)/5)== 0){
                    canvas.drawText("E",getWidth() / 2 + text_x,getHeight() / 2 + text_y,numPaint);
                }else if(((i-25)/5) == 1){
                    canvas.drawText("Gas",getWidth() / 2 + text_x,getHeight() / 2 + text_y,numPaint);
                }else{
                    canvas.drawText("F",getWidth() / 2 + text_x,getHeight() / 2 + text_y,numPaint);
                }
            }else{
                end_x = start_x - smallLength * (float) Math.cos(Math.PI/180*i*9);
                end_y = start_y - smallLength * (float) Math.sin(Math.PI/180*i*9);
            }
            // Offsets were built around the origin, so adding the bounds centre moves them onto
            // the gauge. The labels use getWidth()/2 and getHeight()/2 instead, which match that
            // centre to within half a pixel.
            start_x = start_x + mBounds.centerX();
            end_x = end_x + mBounds.centerX();
            start_y = start_y + mBounds.centerY();
            end_y = end_y + mBounds.centerY();
            canvas.drawLine(start_x,start_y,end_x,end_y, mPaint);
        }

    }

    private void drawScale2(Canvas canvas){
        numPaint.setTextSize(getWidth() / 20);
        // Indices 5 to 15 give 45° (lower right) through 90° (straight down) to 135° (lower left).
        for(int i=5 ; i<= 15 ; i++){
            // Colours run opposite to the upper gauge: 5–7 default, 8–13 blue and 14–15 red,
            // matching setPointerAngle2.
            if(i >=5 && i<=7 ){
                mPaint.setColor(defaultLineColor) ;
                numPaint.setColor(defaultLineColor) ;
            }else if(i > 7 && i <= 13){
                mPaint.setColor(blueColor) ;
                numPaint.setColor(blueColor) ;
            }else{
                mPaint.setColor(redColor) ;
                numPaint.setColor(redColor) ;
            }
            float start_x = radius * (float) Math.cos(Math.PI/180*i*9);
            float start_y = radius * (float) Math.sin(Math.PI/180*i*9);

            float end_x = 0f;
            float end_y = 0f;

            if(i%5 == 0){
                end_x = start_x - largeLength * (float) Math.cos(Math.PI/180*i*9);
                end_y = start_y - largeLength * (float) Math.sin(Math.PI/180*i*9);
                numPaint.setTextAlign(Paint.Align.CENTER) ;
                // These label offsets scale with the width rather than using fixed pixels. On a
                // 600-px wide view the y offset past largeLength is 10 + 3·(i/5), which gives 13,
                // 16 and 19 px.
                float text_x = start_x - (largeLength + (getWidth() / 20)) * (float) Math.cos(Math.PI/180*i*9);
                float text_y = start_y - (largeLength + (getWidth() / 60)+(i/5 *3)) * (float) Math.sin(Math.PI/180*i*9);
                // i/5 is 1 for -40 at 45°, 2 for ECT at 90° and 3 for 210 at 135°.
                if((i/5) == 1){
                    canvas.drawText("-40",getWidth() / 2 + text_x,getHeight() / 2 + text_y,numPaint);
                }else if((i/5) == 2){
                    canvas.drawText("ECT",getWidth() / 2 + text_x,getHeight() / 2 + text_y,numPaint);
                }else{
                    canvas.drawText("210",getWidth() / 2 + text_x,getHeight() / 2 + text_y,numPaint);
                }
            }else{
                end_x = start_x - smallLength * (float) Math.cos(Math.PI/180*i*9);
                end_y = start_y - smallLength * (float) Math.sin(Math.PI/180*i*9);
            }
            start_x = start_x + mBounds.centerX();
            end_x = end_x + mBounds.centerX();
            start_y = start_y + mBounds.centerY();
            end_y = end_y + mBounds.centerY();
            canvas.drawLine(start_x,start_y,end_x,end_y, mPaint);

        }
    }
    /**
     * Upper bands are drawn as unfilled strokes: red from 225° to 244°, blue from 244° to 288° and
     * default from 288° to 315°. Together they cover drawScale's 225°–315° sweep.
     */
    private void drawArc(Canvas canvas){
        // The inset is half the stroke, so a band's outer edge lands on half the shorter side. In
        // a 600×400 view, r = 200 - 12.6 = 187.4 and the outer edge is at 200.
        float inset = (smallLength - 5) / 2 ;
        float r = Math.min(getWidth(), getHeight()) / 2f - inset ;
        RectF oval = new RectF(mBounds.centerX() - r, mBounds.centerY() - r, mBounds.centerX() + r, mBounds.centerY() + r);
        arcPaint.setColor(defaultLineColor);
        // With useCenter false only the arc stroke is drawn, not a wedge to the centre.
        canvas.drawArc(oval,288,27,false,arcPaint);
        arcPaint.setColor(redColor);
        canvas.drawArc(oval,225,19,false,arcPaint);
        arcPaint.setColor(blueColor);
        canvas.drawArc(oval,244,44,false,arcPaint);
    }
    /**
     * Lower bands are default from 45° to 63°, blue from 63° to 118° and red from 118° to 136°, in
     * the same order as drawScale2's tick colours.
     */
    private void drawArc2(Canvas canvas){
        float inset = (smallLength - 5) / 2 ;
        float r = Math.min(getWidth(), getHeight()) / 2f - inset ;
        RectF oval = new RectF(mBounds.centerX() - r, mBounds.centerY() - r, mBounds.centerX() + r, mBounds.centerY() + r);
        arcPaint.setColor(defaultLineColor);
        canvas.drawArc(oval,45,18,false,arcPaint);
        arcPaint.setColor(redColor);
        canvas.drawArc(oval,118,18,false,arcPaint);
        arcPaint.setColor(blueColor);
        canvas.drawArc(oval,63,55,false,arcPaint);
    }

    /**绘制指针*/
    private void drawPointer(Canvas canvas){
        // The tip points along redline·9° at radius - largeLength, the inner end of a long tick;
        // redline 30 points straight up.
        float start_x = (float) ((radius - largeLength) * (float) Math.cos(Math.PI/180*redline*9) + (getWidth() / 2));
        float start_y = (float) ((radius - largeLength) * (float) Math.sin(Math.PI/180*redline*9) + (getHeight() / 2));
        // Both side points lie (smallLength - 5)/2 from the centre, which is half the band
        // thickness.
        float start_x2 = (float) ((smallLength - 5) / 2 * (float) Math.cos((Math.PI/180*redline*9)+90) + (getWidth() / 2));
        float start_y2 = (float) ((smallLength - 5) / 2 * (float) Math.sin((Math.PI/180*redline*9)+90) + (getHeight() / 2));
        float start_x3 = (float) ((smallLength - 5) / 2 * (float) Math.cos((Math.PI/180*redline*9)-90) + (getWidth() / 2));
        float start_y3 = (float) ((smallLength - 5) / 2 * (float) Math.sin((Math.PI/180*redline*9)-90) + (getHeight() / 2));
        // The tail sits opposite the tip, (largeLength - 5)/2 behind the centre, so the needle
        // crosses the hub.
        float start_x4 = (float) ((getWidth() / 2) - ((largeLength -5) / 2 * (float) Math.cos(Math.PI/180*redline*9)));
        float start_y4 = (float) ((getHeight() / 2) - ((largeLength -5) / 2 * (float) Math.sin(Math.PI/180*redline*9)));

        // The path runs tip, side, tail, other side and back, and is filled with pointerPaint.
        Path path = new Path();
        path.moveTo(start_x, start_y);
        path.lineTo(start_x2, start_y2);
        path.lineTo(start_x4, start_y4);
        path.lineTo(start_x3, start_y3);
        path.close();
        canvas.drawPath(path, pointerPaint);
    }
    private void drawPointer2(Canvas canvas){
        // Built the same way as drawPointer, but it follows redline2 and fills with pointerPaint2.
        float start_x = (float) ((radius - largeLength) * (float) Math.cos(Math.PI/180*redline2*9) + (getWidth() / 2));
        float start_y = (float) ((radius - largeLength) * (float) Math.sin(Math.PI/180*redline2*9) + (getHeight() / 2));
        float start_x2 = (float) ((smallLength - 5) / 2 * (float) Math.cos((Math.PI/180*redline2*9)+90) + (getWidth() / 2));
        float start_y2 = (float) ((smallLength - 5) / 2 * (float) Math.sin((Math.PI/180*redline2*9)+90) + (getHeight() / 2));
        float start_x3 = (float) ((smallLength - 5) / 2 * (float) Math.cos((Math.PI/180*redline2*9)-90) + (getWidth() / 2));
        float start_y3 = (float) ((smallLength - 5) / 2 * (float) Math.sin((Math.PI/180*redline2*9)-90) + (getHeight() / 2));
        float start_x4 = (float) ((getWidth() / 2) - ((largeLength -5) / 2 * (float) Math.cos(Math.PI/180*redline2*9)));
        float start_y4 = (float) ((getHeight() / 2) - ((largeLength -5) / 2 * (float) Math.sin(Math.PI/180*redline2*9)));

        Path path = new Path();
        path.moveTo(start_x, start_y);
        path.lineTo(start_x2, start_y2);
        path.lineTo(start_x4, start_y4);
        path.lineTo(start_x3, start_y3);
        path.close();
        canvas.drawPath(path, pointerPaint2);
    }
    /**设置指针角度，范围25-40*/
    public void setPointerAngle(float index){
        // Input outside 25–40 is ignored: the position and colour stay as they were and no redraw
        // is requested.
        if(index < 25 || index > 40){
            return ;
        }
        redline = index ;
        // Up to 27 is red, above 27 up to 32 is blue, and higher values use the default colour.
        if(index >= 25 && index <= 27){
            pointerPaint.setColor(redColor) ;
        }else if(index > 27 && index <= 32){
            pointerPaint.setColor(blueColor) ;
        }else{
            pointerPaint.setColor(defaultLineColor) ;
        }
        // invalidate schedules onDraw, which reads the new redline.
        invalidate();
    }

    /**设置指针2角度，范围5-15*/
    public void setPointerAngle2(float index){
        // Input outside 5–15 is ignored, and no redraw is requested.
        if(index > 15 || index < 5){
            return ;
        }
        redline2 = index ;
        // 5–7 is default, above 7 up to 13 is blue, and higher is red; 10 points straight down at
        // 90° in blue.
        if(index >= 5 && index <= 7){
            pointerPaint2.setColor(defaultLineColor) ;
        }else if(index > 7 && index <= 13){
            pointerPaint2.setColor(blueColor) ;
        }else{
            pointerPaint2.setColor(redColor) ;
        }
        invalidate();
    }
}
