/*
 * Runs one background thread that reads datagrams from a socket bound to the multicast port while
 * a Wi-Fi multicast lock is held. Each datagram is decoded, then posted with its sender's address
 * to handleAnnouncement through a main-thread Handler, so the cache and the listener are touched
 * only on the main thread. handleAnnouncement updates the cached device, lets
 * MQManager.mergeDeviceData merge and store the data, and then calls the listener. A second init
 * after a successful one returns at once.
 */
package com.solmeno.id3.sdk;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.solmeno.id3.sdk.data.Device;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;

/**
 * Listens for the announcements devices make on the LAN: the group SDKConfig.MULTICAST_GROUP,
 * port SDKConfig.MULTICAST_PORT (a datagram sent straight to that port is heard too). An
 * announcement is one UTF-8 JSON object {"cmd":"announce","mac","deviceType","deviceData":{...}};
 * its sender's address becomes the device's intranet address, the device is marked online and
 * on the LAN, its data is merged, and didDeviceOnline is reported on the main thread.
 * Nothing is sent. A failure to open or join is logged and leaves the rest of the SDK working.
 */
public class MulticastManager {

    private static final MulticastManager instance = new MulticastManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SDKListener sdkListener;
    private MulticastSocket socket;
    private WifiManager.MulticastLock multicastLock;

    public static MulticastManager getInstance() {
        return instance;
    }

    public synchronized void init(Application application) {
        // Once a socket is open, later calls stop here. After a failed open the field is still
        // null, so calling init again retries.
        if (socket != null) {
            return;
        }
        try {
            WifiManager wifi = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                // The lock is created once and is not reference counted, so acquiring it again on
                // a retry does not stack, and one release frees it.
                if (multicastLock == null) {
                    multicastLock = wifi.createMulticastLock("id3-multicast");
                    multicastLock.setReferenceCounted(false);
                }
                // Android drops multicast datagrams on Wi-Fi unless a multicast lock is held.
                multicastLock.acquire();
            }
        } catch (RuntimeException e) {
            // A lock failure is only logged; the socket is still opened.
            Logger.i("multicast lock: %s", e);
        }
        try {
            socket = new MulticastSocket(SDKConfig.MULTICAST_PORT);
        } catch (IOException e) {
            Logger.i("multicast open: %s", e);
            // The lock is released only on this path; once the socket opens, it stays held.
            if (multicastLock != null && multicastLock.isHeld()) {
                multicastLock.release();
            }
            return;
        }
        try {
            // If joining fails, the socket stays open and the thread still starts, so datagrams
            // sent straight to the port still arrive.
            socket.joinGroup(InetAddress.getByName(SDKConfig.MULTICAST_GROUP));
        } catch (IOException e) {
            Logger.i("multicast join: %s", e);
        }
        // The thread keeps its own reference, so it runs until this socket closes, whatever the
        // field holds later.
        final MulticastSocket listening = socket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One buffer serves every receive. Each datagram is copied into a String before
                // the next receive, so the posted text stays intact. A datagram longer than 4096
                // bytes is cut to the buffer size.
                byte[] in = new byte[4096];
                while (!listening.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(in, in.length);
                    try {
                        listening.receive(packet);
                        final String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                        final String address = packet.getAddress().getHostAddress();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                handleAnnouncement(text, address);
                            }
                        });
                    } catch (IOException e) {
                        // A receive error is logged, and the loop goes on while the socket is
                        // open.
                        Logger.i("multicast receive: %s", e);
                    }
                }
            }
        }, "multicast-receive").start();
    }

    public void setSDKListener(SDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    /**
     * Runs on the main thread. A missing mac makes getString throw before anything changes, and
     * the text is logged. setLan(true) and the listener call happen even for a MAC that is not
     * cached; the merge then stores nothing.
     */
    private void handleAnnouncement(String text, String address) {
        try {
            JSONObject json = new JSONObject(text);
            String mac = json.getString("mac");
            DataManager.getInstance().setLan(true);
            Device device = DataManager.getInstance().getDevice(mac);
            // The address and the online flag are set on the cached object before the merge, and
            // the object is saved after it.
            if (device != null) {
                device.setIntranet(address);
                device.setDeviceOnline(Device.ONLINE);
            }
            MQManager.mergeDeviceData(mac, json.optJSONObject("deviceData"));
            if (device != null) {
                DataManager.getInstance().saveDevice(device);
            }
            if (sdkListener != null) {
                sdkListener.didDeviceOnline(mac, json.optString("deviceType"));
            }
        } catch (JSONException e) {
            Logger.i("multicast bad announcement: %s", text);
        }
    }
}
