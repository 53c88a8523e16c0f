/*
 * Loads every row of the content table into Enigma objects, reading a database file expected at
 * the app's database path. One static handle, shared by all instances, is opened by getEnigma and
 * closed after each read. openDatabase uses the static context, so a DbEnigma must be constructed
 * first. onCreate and onUpgrade do nothing, so the file must already hold the expected table.
 */
package com.valviro.bazihallemoama;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DbEnigma extends SQLiteOpenHelper {

    public static final String DB_NAME = "db.sqlite";
    /**
     * Reads Apps.mContext during class initialization, so it must be set before this class is
     * first used.
     */
    public static final String DB_LOCATION = "/data/data/" + Apps.mContext.getPackageName() + "/databases/";
    private static SQLiteDatabase myDatabase;
    private static Context context;
    String TABLE_NAME = "content";
    String KEY_ID = "ID";
    String KEY_NAME = "Name";
    String KEY_QUESTION = "Matn";
    String KEY_IMAGE = "image";
    String KEY_ANSWER = "answer";

    public DbEnigma(Context context) {
        super(context, DB_NAME, null, 1);
        // Each new instance replaces the static context that openDatabase relies on.
        DbEnigma.context = context;
    }

    public static void openDatabase() {

        //open the database
        String dbPath = context.getDatabasePath(DB_NAME).getPath();
        // An already open handle is reused instead of opening a second one.
        if (myDatabase != null && myDatabase.isOpen()) {
            return;
        }
        myDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    public static void closeDatabase() {
        if (myDatabase != null) {
            myDatabase.close();
        }

    }

    // Method to grab data from the database....
    public List<Enigma> getEnigma() {
        List<Enigma> enigmaList = new ArrayList<Enigma>();
        enigmaList.clear();
        openDatabase();
        String query = "SELECT * FROM " + TABLE_NAME;
        Cursor enigmaCursor = myDatabase.rawQuery(query, null);

        while (enigmaCursor.moveToNext()) {
            // Columns are looked up by name, so their order in the table does not matter.
            int RecordId = enigmaCursor.getInt(enigmaCursor.getColumnIndex(KEY_ID));
            String Name = enigmaCursor.getString(enigmaCursor.getColumnIndex(KEY_NAME));
            String Question = enigmaCursor.getString(enigmaCursor.getColumnIndex(KEY_QUESTION));
            String Image = enigmaCursor.getString(enigmaCursor.getColumnIndex(KEY_IMAGE));
            String Answer = enigmaCursor.getString(enigmaCursor.getColumnIndex(KEY_ANSWER));
            Enigma enigma = new Enigma(RecordId, Name, Question, Image, Answer);
            enigmaList.add(enigma);
        }
        enigmaCursor.close();
        // Closes the shared handle, so the next call to getEnigma reopens it.
        closeDatabase();
        return enigmaList;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
