/*
 * Reads the same sp_district place table as MyDBHelper through AssetsDatabaseManager, and also
 * writes to it. getAllCity first runs updateCity, which finds every row named 市辖区 and, through
 * updateParent, gives it its parent row's name; it then lists the level "2" names. Every query
 * method calls openDatabase before querying, so the shared database field is refreshed from the
 * manager each time. That includes the nested call updateParent makes while the cursor in
 * updateCity is still open. The SQLiteOpenHelper base is built with address_new.db3 and version 1,
 * but its database and callbacks go unused.
 */
package com.dalrevex.sharemine.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalrevex.sharemine.utils.AssetsDatabaseManager;
import com.dalrevex.sharemine.view.widget.City;

import java.util.ArrayList;
import java.util.List;

public class MyDBHelper1 extends SQLiteOpenHelper {

    private Context context;
    /**
     * Shared across calls and null until openDatabase first runs; closeDatabase relies on it
     * having been set.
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


    public void closeDatabase(){
        database.close();
    }

    public void closeCursor(Cursor cursor) {
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    public List<City> findProvice() {
        List<City> cities = new ArrayList<>();
        openDatabase();
        String sql = "select * from sp_district where level = ?";
        Cursor cursor = database.rawQuery(sql, new String[]{"1"});
        while (cursor.moveToNext()) {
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
    /**
     * Scans the whole table on every call. A renamed row no longer matches unless its parent bears
     * the same name, so repeat calls usually change nothing but still read every row.
     */
    public void updateCity(){
        openDatabase();
        String sql = "select * from sp_district";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor!=null&&cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String upid = cursor.getString(cursor.getColumnIndex("upid"));
            String id = cursor.getString(cursor.getColumnIndex("id"));
            // Only an exact match triggers updateParent. The row's own id and its upid are passed
            // so that the parent can be looked up.
            if(name.equals("市辖区")){
                updateParent(id,upid);
            }
        }
        if (cursor != null) {
            closeCursor(cursor);
        }
    }
    /**
     * Looks up the row whose id equals upid and copies that row's name onto row id. For example,
     * row "7" with upid "3", where row "3" is named P, ends up named P; if no row "3" exists,
     * nothing is written.
     */
    public void updateParent(String id, String upid) {
        openDatabase();
        String sql = "select * from sp_district where id=?";
        Cursor cursor = database.rawQuery(sql, new String[]{upid});
        if (cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            ContentValues values = new ContentValues();
            values.put("name",name);
            // The id is bound as a parameter in the where clause, so only the single row with that
            // id gets the parent's name.
            database.update("sp_district",values,"id=?",new String[]{id});
        }
        closeCursor(cursor);
    }

/**
 * Because updateCity runs first, level "2" names come back already renamed; only name is filled in
 * each City.
 */
public List<City> getAllCity(){
    //把“市辖区”改名为其上级城市的名称
    updateCity();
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
     * Returns level "1" rows like findProvice but as an ArrayList; an empty list means nothing
     * matched.
     */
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
     * Returns every row whose upid equals parentId, or an empty list.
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
     * Unlike MyDBHelper.getCity, this matches text against name rather than upid. It returns the
     * first row at that level, or null.
     */
    public City getCity(String text, String level) {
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
     * Uses the same file name and version 1 as MyDBHelper. onCreate and onUpgrade are empty, so
     * the base class never creates or migrates tables.
     */
    public MyDBHelper1(Context context) {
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
