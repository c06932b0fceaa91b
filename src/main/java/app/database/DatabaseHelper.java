/*
 * Opens an SQLite database through SQLiteOpenHelper, building its schema from one SQL statement
 * that StringDecoder2 decodes at runtime.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import stringcodec.StringDecoder2;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database file is first created, so later
        // schema changes never pass through here.
        db.execSQL(StringDecoder2.decode(new byte[]{
        }, 234));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Schema upgrades are not handled.
    }

}
