/*
 * Draws a filled, semi-transparent blue disc centred in the view and sized to fit its smaller
 * side, reusing a single Paint made by every constructor. The centre is found by integer halving
 * before the conversion to float, so a 101-pixel width gives 50.0, and the radius is the smaller
 * half.
 */
package com.valvolor.mobilteam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TalkIndicator extends View {

    private Paint paint;

    private void initPaint() {
        paint = new Paint();
    }

    public TalkIndicator(Context context) {
        super(context);
        initPaint();
    }

    public TalkIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TalkIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = MeasureSpec.getSize(getMeasuredWidth());
        int height = MeasureSpec.getSize(getMeasuredHeight());
        float centerX = width / 2;
        float centerY = height / 2;
        float radius = Math.min(centerX, centerY);
        // An ARGB colour whose alpha byte 0x55 makes the blue about one third opaque.
        paint.setColor(0x550000ff);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
