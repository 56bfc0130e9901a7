/*
 * A RelativeLayout that can fill one rectangle behind its children as a selection marker. Drawing
 * is enabled in each constructor so onDraw runs at all. setSize stores the bounds and turns the
 * rectangle on, removeSelector turns it off, and neither redraws, so callers invalidate
 * afterwards.
 */
package com.talmetia.englishtconverstion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyRelativeView extends RelativeLayout{
	private Rect rect;
	private Paint tempPaint;
	private int left, top, right, bottom;
	private boolean toDrawRect = false;
	
	public MyRelativeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public MyRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MyRelativeView(Context context) {
        super(context);
        setWillNotDraw(false);
    }
    
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(tempPaint==null){
			tempPaint = new Paint();
			tempPaint.setColor(Color.parseColor("#ffbed5"));
		}
		

		if(toDrawRect) {
			
			rect = new Rect(left, top, right, bottom);
			// Drawn in onDraw, which runs before the children are dispatched, so the rectangle
			// sits under them.
			canvas.drawRect(rect, tempPaint);
		}
		
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	
	public void setSize(int _left, int _top, int _right, int _bottom) {
		left = _left;
		top = _top;
		right = _right;
		bottom = _bottom;
		toDrawRect = true;
	}
	
	public void removeSelector() {
		toDrawRect = false;
	}
}
