/*
 * Stores phrases as rows of a SQLite table with an autoincrement id and a text column.
 * insertQuestion adds a row, and getAllQuestions returns every text sorted by that id.
 */
package pellanor.whisperchallenge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The phrases the player added through AddQuestion, in one table, kept in the order saved.
 */
public class DBHelper2 extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Questions.db";
    public static final String QUESTIONS_TABLE_NAME = "questions";
    public static final String QUESTIONS_COLUMN_QUESTION = "question";

    public DBHelper2(Context context) {
        // Schema version 1. onCreate builds the table only when the database file does not exist
        // yet, and onUpgrade runs only when this number is raised.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + QUESTIONS_TABLE_NAME
                + " (id integer primary key autoincrement, " + QUESTIONS_COLUMN_QUESTION + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean insertQuestion(String question) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(QUESTIONS_COLUMN_QUESTION, question);
        // SQLiteDatabase.insert returns the new row id, or -1 on error, so the result is true
        // exactly when a row was written.
        return getWritableDatabase().insert(QUESTIONS_TABLE_NAME, null, contentValues) != -1;
    }

    public ArrayList<String> getAllQuestions() {
        ArrayList<String> list = new ArrayList<>();
        Cursor res = getReadableDatabase().query(QUESTIONS_TABLE_NAME,
                new String[]{QUESTIONS_COLUMN_QUESTION}, null, null, null, null, "id");
        while (res.moveToNext()) {
            list.add(res.getString(0));
        }
        // The cursor is closed before returning, while the helper keeps the database itself open
        // for later calls.
        res.close();
        return list;
    }
}
