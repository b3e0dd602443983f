/*
 * Draws a blue circle outline centred in the view and sized to fit its smaller side. One Paint is
 * created by every constructor and reused on each draw, so onDraw allocates nothing. The size
 * comes from the measured width and height, so drawing follows the normal measure pass.
 */
package com.valvolor.mobilteam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleIndicator extends View {
    
    private Paint paint;
    
    private void initPaint() {
        paint = new Paint();
    }
    
    public CircleIndicator(Context context) {
        super(context);
        initPaint();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    
    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }
    

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // getMeasuredWidth already strips the state bits, so getSize returns the same pixel count.
        int width = MeasureSpec.getSize(getMeasuredWidth());
        int height = MeasureSpec.getSize(getMeasuredHeight());
    // The halving is integer division before widening to float, so a width of 101 gives a centre
    // of 50.0, not 50.5.
    float centerX = width / 2;
    float centerY = height / 2;
    // Taking the smaller half keeps the circle inside both edges; a 200 by 100 view gives centre
    // (100, 50) and radius 50.
    float radius = Math.min(centerX, centerY);
    paint.setColor(Color.BLUE);
    paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, radius, paint);

    }

}
