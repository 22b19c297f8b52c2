/*
 * Keeps one process-wide cache of a user's homes, zones, rooms, devices, scenes, timers and data
 * models in concurrent maps keyed by code or MAC, and writes most changes through to a per-user
 * database reached via AppDao. Single saves merge an incoming object into the cached instance so
 * references held elsewhere stay current, while list saves replace a whole map and table at once.
 * Deleting a device cascades through the homes, zones and rooms that list it, the scene rules and
 * timers that name its MAC, and scenes whose last rule goes. Login details, tokens, the current
 * user and token timestamps live in shared preferences, the password in an encrypted file. init
 * must run with the Application before any preference or database work, and getAllCache fills the
 * maps from the database.
 */
package com.solmeno.id3.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.solmeno.id3.sdk.cache.AppDao;
import com.solmeno.id3.sdk.cache.AppDatabase;
import com.solmeno.id3.sdk.data.DataModel;
import com.solmeno.id3.sdk.data.DataModelAttr;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Key;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Rule;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.sdk.data.Zone;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class DataManager {
    /**
     * Created when the class loads; getInstance always returns this instance, and
     * saveChildInDevice reaches back to it through getInstance.
     */
    private static DataManager dataManager = new DataManager();

    public static DataManager getInstance() {
        return dataManager;
    }

    /**
     * Set only by init. While it is null the preference methods do nothing or return null, and
     * database() and closeDB hand null on to AppDatabase.
     */
    private Application context;
    /**
     * In-memory current user; getCurUser fills it lazily from the saved JSON, and its user code
     * selects which database database() opens and closeDB closes.
     */
    private User curUser;
    /**
     * Encrypted preferences holding the password, created on first use by saveLoginInfo,
     * clearLoginInfo or getLoginInfo with the same file name and encryption schemes, then reused
     * by all three.
     */
    public SharedPreferences sharedPreferences = null;

    /**
     * Data models keyed by model code. A ConcurrentHashMap rejects null keys and values, so every
     * entity put in this or the maps below needs a non-null code, or MAC for devices.
     */
    private Map<String, DataModel> dataModelMap = new ConcurrentHashMap<>();

    /**
     * Zones point to homes through getHomeCode and rooms to zones through getZoneCode; homes,
     * zones and rooms may also each hold their own device list.
     */
    private Map<String, Home> homeMap = new ConcurrentHashMap<>();
    private Map<String, Zone> zoneMap = new ConcurrentHashMap<>();
    private Map<String, Room> roomMap = new ConcurrentHashMap<>();
    /**
     * Devices keyed by MAC. Container device lists may hold other instances of the same device, so
     * the list getters swap in the cached instance by MAC where one exists.
     */
    private Map<String, Device> deviceMap = new ConcurrentHashMap<>();

    /**
     * A timer's Rule may name a device MAC or a scene code, and the delete cascades for devices
     * and scenes match timers on those two values.
     */
    private Map<String, Scene> sceneMap = new ConcurrentHashMap<>();
    private Map<String, Timer> timerMap = new ConcurrentHashMap<>();

    /**
     * Read and written only through the two synchronized accessors, which share this object's
     * monitor.
     */
    private boolean isLan;

    public DataManager() {
    }

    public synchronized boolean isLan() {
        return isLan;
    }

    public synchronized void setLan(boolean lan) {
        isLan = lan;
    }

    /**
     * Fire-and-forget variant: runs function with t on an RxJava io thread and drops both its
     * result and any error. setCurrentHome and the order methods use it for database writes.
     */
    public <T> void asyncOperate(T t, Function<T, Object> function) {
        Flowable.just(t)
                .map(function)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Runs function with t on an io scheduler thread and delivers the result to callback, or the
     * exception to errorCallback, on the Android main thread. Flowable.just throws
     * NullPointerException for a null t before anything is scheduled.
     */
    public <T> void asyncOperate(T t, Function<T, Object> function, Consumer<Object> callback, Consumer<Throwable> errorCallback) {
        Flowable.just(t)
                .map(function)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, errorCallback);
    }

    /**
     * Must run before the preference and database methods do any work, since each of them checks
     * or uses this context.
     */
    public void init(Application context) {
        this.context = context;
    }

    /**
     * The account goes to plain preferences and the password only to the encrypted file. If
     * creating the encrypted file throws, the stack trace is printed and the password is stored
     * nowhere, while the account and marker are already written.
     */
    public void saveLoginInfo(String account, String password) {
        if (this.context != null) {
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("loginAccount", account).apply();
            // only a marker goes to the plain preferences, the password itself is kept encrypted
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("loginPassword", "null").apply();

            try {
                // MasterKeys.getOrCreate creates the AES-256-GCM master key in the Android
                // keystore on the first call and returns the same key alias afterwards.
                if (this.sharedPreferences == null) {
                    this.sharedPreferences = EncryptedSharedPreferences.create("shared_preferences_filename", MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), this.context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                }

                this.sharedPreferences.edit().putString("loginPassword", password).apply();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The plain entries are removed before the encrypted file is opened, so they are gone even
     * when opening it throws.
     */
    public void clearLoginInfo() {
        if (this.context != null) {
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().remove("loginAccount").apply();
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().remove("loginPassword").apply();
            try {
                if (this.sharedPreferences == null) {
                    this.sharedPreferences = EncryptedSharedPreferences.create("shared_preferences_filename", MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), this.context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                }
                this.sharedPreferences.edit().remove("loginPassword").apply();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a two-element array of account and password; either element stays null when not
     * stored, and both stay null while context is null.
     */
    public String[] getLoginInfo() {
        String[] loginInfo = new String[2];
        if (this.context != null) {
            loginInfo[0] = PreferenceManager.getDefaultSharedPreferences(this.context).getString("loginAccount", null);
            String password = PreferenceManager.getDefaultSharedPreferences(this.context).getString("loginPassword", null);
            // Only the marker sends the lookup to the encrypted file; any other non-null plain
            // value is returned as it is, and a missing entry yields null.
            if ("null".equals(password)) {
                try {
                    if (this.sharedPreferences == null) {
                        this.sharedPreferences = EncryptedSharedPreferences.create("shared_preferences_filename", MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), this.context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                    }
                    password = this.sharedPreferences.getString("loginPassword", null);
                    loginInfo[1] = password;
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                loginInfo[1] = password;
            }
        }
        return loginInfo;
    }

    /**
     * Stores both tokens as plain strings; isLoginedIn tests only the access token, and token age
     * is tracked separately by saveTokenTime and isTokenValid.
     */
    public void saveToken(String accessToken, String refreshToken) {
        if (this.context != null) {
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("accessToken", accessToken).apply();
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("refreshToken", refreshToken).apply();
        }
    }

    /**
     * Clears the stored tokens and the tokens on the in-memory user even when context is null; the
     * saved user JSON is not rewritten here.
     */
    public void clearToken() {
        if (this.context != null) {
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().remove("accessToken").apply();
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().remove("refreshToken").apply();
        }
        if (this.curUser != null) {
            this.curUser.setAccessToken(null);
            this.curUser.setRefreshToken(null);
        }
    }

    public String getAccessToken() {
        if (this.context != null) {
            return PreferenceManager.getDefaultSharedPreferences(this.context).getString("accessToken", null);
        }
        return null;
    }

    public String getRefreshToken() {
        if (this.context != null) {
            return PreferenceManager.getDefaultSharedPreferences(this.context).getString("refreshToken", null);
        }
        return null;
    }

    /**
     * Serialises the user to JSON under the key "user"; getUser parses that string back into a
     * User.
     */
    public void saveUser(User user) {
        if (this.context != null) {
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("user", JSONUtils.toJson(user)).apply();
        }
    }

    public User getUser() {
        if (this.context != null) {
            return JSONUtils.fromJson(PreferenceManager.getDefaultSharedPreferences(this.context).getString("user", null), User.class);
        } else {
            return null;
        }
    }

    /**
     * Reads preferences only while the field is null; when nothing is saved it stays null and the
     * next call reads again.
     */
    public User getCurUser() {
        if (this.curUser == null) {
            this.curUser = getUser();
        }
        return this.curUser;
    }

    /**
     * Sets the in-memory user and persists it, so after a restart getCurUser finds it again
     * through getUser.
     */
    public void setCurUser(User curUser) {
        this.curUser = curUser;
        saveUser(curUser);
    }

    /**
     * Login state rests only on a non-empty stored access token, not on its age; isTokenValid
     * checks the age.
     */
    public boolean isLoginedIn() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * Empties every in-memory map and closes the current user's database; stored rows and
     * preferences stay, so getAllCache can rebuild the maps later.
     */
    public void destroy() {
        dataModelMap.clear();
        deviceMap.clear();
        sceneMap.clear();
        timerMap.clear();
        homeMap.clear();
        zoneMap.clear();
        roomMap.clear();
        closeDB();
    }

    /**
     * Each user has their own database keyed by user code, with "id" used when there is no user
     * or the code is empty. With no current user in memory the saved user is loaded.
     */
    private AppDatabase database() {
        String userName;
        // getCurUser loads the saved user into curUser when needed, which is why the following
        // reads use the field directly.
        if (getCurUser() != null && !TextUtils.isEmpty(this.curUser.getUserCode())) {
            userName = this.curUser.getUserCode();
        } else {
            userName = "id";
        }
        return AppDatabase.getInstance(this.context, userName);
    }

    /**
     * Picks the user name like database() but reads curUser without loading the saved user, so
     * with no user in memory it closes the "id" database.
     */
    private void closeDB() {
        String userName = "id";
        if (this.curUser != null && !TextUtils.isEmpty(this.curUser.getUserCode())) {
            userName = this.curUser.getUserCode();
        }

        AppDatabase.closeDB(this.context, userName);
    }

    /**
     * Loads every table of the current user's database into the maps on the calling thread. The
     * maps are not cleared first: rows overwrite entries with the same key and other entries stay.
     */
    public void getAllCache() {
        AppDao dao = database().dbDao();
        List<DataModel> dataModels = dao.getAllDataModel();
        List<Device> devices = dao.getAllDevice();
        List<Home> homes = dao.getAllHome();
        List<Zone> zones = dao.getAllZone();
        List<Room> rooms = dao.getAllRoom();
        List<Scene> scenes = dao.getAllScene();
        List<Timer> timers = dao.getAllTimer();

        for (DataModel dataModel : dataModels) {
            this.dataModelMap.put(dataModel.getModelCode(), dataModel);
        }

        for (Device device : devices) {
            this.deviceMap.put(device.getMac(), device);
        }

        for (Home home : homes) {
            this.homeMap.put(home.getCode(), home);
        }

        for (Zone zone : zones) {
            this.zoneMap.put(zone.getCode(), zone);
        }

        for (Room room : rooms) {
            this.roomMap.put(room.getCode(), room);
        }

        for (Scene scene : scenes) {
            this.sceneMap.put(scene.getSceneCode(), scene);
        }

        for (Timer timer : timers) {
            this.timerMap.put(timer.getTimerCode(), timer);
        }

        Logger.i("getAllCache done");
    }

    /**
     * Removes login info and tokens, then empties every table of the current user's database;
     * clearToken keeps curUser, so the user's own database is still the one chosen. The in-memory
     * maps are left as they are; destroy clears those.
     */
    public void clearAllUserData() {
        clearLoginInfo();
        clearToken();
        AppDao dao = database().dbDao();
        dao.deleteAllDataModel();
        dao.deleteAllDevice();
        dao.deleteAllTimer();
        dao.deleteAllScene();
        dao.deleteAllRoom();
        dao.deleteAllZone();
        dao.deleteAllHome();
    }

    /**
     * Merges into the cached home when one has the same code and keeps that instance, so
     * references held elsewhere see the change, then writes the resulting home. saveZone,
     * saveRoom, saveDevice, saveScene, saveTimer and saveDataModel follow the same pattern.
     */
    public void saveHome(Home home) {
        String code = home.getCode();
        Home inMemoryHome = this.homeMap.get(code);
        if (inMemoryHome != null) {
            inMemoryHome.update(home);
            home = inMemoryHome;
        } else {
            this.homeMap.put(code, home);
        }
        database().dbDao().insertHome(home);
    }

    /**
     * Replaces all homes in memory and in the table with the list; null empties both. Before the
     * swap each incoming home whose code is cached takes the cached home's extra data via
     * updateExtra. Cache {A, B} and list [A', C] give A' the extra data of A, and the cache
     * becomes {A', C} with B dropped.
     */
    public void saveHomeList(ArrayList<Home> homeList) {
        if (homeList == null) {
            this.homeMap.clear();
            database().dbDao().deleteAllHome();
        } else {
            if (this.homeMap.size() > 0) {
                for (Home big_home : homeList) {
                    if (this.homeMap.containsKey(big_home.getCode())) {
                        Home home = this.homeMap.get(big_home.getCode());
                        big_home.updateExtra(home);
                    }
                }
            }
            this.homeMap.clear();
            database().dbDao().deleteAllHome();
            for (Home big_home : homeList) {
                this.homeMap.put(big_home.getCode(), big_home);
            }
            database().dbDao().insertHomeList(homeList);
        }
    }

    /**
     * Removes by code only; zones naming this home code and devices listed in the home are not
     * touched.
     */
    public void deleteHome(String homeCode) {
        Home home = this.homeMap.remove(homeCode);
        database().dbDao().deleteHome(home);
    }

    /**
     * Marks the home with this code as current and clears the flag on every other home, saving
     * each changed home asynchronously. An empty code changes nothing; an unknown code clears
     * every flag, so getCurrentHome then falls back to whichever home the map yields first.
     */
    public void setCurrentHome(String code) {
        if (!TextUtils.isEmpty(code)) {
            Collection<Home> homes = this.homeMap.values();
            for (Home home : homes) {
                // A home already current with this code is cleared here and set again below,
                // scheduling two saves of the same object; each save writes whatever state the
                // object has when its io thread runs.
                if (home.isCurrent()) {
                    home.setCurrent(false);
                    asyncOperate(home, new Function<Home, Object>() {
                        @Override
                        public Object apply(@NonNull Home home) {
                            saveHome(home);
                            return true;
                        }
                    });
                }
                if (home.getCode().equals(code)) {
                    home.setCurrent(true);
                    asyncOperate(home, new Function<Home, Object>() {
                        @Override
                        public Object apply(@NonNull Home home) {
                            saveHome(home);
                            return true;
                        }
                    });
                }
            }
        }

    }

    /**
     * ConcurrentHashMap gives no fixed iteration order, so when no home is flagged the home
     * returned depends on the map's contents rather than on insertion order; null comes back only
     * when no homes are cached.
     */
    public Home getCurrentHome() {
        Collection<Home> homes = this.homeMap.values();
        for (Home home : homes) {
            if (home.isCurrent()) {
                return home;
            }
        }
        // no home is marked as current, fall back to the first one
        Iterator<Home> homeIterator = this.homeMap.values().iterator();
        if (homeIterator.hasNext()) {
            return homeIterator.next();
        }

        return null;
    }

    /**
     * The empty check also keeps null away from ConcurrentHashMap.get, which throws
     * NullPointerException for a null key.
     */
    public Home getHome(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        return this.homeMap.get(code);
    }

    /**
     * Matches only the home's own device list, using equals through contains; devices held only by
     * its zones or rooms are not found.
     */
    public Home getHome(Device device) {
        if (device == null) {
            return null;
        }
        Collection<Home> homes = getHomeList();
        for (Home home : homes) {
            if (home.getDevices() != null && home.getDevices().contains(device)) {
                return home;
            }
        }

        return null;
    }

    /**
     * Returns a new list, so callers may reorder or change it without touching the map.
     */
    public ArrayList<Home> getHomeList() {
        ArrayList<Home> homeList = new ArrayList<>();
        homeList.addAll(this.homeMap.values());
        return homeList;
    }

    /**
     * Same merge as saveHome, keyed by zone code.
     */
    public void saveZone(Zone zone) {
        String code = zone.getCode();
        Zone inMemoryZone = this.zoneMap.get(code);
        if (inMemoryZone != null) {
            inMemoryZone.update(zone);
            zone = inMemoryZone;
        } else {
            this.zoneMap.put(code, zone);
        }
        database().dbDao().insertZone(zone);
    }

    /**
     * Same replacement as saveHomeList, for zones: cached extra data passes to incoming zones with
     * the same code, then the map and table are swapped for the list.
     */
    public void saveZoneList(ArrayList<Zone> zoneList) {
        if (zoneList == null) {
            this.zoneMap.clear();
            database().dbDao().deleteAllZone();
        } else {
            if (this.zoneMap.size() > 0) {
                for (Zone big_zone : zoneList) {
                    if (this.zoneMap.containsKey(big_zone.getCode())) {
                        Zone zone = this.zoneMap.get(big_zone.getCode());
                        big_zone.updateExtra(zone);
                    }
                }
            }
            this.zoneMap.clear();
            database().dbDao().deleteAllZone();
            for (Zone big_zone : zoneList) {
                this.zoneMap.put(big_zone.getCode(), big_zone);
            }
            database().dbDao().insertZoneList(zoneList);
        }
    }

    /**
     * Replaces only the zones of one home: zones whose home code matches are removed from map and
     * table, then the new list is stored. Unlike saveRoomListInHome, no extra data is carried
     * over, and null only removes that home's zones.
     */
    public void saveZoneListInHome(ArrayList<Zone> zoneList, String homeCode) {
        ArrayList<Zone> inMemoryZoneList = getZoneListInHome(homeCode);
        // removeAll on the values view removes every map entry whose zone equals one in the list.
        this.zoneMap.values().removeAll(inMemoryZoneList);
        database().dbDao().deleteZoneList(inMemoryZoneList);
        if (zoneList != null) {
            for (Zone zone : zoneList) {
                this.zoneMap.put(zone.getCode(), zone);
            }
            database().dbDao().insertZoneList(zoneList);
        }
    }

    public void deleteZone(String zoneCode) {
        Zone zone = this.zoneMap.remove(zoneCode);
        database().dbDao().deleteZone(zone);
    }

    public Zone getZone(String zoneCode) {
        if (TextUtils.isEmpty(zoneCode)) {
            return null;
        } else {
            return this.zoneMap.get(zoneCode);
        }
    }

    /**
     * Zones whose home code equals homeCode, sorted by order; a null homeCode gives an empty list.
     */
    public ArrayList<Zone> getZoneListInHome(String homeCode) {
        ArrayList<Zone> zoneList = new ArrayList<>();
        if (homeCode != null) {
            for (Zone zone : zoneMap.values()) {
                if (homeCode.equals(zone.getHomeCode())) {
                    zoneList.add(zone);
                }
            }
        }
        sort(zoneList);
        return zoneList;
    }

    /**
     * Puts the device in the zone with this code, replacing an equal entry or appending, and
     * removes it from every other zone and from all rooms, writing each changed container. Home
     * device lists are left alone. Moving a device held by room R1 into zone Z2 adds it to Z2,
     * removes it from R1, and saves both.
     */
    public void updateZoneDevice(String zoneCode, Device device) {
        if (!TextUtils.isEmpty(zoneCode)) {
            Collection<Zone> zones = this.zoneMap.values();
            for (Zone zone : zones) {
                if (zone.getCode().equals(zoneCode)) {
                    ArrayList<Device> devices = zone.getDevices();
                    // A zone without a list gets a new one, which setDevices attaches before the
                    // zone is written.
                    if (devices == null) {
                        devices = new ArrayList<>();
                    }
                    int index = devices.indexOf(device);
                    if (index != -1) {
                        devices.set(index, device);
                    } else {
                        devices.add(device);
                    }
                    zone.setDevices(devices);
                    database().dbDao().insertZone(zone);
                } else if (zone.getDevices() != null && zone.getDevices().remove(device)) {
                    database().dbDao().insertZone(zone);
                }
            }

            Collection<Room> rooms = this.roomMap.values();
            for (Room room : rooms) {
                if (room.getDevices() != null && room.getDevices().remove(device)) {
                    database().dbDao().insertRoom(room);
                }
            }

        }
    }

    /**
     * Same merge as saveHome, keyed by room code.
     */
    public void saveRoom(Room room) {
        String code = room.getCode();
        Room inMemoryRoom = this.roomMap.get(code);

        if (inMemoryRoom != null) {
            inMemoryRoom.update(room);
            room = inMemoryRoom;
        } else {
            this.roomMap.put(code, room);
        }

        database().dbDao().insertRoom(room);
    }

    /**
     * Same replacement as saveHomeList, for rooms keyed by room code.
     */
    public void saveRoomList(ArrayList<Room> roomList) {
        if (roomList == null) {
            this.roomMap.clear();
            database().dbDao().deleteAllRoom();
        } else {
            if (this.roomMap.size() > 0) {
                for (Room big_room : roomList) {
                    if (this.roomMap.containsKey(big_room.getCode())) {
                        Room room = this.roomMap.get(big_room.getCode());
                        big_room.updateExtra(room);
                    }
                }
            }
            this.roomMap.clear();
            database().dbDao().deleteAllRoom();
            for (Room big_room : roomList) {
                this.roomMap.put(big_room.getCode(), big_room);
            }
            database().dbDao().insertRoomList(roomList);
        }
    }

    /**
     * Replaces the rooms reached through this home's zones. Extra data passes to incoming rooms
     * that equal a cached one, found with indexOf and so by Room.equals rather than by code; null
     * removes the home's rooms and adds none.
     */
    public void saveRoomListInHome(ArrayList<Room> roomList, String homeCode) {
        ArrayList<Room> inMemoryRoomList = getRoomListInHome(homeCode);

        if (roomList == null) {
            this.roomMap.values().removeAll(inMemoryRoomList);
            database().dbDao().deleteRoomList(inMemoryRoomList);
        } else {
            if (inMemoryRoomList.size() > 0) {
                for (Room big_room : roomList) {
                    int index = inMemoryRoomList.indexOf(big_room);
                    if (index != -1) {
                        Room room = inMemoryRoomList.get(index);
                        big_room.updateExtra(room);
                    }
                }
            }
            this.roomMap.values().removeAll(inMemoryRoomList);
            database().dbDao().deleteRoomList(inMemoryRoomList);

            for (Room room : roomList) {
                this.roomMap.put(room.getCode(), room);
            }
            database().dbDao().insertRoomList(roomList);
        }
    }

    /**
     * Removes by code; devices listed in the room are not moved anywhere else.
     */
    public void deleteRoom(String roomCode) {
        Room room = this.roomMap.remove(roomCode);
        database().dbDao().deleteRoom(room);
    }

    public Room getRoom(String roomCode) {
        if (TextUtils.isEmpty(roomCode)) {
            return null;
        } else {
            return this.roomMap.get(roomCode);
        }
    }

    /**
     * Searches only rooms of the current home through getRoomListInHome(); getDeviceRoom searches
     * the rooms of every home.
     */
    public Room getRoom(Device device) {
        if (device == null) {
            return null;
        } else {
            ArrayList<Room> roomList = getRoomListInHome();
            for (Room room : roomList) {
                if (room.getDevices() != null && room.getDevices().contains(device)) {
                    return room;
                }
            }

            return null;
        }
    }

    /**
     * Walks the zones of the current home and, for each, the rooms naming that zone; the result is
     * sorted by order and empty when no home is cached.
     */
    public ArrayList<Room> getRoomListInHome() {
        ArrayList<Room> roomList = new ArrayList<>();
        Home currentHome = this.getCurrentHome();
        if (currentHome == null) {
            return roomList;
        }
        for (Zone zone : this.zoneMap.values()) {
            if (zone.getHomeCode().equals(currentHome.getCode())) {
                for (Room room : this.roomMap.values()) {
                    if (zone.getCode().equals(room.getZoneCode())) {
                        roomList.add(room);
                    }
                }
            }
        }
        sort(roomList);
        return roomList;
    }

    /**
     * Same walk for a given home code; rooms whose zone code is not among this home's cached zones
     * are not found.
     */
    public ArrayList<Room> getRoomListInHome(String homeCode) {
        ArrayList<Room> roomList = new ArrayList<>();
        for (Zone zone : this.zoneMap.values()) {
            if (zone.getHomeCode().equals(homeCode)) {
                for (Room room : this.roomMap.values()) {
                    if (zone.getCode().equals(room.getZoneCode())) {
                        roomList.add(room);
                    }
                }
            }
        }
        sort(roomList);
        return roomList;
    }

    /**
     * Rooms whose zone code equals zoneCode, sorted by order; null gives an empty list.
     */
    public ArrayList<Room> getRoomListInZone(String zoneCode) {
        ArrayList<Room> roomList = new ArrayList<>();
        if (zoneCode != null) {
            for (Room room : this.roomMap.values()) {
                if (zoneCode.equals(room.getZoneCode())) {
                    roomList.add(room);
                }
            }
        }

        sort(roomList);
        return roomList;
    }

    /**
     * Puts the device in the room with this code, replacing an equal entry or appending, and
     * removes it from other rooms and from every home's own list, writing each changed container.
     * Zone device lists are left alone.
     */
    public void updateRoomDevice(String roomCode, Device device) {
        if (!TextUtils.isEmpty(roomCode)) {
            Collection<Room> rooms = this.roomMap.values();
            for (Room room : rooms) {
                if (room.getCode().equals(roomCode)) {
                    ArrayList<Device> devices = room.getDevices();
                    if (devices == null) {
                        devices = new ArrayList<>();
                    }

                    int index = devices.indexOf(device);
                    if (index != -1) {
                        devices.set(index, device);
                    } else {
                        devices.add(device);
                    }

                    room.setDevices(devices);
                    database().dbDao().insertRoom(room);
                } else if ((room.getDevices() != null) && (room.getDevices().remove(device))) {
                    database().dbDao().insertRoom(room);
                }
            }

            Collection<Home> homes = this.homeMap.values();
            for (Home home : homes) {
                if ((home.getDevices() != null) && (home.getDevices().remove(device))) {
                    database().dbDao().insertHome(home);
                }
            }
        }
    }

    /**
     * Looks the code up among rooms and removes the device by equals; the room is written even
     * when it did not hold the device, and an unknown code does nothing.
     */
    public void deleteRoomDevice(String zoneCode, Device device) {
        Room room = getRoom(zoneCode);
        if (room != null) {
            ArrayList<Device> devices = room.getDevices();
            if (devices != null) {
                devices.remove(device);
            }
            database().dbDao().insertRoom(room);
        }
    }

    /**
     * Unlike the other list saves, the map is not cleared: cached devices with an incoming MAC are
     * updated in place and stay the cached instance, and new MACs are added. The table is emptied
     * and refilled from the list, so cached devices whose MAC is absent from the list remain in
     * memory with no row.
     */
    public void saveDeviceList(ArrayList<Device> deviceList) {
        if (deviceList == null) {
            this.deviceMap.clear();
            database().dbDao().deleteAllDevice();
        } else {
            if (this.deviceMap.size() > 0) {
                for (Device big_device : deviceList) {
                    Device device = this.deviceMap.get(big_device.getMac());
                    if (device != null) {
                        // updateExtra runs first so the incoming device receives the cached extra
                        // data before update copies the incoming data into the cached one.
                        big_device.updateExtra(device);
                        device.update(big_device);
                    }
                }
            }
            this.database().dbDao().deleteAllDevice();
            for (Device device : deviceList) {
                if (!this.deviceMap.containsKey(device.getMac())) {
                    this.deviceMap.put(device.getMac(), device);
                }
            }
            database().dbDao().insertDeviceList(deviceList);

        }
    }

    /**
     * Same merge as saveHome, keyed by MAC.
     */
    public void saveDevice(Device device) {
        String mac = device.getMac();
        Device inMemoryDevice = this.deviceMap.get(mac);

        if (inMemoryDevice != null) {
            inMemoryDevice.update(device);
            device = inMemoryDevice;
        } else {
            this.deviceMap.put(mac, device);
        }

        database().dbDao().insertDevice(device);
    }

    /**
     * Removes the device and, for a host, its children from map and table, then strips each MAC
     * from every home, zone and room list, from scene rules and from timers. Returns the removed
     * device, or a new Device holding only the MAC when none was cached, so the result is never
     * null.
     */
    public Device deleteDevice(String mac) {
        Device inMemoryDevice = this.deviceMap.remove(mac);
        if (inMemoryDevice == null) {
            inMemoryDevice = new Device();
            inMemoryDevice.setMac(mac);
        }
        ArrayList<Device> delete_devices = new ArrayList<Device>();
        delete_devices.add(inMemoryDevice);

        // a host takes its child devices with it
        if (inMemoryDevice.isHost() && inMemoryDevice.hasChildDevice()) {
            delete_devices.addAll(inMemoryDevice.getChilds());
        }
        // Each collected MAC gets the full cascade; for the first entry the map removal repeats
        // the one above and finds nothing.
        for (Device device : delete_devices) {
            this.deviceMap.remove(device.getMac());
            database().dbDao().deleteDevice(device);
            deleteHomeZoneRoomDevice(device.getMac());
            deleteSceneDevice(device.getMac());
            deleteTimerDevice(device.getMac());
        }

        return inMemoryDevice;
    }

    /**
     * Scene rules are maps; a rule is dropped when its "mac" entry equals the MAC. Only scenes
     * that lost at least one rule are written or deleted.
     */
    private void deleteSceneDevice(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            Iterator<Map.Entry<String, Scene>> scenel = this.sceneMap.entrySet().iterator();
            while (scenel.hasNext()) {
                Scene scene = scenel.next().getValue();
                if (scene.getRules() != null) {
                    boolean isContain = false;
                    Iterator<LinkedHashMap<String, Object>> rules = scene.getRules().iterator();
                    while (rules.hasNext()) {
                        LinkedHashMap<String, Object> rule = rules.next();
                        if (rule != null && rule.containsKey("mac") && mac.equals(rule.get("mac"))) {
                            rules.remove();
                            isContain = true;
                        }
                    }
                    if (isContain) {
                        // a scene left without rules is removed together with its timers
                        if (scene.getRules().size() == 0) {
                            // Removing through the entry iterator is supported by
                            // ConcurrentHashMap and lets the loop continue over the remaining
                            // scenes.
                            scenel.remove();
                            database().dbDao().deleteScene(scene);
                            deleteTimerScene(scene.getSceneCode());
                        } else {
                            database().dbDao().insertScene(scene);
                        }
                    }
                }
            }
        }

    }

    /**
     * Drops timers whose rule names this MAC from map and table; timers without a rule are kept.
     */
    private void deleteTimerDevice(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            Iterator<Map.Entry<String, Timer>> timers = this.timerMap.entrySet().iterator();

            while (timers.hasNext()) {
                Map.Entry<String, Timer> timerEntry = timers.next();
                Rule rule = timerEntry.getValue().getRule();
                if (rule != null && mac.equals(rule.getMac())) {
                    timers.remove();
                    database().dbDao().deleteTimer(timerEntry.getValue());
                }
            }
        }
    }

    /**
     * Same as deleteTimerDevice, matching the rule's scene code; runs when a scene is deleted
     * directly or loses its last rule.
     */
    private void deleteTimerScene(String sceneCode) {
        if (!TextUtils.isEmpty(sceneCode)) {
            Iterator<Map.Entry<String, Timer>> timers = this.timerMap.entrySet().iterator();

            while (timers.hasNext()) {
                Map.Entry<String, Timer> timerEntry = timers.next();
                Rule rule = timerEntry.getValue().getRule();
                if (rule != null && sceneCode.equals(rule.getSceneCode())) {
                    timers.remove();
                    database().dbDao().deleteTimer(timerEntry.getValue());
                }
            }
        }
    }

    /**
     * Matches by MAC string rather than equals and removes every occurrence, duplicates included;
     * a home, zone or room is written only when its list lost at least one entry.
     */
    private void deleteHomeZoneRoomDevice(String mac) {
        Collection<Home> homes = this.homeMap.values();
        Iterator<Home> homel = homes.iterator();
        while (homel.hasNext()) {
            Home home = homel.next();
            if (home.getDevices() != null) {
                boolean isContain = false;
                Iterator<Device> devicel = home.getDevices().iterator();
                while (devicel.hasNext()) {
                    Device d = devicel.next();
                    if (mac.equals(d.getMac())) {
                        devicel.remove();
                        isContain = true;
                    }
                }
                if (isContain) {
                    database().dbDao().insertHome(home);
                }
            }
        }

        Collection<Zone> zones = this.zoneMap.values();
        Iterator<Zone> zonel = zones.iterator();
        while (zonel.hasNext()) {
            Zone zone = zonel.next();
            if (zone.getDevices() != null) {
                boolean isContain = false;
                Iterator<Device> devicel = zone.getDevices().iterator();
                while (devicel.hasNext()) {
                    Device d = devicel.next();
                    if (mac.equals(d.getMac())) {
                        devicel.remove();
                        isContain = true;
                    }
                }
                if (isContain) {
                    database().dbDao().insertZone(zone);
                }
            }
        }

        Collection<Room> rooms = this.roomMap.values();
        Iterator<Room> roomil = rooms.iterator();
        while (roomil.hasNext()) {
            Room room = roomil.next();
            if (room.getDevices() != null) {
                boolean isContain = false;
                Iterator<Device> devicel = room.getDevices().iterator();
                while (devicel.hasNext()) {
                    Device d = devicel.next();
                    if (mac.equals(d.getMac())) {
                        devicel.remove();
                        isContain = true;
                    }
                }
                if (isContain) {
                    database().dbDao().insertRoom(room);
                }
            }
        }

    }

    /**
     * The empty check keeps null away from ConcurrentHashMap.get.
     */
    public Device getDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        return this.deviceMap.get(mac);
    }

    /**
     * Returns the first host, in map iteration order, whose child list holds this MAC; null for an
     * empty MAC or no match.
     */
    public Device getParentDeviceByChild(String child) {
        if (TextUtils.isEmpty(child)) {
            return null;
        }

        for (Device d : this.deviceMap.values()) {
            if (d.isHost() && d.getChilds() != null) {
                for (Device cd : d.getChilds()) {
                    if (child.equals(cd.getMac())) {
                        return d;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Children of the cached parent with cached instances swapped in by MAC; an empty list when
     * the MAC is empty or the parent or its child list is missing.
     */
    public ArrayList<Device> getChildListInDevice(String parentMac) {
        ArrayList<Device> childList = new ArrayList<>();
        if (!TextUtils.isEmpty(parentMac)) {
            Device parent = getDevice(parentMac);
            if (parent != null && parent.getChilds() != null) {
                for (Device child : parent.getChilds()) {
                    // prefer the cached instance of the child
                    Device inMemoryChild = this.deviceMap.get(child.getMac());
                    if (inMemoryChild != null) {
                        childList.add(inMemoryChild);
                    } else {
                        childList.add(child);
                    }
                }
            }
        }
        return childList;
    }

    /**
     * Scans the model's attributes for ones whose parent attribute name equals attrName and
     * returns the name of the first marked as primary key. Returns null when the model is not
     * cached, attrName is empty, or no such child attribute is a primary key.
     */
    public String getMutableJsonArrayPrimaryKey(String deviceModelCode, String attrName) {
        DataModel dataModel = getDataModel(deviceModelCode);
        if (dataModel != null) {
            ArrayList<DataModelAttr> attrs = dataModel.getAttrs();
            for (DataModelAttr attr : attrs) {
                if (TextUtils.isEmpty(attrName) || !attrName.equals(attr.getParentAttrName())) {
                    continue;
                }

                if (attr.isPriKey()) {
                    return attr.getAttrName();
                }
            }

        }
        return null;
    }

    /**
     * True only when the model is cached and the attribute returned by getDataModelAttr has value
     * data type 5; an empty model code returns false before any lookup.
     */
    public boolean isMutableJsonArrayType(String deviceModelCode, String attrName) {
        if (TextUtils.isEmpty(deviceModelCode)) {
            return false;
        }
        DataModel dataModel = getDataModel(deviceModelCode);
        if (dataModel == null) {
            return false;
        }

        DataModelAttr dataModelAttr = dataModel.getDataModelAttr(attrName);
        return (dataModelAttr != null) && (dataModelAttr.getValueDataType() == 5);
    }

    /**
     * Gives each device its list position as order, on the passed instance and on the cached one
     * with the same MAC, then writes the passed list asynchronously. For [A, B, C] the orders
     * become 0, 1, 2, which sort() later uses; null entries are skipped but still use up their
     * index.
     */
    public void orderHomeDeviceList(ArrayList<Device> deviceList) {
        if (deviceList != null && deviceList.size() != 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                Device d = deviceList.get(i);
                if (d != null) {
                    d.setOrder(i);
                    Device tmpD = this.deviceMap.get(d.getMac());
                    if (tmpD != null) {
                        tmpD.setOrder(i);
                    }
                }
            }

            asyncOperate(deviceList, new Function<ArrayList<Device>, Object>() {
                @Override
                public Object apply(@NonNull ArrayList<Device> devices) {
                    database().dbDao().insertDeviceList(devices);
                    return true;
                }
            });
        }
    }

    /**
     * Same as orderHomeDeviceList but sets orderInRoom, which sortDeviceInRoom uses.
     */
    public void orderRoomDeviceList(ArrayList<Device> deviceList) {
        if (deviceList != null && deviceList.size() != 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                Device d = deviceList.get(i);
                if (d != null) {
                    d.setOrderInRoom(i);
                    Device tmpD = this.deviceMap.get(d.getMac());
                    if (tmpD != null) {
                        tmpD.setOrderInRoom(i);
                    }
                }
            }

            asyncOperate(deviceList, new Function<ArrayList<Device>, Object>() {
                @Override
                public Object apply(@NonNull ArrayList<Device> devices) {
                    database().dbDao().insertDeviceList(devices);
                    return true;
                }
            });
        }
    }

    /**
     * Devices of the current home with hosts left out; empty when no home is cached.
     */
    public ArrayList<Device> getDeviceListInHome() {
        Home home = this.getCurrentHome();
        if (null == home) {
            return new ArrayList<>();
        } else {
            return this.getDeviceListInHome(home.getCode(), false);
        }
    }

    /**
     * Gathers devices listed in the home itself, in its zones and in those zones' rooms, swaps in
     * cached instances by MAC and sorts by order. Hosts are kept only when containChild is true.
     * Nothing is deduplicated, so a device listed in two containers appears twice; an unknown code
     * gives an empty list.
     */
    public ArrayList<Device> getDeviceListInHome(String homeCode, boolean containChild) {
        ArrayList<Device> deviceList = new ArrayList<>();
        ArrayList<Device> temDeviceList = new ArrayList<Device>();
        Home home = this.getHome(homeCode);
        if (home != null) {
            if (home.getDevices() != null) {
                temDeviceList.addAll(home.getDevices());
            }

            for (Zone zone : this.zoneMap.values()) {
                if (home.getCode().equals(zone.getHomeCode())) {
                    if (zone.getDevices() != null) {
                        temDeviceList.addAll(zone.getDevices());
                    }

                    for (Room room : this.roomMap.values()) {
                        if (zone.getCode().equals(room.getZoneCode()) && room.getDevices() != null) {
                            temDeviceList.addAll(room.getDevices());
                        }
                    }
                }
            }
        }

        for (Device temDev : temDeviceList) {
            if (!containChild && temDev.isHost()) {
                continue;
            }

            if (this.deviceMap.containsKey(temDev.getMac())) {
                deviceList.add(this.deviceMap.get(temDev.getMac()));
            } else {
                deviceList.add(temDev);
            }
        }
        sort(deviceList);
        return deviceList;
    }

    /**
     * Devices listed in the room with cached instances swapped in by MAC, sorted by orderInRoom;
     * hosts are kept only when containChild is true.
     */
    public ArrayList<Device> getDeviceListInRoom(String roomCode, boolean containChild) {
        ArrayList<Device> deviceList = new ArrayList<>();
        ArrayList<Device> temDeviceList = new ArrayList<Device>();
        Room room = getRoom(roomCode);
        if (room != null && room.getDevices() != null) {
            temDeviceList.addAll(room.getDevices());
        }

        for (Device temDev : temDeviceList) {
            if (!containChild && temDev.isHost()) {
                continue;
            }

            if (this.deviceMap.containsKey(temDev.getMac())) {
                deviceList.add(this.deviceMap.get(temDev.getMac()));
            } else {
                deviceList.add(temDev);
            }
        }
        sortDeviceInRoom(deviceList);
        return deviceList;
    }

    /**
     * Concatenates, zone by zone and room by room, each room's devices with hosts included. Each
     * room's part is sorted by orderInRoom but the whole list is not sorted again, and devices in
     * the home's or zones' own lists are not included.
     */
    public ArrayList<Device> getDeviceListInZone(String homeCode, boolean containChild) {
        ArrayList<Device> deviceList = new ArrayList<>();

        ArrayList<Zone> zones = getZoneListInHome(homeCode);
        for (Zone zone : zones) {
            ArrayList<Room> rooms = getRoomListInZone(zone.getCode());

            for (Room room : rooms) {
                deviceList.addAll(this.getDeviceListInRoom(room.getCode(), true));
            }
        }

        return deviceList;
    }

    /**
     * Only hosts from the home's own device list, with cached instances swapped in; zones and
     * rooms are not searched and no sort is applied.
     */
    public ArrayList<Device> getHostList(String homeCode) {
        ArrayList<Device> deviceList = new ArrayList<>();
        ArrayList<Device> temDeviceList = new ArrayList<Device>();
        Home home = getHome(homeCode);
        if (home != null && home.getDevices() != null) {
            temDeviceList.addAll(home.getDevices());
        }

        for (Device temDev : temDeviceList) {
            if (temDev.isHost()) {
                if (this.deviceMap.containsKey(temDev.getMac())) {
                    deviceList.add(this.deviceMap.get(temDev.getMac()));
                } else {
                    deviceList.add(temDev);
                }
            }
        }
        return deviceList;
    }

    /**
     * Replaces a cached parent's children: each old child passes its extra data to an equal new
     * child and is removed from map and table, the parent is saved with the new list, and the new
     * children are cached and inserted. A null list leaves the parent without children; an empty
     * MAC or an uncached parent does nothing.
     */
    public void saveChildInDevice(ArrayList<Device> childList, String parentMac) {
        if (!TextUtils.isEmpty(parentMac)) {
            boolean isEmtey = false;
            if (childList == null) {
                isEmtey = true;
            }
            Device parent = this.deviceMap.get(parentMac);
            if (parent != null) {
                ArrayList<Device> child1List = parent.getChilds();
                if (child1List != null) {
                    // drop the old children, keeping their extra data on the new ones
                    for (Device child1 : child1List) {
                        if (!isEmtey) {
                            int index1 = childList.indexOf(child1);
                            if (index1 != -1) {
                                Device d = childList.get(index1);
                                d.updateExtra(child1);
                            }
                        }
                        // Old children leave the map and table before the new ones are added, so a
                        // child in both lists ends up cached as the new instance.
                        this.deviceMap.remove(child1.getMac());
                        database().dbDao().deleteDevice(child1);
                    }
                }
                parent.setChilds(childList);
                // The parent is the cached instance, so saveDevice finds itself in the map, merges
                // into itself and writes the parent with its new child list.
                DataManager.getInstance().saveDevice(parent);
                if (!isEmtey) {
                    for (Device child : childList) {
                        this.deviceMap.put(child.getMac(), child);
                    }
                    database().dbDao().insertDeviceList(childList);
                }
            }
        }
    }

    /**
     * Puts the scene code under "code" and the cached scene, or null if none, under "Scene"; an
     * empty code gives an empty map.
     */
    public HashMap<String, Object> getDeviceSceneMap(String sceneCode) {
        HashMap<String, Object> btMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(sceneCode)) {
            Scene scene = getScene(sceneCode);
            btMap.put("code", sceneCode);
            btMap.put("Scene", scene);
        }
        return btMap;
    }

    /**
     * Each pair whose first key is set adds two entries, even when the second key is empty, which
     * then yields an empty map. With key_1 and key_5 set and key_3 empty, the list holds the
     * entries for keys 1, 2, 5 and 6.
     */
    public ArrayList<HashMap<String, Object>> getDeviceKeyList(String mac) {
        ArrayList<HashMap<String, Object>> btlist = new ArrayList<HashMap<String, Object>>();
        if (!TextUtils.isEmpty(mac)) {
            Device device = getDevice(mac);
            Key keylist = device.getKeylist();
            // keys come in pairs, a pair counts when its first key is set
            if (!TextUtils.isEmpty(keylist.getKey_1())) {
                btlist.add(getDeviceSceneMap(keylist.getKey_1()));
                btlist.add(getDeviceSceneMap(keylist.getKey_2()));
            }
            if (!TextUtils.isEmpty(keylist.getKey_3())) {
                btlist.add(getDeviceSceneMap(keylist.getKey_3()));
                btlist.add(getDeviceSceneMap(keylist.getKey_4()));
            }
            if (!TextUtils.isEmpty(keylist.getKey_5())) {
                btlist.add(getDeviceSceneMap(keylist.getKey_5()));
                btlist.add(getDeviceSceneMap(keylist.getKey_6()));
            }
        }
        return btlist;
    }

    /**
     * Puts the device in the home with this code, replacing an equal entry or appending, and
     * removes it from other homes and from all rooms, writing each changed container; zone lists
     * are left alone.
     */
    public void updateHomeDevice(String homeCode, Device device) {
        if (!TextUtils.isEmpty(homeCode)) {
            Collection<Home> homes = this.homeMap.values();

            for (Home home : homes) {
                if (home.getCode().equals(homeCode)) {
                    ArrayList<Device> devices = home.getDevices();
                    if (devices == null) {
                        devices = new ArrayList<>();
                    }

                    int index = devices.indexOf(device);
                    if (index != -1) {
                        devices.set(index, device);
                    } else {
                        devices.add(device);
                    }

                    home.setDevices(devices);
                    database().dbDao().insertHome(home);
                } else if (home.getDevices() != null && home.getDevices().remove(device)) {
                    database().dbDao().insertHome(home);
                }
            }

            for (Room room : this.roomMap.values()) {
                if (room.getDevices() != null && room.getDevices().remove(device)) {
                    database().dbDao().insertRoom(room);
                }
            }
        }
    }

    /**
     * Removes the device by equals from the home's own list and writes the home even when it was
     * absent; an unknown code does nothing.
     */
    public void deleteHomeDevice(String homeCode, Device device) {
        Home home = getHome(homeCode);
        if (home != null) {
            ArrayList<Device> devices = home.getDevices();
            if (devices != null) {
                devices.remove(device);
            }
            database().dbDao().insertHome(home);
        }
    }

    /**
     * Runs the full deleteDevice cascade, then removes the device by equals from the parent's
     * child list and writes the parent when it is cached with a child list.
     */
    public void deleteChildDevice(String deviceMac, String parentMac) {
        Device device = this.deleteDevice(deviceMac);
        Device deviceParent = getDevice(parentMac);
        if (device == null) {
            device = new Device();
            device.setMac(deviceMac);
        }
        if (deviceParent != null && deviceParent.getChilds() != null) {
            deviceParent.getChilds().remove(device);
            database().dbDao().insertDevice(deviceParent);
        }
    }

    /**
     * Scenes whose area code equals the current home's code, sorted by order; empty when no home
     * is cached.
     */
    public ArrayList<Scene> getSceneList() {
        ArrayList<Scene> sceneList = new ArrayList<Scene>();
        Home currentHome = getCurrentHome();
        Collection<Scene> ss;
        if (currentHome != null) {
            ss = this.sceneMap.values();
            Iterator<Scene> sceneIterator = ss.iterator();

            while (sceneIterator.hasNext()) {
                Scene scene = sceneIterator.next();
                if (currentHome.getCode().equals(scene.getAreaCode())) {
                    sceneList.add(scene);
                }
            }
        }
        sort(sceneList);
        return sceneList;
    }

    public Scene getScene(String sceneCode) {
        if (TextUtils.isEmpty(sceneCode)) {
            return null;
        }
        return sceneMap.get(sceneCode);
    }

    /**
     * Same replacement as saveHomeList, for scenes keyed by scene code.
     */
    public void saveSceneList(ArrayList<Scene> sceneList) {
        if (sceneList == null) {
            this.sceneMap.clear();
            database().dbDao().deleteAllScene();
        } else {
            if (this.sceneMap.size() > 0) {
                for (Scene big_scene : sceneList) {
                    if (this.sceneMap.containsKey(big_scene.getSceneCode())) {
                        Scene scene = this.sceneMap.get(big_scene.getSceneCode());
                        big_scene.updateExtra(scene);
                    }
                }
            }
            this.sceneMap.clear();
            database().dbDao().deleteAllScene();
            for (Scene big_scene : sceneList) {
                this.sceneMap.put(big_scene.getSceneCode(), big_scene);
            }
            database().dbDao().insertSceneList(sceneList);
        }
    }

    /**
     * 新增或者更新scene
     *
     * @param scene
     */
    public void saveScene(Scene scene) {
        String sceneCode = scene.getSceneCode();
        Scene inMemoryScene = this.sceneMap.get(sceneCode);
        if (inMemoryScene != null) {
            inMemoryScene.update(scene);
            scene = inMemoryScene;
        } else {
            this.sceneMap.put(sceneCode, scene);
        }
        database().dbDao().insertScene(scene);
    }

    /**
     * Removes the scene from map and table, then every timer whose rule names this scene code.
     */
    public void deleteScene(String code) {
        Scene scene = this.sceneMap.remove(code);
        database().dbDao().deleteScene(scene);
        deleteTimerScene(code);
    }

    /**
     * Searches the rooms of every home in getHomeList order and returns the first whose list
     * contains the device by equals.
     */
    public Room getDeviceRoom(Device device) {
        if (device == null) {
            return null;
        }
        Room room = null;
        ArrayList<Home> hl = this.getHomeList();
        ArrayList<Room> temRoomList = new ArrayList<Room>();
        Iterator<Home> hlt = hl.iterator();
        while (hlt.hasNext()) {
            Home home = hlt.next();
            temRoomList.addAll(this.getRoomListInHome(home.getCode()));
        }
        Iterator<Room> roomit = temRoomList.iterator();
        while (roomit.hasNext()) {
            room = roomit.next();
            if (room.getDevices() != null && room.getDevices().contains(device)) {
                return room;
            }
        }
        return null;
    }

    /**
     * Records the current time for a function name only when none is stored. Storing a new one
     * clears the whole file first, so saving "a" and then "b" leaves only the time for "b".
     */
    public void saveTokenTime(String function) {
        if (context != null) {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("tokentimer", Context.MODE_PRIVATE);
            long curtimew = sharedPreferences.getLong(function, 0);
            if (0 == curtimew) {
                sharedPreferences.edit().clear().apply();
                sharedPreferences.edit().putLong(function, System.currentTimeMillis()).apply();
            }
        }
    }

    /**
     * Returns the stored time in milliseconds, or 0 when none is stored or init has not run.
     */
    public long getTokenTime(String function) {
        if (context != null) {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("tokentimer", Context.MODE_PRIVATE);
            long tokentimer = sharedPreferences.getLong(function, 0);
            return tokentimer;
        }
        return 0;
    }

    /**
     * Valid while now is at most the saved time plus 604,500,000 ms: saved at T, a call at T +
     * 604,500,000 is valid and one a millisecond later is not. With nothing saved the time is 0,
     * so the check fails for any current clock.
     */
    public boolean isTokenValid(String function) {
        long curtimew = System.currentTimeMillis();
        long tokentimewrite = getTokenTime(function);
        // a token lives for seven days, minus a five minute margin
        if ((curtimew - (tokentimewrite + 604800000 - 300000)) <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Removes the timer by code from map and table.
     */
    public void deleteTimer(String code) {
        Timer timer = this.timerMap.remove(code);
        database().dbDao().deleteTimer(timer);
    }

    /**
     * Timers whose rule names this MAC, sorted by order; empty for an empty MAC.
     */
    public ArrayList<Timer> getDeviceTimerList(String mac) {
        ArrayList<Timer> deviceTiemrList = new ArrayList<Timer>();
        if (TextUtils.isEmpty(mac)) {
            return deviceTiemrList;
        }
        Collection<Timer> timers = this.timerMap.values();
        Iterator<Timer> timerIterator = timers.iterator();
        while (timerIterator.hasNext()) {
            Timer timer = timerIterator.next();
            Rule rule = timer.getRule();
            if (rule != null && mac.equals(rule.getMac())) {
                deviceTiemrList.add(timer);
            }
        }
        sort(deviceTiemrList);
        return deviceTiemrList;
    }

    /**
     * Timers whose rule names this scene code, sorted by order; empty for an empty code.
     */
    public ArrayList<Timer> getSceneTimerList(String sceneCode) {
        ArrayList<Timer> sceneTiemrList = new ArrayList<Timer>();
        if (TextUtils.isEmpty(sceneCode)) {
            return sceneTiemrList;
        }
        Collection<Timer> timers = this.timerMap.values();
        Iterator<Timer> timerIterator = timers.iterator();
        while (timerIterator.hasNext()) {
            Timer timer = timerIterator.next();
            Rule rule = timer.getRule();
            if (rule != null && sceneCode.equals(rule.getSceneCode())) {
                sceneTiemrList.add(timer);
            }
        }
        sort(sceneTiemrList);
        return sceneTiemrList;
    }

    /**
     * Timers whose area code equals the current home's code, sorted by order; empty when no home
     * is cached.
     */
    public ArrayList<Timer> getTimerList() {
        ArrayList<Timer> timerList = new ArrayList<>();
        Home inMemoryHome = this.getCurrentHome();

        if (inMemoryHome != null) {
            Collection<Timer> ss = this.timerMap.values();
            Iterator<Timer> timerIterator = ss.iterator();

            while (timerIterator.hasNext()) {
                Timer tmpTimer = timerIterator.next();
                if (inMemoryHome.getCode().equals(tmpTimer.getAreaCode())) {
                    timerList.add(tmpTimer);
                }
            }
        }

        sort(timerList);
        return timerList;
    }

    /**
     * Same replacement as saveHomeList, for timers keyed by timer code.
     */
    public void saveTimerList(ArrayList<Timer> timerList) {
        if (timerList == null) {
            this.timerMap.clear();
            database().dbDao().deleteAllTimer();
        } else {
            if (this.timerMap.size() > 0) {
                for (Timer big_timer : timerList) {
                    if (this.timerMap.containsKey(big_timer.getTimerCode())) {
                        Timer timer = this.timerMap.get(big_timer.getTimerCode());
                        big_timer.updateExtra(timer);
                    }
                }
            }
            this.timerMap.clear();
            database().dbDao().deleteAllTimer();
            for (Timer big_timer : timerList) {
                this.timerMap.put(big_timer.getTimerCode(), big_timer);
            }
            database().dbDao().insertTimerList(timerList);
        }
    }

    public Timer getTimer(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        return this.timerMap.get(code);
    }

    /**
     * Same merge as saveHome, keyed by timer code.
     */
    public void saveTimer(Timer timer) {
        String code = timer.getTimerCode();
        Timer inMemoryTimer = this.timerMap.get(code);

        if (inMemoryTimer != null) {
            inMemoryTimer.update(timer);
            timer = inMemoryTimer;
        } else {
            this.timerMap.put(code, timer);
        }
        database().dbDao().insertTimer(timer);
    }

    /**
     * Same ordering as orderHomeDeviceList, for scenes; the cached scene with the same code gets
     * the same order.
     */
    public void orderSceneList(ArrayList<Scene> sceneList) {
        if (sceneList != null && sceneList.size() != 0) {
            for (int i = 0; i < sceneList.size(); i++) {
                Scene d = sceneList.get(i);
                if (d != null) {
                    d.setOrder(i);
                    Scene tmpD = this.sceneMap.get(d.getSceneCode());
                    if (tmpD != null) {
                        tmpD.setOrder(i);
                    }
                }
            }

            asyncOperate(sceneList, new Function<ArrayList<Scene>, Object>() {
                @Override
                public Object apply(@NonNull ArrayList<Scene> scenes) {
                    database().dbDao().insertSceneList(scenes);
                    return true;
                }
            });
        }
    }

    /**
     * Same ordering as orderHomeDeviceList, for rooms matched by room code.
     */
    public void orderRoomList(ArrayList<Room> roomList) {
        if (roomList != null && roomList.size() != 0) {
            for (int i = 0; i < roomList.size(); i++) {
                Room d = roomList.get(i);
                if (d != null) {
                    d.setOrder(i);
                    Room tmpD = this.roomMap.get(d.getCode());
                    if (tmpD != null) {
                        tmpD.setOrder(i);
                    }
                }
            }

            asyncOperate(roomList, new Function<ArrayList<Room>, Object>() {
                @Override
                public Object apply(@NonNull ArrayList<Room> rooms) {
                    database().dbDao().insertRoomList(rooms);
                    return true;
                }
            });
        }
    }

    /**
     * Same ordering as orderHomeDeviceList, for timers matched by timer code.
     */
    public void orderTimerList(ArrayList<Timer> timerList) {
        if (timerList != null && timerList.size() != 0) {
            for (int i = 0; i < timerList.size(); i++) {
                Timer d = timerList.get(i);
                if (d != null) {
                    d.setOrder(i);
                    Timer tmpD = this.timerMap.get(d.getTimerCode());
                    if (tmpD != null) {
                        tmpD.setOrder(i);
                    }
                }
            }

            asyncOperate(timerList, new Function<ArrayList<Timer>, Object>() {
                @Override
                public Object apply(@NonNull ArrayList<Timer> timers) {
                    database().dbDao().insertTimerList(timers);
                    return true;
                }
            });

        }
    }

    /**
     * Same ordering as orderHomeDeviceList, for zones matched by zone code.
     */
    public void orderZoneList(ArrayList<Zone> zoneList) {
        if (zoneList != null && zoneList.size() != 0) {
            for (int i = 0; i < zoneList.size(); i++) {
                Zone d = zoneList.get(i);
                if (d != null) {
                    d.setOrder(i);
                    Zone tmpD = this.zoneMap.get(d.getCode());
                    if (tmpD != null) {
                        tmpD.setOrder(i);
                    }
                }
            }

            asyncOperate(zoneList, new Function<ArrayList<Zone>, Object>() {
                @Override
                public Object apply(@NonNull ArrayList<Zone> zones) {
                    database().dbDao().insertZoneList(zones);
                    return true;
                }
            });
        }
    }

    /**
     * Same merge as saveHome, keyed by model code.
     */
    public void saveDataModel(DataModel dataModel) {
        String code = dataModel.getModelCode();
        DataModel inMemoryDataModel = this.dataModelMap.get(code);
        if (inMemoryDataModel != null) {
            inMemoryDataModel.update(dataModel);
            dataModel = inMemoryDataModel;
        } else {
            this.dataModelMap.put(code, dataModel);
        }
        database().dbDao().insertDataModel(dataModel);
    }

    /**
     * Always clears map and table first, so null leaves no data models at all. The caller's own
     * list loses models with an empty code before it is inserted.
     */
    public void saveDataModelList(ArrayList<DataModel> dataModelList) {
        this.dataModelMap.clear();
        database().dbDao().deleteAllDataModel();

        if (dataModelList != null) {
            // models without a code are dropped from the list before it is stored
            ListIterator<DataModel> it = dataModelList.listIterator();
            while (it.hasNext()) {
                DataModel dataModel = it.next();
                String code = dataModel.getModelCode();
                if (!TextUtils.isEmpty(code)) {
                    this.dataModelMap.put(dataModel.getModelCode(), dataModel);
                } else {
                    it.remove();
                }
            }
            database().dbDao().insertDataModelList(dataModelList);
        }
    }

    /**
     * A null code makes ConcurrentHashMap.get throw NullPointerException; an unknown code returns
     * null.
     */
    public DataModel getDataModel(String code) {
        return this.dataModelMap.get(code);
    }

    /**
     * Removes by code from map and table.
     */
    public void deleteDataModel(String code) {
        DataModel removedDataModel = this.dataModelMap.remove(code);
        database().dbDao().deleteDataModel(removedDataModel);
    }

    /**
     * Sorts ascending by getOrder for Scene, Room, Device, Zone and Timer, choosing the type from
     * the first argument; other types compare equal. Collections.sort is stable, so ties keep the
     * incoming order, which for lists built from the maps is their iteration order.
     */
    private void sort(ArrayList<?> deviceList) {
        if (deviceList != null && !deviceList.isEmpty()) {
            Collections.sort(deviceList, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    int f = 0;
                    // A null first element compares equal to anything.
                    if (null == o1) {
                        return 0;
                    }
                    if (o1 instanceof Scene) {
                        f = ((Scene) o1).getOrder() - ((Scene) o2).getOrder();
                    } else if (o1 instanceof Room) {
                        f = ((Room) o1).getOrder() - ((Room) o2).getOrder();

                    } else if (o1 instanceof Device) {
                        f = ((Device) o1).getOrder() - ((Device) o2).getOrder();

                    } else if (o1 instanceof Zone) {
                        f = ((Zone) o1).getOrder() - ((Zone) o2).getOrder();

                    } else if (o1 instanceof Timer) {
                        f = ((Timer) o1).getOrder() - ((Timer) o2).getOrder();
                    }
                    return f;
                }
            });
        }
    }

    /**
     * Sorts devices ascending by orderInRoom as set by orderRoomDeviceList; ties keep their
     * incoming order.
     */
    private void sortDeviceInRoom(ArrayList<?> deviceList) {
        if (deviceList != null && !deviceList.isEmpty()) {
            Collections.sort(deviceList, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    int f = 0;
                    if (null == o1) {
                        return 0;
                    }
                    if (o1 instanceof Device) {
                        f = ((Device) o1).getOrderInRoom() - ((Device) o2).getOrderInRoom();

                    }
                    return f;
                }
            });
        }
    }

}
