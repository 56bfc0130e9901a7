/*
 * Home screen that measures the display once and builds the shared scaling helper. It also holds
 * the session that the level and question screens read through static fields. Each time it becomes
 * visible it reloads the score table to lock or unlock the level buttons. Tapping an unlocked
 * level replaces the shared session with a new one for that level and opens its instruction
 * screen; the score report opens ScoreView.
 */
package com.talmetia.englishtconverstion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class MainActivity extends Activity {
	
	/**
	 * Static so other activities can reach them; both outlive this activity and are shared across
	 * the app process.
	 */
	public static DataConst constData;
	public static DataContent dataCon;
	public static final int[] buttonId={R.id.imageButton1,R.id.imageButton2,R.id.imageButton3,R.id.imageButton4};
	/**
	 * Indexed by zero-based level, so it must keep one entry per level button.
	 */
	public static final int[] bgInstructionID={R.drawable.bg_level1_preview,R.drawable.bg_level2_preview,R.drawable.bg_level3_preview,R.drawable.bg_level4_preview};
	public static final int[] bgQuestionID={R.drawable.bg_proposition_l1,R.drawable.bg_proposition_l2,R.drawable.bg_proposition_l3,R.drawable.bg_proposition_l4};
	public static final int[] songsList={0,0,R.raw.l1_listening1,R.raw.l1_listening2,0,R.raw.l2_listening1
			,R.raw.l2_listening2,0,R.raw.l3_listening1,R.raw.l3_listening2,0,R.raw.l4_listening1,R.raw.l4_listening2};
	public static int ScreenSize;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    setContentView(R.layout.activity_main); 
	    // The display is measured only on the first creation; later instances of this activity
	    // reuse the stored helper.
	    if (constData==null){
	    	initializeConstant();
	    }
	    initilaizeButton();
	    RelativeLayout relayout = (RelativeLayout) this.findViewById(R.id.layoutMainPage);
	    constData.initializeBackground(getResources(), R.drawable.background, relayout, null);
		
	}
	@Override
	protected void onResume() {
	   super.onResume();
	   // Rebuilding the buttons here refreshes the lock state after a test has updated the score
	   // table.
	   initilaizeButton();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void initializeConstant(){
		int Measuredwidth = 0;
	    int Measuredheight = 0;
	    Point size = new Point();
	    WindowManager windowManager = this.getWindowManager();

	    // From Honeycomb on, the size comes from getSize; earlier versions use the older getWidth
	    // and getHeight.
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	        windowManager.getDefaultDisplay().getSize(size);
	        Measuredwidth = size.x;
	        Measuredheight = size.y;
	    }else{
	        Display d = windowManager.getDefaultDisplay();
	        Measuredwidth = d.getWidth();
	        Measuredheight = d.getHeight();
	    }
	    
	    Display display = getWindowManager().getDefaultDisplay();
	    DisplayMetrics metrics = new DisplayMetrics();
	    display.getMetrics(metrics);
		constData = new DataConst(Measuredwidth, Measuredheight, metrics);
		// Keeps only the screen size class, which LevelMain uses to choose its layout.
		ScreenSize=getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		
		Typeface regularFont = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
		constData.setFont(regularFont);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	public boolean initilaizeButton(){
		
		int[] bt_allow={R.drawable.bt_main_button_l1,R.drawable.bt_main_button_l2,R.drawable.bt_main_button_l3,R.drawable.bt_main_button_l4};
		int[] bt_lock={0,R.drawable.bt_main_button_l2_lock,R.drawable.bt_main_button_l3_lock,R.drawable.bt_main_button_l4_lock};
		String[][] arrRes= DataContent.getLevelAllow(this);
		ImageButton imgbtn = (ImageButton) this.findViewById(buttonId[0]);

		// The first level is always playable, whatever the scores.
		imgbtn.setImageResource(bt_allow[0]);
		imgbtn.setOnClickListener(null);
		imgbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLevel(v.getId());
			}
		});
		constData.resizeImageButton(imgbtn, 248, 254);
		

		// a level is unlocked when the previous level's score reaches its pass score
		for (int i=0;i<arrRes.length-1;i++){
			// Row i of the score result decides button i+1, so buttonId's four entries cover at
			// most four score rows.
			ImageButton imgbtn1 = (ImageButton) this.findViewById(buttonId[i+1]);
			constData.resizeImageButton(imgbtn1, 248, 254);
			// Column 3 is compared with column 4, the appended score_pass; a locked button gets
			// its lock image and loses its click listener.
			if (Integer.parseInt(arrRes[i][3])>=Integer.parseInt(arrRes[i][4])){
				imgbtn1.setImageResource(bt_allow[i+1]);
				imgbtn1.setOnClickListener(null);
				imgbtn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startLevel(v.getId());
					}
				});
			}else{
				imgbtn1.setImageResource(bt_lock[i+1]);
				imgbtn1.setOnClickListener(null);
				imgbtn1.setClickable(false);
			}
		}
		ImageButton imgbtn1 = (ImageButton) this.findViewById(R.id.scoreButton);
		// The score button is only resized here; its click handling is not set in this method.
		constData.resizeImageButton(imgbtn1, 147, 70);
		
		return true;
	}
	public void startLevel(int clickView){
		int level;
		// Unknown ids fall back to level 0.
		switch(clickView){
		case R.id.imageButton1:
			level=0;
			break;
		case R.id.imageButton2:
			level=1;
			break;
		case R.id.imageButton3:
			level=2;
			break;
		case R.id.imageButton4:
			level=3;
			break;
		default:
			level=0;
			break;
		}
		// A fresh session replaces any earlier one, so a new attempt starts with no answers.
		dataCon=new DataContent(this, level);
		Intent intent = new Intent(this, LevelMain.class);
		startActivity(intent);
	}
	public void showScoreReport(View v){
		Intent intent = new Intent(this, ScoreView.class);
		intent.putExtra(ScoreView.SCORE_VIEW_MODE, DataContent.SHOW_SCORE);
		startActivity(intent);
	}
	
}
