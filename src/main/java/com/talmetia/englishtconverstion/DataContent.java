/*
 * Holds one exam level's test session: the level's question sets, questions loaded on demand from
 * the local database, the shuffled answer order, and each item's correct and chosen answers.
 * initializeData reads the level's sets and sizes every per-item array from the total question
 * count. getQuestion fills an item's cached question, shuffle and key on first access, while
 * setSelectItem and setSelectChoice move the cursor and record answers. checkAnswer scores the
 * recorded choices against the keys and stores a new best score; the static helpers read or reset
 * the score table without a session.
 */
package com.talmetia.englishtconverstion;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class DataContent {
	//-----------------------------------------------------Const Value------------------------------------------------------
	private static final int CHOICE_COUNT = 4;
	public static final int MAX_LEVEL=3;//Max Level, level index starts at 0
	public static final String DATA_CONTENT = "com.example.englisht1.DATA_CONTENT";
	public static final int CHOICE_0=0;
	public static final int CHOICE_1=1;
	public static final int CHOICE_2=2;
	public static final int CHOICE_3=3;
	public static final int CHOICE_4=4;
	private Context context;
	//-----------------------------------------------------Data Variable---------------------------------------------------- 
	private MyDBClass db;
	/**
	 * Rows of ref_level_structure for this level, one per question set; columns 3 and 4 hold
	 * instruction text, column 5 decides where column 4 is shown, and column 6 holds the set's
	 * question count.
	 */
	private String[][] instructionSet;
	/**
	 * Running totals of set sizes, so entry i is the number of items in sets 0 through i.
	 */
	private Integer[] setBreakCount;
	private Boolean[] shownInstrcution;
	/**
	 * Maps an item position to a zero-based question id; it starts as the identity, so items come
	 * in stored order.
	 */
	private Integer[] itemsOrder;
	/**
	 * Per item, the original choice index shown at each position; null until getQuestion loads the
	 * item.
	 */
	private Integer[][] randomChoices;
	private String[][] questionsSet;
	/**
	 * Per item, the position of the correct answer after shuffling, or -1 before the item is
	 * loaded; choice holds the picked position, or -1 when unanswered.
	 */
	private Integer[] key;
	private Integer[] choice;
	private int levelView;
	private int itemView;
	public static final String RES_PASS = "p";
	public static final String RES_FAIL = "f";
	public static final String SHOW_SCORE = "s";
	
	public DataContent(Context _context, int _levelView) {
		super();
		levelView=_levelView;
		context=_context;
		itemView=0;
		initializeData();
	}
	
	public void initializeData(){
		int m_setBreakCount=0;
		db = new MyDBClass(context);
    	db.getWritableDatabase();
		String lev=Integer.toString(levelView+1);
		// Levels are zero-based here but one-based in the database, hence the +1.
		String[][] arrRes = db.selectData("ref_level_structure", new String[]{"*"}, "exam_structure_id=?", new String[]{lev},null, null, "id",null);
		setBreakCount=new Integer[arrRes.length];
		for (int k=0;k<arrRes.length;k++){
			// Example: sets of 5, 10 and 5 questions give breaks 5, 15 and 20 and a session of 20
			// items.
			int setCount=Integer.parseInt(arrRes[k][6]);
			m_setBreakCount+=setCount;
			setBreakCount[k]=m_setBreakCount;
		}
		instructionSet=arrRes;
		//Initial shownInstruction
		shownInstrcution=new Boolean[instructionSet.length];
		for (int k=0;k<shownInstrcution.length;k++){
			shownInstrcution[k]=false;
		}
		// Only the first set starts as already shown; any later set reports that its instruction
		// needs showing until setInstructionShown is called while on it.
		shownInstrcution[0]=true;
		itemsOrder= new Integer[m_setBreakCount];
		key=new Integer[m_setBreakCount];
		choice=new Integer[m_setBreakCount];
		questionsSet= new String[m_setBreakCount][];
		randomChoices= new Integer[m_setBreakCount][];
		for (int k=0;k<key.length;k++){
			itemsOrder[k]=k;
			key[k]=-1;
			choice[k]=-1;
			questionsSet[k]=null;
			randomChoices[k]=null;
		}
	}
	public String[] getInstruction(){
		int setNumber=getSetNumber(itemView);
		String[] instruction= new String[3];
		
		// A non-empty column 5 sends column 4 to slot 2 and leaves slot 1 empty; otherwise column
		// 4 goes to slot 1, and callers pick the text view by which slot is empty.
		if(!instructionSet[setNumber][5].equals("")){
			instruction[0]=this.instructionSet[setNumber][3];
			instruction[1]="";
			instruction[2]=this.instructionSet[setNumber][4];
		}else{
			instruction[0]=this.instructionSet[setNumber][3];
			instruction[1]=this.instructionSet[setNumber][4];
			instruction[2]="";
		}
		return instruction;
	}
	public boolean getInstuctionNeedToShow(){
		int setNumber=getSetNumber(itemView);
		if(shownInstrcution[setNumber]==false){
			return true;
		}
		return false;
	}
	public void setInstructionShown(){
		int setNumber=getSetNumber(itemView);
		shownInstrcution[setNumber]=true;
	}
	public int getSetNumber(int itemNumber){
		//Sets are numbered from 0 to setBreakCount.length-1
		int itemNumber1=itemNumber+1;
		for (int i=0;i<setBreakCount.length;i++){
			if (itemNumber1<=setBreakCount[i]){
				return i;
			}
		}
		return 0;
	}
	public String[] getQuestion(){
		String[] result;
		//-----------------------------Get questions---------------------------------------------------
		if(this.questionsSet[itemView]==null){
			// Columns come back as 0 proposition type, 3 choice type, 4 to 7 the choices, 8 the
			// one-based key and 9 the media file; the question id is itemsOrder plus one because
			// ids are one-based.
			String q="SELECT proposition_type, q.level_structure_id, proposition, choice_type, choice1, choice2, choice3, choice4, `key`"+
				", set_mediafile, ls.id FROM tbl_question q JOIN ref_level_structure ls ON (ls.id=q.level_structure_id) JOIN "+
				" ref_exam_structure ex ON (ex.id=ls.exam_structure_id) WHERE ex.id="+(levelView+1)+
				" AND question_id="+(itemsOrder[itemView]+1);
			String[][] resArr= db.rawQuery(q);
			if (resArr==null){
				Log.e("Question","Can not get question for item "+itemView+" order "+ itemsOrder[itemView]+" level "+levelView);
				return null;
			}
			// Converts the stored one-based key to the zero-based choice index used by the
			// shuffle.
			int tmpkey=Integer.parseInt(resArr[0][8])-1;
			//Set Random answer
			//Check null answer
			boolean isFullchoice = true;
			for(int i=0;i<CHOICE_COUNT;i++){
				// Null, empty and the literal text NULL all count as missing and are normalized to
				// empty strings.
				if ((resArr[0][i+4] == null)||((resArr[0][i+4]).equals(""))||(resArr[0][i+4]).equals("NULL")){
					resArr[0][i+4]="";
					isFullchoice=false;
				}
			}
			// Any missing choice turns the item into true/false: the choice type becomes "tf" and
			// the choices keep their original order, so the key is the stored one.
			if(isFullchoice==false){
					//Set T/F
					resArr[0][3]="tf";
					key[itemView]=tmpkey;
					Integer[] choiceOrder = new Integer[CHOICE_COUNT];
					for (int i=0;i<CHOICE_COUNT;i++){
						choiceOrder[i]=i;
					}
					randomChoices[itemView]=choiceOrder;
			}else{
				// Draws until all four indices are distinct, recording the position where the
				// original key index lands; for example the order 2, 0, 3, 1 with key index 3
				// gives key 2.
				Random random = new Random();
				int i=0;
				List<Integer> list = new ArrayList<Integer>();
				do{
					int rn =  random.nextInt(CHOICE_COUNT);
					if (!list.contains(rn)){
						list.add(rn);
						//Find index
						if (tmpkey==rn){
							key[itemView]=i;
						}
						i++;
					}
				}while(i<CHOICE_COUNT);
				Integer[] choiceOrder = new Integer[CHOICE_COUNT];
				list.toArray(choiceOrder);
				randomChoices[itemView]=choiceOrder;
			}
			// Caching means each item is shuffled once, so returning to an item keeps its order
			// and key.
			questionsSet[itemView]=resArr[0];
			return resArr[0];
		}else{
		result= questionsSet[itemView];	
		}
	return result;
	}
	
	public static String[][] getReportScore(Context _context){
		MyDBClass db = new MyDBClass(_context);
		db.getReadableDatabase();
		String[][] res = db.selectData("tbl_score", new String[]{"*"}, null, null, null, null, "exam_structure_id", null);
		db.close();
		return res;
	}
	public static String[][] getLevelAllow(Context _context){
		MyDBClass db = new MyDBClass(_context);
		db.getReadableDatabase();
		// The joined score_pass follows all tbl_score columns, letting the caller compare a
		// level's stored score with its pass mark in one row.
		String q="SELECT sc.*,score_pass FROM tbl_score sc JOIN ref_exam_structure es ON (es.exam_level = sc.exam_structure_id) ORDER BY sc.id";
		String[][] res = db.rawQuery(q);
		db.close();
		return res;
	}
	
	public String[] checkAnswer(){
		String[]res=new String[2];
		int score=0;
		for (int i=0;i<key.length;i++){
			// Unanswered items keep -1 and score nothing.
			if (choice[i]>=0){
				if (key[i]==choice[i]){
					score++;
				}
			}
		}
		// Both lookups take the first row of their result, so each level needs one
		// ref_exam_structure row and one tbl_score row.
		int passScore=Integer.parseInt(db.selectData("ref_exam_structure",new String[]{"score_pass"},"exam_level=?", new String[]{Integer.toString(levelView+1)}, null, null, null, null)[0][0]);
		int gotScore=Integer.parseInt(db.selectData("tbl_score",new String[]{"got_score"},"exam_structure_id=?", new String[]{Integer.toString(levelView+1)}, null, null, null, null)[0][0]);
		// A score equal to the stored best also rewrites the pass date with today's date.
		if(score>=gotScore){
			ContentValues values = new ContentValues();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String currentDateandTime = sdf.format(new Date());
			values.put("pass_date", currentDateandTime);
			values.put("got_score", Integer.toString(score));
			db.updateData("tbl_score", values, "exam_structure_id=?", new String[]{Integer.toString(levelView+1)});
		}
		// Pass or fail depends only on this attempt and not on the stored best.
		if (score>=passScore){
			res[0]=RES_PASS;
		}else{
			res[0]=RES_FAIL;
		}
		res[1]=Integer.toString(score);
		
		return res;
	}
	public static void clearScore(Context _context){
		MyDBClass db = new MyDBClass(_context);
		ContentValues values = new ContentValues();
		db.getWritableDatabase();
		// Resets every level's row, since no where clause is given.
		values.put("pass_date", "0000-00-00");
		values.put("got_score", "0");
		db.updateData("tbl_score", values, null,null );
		db.close();
	}
    public  Integer[] getRandomChoice(){
		Integer[] random = randomChoices[itemView];
		return random;
	}
	public int getLevel(){
		return this.levelView;
	}
	public int getCurrentItem(){
		return this.itemView;
	}
	public int getCurrentItemAnswer(){
		if (choice == null){
			return -1;
		}else{
			return choice[itemView];
		}
	}
	
	public int getQuestionCount(){
		return this.itemsOrder.length;
	}
	/**
	 * Stores a position in the shuffled order, which is comparable to key, and not an original
	 * choice index.
	 */
	public void setSelectChoice(int select){
		this.choice[itemView]=select;
	}
	public void setSelectItem(int select){
		this.itemView=select;
	}
}
