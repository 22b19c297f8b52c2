/*
 * Provisioning runs in one ApSession at a time, on its own thread. startTimer replaces any running
 * session. The session repeats its request until it gets an answer with the matching msgId, is
 * stopped, or reaches its deadline, and reportApAnswer moves the outcome to the main thread. LAN
 * requests are built by sendLanSigned, queued on a single sender thread and sent from one shared
 * UDP socket, whose reader thread posts every answer to handleLanAnswer on the main thread.
 * handleLanAnswer drops repeated msgIds and passes each device's data to reportLanData, which
 * updates the cache through MQManager.mergeDeviceData before calling the listener.
 */
package com.solmeno.id3.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wi-Fi provisioning of a device in its own access-point mode, and the LAN exchanges.
 *
 * Every exchange is one UTF-8 JSON object (a UDP datagram, or one line over TCP) sent to the
 * device at SDKConfig.DOMAIN_DEVICE, with "cmd" and "msgId"; the device answers with the same
 * "cmd" and "msgId", "result" (1 done, 0 refused) and "errCode" when refused.
 * <ul>
 * <li>Provisioning, port SDKConfig.DEVICE_AP_PORT, UDP or TCP (isUdp):
 * {"cmd":"apConfig","token","ssid","pwd","deviceType","apiVersion","params":[...],"domain",
 * "mqPort","appCode"} and {"cmd":"wifiSet","ssid","pwd","mac","deviceType","apiVersion",
 * "params"}; answer {"mac","deviceType"}. Sent again every RETRY_INTERVAL_MS until an answer,
 * stopTimer or apConfigTimeoutMs, then didDeviceApConfigResult / didDeviceWifiSetResult.</li>
 * <li>LAN, port SDKConfig.DEVICE_LAN_PORT, UDP, each request sent sendCount times with one msgId,
 * signed with "token" (LanControl) or "userCode" (this class): {"cmd":"deviceControl","mac",
 * "deviceType","data":{name:value}}, {"cmd":"readState","mac","deviceType"},
 * {"cmd":"sceneExec","sceneId"}, {"cmd":"deviceList"}, {"cmd":"timeCheck","time","timeZone"};
 * answer {"mac","deviceType","deviceData":{...}} or, for deviceList, {"devices":[{"mac",
 * "deviceType","deviceData"}]}. Device data is merged into the cache (the device is then marked
 * as on the LAN) and reported by didDeviceDataReceive (deviceControl also by
 * didDeviceStatusReceive).</li>
 * </ul>
 */
public class UdpManager {

    static final String CMD_AP_CONFIG = "apConfig";
    static final String CMD_WIFI_SET = "wifiSet";
    static final String CMD_DEVICE_CONTROL = "deviceControl";
    static final String CMD_READ_STATE = "readState";
    static final String CMD_SCENE_EXEC = "sceneExec";
    static final String CMD_DEVICE_LIST = "deviceList";
    static final String CMD_TIME_CHECK = "timeCheck";

    /**
     * Sets the pace of provisioning tries and each try's connect and read timeout. With
     * apConfigTimeoutMs at 100000, that gives about 100 tries.
     */
    static final int RETRY_INTERVAL_MS = 1000;
    /** How long provisioning is tried before it is reported as failed. */
    static long apConfigTimeoutMs = 100 * 1000;

    private static final UdpManager instance = new UdpManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread keeps LAN sends in call order and off the caller's thread.
     */
    private final ExecutorService lanSender = Executors.newSingleThreadExecutor();
    /**
     * Holds the msgIds of answers already handled, oldest first. Only handleLanAnswer touches it,
     * and only on the main thread.
     */
    private final LinkedHashSet<Long> answeredMsgIds = new LinkedHashSet<>();
    private SDKListener sdkListener;
    /**
     * The running provisioning session, or null. It changes only under this object's lock.
     */
    private ApSession apSession;
    /**
     * Shared by every LAN request; it is created by lanSocket.
     */
    private DatagramSocket lanSocket;

    public static UdpManager getInstance() {
        return instance;
    }

    /** Nothing to open yet: each socket opens when first used. */
    public void init(Application application) {
    }

    public void setSDKListener(SDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    // ---------------------------------------------------------------- provisioning

    public void deviceApNet(String token, String ssid, String pwd, String deviceType, int apiVersion, String[] params, boolean isUdp) {
        // A JSONException while building the request is only logged: no session starts and no
        // result is reported.
        try {
            startTimer(apConfigRequest(token, ssid, pwd, deviceType, apiVersion, params), isUdp);
        } catch (JSONException e) {
            Logger.i("apConfig: %s", e);
        }
    }

    /**
     * Same as the full form with apiVersion 0 and no params, which go out as an empty array.
     */
    public void deviceApNet(String token, String ssid, String pwd, String deviceType, boolean isUdp) {
        deviceApNet(token, ssid, pwd, deviceType, 0, null, isUdp);
    }

    /**
     * Here apiVersion comes after isUdp, but it lands in the same place in the request.
     */
    public void deviceApNet(String token, String ssid, String pwd, String deviceType, boolean isUdp, int apiVersion) {
        deviceApNet(token, ssid, pwd, deviceType, apiVersion, null, isUdp);
    }

    public void deviceWifiSet(String ssid, String pwd, String mac, String deviceType, int apiVersion, String[] params, boolean isUdp) {
        try {
            JSONObject request = request(CMD_WIFI_SET)
                    .put("ssid", ssid).put("pwd", pwd).put("mac", mac).put("deviceType", deviceType)
                    .put("apiVersion", apiVersion).put("params", toArray(params));
            // Replaces any running provisioning session, including an apConfig one.
            startTimer(request, isUdp);
        } catch (JSONException e) {
            Logger.i("wifiSet: %s", e);
        }
    }

    public void deviceWifiSet(String ssid, String pwd, String mac, String deviceType, boolean isUdp) {
        // Same as the full form with apiVersion 0 and an empty params array.
        deviceWifiSet(ssid, pwd, mac, deviceType, 0, null, isUdp);
    }

    /** The provisioning request; Bluetooth provisioning sends the same one. */
    JSONObject apConfigRequest(String token, String ssid, String pwd, String deviceType, int apiVersion, String[] params) throws JSONException {
        // domain, mqPort and appCode are read from SDKConfig at the moment of the call.
        return request(CMD_AP_CONFIG)
                .put("token", token).put("ssid", ssid).put("pwd", pwd).put("deviceType", deviceType)
                .put("apiVersion", apiVersion).put("params", toArray(params))
                .put("domain", SDKConfig.DOMAIN).put("mqPort", SDKConfig.MQ_TCP_PORT).put("appCode", SDKConfig.APP_CODE);
    }

    private JSONObject request(String cmd) throws JSONException {
        // The msgId ties the answer to this request; ApSession reads it back with optLong and
        // compares it.
        return new JSONObject().put("cmd", cmd).put("msgId", Utils.generateTimeBasedMsgId());
    }

    private static JSONArray toArray(String[] values) {
        JSONArray array = new JSONArray();
        // A null params gives an empty array, so the key is never missing.
        if (values != null) {
            for (String value : values) {
                array.put(value);
            }
        }
        return array;
    }

    private synchronized void startTimer(JSONObject request, boolean isUdp) {
        // The earlier session is stopped first, so it neither keeps sending nor reports; only one
        // provisioning runs at a time.
        stopTimer();
        apSession = new ApSession(request, isUdp);
        new Thread(apSession, "ap-config").start();
    }

    /** Stops provisioning (and Wi-Fi setting) without a report. */
    public synchronized void stopTimer() {
        if (apSession != null) {
            // stop closes the session's current socket, which ends a blocking receive or connect
            // at once.
            apSession.stop();
            apSession = null;
        }
    }

    /**
     * Reports a provisioning answer (or its absence when answer is null) on the main thread,
     * with the device's MAC and type. Bluetooth provisioning reports through it too.
     */
    void reportApAnswer(final String cmd, final JSONObject answer, final String requestType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only result 1 counts as success. An answer without result reads as 0 and is
                // treated as a refusal.
                boolean ok = answer != null && answer.optInt("result") == 1;
                ApiException error = null;
                if (answer == null) {
                    // A null answer means the deadline passed without a matching answer.
                    error = new ApiException(ApiException.CODE_NETWORK, "Device not answering");
                } else if (!ok) {
                    error = new ApiException(answer.optString("errCode"), "Device refused " + cmd);
                }
                // Without an answer the MAC is unknown and null is reported. The device type then
                // falls back to the one taken from the request.
                String mac = answer == null ? null : answer.optString("mac", null);
                String deviceType = answer == null ? requestType : answer.optString("deviceType", requestType);
                // The listener is read when the runnable runs, not when it was posted.
                if (sdkListener == null) {
                    return;
                }
                // Every cmd except wifiSet is reported as an access-point result.
                if (CMD_WIFI_SET.equals(cmd)) {
                    sdkListener.didDeviceWifiSetResult(ok, error, mac, deviceType);
                } else {
                    sdkListener.didDeviceApConfigResult(ok, error, mac, deviceType);
                }
            }
        });
    }

    private class ApSession implements Runnable {
        private final JSONObject request;
        private final boolean isUdp;
        /**
         * Written by stop on the caller's thread and read by the session thread, hence volatile.
         */
        private volatile boolean stopped;
        /**
         * The socket of the try in progress, kept so that stop can close it from another thread.
         */
        private volatile Closeable socket;

        ApSession(JSONObject request, boolean isUdp) {
            this.request = request;
            this.isUdp = isUdp;
        }

        void stop() {
            stopped = true;
            closeQuietly(socket);
        }

        @Override
        public void run() {
            // The session gives up apConfigTimeoutMs after it starts, 100 s by default. The value
            // is read once here, so changing it later does not affect a running session.
            long deadline = System.currentTimeMillis() + apConfigTimeoutMs;
            long msgId = request.optLong("msgId");
            while (!stopped && System.currentTimeMillis() < deadline) {
                // next is fixed before the try, so each try starts RETRY_INTERVAL_MS after the
                // previous one began. A try that takes 300 ms is followed by a 700 ms sleep; one
                // that times out after 1000 ms is followed by no sleep.
                long next = System.currentTimeMillis() + RETRY_INTERVAL_MS;
                try {
                    JSONObject answer = isUdp ? exchangeUdp() : exchangeTcp();
                    // An answer with another msgId, such as a late answer to an earlier session,
                    // is skipped and the loop goes on. stopped is checked again so that a session
                    // stopped during the try reports nothing.
                    if (answer != null && answer.optLong("msgId") == msgId && !stopped) {
                        reportApAnswer(request.optString("cmd"), answer, request.optString("deviceType"));
                        return;
                    }
                } catch (IOException | JSONException e) {
                    // Any I/O or parse failure of one try is logged and the loop continues. This
                    // includes the SocketException that a stop causes by closing the socket.
                    Logger.i("%s try failed: %s", request.optString("cmd"), e);
                }
                long rest = next - System.currentTimeMillis();
                // After a stop the sleep is skipped, the loop ends, and the final check below
                // keeps the session silent.
                if (rest > 0 && !stopped) {
                    try {
                        Thread.sleep(rest);
                    } catch (InterruptedException e) {
                        // An interrupt ends the session without a report.
                        return;
                    }
                }
            }
            // Reaching this point unstopped means the deadline passed; the null answer reports the
            // timeout.
            if (!stopped) {
                reportApAnswer(request.optString("cmd"), null, request.optString("deviceType"));
            }
        }

        private JSONObject exchangeUdp() throws IOException, JSONException {
            // Each try opens a fresh socket, and an answer sent to an earlier try's socket is lost
            // once that socket is closed.
            DatagramSocket udp = new DatagramSocket();
            socket = udp;
            try {
                byte[] out = request.toString().getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(out, out.length, InetAddress.getByName(SDKConfig.DOMAIN_DEVICE), SDKConfig.DEVICE_AP_PORT));
                // The timeout covers only the receive; when it expires the try returns null.
                udp.setSoTimeout(RETRY_INTERVAL_MS);
                // A datagram longer than 4096 bytes is cut to the buffer size.
                byte[] in = new byte[4096];
                DatagramPacket packet = new DatagramPacket(in, in.length);
                udp.receive(packet);
                return new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            } catch (SocketTimeoutException e) {
                return null;
            } finally {
                // Closed in every case, so the session holds at most one socket at a time.
                udp.close();
            }
        }

        private JSONObject exchangeTcp() throws IOException, JSONException {
            Socket tcp = new Socket();
            socket = tcp;
            try {
                // Connect and read each wait at most RETRY_INTERVAL_MS, so one try lasts up to
                // about twice that.
                tcp.connect(new InetSocketAddress(SDKConfig.DOMAIN_DEVICE, SDKConfig.DEVICE_AP_PORT), RETRY_INTERVAL_MS);
                tcp.setSoTimeout(RETRY_INTERVAL_MS);
                OutputStream out = tcp.getOutputStream();
                // The request goes out as one newline-terminated line, and exactly one line is
                // read back.
                out.write((request + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                String line = new BufferedReader(new InputStreamReader(tcp.getInputStream(), StandardCharsets.UTF_8)).readLine();
                // A device that closes without sending a line gives null, which counts as no
                // answer.
                return line == null ? null : new JSONObject(line);
            } catch (SocketTimeoutException e) {
                return null;
            } finally {
                tcp.close();
            }
        }
    }

    /**
     * Used by stop, where the socket may be null before the first try or already closed; close
     * errors are ignored.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---------------------------------------------------------------- LAN

    public void sceneExecute(String userCode, String sceneId) {
        // Each LAN request gets a fresh msgId, so its repeated copies share one id and the answers
        // to them are handled once.
        sendLanSigned("userCode", userCode, CMD_SCENE_EXEC, Utils.generateTimeBasedMsgId(), LanControl.getPackSendCount(), "sceneId", sceneId);
    }

    public void deviceExecute(String userCode, String mac, String deviceType, ArrayList<Cmd.DataCmd> datas) {
        // The commands go out as one nested data object; a command whose value cannot be put is
        // left out by toData.
        sendLanSigned("userCode", userCode, CMD_DEVICE_CONTROL, Utils.generateTimeBasedMsgId(), LanControl.getPackSendCount(),
                "mac", mac, "deviceType", deviceType, "data", toData(datas));
    }

    /**
     * readState answers come in through the reader thread and are reported only by
     * didDeviceDataReceive, because their cmd is not deviceControl.
     */
    public void deviceDataRequest(String userCode, String mac, String deviceType) {
        sendLanSigned("userCode", userCode, CMD_READ_STATE, Utils.generateTimeBasedMsgId(), LanControl.getPackSendCount(), "mac", mac, "deviceType", deviceType);
    }

    public void timeCheck(String userCode) {
        // time is the phone's clock in epoch milliseconds, and timeZone is the ID of the default
        // time zone.
        sendLanSigned("userCode", userCode, CMD_TIME_CHECK, Utils.generateTimeBasedMsgId(), LanControl.getPackSendCount(),
                "time", System.currentTimeMillis(), "timeZone", TimeZone.getDefault().getID());
    }

    static JSONObject toData(ArrayList<Cmd.DataCmd> datas) {
        JSONObject data = new JSONObject();
        if (datas != null) {
            for (Cmd.DataCmd cmd : datas) {
                try {
                    // JSONObject.wrap turns collections, arrays and maps into JSON values and null
                    // into JSONObject.NULL, so a command with a null value still sends its key.
                    data.put(cmd.getName(), JSONObject.wrap(cmd.getData()));
                } catch (JSONException e) {
                    Logger.i("LAN data %s: %s", cmd.getName(), e);
                }
            }
        }
        return data;
    }

    /**
     * Sends one LAN request (cmd, msgId, the signature and the given key/value pairs) sendCount
     * times, at least once, with the same msgId; the first answer to a msgId is handled.
     */
    void sendLanSigned(String signKey, String signValue, String cmd, long msgId, int sendCount, Object... pairs) {
        final JSONObject request = new JSONObject();
        try {
            request.put("cmd", cmd).put("msgId", msgId).put(signKey, signValue);
            // pairs alternate name and value: pairs[0] is a key and pairs[1] its value. An odd
            // count runs past the array, and a key that is not a String fails the cast.
            for (int i = 0; i < pairs.length; i += 2) {
                request.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // A value that put rejects, such as NaN, drops the whole request with only a log.
            Logger.i("LAN %s: %s", cmd, e);
            return;
        }
        // A sendCount of 0 or less still sends once; a sendCount of 3 sends three identical
        // datagrams.
        final int count = Math.max(1, sendCount);
        // Opening the socket, looking up the name and sending all happen on lanSender, never on
        // the caller's thread.
        lanSender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DatagramSocket socket = lanSocket();
                    byte[] out = request.toString().getBytes(StandardCharsets.UTF_8);
                    // The host name is looked up on every request. A failed lookup throws
                    // UnknownHostException, an IOException, and is logged.
                    InetAddress address = InetAddress.getByName(SDKConfig.DOMAIN_DEVICE);
                    for (int i = 0; i < count; i++) {
                        // All copies carry one msgId, so the device's answers to them are handled
                        // once.
                        socket.send(new DatagramPacket(out, out.length, address, SDKConfig.DEVICE_LAN_PORT));
                    }
                } catch (IOException e) {
                    Logger.i("LAN send %s: %s", request.optString("cmd"), e);
                }
            }
        });
    }

    /** The LAN socket, opened on first use with a thread that reads the answers. */
    private synchronized DatagramSocket lanSocket() throws IOException {
        // A null or closed socket is replaced by a new one with its own reader thread.
        if (lanSocket == null || lanSocket.isClosed()) {
            // An unbound socket takes a free local port. Answers come back to that port, which is
            // why the same socket both sends and reads.
            final DatagramSocket socket = new DatagramSocket();
            lanSocket = socket;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Answers longer than 8192 bytes are cut to the buffer size.
                    byte[] in = new byte[8192];
                    // The reader keeps the socket it was started for and stops once that socket
                    // closes.
                    while (!socket.isClosed()) {
                        DatagramPacket packet = new DatagramPacket(in, in.length);
                        try {
                            socket.receive(packet);
                            final String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    handleLanAnswer(text);
                                }
                            });
                        } catch (IOException e) {
                            // Receive errors are logged and reading goes on while the socket is
                            // open.
                            Logger.i("LAN receive: %s", e);
                        }
                    }
                }
            }, "lan-receive").start();
        }
        return lanSocket;
    }

    private void handleLanAnswer(String text) {
        try {
            JSONObject answer = new JSONObject(text);
            // add returns false for a msgId already seen, so copies of one answer are dropped. An
            // answer without msgId counts as id 0.
            if (!answeredMsgIds.add(answer.optLong("msgId"))) {
                return;
            }
            // Keeps the last 64 ids: the 65th distinct id brings the set to 65, and the oldest,
            // first in iteration order, is removed.
            if (answeredMsgIds.size() > 64) {
                answeredMsgIds.remove(answeredMsgIds.iterator().next());
            }
            // The msgId is recorded before this check, so a refused answer also uses up its msgId.
            if (answer.optInt("result") != 1) {
                Logger.i("LAN %s refused: %s", answer.optString("cmd"), answer.optString("errCode"));
                return;
            }
            JSONArray devices = answer.optJSONArray("devices");
            if (devices == null) {
                // A single-device answer is wrapped as a one-entry list, so both answer forms go
                // through one loop.
                devices = new JSONArray().put(answer);
            }
            for (int i = 0; i < devices.length(); i++) {
                // A non-object entry or a missing mac throws, which ends the loop and logs the
                // whole answer as bad.
                JSONObject device = devices.getJSONObject(i);
                // Entries without deviceData report nothing.
                if (device.has("deviceData")) {
                    // Only deviceControl answers count as acknowledged; deviceList entries never
                    // do.
                    reportLanData(device.getString("mac"), device.optString("deviceType"), device.optJSONObject("deviceData"),
                            CMD_DEVICE_CONTROL.equals(answer.optString("cmd")));
                }
            }
        } catch (JSONException e) {
            Logger.i("LAN bad answer: %s", text);
        }
    }

    private void reportLanData(String mac, String deviceType, JSONObject data, boolean acknowledged) throws JSONException {
        // Any LAN answer that carries data marks the DataManager as on the LAN.
        DataManager.getInstance().setLan(true);
        Device cached = DataManager.getInstance().getDevice(mac);
        if (cached != null) {
            // The intranet address is set to the configured device host, not to the answer's
            // sender.
            cached.setIntranet(SDKConfig.DOMAIN_DEVICE);
        }
        // mergeDeviceData returns the commands even when the MAC is not cached.
        ArrayList<Cmd.DataCmd<Object>> cmds = MQManager.mergeDeviceData(mac, data);
        if (sdkListener == null) {
            return;
        }
        sdkListener.didDeviceDataReceive(mac, deviceType, cmds);
        // didDeviceStatusReceive follows didDeviceDataReceive with the same commands.
        if (acknowledged) {
            sdkListener.didDeviceStatusReceive(mac, deviceType, cmds);
        }
    }
}
