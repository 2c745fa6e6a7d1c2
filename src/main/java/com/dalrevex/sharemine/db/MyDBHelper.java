/*
 * Reads a hierarchical place table, sp_district, whose rows carry id, name, level and upid (the id
 * of the parent row), and turns rows into City objects or two-element string arrays. Each query
 * method first calls openDatabase, which stores the database that AssetsDatabaseManager returns
 * for address_new.db3 in the shared database field. It then runs one parameterized rawQuery,
 * copies the columns out and closes the cursor. The SQLiteOpenHelper base class is built with the
 * same file name and version 1, but the queries never ask it for a database, and its onCreate and
 * onUpgrade do nothing.
 */
package com.dalrevex.sharemine.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalrevex.sharemine.utils.AssetsDatabaseManager;
import com.dalrevex.sharemine.view.widget.City;

import java.util.ArrayList;
import java.util.List;

public class MyDBHelper extends SQLiteOpenHelper {

    private Context context;
    /**
     * Set by openDatabase and shared by every query; it stays null until the first openDatabase
     * call.
     */
    private SQLiteDatabase database;

    public void openDatabase() {
        Log.i("info", context.getFilesDir().getPath() + "/address_new.db3");
        AssetsDatabaseManager.initManager(context);
        AssetsDatabaseManager mg = AssetsDatabaseManager.getManager();
        //获取数据库对象
        SQLiteDatabase db = mg.getDatabase("address_new.db3");
        database = db;
    }

    /**
     * Only valid after openDatabase has run, since database starts null; the query methods never
     * call this themselves.
     */
    public void closeDatabase(){
        database.close();
    }

    /**
     * Skips close when the cursor is already closed, so a second call is harmless; the cursor must
     * not be null.
     */
    public void closeCursor(Cursor cursor) {
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Returns every level "1" row in query order, or an empty list when none match. getProvice
     * runs the same query but returns an ArrayList.
     */
    public List<City> findProvice() {
        List<City> cities = new ArrayList<>();
        openDatabase();
        String sql = "select * from sp_district where level = ?";
        Cursor cursor = database.rawQuery(sql, new String[]{"1"});
        while (cursor.moveToNext()) {
            // getColumnIndex returns -1 for a missing column, and getString does not accept that
            // index, so the table must keep these four column names.
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String level = cursor.getString(cursor.getColumnIndex("level"));
            String upid = cursor.getString(cursor.getColumnIndex("upid"));
            City city = new City(id, name, level, upid);
            cities.add(city);
        }
        closeCursor(cursor);
        return cities;
    }

    public ArrayList<City> getProvice() {
        ArrayList<City> provinces = new ArrayList<>();
        openDatabase();
        String sql = "select * from sp_district where level = ?";
        Cursor cursor = database.rawQuery(sql, new String[]{"1"});
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String level = cursor.getString(cursor.getColumnIndex("level"));
            String upid = cursor.getString(cursor.getColumnIndex("upid"));
            City cit = new City(id, name, level, upid);
            provinces.add(cit);
        }
        closeCursor(cursor);
        return provinces;
    }

    /**
     * Returns all direct children of parentId, matched on upid. For example, parent id "3" yields
     * every row whose upid is "3", whatever level those rows sit at.
     */
    public ArrayList<City> getCityByParentId(String parentId) {
        ArrayList<City> cities = new ArrayList<>();
        openDatabase();
        String sql = "select * from sp_district where upid=?";
        Cursor cursor = database.rawQuery(sql, new String[]{parentId});
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String level = cursor.getString(cursor.getColumnIndex("level"));
            String upid = cursor.getString(cursor.getColumnIndex("upid"));
            City cit = new City(id, name, level, upid);
            cities.add(cit);
        }
        closeCursor(cursor);
        return cities;
    }

    /**
     * Only the first row whose name matches is used, so a name shared across levels resolves to
     * whichever row the query returns first. Null means no match.
     */
    public City getCityByText(String text) {
        City city = null;
        openDatabase();
        String sql = "select * from sp_district where name=?";
        Cursor cursor = database.rawQuery(sql, new String[]{text});
        if (cursor.moveToFirst()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String level = cursor.getString(cursor.getColumnIndex("level"));
            String upid = cursor.getString(cursor.getColumnIndex("upid"));
            city = new City(id, name, level, upid);
        }
        closeCursor(cursor);
        return city;
    }

    /**
     * Despite the parameter name, text is compared with upid, so this returns the first child of
     * row text at the given level, or null.
     */
    public City getCity(String text, String level) {
        City city = null;
        openDatabase();
        String sql = "select * from sp_district where upid=? and level=?";
        Cursor cursor = database.rawQuery(sql, new String[]{text,level});
        if (cursor.moveToFirst()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String levels = cursor.getString(cursor.getColumnIndex("level"));
            String upid = cursor.getString(cursor.getColumnIndex("upid"));
            city = new City(id, name, levels, upid);
        }
        closeCursor(cursor);
        return city;
    }

    /**
     * Same as getCity but matches text against name, so a name shared across levels is narrowed by
     * level.
     */
    public City getCity1(String text, String level) {
        City city = null;
        openDatabase();
        String sql = "select * from sp_district where name=? and level=?";
        Cursor cursor = database.rawQuery(sql, new String[]{text,level});
        if (cursor.moveToFirst()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String levels = cursor.getString(cursor.getColumnIndex("level"));
            String upid = cursor.getString(cursor.getColumnIndex("upid"));
            city = new City(id, name, levels, upid);
        }
        closeCursor(cursor);
        return city;
    }

    /**
     * Reads the separate address table, not sp_district. Returns region_name from the first row
     * whose region_id equals text, or null when none match.
     */
    public String getCityAccoundArea(String text) {
        String name = null;
        openDatabase();
        String sql = "select * from address where region_id=?";
        Cursor cursor = database.rawQuery(sql, new String[]{text});

        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex("region_name"));
        }
        closeCursor(cursor);
        return name;
    }

    /**
     * Returns {upid, name} for the row with this id. The array always has length 2 and holds
     * {null, null} when no row matches, so callers must check its elements rather than the array.
     * getCityInfo runs the identical query.
     */
    public String[] getDistrictInfo(String id) {
        String[] twoArr = new String[2];
        openDatabase();
        String sql = "select * from sp_district where id=?";
        Cursor cursor = database.rawQuery(sql, new String[]{id});
        if (cursor.moveToFirst()) {
            String upid = cursor.getString(cursor.getColumnIndex("upid"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            twoArr[0] = upid;
            twoArr[1] = name;
        }
        closeCursor(cursor);
        return twoArr;
    }
    public String[] getCityInfo(String id) {
        String[] twoArr = new String[2];
        openDatabase();
        String sql = "select * from sp_district where id=?";
        Cursor cursor = database.rawQuery(sql, new String[]{id});
        if (cursor.moveToFirst()) {
            String upid = cursor.getString(cursor.getColumnIndex("upid"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            twoArr[0] = upid;
            twoArr[1] = name;
        }
        closeCursor(cursor);
        return twoArr;
    }
    /**
     * Collects every level "2" row but copies only its name, so id, level and upid are null in
     * each returned City.
     */
    public List<City> getAllCity(){
        List<City> byLevel = new ArrayList<>();
        openDatabase();
        String sql = "select * from sp_district where level=?";
        Cursor cursor = database.rawQuery(sql, new String[]{"2"});
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            City city = new City(null,name,null,null);
            byLevel.add(city);
        }
        closeCursor(cursor);
        return byLevel;
    }

    /**
     * Passes the base class the same file name that the manager opens, plus version 1. Because
     * onUpgrade is empty, raising the version would not change any table.
     */
    public MyDBHelper(Context context) {
        super(context, "address_new.db3", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
