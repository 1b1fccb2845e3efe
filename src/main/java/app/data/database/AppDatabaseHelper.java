/*
 * Gives read access to a prebuilt SQLite database shipped as a 7z asset: the constructor extracts
 * the archive into the database directory when the file is missing, then SQLiteOpenHelper opens it
 * at version 1. queryScanResults, queryAppEntries, getNameList and getKeyValueMap each hold
 * queryLock, open a readable database, copy every row into a collection, then close the cursor and
 * the database. Each returns null, not an empty collection, when no rows match. JSON-array columns
 * are parsed into string lists, and a malformed value only leaves that list empty.
 */
package app.data.database;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.junk.AppCacheItem;
import app.junk.scanner.AppResidualJunk;

import com.hzy.lib7z.Un7Zip;
import com.smart.cleaner.StringResolver;
import app.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Logging tag used by queryAppEntries.
     */
    private static final String tag = StringResolver.decode("");
    private Context context;

    // decoded at class load, result unused
    static {
        StringResolver.decode("");
    }

    /**
     * The four table names and the column names below are resolved once when the class loads.
     */
    private static final String lockInfoTable = StringResolver.decode("");
    private static final String scanResultTable = StringResolver.decode("");
    private static final String keyValueTable = StringResolver.decode("");
    private static final String nameListTable = StringResolver.decode("");

    // decoded at class load, result unused
    static {
        StringResolver.decode("");
    }

    private static final String appNameColumn = StringResolver.decode("");
    private static final String packageNameColumn = StringResolver.decode("");
    private static final String deepSearchColumn = StringResolver.decode("");
    private static final String cacheDirsColumn = StringResolver.decode("");
    private static final String pathsColumn = StringResolver.decode("");
    private static final String keyColumn = StringResolver.decode("");
    private static final String valueColumn = StringResolver.decode("");
    private static final String nameColumn = StringResolver.decode("");
    private static final String extraColumn = StringResolver.decode("");
    /**
     * Static, so helpers built at the same time never extract the archive concurrently.
     */
    private static final Object fileLock = new Object();
    /**
     * Static and shared by all four query methods, so only one query runs at a time, which matters
     * because each one closes the database when it finishes.
     */
    private static final Object queryLock = new Object();

    public AppDatabaseHelper(Context context) {
        // Using the application context keeps the helper from holding on to a shorter-lived
        // context.
        super(context.getApplicationContext(), StringResolver.decode(""), null, 1);

        this.context = context.getApplicationContext();
        synchronized (fileLock) {
            try {
                File file = context.getDatabasePath(StringResolver.decode(""));
                // An existing file is left as it is, so a newer asset is never extracted over it.
                if (!file.exists()) {
                    File file1 = new File(file.getParent());
                    Logger.log(StringResolver.decode(""), StringResolver.decode("") + file1.getAbsolutePath());
                    if (!file1.exists()) {
                        file1.mkdirs();
                    }

                    long startTime = System.currentTimeMillis();
                    Un7Zip.extractAssets(context, StringResolver.decode(""), file1.getAbsolutePath());
                    Logger.log(StringResolver.decode(""), StringResolver.decode("") + (System.currentTimeMillis() - startTime) + StringResolver.decode(""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * offset and length form the LIMIT clause, e.g. offset 20 and length 10 give "20", a resolved
     * separator, then "10".
     */
    public List<AppResidualJunk> queryScanResults(int offset, int length) {
        List<AppResidualJunk> results = null;
        synchronized (queryLock) {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.query(scanResultTable, new String[]{appNameColumn, pathsColumn, extraColumn}, null, null, null, null, null, String.valueOf(offset) + StringResolver.decode("") + String.valueOf(length));
            if (cursor != null && cursor.moveToFirst()) {
                results = new ArrayList<>();
                do {
                    String dirs = cursor.getString(cursor.getColumnIndex(pathsColumn));
                    String name = cursor.getString(cursor.getColumnIndex(appNameColumn));
                    String json = cursor.getString(cursor.getColumnIndex(extraColumn));

                    List<String> paths = new ArrayList<>();
                    try {
                        JSONArray jAry = new JSONArray(dirs);
                        for (int i = 0; i < jAry.length(); i++) {
                            paths.add(jAry.optString(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The row is kept even when its paths could not be parsed, with an empty list.
                    AppResidualJunk item = new AppResidualJunk(context,paths, name, json);
                    results.add(item);

                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
            // Closing here means the next query reopens the database through getReadableDatabase.
            database.close();
        }
        return results;
    }

    /**
     * Builds one condition per package, joined by a resolved separator, with package names bound
     * as arguments, e.g. 3 PackageInfos give 3 conditions and 3 selectionArgs; the result is keyed
     * by package name.
     */
    public Map<String, AppCacheItem> queryAppEntries(List<PackageInfo> infos) {
        Map<String, AppCacheItem> results = null;
        synchronized (queryLock) {
            SQLiteDatabase database = getReadableDatabase();
            StringBuilder builder = new StringBuilder();
            String[] selectionArgs = new String[infos.size()];
            for (int i = 0; i < infos.size(); i++) {
                if (i != 0) {
                    builder.append(StringResolver.decode(""));
                }
                builder.append(packageNameColumn).append(StringResolver.decode("")).append(StringResolver.decode(""));
                selectionArgs[i] = infos.get(i).packageName;
            }

            Logger.log(tag, StringResolver.decode("") + builder.toString());
            Cursor cursor = database.query(lockInfoTable, new String[]{appNameColumn, packageNameColumn, deepSearchColumn, cacheDirsColumn}, builder.toString(), selectionArgs, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                results = new HashMap<>();
                do {
                    String packageName = cursor.getString(cursor.getColumnIndex(packageNameColumn));
                    String appName = cursor.getString(cursor.getColumnIndex(appNameColumn));
                    String cacheDirs = cursor.getString(cursor.getColumnIndex(cacheDirsColumn));
                    // deepSearch is true only when the stored value is exactly 1.
                    boolean deepSearch = cursor.getInt(cursor.getColumnIndex(deepSearchColumn)) == 1;
                    AppCacheItem item = new AppCacheItem(context, packageName, appName, true, deepSearch);

                    try {
                        JSONArray jAry = new JSONArray(cacheDirs);
                        for (int i = 0; i < jAry.length(); i++) {
                            item.cacheDirs.add(jAry.optString(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Two rows with the same package name leave only the later one.
                    results.put(packageName, item);
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
            database.close();
        }
        return results;
    }

    /**
     * Returns one string per row of the name-list table, in cursor order.
     */
    public List<String> getNameList() {
        List<String> results = null;
        synchronized (queryLock) {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.query(nameListTable, new String[]{nameColumn}, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                results = new ArrayList<>();
                do {
                    results.add(cursor.getString(cursor.getColumnIndex(nameColumn)));
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
            database.close();
        }
        return results;
    }

    public Map<String, String> getKeyValueMap() {
        Map<String, String> results = null;
        synchronized (queryLock) {
            SQLiteDatabase database = getReadableDatabase();
            Cursor cursor = database.query(keyValueTable, new String[]{valueColumn, keyColumn}, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                results = new HashMap<>();
                do {
                    String value = cursor.getString(cursor.getColumnIndex(valueColumn));
                    // A repeated key keeps the value from the later row.
                    results.put(cursor.getString(cursor.getColumnIndex(keyColumn)), value);
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
            database.close();
        }
        return results;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringResolver.decode(""));
        db.execSQL(StringResolver.decode(""));
        db.execSQL(StringResolver.decode(""));
        db.execSQL(StringResolver.decode(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(StringResolver.decode(""));
        db.execSQL(StringResolver.decode(""));
        db.execSQL(StringResolver.decode(""));
        db.execSQL(StringResolver.decode(""));

        onCreate(db);
    }
}
