/*
 * Keeps one SQLite database, explorer.db, whose rows hold an id, an upper-cased name and a state,
 * and turns matching rows back into AppModel items for display. openOrCreateLocalDatabase must run
 * before any other call, because every method uses the handle it sets. isDataExist() and
 * createTable() let a caller create the table only when it is absent. getData resolves each row
 * either as an installed package or as a file path, and deletes rows whose target is gone.
 */
package com.pelvevex.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvevex.libs.utils.PackageUtils;
import com.pelvevex.libs.utils.Utils;
import com.pelvevex.model.AppModel;
import com.pelvevex.util.AppCleanerUtils;
import com.pelvevex.util.ExplorerUtils;
import com.pelvevex.util.KeyUtils;

import java.io.File;
import java.util.ArrayList;

public class Database {

    /**
     * Created lazily; getInstance is synchronized so concurrent first calls still produce one
     * shared object.
     */
    private static Database sInstance;
    /**
     * Null until openOrCreateLocalDatabase runs and closed by closeDatabase; the query methods use
     * it without a null check.
     */
    private SQLiteDatabase mLocalDatabase = null;


    public static synchronized Database getInstance() {
        if (sInstance == null) {
            sInstance = new Database();
        }
        return sInstance;
    }

    public void openOrCreateLocalDatabase(Context mContext) {
        mLocalDatabase = mContext.openOrCreateDatabase("explorer.db", Context.MODE_PRIVATE, null);
    }

    /**
     * Reports whether the data table exists: the query throws when the table is missing, which
     * lands in the catch and yields false, while an empty table still returns true.
     */
    public boolean isDataExist() {
        try {
            Cursor cursor = mLocalDatabase.rawQuery("SELECT * FROM " + KeyUtils.DATA, null);
            cursor.moveToFirst();
            cursor.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void closeDatabase() {
        mLocalDatabase.close();
    }

    /**
     * Three TEXT columns in the order id, name, state; getData reads them by index 0 and 2, so
     * this order must hold. Throws if the table already exists, so call it only after
     * isDataExist() returns false.
     */
    public void createTable() {
        String createTableSql = "CREATE TABLE " + KeyUtils.DATA;
        createTableSql += " (" + KeyUtils.ID + " TEXT ,";
        createTableSql += " " + KeyUtils.NAME + " TEXT ,";
        createTableSql += KeyUtils.STATE + " TEXT)";
        mLocalDatabase.execSQL(createTableSql);
    }

    /**
     * Single quotes are doubled before going into the literal, e.g. id it's becomes 'it''s'. Any
     * query error is swallowed and reported as not existing.
     */
    private boolean isDataExist(String id) {
        try {
            Cursor cursor = mLocalDatabase.rawQuery("SELECT * FROM " + KeyUtils.DATA + " where " + KeyUtils.ID + " = '" + id.replace("'", "''") + "'", null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                cursor.close();
                return true;
            } else {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Skips an id that is already stored, so a second insert with the same id keeps the first name
     * and state. A null name throws at toUpperCase.
     */
    public void insertData(String id, String name, String state) {
        if (!isDataExist(id)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(KeyUtils.ID, id);
            contentValues.put(KeyUtils.NAME, name.toUpperCase());
            contentValues.put(KeyUtils.STATE, state);
            mLocalDatabase.insert(KeyUtils.DATA, null, contentValues);
        }
    }

    public ArrayList<AppModel> getData(Context mContext, String state, String name) {
        name = name.replace("'", "''");
        ArrayList<AppModel> arrayList = new ArrayList<>();
        // SQLite's LIKE ignores ASCII case by default, so a lower-case search still matches the
        // upper-cased stored names; an empty name matches every row of the given state.
        String SELECT_TABLE = "SELECT * FROM " + KeyUtils.DATA + " where " + KeyUtils.NAME + " like '%" + name + "%' and " + KeyUtils.STATE + " = '" + state + "' order by " + KeyUtils.NAME;
        Cursor cursor = mLocalDatabase.rawQuery(SELECT_TABLE, null);
        cursor.moveToFirst();
        // When true, packages without a launcher entry are listed too.
        boolean showHiddenApp = Utils.getBooleanPreferences(mContext, KeyUtils.IS_HIDE);
        while (!cursor.isAfterLast()) {
            try {
                // Column 0 is the id, holding either a file path or a package name; column 2 is
                // the state, where the value Application marks a package.
                String path = cursor.getString(0);
                String type = cursor.getString(2);
                if (null != path) {
                    if (!type.equals("Application")) {
                        File file = new File(path);
                        if (file.exists()) {
                            AppModel item = ExplorerUtils.getItemFromFile(file, Utils.getBooleanPreferences(mContext, KeyUtils.IS_HIDE));
                            if (item != null) {
                                arrayList.add(item);
                            }
                        } else {
                            // A file that no longer exists has its row removed, so later searches
                            // stop returning it.
                            deleteRow(KeyUtils.DATA, path);
                        }
                    } else {
                        if (PackageUtils.isPackageExisted(mContext, path)) {
                            AppModel appModel = AppCleanerUtils.getApp(path, mContext);
                            if (appModel != null) {
                                // With the hidden-app setting off, only packages that have a
                                // launch intent are shown.
                                if (showHiddenApp || (mContext.getPackageManager().getLaunchIntentForPackage(appModel.mPackageName) != null)) {
                                    arrayList.add(appModel);
                                }
                            }
                        } else {
                            // A package that is no longer installed has its row dropped the same
                            // way.
                            deleteRow(KeyUtils.DATA, path);
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Any error on one row is ignored and the loop moves on, so a bad row only drops that
            // one item.
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;

    }

    /**
     * Deletes by exact id, with the same quote doubling as isDataExist(String).
     */
    private void deleteRow(String tableName, String id) {
        mLocalDatabase.delete(tableName, KeyUtils.ID + " = '" + id.replace("'", "''") + "'", null);
    }

}
