/*
 * Draws a single dial with 36 ticks 5° apart, running clockwise from 130° (lower left) over the
 * top to 305°, plus three bands, a unit caption and a filled needle. Every fifth tick is labelled
 * 0 to 7. onSizeChanged derives the radius and tick lengths from the shorter side with the same
 * formulas as FuelMeterView. onDraw then paints ticks, bands, caption and needle in that order
 * from those values. setPointerAngle takes a position from 26 to 61 in tick units, recolours the
 * needle for its band and requests a redraw.
 */
package com.bravodex.checktwo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class RevolutionsView extends View{

    /**
     * Full view rectangle from (0,0), set in onSizeChanged; its centre is the dial centre.
     */
    private RectF mBounds;
    /**半径*/
    private float radius;

    private Paint mPaint;

    private Paint numPaint;

    private Paint arcPaint;

    /**
     * Needle fill paint; it starts in the default colour, which setPointerAngle gives to the
     * starting position 26.
     */
    private Paint pointerPaint;

    /**刻度长线*/
    private float largeLength;

    /**刻度短线*/
    private float smallLength;

    /**指针当前刻度角标*/
    private float redline = 26 ;

    /**默认的线颜色*/
    private int defaultLineColor = 0xff80bd9e;
    /**
     * The draw and setter methods choose among these colours by the same index limits.
     */
    private int redColor = 0xffb32125;
    private int blueColor = 0xff51738c;

    public RevolutionsView(Context context) {
        super(context) ;
        init() ;
    }

    public RevolutionsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init() ;
    }

    public RevolutionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        pointerPaint.setColor(defaultLineColor);
    }

    float width;
    float height;
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBounds = new RectF(0, 0, w, h);
        width = mBounds.right - mBounds.left;
        height = mBounds.bottom - mBounds.top;
        // For a 500×500 view, radius = 248, smallLength ≈ 248/15 + 17 = 33.5, largeLength ≈ 47.1
        // and the band stroke ≈ 28.5.
        if(width < height){
            radius = (float) (width / 2.0 - 2) ;
        }else{
            radius = (float) (height / 2.0 - 2) ;
        }
        smallLength = (float) ((radius / 15) +17) ;
        largeLength = smallLength * 2 -20 ;
        arcPaint.setStrokeWidth(smallLength - 5) ;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The caption is drawn after the bands and before the needle, so the needle covers the
        // text where they overlap.
        super.onDraw(canvas);
        drawScale(canvas) ;
        drawArc(canvas) ;
        drawUnit(canvas);
        drawPointer(canvas) ;
    }

    /**
     * 绘制刻度
     */
    private void drawScale(Canvas canvas){
        numPaint.setTextSize(getWidth() / 20);
        // Index 26 gives 130° and index 61 gives 305°, a 175° sweep.
        for(int i=26 ; i<62 ; i++){
            // Colours are 26–33 default, 34–54 blue and 55–61 red; setPointerAngle uses the same
            // limits.
            if(i > 25 && i <= 33){
                mPaint.setColor(defaultLineColor) ;
                numPaint.setColor(defaultLineColor) ;
            }else if(i>33 && i<= 54){
                mPaint.setColor(blueColor) ;
                numPaint.setColor(blueColor) ;
            }else{
                mPaint.setColor(redColor) ;
                numPaint.setColor(redColor) ;
            }

            float start_x = radius * (float) Math.cos(Math.PI/180*i*5);
            float start_y = radius * (float) Math.sin(Math.PI/180*i*5);

            float end_x = 0f;
            float end_y = 0f;

            // Counting from 26, every fifth tick is long and labelled (i-26)/5: 0 at 130°, 2 at
            // 180° (left) and 7 at 305°.
            if((i-26)%5 == 0){
                end_x = start_x - largeLength * (float) Math.cos(Math.PI/180*i*5);
                end_y = start_y - largeLength * (float) Math.sin(Math.PI/180*i*5);
                numPaint.setTextAlign(Paint.Align.CENTER) ;
                float text_x = start_x - (largeLength + (getWidth() / 20)) * (float) Math.cos(Math.PI/180*i*5);
                // The y offset grows 3 px per label; on a 600-px wide view, label 4 sits
                // largeLength + 10 + 12 px in.
                float text_y = start_y - (largeLength + (getWidth() / 60)+((i-26)/5 *3)) * (float) Math.sin(Math.PI/180*i*5);
                canvas.drawText(""+((i-26)/5),getWidth() / 2 + text_x,getHeight() / 2 + text_y,numPaint);
            }else{
                end_x = start_x - smallLength * (float) Math.cos(Math.PI/180*i*5);
                end_y = start_y - smallLength * (float) Math.sin(Math.PI/180*i*5);
            }
            start_x = start_x + mBounds.centerX();
            end_x = end_x + mBounds.centerX();
            start_y = start_y + mBounds.centerY();
            end_y = end_y + mBounds.centerY();
            canvas.drawLine(start_x,start_y,end_x,end_y, mPaint);
        }
    }

    /**绘制扇形*/
    private void drawArc(Canvas canvas){
        // Bands are default from 130° to 165°, blue from 165° to 270° and red from 270° to 305°,
        // the same 175° as the ticks.
        float inset = (smallLength - 5) / 2 ;
        // The bands lie on the circle of the ticks, inset by half the stroke width.
        float r = Math.min(getWidth(), getHeight()) / 2f - inset ;
        RectF oval = new RectF(mBounds.centerX() - r, mBounds.centerY() - r, mBounds.centerX() + r, mBounds.centerY() + r);
        arcPaint.setColor(defaultLineColor);
        canvas.drawArc(oval,130,35,false,arcPaint);
        arcPaint.setColor(redColor);
        canvas.drawArc(oval,270,35,false,arcPaint);
        arcPaint.setColor(blueColor);
        canvas.drawArc(oval,165,105,false,arcPaint);
    }

    /**绘制单位*/
    private void drawUnit(Canvas canvas){
        // The caption uses twice the label size, and its baseline sits a third of the way down,
        // above the centre. drawScale resets numPaint's colour on every tick, so the black set
        // here does not carry into the labels.
        numPaint.setTextSize(getWidth() / 10);
        numPaint.setColor(Color.BLACK);
        numPaint.setTextAlign(Paint.Align.CENTER) ;
        canvas.drawText("x1000r/min",getWidth() / 2,getHeight() / 3,numPaint);
    }

    /**绘制指针*/
    private void drawPointer(Canvas canvas){
        // Built the same way as FuelMeterView's needle but at redline·5°: 41 gives 205°, at label
        // 3.
        float start_x = (float) ((radius - largeLength) * (float) Math.cos(Math.PI/180*redline*5) + (getWidth() / 2));
        float start_y = (float) ((radius - largeLength) * (float) Math.sin(Math.PI/180*redline*5) + (getHeight() / 2));
        float start_x2 = (float) ((smallLength - 5) / 2 * (float) Math.cos((Math.PI/180*redline*5)+90) + (getWidth() / 2));
        float start_y2 = (float) ((smallLength - 5) / 2 * (float) Math.sin((Math.PI/180*redline*5)+90) + (getHeight() / 2));
        float start_x3 = (float) ((smallLength - 5) / 2 * (float) Math.cos((Math.PI/180*redline*5)-90) + (getWidth() / 2));
        float start_y3 = (float) ((smallLength - 5) / 2 * (float) Math.sin((Math.PI/180*redline*5)-90) + (getHeight() / 2));
        float start_x4 = (float) ((getWidth() / 2) - ((largeLength -5) / 2 * (float) Math.cos(Math.PI/180*redline*5)));
        float start_y4 = (float) ((getHeight() / 2) - ((largeLength -5) / 2 * (float) Math.sin(Math.PI/180*redline*5)));

        Path path = new Path();
        path.moveTo(start_x, start_y);
        path.lineTo(start_x2, start_y2);
        path.lineTo(start_x4, start_y4);
        path.lineTo(start_x3, start_y3);
        path.close();
        canvas.drawPath(path, pointerPaint);
    }

    public void setPointerAngle(float index){
        // Input outside 26–61 is ignored, and no redraw is requested.
        if(index > 61 || index < 26){
            return ;
        }
        redline = index ;
        // For example, 50 falls in blue and 58 in red.
        if(index > 25 && index <= 33){
            pointerPaint.setColor(defaultLineColor) ;
        }else if(index > 33 && index <= 54){
            pointerPaint.setColor(blueColor) ;
        }else{
            pointerPaint.setColor(redColor) ;
        }
        invalidate();
    }

}
