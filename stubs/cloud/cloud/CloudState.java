package cloud;

import com.solmeno.id3.sdk.data.Device;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the vendor cloud: what it keeps in memory. Accounts with their tokens, the area tree
 * (homes, zones, rooms), devices, scenes, timers, shares, feedback, messages and the rest live here as
 * plain records (maps whose keys are the field names of the app's data classes); the HTTP handlers in
 * CloudHttp read and change them. Codes and tokens are drawn from a counter or a random UUID.
 */
public class CloudState {
    /** A token lives as long as DataManager.isTokenValid lets the app keep it: 7 days. */
    public long tokenLifeMillis = 7L * 24 * 3600 * 1000;

    final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();   // userCode -> account
    final Map<String, Object[]> accessTokens = new LinkedHashMap<>();          // token -> {userCode, issued at}
    final Map<String, String> refreshTokens = new LinkedHashMap<>();           // token -> userCode
    /** Homes (areaLevel 1), zones (2) and rooms (3), as Area records with "parent" and "owner". */
    final List<Map<String, Object>> areas = new ArrayList<>();
    /**
     * Devices as Device records with "owner", "homeCode", "roomCode" (the zone or room it sits in, null
     * when it sits in the home itself) and, for a child, "parentMac".
     */
    final List<Map<String, Object>> devices = new ArrayList<>();
    final List<Map<String, Object>> scenes = new ArrayList<>();
    final List<Map<String, Object>> timers = new ArrayList<>();
    /** Grants: {"to": userCode, "kind": home|room|device, "code": area code or mac, "by": owner's userCode}. */
    final List<Map<String, Object>> shares = new ArrayList<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final List<Map<String, Object>> staffCases = new ArrayList<>();
    final List<Map<String, Object>> transfers = new ArrayList<>();
    /** One-time codes by purpose and address ("sms:+33...", "email:a@b", "staff:123", "amazon:..."). */
    public final Map<String, String> sentCodes = new LinkedHashMap<>();
    /** Releases by product: an app package or a device type -> AppVersion record. */
    final Map<String, Map<String, Object>> releases = new LinkedHashMap<>();
    /** Uploaded files (logs, avatars, feedback images) by name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private int counter = 1000;
    /** The device type of a hub: a host for children paired through it, from the start. */
    static final String HUB = "02000001";

    synchronized String next(String prefix) {
        return prefix + (++counter);
    }

    static Map<String, Object> rec(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
        for (Map<String, Object> item : list) {
            if (value != null && value.equals(item.get(key))) {
                return item;
            }
        }
        return null;
    }

    static List<Map<String, Object>> all(List<Map<String, Object>> list, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : list) {
            if (test.test(item)) {
                out.add(item);
            }
        }
        return out;
    }

    /** The account whose login name (e-mail, phone or user name) is this, or null. */
    synchronized Map<String, Object> accountByLogin(String login) {
        for (Map<String, Object> account : accounts.values()) {
            if (login != null && (login.equalsIgnoreCase((String) account.get("userName"))
                    || login.equalsIgnoreCase((String) account.get("email")) || login.equals(account.get("phone")))) {
                return account;
            }
        }
        return null;
    }

    /** A new account with its first home and that home's default zone (the UI indexes both at [0]). */
    synchronized Map<String, Object> createAccount(String login, String password) {
        // user codes are random UUIDs, new in every run (the app strips their '-' and shows the first 16 characters)
        String userCode = UUID.randomUUID().toString();
        Map<String, Object> account = rec("userCode", userCode, "userName", login, "password", password,
                "email", login.contains("@") ? login : null, "phone", login.contains("@") ? null : login,
                "nickName", login, "appCode", null, "logo", null, "sex", null);
        accounts.put(userCode, account);
        addHome(userCode, "Home", 1);
        return account;
    }

    synchronized Map<String, Object> addHome(String owner, String name, int isDefault) {
        Map<String, Object> home = rec("areaCode", next("H"), "areaName", name, "areaLevel", 1, "areaLogo", null,
                "isDefault", isDefault, "lat", 0.0, "lng", 0.0, "owner", owner, "parent", null);
        areas.add(home);
        areas.add(rec("areaCode", next("Z"), "areaName", name, "areaLevel", 2, "areaLogo", null,
                "isDefault", 1, "owner", owner, "parent", home.get("areaCode")));
        return home;
    }

    /** {accessToken, refreshToken} newly issued to the account. */
    synchronized String[] issueTokens(String userCode) {
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Object[]{userCode, System.currentTimeMillis()});
        refreshTokens.put(refresh, userCode);
        return new String[]{access, refresh};
    }

    /** The userCode the token stands for while it lives, else null. */
    public synchronized String userOf(String accessToken) {
        Object[] entry = accessToken == null ? null : accessTokens.get(accessToken);
        if (entry == null || System.currentTimeMillis() - (long) entry[1] > tokenLifeMillis) {
            return null;
        }
        return (String) entry[0];
    }

    synchronized void dropTokens(String userCode) {
        accessTokens.values().removeIf(entry -> userCode.equals(entry[0]));
        refreshTokens.values().removeIf(userCode::equals);
    }

    /** A device provisioned in AP mode joins the token's account, in its first home (null for an unknown token). */
    public synchronized Device addProvisionedDevice(String token, String mac, String deviceType) {
        String owner = userOf(token);
        return owner == null ? null : CloudHttp.GSON.fromJson(CloudHttp.GSON.toJson(provision(owner, mac, deviceType)), Device.class);
    }

    /** The device, new (a single item, online, with an empty state) or known, as the owner's, in the owner's first home. */
    synchronized Map<String, Object> provision(String owner, String mac, String deviceType) {
        Map<String, Object> device = find(devices, "mac", mac);
        if (device == null) {
            device = rec("mac", mac, "deviceType", deviceType, "deviceAlias", deviceType + " " + mac.substring(Math.max(0, mac.length() - 4)),
                    "deviceData", "{}", "deviceOnline", 1, "status", 1, "fwVersion", "1.0.0", "version", "1.0.0",
                    "mainType", HUB.equals(deviceType) ? Device.HOST : Device.SINGLE_ITEM, "modelCode", "M" + deviceType, "intranet", "0");
            devices.add(device);
        }
        Map<String, Object> home = find(all(areas, a -> owner.equals(a.get("owner"))), "areaLevel", 1);
        device.put("owner", owner);
        device.put("homeCode", home == null ? null : home.get("areaCode"));
        device.put("roomCode", null);
        return device;
    }

    /** A copy of the device's record (its state under "deviceData", its Wi-Fi under "ssid"), or null. */
    public synchronized Map<String, Object> device(String mac) {
        Map<String, Object> device = find(devices, "mac", mac);
        return device == null ? null : new LinkedHashMap<>(device);
    }

    /** Publishes a release: recentVersion offers it for the product (an app package or a device type). */
    public synchronized void release(String product, String versionCode, String description) {
        releases.put(product, rec("productLineCode", product, "versionCode", versionCode, "lastVersion", versionCode,
                "description", description, "url", "http://127.0.0.1:" + CloudHttp.PORT + "/file/" + product + "-" + versionCode));
    }
}
