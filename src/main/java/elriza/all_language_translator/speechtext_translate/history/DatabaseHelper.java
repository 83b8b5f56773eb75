package elriza.all_language_translator.speechtext_translate.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The stored translations: the original, its translation and the time, one row each. */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE = "history";
    public static final String ORIGINAL = "original";
    public static final String TRANSLATED = "translated";
    public static final String TIME = "time";

    public DatabaseHelper(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ORIGINAL + " TEXT, " + TRANSLATED + " TEXT, " + TIME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertHistory(String original, String translated, String time) {
        ContentValues values = new ContentValues();
        values.put(ORIGINAL, original);
        values.put(TRANSLATED, translated);
        values.put(TIME, time);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** Every row, oldest first. */
    public Cursor getHistory() {
        return getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
    }
}
