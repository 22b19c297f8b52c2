/*
 * Runs the SDK's AP provisioning, MQTT, LAN and hub calls against the test cloud, with each
 * listener callback recorded by Events. Before each test, signIn registers the listener and waits
 * for MQTT to connect. Most tests first provision a device, which reports its MAC and loads the
 * device list so that getDevice can find it. Each test then waits for the callback kind it expects
 * and checks the recorded values or the cached device. After each test, any AP provisioning still
 * running is stopped.
 */
package com.solmeno.id3.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.le.ScanResult;

import com.solmeno.id3.sdk.data.Cmd;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.mqttmsg.MqMsgMessage;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.testing.CloudTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's own transports against the stand-in: AP provisioning, MQTT device state, LAN control. */
public class TransportTest extends CloudTestBase {
    /**
     * Device type codes passed to provisioning and control: a curtain, and a hub that takes child
     * devices.
     */
    private static final String CURTAIN = "22000000";
    private static final String HUB = "02000001";
    private final Events events = new Events();

    @Before
    public void signIn() throws ApiException {
        signUpAndIn("mq@example.com", "secret123");
        sdk.setSDKListener(events);
        // The MQTT tests need the connection up before any command is sent.
        idleUntil(sdk::isMqttConnected);
    }

    @After
    public void stopProvisioning() {
        // Stops any provisioning still running, including the failing one that is left to time
        // out.
        sdk.stopDeviceApConfig();
    }

    /** Provisions the stand-in's device in AP mode over UDP and loads it into the cache. */
    private String provision(String deviceType) throws ApiException {
        sdk.doRequestDeviceApConfig("HomeWifi", "wifi-pass", deviceType, true);
        String[] result = events.await("apConfig");
        // The record is {"apConfig", ok, mac, error code}, so index 1 is the result and index 2
        // the MAC that the device reported.
        assertEquals("true", result[1]);
        // Reloads the account's devices with their children, without which getDevice(mac) would
        // not find the new device.
        await(sdk.doRequestDeviceListWithChild());
        return result[2];
    }

    @Test
    public void apProvisioningReportsTheDeviceMacAndTheDeviceJoinsTheAccount() throws ApiException {
        String mac = provision(CURTAIN);

        assertTrue(mac.matches("[0-9A-F]{12}"));
        assertEquals(CURTAIN, sdk.getDevice(mac).getDeviceType());
    }

    @Test
    public void aStatePublishedOverMqttReachesTheCacheAndTheListener() throws ApiException {
        String mac = provision(CURTAIN);

        await(sdk.doRequestDeviceControl(mac, CURTAIN, cmds("targetPosition", 40)));

        // The command goes out over the cloud, and the device state comes back over MQTT as both a
        // data callback and a status callback.
        assertEquals(mac, events.await("data")[1]);
        assertEquals(mac, events.await("status")[1]);
        assertEquals(40, sdk.getDevice(mac).getTargetPosition());
    }

    @Test
    public void lanControlAnswersWithTheDeviceStateAndMarksItLocal() throws ApiException {
        String mac = provision(CURTAIN);

        sdk.doRequestDeviceControlInLan(mac, CURTAIN, cmds("targetPosition", 70));

        assertEquals(mac, events.await("data")[1]);
        Device device = sdk.getDevice(mac);
        assertEquals(70, device.getTargetPosition());
        // A reply over the LAN sets the device's intranet field to SDKConfig.DOMAIN_DEVICE.
        assertEquals(SDKConfig.DOMAIN_DEVICE, device.getIntranet());
    }

    @Test
    public void aHubReportsTheChildItTakesAndTheChildItLets() throws ApiException {
        String hub = provision(HUB);

        // The pair record carries the host's MAC, then the child's MAC and type, e.g. "A1B2C3" and
        // "10000001".
        await(sdk.doRequestDeviceAddChild(hub, HUB, "A1B2C3", "10000001", 1, 2));
        assertArrayEquals(new String[]{"pair", "true", hub, "A1B2C3", "10000001"}, events.await("pair"));

        await(sdk.doRequestDeviceListWithChild());
        // The device list is reloaded first so that the child is in the cache for getDevice.
        await(sdk.doRequestDeviceDelete(sdk.getDevice("A1B2C3")));
        assertArrayEquals(new String[]{"childDelete", "true", "A1B2C3", "10000001"}, events.await("childDelete"));
    }

    @Test
    public void firmwareUpdateReportsItsProgressUntilDone() throws ApiException {
        String hub = provision(HUB);

        await(sdk.doRequestDeviceVersionUpdate(hub, HUB, "2.0.0"));

        assertEquals("true", events.await("versionUpdate")[1]);
        // Every progress callback is kept in order, so this also checks that no step was skipped
        // or repeated.
        assertEquals(List.of("0", "25", "50", "75", "100"), events.values("progress", 1));
    }

    @Test
    public void wifiChangeForAnotherDeviceIsRefusedOverTcp() {
        // The MAC given is not the provisioned device's, and the call is answered with a failure
        // over TCP.
        sdk.doRequestDeviceWifiSet("HomeWifi", "wifi-pass", "000000000000", CURTAIN, false);

        String[] result = events.await("wifiSet");
        assertEquals("false", result[1]);
        // Index 3 is the ApiException code, here "4".
        assertEquals("4", result[3]);
    }

    @Test
    public void provisioningWithNoDeviceAnsweringReportsFailure() {
        // The port and the timeout are static, so they are saved here and restored in finally,
        // even when an assertion fails, to keep later tests unaffected.
        int port = SDKConfig.DEVICE_AP_PORT;
        long timeout = UdpManager.apConfigTimeoutMs;
        // Nothing answers on the moved port, so provisioning ends at the 1.5 s timeout with a
        // network error code.
        SDKConfig.DEVICE_AP_PORT = port + 100;
        UdpManager.apConfigTimeoutMs = 1500;
        try {
            sdk.doRequestDeviceApConfig("HomeWifi", "wifi-pass", CURTAIN, true);
            String[] result = events.await("apConfig");
            assertEquals("false", result[1]);
            assertEquals(ApiException.CODE_NETWORK, result[3]);
        } finally {
            SDKConfig.DEVICE_AP_PORT = port;
            UdpManager.apConfigTimeoutMs = timeout;
        }
    }

    /**
     * Builds a one-command list in the form the control calls take.
     */
    private static ArrayList<Cmd.DataCmd> cmds(String name, Object value) {
        ArrayList<Cmd.DataCmd> cmds = new ArrayList<>();
        cmds.add(new Cmd.DataCmd<>(name, value));
        return cmds;
    }

    /** Records each callback as {kind, values...}. */
    private static class Events implements SDKListener {
        /**
         * Copy-on-write lets callbacks append while find and values iterate over the list.
         */
        private final List<String[]> seen = new CopyOnWriteArrayList<>();

        /**
         * Waits until some event of this kind exists and returns the first one recorded; a kind
         * seen before is matched again at once.
         */
        String[] await(String kind) {
            idleUntil(() -> find(kind) != null);
            return find(kind);
        }

        /**
         * Collects the value at one index from every event of a kind, in arrival order.
         */
        List<String> values(String kind, int index) {
            List<String> values = new ArrayList<>();
            for (String[] event : seen) {
                if (event[0].equals(kind)) {
                    values.add(event[index]);
                }
            }
            return values;
        }

        private String[] find(String kind) {
            for (String[] event : seen) {
                if (event[0].equals(kind)) {
                    return event;
                }
            }
            return null;
        }

        private void add(String... event) {
            seen.add(event);
        }

        /**
         * Turns a missing exception into a null code, so a success records null at index 3.
         */
        private static String code(ApiException e) {
            return e == null ? null : e.getCode();
        }

        @Override public void didDeviceApConfigResult(boolean ok, ApiException e, String mac, String type) { add("apConfig", String.valueOf(ok), mac, code(e)); }
        @Override public void didDeviceWifiSetResult(boolean ok, ApiException e, String mac, String type) { add("wifiSet", String.valueOf(ok), mac, code(e)); }
        @Override public void didDeviceDataReceive(String mac, String type, ArrayList<Cmd.DataCmd<Object>> cmds) { add("data", mac); }
        @Override public void didDeviceStatusReceive(String mac, String type, ArrayList<Cmd.DataCmd<Object>> cmds) { add("status", mac); }
        @Override public void didNeedReLogin() { }
        @Override public void didDeviceBind(String mac, String type, ArrayList<Device> devices) { }
        @Override public void didDeviceUpdate(String mac, String type) { }
        @Override public void didDeviceUpdateMsgReceive(String mac, String type, String extra1, String extra2) { }
        @Override public void didDevicePair(boolean ok, ApiException e, String hostMac, String hostType, Device child) { add("pair", String.valueOf(ok), hostMac, child.getMac(), child.getDeviceType()); }
        @Override public void didDeviceOnline(String mac, String type) { }
        @Override public void didDeviceOffline(String mac, String type) { }
        @Override public void didBluetoothDeviceDataReceive(ScanResult scanResult) { }
        @Override public void didChildDeviceDelete(boolean ok, ApiException e, String mac, String type) { add("childDelete", String.valueOf(ok), mac, type); }
        @Override public void didDeviceVersionUpdate(boolean ok, ApiException e, String mac, String type) { add("versionUpdate", String.valueOf(ok), mac); }
        @Override public void didDeviceVersionUpdateProgress(ApiException e, String mac, String type, int progress) { add("progress", String.valueOf(progress)); }
        @Override public void didBleConnectionStateChanged(boolean connected) { }
        @Override public void msgReceive(MqMsgMessage msg) { }
        @Override public void didMqConnectionStateChanged(boolean connected) { }
    }
}
