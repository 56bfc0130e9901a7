/*
 * Runs one test session: builds a row of numbered buttons, one per question, shows the current
 * question with up to four choices in the order dataCon.getRandomChoice gives, and plays an audio
 * clip when the question has one. Question order, answers and the current index live in the
 * DataContent shared from MainActivity; getQuestion draws whatever that object reports, and
 * setItem, setChoice and the delayed move change it first and then redraw. A pending instruction
 * screen is shown through LevelMain first, and its result calls getQuestion again. Submitting
 * opens ScoreView and closes this screen.
 */
package com.talmetia.englishtconverstion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Arrays;

public class QuestionItem extends Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
	private DataContent dataCon;
	private Handler mHandler = new Handler();
	public static final Integer[] choiceButtonId = new Integer[]{R.id.choiceButton1,R.id.choiceButton2,R.id.choiceButton3,R.id.choiceButton4};
	private Integer[] itemSelect;
	private ImageButton btnPlay;
	public static final String Q_TYPE_URL = "url";
	public static final String Q_TYPE_TEXT = "text";
	/**
	 * Static counter for generated view ids; it keeps increasing across instances of this screen,
	 * so each new button gets an id the counter has not handed out before.
	 */
	private static int id = 74565;
	
	private MediaPlayer mp;
	private Runnable nextItemTask;
	private SeekBar songProgressBar;
    private Utilities utils;
    /**
     * Index of the clip the current player was made from; a question with another index forces a
     * new player.
     */
    private int currentSongIndex = 0;
    	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_question_item);
		dataCon = MainActivity.dataCon;
		LinearLayout lilayout = (LinearLayout)findViewById(R.id.questionItemLayout);
		MainActivity.constData.initializeBackground(this.getResources(), MainActivity.bgQuestionID[dataCon.getLevel()], null, lilayout);
		utils = new Utilities();
		initalizeScreenSize();
		initilizeItemSelector();
		getQuestion();
	}
	
	private void initalizeScreenSize() {
		// The home button is resized on every screen size except extra large.
		if(MainActivity.ScreenSize != Configuration.SCREENLAYOUT_SIZE_XLARGE){
			ImageButton imgbtn = (ImageButton)findViewById(R.id.homeButton);
			MainActivity.constData.resizeImageButton(imgbtn, 95, 132);
		}
	}
	
	/**
	 * Gives the four choice buttons 476 × 93, or 476 × 87 with a smaller play button in the media
	 * layout, plus a left padding of 80 converted from dp. It must run after the sub view is
	 * inflated, since the buttons live there.
	 */
	private void resizeChoiceButton(int itemNewViewSelector){
		int w = 476;
		int h = 93;
		int pd = 80;
		
		if(itemNewViewSelector == R.id.viewSwitcherQustionMedia){
			h = 87;
			ImageButton imgbt = (ImageButton)findViewById(R.id.btnPlay);
			MainActivity.constData.resizeImageButton(imgbt, 70, 70);
		}
		
		
		
		for (int i = 0; i < choiceButtonId.length; i++) {
			Button bt = (Button) findViewById(choiceButtonId[i]);
			MainActivity.constData.resizeButton(bt, w, h);
			bt.setPadding(MainActivity.constData.convertDpToPixelWidth(pd), 0, 0, 4);
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.question_item, menu);
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only below Eclair is the back key routed by hand; the event still goes on to the default
		// handling.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onBackPressed() {
		// Playback is paused before the dialog, so after "No" Play resumes it. A player that is
		// not playing is left as it is, as a device refuses pause() before the first start.
		if(mp != null && mp.isPlaying()){
			mp.pause();
			btnPlay.setImageResource(R.drawable.btn_play);
		}
		
		// Yes closes the screen without scoring; No only dismisses the dialog.
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("Confirmation")
		.setMessage("Are you sure to exit test and return to menu?")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).setNegativeButton("No", null).show();
	}
	
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void initilizeItemSelector(){
		int qCount = dataCon.getQuestionCount();
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.questionItemListLayoutInner);
		itemSelect = new Integer[qCount];
		
		int bw = 38,bh = 38,sw = 126,sh = 56;
		
		
        for (int i = 0; i < qCount; i++) {
        	Button bt = new Button(this, null);
        	bt.setText(Integer.toString(i+1));
        	bt.setTextAppearance(this, R.style.itemListMenu);
        	bt.setId(id++);
        	bt.setTypeface(MainActivity.constData.getRegularTypeface());
        	itemSelect[i] = bt.getId();
        	MainActivity.constData.resizeButton(bt, bw, bh, 0);
        	bt.setBackgroundResource(R.drawable.proposition_index);
        	bt.setPadding(0, 0, 0, 0);
			bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setItem(v.getId());
				}
			});
        	linearLayout.addView(bt);
        }
		
		linearLayout = (LinearLayout)findViewById(R.id.questionItemListLayout);
		ImageButton imgbt = new ImageButton(this, null);
		imgbt.setBackgroundResource(R.drawable.submit_button);
		imgbt.setId(id++);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		imgbt.setLayoutParams(params);
		imgbt.setPadding(15, 0, 0, 0);
		MainActivity.constData.resizeImageButton(imgbt, sw, sh);
		imgbt.setScaleType(ImageView.ScaleType.FIT_XY);
    	imgbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitAnswer();
			}
		});
    	linearLayout.addView(imgbt);
	}
	
	public void getQuestion() {
		boolean needToShow = dataCon.getInstuctionNeedToShow();
		// The flag is cleared before LevelMain starts, so when onActivityResult calls this method
		// again the question is drawn instead of the instruction repeating.
		if(needToShow){
			dataCon.setInstructionShown();
			Intent i = new Intent(this,LevelMain.class);
			i.putExtra(LevelMain.LEVEL_VIEW_INTENT, LevelMain.LEVEL_CONT);
			startActivityForResult(i, 0);
		}else{
		
		String[] res = dataCon.getQuestion();
		Integer[] randomChoice = dataCon.getRandomChoice();
		if(res != null){
			int itemNewViewSelector;
			// A non-empty res[9] marks a question with audio and picks the media layout; otherwise
			// the general one.
			if(!res[9].equals("")) itemNewViewSelector = R.id.viewSwitcherQustionMedia;
			else itemNewViewSelector = R.id.viewSwitcherQustionGeneral;
			
			RelativeLayout containerView = (RelativeLayout) findViewById(R.id.viewSwitcherQustion);
			LayoutInflater layoutInflater =  (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			
			// The sub view is inflated only when the container is empty or holds the other layout,
			// e.g. two text questions in a row keep the same view and its buttons. btnPlay and
			// songProgressBar are bound only when the media view is inflated.
			if(containerView.getChildCount()==0){
				if(itemNewViewSelector == R.id.viewSwitcherQustionMedia){
					containerView.addView(layoutInflater.inflate(R.layout.question_sub_view_media, containerView,false));
					btnPlay = (ImageButton)findViewById(R.id.btnPlay);
					songProgressBar = (SeekBar)findViewById(R.id.songProgressBar);
					addListenertoPlayButton();
				}else{
					containerView.addView(layoutInflater.inflate(R.layout.question_sub_view_general, containerView,false));
				}
				resizeChoiceButton(itemNewViewSelector);
			}else{
				LinearLayout linearChild = (LinearLayout) containerView.getChildAt(0);
				if(linearChild != null && linearChild.getId()!=itemNewViewSelector){
					containerView.removeAllViews();
					if(itemNewViewSelector == R.id.viewSwitcherQustionMedia){
						containerView.addView(layoutInflater.inflate(R.layout.question_sub_view_media, containerView,false));
						btnPlay = (ImageButton)findViewById(R.id.btnPlay);
						songProgressBar = (SeekBar)findViewById(R.id.songProgressBar);
						addListenertoPlayButton();
					}else{
						containerView.addView(layoutInflater.inflate(R.layout.question_sub_view_general, containerView,false));
					}
					resizeChoiceButton(itemNewViewSelector);
				}
			}

			TextView tv = (TextView)findViewById(R.id.questionText);
			ImageView im = (ImageView)findViewById(R.id.questionImage);
			
			// res[0] gives the kind: text shows res[2] as words, url loads res[2] as an asset
			// image path.
			if(res[0].equals(Q_TYPE_TEXT)){
				im.setImageDrawable(null);
				im.setVisibility(View.GONE);
				tv.setVisibility(View.VISIBLE);
				tv.setText(res[2]);
				tv.setTypeface(MainActivity.constData.getRegularTypeface(), Typeface.BOLD);
			}else if(res[0].equals(Q_TYPE_URL)){
				loadDataFromAsset(im, res[2]);
				im.setVisibility(View.VISIBLE);
				tv.setText("");
				tv.setVisibility(View.GONE);
				
			}else{
				Log.e("Question", "question type error");
			}
			
			if(!res[9].equals("")){
				LinearLayout plyer = (LinearLayout)findViewById(R.id.player_controller);
				// res[10] indexes MainActivity.songsList; an index other than the last clip's
				// releases the old player so a new one is created below, while the same index
				// keeps the player and its position.
				int songIndex = Integer.parseInt(res[10]);
				if(currentSongIndex!=songIndex){
					currentSongIndex = songIndex;
					if(mp != null){
						mp.stop();
						mp.release();
						mp = null;
						System.gc();
						btnPlay.setImageResource(R.drawable.btn_play);
						mHandler.removeCallbacks(mUpdateTimeTask);
					}
				}
				
				plyer.setVisibility(View.VISIBLE);
				if(mp==null){
					mp = MediaPlayer.create(this, MainActivity.songsList[songIndex]);
					songProgressBar.setOnSeekBarChangeListener(this);
					mp.setOnCompletionListener(this);
					btnPlay.setImageResource(R.drawable.btn_play);
					songProgressBar.setProgress(0);
					songProgressBar.setMax(100);
				}
				
			}else if(mp!=null){
				mp.stop();
				mp.release();
				mp = null;
				mHandler.removeCallbacks(mUpdateTimeTask);
			}
			
			for (int i = 0; i < choiceButtonId.length; i++) {
				Button bt = (Button) findViewById(choiceButtonId[i]);
				// Choice slot i shows the answer at res[randomChoice[i]+4], e.g. randomChoice
				// {2,0,3,1} puts res[6] on the first button and res[4] on the second; an empty
				// answer hides its button.
				if(!res[randomChoice[i]+4].equals("")){
					bt.setText(res[randomChoice[i]+4]);
					bt.setVisibility(View.VISIBLE);
					bt.setTypeface(MainActivity.constData.getRegularTypeface(), Typeface.BOLD);
				}else{
					bt.setVisibility(View.GONE);
				}
				
			}
			
			MyRelativeView rel_q = (MyRelativeView) findViewById(R.id.questionChoiceLayout);
			rel_q.removeSelector();
			rel_q.postInvalidate();
			
			// The stored answer is a button position, as setChoice saves its index in
			// choiceButtonId, so -1 means unanswered and any other value re-highlights that same
			// button.
			int cur_ans = dataCon.getCurrentItemAnswer();
			
			if(cur_ans>-1){
				Button bt = (Button) findViewById(choiceButtonId[cur_ans]);
				hightlightView(bt);
			}
			
			// The current item button gets the animated background; setItem replaces it when
			// another item is chosen.
			Button item_bt = (Button) findViewById(itemSelect[dataCon.getCurrentItem()]);
			item_bt.setBackgroundResource(R.drawable.item_button_anima);
            AnimationDrawable AniFrame =  (AnimationDrawable) item_bt.getBackground();
            AniFrame.start();
		 }else{
			 Log.e("GET DATA", "can not get question data");
		 }
		}
	}

	private void addListenertoPlayButton(){
		 btnPlay.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View view) {
			  // check for already playing
				  if(mp != null){
					  if(mp.isPlaying()){
					
						  mp.pause();
						  btnPlay.setImageResource(R.drawable.btn_play);
				
					  }else{
						  if(mp != null){
							  mp.start();
							  updateProgressBar();
							  btnPlay.setImageResource(R.drawable.btn_pause);
						  }
					   }
					}
				 }
			});
	}
	
	public void setChoice(View v) {
		// The tapped view's position among the four choice button ids becomes the answer, and the
		// item button is then marked as answered.
		int select = Arrays.asList(choiceButtonId).indexOf(v.getId());
		dataCon.setSelectChoice(select);
		
		Button bt = (Button) findViewById(v.getId());
		
		hightlightView(bt);
		Button item_bt =(Button) findViewById(itemSelect[dataCon.getCurrentItem()]);
		item_bt.setBackgroundResource(R.drawable.proposition_index_focus);
		// After one second the screen moves to the next question, or submits after the last one.
		// getCurrentItem is read when the delay ends, not when the tap happens. A later tap replaces
		// a move still waiting, and none runs once the screen is finishing.
		mHandler.removeCallbacks(nextItemTask);
		nextItemTask = new Runnable() {	
			@Override
			public void run() {
				if(isFinishing()) return;
				int selectViewButton = dataCon.getCurrentItem()+1;
				if(selectViewButton<itemSelect.length){
					int select = itemSelect[selectViewButton];
					setItem(select);
				}else{
					submitAnswer();
				}
				
			}
		};
		mHandler.postDelayed(nextItemTask, 1000L);

	}
	
	private void hightlightView(Button bt) {
		MyRelativeView rel_q = (MyRelativeView) findViewById(R.id.questionChoiceLayout);
		// The marker extends 5 px past each side of the button, using its position in its parent,
		// e.g. a 100 × 40 button at (10, 20) gives the rect 5, 15, 115, 65.
		rel_q.setSize(bt.getLeft()-5, bt.getTop()-5, bt.getLeft()+bt.getWidth()+5, bt.getTop()+bt.getHeight()+5);
		
		
		rel_q.postInvalidate();
	}

	public void setItem(int selectViewButton) {
		// Maps a view id back to its question index; tapping the current item does nothing. The
		// old item button goes back to the plain or answered look, depending on its stored answer,
		// before the index changes.
		int select = Arrays.asList(itemSelect).indexOf(selectViewButton);
		if(select!=dataCon.getCurrentItem()){
			Button bt = (Button) findViewById(itemSelect[dataCon.getCurrentItem()]);
			if(dataCon.getCurrentItemAnswer() == -1)
				bt.setBackgroundResource(R.drawable.proposition_index);
			else
				bt.setBackgroundResource(R.drawable.proposition_index_focus);
			
			dataCon.setSelectItem(select);
			getQuestion();
		}
	}
	
	public void submitAnswer(){
		// Mode "p" is passed to ScoreView, and finishing here keeps this screen off the back
		// stack.
		Intent intent = new Intent(this,ScoreView.class);
		intent.putExtra(ScoreView.SCORE_VIEW_MODE, "p");
		startActivity(intent);
		finish();
	}
	
	public void gotoToMenu(View v) {
		onBackPressed();
	}
	
	/**
	 * path is relative to the assets folder; a failure is logged and leaves the image unchanged.
	 */
	public void loadDataFromAsset(ImageView mImage,String path) {
		InputStream ims;
		try {
			ims = getAssets().open(path);
			Drawable  d = Drawable.createFromStream(ims, null);
	        mImage.setImageDrawable(d);
	        ims.close();
		} catch (Exception e) {
			Log.e("loadDataFromAsset","error exception "+e.getMessage());
		}
	    
		
	}
	
	public void playSong(){
    	mp.start();
		btnPlay.setImageResource(R.drawable.btn_pause);
		songProgressBar.setProgress(0);
		songProgressBar.setMax(100);
		updateProgressBar();
    }
    
	public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);        
    }
	
	/**
     * Updates the progress bar from the player position every 100 ms
     * */
    private Runnable mUpdateTimeTask = new Runnable() {
           // Reschedules itself every 100 ms until removeCallbacks stops it, which happens on
           // completion, on seek touch, when the player is released and in onDestroy; the
           // percentage comes from utils over position and duration.
           public void run() {
        	   long totalDuration = mp.getDuration();
        	   long currentDuration = mp.getCurrentPosition();
        	   int progress = utils.getProgressPercentage(currentDuration, totalDuration);
        	   songProgressBar.setProgress(progress);
        	   mHandler.postDelayed(this, 100);
           }
    };

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mp.getDuration();
        // The bar runs 0 to 100, so its progress is turned back into a position within the clip
        // before seeking; updates then restart even if the player is paused.
        int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
        mp.seekTo(currentPosition);
        updateProgressBar();
	}

    @Override
    public void onCompletion(MediaPlayer arg0) {
    	btnPlay.setImageResource(R.drawable.btn_play);
    	mHandler.removeCallbacks(mUpdateTimeTask);
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Progress updates stop before the player is released, and the background resource is
    	// cleared so the layout no longer holds its drawable.
    	mHandler.removeCallbacks(mUpdateTimeTask);
    	if(mp != null){
			mp.stop();
			mp.release();
			mp = null;
		}
    	LinearLayout lilayout = (LinearLayout)findViewById(R.id.questionItemLayout);
		lilayout.setBackgroundResource(0);
    	System.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, a cancel included, leads to the question being drawn; the request code is
        // not checked.
        getQuestion();
    }
}
