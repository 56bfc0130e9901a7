/*
 * Scales view sizes and background images from a 1136×640 reference design to the measured screen.
 * The constructor stores the screen size and derives width and height ratios. The resize helpers
 * multiply these ratios into requested sizes and write the results into a view's layout params.
 * The background helpers rescale a drawable to the full screen and attach it to whichever layout
 * is given, and the class also carries a regular typeface set by the caller.
 */
package com.talmetia.englishtconverstion;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class DataConst {
	
	private static DisplayMetrics metrics;
	private static float dpi=0;
	private static float iwidth=1136;
	private static float iheight=640;
	/**
	 * The ratios are static, so each new instance replaces the scale used by every existing
	 * instance.
	 */
	private static float rwidth=1;
	private static float rheight=1;
	private Typeface regularFont;
	private float width=0;
	private float height=0;
	
	/**
	 * Example: a 1280×720 screen gives rwidth 1280/1136 ≈ 1.127 and rheight 720/640 = 1.125.
	 */
	public DataConst(int _width, int _height, DisplayMetrics _metrics) {
		super();
		width=_width;
		height=_height;
		metrics = _metrics;	
		rwidth=width/iwidth;
		rheight=height/iheight;
	}
	/**
	 * Unlike the two instance converters below, this uses the device density and not the design
	 * ratio.
	 */
	public static float convertDpToPixel(float dp, Context context){
	    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}
	/**
	 * Maps a length on the 1136-wide design to screen pixels; for example 248 on a 1280-wide
	 * screen gives round(1.127 × 248) = 279.
	 */
	public int convertDpToPixelWidth(float dp){
	    return Math.round(rwidth*dp);
	}
	public int convertDpToPixelHeight(float dp){
	    return Math.round(rheight*dp);
	}
	public void resizeImageButton(ImageButton imgbtn, float w, float h){
		ViewGroup.LayoutParams lparams = imgbtn.getLayoutParams();
		// A view without layout params gets new ones at the scaled size; otherwise the existing
		// params are changed in place, so their other fields are kept.
		if(lparams == null){
			lparams = new ViewGroup.LayoutParams(convertDpToPixelWidth(w), convertDpToPixelHeight(h));
		}else{
			lparams.height=convertDpToPixelHeight(h);
			lparams.width=convertDpToPixelWidth(w);
		}
		imgbtn.setLayoutParams(lparams);
	}
	public void resizeButton(Button btn, float w, float h, int margin){
		// The cast requires the button's current params, when present, to be margin params; the
		// margin passed as the initial size is overwritten right after.
		ViewGroup.MarginLayoutParams lparams = (ViewGroup.MarginLayoutParams)btn.getLayoutParams();
		if(lparams == null){
			lparams = new ViewGroup.MarginLayoutParams(margin, margin);
		}
		lparams.height=convertDpToPixelHeight(h);
		lparams.width=convertDpToPixelWidth(w);
		lparams.bottomMargin=margin;
		lparams.leftMargin=margin;
		lparams.rightMargin=margin;
		lparams.topMargin=margin;
		btn.setLayoutParams(lparams);
	}
	public void resizeButton(Button btn, float w, float h){
		ViewGroup.LayoutParams lparams = btn.getLayoutParams();
		if(lparams == null){
			// The 1×1 size is only a placeholder, replaced by the scaled values below.
			lparams = new ViewGroup.LayoutParams(1,1);
		}
		lparams.height=convertDpToPixelHeight(h);
		lparams.width=convertDpToPixelWidth(w);
		btn.setLayoutParams(lparams);
	}
	public int getWidth(){
		return (int) width;
	}
	public int getHeigth(){
		return (int) height;
	}
	public int getDpi(){
		return (int) dpi;
	}
	/**
	 * The parameter order is height then width; each axis is scaled on its own, so the aspect
	 * ratio changes when the two ratios differ.
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		
		int width = bm.getWidth();
		int  height = bm.getHeight();
		
	    float scaleWidth = ((float) newWidth) / width;
	    float scaleHeight = ((float) newHeight) / height;
	    // CREATE A MATRIX FOR THE MANIPULATION
	    Matrix matrix = new Matrix();
	    // RESIZE THE BIT MAP
	    matrix.postScale(scaleWidth, scaleHeight);

	    // "RECREATE" THE NEW BITMAP
	    Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
	    return resizedBitmap;
	}
	public Drawable getResizedDrawable(Resources resource, Drawable drawable, int newHeight, int newWidth) {
		// The drawable must be a BitmapDrawable or this cast fails.
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		// Only the width ratio decides: a 1136-wide bitmap on a 1280-wide screen gives 1.127, a
		// 0.127 difference, so the original drawable is returned unscaled whatever the height
		// ratio is.
		float scaleWidth = ((float) newWidth) / width;
		// only rescale when the width differs by more than 20%
		if(Math.abs(1-scaleWidth)>0.2){
			float scaleHeight = ((float) newHeight) / height;
			// create a matrix for the manipulation
			Matrix matrix = new Matrix();
			// resize the bit map
			matrix.postScale(scaleWidth, scaleHeight);
		
			// "recreate" the new bitmap
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
			drawable = new BitmapDrawable(resource, resizedBitmap);
		}
		
		return drawable;
	} 
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void initializeBackground(Resources resource, int bg_id, RelativeLayout relayout, LinearLayout lilayout){
		Drawable bg = resource.getDrawable(bg_id);
		// Passing the screen height and width stretches the background to fill the whole display,
		// subject to the width threshold above.
		bg = getResizedDrawable(resource, bg, getHeigth(), getWidth());
        // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
        	// The relative layout wins when both are given; lilayout must be non-null when
        	// relayout is null.
        	if(relayout!=null){
        		relayout.setBackground(bg);
        	}else{
        		lilayout.setBackground(bg);
        	}
        }else{
        	if(relayout!=null){
        		relayout.setBackgroundDrawable(bg);
        	}else{
        		lilayout.setBackgroundDrawable(bg);
        	}
        }
	}
	public void setFont(Typeface _regularFont){
		regularFont = _regularFont;
	}
	public Typeface getRegularTypeface(){
		return regularFont;
	}
}
