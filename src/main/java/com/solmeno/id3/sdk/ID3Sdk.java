/*
 * Exposes one process-wide entry point that configures and starts the SDK's managers and then
 * forwards app calls to them. init stores the Application and registers lifecycle callbacks. It
 * then copies endpoint and TLS settings from the manifest meta-data into SDKConfig, starts each
 * manager, and picks the HTTP or HTTPS API service from the flag it just read. Most other methods
 * are thin wrappers. Cloud requests go to Api with the resolved access token and return an
 * ApiObservable, and cached homes, rooms, zones, devices, scenes and timers come from DataManager.
 * LAN, UDP and Bluetooth work goes to LanControl, UdpManager and BleManager, and methods that
 * touch the stored Application need init to have run, since the field starts null.
 */
package com.solmeno.id3.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.solmeno.id3.R;
import com.solmeno.id3.sdk.data.Amazon;
import com.solmeno.id3.sdk.data.AppVersion;
import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.DataModel;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.FeedBack;
import com.solmeno.id3.sdk.data.FeedBackInfo;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Key;
import com.solmeno.id3.sdk.data.MsgData;
import com.solmeno.id3.sdk.data.MsgState;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Rule;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.Scope;
import com.solmeno.id3.sdk.data.Staff;
import com.solmeno.id3.sdk.data.StaffCase;
import com.solmeno.id3.sdk.data.StaffCode;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.sdk.data.TransferInfo;
import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.sdk.data.Zone;
import com.solmeno.id3.sdk.data.gdpr.GdprPolicy;
import com.solmeno.id3.sdk.data.gdpr.GdprPolicyType;
import com.solmeno.id3.sdk.data.response.GetAuthorizedResponse;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.service.ApiObservable;
import com.solmeno.id3.sdk.utils.ContextFileUtils;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.sdk.utils.Utils;
import com.solmeno.id3.sdk.utils.wifi.Wifi;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ID3Sdk {
    /**
     * Created eagerly when the class loads, so getInstance never returns null, but its application
     * field stays null until init or appMonitor stores one.
     */
    private static ID3Sdk mInstance = new ID3Sdk();

    /**
     * A single handler instance is kept so that appMonitor always passes the same object to
     * registerActivityLifecycleCallbacks.
     */
    private LifecycleHandler appLifeCycleHandler = new LifecycleHandler();

    /**
     * Logger adapter that prints through a pretty format strategy tagged ID3Sdk; being a
     * non-static inner class, it can only be constructed through an ID3Sdk instance.
     */
    public class SDKLogAdapter implements LogAdapter{
        private final FormatStrategy formatStrategy;

        public SDKLogAdapter(){
            formatStrategy = PrettyFormatStrategy.newBuilder()
                    .tag("ID3Sdk")
                    .build();
        }

        /**
         * Priority and tag are ignored here; Utils.isDebug() alone decides whether anything is
         * printed.
         */
        @Override
        public boolean isLoggable(int priority, String tag) {
            return Utils.isDebug();
        }

        @Override
        public void log(int priority, String tag, String message) {
            formatStrategy.log(priority,tag,message);
        }
    }

    /**
     * Public and mutable; hasCrashData, applyCrashData, the Wi-Fi helpers and addFeedback all read
     * it, so they see null until init or appMonitor has stored the Application.
     */
    public Application application;

    /**
     * A null Application is ignored, leaving both the field and the callback registration
     * untouched.
     */
    public void appMonitor(Application application){
        if(application != null){
            this.application = application;
            application.registerActivityLifecycleCallbacks(appLifeCycleHandler);
        }
    }

    /**
     * Reads SDKConfig.HTTP_SSL_ENABLE, so it has to run after initConfig has applied the manifest
     * value; init also calls Api.init before reaching this.
     */
    private void initApiService(){
        if(SDKConfig.HTTP_SSL_ENABLE){
            Api.getInstance().initHttpsApiService();
        }else{
            Api.getInstance().initHttpApiService();
        }
    }

    /**
     * Copies manifest meta-data into the static SDKConfig fields; nothing changes when application
     * is null or the manifest carries no meta-data bundle.
     */
    private void initConfig(){
        if(application != null){
            try {
                // 128 is PackageManager.GET_META_DATA, without which the returned ApplicationInfo
                // would have no metaData filled in.
                ApplicationInfo sdkInfo = this.application.getPackageManager().getApplicationInfo(this.application.getPackageName(), 128);
                if(sdkInfo != null){
                    Bundle bundle = sdkInfo.metaData;
                    if(bundle != null){
                        // Each boolean lookup uses the current SDKConfig value as its default, so
                        // an absent key keeps the previous setting.
                        SDKConfig.MQ_SSL_ENABLE = bundle.getBoolean("mq_ssl_enable",SDKConfig.MQ_SSL_ENABLE);
                        SDKConfig.MQ_SSL_SERVER_AUTH_ENABLE = bundle.getBoolean("mq_ssl_server_auth_enable",SDKConfig.MQ_SSL_SERVER_AUTH_ENABLE);
                        SDKConfig.HTTP_SSL_ENABLE = bundle.getBoolean("http_ssl_enable",SDKConfig.HTTP_SSL_ENABLE);
                        // Ports are derived from the TLS flags before any override:
                        // http_ssl_enable true gives API port 8443, otherwise 8091; mq_ssl_enable
                        // true gives MQ port 3443, otherwise 3010. They must be set here because
                        // the custom-domain branch below uses them as its port defaults.
                        SDKConfig.API_TCP_PORT = SDKConfig.HTTP_SSL_ENABLE ? 8443 : 8091;
                        SDKConfig.MQ_TCP_PORT = SDKConfig.MQ_SSL_ENABLE ? 3443 : 3010;

                        // Bundle.getString returns null for a missing key, so DEVICE_KEY can end
                        // up null.
                        SDKConfig.DEVICE_KEY = bundle.getString("DEVICE_KEY");

                        // The -1 default means a missing server key only matches the resource
                        // value if that value is itself -1.
                        int server = bundle.getInt("server",-1);
                        int eu = application.getResources().getInteger(R.integer.server_eu);
                        // This branch assigns fixed URLs whose ports ignore both the TLS-derived
                        // ports and the MQ_PORT and HTTP_PORT keys.
                        if(server == eu){ //欧盟服务器
                            SDKConfig.API_URL = "http://api.vendor.example:8091";
                            SDKConfig.API_HTTPS_URL = "https://api.vendor.example:8443";
                            SDKConfig.MQ_URI_SSL = "api.vendor.example:3443";
                            SDKConfig.MQ_URI = "api.vendor.example:3010";
                            // The APP_CODE set here is overwritten after the if/else by the
                            // manifest APP_CODE or its default.
                            SDKConfig.APP_CODE = "YOUR_APP_CODE";
                            SDKConfig.DOMAIN = "api.vendor.example";
                            SDKConfig.DOMAIN_DEVICE = "device.vendor.example";
                        } else { //用户指定域名
                            // Both domain keys fall back to the same host name when absent.
                            String domain = bundle.getString("DOMAIN_NAME","api.vendor.example");
                            String dev_domain = bundle.getString("DOMAIN_DEVICE_NAME","api.vendor.example");
                            // A missing key yields the port derived above, and a zero or negative
                            // value is not applied, so MQ_TCP_PORT keeps its derived value.
                            int mq_port = bundle.getInt("MQ_PORT",SDKConfig.MQ_TCP_PORT);
                            if(mq_port > 0) { //指定端口号
                                SDKConfig.MQ_TCP_PORT = mq_port;
                            }
                            // HTTP_PORT follows the same rule: absent means the TLS-derived port,
                            // and only a positive value replaces it.
                            int api_port = bundle.getInt("HTTP_PORT",SDKConfig.API_TCP_PORT);
                            if(api_port > 0){ //指定端口号
                                SDKConfig.API_TCP_PORT = api_port;
                            }
                            SDKConfig.DOMAIN = domain;
                            SDKConfig.API_URL = String.format("http://%s:%d",domain,SDKConfig.API_TCP_PORT);
                            SDKConfig.API_HTTPS_URL = String.format("https://%s:%d",domain,SDKConfig.API_TCP_PORT);
                            // MQ_URI_SSL and MQ_URI receive the same host:port string, so the MQ
                            // TLS flag affects them only through the port chosen earlier.
                            SDKConfig.MQ_URI_SSL = String.format("%s:%d",domain,SDKConfig.MQ_TCP_PORT);
                            SDKConfig.MQ_URI = String.format("%s:%d",domain,SDKConfig.MQ_TCP_PORT);
                            SDKConfig.DOMAIN_DEVICE = dev_domain;
                        }
                        // Runs after either branch, so this assignment decides the final APP_CODE.
                        SDKConfig.APP_CODE = bundle.getString("APP_CODE","YOUR_APP_CODE");
                    }
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * Clears DataManager state before dropping the MQ connection; it does not unregister the
     * lifecycle callbacks or reset application.
     */
    public void destroy(){
        DataManager.getInstance().destroy();
        MQManager.getInstance().disConnect();
    }

    @SuppressLint("NewApi")
    public void init(@NonNull Application application){
        this.application = application;
        appMonitor(application);
        initConfig();

        LanControl.loadAccessToken(this.application);
        LogManager.getInstance().init(this.application);
        DataManager.getInstance().init(this.application);
        MQManager.getInstance().init(this.application);
        UdpManager.getInstance().init(this.application);
        MulticastManager.getInstance().init(this.application);
        // BleManager is reached through its Kotlin Companion object rather than a static
        // getInstance.
        BleManager.Companion.getInstance().init(this.application);
        Api.getInstance().init(this.application);

        initApiService();

        // The crash handler is installed last, after every manager has been initialised.
        CrashHandler.getInstance().init(this.application);
        // The logged version is a literal in this method, not read from build metadata.
        Logger.i("Sdk version = %s","2.3.5");
    }

    /**
     * Hands both tokens to DataManager; getAccessToken and getRefreshToken read from DataManager
     * only while getCurUser() returns null.
     */
    public void setToken(String token,String refreshToken){
        DataManager.getInstance().saveToken(token,refreshToken);
    }

    @SuppressLint("NewApi")
    public void setSDKListener(SDKListener sdkListener){
        MQManager.getInstance().setSdkListener(sdkListener);
        Api.getInstance().setSDKListener(sdkListener);
        UdpManager.getInstance().setSDKListener(sdkListener);
        MulticastManager.getInstance().setSDKListener(sdkListener);
        BleManager.Companion.getInstance().setSDKListener(sdkListener);
    }

    public ApiObservable<User> doRequestLogin(String account, String password){
        return Api.getInstance().login(account,password,true);
    }

    public ApiObservable<User> doRequestCheckToken(){
        return Api.getInstance().checkToken();
    }

    public ApiObservable<Boolean> doRequestSyncData(){
        return Api.getInstance().syncData();
    }

    public ApiObservable<User> doRequestRefreshToken(){
        // Passes the refresh token first and the access token second; both are resolved through
        // the current user when one exists.
        return Api.getInstance().refreshToken(getRefreshToken(),getAccessToken());
    }

    public User getCurUser(){
        return DataManager.getInstance().getCurUser();
    }

    /**
     * Prefers the token on the cached User; only when there is no current user does it fall back
     * to the token DataManager holds.
     */
    public String getAccessToken(){
        if(getCurUser() != null){
            return getCurUser().getAccessToken();
        }else {
            return DataManager.getInstance().getAccessToken();
        }
    }

    /**
     * Same lookup order as getAccessToken: current user first, DataManager second.
     */
    public String getRefreshToken(){
        if(getCurUser() != null){
            return getCurUser().getRefreshToken();
        }else {
            return DataManager.getInstance().getRefreshToken();
        }
    }

    public boolean isLoginedIn(){
        return DataManager.getInstance().isLoginedIn();
    }

    /**
     * Validity is checked on whichever token getAccessToken resolves, so it follows the same
     * user-first fallback.
     */
    public boolean isTokenValid(){
        return DataManager.getInstance().isTokenValid(getAccessToken());
    }

    public boolean isLan(){
        return DataManager.getInstance().isLan();
    }

    public ApiObservable<User> doRequestGetUserInfo(){
        return Api.getInstance().getUserInfo(getAccessToken());
    }

    public ApiObservable<User> doRequestUpdateUserInfo(String name,String email,String phone,String gender,String birthday,String country,String city,String address,String logo){
        return Api.getInstance().updateUserInfo(getAccessToken(),name,email,phone,gender,birthday,country,city,address,logo);
    }

    public ApiObservable<Boolean> doRequestUploadLog(){
        return Api.getInstance().logUpload(getAccessToken());
    }

    /**
     * Removes crash.bin from the app's context files, after which hasCrashData reports false until
     * such a file exists again.
     */
    public void applyCrashData(){
        ContextFileUtils.deleteContextFile(application,"crash.bin");
    }

    /**
     * Needs application set by init; it reports whether crash.bin exists among the app's context
     * files.
     */
    public boolean hasCrashData(){
        return ContextFileUtils.hasContextFile(application,"crash.bin");
    }

    public ApiObservable<Boolean> doRequestRegist(final String account, String password){
        return Api.getInstance().regist(account,password);
    }

    public ApiObservable<String> doRegistByName(String account,String password){
        return Api.getInstance().registByName(account,password);
    }

    public ApiObservable<String> doRegistByNameReceiveEmail(String name,String password,int receiveEmail,String timeZoneId){
        return Api.getInstance().registByName(name,password,receiveEmail,timeZoneId);
    }

    /**
     * Null or empty credentials throw IllegalArgumentException synchronously, before any request
     * is built. doRequestDeviceUpdateInHome instead reports bad input through the returned
     * observable.
     */
    public ApiObservable<Boolean> destroyGdprRelatedUserAccout(String account,String password,boolean clearOperationLog){
        if(account == null || account.isEmpty()){
            throw  new IllegalArgumentException(" para loginName is null or empty");
        }
        if(password == null || password.isEmpty()){
            throw  new IllegalArgumentException(" para password is null or empty");
        }
        return Api.getInstance().accountDel(getAccessToken(),account,password,clearOperationLog);
    }

    /**
     * A null or empty map throws IllegalArgumentException at call time; a map with any entries is
     * forwarded as it is.
     */
    public ApiObservable<Boolean> setUserGdprInfo(Map<GdprPolicyType,Boolean> gdprSettings){
        if(gdprSettings == null || gdprSettings.isEmpty()){
            throw  new IllegalArgumentException(" para is null or empty");
        }
        return Api.getInstance().gdprAuthorizeSet(getAccessToken(),gdprSettings);
    }

    public ApiObservable<String> doRequestUploadUserLogo(@NonNull File logo){
        return Api.getInstance().uploadUserLogo(getAccessToken(),logo);
    }

    //版本类型：1 应用，5 设备
    public ApiObservable<AppVersion> doRequestAppVersion(String packageName){
        // Puts APP_CODE in the second slot and null in the third, while the device overloads put
        // the firmware version in the second slot.
        return Api.getInstance().recentVersion(packageName,SDKConfig.APP_CODE,null,1);
    }

    /**
     * The firmware version goes in the slot that doRequestAppVersion uses for APP_CODE. The
     * three-argument overload further down instead sends the MAC first and the device type third.
     */
    public ApiObservable<AppVersion> doRequestDeviceVersion(String deviceType,String fwVersion){
        return Api.getInstance().recentVersion(deviceType,fwVersion,null,5);
    }

    public ApiObservable<Boolean> doRequestAccountExist(String account){
        return Api.getInstance().accountExist(account);
    }

    public ApiObservable<String> doRequestDeleteZone(String zoneID){
        return Api.getInstance().deleteZone(getAccessToken(),zoneID);
    }

    public ApiObservable<String> doRequestDeleteRoom(String roomID){
        return Api.getInstance().deleteRoom(getAccessToken(),roomID);
    }

    public ApiObservable<String> doRequestDeleteHome(String homeID){
        return Api.getInstance().deleteHome(getAccessToken(),homeID);
    }

    /**
     * Unlike the other delete wrappers, it returns nothing and sends no access token.
     */
    public void deleteByHomeCode(String homeCode){
        Api.getInstance().deleteHomeByHomeCode(homeCode);
    }

    public ApiObservable<Boolean> doRequestUserFeedback(String content){
        return Api.getInstance().userFeedback(getAccessToken(),content);
    }

    /**
     * Stamps the phone's current time zone from Utils; use the overload with a timeZone argument
     * to send a different zone.
     */
    public ApiObservable<Home> doRequestAddHome(String name, String address, double longitude, double latitude){
        return Api.getInstance().addHome(getAccessToken(),name,address, Utils.getCurrentTimeZone(),longitude,latitude);
    }

    public ApiObservable<Home> doRequestAddHome(String name, String address, String timeZone, double longitude, double latitude){
        return Api.getInstance().addHome(getAccessToken(),name,address,timeZone,longitude,latitude);
    }

    public ApiObservable<Home> doRequestUpdateHome(String homeId,String name,String address,double longitude,double latitude){
        // Always sends Utils.getCurrentTimeZone(), so an update made from a phone in another zone
        // passes that zone; pass timeZone explicitly to keep a different value.
        return Api.getInstance().updateHome(getAccessToken(),homeId,name,address,Utils.getCurrentTimeZone(),longitude,latitude);
    }

    public ApiObservable<Home> doRequestUpdateHome(String homeId,String name,String address,String timeZone,double longitude,double latitude){
        return Api.getInstance().updateHome(getAccessToken(),homeId,name,address,timeZone,longitude,latitude);
    }

    public ApiObservable<Home> doRequestGetHomeWithDevices(String homeId,int mode){
        return Api.getInstance().getHomeWithDevices(getAccessToken(),homeId,mode);
    }

    public ApiObservable<Room> doRequestAddRoom(String homeId,String name,String description){
        return Api.getInstance().addRoom(getAccessToken(),homeId,name,description);
    }

    public ApiObservable<Room> doRequestUpdateRoom(String roomId,String name,String description){
        return Api.getInstance().updateRoom(getAccessToken(),roomId,name,description);
    }

    public ApiObservable<Room> doRequestGetRoomWithDevices(String roomId,int mode){
        return Api.getInstance().getRoomWithDevices(getAccessToken(),roomId,mode);
    }

    public ApiObservable<Zone> doRequestAddZone(String homeId,String name,String description){
        return Api.getInstance().addZone(getAccessToken(),homeId,name,description);
    }

    public ApiObservable<Zone> doRequestUpdateZone(String zoneId,String name,String description){
        return Api.getInstance().updateZone(getAccessToken(),zoneId,name,description);
    }

    public ApiObservable<Zone> doRequestGetZoneWithDevices(String zoneId,int mode){
        return Api.getInstance().getZoneWithDevices(getAccessToken(),zoneId,mode);
    }

    //区域类型：1 家庭，2 分区，3 房间
    public ApiObservable<Boolean> doRequestBindDeviceToHome(String homeId, String mac, String deviceType){
        return Api.getInstance().bindDeviceToArea(getAccessToken(),homeId, 1,mac,deviceType);
    }

    /**
     * Batch form of the bind above: the whole device list goes in one call with the same area
     * type.
     */
    public ApiObservable<Boolean> doRequestBindDeviceToHome(String homeId,ArrayList<Device> devices){
        return Api.getInstance().bindDeviceToArea(getAccessToken(),homeId,1,devices);
    }

    public ApiObservable<Boolean> doRequestShareHomeAuthority(String homeId, ArrayList<Home> homes){
        return Api.getInstance().shareHomeAuthority(getAccessToken(),homeId,homes);
    }
    public ApiObservable<Boolean> doRequestCancelRoomAuthority(String homeId, ArrayList<Home> homes){
        return Api.getInstance().cancelRoomAuthority(getAccessToken(),homeId,homes);
    }

    public ApiObservable<Boolean> doRequestUnBindDeviceInHome(String homeId, String mac, String deviceType){
        return Api.getInstance().unBindDeviceInArea(getAccessToken(),homeId, 1,mac,deviceType);
    }

    public ApiObservable<Boolean> doRequestUnBindDeviceInHome(String homeId,ArrayList<Device> devices){
        return Api.getInstance().unBindDeviceInArea(getAccessToken(),homeId,1,devices);
    }

    public ApiObservable<Boolean> doRequestShareRoomAuthority(String userCode, ArrayList<Room> rooms){
        return Api.getInstance().shareRoomAuthority(getAccessToken(),userCode,rooms);
    }

    public ApiObservable<Boolean> doRequestDeleteRoomAuthority(String userCode,ArrayList<Room> rooms){
        return Api.getInstance().deleteRoomAuthority(getAccessToken(),userCode,rooms);
    }

    public ApiObservable<Boolean> doRequestCancelDeviceAuthority(String userCode,ArrayList<Device> devices){
        return Api.getInstance().cancelDeviceAuthority(getAccessToken(),userCode,devices);
    }

    public ApiObservable<Boolean> doRequestShareDeviceAuthority(String userCode,ArrayList<Device> devices){
        return Api.getInstance().shareDeviceAuthority(getAccessToken(),userCode,devices);
    }

    /**
     * Same Api method as the home bind but with area type 3, so the id is taken as a room id.
     */
    public ApiObservable<Boolean> doRequestBindDeviceToRoom(String roomId, String mac, String deviceType){
        return Api.getInstance().bindDeviceToArea(getAccessToken(),roomId, 3,mac,deviceType);
    }

    public ApiObservable<Boolean> doRequestBindDeviceToRoom(String roomId,ArrayList<Device> devices){
        return Api.getInstance().bindDeviceToArea(getAccessToken(),roomId,3,devices);
    }

    public ApiObservable<Boolean> doRequestUnBindDeviceInRoom(String roomId, String mac, String deviceType){
        return Api.getInstance().unBindDeviceInArea(getAccessToken(),roomId,3,mac,deviceType);
    }

    public ApiObservable<Boolean> doRequestUnBindDeviceInRoom(String roomId,ArrayList<Device> devices){
        return Api.getInstance().unBindDeviceInArea(getAccessToken(),roomId,3,devices);
    }

    /**
     * Without an explicit count it uses LanControl.getPackSendCount(); the overload below lets the
     * caller supply sendCount instead.
     */
    public ApiObservable<Boolean> doRequestDeviceBatchControl(ArrayList<Rule> rules){
        return Api.getInstance().deviceBatchControl(getAccessToken(),rules,LanControl.getPackSendCount());
    }

    public ApiObservable<Boolean> doRequestDeviceBatchControl(ArrayList<Rule> rules,int sendCount){
        return Api.getInstance().deviceBatchControl(getAccessToken(),rules,sendCount);
    }

    public ApiObservable<Boolean> doRequestDeviceControl(String mac,String deviceType,ArrayList<Cmd.DataCmd> cmds){
        return Api.getInstance().deviceControl(getAccessToken(),mac,deviceType,cmds,LanControl.getPackSendCount());
    }

    public ApiObservable<Boolean> doRequestDeviceControl(String mac,String deviceType,ArrayList<Cmd.DataCmd> cmds,int sendCount){
        return Api.getInstance().deviceControl(getAccessToken(),mac,deviceType,cmds,sendCount);
    }

    /**
     * Delegates to the two-argument overload so both paths share one Api call.
     */
    public ApiObservable<Boolean> doRequestTriggerScene(String sceneId){
        return doRequestTriggerScene(sceneId,LanControl.getPackSendCount());
    }

    public ApiObservable<Boolean> doRequestTriggerScene(String sceneId,int sendCount){
        return Api.getInstance().triggerScene(getAccessToken(),sceneId,sendCount);
    }

    public ApiObservable<ArrayList<Device>> doRequestDeviceListWithChild(){
        return Api.getInstance().deviceListWithSlaves(getAccessToken());
    }

    public ArrayList<Home> getHomeList(){
        return DataManager.getInstance().getHomeList();
    }

    public Home getHome(String homeId){
        return DataManager.getInstance().getHome(homeId);
    }

    public Home getHome(Device device){
        return DataManager.getInstance().getHome(device);
    }

    public void setCurrentHome(String homeId){
        DataManager.getInstance().setCurrentHome(homeId);
    }

    public Home getCurrentHome(){
        return DataManager.getInstance().getCurrentHome();
    }

    public Room getRoom(Device device){
        return DataManager.getInstance().getRoom(device);
    }

    public ArrayList<Device> getDeviceListInHome(){
        return DataManager.getInstance().getDeviceListInHome();
    }

    /**
     * Defaults onlyHost to false, whereas the single-argument getDeviceListInRoom defaults it to
     * true.
     */
    public ArrayList<Device> getDeviceListInHome(String HomeId){
        return DataManager.getInstance().getDeviceListInHome(HomeId,false);
    }

    public ArrayList<Device> getDeviceListInHome(String HomeId,boolean onlyHost){
        return DataManager.getInstance().getDeviceListInHome(HomeId,onlyHost);
    }

    public ArrayList<Device> getHostList(String zoneId){
        return DataManager.getInstance().getHostList(zoneId);
    }

    public ArrayList<Device> getHostChildList(String hostMac){
        return DataManager.getInstance().getChildListInDevice(hostMac);
    }

    public ArrayList<Room> getRoomListInHome(){
        return DataManager.getInstance().getRoomListInHome();
    }

    public ArrayList<Room> getRoomListInHome(String HomeId){
        return DataManager.getInstance().getRoomListInHome(HomeId);
    }

    public ArrayList<Room> getRoomListInZone(String ZoneId){
        return DataManager.getInstance().getRoomListInZone(ZoneId);
    }

    public Room getRoom(String RoomId){
        return DataManager.getInstance().getRoom(RoomId);
    }

    public Device getDevice(String deviceMac){
        return DataManager.getInstance().getDevice(deviceMac);
    }

    /**
     * Defaults onlyHost to true, unlike getDeviceListInHome(String).
     */
    public ArrayList<Device> getDeviceListInRoom(String roomId){
        return DataManager.getInstance().getDeviceListInRoom(roomId,true);
    }

    public ArrayList<Device> getDeviceListInRoom(String RoomId, boolean onlyHost){
        return DataManager.getInstance().getDeviceListInRoom(RoomId,onlyHost);
    }

    public ArrayList<Zone> getZoneListInHome(String homeId){
        return DataManager.getInstance().getZoneListInHome(homeId);
    }

    public Zone getZone(String ZoneId){
        return DataManager.getInstance().getZone(ZoneId);
    }

    public Room getDeviceRoom(Device device){
        return DataManager.getInstance().getDeviceRoom(device);
    }

    /**
     * Matches by MAC string against the list that getDeviceListInRoom(roomId, true) returns. An
     * empty mac or roomId returns false without consulting DataManager, and the loop needs that
     * list to be non-null.
     */
    public boolean isDeviceInRoom(String roomId, String mac){
        if(!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(roomId)){
            ArrayList<Device> devices = DataManager.getInstance().getDeviceListInRoom(roomId,true);
            for(Device d : devices){
                if(mac.equals(d.getMac())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses List.contains, so a match depends on Device.equals rather than on comparing MACs as the
     * String overload does.
     */
    public boolean isDeviceInRoom(String roomId, Device device){
        if(device != null && !TextUtils.isEmpty(roomId)){
            ArrayList<Device> devices = DataManager.getInstance().getDeviceListInRoom(roomId,true);
            return devices.contains(device);
        }
        return false;
    }

    public Scene getScene(String sceneId){
        return DataManager.getInstance().getScene(sceneId);
    }

    public ArrayList<Scene> getSceneList(){
        return DataManager.getInstance().getSceneList();
    }

    public void orderRoomList(ArrayList<Room> roomList){
        DataManager.getInstance().orderRoomList(roomList);
    }

    public void orderZoneList(ArrayList<Zone> zoneList){
        DataManager.getInstance().orderZoneList(zoneList);
    }

    public void orderRoomDeviceList(ArrayList<Device> deviceList){
        DataManager.getInstance().orderRoomDeviceList(deviceList);
    }

    public void orderHomeDeviceList(ArrayList<Device> deviceList){
        DataManager.getInstance().orderHomeDeviceList(deviceList);
    }

    public void orderSceneList(ArrayList<Scene> sceneList){
        DataManager.getInstance().orderSceneList(sceneList);
    }

    public void orderTimerList(ArrayList<Timer> timerList){
        DataManager.getInstance().orderTimerList(timerList);
    }

    public String[] getLoginInfo(){
        return  DataManager.getInstance().getLoginInfo();
    }

    public ApiObservable<Boolean> doRequestDeviceAddChild(String parentMac, String parentDeviceType, String slaveMac, String slaveDeviceType, String info){
        return Api.getInstance().addSlaveToDevice(getAccessToken(),parentMac,parentDeviceType,slaveMac,slaveDeviceType,info);
    }

    /**
     * Builds the info JSON from two entries, type from join and wirelessMode from protocol. For
     * example, join 1 and protocol 2 produce an object holding type 1 and wirelessMode 2, passed
     * where the first overload takes a caller-written string.
     */
    public ApiObservable<Boolean> doRequestDeviceAddChild(String parentMac, String parentDeviceType, String slaveMac, String slaveDeviceType, int join, int protocol){
        ArrayMap<String,Object> info = new ArrayMap<>();
        info.put("type",join);
        info.put("wirelessMode",protocol);
        return Api.getInstance().addSlaveToDevice(getAccessToken(),parentMac,parentDeviceType,slaveMac,slaveDeviceType, JSONUtils.toJson(info));
    }

    /**
     * Same as the overload above plus a slaveAddr entry; a null slaveAddr is still put into the
     * map.
     */
    public ApiObservable<Boolean> doRequestDeviceAddChild(String parentMac, String parentDeviceType, String slaveMac, String slaveDeviceType, int join, int protocol,String slaveAddr){
        ArrayMap<String,Object> info = new ArrayMap<>();
        info.put("type",join);
        info.put("wirelessMode",protocol);
        info.put("slaveAddr",slaveAddr);
        return Api.getInstance().addSlaveToDevice(getAccessToken(),parentMac,parentDeviceType,slaveMac,slaveDeviceType, JSONUtils.toJson(info));
    }

    /**
     * Every overload of this name goes to UdpManager.deviceApNet, and those without an isUdp
     * argument pass false. The later variant that takes isUdp before api_version maps to this same
     * call.
     */
    public void doRequestDeviceApConfig(String ssid,String deviceMac,String deviceType,int api_version,String[] params,boolean isUdp){
        UdpManager.getInstance().deviceApNet(getAccessToken(),ssid,deviceMac,deviceType,api_version,params,isUdp);
    }

    public void doRequestDeviceApConfig(String ssid,String deviceMac,String deviceType,boolean isUdp){
        UdpManager.getInstance().deviceApNet(getAccessToken(),ssid,deviceMac,deviceType,isUdp);
    }

    public void doRequestDeviceApConfig(String ssid,String deviceMac,String deviceType,int api_version,String[] aesKey){
        UdpManager.getInstance().deviceApNet(getAccessToken(),ssid,deviceMac,deviceType,api_version,aesKey,false);
    }

    public void doRequestDeviceApConfig(String ssid,String deviceMac,String deviceType,int api_version){
        // Reaches a different deviceApNet signature, with false placed before api_version.
        UdpManager.getInstance().deviceApNet(getAccessToken(),ssid,deviceMac,deviceType,false,api_version);
    }

    public void doRequestDeviceApConfig(String ssid,String deviceMac,String deviceType){
        UdpManager.getInstance().deviceApNet(getAccessToken(),ssid,deviceMac,deviceType,false);
    }

    @SuppressLint("NewApi")
    public void doRequestDeviceApBothwayKeyByBlue(String ssid,String deviceMac,String deviceType,int api_version,String[] aesKey){
        // Sends a fixed 1 in the fifth position along with the caller's aesKey; the type-only
        // variant below sends the same 1 with a null key.
        BleManager.Companion.getInstance().deviceApNetCodeByBlue(getAccessToken(),ssid,deviceMac,deviceType,1,api_version,aesKey);
    }

    @SuppressLint("NewApi")
    public void doRequestDeviceApTypeByBlue(String ssid,String deviceMac,String deviceType,int api_version){
        BleManager.Companion.getInstance().deviceApNetCodeByBlue(getAccessToken(),ssid,deviceMac,deviceType,1,api_version,null);
    }

    @SuppressLint("NewApi")
    public void doRequestDeviceApConfigByBlue(String ssid,String deviceMac,String deviceType,int api_version){
        BleManager.Companion.getInstance().deviceApNetByBlue(getAccessToken(),ssid,deviceMac,deviceType,api_version);
    }

    @SuppressLint("NewApi")
    public void doRequestDeviceApConfigByBlue(String ssid,String deviceMac,String deviceType){
        // With no api_version argument, the value 1 is passed in its place.
        BleManager.Companion.getInstance().deviceApNetByBlue(getAccessToken(),ssid,deviceMac,deviceType,1);
    }

    /**
     * Unlike deviceApNet, deviceWifiSet receives no access token; the overloads without isUdp pass
     * false.
     */
    public void doRequestDeviceWifiSet(String ssid,String pwd,String deviceMac,String deviceType,int api_version,String[] params,boolean isUdp){
        UdpManager.getInstance().deviceWifiSet(ssid,pwd,deviceMac,deviceType,api_version,params,isUdp);
    }

    public void doRequestDeviceWifiSet(String ssid,String pwd,String deviceMac,String deviceType,boolean isUdp){
        UdpManager.getInstance().deviceWifiSet(ssid,pwd,deviceMac,deviceType,isUdp);
    }

    public void doRequestDeviceWifiSet(String ssid,String pwd,String deviceMac,String deviceType,int api_version,String[] aesKey){
        UdpManager.getInstance().deviceWifiSet(ssid,pwd,deviceMac,deviceType,api_version,aesKey,false);
    }

    public void doRequestDeviceWifiSet(String ssid,String pwd,String deviceMac,String deviceType){
        UdpManager.getInstance().deviceWifiSet(ssid,pwd,deviceMac,deviceType,false);
    }

    /**
     * Both stop methods call the same UdpManager.stopTimer, so either one stops whichever timer
     * UdpManager currently holds.
     */
    public void stopDeviceWifiSet(){
        UdpManager.getInstance().stopTimer();
    }

    public void stopDeviceApConfig(){
        UdpManager.getInstance().stopTimer();
    }

    /**
     * Relies on application having been set by init.
     */
    public boolean isCurrent5GWiFiAp(){
        return Wifi.is5GWiFi(application);
    }

    public boolean is5GWiFiAp(String ssid){
        return Wifi.is5GWiFi(application,ssid);
    }

    public ApiObservable<Boolean> doRequestDeviceDelete(Device device){
        // A top-level device is deleted directly, while a sub-device is removed through its
        // parent, found by the child's MAC. device must be non-null, since isSubSet is called on
        // it first.
        if(!device.isSubSet()){
            return Api.getInstance().deviceDelete(getAccessToken(),device.getMac(),device.getDeviceType());
        }else {
            Device hostDevice = DataManager.getInstance().getParentDeviceByChild(device.getMac());
            // When no parent is cached, empty strings are sent for the parent MAC and type instead
            // of failing locally.
            return Api.getInstance().deleteSlave(getAccessToken(),
                    hostDevice == null ? "" : hostDevice.getMac(),
                    hostDevice == null ? "" : hostDevice.getDeviceType(),
                    device.getMac(),
                    device.getDeviceType());
        }
    }

    public ApiObservable<Device> doRequestDeviceUpdateInHome(String mac,String deviceType,String name,String roomId,String homeId){
        // Invalid input is reported through the returned observable as an ApiException-wrapped
        // error, so callers see it in their error handler rather than as a thrown exception.
        if(TextUtils.isEmpty(mac)){
            return new ApiObservable<Device>().observable(Flowable.error(ApiException.error(new IllegalArgumentException("mac is null"))));
        }else if(TextUtils.isEmpty(deviceType)){
            return new ApiObservable<Device>().observable(Flowable.error(ApiException.error(new IllegalArgumentException("deviceType is null"))));
        }else {
            // Sends area type 1 with roomId in the area slot; the Room and Zone variants send 3
            // and 2 and skip these empty checks.
            return Api.getInstance().deviceUpdate(getAccessToken(), mac, deviceType, name, homeId, 1, roomId);
        }
    }

    public ApiObservable<Device> doRequestDeviceUpdateInRoom(String mac,String deviceType,String name,String roomId,String homeId){
        return Api.getInstance().deviceUpdate(getAccessToken(), mac, deviceType, name, homeId, 3, roomId);
    }

    public ApiObservable<Device> doRequestDeviceUpdateInZone(String mac,String deviceType,String name,String roomId,String homeId){
        return Api.getInstance().deviceUpdate(getAccessToken(), mac, deviceType, name, homeId, 2, roomId);
    }

    public ApiObservable<Device> doRequestGetDeviceInfo(String deviceMac,String deviceType){
        return Api.getInstance().getDeviceInfo(getAccessToken(),deviceMac,deviceType);
    }

    public ApiObservable<LinkedHashMap<String, Object>> doRequestGetDeviceCustomInfo(String deviceMac,String deviceType,String key){
        return Api.getInstance().getCloudStorage(getAccessToken(),deviceMac,deviceType,key);
    }

    public ApiObservable<ArrayList<Timer>> doRequestGetTimerList(){
        return Api.getInstance().getTimers(getAccessToken());
    }

    public ApiObservable<Timer> doRequestGetTimer(String timerId,String deviceMacs){
        return Api.getInstance().getTimer(getAccessToken(),timerId,deviceMacs);
    }

    public ApiObservable<String> doRequestDeleteTimer(String timerId){
        return Api.getInstance().deleteTimer(getAccessToken(),timerId);
    }

    public ApiObservable<Timer> doRequestChangeTimerStatus(String timerId,int status){
        return Api.getInstance().changeTimerStatus(getAccessToken(),timerId,status);
    }

    public ApiObservable<ArrayList<Scene>> doRequestGetScenes(){
        return Api.getInstance().getScenes(getAccessToken());
    }

    public ApiObservable<Scene> doRequestGetScene(String sceneId){
        return Api.getInstance().getScene(getAccessToken(),sceneId);
    }

    public ApiObservable<String> doRequestDeleteScene(String sceneId){
        return Api.getInstance().deleteScene(getAccessToken(),sceneId);
    }

    public ApiObservable<Scene> doRequestConfigScene(String sceneId,ArrayList<Rule> rules){
        return Api.getInstance().configScene(getAccessToken(),sceneId,rules);
    }

    public ApiObservable<String> doRequestAddOrUpdateTimer(Timer timer){
        return Api.getInstance().addOrUpdateTimer(getAccessToken(),timer);
    }

    public ApiObservable<Scene> doRequestUpdateSceneWithDevices(String sceneId, String areaId, String name, String logo, ArrayList<Rule> rules){
        return Api.getInstance().updSceneWithDevices(getAccessToken(),sceneId,areaId,name,logo,rules);
    }

    public ApiObservable<Scene> doRequestAddSceneWithDevicesAndTimers(String areaId, String name, String logo, ArrayList<Rule> rules,ArrayList<Timer> timers){
        return Api.getInstance().addSceneWithDevicesAndTimers(getAccessToken(),areaId,name,logo,rules,timers);
    }

    /**
     * Uses LanControl's own defaults; the sendCount overload below generates a fresh time-based
     * message id for each call.
     */
    public void doRequestDeviceControlInLan(String deviceMac,String deviceType,ArrayList<Cmd.DataCmd> datas){
        LanControl.deviceControl(deviceMac,deviceType,datas);
    }

    public void doRequestDeviceControlInLan(String deviceMac,String deviceType,ArrayList<Cmd.DataCmd> datas,int sendCount){
        LanControl.deviceControl(deviceMac,deviceType,datas,Utils.generateTimeBasedMsgId(),sendCount);
    }

    public void doRequsetDeviceListInLan(){
        LanControl.getDeviceList();
    }

    public void doRequsetDeviceListInLan(int sendCount){
        LanControl.getDeviceList(Utils.generateTimeBasedMsgId(),sendCount);
    }

    public void doRequestDeviceState(String deviceMac,String deviceType){
        LanControl.readDeviceState(deviceMac,deviceType);
    }

    public void doRequestDeviceState(String deviceMac,String deviceType,int sendCount){
        LanControl.readDeviceState(deviceMac,deviceType,Utils.generateTimeBasedMsgId(),sendCount);
    }

    public void doRequestTriggerSceneInLan(String sceneId){
        LanControl.sceneExec(sceneId);
    }

    public void doRequestTriggerSceneInLan(String sceneId,int sendCount){
        LanControl.sceneExec(sceneId,Utils.generateTimeBasedMsgId(),sendCount);
    }

    /**
     * With no current user the user code is passed as null; the three UDP helpers that follow
     * apply the same rule.
     */
    public void doRequestSceneExecuteInLan(String sceneId){
        UdpManager.getInstance().sceneExecute(getCurUser() == null ? null : getCurUser().getUserCode(),sceneId);
    }

    public void doRequestDeviceExecuteInLan(String mac,String deviceType,ArrayList<Cmd.DataCmd> datas){
        UdpManager.getInstance().deviceExecute(getCurUser() == null ? null : getCurUser().getUserCode(),mac,deviceType,datas);
    }

    public void doRequestDeviceStatusInLan(String mac,String deviceType){
        UdpManager.getInstance().deviceDataRequest(getCurUser() == null ? null : getCurUser().getUserCode(),mac,deviceType);
    }

    public void doRequestTimeCheckInLan(){
        UdpManager.getInstance().timeCheck(getCurUser() == null ? null : getCurUser().getUserCode());
    }

    public boolean isMqttConnected(){
        return MQManager.getInstance().isConnected();
    }

    public ApiObservable<Boolean> doRequestDisableAmazonSkill(String skillType){
        return Api.getInstance().disableAmazonSkill(getAccessToken(),skillType);
    }

    public ApiObservable<Amazon> doRequestBindAmazon(String skillType,String authCode,String redirectUri){
        return Api.getInstance().bindAmazon(getAccessToken(),skillType,authCode,redirectUri);
    }

    public ApiObservable<Amazon> doRequestGetAmazonSkillStatus(String skillType){
        return Api.getInstance().getAmazonSkillStatus(getAccessToken(),skillType);
    }

    public ApiObservable<String> doRequestGetAmazonSkillCode(String skillType,String clientId,String redirectUri){
        return Api.getInstance().getAmazonSkillCode(skillType,clientId,redirectUri);
    }

    public void doRequestDeviceApConfig(String ssid,String deviceMac,String deviceType,boolean isUdp,int api_version,String[] params){
        UdpManager.getInstance().deviceApNet(getAccessToken(),ssid,deviceMac,deviceType,api_version,params,isUdp);
    }

    public void doRequestDeviceWifiSet(String ssid,String pwd,String deviceMac,String deviceType,boolean isUdp,int api_version,String[] params){
        UdpManager.getInstance().deviceWifiSet(ssid,pwd,deviceMac,deviceType,api_version,params,isUdp);
    }

    /**
     * Passes pushId before the access token; the Sync variant below takes the same arguments in
     * the same order.
     */
    public ApiObservable<Boolean> doRequestLogout(String pushId){
        return Api.getInstance().logout(pushId,getAccessToken());
    }

    public ApiObservable<Boolean> doRequestLogoutSync(String pushId){
        return Api.getInstance().logoutSync(pushId,getAccessToken());
    }

    public ApiObservable<Boolean> doRequestConnectionTest(){
        return Api.getInstance().connectionTest();
    }

    public String getCurentWifiSSID(){
        return Wifi.getCurrentWifiSSID(application);
    }

    /**
     * Compares the phone's current SSID with the device's, using the parent's SSID for a
     * sub-device. Example: a child whose parent has SSID home, with the phone on home, returns
     * true. A null device, a missing parent or an unknown current SSID returns false.
     */
    public boolean isLan(Device device){
        String wifi = Wifi.getCurrentWifiSSID(application);
        Device curDevice = device;
        if(device != null && device.isSubSet()){
            curDevice = getParentDeviceByChild(device.getMac());
        }
        // Calling equals on wifi means a null SSID on the device yields false rather than an
        // exception.
        return curDevice != null && wifi != null && wifi.equals(curDevice.getSsid());
    }

    public Device getParentDeviceByChild(String childMac){
        return DataManager.getInstance().getParentDeviceByChild(childMac);
    }

    public ApiObservable<Boolean> doRequestSetRoomScenePanel(String roomId,String mac,String deviceType,List<String> keysNew){
        // Area type 3 sits after roomId here but before it in doRequestgetRoomScenePanel,
        // following the two Api methods' differing parameter orders.
        return Api.getInstance().setScenePanel(getAccessToken(),roomId, 3,mac,deviceType,keysNew);
    }

    public ApiObservable<List<Key>> doRequestgetRoomScenePanel(String roomId,String mac,String deviceType){
        return Api.getInstance().getScenePanel(getAccessToken(), 3,roomId,mac,deviceType);
    }

    public ArrayList<HashMap<String, Object>> getDeviceKeyList(String deviceMac) {
        return DataManager.getInstance().getDeviceKeyList(deviceMac);
    }

    public ApiObservable<List<ArrayList<? extends Serializable>>> doRequestGetHomeZoneRoomWithDevices(){
        return Api.getInstance().getHomeZoneRoomWithDevices(getAccessToken());
    }

    public ArrayList<Timer> getTimerList(){
        return DataManager.getInstance().getTimerList();
    }

    public ArrayList<Timer> getSceneTimerList(String deviceMac){
        return DataManager.getInstance().getSceneTimerList(deviceMac);
    }

    public ArrayList<Timer> getDeviceTimerList(String deviceMac){
        return DataManager.getInstance().getDeviceTimerList(deviceMac);
    }

    public Timer getTimer(String timerId){
        return DataManager.getInstance().getTimer(timerId);
    }

    public ApiObservable<ArrayList<GetAuthorizedResponse.DestAccount>> doRequestGetDeviceAuthorized(String deviceMac,String deviceType){
        // The device query sends 1 with MAC and type and a null home; the home query below sends 0
        // with only homeId.
        return Api.getInstance().getAuthorized(getAccessToken(),null,1,null,deviceMac,deviceType);
    }

    public ApiObservable<ArrayList<GetAuthorizedResponse.DestAccount>> doRequestGetHomeAuthorized(String homeId){
        return Api.getInstance().getAuthorized(getAccessToken(),null,0,homeId,null,null);
    }

    public ApiObservable<Boolean> getAreasWithDevices()
    {
        return Api.getInstance().getAreasWithDevices(getAccessToken());
    }

    public ApiObservable<String> getConfigTransferCode(String userCode, Scope scope){
        // Fixes the type argument to 0; getConfigTransferCodeByType lets the caller choose it.
        return Api.getInstance().getConfigTransferCode(getAccessToken(),0,userCode,scope);
    }

    public ApiObservable<Boolean> doRequestSendSms(String phone){
        return Api.getInstance().sendSms(phone);
    }

    public ApiObservable<Boolean> doRequestCheckSms(String phone,String code){
        return Api.getInstance().checkSms(phone,code);
    }

    public ApiObservable<Boolean> changePwdByToken(String phone,String code,String newPassword){
        return Api.getInstance().changePwdByToken(phone,code,newPassword);
    }

    public ApiObservable<Boolean> doRequestApplyRestPwdByPhone(String phone){
        return Api.getInstance().applyRestPwdByPhone(phone);
    }

    public ApiObservable<Boolean> doRequestApplyRestPwdByEmail(String email){
        return Api.getInstance().applyRestPwdByEmail(email);
    }

    public ApiObservable<ResetPwdData> doResetPwdCheckCode(String account,String code){
        return Api.getInstance().resetPwdCheckCode(account,code);
    }

    public ApiObservable<Boolean> sendRegistCodeEmail(String to) {
        return  Api.getInstance().sendRegistCodeEmail(to);
    }

    public ApiObservable<Boolean> checkRegistCode(String phone,String code){
        return Api.getInstance().checkRegistCode(phone,code);
    }

    public ApiObservable<String> doRequestCheckSmsResetPwd(String phone,String securitycode){
        return Api.getInstance().checkSmsResetPwd(phone,securitycode);
    }

    public ApiObservable<Boolean> doRequestUpdatePwdUnLoginByPhone(String phone,String password,String confirmPassword){
        return Api.getInstance().updatePwdUnLoginByPhone(phone,password,confirmPassword);
    }

    public ApiObservable<Boolean> doRequestUpdatePwd(String oldPwd,String newPwd){
        return Api.getInstance().updatePwd(getAccessToken(),oldPwd,newPwd);
    }

    public ApiObservable<AppVersion> doRequestDeviceVersion(String deviceMac, String deviceType, String fwVersion){
        // Sends the MAC in the first slot and the device type third, unlike the two-argument
        // doRequestDeviceVersion.
        return Api.getInstance().recentVersion(deviceMac,fwVersion,deviceType,5);
    }

    public ApiObservable<Boolean> doRequestDeviceVersionUpdate(String deviceMac, String deviceType,String version){
        return Api.getInstance().deviceVersionUpdate(getAccessToken(),deviceMac,deviceType,version);
    }

    public ApiObservable<ArrayList<DataModel>> getBatchDataModel(){
        return Api.getInstance().getBatchDataModel(getAccessToken());
    }

    public ApiObservable<Boolean> doRequestUploadDeviceLog(ArrayList<Device> deviceList){
        return Api.getInstance().commandUploadDeviceLog(getAccessToken(),deviceList);
    }

    public ApiObservable<Boolean> registForCode(String account,String password,String codes){
        return Api.getInstance().registForCode(account,password,codes);
    }

    public ApiObservable<Boolean> sendRegistCodeEmail(String account,String subject,String context){
        return Api.getInstance().sendRegistCodeEmail(account,subject,context);
    }

    public ApiObservable<String> getConfigTransferCodeByType(int type,String userCode, Scope scope){
        return Api.getInstance().getConfigTransferCode(getAccessToken(),type,userCode,scope);
    }

    public ApiObservable<String> addFeedback(String title, String content, String email, List<String> imgList){
        // Also hands the stored Application to Api, so init must have run first.
        return Api.getInstance().addFeedback(getAccessToken(),this.application,title,content,email,imgList);
    }

    public ApiObservable<String> addFeedbackUnlogin(String email,String account,String title,String content,List<String> imgList){
        return Api.getInstance().addFeedbackUnlogin(email,account,title,content,imgList);
    }

    public ApiObservable<String> getFeedbackUrl(String lan, String feedbackId){
        return Api.getInstance().getFeedbackUrl(getAccessToken(),lan,feedbackId);
    }

    public ApiObservable<Boolean> addFeedbackRecord(String feedbackId,String content,List<String> attachment){
        return Api.getInstance().addFeedbackRecord(getAccessToken(),feedbackId,content,attachment);
    }

    public ApiObservable<FeedBackInfo> getFeedbackInfo(String feedbackId){
        return Api.getInstance().getFeedbackInfo(getAccessToken(),feedbackId);
    }

    public ApiObservable<List<FeedBack>> getFeedbackList(){
        return Api.getInstance().getFeedbackList(getAccessToken());
    }

    public ApiObservable<Boolean> closeFeedback(String feedbackId){
        return Api.getInstance().closeFeedback(getAccessToken(),feedbackId);
    }

    public ApiObservable<Boolean> updateDeviceMsg(String deviceMac,String type){
        return Api.getInstance().updateDeviceMsg(getAccessToken(),deviceMac,type);
    }

    public ApiObservable<List<MsgData>> getUserMsgs(){
        return Api.getInstance().getUserMsgs(getAccessToken());
    }

    public ApiObservable<MsgState> hasNewFeedBackReply(){
        return Api.getInstance().hasNewFeedBackReply(getAccessToken());
    }

    public ApiObservable<Boolean> setReaded(String msgId){
        return Api.getInstance().setReaded(getAccessToken(),msgId);
    }

    public ApiObservable<Boolean> subscribe(String subscribeId){
        // Passes subscribeId before the token, the reverse of most wrappers here; doauthorize,
        // doCheckCode and the case methods below do the same.
        return Api.getInstance().subscribe(subscribeId,getAccessToken());
    }

    public ApiObservable<Boolean> doauthorize(String transferCode){
        return Api.getInstance().authorize(transferCode,getAccessToken());
    }

    public ApiObservable<Boolean> startTransfer(String transferCode){
        return Api.getInstance().startTransfer(getAccessToken(),transferCode);
    }

    public ApiObservable<TransferInfo> getTransferCodeInfo(String transferCode){
        return Api.getInstance().getTransferCodeInfo(getAccessToken(),transferCode);
    }

    public ApiObservable<String> getDestUserInTransfer(String transferCode){
        return Api.getInstance().getDestUserInTransfer(getAccessToken(),transferCode);
    }

    public ApiObservable<Boolean> confirmTransfer(String transferCode){
        return Api.getInstance().confirmTransfer(getAccessToken(),transferCode);
    }

    public ApiObservable<String> getTransferResult(String transferCode){
        return Api.getInstance().getTransferResult(getAccessToken(),transferCode);
    }

    public ApiObservable<StaffCode> generateCode(){
        return Api.getInstance().generateCode(getAccessToken());
    }

    public ApiObservable<Staff> doCheckCode(String code){
        return Api.getInstance().checkCode(code,getAccessToken());
    }

    public ApiObservable<Boolean> closeCasesByUser(String staffId){
        return Api.getInstance().closeCasesByUser(staffId,getAccessToken());
    }

    public ApiObservable<Boolean> hideCasesByUser(String staffId){
        return Api.getInstance().hideCasesByUser(staffId,getAccessToken());
    }

    public ApiObservable<List<StaffCase>> getAllCasesByUser(){
        return Api.getInstance().getAllCasesByUser(getAccessToken());
    }

    public ApiObservable<String> getSubscription(){
        return Api.getInstance().getSubscription(getAccessToken());
    }

    public ApiObservable<GdprPolicy> getGdprPolicyUrl(GdprPolicyType type, String language){
        // A null type or GdprPolicyType.Unknow is sent as an empty string; any other value is sent
        // as its enum name.
        return Api.getInstance().getPolicy((null == type || type == GdprPolicyType.Unknow)?"":type.name(),language);
    }

    public ApiObservable<Boolean> logAuthorize(boolean agree){
        return Api.getInstance().logAuthorize(getAccessToken(),agree);
    }

    @SuppressLint("NewApi")
    public void doScanBloothDevice(){
        BleManager.Companion.getInstance().scanDevice();
    }

    @SuppressLint("NewApi")
    public void doConnectBloothDevice(BluetoothDevice bluetoothDevice){
        BleManager.Companion.getInstance().connect(bluetoothDevice);
    }

    @SuppressLint("NewApi")
    public void doStopBloothDevice(){
        BleManager.Companion.getInstance().stopScan();
    }

    @SuppressLint("NewApi")
    public void stopDelayRequestBle(){
        BleManager.Companion.getInstance().stopTimer();
    }

    /**
     * Returns the eagerly created instance; no locking is needed because the field is assigned
     * during class initialisation.
     */
    public static ID3Sdk getInstance(){
        return mInstance;
    }

    public String imageUrl(String image){
        return SDKConfig.imageUrl(image);
    }
}
