package com.solmeno.id3.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.mqttmsg.MqDeviceActionAckMessage;
import com.solmeno.id3.sdk.data.mqttmsg.MqDevicePairMessage;
import com.solmeno.id3.sdk.data.mqttmsg.MqMsgMessage;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.utils.JSONUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * MQTT link to the cloud (Eclipse Paho). Api calls {@link #connect(String, String)} after sign-in
 * and after the token check; the client then reconnects by itself until {@link #disConnect()}.
 *
 * Broker: tcp://SDKConfig.MQ_URI, or ssl://SDKConfig.MQ_URI_SSL when MQ_SSL_ENABLE (the server
 * certificate is checked only when MQ_SSL_SERVER_AUTH_ENABLE). User name = user code, password =
 * access token. The app subscribes (QoS 1) to {@code id3/user/<userCode>/+}; the cloud publishes
 * on {@code id3/user/<userCode>/<kind>} one UTF-8 JSON object per message:
 * <ul>
 * <li>{@code data}: a device's state, {"mac","deviceType","deviceData":{attr:value,...}}. Merged
 * into the cached device's deviceData (attributes of valueDataType 5 are JSON arrays merged by
 * the model's primary key), then didDeviceDataReceive.</li>
 * <li>{@code online}: {"mac","deviceType","online":1|0} -> didDeviceOnline / didDeviceOffline.</li>
 * <li>{@code ack}: a MqDeviceActionAckMessage, {"actionResult":1|0,"mac","deviceType",
 * "actionType","commandMsg":"<JSON text>","deviceMsg":"<JSON text>"}. actionType
 * {@code control}: commandMsg holds the values the command set -> didDeviceStatusReceive;
 * {@code upgrade}: deviceMsg {"progress":0..100,"Version" (optional, the new firmware),
 * "errCode"} -> didDeviceVersionUpdateProgress, and at 100 didDeviceVersionUpdate;
 * {@code deleteChild}: deviceMsg {"slaveMac","deviceType","errCode"} -> didChildDeviceDelete.
 * actionResult 0 reports a failure with deviceMsg's errCode.</li>
 * <li>{@code pair}: a MqDevicePairMessage, {"commissionResult":1|0,"mac","deviceType" (the host),
 * "devices" (optional, the host's whole child list),
 * "deviceMsg":"{\"slaveMac\",\"slaveDeviceType\",\"errCode\"}"} -> didDevicePair.</li>
 * <li>{@code bind}: {"mac","deviceType","devices":[Device,...]}, a device newly bound to the
 * user's home, with its record: cached, then didDeviceBind.</li>
 * <li>{@code update}: {"mac","deviceType","device":Device}, a device's record after it was
 * renamed or moved (by any client), with "homeCode" and "roomCode" (absent when the device is
 * in no room): cached and placed in that room (or the home), then didDeviceUpdate.</li>
 * <li>{@code msg}: a MqMsgMessage -> msgReceive.</li>
 * </ul>
 * Every message is handled on the main thread: the cache first, then the listener.
 */
public class MQManager {

    public static final String TOPIC_ROOT = "id3/user/";
    public static final String KIND_DATA = "data";
    public static final String KIND_ONLINE = "online";
    public static final String KIND_ACK = "ack";
    public static final String KIND_PAIR = "pair";
    public static final String KIND_MSG = "msg";
    public static final String KIND_BIND = "bind";
    public static final String KIND_UPDATE = "update";
    public static final String ACTION_CONTROL = "control";
    public static final String ACTION_UPGRADE = "upgrade";
    public static final String ACTION_DELETE_CHILD = "deleteChild";
    public static final int QOS = 1;

    private static final long RECONNECT_DELAY_MS = 5000;
    private static final Object RETRY_TOKEN = new Object();

    private static final MQManager instance = new MQManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SDKListener sdkListener;
    private MqttAsyncClient client;
    private MqttConnectOptions options;
    private String userCode;

    public static MQManager getInstance() {
        return instance;
    }

    /** The topic the cloud publishes one kind of message on for a user. */
    public static String topic(String userCode, String kind) {
        return TOPIC_ROOT + userCode + "/" + kind;
    }

    /** Nothing to open yet: the link starts with connect, once a user is signed in. */
    public void init(Application application) {
    }

    public void setSdkListener(SDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    /**
     * Called by Api after sign-in and after the token check. Replaces any earlier connection; a
     * failed attempt is retried every few seconds until it succeeds or disConnect is called.
     */
    public synchronized void connect(String userCode, String accessToken) {
        disConnect();
        this.userCode = userCode;
        String uri = SDKConfig.MQ_SSL_ENABLE ? "ssl://" + SDKConfig.MQ_URI_SSL : "tcp://" + SDKConfig.MQ_URI;
        try {
            client = new MqttAsyncClient(uri, "app_" + userCode + "_" + System.currentTimeMillis(), new MemoryPersistence());
            client.setCallback(new Callback(client));
            options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            options.setCleanSession(true);
            options.setUserName(userCode);
            if (accessToken != null) {
                options.setPassword(accessToken.toCharArray());
            }
            if (SDKConfig.MQ_SSL_ENABLE && !SDKConfig.MQ_SSL_SERVER_AUTH_ENABLE) {
                options.setSocketFactory(trustAllContext().getSocketFactory());
                options.setHttpsHostnameVerificationEnabled(false);
            }
            tryConnect(client);
        } catch (Exception e) {
            Logger.i("MQ connect %s failed: %s", uri, e);
        }
    }

    private void tryConnect(final MqttAsyncClient target) {
        try {
            target.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Logger.i("MQ connect failed: %s", exception);
                    retryLater(target);
                }
            });
        } catch (MqttException e) {
            retryLater(target);
        }
    }

    private void retryLater(final MqttAsyncClient target) {
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                synchronized (MQManager.this) {
                    if (client == target && !target.isConnected()) {
                        tryConnect(target);
                    }
                }
            }
        }, RETRY_TOKEN, SystemClock.uptimeMillis() + RECONNECT_DELAY_MS);
    }

    private static SSLContext trustAllContext() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        return context;
    }

    public synchronized boolean isConnected() {
        return client != null && client.isConnected();
    }

    public synchronized void disConnect() {
        handler.removeCallbacksAndMessages(RETRY_TOKEN);
        if (client == null) {
            return;
        }
        MqttAsyncClient old = client;
        client = null;
        try {
            if (old.isConnected()) {
                old.disconnectForcibly(0, 1000);
            }
            old.close(true);
        } catch (MqttException e) {
            Logger.i("MQ disconnect: %s", e);
        }
        postConnectionState(false);
    }

    private void postConnectionState(final boolean connected) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sdkListener != null) {
                    sdkListener.didMqConnectionStateChanged(connected);
                }
            }
        });
    }

    private class Callback implements MqttCallbackExtended {
        private final MqttAsyncClient owner;

        Callback(MqttAsyncClient owner) {
            this.owner = owner;
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            try {
                owner.subscribe(topic(userCode, "+"), QOS);
            } catch (MqttException e) {
                Logger.i("MQ subscribe failed: %s", e);
            }
            postConnectionState(true);
        }

        @Override
        public void connectionLost(Throwable cause) {
            postConnectionState(false);
        }

        @Override
        public void messageArrived(final String topic, MqttMessage message) {
            final String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        handleMessage(topic.substring(topic.lastIndexOf('/') + 1), payload);
                    } catch (JSONException e) {
                        Logger.i("MQ bad message on %s: %s", topic, payload);
                    }
                }
            });
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }

    private void handleMessage(String kind, String payload) throws JSONException {
        Logger.i("MQ %s: %s", kind, payload);
        if (KIND_DATA.equals(kind)) {
            JSONObject json = new JSONObject(payload);
            String mac = json.getString("mac");
            ArrayList<Cmd.DataCmd<Object>> cmds = mergeDeviceData(mac, json.optJSONObject("deviceData"));
            if (sdkListener != null) {
                sdkListener.didDeviceDataReceive(mac, json.optString("deviceType"), cmds);
            }
        } else if (KIND_ONLINE.equals(kind)) {
            JSONObject json = new JSONObject(payload);
            handleOnline(json.getString("mac"), json.optString("deviceType"), json.optInt("online") == Device.ONLINE);
        } else if (KIND_ACK.equals(kind)) {
            handleAck(JSONUtils.fromJson(payload, MqDeviceActionAckMessage.class));
        } else if (KIND_PAIR.equals(kind)) {
            handlePair(JSONUtils.fromJson(payload, MqDevicePairMessage.class));
        } else if (KIND_BIND.equals(kind)) {
            JSONObject json = new JSONObject(payload);
            ArrayList<Device> devices = JSONUtils.fromJson(json.getJSONArray("devices").toString(), new TypeToken<ArrayList<Device>>() {
            }.getType());
            for (Device device : devices) {
                DataManager.getInstance().saveDevice(device);
            }
            if (sdkListener != null) {
                sdkListener.didDeviceBind(json.getString("mac"), json.optString("deviceType"), devices);
            }
        } else if (KIND_UPDATE.equals(kind)) {
            JSONObject record = new JSONObject(payload).getJSONObject("device");
            DataManager dataManager = DataManager.getInstance();
            dataManager.saveDevice(JSONUtils.fromJson(record.toString(), Device.class));
            Device device = dataManager.getDevice(record.getString("mac"));
            if (record.has("roomCode")) {
                dataManager.updateRoomDevice(record.getString("roomCode"), device);
            } else {
                dataManager.updateHomeDevice(record.optString("homeCode"), device);
            }
            if (sdkListener != null) {
                sdkListener.didDeviceUpdate(device.getMac(), device.getDeviceType());
            }
        } else if (KIND_MSG.equals(kind)) {
            MqMsgMessage msg = JSONUtils.fromJson(payload, MqMsgMessage.class);
            if (sdkListener != null) {
                sdkListener.msgReceive(msg);
            }
        }
    }

    private void handleOnline(String mac, String deviceType, boolean online) {
        Device device = DataManager.getInstance().getDevice(mac);
        if (device != null) {
            device.setDeviceOnline(online ? Device.ONLINE : Device.OFFLINE);
            DataManager.getInstance().saveDevice(device);
        }
        if (sdkListener == null) {
            return;
        }
        if (online) {
            sdkListener.didDeviceOnline(mac, deviceType);
        } else {
            sdkListener.didDeviceOffline(mac, deviceType);
        }
    }

    private void handleAck(MqDeviceActionAckMessage ack) throws JSONException {
        boolean ok = ack.getActionResult() == 1;
        ApiException error = ok ? null : new ApiException(String.valueOf(ack.getErrorCode()), ack.getActionType() + " failed");
        String mac = ack.getMac();
        String deviceType = ack.getDeviceType();
        if (ACTION_CONTROL.equals(ack.getActionType())) {
            ArrayList<Cmd.DataCmd<Object>> cmds = toCmds(TextUtils.isEmpty(ack.getCommandMsg()) ? null : new JSONObject(ack.getCommandMsg()));
            if (sdkListener != null) {
                sdkListener.didDeviceStatusReceive(mac, deviceType, cmds);
            }
        } else if (ACTION_UPGRADE.equals(ack.getActionType())) {
            int progress = TextUtils.isEmpty(ack.getDeviceMsg()) ? 0 : new JSONObject(ack.getDeviceMsg()).optInt("progress");
            if (ok && progress >= 100) {
                Device device = DataManager.getInstance().getDevice(mac);
                if (device != null && !TextUtils.isEmpty(ack.getDeviceVersion())) {
                    device.setFwVersion(ack.getDeviceVersion());
                    DataManager.getInstance().saveDevice(device);
                }
            }
            if (sdkListener == null) {
                return;
            }
            if (ok) {
                sdkListener.didDeviceVersionUpdateProgress(null, mac, deviceType, progress);
            }
            if (!ok || progress >= 100) {
                sdkListener.didDeviceVersionUpdate(ok, error, mac, deviceType);
            }
        } else if (ACTION_DELETE_CHILD.equals(ack.getActionType())) {
            Device child = ack.getChildDevice();
            if (child == null) {
                return;
            }
            if (ok) {
                DataManager.getInstance().deleteChildDevice(child.getMac(), mac);
            }
            if (sdkListener != null) {
                sdkListener.didChildDeviceDelete(ok, error, child.getMac(), child.getDeviceType());
            }
        }
    }

    private void handlePair(MqDevicePairMessage pair) {
        boolean ok = pair.getCommissionResult() == 1;
        if (ok && pair.getDevices() != null) {
            DataManager.getInstance().saveChildInDevice(pair.getDevices(), pair.getMac());
        }
        Device child = pair.getChildDevice();
        if (child != null && DataManager.getInstance().getDevice(child.getMac()) != null) {
            child = DataManager.getInstance().getDevice(child.getMac());
        }
        if (sdkListener != null) {
            sdkListener.didDevicePair(ok, ok ? null : new ApiException(String.valueOf(pair.getErrorCode()), "pair failed"),
                    pair.getMac(), pair.getDeviceType(), child);
        }
    }

    /**
     * Merges new values into the cached device's deviceData and stores the device; returns the
     * new values as commands. An attribute whose model type is a JSON array (valueDataType 5)
     * has its items merged by the model's primary key: an item with a known key replaces the
     * values it names, an unknown key is appended. Shared by MQ, LAN and multicast.
     */
    static ArrayList<Cmd.DataCmd<Object>> mergeDeviceData(String mac, JSONObject data) throws JSONException {
        DataManager dataManager = DataManager.getInstance();
        Device device = dataManager.getDevice(mac);
        if (device != null && data != null) {
            JSONObject merged = TextUtils.isEmpty(device.getDeviceData()) ? new JSONObject() : new JSONObject(device.getDeviceData());
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = data.get(key);
                JSONArray old = merged.optJSONArray(key);
                String priKey = dataManager.isMutableJsonArrayType(device.getModelCode(), key)
                        ? dataManager.getMutableJsonArrayPrimaryKey(device.getModelCode(), key) : null;
                if (value instanceof JSONArray && old != null && priKey != null) {
                    value = mergeArray(old, (JSONArray) value, priKey);
                }
                merged.put(key, value);
            }
            device.setDeviceData(merged.toString());
            dataManager.saveDevice(device);
        }
        return toCmds(data);
    }

    private static JSONArray mergeArray(JSONArray old, JSONArray items, String priKey) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            JSONObject target = null;
            for (int j = 0; item != null && j < old.length(); j++) {
                JSONObject candidate = old.optJSONObject(j);
                if (candidate != null && candidate.has(priKey) && String.valueOf(candidate.get(priKey)).equals(item.optString(priKey))) {
                    target = candidate;
                }
            }
            if (target == null) {
                old.put(items.get(i));
                continue;
            }
            Iterator<String> names = item.keys();
            while (names.hasNext()) {
                String name = names.next();
                target.put(name, item.get(name));
            }
        }
        return old;
    }

    /** The values of a JSON object as commands, whole numbers as Integer. */
    static ArrayList<Cmd.DataCmd<Object>> toCmds(JSONObject data) {
        ArrayList<Cmd.DataCmd<Object>> cmds = new ArrayList<>();
        if (data == null) {
            return cmds;
        }
        Map<String, Object> map = JSONUtils.fromJson(data.toString(), new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            cmds.add(Cmd.Factory.createCmd(entry.getKey(), entry.getValue()));
        }
        return cmds;
    }
}
