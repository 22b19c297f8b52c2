package cloud;

import com.google.gson.Gson;
import com.solmeno.id3.sdk.MQManager;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the vendor cloud's MQTT broker and for what hubs and devices publish through it: an
 * embedded Moquette broker on 127.0.0.1 (anonymous, in memory, no telemetry). The HTTP stand-in
 * calls the methods below after a command, a scene, a pairing, a firmware update or a change of a
 * device's name or room; each publishes, on the user's topics, the messages MQManager's header
 * describes (topics and kinds are MQManager's constants; only constants, so that Main runs without
 * Android).
 */
public class Broker {
    private static final Gson GSON = new Gson();

    private final Server server = new Server();

    public static Broker start(int port) throws IOException {
        Properties properties = new Properties();
        properties.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        properties.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(port));
        properties.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        properties.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        properties.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        Broker broker = new Broker();
        broker.server.startServer(new MemoryConfig(properties));
        return broker;
    }

    public void stop() {
        server.stopServer();
    }

    /**
     * A device's new state, as the device reports it after a command or a scene: the state on
     * "data", then the acknowledgement of the command that set it on "ack".
     */
    public void deviceData(String userCode, String mac, String deviceType, Map<String, Object> data) {
        publish(userCode, MQManager.KIND_DATA, device(mac, deviceType, "deviceData", data));
        publish(userCode, MQManager.KIND_ACK, ack(mac, deviceType, true, MQManager.ACTION_CONTROL, "commandMsg", GSON.toJson(data)));
    }

    public void online(String userCode, String mac, String deviceType, boolean online) {
        publish(userCode, MQManager.KIND_ONLINE, device(mac, deviceType, "online", online ? 1 : 0));
    }

    /** A hub's answer to adding a child: errCode 1 when the child could not join. */
    public void pairResult(String userCode, String hostMac, String hostType, String childMac, String childType, boolean ok) {
        pairResult(userCode, hostMac, hostType, childMac, childType, ok, null);
    }

    /** The same, with the hub's whole child list after the pairing (Device records), when it has one. */
    public void pairResult(String userCode, String hostMac, String hostType, String childMac, String childType, boolean ok, List<Object> devices) {
        Map<String, Object> child = device(null, null, "slaveMac", childMac);
        child.put("slaveDeviceType", childType);
        child.put("errCode", ok ? 0 : 1);
        Map<String, Object> message = device(hostMac, hostType, "commissionResult", ok ? 1 : 0);
        message.put("deviceMsg", GSON.toJson(child));
        if (devices != null) {
            message.put("devices", devices);
        }
        publish(userCode, MQManager.KIND_PAIR, message);
    }

    /** A device newly bound to one of the user's areas, with its record (a Device record). */
    public void bind(String userCode, String mac, String deviceType, Map<String, Object> device) {
        Map<String, Object> message = device(mac, deviceType, "devices", List.of(device));
        publish(userCode, MQManager.KIND_BIND, message);
    }

    /** A device's record after it was renamed or moved, with the area it is in ("homeCode", "roomCode"). */
    public void update(String userCode, String mac, String deviceType, Map<String, Object> device) {
        publish(userCode, MQManager.KIND_UPDATE, device(mac, deviceType, "device", device));
    }

    /** A hub's progress while it loads new firmware, with the version it runs; at 100 the update is done. */
    public void versionProgress(String userCode, String mac, String deviceType, int percent, String version) {
        Map<String, Object> progress = device(null, null, "progress", percent);
        progress.put("Version", version);
        publish(userCode, MQManager.KIND_ACK, ack(mac, deviceType, true, MQManager.ACTION_UPGRADE, "deviceMsg", GSON.toJson(progress)));
    }

    /** A hub's answer to removing a child: errCode 1 when the child was not its own. */
    public void childDeleted(String userCode, String hostMac, String hostType, String childMac, String childType, boolean ok) {
        Map<String, Object> child = device(null, null, "slaveMac", childMac);
        child.put("deviceType", childType);
        child.put("errCode", ok ? 0 : 1);
        publish(userCode, MQManager.KIND_ACK, ack(hostMac, hostType, ok, MQManager.ACTION_DELETE_CHILD, "deviceMsg", GSON.toJson(child)));
    }

    private static Map<String, Object> device(String mac, String deviceType, String key, Object value) {
        Map<String, Object> message = new LinkedHashMap<>();
        if (mac != null) {
            message.put("mac", mac);
            message.put("deviceType", deviceType);
        }
        message.put(key, value);
        return message;
    }

    private static Map<String, Object> ack(String mac, String deviceType, boolean ok, String actionType, String key, String value) {
        Map<String, Object> message = device(mac, deviceType, "actionResult", ok ? 1 : 0);
        message.put("actionType", actionType);
        message.put(key, value);
        return message;
    }

    private void publish(String userCode, String kind, Map<String, Object> message) {
        byte[] payload = GSON.toJson(message).getBytes(StandardCharsets.UTF_8);
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName(MQManager.TOPIC_ROOT + userCode + "/" + kind)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload))
                .build(), "cloud");
    }
}
