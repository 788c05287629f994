/*
 * Stand-in for the studentspace app's activate provider, which another app on the device serves:
 * the tables "account" and "hwinfo" of name/value rows, in an in-memory SQLite database. Tests
 * register it with Robolectric; it is not part of the app.
 */
package hosts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class StudentspaceProvider extends ContentProvider {

    public static final String AUTHORITY = "com.drabedex.studentspace.activateprovider";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE account (name TEXT NOT NULL, value TEXT)");
        db.execSQL("CREATE TABLE hwinfo (name TEXT NOT NULL, value TEXT)");
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getLastPathSegment();
        if (!"account".equals(table) && !"hwinfo".equals(table)) {
            throw new IllegalArgumentException("unknown table: " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app only reads");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app only reads");
    }
}
