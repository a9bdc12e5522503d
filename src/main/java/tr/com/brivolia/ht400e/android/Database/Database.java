package tr.com.brivolia.ht400e.android.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The device's database. Its client table holds the stored client account that start-up signs
 * in with.
 */
public class Database extends SQLiteOpenHelper {

    public Database(Context context) {
        super(context, "ht400e.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE client (user TEXT, pass TEXT, role TEXT, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Each stored client as a map with the keys user, pass, role and name. */
    public ArrayList<HashMap<String, String>> ListClient() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query("client", new String[]{"user", "pass", "role", "name"}, null, null, null, null, null);
        while (c.moveToNext()) {
            HashMap<String, String> row = new HashMap<>();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.put(c.getColumnName(i), c.getString(i));
            }
            list.add(row);
        }
        c.close();
        return list;
    }
}
