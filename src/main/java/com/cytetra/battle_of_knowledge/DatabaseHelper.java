/*
 * Wraps a SQLite database that ships as an asset and is copied byte for byte into the app's
 * database folder on first use. Callers run createDataBase first, then openDataBase (read-only) or
 * openDataBase_wr (read-write). They query or update through the single myDataBase handle and then
 * close. Each open replaces myDataBase, and close releases it along with any database the base
 * helper opened. The update helpers write the params and countries_levels tables by key.
 */
package com.cytetra.battle_of_knowledge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatabaseHelper extends SQLiteOpenHelper {
    //The Android's default system path of your application database.

    String DB_PATH = null;

    /**
     * The same name is used for the asset, for the copied file and by SQLiteOpenHelper, so
     * getWritableDatabase creates the file at the path the copy targets.
     */
    private static String DB_NAME = "font4.ttf";

    private SQLiteDatabase myDataBase;

    private final Context myContext;

    public DatabaseHelper(Context context) {

        super(context, DB_NAME, null, 1);
        this.myContext = context;
        // DB_PATH is the folder holding the database file, with a trailing slash; every path in
        // this class is DB_PATH + DB_NAME.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        Log.e("Path 1", DB_PATH);
    }

    public void createDataBase() throws IOException {

        // A file that opens read-only counts as present and is never recopied here, so an existing
        // install keeps its data.
        boolean dbExist = checkDataBase();

        if (dbExist) {
            //do nothing - database already exist
        } else {

            //By calling this method and empty database will be created into the default system path
            this.getWritableDatabase();

            // The copy overwrites the file that getWritableDatabase just made with the asset
            // contents. A copy failure becomes an Error, which callers' IOException handlers do
            // not catch.
            try {
                copyDataBase();

            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }

    }

    /**
     * Returns true only if the file opens read-only. The SQLiteException from a missing or
     * unreadable file means false, and the probe handle is closed at once.
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;
        try {
            //open database in reading mode
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            //database does't exist yet
        }
        if (checkDB != null) {
            //close database
            checkDB.close();

        }
        return checkDB != null ? true : false;
    }

    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        //Open the empty db as the output stream
        String outFileName = DB_PATH + DB_NAME;

        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[10];
        // read returns -1 at the end of the stream, which ends the loop; each pass moves at most
        // 10 bytes.
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Replaces myDataBase with a read-only handle; the update helpers need openDataBase_wr
     * instead, since writes fail on a read-only database.
     */
    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    public void openDataBase_wr() throws SQLException {

        //Open the database
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
    public synchronized void close() {

        // myDataBase is null if no open call ran; super.close releases whatever
        // getWritableDatabase opened.
        if (myDataBase != null)
            myDataBase.close();

        super.close();

    }

    /**
     * Left empty because the tables come from the copied asset, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Recopies the asset over the file when the requested version is higher than the stored
        // one; a copy failure is only logged.
        if (newVersion > oldVersion) {
            try {
                copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return myDataBase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Runs the SQL text as given with no bind arguments, so callers build the whole statement,
     * values included.
     */
    public Cursor row_query(String qu) {
        return myDataBase.rawQuery(qu, null);
    }

    /**
     * Sets val1 on the params row whose key matches, binding the key as an argument; returns false
     * when no row matched.
     */
    public boolean update_params(String value, String primary) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("val1", value);
        return myDataBase.update("params", initialValues, "key=?", new String[]{primary}) > 0;
    }

    /**
     * field names the countries_levels column to set for the row with that id; returns true only
     * when a row changed.
     */
    public boolean update_countries(String primary, String field, String value) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(field, value);
        return myDataBase.update("countries_levels", initialValues, "id=?", new String[]{primary}) > 0;
    }

    /**
     * Sets battle_status and stamps date_battle with the current local time as yyyy-MM-dd
     * HH:mm:ss. Sorting that text gives time order, which Archive's order by date_battle relies
     * on.
     */
    public boolean update_countries2(String primary_id, String value_battle_status, String value_date_battle) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String data = format.format(Calendar.getInstance().getTime());
        ContentValues initialValues = new ContentValues();
        initialValues.put("battle_status", value_battle_status);
        initialValues.put("date_battle", data);
        return myDataBase.update("countries_levels", initialValues, "id=?", new String[]{primary_id}) > 0;
    }

}
