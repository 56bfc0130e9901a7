/*
 * Shows the instruction screen for the current question set of the session held in
 * MainActivity.dataCon. It picks a phone or tablet layout, stretches the level's preview
 * background, fills in the instruction text and wires up the start button. The LEVEL_VIEW_INTENT
 * extra decides what the button does: the default LEVEL_START opens the question screen and closes
 * this one, and any other value returns RESULT_OK to the activity that started it.
 */
package com.talmetia.englishtconverstion;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LevelMain extends Activity {

	private DataContent dataCon;
	public static final String LEVEL_VIEW_INTENT = "com.example.englisht1.level_mode";
	public static final int LEVEL_START = 0;
	public static final int LEVEL_CONT= 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	// ScreenSize is set by MainActivity; only extra-large screens get the tablet layout.
    	if (MainActivity.ScreenSize!=Configuration.SCREENLAYOUT_SIZE_XLARGE){
    		setContentView(R.layout.activity_level_main_phone);
    	}else{
    		setContentView(R.layout.activity_level_main);
    	}
		// The session is shared through MainActivity's static field, so startLevel must have run
		// before this activity opens; its level also indexes the background table.
		dataCon=MainActivity.dataCon;
		RelativeLayout relayout = (RelativeLayout) findViewById(R.id.levelMainLayout);
		// resize background
		MainActivity.constData.initializeBackground(getResources(), MainActivity.bgInstructionID[dataCon.getLevel()], relayout, null);
		initializeTextButton();
	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.level_main, menu);
		return true;
	}
	//----------------Other Function-----------------//
	
	private void initializeTextButton(){
		int res=getIntent().getIntExtra(LEVEL_VIEW_INTENT, LEVEL_START);
		String[] instruction=dataCon.getInstruction();
		TextView tv= (TextView)findViewById(R.id.textInstruction1);
		tv.setText(instruction[0]+" : ");
		tv.setTypeface(MainActivity.constData.getRegularTypeface(), Typeface.BOLD);
		TextView tv1;
		// Mirrors getInstruction: an empty slot 2 means the text belongs in the second view,
		// otherwise in the third.
		if (instruction[2]==""){
			tv1= (TextView)findViewById(R.id.textInstruction2);
			tv1.setText(instruction[1]);
		}else{
			tv1= (TextView)findViewById(R.id.textInstruction3);
			tv1.setText(instruction[2]);
		}
		tv1.setTypeface(MainActivity.constData.getRegularTypeface(), Typeface.BOLD_ITALIC);
		ImageButton imgbtn = (ImageButton) this.findViewById(R.id.imageButtonStart);
		// 147 by 75 is measured on the 1136×640 design and scaled to the screen.
		MainActivity.constData.resizeImageButton(imgbtn, 147, 75);
		if (res==LEVEL_START){
			imgbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LevelMain.this.loadTest();
				}
			});
		}else{
			imgbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LevelMain.this.returnTest();
				}
			});
		}
	} 
	public void loadTest(){
		Intent intent = new Intent(this, QuestionItem.class);
		startActivity(intent);
		finish();
	}
	void returnTest() {
		Intent resultIntent = new Intent();
		setResult(RESULT_OK, resultIntent);
		finish();
	}
	@Override
	public void onDestroy()
	{
		// Once the activity is torn down, the background drawable is detached so its bitmap can be
		// released.
		super.onDestroy();
		((RelativeLayout) findViewById(R.id.levelMainLayout)).setBackgroundResource(0);
		System.gc();
	}
	

}
