/*
 * Shows either the result of a finished level or a table of stored scores, depending on the
 * SCORE_VIEW_MODE string extra read in onCreate. Both modes use shared state held in static fields
 * of MainActivity: the current DataContent for results, and constData for backgrounds, fonts and
 * button sizing. In result mode the answer check picks a try-again, next-level or menu button, and
 * the first two replace the shared DataContent and open LevelMain. In report mode stored score
 * rows are reformatted into a ListView, and clearing the scores rebuilds that list.
 */
package com.talmetia.englishtconverstion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class ScoreView extends Activity {
    /**
     * Intent extra key whose value selects the screen; DataContent.SHOW_SCORE selects the report,
     * and any other value selects the level result.
     */
    public final static String SCORE_VIEW_MODE = "com.example.englisht1.score_view_mode";
    /**
     * Indexed by the level that the button leads to, so slot 0 is only a filler; after passing
     * level 2 the code reads index 3 and shows nextto3_button.
     */
    private static final int[] nextLevelButton = {0, R.drawable.nextto2_button, R.drawable.nextto3_button, R.drawable.nextto4_button};
    private DataContent dataCon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that the answer check and getLevel work on the same DataContent that the level
        // just played filled in.
        dataCon = MainActivity.dataCon;
        // Android only accepts window features that are requested before setContentView, so this
        // must stay above both layout calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Intent intent = getIntent();
        String showMode = intent.getStringExtra(ScoreView.SCORE_VIEW_MODE);
        // equals is called on the extra itself, so every caller must put SCORE_VIEW_MODE in the
        // intent.
        if (showMode.equals(DataContent.SHOW_SCORE)) {
            setContentView(R.layout.report_score_view);
            LinearLayout lilayout = (LinearLayout) findViewById(R.id.scoreReportViewLayout);
            MainActivity.constData.initializeBackground(this.getResources(), R.drawable.bg_score, null, lilayout);
            showReportScore();
            ImageButton imgbtn = (ImageButton) findViewById(R.id.menuButton);
            MainActivity.constData.resizeImageButton(imgbtn, 147, 70);
            ImageButton imgbtn1 = (ImageButton) findViewById(R.id.clearScore);
            MainActivity.constData.resizeImageButton(imgbtn1, 193, 70);
        } else {
            setContentView(R.layout.activity_score_view);
            showResultScore();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.score_view, menu);
        return true;
    }

    /**
     * Show result score or try again
     */
    @SuppressWarnings("deprecation")
    private void showResultScore() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.scoreViewLayout);

        TextView tv = (TextView) findViewById(R.id.activityScoreLayoutScoreText);
        ImageButton imgbtn = (ImageButton) findViewById(R.id.activityScoreLayoutScoreButton);
        // Element 0 of the result is compared with RES_FAIL to choose the branch, and element 1 is
        // the text shown in either branch.
        String res[] = dataCon.checkAnswer();
        // Pixel sizes passed to resizeImageButton: pw and ph for the next-level button, fw and fh
        // for try again; the menu button uses 147 by 70 inline.
        int pw = 273, ph = 74;
        int fw = 193, fh = 70;
        if (res[0] == DataContent.RES_FAIL) {
            MainActivity.constData.initializeBackground(this.getResources(), R.drawable.bg_result_fail, relativeLayout, null);
            tv.setText(res[1]);
            tv.setTypeface(MainActivity.constData.getRegularTypeface(), Typeface.BOLD);
            imgbtn.setImageResource(R.drawable.tryagain_button);
            imgbtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Try again reloads the same level, and loadLevel starts it over with a fresh
                    // DataContent.
                    loadLevel(dataCon.getLevel());
                }
            });
            MainActivity.constData.resizeImageButton(imgbtn, fw, fh);
        } else {
            MainActivity.constData.initializeBackground(this.getResources(), R.drawable.bg_result_pass, relativeLayout, null);
            tv.setText(res[1]);
            tv.setTypeface(MainActivity.constData.getRegularTypeface(), Typeface.BOLD);
            // Below the last level the button leads one level up; at MAX_LEVEL the only way on is
            // back to the menu.
            if (dataCon.getLevel() < DataContent.MAX_LEVEL) {
                imgbtn.setImageResource(nextLevelButton[dataCon.getLevel() + 1]);
                imgbtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadLevel(dataCon.getLevel() + 1);
                    }
                });
                MainActivity.constData.resizeImageButton(imgbtn, pw, ph);
            } else {
                imgbtn.setImageResource(R.drawable.menu_button);
                imgbtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotToMenu(v);
                    }
                });
                MainActivity.constData.resizeImageButton(imgbtn, 147, 70);
            }
        }
    }

    /**
     * Load level p to play
     * @param p level to load
     */
    public void loadLevel(int p) {
        // Replaces the shared DataContent so that LevelMain starts level p without the answers
        // from the previous run.
        MainActivity.dataCon = null;
        MainActivity.dataCon = new DataContent(this, p);
        Intent intent = new Intent(ScoreView.this, LevelMain.class);
        startActivity(intent);
        // Finishing removes this result screen, so going back from the new level does not show it
        // again.
        finish();
    }

    /**
     * Show the score report
     */
    public void showReportScore() {
        // Get all score details
        String res[][] = DataContent.getReportScore(this);
        // Create data into array list for display
        final ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
        // Each row holds number, level, date as year-month-day, and score, in that order; the map
        // below reorders them for display.
        for (int i = 0; i < res.length; i++) {
            // Skip entries without a date
            if (!res[i][2].equals("0000-00-00")) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("No", res[i][0]);
                String[] separated = res[i][2].split("-");
                // Reverses the split date parts, so YYYY-MM-DD is shown as DD/MM/YYYY; a date
                // without two dashes would fail here.
                map.put("Date", separated[2] + "/" + separated[1] + "/" + separated[0]);
                map.put("Level", res[i][1]);
                map.put("Score", res[i][3]);
                MyArrList.add(map);
            }
        }
        // Show score into table
        ListView lisView1 = (ListView) findViewById(R.id.scoreReportList);
        @SuppressWarnings("deprecation")
        SimpleAdapter mSchedule = new SimpleAdapter(this, //context
                MyArrList, //data
                R.layout.report_column_score_view, //The layout id of the item layout
                new String[]{"No", "Date", "Level", "Score"}, // map,A list of columns name that will be added to the Views
                new int[]{R.id.ColNo, R.id.ColDate, R.id.ColLevel, R.id.ColScore}) {
            // Overridden so that each cell also gets the app typeface, which the plain
            // SimpleAdapter binding would not set; values are read straight from MyArrList by
            // position.
            @Override
            public View getView(final int pos, View convertView, final ViewGroup parent) {
                View v = convertView;

                // A recycled row already has the four columns, so a new row is inflated only when
                // the list passes none.
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.report_column_score_view, null);
                }

                // No
                TextView tv = (TextView) v.findViewById(R.id.ColNo);
                tv.setText(MyArrList.get(pos).get("No"));
                tv.setTypeface(MainActivity.constData.getRegularTypeface());

                // Date
                tv = (TextView) v.findViewById(R.id.ColDate);
                tv.setText(MyArrList.get(pos).get("Date"));
                tv.setTypeface(MainActivity.constData.getRegularTypeface());

                // Level
                tv = (TextView) v.findViewById(R.id.ColLevel);
                tv.setText(MyArrList.get(pos).get("Level"));
                tv.setTypeface(MainActivity.constData.getRegularTypeface());

                // Score
                tv = (TextView) v.findViewById(R.id.ColScore);
                tv.setText(MyArrList.get(pos).get("Score"));
                tv.setTypeface(MainActivity.constData.getRegularTypeface());
                return v;
            }
        };
        lisView1.setAdapter(mSchedule);

        TextView tv = (TextView) findViewById(R.id.HeaderColNo);
        tv.setTypeface(MainActivity.constData.getRegularTypeface());
        tv = (TextView) findViewById(R.id.HeaderColDate);
        tv.setTypeface(MainActivity.constData.getRegularTypeface());
        tv = (TextView) findViewById(R.id.HeaderColLevel);
        tv.setTypeface(MainActivity.constData.getRegularTypeface());
        tv = (TextView) findViewById(R.id.HeaderColScore);
        tv.setTypeface(MainActivity.constData.getRegularTypeface());
    }

    /**
     * Click handler for clear score button
     */
    public void clearScore(View v) {
        // Removes the stored scores and then rebuilds the adapter, so the table reflects the
        // cleared data without restarting the activity.
        DataContent.clearScore(this);
        showReportScore();
    }

    /**
     * Click handler for menu button
     */
    public void gotToMenu(View v) {
        // Finishing returns to the activity below this one on the back stack; nothing else is
        // reset here.
        finish();
    }
}
