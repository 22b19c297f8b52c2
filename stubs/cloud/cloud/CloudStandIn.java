package cloud;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor cloud, all of it on 127.0.0.1: the HTTP API (port 8091, the manifest's
 * HTTP_PORT), the MQTT broker (3010, MQ_PORT) and a device in access-point mode. Each start begins
 * with a fresh, empty CloudState. Tests start and stop it; Main runs it alone.
 */
public class CloudStandIn {
    public static final int MQ_PORT = 3010;

    public final CloudState state = new CloudState();
    private Broker broker;
    private CloudHttp http;
    private ApDevice apDevice;

    public static CloudStandIn start() throws IOException {
        CloudStandIn cloud = new CloudStandIn();
        try {
            cloud.broker = Broker.start(MQ_PORT);
            cloud.http = new CloudHttp(cloud.state, cloud.broker);
            cloud.apDevice = ApDevice.start(cloud.state);
        } catch (IOException | RuntimeException e) {
            cloud.stop();
            throw e;
        }
        return cloud;
    }

    /**
     * The user presses a remote's button by a device: a device waiting for a remote (its last
     * operation 24) pairs it and reports state 0; any other ignores the press.
     */
    public void pressRemote(String mac) {
        Map<String, Object> device, data;
        synchronized (state) {
            device = CloudState.find(state.devices, "mac", mac);
            data = device == null ? null : CloudHttp.GSON.fromJson((String) device.get("deviceData"), new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            if (data == null || !(data.get("operation") instanceof Number) || ((Number) data.get("operation")).intValue() != 24) {
                return;
            }
            data.put("state", 0);
            device.put("deviceData", CloudHttp.GSON.toJson(data));
        }
        broker.deviceData((String) device.get("owner"), mac, (String) device.get("deviceType"), data);
    }

    /** A device goes off or back on line: the state changes and its owner hears it on MQTT. */
    public void deviceOnline(String mac, boolean online) {
        Map<String, Object> device;
        synchronized (state) {
            device = CloudState.find(state.devices, "mac", mac);
            device.put("deviceOnline", online ? 1 : 0);
        }
        broker.online((String) device.get("owner"), mac, (String) device.get("deviceType"), online);
    }

    /** Stops what has started. */
    public void stop() {
        if (apDevice != null) {
            apDevice.stop();
        }
        if (http != null) {
            http.stop();
        }
        if (broker != null) {
            broker.stop();
            awaitFree(MQ_PORT);
        }
    }

    /** The devices here are unplugged: the one in access-point mode goes silent, those it became go offline. */
    public void unplugDevice() {
        apDevice.stop();
        synchronized (state) {
            for (Map<String, Object> device : apDevice.lanDevices()) {
                device.put("deviceOnline", 0);
                broker.online((String) device.get("owner"), (String) device.get("mac"), (String) device.get("deviceType"), false);
            }
        }
    }

    /** The broker lets its port go a little after it stops: wait for that, so that the next start can bind it. */
    private static void awaitFree(int port) {
        for (int i = 0; i < 100; i++) {
            try (ServerSocket socket = new ServerSocket()) {
                socket.bind(new InetSocketAddress("127.0.0.1", port));
                return;
            } catch (IOException e) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }
}
