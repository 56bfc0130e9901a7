/*
 * Keeps the app's SQLite database as a prebuilt copy taken from the assets and offers String-table
 * query and update helpers over it. The constructor works out the databases folder, and
 * importIfNotExist copies the asset there when no readable database file exists yet. selectData
 * and rawQuery turn a cursor into a row-by-column String array, and updateData and mockupData
 * write changes. Each of these opens the helper's database and closes it after a successful call.
 */
package com.talmetia.englishtconverstion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MyDBClass extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 2;
	public static final String TABLE_QUESTION = "tbl_question";
	public static final String TABLE_LEVEL = "ref_level_structure";
	public static final String TABLE_EXAM = "ref_exam_structure";
	public static final String TABLE_SCORE = "tbl_score";
	private static final String DATABASE_NAME = "englishconverstion";
	private String db_path;
	
	private Context context;
	
	public MyDBClass(Context _context) {  
        super(_context, DATABASE_NAME, null, DATABASE_VERSION);  
        this.context = _context;
        db_path = context.getFilesDir().getPath(); 
        // Turns the files folder path into the sibling databases folder with a trailing slash,
        // e.g. "/x/files" becomes "/x/databases/"; the regex is anchored at the end, so a path not
        // ending in "files" stays as it is.
        db_path = db_path.replaceAll("files$", "databases/"); 
        Log.d("db_path",db_path);
       
        try {
			// Runs the copy check on every construction; a failed copy comes out of
			// importIfNotExist as an Error, which this IOException catch does not handle.
			this.importIfNotExist();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
          
    }  
    
	@Override  
    public void onCreate(SQLiteDatabase db) {
	}

    // Method is called during an upgrade of the database,
    @Override  
    public void onUpgrade(SQLiteDatabase db,int oldVersion, int newVersion) {
    	// Only an upgrade from version 1 changes data: the exam rows with id 1 to 4 each get
    	// score_pass set to "15", one update per id reusing the one-element argument array.
    	if(oldVersion == 1){
    		 String[] whereArg = new String[]{"1","2","3","4"};
    		 String[] _whereArg = new String[1];
    		 for (int i = 0; i < whereArg.length; i++) {
    			 _whereArg[0] = whereArg[i];
    			 ContentValues args =  new ContentValues();
    			 args.put("score_pass", "15");
    			 db.update(TABLE_EXAM,args, "id= ?", _whereArg);
    		 }
    	}
    }
    
    /**
     * Reports whether a database file at db_path opens read-only; any failure, such as a missing
     * file, is logged and counts as absent, and the probe connection is closed before returning.
     */
    public boolean checkExist() {  
        SQLiteDatabase checkDB = null;  
        try {  
            String myPath = db_path + DATABASE_NAME;  
            checkDB = SQLiteDatabase.openDatabase(myPath, null,  
                    SQLiteDatabase.OPEN_READONLY);  
              
        } catch (SQLiteException e) {  
        	e.printStackTrace();
        }  catch (Exception ex){
        	ex.printStackTrace();
        }
        if (checkDB != null) {  
            checkDB.close();  
        }  
        return checkDB == null ? false : true;  
    }  
      
    public void importIfNotExist() throws IOException {  
        boolean dbExist = checkExist();  
        if (!dbExist) {  
            // Opening through the helper first lets it create the database file at its own path
            // before copyDatabase writes the asset over it.
            this.getReadableDatabase();  
            // copy database  
            try {  
                copyDatabase();  
            } catch (IOException e) {  
                throw new Error("Error copying database");  
            }  
            
        }   
    }  
      
    private void copyDatabase() throws IOException {  
        InputStream is = context.getAssets().open(DATABASE_NAME);  
        String outFileName = db_path + DATABASE_NAME;  
      
        OutputStream os = null;
        try {
            // Open the empty db as the output stream  
            os = new FileOutputStream(outFileName);  
      
            // transfer bytes from the inputfile to the outputfile  
            byte[] buffer = new byte[4096];  
            int length;  
            // Copies in 4096-byte chunks until read returns no more bytes.
            while ((length = is.read(buffer)) > 0) {  
                os.write(buffer, 0, length);  
            }  
      
            os.flush();  
        } finally {
            // Close the streams, also when the copy fails part-way
            if (os != null) os.close();  
            is.close();  
        }
        // Closes the database the helper opened in importIfNotExist, so later calls reopen it over
        // the copied file.
        this.close();  
    }
    
    /**
     * Passes the usual SQLiteDatabase.query parts through and returns every value as a String; a
     * query with no rows yields an array with zero rows, and any exception is logged and gives
     * null.
     */
    public String[][] selectData(String tabledb, String[] column, String where, String[] whereArg, String groupBy, String having, String orderBy, String limit) {
        try{    
            String[][] arrData = null;  
            SQLiteDatabase db = getReadableDatabase();  
              
            Cursor cursor = db.query(tabledb, column, where, whereArg, groupBy, having, orderBy, limit);  
      
            if (cursor != null) {  
                cursor.moveToFirst();  
                int rowCount = 0;  
                // Sized from the cursor before reading, e.g. 3 rows of 2 columns gives new
                // String[3][2], filled row by row as the cursor advances.
                arrData = new String[cursor.getCount()][cursor.getColumnCount()];  
                cursor.moveToFirst();  
                while (!cursor.isAfterLast()) {  
                    for (int i = 0; i < cursor.getColumnCount(); i++) {  
                        arrData[rowCount][i] = cursor.getString(i);  
                    }  
                    cursor.moveToNext();  
                    rowCount++; 
                }  
            }  
           cursor.close();  
           db.close();  
           return arrData;  
           
        }catch(Exception e){  
            Log.e("Cursor","error exception "+e.getMessage());
        } 
        return null;   
    }  
    
    public void mockupData() {
    	try{  
            SQLiteDatabase db = getWritableDatabase();  
            db.execSQL("UPDATE " + MyDBClass.TABLE_SCORE + " SET got_score=5 WHERE exam_structure_id<3");
            db.close();
        }catch(Exception e){  
        	Log.e("mockupData","error exception "+e.getMessage());
        } 
    }
    
    public String[][] rawQuery(String q) {
        try {
        	SQLiteDatabase db = getReadableDatabase(); 
        	Cursor cursor = db.rawQuery(q, null);
        	String[][] arrData = null;
        	
        	if (cursor != null) {  
                cursor.moveToFirst();  
                int rowCount = 0;  
                arrData = new String[cursor.getCount()][cursor.getColumnCount()];  
                cursor.moveToFirst();  
                while (!cursor.isAfterLast()) {  
                    for (int i = 0; i < cursor.getColumnCount(); i++) {  
                        arrData[rowCount][i] = cursor.getString(i);  
                    }  
                    cursor.moveToNext();  
                    rowCount++; 
                }  
            }
        	cursor.close();
            db.close();
            return arrData;
		} catch (Exception e) {
			Log.e("mockupData","error exception "+e.getMessage());
		}
        return null;
    }
    
    /**
     * Returns 1 when update completes and 0 when it throws; the number of rows changed is not
     * reported, so a where clause matching nothing still gives 1.
     */
    public int updateData(String tabledb, ContentValues contentV,String where,String[] whereArg) {
    	try{  
            SQLiteDatabase db = getWritableDatabase();  
            db.update(tabledb,contentV, where, whereArg);
            db.close();
            
        }catch(Exception e){  
        	Log.e("CLEAR SCORE","error exception "+e.getMessage());
        	return 0;
        } 
    	return 1;
    }
}
