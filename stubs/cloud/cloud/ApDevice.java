/*
 * Imitates Wi-Fi devices on the loopback address, with one daemon thread for each of the two UDP
 * sockets and one for the TCP socket. Each thread reads a JSON request and passes it to answer,
 * which runs under the CloudState lock. answer keeps the last 256 replies by cmd and msgId, so a
 * repeated request gets the stored reply and compute does not run again. apConfig checks the Wi-Fi
 * credentials, has CloudState add the device to the token's account, records its MAC as a LAN
 * device and draws a fresh random MAC; LAN commands act only on recorded MACs whose owner signed
 * the request.
 */
package cloud;

import com.google.gson.reflect.TypeToken;
import com.solmeno.id3.sdk.SDKConfig;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the vendor's Wi-Fi devices, on 127.0.0.1: one device waiting in access-point mode
 * (UDP and TCP on SDKConfig.DEVICE_AP_PORT) and the devices it has become once provisioned, on
 * the LAN (UDP on SDKConfig.DEVICE_LAN_PORT). It speaks UdpManager's exchanges (see its header).
 * A provisioning joins the device, as the type it was provisioned as, to the token's account
 * (CloudState.addProvisionedDevice), and the next device takes its place in access-point mode.
 * LAN requests read and change the device's state in CloudState. A request repeated with the
 * same msgId gets the first answer again and is not done twice.
 */
public class ApDevice {
    static final int ERR_NO_SSID = 1;
    static final int ERR_BAD_PASSWORD = 2;
    static final int ERR_TOKEN_REFUSED = 3;
    static final int ERR_OTHER_DEVICE = 4;
    static final int ERR_NOT_OWNER = 5;
    static final int ERR_NO_SCENE = 6;
    /** The keys of a scene rule that name the device rather than a command (as CloudApi keeps rules). */
    private static final List<String> RULE_FIELDS = List.of("mac", "deviceType", "deviceAlias", "deviceLogo", "deviceOnline", "status", "sceneCode");

    private final CloudState state;
    private final Random random = new Random();
    private final List<Closeable> sockets = new ArrayList<>();
    private final Map<String, String> answers = new LinkedHashMap<>();
    /** The devices provisioned here, now on the LAN. */
    private final List<String> lanMacs = new ArrayList<>();
    private String apMac;

    private ApDevice(CloudState state) {
        this.state = state;
        this.apMac = newMac();
    }

    public static ApDevice start(CloudState state) throws IOException {
        ApDevice device = new ApDevice(state);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        device.serveUdp(new DatagramSocket(new InetSocketAddress(loopback, SDKConfig.DEVICE_AP_PORT)));
        device.serveUdp(new DatagramSocket(new InetSocketAddress(loopback, SDKConfig.DEVICE_LAN_PORT)));
        ServerSocket tcp = new ServerSocket();
        tcp.bind(new InetSocketAddress(loopback, SDKConfig.DEVICE_AP_PORT));
        device.serveTcp(tcp);
        return device;
    }

    public void stop() {
        for (Closeable socket : sockets) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private String newMac() {
        return String.format(Locale.ROOT, "5CCF7F%06X", random.nextInt(1 << 24));
    }

    private void serveUdp(final DatagramSocket socket) {
        sockets.add(socket);
        Thread thread = new Thread(() -> {
            byte[] in = new byte[8192];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(in, in.length);
                    socket.receive(packet);
                    String answer = answer(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                    if (answer != null) {
                        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
                    }
                } catch (IOException | RuntimeException e) {
                    if (!socket.isClosed()) {
                        System.err.println("ApDevice: " + e);
                    }
                }
            }
        }, "ap-device-udp-" + socket.getLocalPort());
        thread.setDaemon(true);
        thread.start();
    }

    private void serveTcp(final ServerSocket server) {
        sockets.add(server);
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
                    String answer = line == null ? null : answer(line);
                    if (answer != null) {
                        OutputStream out = socket.getOutputStream();
                        out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                } catch (IOException | RuntimeException e) {
                    if (!server.isClosed()) {
                        System.err.println("ApDevice: " + e);
                    }
                }
            }
        }, "ap-device-tcp");
        thread.setDaemon(true);
        thread.start();
    }

    /** The answer to one request, or null when no device here would answer it. */
    String answer(String text) {
        Map<String, Object> request = CloudHttp.GSON.fromJson(text, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        synchronized (state) {
            Object msgId = request.get("msgId");
            String key = request.get("cmd") + ":" + msgId;
            if (answers.containsKey(key)) {
                return answers.get(key);
            }
            Map<String, Object> answer = compute(request);
            if (answer == null) {
                return null;
            }
            answer.put("cmd", request.get("cmd"));
            answer.put("msgId", msgId);
            answer.putIfAbsent("result", 1);
            String json = CloudHttp.GSON.toJson(answer);
            answers.put(key, json);
            if (answers.size() > 256) {
                Iterator<String> oldest = answers.keySet().iterator();
                oldest.next();
                oldest.remove();
            }
            return json;
        }
    }

    private Map<String, Object> compute(Map<String, Object> request) {
        String cmd = String.valueOf(request.get("cmd"));
        switch (cmd) {
            case "apConfig":
                return apConfig(request);
            case "wifiSet":
                return wifiSet(request);
            case "deviceList":
                return deviceList(signer(request));
            case "sceneExec":
                return sceneExec(signer(request), (String) request.get("sceneId"));
            case "timeCheck":
                return signer(request) == null ? fail(ERR_NOT_OWNER) : CloudState.rec("time", request.get("time"));
            case "deviceControl":
            case "readState":
                return deviceState(signer(request), (String) request.get("mac"), "deviceControl".equals(cmd) ? (Map<String, Object>) request.get("data") : null);
            default:
                return null;
        }
    }

    private static Map<String, Object> fail(int errCode) {
        return CloudState.rec("result", 0, "errCode", errCode);
    }

    /** An error in the Wi-Fi credentials the device would join with, or 0. */
    private static int wifiError(Map<String, Object> request) {
        String ssid = (String) request.get("ssid");
        String pwd = (String) request.get("pwd");
        if (ssid == null || ssid.isEmpty()) {
            return ERR_NO_SSID;
        }
        // WPA2: an open network has no password, else 8 to 63 characters
        return pwd != null && !pwd.isEmpty() && (pwd.length() < 8 || pwd.length() > 63) ? ERR_BAD_PASSWORD : 0;
    }

    private Map<String, Object> apConfig(Map<String, Object> request) {
        int error = wifiError(request);
        if (error != 0) {
            return fail(error);
        }
        String deviceType = (String) request.get("deviceType");
        if (state.addProvisionedDevice((String) request.get("token"), apMac, deviceType) == null) {
            return fail(ERR_TOKEN_REFUSED);
        }
        CloudState.find(state.devices, "mac", apMac).put("ssid", request.get("ssid"));
        lanMacs.add(apMac);
        Map<String, Object> answer = CloudState.rec("mac", apMac, "deviceType", deviceType);
        apMac = newMac();
        return answer;
    }

    private Map<String, Object> wifiSet(Map<String, Object> request) {
        Map<String, Object> device = lanDevice((String) request.get("mac"));
        if (device == null) {
            return fail(ERR_OTHER_DEVICE);
        }
        int error = wifiError(request);
        if (error != 0) {
            return fail(error);
        }
        device.put("ssid", request.get("ssid"));
        return CloudState.rec("mac", device.get("mac"), "deviceType", device.get("deviceType"));
    }

    /** The records of the devices provisioned here. */
    List<Map<String, Object>> lanDevices() {
        List<Map<String, Object>> devices = new ArrayList<>();
        for (String mac : lanMacs) {
            if (lanDevice(mac) != null) {
                devices.add(lanDevice(mac));
            }
        }
        return devices;
    }

    /** The account a LAN request is signed for: by its access token, or by its user code. */
    private String signer(Map<String, Object> request) {
        if (request.get("token") != null) {
            return state.userOf((String) request.get("token"));
        }
        Object userCode = request.get("userCode");
        return state.accounts.containsKey(userCode) ? (String) userCode : null;
    }

    private Map<String, Object> lanDevice(String mac) {
        return lanMacs.contains(mac) ? CloudState.find(state.devices, "mac", mac) : null;
    }

    private Map<String, Object> deviceState(String signer, String mac, Map<String, Object> data) {
        Map<String, Object> device = lanDevice(mac);
        if (device == null) {
            return null;
        }
        if (signer == null || !signer.equals(device.get("owner"))) {
            return fail(ERR_NOT_OWNER);
        }
        return stateOf(device, data);
    }

    /** The device's state after the given values (none: as it is) are set. */
    private static Map<String, Object> stateOf(Map<String, Object> device, Map<String, Object> data) {
        Map<String, Object> deviceData = CloudHttp.GSON.fromJson((String) device.get("deviceData"), new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
        if (deviceData == null) {
            deviceData = new LinkedHashMap<>();
        }
        if (data != null) {
            deviceData.putAll(data);
            device.put("deviceData", CloudHttp.GSON.toJson(deviceData));
        }
        return CloudState.rec("mac", device.get("mac"), "deviceType", device.get("deviceType"), "deviceData", deviceData);
    }

    private Map<String, Object> deviceList(String signer) {
        if (signer == null) {
            return fail(ERR_NOT_OWNER);
        }
        List<Object> devices = new ArrayList<>();
        for (String mac : lanMacs) {
            Map<String, Object> device = lanDevice(mac);
            if (device != null && signer.equals(device.get("owner"))) {
                devices.add(stateOf(device, null));
            }
        }
        return CloudState.rec("devices", devices);
    }

    /** Runs the rules of the signer's scene that name devices here; answers their new states. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> sceneExec(String signer, String sceneId) {
        Map<String, Object> scene = CloudState.find(state.scenes, "sceneCode", sceneId);
        if (scene == null || signer == null || !signer.equals(scene.get("owner"))) {
            return fail(ERR_NO_SCENE);
        }
        List<Object> devices = new ArrayList<>();
        for (Map<String, Object> rule : (List<Map<String, Object>>) scene.getOrDefault("rules", List.of())) {
            Map<String, Object> device = lanDevice((String) rule.get("mac"));
            if (device != null) {
                Map<String, Object> data = new LinkedHashMap<>(rule);
                data.keySet().removeAll(RULE_FIELDS);
                devices.add(stateOf(device, data));
            }
        }
        return CloudState.rec("devices", devices);
    }
}
