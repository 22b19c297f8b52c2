/*
 * Keeps every cached SDK object in one SQLite table, one row per object, holding its JSON under a
 * kind string and a key taken from the object. Each public method picks a fixed kind and, for
 * writes, the matching key extractor. It then calls one of four helpers: read all rows of a kind,
 * delete all rows of a kind, upsert a list in one transaction, or delete rows one at a time.
 * Single objects are wrapped in a one-item list so they take the same path as lists.
 */
package com.solmeno.id3.sdk.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solmeno.id3.sdk.data.DataModel;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.sdk.data.Zone;
import com.solmeno.id3.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the cached objects, each as JSON under (kind, code): homes, zones and rooms by
 * code, devices by mac, scenes, timers and data models by their codes. A null object is ignored.
 * Calls may come from any thread.
 */
public class AppDao {

    /**
     * Yields the value stored in the code column. Together with the kind it forms the table's
     * primary key, so two objects of one kind with the same key share one row.
     */
    private interface Code<T> {
        String of(T t);
    }

    private static final Code<Home> HOME = Home::getCode;
    private static final Code<Zone> ZONE = Zone::getCode;
    private static final Code<Room> ROOM = Room::getCode;
    /**
     * Devices are keyed by mac, so replacing or deleting a device matches on its mac.
     */
    private static final Code<Device> DEVICE = Device::getMac;
    private static final Code<Scene> SCENE = Scene::getSceneCode;
    private static final Code<Timer> TIMER = Timer::getTimerCode;
    private static final Code<DataModel> DATA_MODEL = DataModel::getModelCode;

    /**
     * The helper that built this DAO. Each call asks it for a database, so no connection is kept
     * here.
     */
    private final AppDatabase database;

    AppDao(AppDatabase database) {
        this.database = database;
    }

    /**
     * Returns an empty list when no row has the kind. The query has no ORDER BY, so rows come back
     * in no set order. The cursor is closed even if parsing a row throws.
     */
    private <T> List<T> getAll(String kind, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT json FROM cache WHERE kind = ?", new String[]{kind})) {
            while (cursor.moveToNext()) {
                list.add(JSONUtils.fromJson(cursor.getString(0), cls));
            }
        }
        return list;
    }

    private void deleteAll(String kind) {
        database.getWritableDatabase().delete("cache", "kind = ?", new String[]{kind});
    }

    /**
     * CONFLICT_REPLACE overwrites the row with the same (kind, code), so inserting a home with
     * code "h1" twice leaves one row holding the later JSON. The whole list shares one
     * transaction: if any item throws before setTransactionSuccessful, endTransaction rolls back
     * the items already written.
     */
    private <T> void insert(String kind, Code<T> code, List<T> list) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            for (T t : list) {
                if (t != null) {
                    ContentValues values = new ContentValues();
                    values.put("kind", kind);
                    values.put("code", code.of(t));
                    values.put("json", JSONUtils.toJson(t));
                    db.insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs one delete per non-null item with no transaction, so if an item throws, the earlier
     * deletions stay. An item with no matching row changes nothing.
     */
    private <T> void delete(String kind, Code<T> code, List<T> list) {
        for (T t : list) {
            if (t != null) {
                database.getWritableDatabase().delete("cache", "kind = ? AND code = ?", new String[]{kind, code.of(t)});
            }
        }
    }

    /**
     * Wraps one item, null included, in a mutable list; the helpers' null check then skips a null.
     */
    private static <T> List<T> one(T t) {
        List<T> list = new ArrayList<>();
        list.add(t);
        return list;
    }

    /**
     * The kind strings here must match those used by the insert and delete methods, or reads and
     * writes would hit different kinds.
     */
    public List<Home> getAllHome() {
        return getAll("home", Home.class);
    }

    public List<Zone> getAllZone() {
        return getAll("zone", Zone.class);
    }

    public List<Room> getAllRoom() {
        return getAll("room", Room.class);
    }

    public List<Device> getAllDevice() {
        return getAll("device", Device.class);
    }

    public List<Scene> getAllScene() {
        return getAll("scene", Scene.class);
    }

    public List<Timer> getAllTimer() {
        return getAll("timer", Timer.class);
    }

    public List<DataModel> getAllDataModel() {
        return getAll("dataModel", DataModel.class);
    }

    public void deleteAllHome() {
        deleteAll("home");
    }

    public void deleteAllZone() {
        deleteAll("zone");
    }

    public void deleteAllRoom() {
        deleteAll("room");
    }

    public void deleteAllDevice() {
        deleteAll("device");
    }

    public void deleteAllScene() {
        deleteAll("scene");
    }

    public void deleteAllTimer() {
        deleteAll("timer");
    }

    public void deleteAllDataModel() {
        deleteAll("dataModel");
    }

    public void insertHome(Home home) {
        insert("home", HOME, one(home));
    }

    public void insertZone(Zone zone) {
        insert("zone", ZONE, one(zone));
    }

    public void insertRoom(Room room) {
        insert("room", ROOM, one(room));
    }

    public void insertDevice(Device device) {
        insert("device", DEVICE, one(device));
    }

    public void insertScene(Scene scene) {
        insert("scene", SCENE, one(scene));
    }

    public void insertTimer(Timer timer) {
        insert("timer", TIMER, one(timer));
    }

    public void insertDataModel(DataModel dataModel) {
        insert("dataModel", DATA_MODEL, one(dataModel));
    }

    public void insertHomeList(ArrayList<Home> homes) {
        insert("home", HOME, homes);
    }

    public void insertZoneList(ArrayList<Zone> zones) {
        insert("zone", ZONE, zones);
    }

    public void insertRoomList(ArrayList<Room> rooms) {
        insert("room", ROOM, rooms);
    }

    public void insertDeviceList(ArrayList<Device> devices) {
        insert("device", DEVICE, devices);
    }

    public void insertSceneList(ArrayList<Scene> scenes) {
        insert("scene", SCENE, scenes);
    }

    public void insertTimerList(ArrayList<Timer> timers) {
        insert("timer", TIMER, timers);
    }

    public void insertDataModelList(ArrayList<DataModel> dataModels) {
        insert("dataModel", DATA_MODEL, dataModels);
    }

    public void deleteHome(Home home) {
        delete("home", HOME, one(home));
    }

    public void deleteZone(Zone zone) {
        delete("zone", ZONE, one(zone));
    }

    public void deleteRoom(Room room) {
        delete("room", ROOM, one(room));
    }

    public void deleteDevice(Device device) {
        delete("device", DEVICE, one(device));
    }

    public void deleteScene(Scene scene) {
        delete("scene", SCENE, one(scene));
    }

    public void deleteTimer(Timer timer) {
        delete("timer", TIMER, one(timer));
    }

    public void deleteDataModel(DataModel dataModel) {
        delete("dataModel", DATA_MODEL, one(dataModel));
    }

    public void deleteZoneList(ArrayList<Zone> zones) {
        delete("zone", ZONE, zones);
    }

    public void deleteRoomList(ArrayList<Room> rooms) {
        delete("room", ROOM, rooms);
    }
}
