/*
 * Maps each request name to a handler lambda over the shared CloudState records; register fills
 * the map, and a handler reports an error by throwing Fail with a numeric code string. Lookups go
 * through area, device, owned and transfer, which throw unless the caller owns the record or
 * reaches it through a share, a parent area or a parent device. control merges commands into a
 * device's JSON deviceData and publishes the new state through the Broker to the owner and every
 * account that can see the device. Pairing and firmware updates answer at once and publish their
 * progress later from a new thread.
 */
package cloud;

import static cloud.CloudState.all;
import static cloud.CloudState.find;
import static cloud.CloudState.rec;

import cloud.CloudHttp.Call;
import cloud.CloudHttp.Fail;
import cloud.CloudHttp.Handler;
import com.solmeno.id3.sdk.utils.GzipUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the vendor cloud: the handler of each Api method, by name. Every answer is computed
 * from the request and CloudState; device control, scenes, child pairing and removal (with the
 * child going online or offline), firmware updates and a device's new name or room are also
 * published on the stand-in's MQTT broker, as a hub, a device or the cloud would.
 */
class CloudApi {
    private static final String NOT_FOUND = "20100", UNKNOWN_ACCOUNT = "20105", WRONG = "20106", EXISTS = "20107";
    /** Rule keys that describe the device; every other key of a rule is a command. */
    /** How long a hub takes to hear a new device on the radio and report the pairing. */
    private static final int PAIRING_MILLIS = 300;
    private static final List<String> RULE_FIELDS = List.of("mac", "deviceType", "deviceAlias", "deviceLogo", "deviceOnline", "status", "sceneCode");

    private final CloudState st;
    private final Broker broker;

    CloudApi(CloudState state, Broker broker) {
        this.st = state;
        this.broker = broker;
    }

    void register(Map<String, Handler> h) {
        // accounts
        h.put("login", c -> {
            Map<String, Object> account = login(c.s("account"));
            if (!Objects.equals(account.get("password"), c.s("password"))) {
                throw new Fail(WRONG, "Wrong password");
            }
            return userAnswer(account, st.issueTokens((String) account.get("userCode")));
        });
        h.put("getUserInfo", c -> userAnswer(c.account(), new String[]{c.token, null}));
        h.put("refreshToken", c -> {
            String user = st.refreshTokens.remove(c.s("refreshToken"));
            if (user == null) {
                throw new Fail("401", "Refresh token invalid");
            }
            st.accessTokens.remove(c.token);
            return userAnswer(st.accounts.get(user), st.issueTokens(user));
        });
        h.put("updateUserInfo", c -> {
            Map<String, Object> account = c.account();
            for (String[] field : new String[][]{{"name", "nickName"}, {"email", "email"}, {"phone", "phone"}, {"gender", "sex"},
                    {"birthday", "birthday"}, {"country", "country"}, {"city", "city"}, {"address", "address"}, {"logo", "logo"}}) {
                if (c.s(field[0]) != null) {
                    account.put(field[1], c.s(field[0]));
                }
            }
            return userAnswer(account, new String[]{c.token, null});
        });
        h.put("uploadUserLogo", c -> {
            String name = "logo-" + c.user() + "-" + st.next("") + ".jpg";
            st.files.put(name, c.files.isEmpty() ? new byte[0] : c.files.get(0));
            c.account().put("logo", name);
            return name;
        });
        h.put("regist", c -> register(c.s("account"), c.s("password")) != null);
        h.put("registByName", c -> {
            Map<String, Object> account = register(c.s("name") != null ? c.s("name") : c.s("account"), c.s("password"));
            account.put("receiveEmail", c.i("receiveEmail"));
            account.put("timeZone", c.s("timeZoneId"));
            return account.get("userCode");
        });
        h.put("accountExist", c -> st.accountByLogin(c.s("account")) != null);
        h.put("accountDel", c -> {
            Map<String, Object> account = c.account();
            if (!Objects.equals(account.get("password"), c.s("password"))) {
                throw new Fail(WRONG, "Wrong password");
            }
            String user = (String) account.get("userCode");
            st.accounts.remove(user);
            st.dropTokens(user);
            for (List<Map<String, Object>> list : List.of(st.areas, st.devices, st.scenes, st.timers, st.feedbacks, st.messages)) {
                list.removeIf(item -> user.equals(item.get("owner")));
            }
            st.shares.removeIf(share -> user.equals(share.get("to")) || user.equals(share.get("by")));
            return true;
        });
        h.put("updatePwd", c -> {
            Map<String, Object> account = c.account();
            if (!Objects.equals(account.get("password"), c.s("oldPwd"))) {
                throw new Fail(WRONG, "Wrong password");
            }
            account.put("password", c.s("newPwd"));
            return true;
        });
        h.put("logout", c -> st.accessTokens.remove(c.token) != null);
        h.put("logoutSync", h.get("logout"));
        h.put("connectionTest", c -> true);
        h.put("gdprAuthorizeSet", c -> set(c.account(), "gdprSettings", c.get("gdprSettings")));
        h.put("logAuthorize", c -> set(c.account(), "logAuthorized", c.get("agree")));
        h.put("logUpload", c -> {
            for (byte[] file : c.files) {
                st.files.put("log-" + c.user() + "-" + st.next(""), file);
            }
            return true;
        });
        h.put("userFeedback", c -> addFeedback((String) c.account().get("userName"), c.user(), null, c.s("content"), c.files) != null);

        // one-time codes: sign-up, password reset, SMS
        h.put("sendSms", c -> sendCode("sms", c.s("phone")));
        h.put("checkSms", c -> checkCode("sms", c.s("phone"), c.s("code")));
        h.put("changePwdByToken", c -> {
            checkCode("sms", c.s("phone"), c.s("code"));
            login(c.s("phone")).put("password", c.s("newPassword"));
            return true;
        });
        h.put("applyRestPwdByPhone", c -> login(c.s("phone")) != null && sendCode("reset", c.s("phone")));
        h.put("applyRestPwdByEmail", c -> login(c.s("email")) != null && sendCode("reset", c.s("email")));
        h.put("resetPwdCheckCode", c -> {
            checkCode("reset", c.s("account"), c.s("code"));
            String resetToken = st.next("R");
            login(c.s("account")).put("resetToken", resetToken);
            return rec("account", c.s("account"), "resetToken", resetToken);
        });
        h.put("checkSmsResetPwd", c -> {
            checkCode("sms", c.s("phone"), c.s("securitycode"));
            String resetToken = st.next("R");
            login(c.s("phone")).put("resetToken", resetToken);
            return resetToken;
        });
        h.put("updatePwdUnLoginByPhone", c -> {
            Map<String, Object> account = login(c.s("phone"));
            if (account.remove("resetToken") == null || !Objects.equals(c.s("password"), c.s("confirmPassword"))) {
                throw new Fail(WRONG, "Code not checked or passwords differ");
            }
            account.put("password", c.s("password"));
            return true;
        });
        h.put("sendRegistCodeEmail", c -> sendCode("regist", c.s("to") != null ? c.s("to") : c.s("account")));
        h.put("checkRegistCode", c -> checkCode("regist", c.s("phone"), c.s("code")));
        h.put("registForCode", c -> {
            checkCode("regist", c.s("account"), c.s("codes"));
            return register(c.s("account"), c.s("password")) != null;
        });

        // areas
        h.put("getAreasWithDevices", c -> {
            String user = c.user();
            List<Object> homes = new ArrayList<>();
            for (Map<String, Object> home : all(st.areas, a -> (int) a.get("areaLevel") == 1 && sees(user, a))) {
                homes.add(tree(home, user));
            }
            return homes;
        });
        h.put("addHome", c -> {
            Map<String, Object> home = st.addHome(c.user(), c.s("name"), 0);
            home.put("address", c.s("address"));
            home.put("timeZone", c.s("timeZone"));
            home.put("lng", c.d("longitude"));
            home.put("lat", c.d("latitude"));
            return typed(home, c.user());
        });
        h.put("updateHome", c -> {
            Map<String, Object> home = area(c, "homeId", 1);
            home.put("areaName", c.s("name"));
            home.put("address", c.s("address"));
            home.put("timeZone", c.s("timeZone"));
            home.put("lng", c.d("longitude"));
            home.put("lat", c.d("latitude"));
            return typed(home, c.user());
        });
        h.put("addZone", c -> typed(addArea(c.user(), area(c, "homeId", 1), 2, c.s("name"), c.s("description")), c.user()));
        h.put("addRoom", c -> {
            // under a zone, or under a home's default zone
            Map<String, Object> area = area(c, "homeId", 0);
            Map<String, Object> zone = (int) area.get("areaLevel") == 2 ? area
                    : find(all(st.areas, a -> area.get("areaCode").equals(a.get("parent"))), "isDefault", 1);
            return typed(addArea(c.user(), zone, 3, c.s("name"), c.s("description")), c.user());
        });
        for (String[] kind : new String[][]{{"Home", "homeId", "1"}, {"Zone", "zoneId", "2"}, {"Room", "roomId", "3"}}) {
            int level = Integer.parseInt(kind[2]);
            h.put("get" + kind[0] + "WithDevices", c -> typed(area(c, kind[1], level), c.user()));
            h.put("delete" + kind[0], c -> {
                Map<String, Object> area = area(c, kind[1], level);
                deleteArea(area);
                return area.get("areaCode");
            });
            if (level > 1) {
                h.put("update" + kind[0], c -> {
                    Map<String, Object> area = area(c, kind[1], level);
                    area.put("areaName", c.s("name"));
                    area.put("areaLogo", c.s("description"));
                    return typed(area, c.user());
                });
            }
        }
        h.put("bindDeviceToArea", c -> {
            Map<String, Object> area = area(c, "areaId", c.i("areaType"));
            for (Map<String, Object> device : devicesOf(c)) {
                device.put("homeCode", (int) area.get("areaLevel") == 1 ? area.get("areaCode") : home(area).get("areaCode"));
                device.put("roomCode", (int) area.get("areaLevel") == 1 ? null : area.get("areaCode"));
                broker.bind(c.user(), (String) device.get("mac"), (String) device.get("deviceType"), out(device, c.user()));
                broker.update(c.user(), (String) device.get("mac"), (String) device.get("deviceType"), out(device, c.user()));
            }
            return true;
        });
        h.put("unBindDeviceInArea", c -> {
            Map<String, Object> area = area(c, "areaId", c.i("areaType"));
            for (Map<String, Object> device : devicesOf(c)) {
                if (area.get("areaCode").equals(device.get("roomCode"))) {
                    device.put("roomCode", null);
                } else if (area.get("areaCode").equals(device.get("homeCode"))) {
                    device.put("homeCode", null);
                    device.put("roomCode", null);
                }
                broker.update(c.user(), (String) device.get("mac"), (String) device.get("deviceType"), out(device, c.user()));
            }
            return true;
        });

        // sharing between accounts
        h.put("shareHomeAuthority", c -> share(c, "homes", "home", "code", true));
        h.put("cancelRoomAuthority", c -> share(c, "homes", "home", "code", false));
        h.put("shareRoomAuthority", c -> share(c, "rooms", "room", "code", true));
        h.put("deleteRoomAuthority", c -> share(c, "rooms", "room", "code", false));
        h.put("shareDeviceAuthority", c -> share(c, "devices", "device", "mac", true));
        h.put("cancelDeviceAuthority", c -> share(c, "devices", "device", "mac", false));
        h.put("getAuthorized", c -> {
            String code = c.i("type") == 0 ? (String) area(c, "homeId", 1).get("areaCode") : (String) device(c.user(), c.s("mac")).get("mac");
            List<Object> destAccounts = new ArrayList<>();
            for (Map<String, Object> share : all(st.shares, s -> code.equals(s.get("code")))) {
                Map<String, Object> account = st.accounts.get(share.get("to"));
                destAccounts.add(rec("loginName", account.get("userName"), "userCode", account.get("userCode"), "logo", account.get("nickName")));
            }
            return rec("destAccounts", destAccounts);
        });

        // devices
        h.put("deviceListWithSlaves", c -> {
            String user = c.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> device : all(st.devices, d -> d.get("parentMac") == null && visible(user, d))) {
                out.add(out(device, user));
            }
            return out;
        });
        h.put("getDeviceInfo", c -> out(device(c.user(), c.s("mac")), c.user()));
        h.put("deviceUpdate", c -> {
            Map<String, Object> device = device(c.user(), c.s("mac"));
            device.put("deviceAlias", c.s("name"));
            Map<String, Object> area = find(st.areas, "areaCode", c.i("areaType") == 1 ? c.s("homeId") : c.s("roomId"));
            if (area != null) {
                device.put("homeCode", home(area).get("areaCode"));
                device.put("roomCode", (int) area.get("areaLevel") == 1 ? null : area.get("areaCode"));
            }
            broker.update(c.user(), (String) device.get("mac"), (String) device.get("deviceType"), out(device, c.user()));
            return out(device, c.user());
        });
        h.put("deviceDelete", c -> {
            Map<String, Object> device = device(c.user(), c.s("mac"));
            st.devices.removeIf(d -> d == device || device.get("mac").equals(d.get("parentMac")));
            st.shares.removeIf(s -> device.get("mac").equals(s.get("code")));
            return true;
        });
        h.put("deleteSlave", c -> {
            Map<String, Object> child = device(c.user(), c.s("slaveMac"));
            boolean ok = Objects.equals(child.get("parentMac"), c.s("parentMac"));
            if (ok) {
                st.devices.remove(child);
                if (find(st.devices, "parentMac", c.s("parentMac")) == null && !CloudState.HUB.equals(c.s("parentDeviceType"))) {
                    device(c.user(), c.s("parentMac")).put("mainType", "2");
                }
            }
            broker.childDeleted(c.user(), c.s("parentMac"), c.s("parentDeviceType"), c.s("slaveMac"), c.s("slaveDeviceType"), ok);
            if (ok) {
                broker.online(c.user(), c.s("slaveMac"), c.s("slaveDeviceType"), false);
            }
            return ok;
        });
        h.put("addSlaveToDevice", c -> {
            Map<String, Object> host = device(c.user(), c.s("parentMac"));
            // no MAC named: the hub pairs the new device it hears on the radio, which gets a MAC of its own
            String slaveMac = c.s("slaveMac") == null || c.s("slaveMac").isEmpty() ? st.next("C0FFEE") : c.s("slaveMac");
            Map<String, Object> child = find(st.devices, "mac", slaveMac);
            boolean ok = child == null || c.user().equals(child.get("owner"));
            if (ok) {
                if (child == null) {
                    child = st.provision(c.user(), slaveMac, c.s("slaveDeviceType"));
                    // the new device reports the kind and radio mode it was paired as
                    Map<String, Object> info = CloudHttp.GSON.fromJson(c.s("info"), Map.class);
                    Map<String, Object> data = data(child);
                    data.put("type", info == null ? null : info.get("type"));
                    data.put("wirelessMode", info == null ? null : info.get("wirelessMode"));
                    child.put("deviceData", CloudHttp.GSON.toJson(data));
                }
                child.put("parentMac", host.get("mac"));
                child.put("mainType", "1");
                child.put("info", c.get("info"));
                child.put("homeCode", host.get("homeCode"));
                child.put("roomCode", host.get("roomCode"));
                host.put("mainType", "0");
            }
            String user = c.user();
            List<Object> children = ok ? (List<Object>) out(host, user).get("childs") : null;
            // the hub answers once it has heard the new device on the radio, a moment after the request is answered
            new Thread(() -> {
                try {
                    Thread.sleep(PAIRING_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
                broker.pairResult(user, c.s("parentMac"), c.s("parentDeviceType"), slaveMac, c.s("slaveDeviceType"), ok, children);
                if (ok) {
                    broker.online(user, slaveMac, c.s("slaveDeviceType"), true);
                }
            }).start();
            return ok;
        });
        h.put("deviceControl", c -> {
            Map<String, Object> cmds = new LinkedHashMap<>();
            for (Map<String, Object> cmd : c.list("cmds")) {
                cmds.put((String) cmd.get("name"), cmd.get("data"));
            }
            control(device(c.user(), c.s("mac")), cmds);
            return true;
        });
        h.put("deviceBatchControl", c -> {
            for (Map<String, Object> rule : c.list("rules")) {
                apply(c.user(), rule);
            }
            return true;
        });
        h.put("triggerScene", c -> {
            for (Map<String, Object> rule : (List<Map<String, Object>>) owned(st.scenes, "sceneCode", c.s("sceneId"), c.user()).get("rules")) {
                apply(c.user(), rule);
            }
            return true;
        });
        h.put("updateDeviceMsg", c -> {
            Map<String, Object> device = device(c.user(), c.s("deviceMac"));
            publish(device, data(device));
            return true;
        });
        h.put("getCloudStorage", c -> {
            Map<String, Object> data = data(device(c.user(), c.s("mac")));
            if (c.s("key") != null && !c.s("key").isEmpty()) {
                data.keySet().retainAll(List.of(c.s("key")));
            }
            return data;
        });
        h.put("getBatchDataModel", c -> {
            String user = c.user();
            Map<String, Object> models = new LinkedHashMap<>();
            for (Map<String, Object> device : all(st.devices, d -> visible(user, d))) {
                models.putIfAbsent((String) device.get("modelCode"), model(device));
            }
            return models.values();
        });
        h.put("setScenePanel", c -> {
            List<Object> keys = c.get("keys");
            Map<String, Object> key = rec("numberOfKeys", keys.size());
            for (int i = 0; i < keys.size() && i < 6; i++) {
                key.put("key_" + (i + 1), keys.get(i));
            }
            device(c.user(), c.s("mac")).put("keylist", key);
            return true;
        });
        h.put("getScenePanel", c -> {
            Object key = device(c.user(), c.s("mac")).get("keylist");
            return key == null ? List.of() : List.of(key);
        });
        h.put("commandUploadDeviceLog", c -> {
            for (Map<String, Object> device : c.list("deviceList")) {
                device(c.user(), (String) device.get("mac")).put("logRequested", true);
            }
            return true;
        });

        // versions
        h.put("recentVersion", c -> {
            // versionType 1: code = the app's package; 5: code or deviceType names the device type, or a device's mac
            String product = c.i("versionType") == 1 || c.s("deviceType") == null ? c.s("code") : c.s("deviceType");
            Map<String, Object> device = find(st.devices, "mac", product);
            // with no release published, a device's answer is its own version, the app's none
            String version = device != null ? (String) device.get("fwVersion") : c.i("versionType") == 5 ? c.s("version") : null;
            product = device != null ? (String) device.get("deviceType") : product;
            Map<String, Object> release = st.releases.get(product);
            return release != null ? release : rec("productLineCode", product, "versionCode", version, "lastVersion", version);
        });
        h.put("deviceVersionUpdate", c -> {
            Map<String, Object> device = device(c.user(), c.s("mac"));
            String user = c.user();
            new Thread(() -> {
                // an offline hub neither loads the firmware nor reports
                for (int percent = 0; percent <= 100 && Objects.equals(device.get("deviceOnline"), 1); percent += 25) {
                    if (percent == 100) {
                        synchronized (st) {
                            device.put("fwVersion", c.s("version"));
                            device.put("version", c.s("version"));
                        }
                    }
                    broker.versionProgress(user, (String) device.get("mac"), (String) device.get("deviceType"), percent, (String) device.get("fwVersion"));
                }
            }).start();
            return true;
        });

        // scenes and timers
        h.put("getScenes", c -> all(st.scenes, s -> c.user().equals(s.get("owner"))));
        h.put("getScene", c -> owned(st.scenes, "sceneCode", c.s("sceneId"), c.user()));
        h.put("deleteScene", c -> remove(st.scenes, "sceneCode", c.s("sceneId"), c.user()));
        h.put("addSceneWithDevicesAndTimers", c -> {
            Map<String, Object> scene = rec("sceneCode", st.next("S"), "owner", c.user());
            st.scenes.add(scene);
            for (Map<String, Object> timer : c.list("timers")) {
                timer.put("rules", List.of(rec("sceneCode", scene.get("sceneCode"))));
                saveTimer(c.user(), timer);
            }
            return scene(c, scene);
        });
        h.put("updSceneWithDevices", c -> scene(c, owned(st.scenes, "sceneCode", c.s("sceneId"), c.user())));
        h.put("configScene", c -> {
            Map<String, Object> scene = owned(st.scenes, "sceneCode", c.s("sceneId"), c.user());
            scene.put("rules", rules(c.list("rules")));
            return scene;
        });
        h.put("getTimers", c -> all(st.timers, t -> c.user().equals(t.get("owner"))));
        h.put("getTimer", c -> owned(st.timers, "timerCode", c.s("timerId"), c.user()));
        h.put("deleteTimer", c -> remove(st.timers, "timerCode", c.s("timerId"), c.user()));
        h.put("addOrUpdateTimer", c -> saveTimer(c.user(), c.get("timer")).get("timerCode"));
        h.put("changeTimerStatus", c -> {
            Map<String, Object> timer = owned(st.timers, "timerCode", c.s("timerId"), c.user());
            timer.put("timerStatus", c.i("status"));
            return timer;
        });

        // Amazon skill
        h.put("getAmazonSkillCode", c -> {
            sendCode("amazon", c.s("skillType") + ":" + c.s("redirectUri"));
            return c.s("redirectUri") + "?client_id=" + c.s("clientId") + "&code=" + st.sentCodes.get("amazon:" + c.s("skillType") + ":" + c.s("redirectUri"));
        });
        h.put("bindAmazon", c -> {
            checkCode("amazon", c.s("skillType") + ":" + c.s("redirectUri"), c.s("authCode"));
            Map<String, Object> amazon = rec("linkStatus", "LINKED", "enableStatus", "ENABLED", "linkType", c.s("skillType"),
                    "amazonAccessToken", st.next("A"), "amazonRefreshToken", st.next("A"), "expireIn", 3600);
            c.account().put("amazon:" + c.s("skillType"), amazon);
            return amazon;
        });
        h.put("getAmazonSkillStatus", c -> {
            Object amazon = c.account().get("amazon:" + c.s("skillType"));
            return amazon != null ? amazon : rec("linkStatus", "NOT_LINKED", "enableStatus", "DISABLED", "linkType", c.s("skillType"));
        });
        h.put("disableAmazonSkill", c -> c.account().remove("amazon:" + c.s("skillType")) != null);

        // feedback threads and messages
        h.put("addFeedback", c -> addFeedback(c.s("email"), c.user(), c.s("title"), c.s("content"), c.files));
        h.put("addFeedbackUnlogin", c -> {
            Map<String, Object> account = st.accountByLogin(c.s("account"));
            return addFeedback(c.s("email"), account == null ? null : (String) account.get("userCode"), c.s("title"), c.s("content"), c.files);
        });
        h.put("getFeedbackList", c -> all(st.feedbacks, f -> c.user().equals(f.get("owner"))));
        h.put("getFeedbackInfo", c -> {
            Map<String, Object> feedback = owned(st.feedbacks, "feedbackId", c.s("feedbackId"), c.user());
            feedback.put("readCount", ((List<?>) feedback.get("records")).size());
            return feedback;
        });
        h.put("addFeedbackRecord", c -> {
            Map<String, Object> feedback = find(st.feedbacks, "feedbackId", c.s("feedbackId"));
            if (feedback == null || (int) feedback.get("status") != 0) {
                throw new Fail(NOT_FOUND, "No open feedback " + c.s("feedbackId"));
            }
            ((List<Object>) feedback.get("records")).add(c.s("content"));
            if (c.user().equals(feedback.get("owner"))) {
                feedback.put("readCount", ((List<?>) feedback.get("records")).size());
            }
            return true;
        });
        h.put("closeFeedback", c -> set(owned(st.feedbacks, "feedbackId", c.s("feedbackId"), c.user()), "status", 1));
        h.put("hasNewFeedBackReply", c -> rec("hasNew", !all(st.feedbacks, f -> c.user().equals(f.get("owner"))
                && ((List<?>) f.get("records")).size() > (int) f.get("readCount")).isEmpty()));
        h.put("getFeedbackUrl", c -> "http://127.0.0.1:" + CloudHttp.PORT + "/feedback/"
                + owned(st.feedbacks, "feedbackId", c.s("feedbackId"), c.user()).get("feedbackId") + "?lan=" + c.s("lan"));
        h.put("getUserMsgs", c -> all(st.messages, m -> c.user().equals(m.get("owner"))));
        h.put("setReaded", c -> set(owned(st.messages, "msgCode", c.s("msgId"), c.user()), "readStatus", 1));
        h.put("subscribe", c -> set(c.account(), "subscription", c.s("subscribeId")));
        h.put("getSubscription", c -> c.account().get("subscription"));

        // staff cases: the user hands a code to a staff member, whose check opens a case
        h.put("generateCode", c -> {
            long expireTime = System.currentTimeMillis() + 3600_000;
            String code = st.next("");
            st.sentCodes.put("staff:" + code, c.user());
            return rec("code", code, "expireTime", expireTime);
        });
        h.put("checkCode", c -> {
            String user = st.sentCodes.remove("staff:" + c.s("code"));
            if (user == null) {
                throw new Fail(WRONG, "Wrong code");
            }
            Map<String, Object> staff = c.account();
            st.staffCases.add(rec("owner", user, "staffId", staff.get("userCode"), "staffName", staff.get("nickName"), "status", 0));
            return rec("staffNo", staff.get("userCode"), "staffName", staff.get("nickName"), "staffEmail", staff.get("email"));
        });
        h.put("getAllCasesByUser", c -> all(st.staffCases, s -> c.user().equals(s.get("owner")) && !Boolean.TRUE.equals(s.get("hidden"))));
        h.put("closeCasesByUser", c -> set(owned(st.staffCases, "staffId", c.s("staffId"), c.user()), "status", 1));
        h.put("hideCasesByUser", c -> set(owned(st.staffCases, "staffId", c.s("staffId"), c.user()), "hidden", true));

        // configuration transfer: the source account offers a code, whoever takes it is the destination, the source confirms
        h.put("getConfigTransferCode", c -> {
            Map<String, Object> transfer = rec("transferCode", st.next("X"), "owner", c.user(), "srcAccount", c.account().get("userName"),
                    "type", c.i("type"), "userCode", c.s("userCode"), "scope", c.get("scope"), "state", "offered");
            st.transfers.add(transfer);
            return transfer.get("transferCode");
        });
        h.put("getTransferCodeInfo", c -> transfer(c));
        h.put("startTransfer", c -> set(transfer(c), "dest", c.user()));
        h.put("authorize", c -> set(transfer(c), "state", "authorized"));
        h.put("getDestUserInTransfer", c -> {
            Map<String, Object> account = st.accounts.get(transfer(c).get("dest"));
            return account == null ? null : account.get("userName");
        });
        h.put("confirmTransfer", c -> {
            Map<String, Object> transfer = owned(st.transfers, "transferCode", c.s("transferCode"), c.user());
            if (transfer.get("dest") == null) {
                throw new Fail(WRONG, "Nobody took the transfer");
            }
            Map<String, Object> scope = transfer.get("scope") == null ? Map.of() : (Map<String, Object>) transfer.get("scope");
            for (Object[] part : new Object[][]{{"home", st.areas}, {"home", st.devices}, {"scene", st.scenes}, {"timer", st.timers}}) {
                if (Boolean.TRUE.equals(scope.get(part[0]))) {
                    for (Map<String, Object> item : (List<Map<String, Object>>) part[1]) {
                        if (c.user().equals(item.get("owner"))) {
                            item.put("owner", transfer.get("dest"));
                        }
                    }
                }
            }
            transfer.put("state", "done");
            return true;
        });
        h.put("getTransferResult", c -> transfer(c).get("state"));

        // policies
        h.put("getPolicy", c -> rec("policyType", "".equals(c.s("type")) ? "Unknow" : c.s("type"), "version", "1",
                "policyUrl", "http://127.0.0.1:" + CloudHttp.PORT + "/policy/" + c.s("type") + "?lan=" + c.s("language")));
    }

    // ---- accounts and codes

    /** Sets a field of a record: done. */
    private static boolean set(Map<String, Object> record, String key, Object value) {
        record.put(key, value);
        return true;
    }

    private Map<String, Object> login(String login) {
        Map<String, Object> account = st.accountByLogin(login);
        if (account == null) {
            throw new Fail(UNKNOWN_ACCOUNT, "Unknown account");
        }
        return account;
    }

    private Map<String, Object> register(String login, String password) {
        if (login == null || st.accountByLogin(login) != null) {
            throw new Fail(EXISTS, "Account exists");
        }
        return st.createAccount(login, password);
    }

    /** Both the tokens (UserTokenResponse) and the user (UserInfoResponse: gzip JSON in Base64). */
    private Map<String, Object> userAnswer(Map<String, Object> account, String[] tokens) {
        Map<String, Object> user = new LinkedHashMap<>(account);
        user.keySet().removeIf(key -> key.equals("password") || key.equals("resetToken") || key.startsWith("amazon:"));
        user.put("accessToken", tokens[0]);
        return rec("accessToken", tokens[0], "refreshToken", tokens[1], "userData", GzipUtils.compress(CloudHttp.GSON.toJson(user)));
    }

    private boolean sendCode(String purpose, String address) {
        st.sentCodes.put(purpose + ":" + address, String.format("%06d", (int) (Math.random() * 1_000_000)));
        return true;
    }

    private boolean checkCode(String purpose, String address, String code) {
        if (code == null || !code.equals(st.sentCodes.get(purpose + ":" + address))) {
            throw new Fail(WRONG, "Wrong code");
        }
        st.sentCodes.remove(purpose + ":" + address);
        return true;
    }

    private String addFeedback(String email, String owner, String title, String content, List<byte[]> images) {
        String id = st.next("F");
        List<Object> records = new ArrayList<>();
        records.add(content);
        st.feedbacks.add(rec("feedbackId", id, "owner", owner, "email", email, "title", title, "content", content,
                "status", 0, "records", records, "readCount", 1, "images", images.size()));
        for (byte[] image : images) {
            st.files.put("feedback-" + id + "-" + st.next(""), image);
        }
        return id;
    }

    // ---- areas and sharing

    private boolean granted(String user, Object code) {
        return code != null && !all(st.shares, s -> user.equals(s.get("to")) && code.equals(s.get("code"))).isEmpty();
    }

    /** The area or one above it is the user's or shared with the user. */
    private boolean full(String user, Map<String, Object> area) {
        return area != null && (user.equals(area.get("owner")) || granted(user, area.get("areaCode"))
                || full(user, find(st.areas, "areaCode", area.get("parent"))));
    }

    /** Fully, or as the way to a room shared with the user. */
    private boolean sees(String user, Map<String, Object> area) {
        return full(user, area) || !all(st.areas, a -> area.get("areaCode").equals(a.get("parent")) && sees(user, a)).isEmpty();
    }

    private boolean visible(String user, Map<String, Object> device) {
        Map<String, Object> parent = find(st.devices, "mac", device.get("parentMac"));
        return user.equals(device.get("owner")) || granted(user, device.get("mac")) || (parent != null && visible(user, parent))
                || full(user, find(st.areas, "areaCode", device.get("roomCode") != null ? device.get("roomCode") : device.get("homeCode")));
    }

    private Map<String, Object> home(Map<String, Object> area) {
        return (int) area.get("areaLevel") == 1 ? area : home(find(st.areas, "areaCode", area.get("parent")));
    }

    /** The area named by the parameter, at that level (0: any), that the caller may change. */
    private Map<String, Object> area(Call c, String key, int level) {
        Map<String, Object> area = find(st.areas, "areaCode", c.s(key));
        if (area == null || (level != 0 && (int) area.get("areaLevel") != level) || !full(c.user(), area)) {
            throw new Fail(NOT_FOUND, "No such area " + c.s(key));
        }
        return area;
    }

    private Map<String, Object> addArea(String owner, Map<String, Object> parent, int level, String name, String logo) {
        Map<String, Object> area = rec("areaCode", st.next(level == 2 ? "Z" : "R"), "areaName", name, "areaLevel", level,
                "areaLogo", logo, "isDefault", 0, "owner", owner, "parent", parent.get("areaCode"));
        st.areas.add(area);
        return area;
    }

    private void deleteArea(Map<String, Object> area) {
        for (Map<String, Object> child : all(st.areas, a -> area.get("areaCode").equals(a.get("parent")))) {
            deleteArea(child);
        }
        st.areas.remove(area);
        for (Map<String, Object> device : st.devices) {
            for (String key : new String[]{"homeCode", "roomCode"}) {
                if (area.get("areaCode").equals(device.get(key))) {
                    device.put(key, null);
                }
            }
        }
        st.shares.removeIf(s -> area.get("areaCode").equals(s.get("code")));
    }

    private List<Object> devicesIn(Map<String, Object> area, String user) {
        int level = (int) area.get("areaLevel");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> device : st.devices) {
            if (level == 1 ? area.get("areaCode").equals(device.get("homeCode")) && device.get("roomCode") == null
                    : area.get("areaCode").equals(device.get("roomCode"))) {
                out.add(out(device, user));
            }
        }
        return out;
    }

    /** An AreaResponse: the area with its devices and, below it, the areas the user sees. */
    private Map<String, Object> tree(Map<String, Object> area, String user) {
        Map<String, Object> out = shared(new LinkedHashMap<>(area), (String) area.get("owner"), user);
        out.put("devices", devicesIn(area, user));
        List<Object> children = new ArrayList<>();
        for (Map<String, Object> child : all(st.areas, a -> area.get("areaCode").equals(a.get("parent")) && sees(user, a))) {
            children.add(tree(child, user));
        }
        out.put("childAreas", children);
        return out;
    }

    /** The area as a Home, Zone or Room. */
    private Map<String, Object> typed(Map<String, Object> area, String user) {
        int level = (int) area.get("areaLevel");
        Map<String, Object> out = shared(rec("code", area.get("areaCode"), "name", area.get("areaName"), "logo", area.get("areaLogo"),
                "isDefault", area.get("isDefault"), "lat", area.get("lat"), "lng", area.get("lng"),
                level == 2 ? "homeCode" : "zoneCode", area.get("parent")), (String) area.get("owner"), user);
        out.put("devices", devicesIn(area, user));
        return out;
    }

    private Map<String, Object> shared(Map<String, Object> out, String owner, String user) {
        out.put("isShared", user.equals(owner) ? 0 : 1);
        out.put("sharedBy", user.equals(owner) ? null : st.accounts.get(owner).get("userName"));
        return out;
    }

    /** Grants (or takes back) the listed homes, rooms or devices of the caller to the named account. */
    private boolean share(Call c, String listKey, String kind, String codeKey, boolean grant) {
        String by = c.user();
        String to = c.s("account") != null ? c.s("account") : c.s("userCode");
        Map<String, Object> dest = st.accounts.containsKey(to) ? st.accounts.get(to) : login(to);
        for (Map<String, Object> item : c.list(listKey)) {
            Object code = item.get(codeKey);
            Map<String, Object> shared = kind.equals("device") ? find(st.devices, "mac", code) : find(st.areas, "areaCode", code);
            if (shared == null || !by.equals(shared.get("owner"))) {
                throw new Fail(NOT_FOUND, "Not yours: " + code);
            }
            st.shares.removeIf(s -> dest.get("userCode").equals(s.get("to")) && code.equals(s.get("code")));
            if (grant) {
                st.shares.add(rec("to", dest.get("userCode"), "kind", kind, "code", code, "by", by));
                st.messages.add(rec("msgCode", st.next("M"), "owner", dest.get("userCode"), "msgType", 1, "readStatus", 0,
                        "msgTitle", "Shared with you", "msgContent", c.account().get("userName") + " shared " + kind + " " + code,
                        "msgTime", String.valueOf(System.currentTimeMillis())));
            }
        }
        return true;
    }

    // ---- devices

    private Map<String, Object> device(String user, String mac) {
        Map<String, Object> device = find(st.devices, "mac", mac);
        if (device == null || !visible(user, device)) {
            throw new Fail(NOT_FOUND, "No such device " + mac);
        }
        return device;
    }

    /** The devices the call names: a list "devices", or one "mac". */
    private List<Map<String, Object>> devicesOf(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (c.s("mac") != null) {
            out.add(device(c.user(), c.s("mac")));
        }
        for (Map<String, Object> device : c.list("devices")) {
            out.add(device(c.user(), (String) device.get("mac")));
        }
        return out;
    }

    /** The device as a Device, with its children and whether it is shared with the viewer. */
    private Map<String, Object> out(Map<String, Object> device, String user) {
        Map<String, Object> out = shared(new LinkedHashMap<>(device), (String) device.get("owner"), user);
        List<Object> childs = new ArrayList<>();
        for (Map<String, Object> child : all(st.devices, d -> device.get("mac").equals(d.get("parentMac")))) {
            childs.add(out(child, user));
        }
        out.put("childs", childs);
        return out;
    }

    private static Map<String, Object> data(Map<String, Object> device) {
        Map<String, Object> data = CloudHttp.GSON.fromJson((String) device.get("deviceData"), Map.class);
        return data == null ? new LinkedHashMap<>() : new LinkedHashMap<>(data);
    }

    /** Applies the commands to the device's state and publishes the new state, as the device would. */
    private void control(Map<String, Object> device, Map<String, Object> cmds) {
        Map<String, Object> data = data(device);
        data.putAll(cmds);
        device.put("deviceData", CloudHttp.GSON.toJson(data));
        publish(device, data);
    }

    private void publish(Map<String, Object> device, Map<String, Object> data) {
        List<Object> users = new ArrayList<>();
        users.add(device.get("owner"));
        for (Map<String, Object> account : st.accounts.values()) {
            if (!users.contains(account.get("userCode")) && visible((String) account.get("userCode"), device)) {
                users.add(account.get("userCode"));
            }
        }
        for (Object user : users) {
            broker.deviceData((String) user, (String) device.get("mac"), (String) device.get("deviceType"), data);
        }
    }

    /** A rule as Scene and Timer keep it: device fields, then one key per command. */
    private static Map<String, Object> rule(Map<String, Object> rule) {
        Map<String, Object> out = new LinkedHashMap<>(rule);
        out.remove("cmdList");
        for (Map<String, Object> cmd : (List<Map<String, Object>>) rule.getOrDefault("cmdList", List.of())) {
            out.put((String) cmd.get("name"), cmd.get("data"));
        }
        return out;
    }

    private static List<Object> rules(List<Map<String, Object>> rules) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> rule : rules) {
            out.add(rule(rule));
        }
        return out;
    }

    /** Runs a rule: a scene's code runs that scene, else its commands go to its device. */
    private void apply(String user, Map<String, Object> rule) {
        Map<String, Object> flat = rule(rule);
        if (flat.get("sceneCode") != null && flat.get("mac") == null) {
            for (Map<String, Object> inner : (List<Map<String, Object>>) owned(st.scenes, "sceneCode", flat.get("sceneCode"), user).get("rules")) {
                apply(user, inner);
            }
            return;
        }
        flat.keySet().removeAll(RULE_FIELDS);
        control(device(user, (String) rule.get("mac")), flat);
    }

    /** A DataModel computed from the device's state: one attribute per key, array items below it. */
    private static Map<String, Object> model(Map<String, Object> device) {
        List<Object> attrs = new ArrayList<>();
        for (Map.Entry<String, Object> entry : data(device).entrySet()) {
            Object value = entry.getValue();
            attrs.add(rec("attrName", entry.getKey(), "parentAttrName", null, "priKey", false, "valueDataType",
                    value instanceof List ? 5 : value instanceof Map ? 4 : value instanceof Boolean ? 3 : value instanceof Number ? 1 : 2));
            if (value instanceof List && !((List<?>) value).isEmpty() && ((List<?>) value).get(0) instanceof Map) {
                boolean first = true;
                for (Object key : ((Map<?, ?>) ((List<?>) value).get(0)).keySet()) {
                    attrs.add(rec("attrName", key, "parentAttrName", entry.getKey(), "priKey", first, "valueDataType", 2));
                    first = false;
                }
            }
        }
        return rec("modelCode", device.get("modelCode"), "modelName", device.get("deviceType"), "deviceType", device.get("deviceType"),
                "modelDes", "Model of " + device.get("deviceType"), "attrs", attrs);
    }

    // ---- scenes, timers, transfers

    private Map<String, Object> owned(List<Map<String, Object>> list, String key, Object value, String user) {
        Map<String, Object> item = find(all(list, i -> user.equals(i.get("owner"))), key, value);
        if (item == null) {
            throw new Fail(NOT_FOUND, "No such " + key + " " + value);
        }
        return item;
    }

    private Object remove(List<Map<String, Object>> list, String key, String value, String user) {
        list.remove(owned(list, key, value, user));
        return value;
    }

    private Map<String, Object> scene(Call c, Map<String, Object> scene) {
        scene.put("sceneName", c.s("name"));
        scene.put("sceneLogo", c.s("logo"));
        scene.put("areaCode", c.s("areaId"));
        scene.put("rules", rules(c.list("rules")));
        return scene;
    }

    private Map<String, Object> saveTimer(String user, Map<String, Object> timer) {
        Object code = timer.get("timerCode");
        Map<String, Object> old = code == null || "".equals(code) ? null : owned(st.timers, "timerCode", code, user);
        timer.put("timerCode", old != null ? code : st.next("T"));
        timer.put("owner", user);
        timer.put("rules", rules((List<Map<String, Object>>) timer.getOrDefault("rules", List.of())));
        st.timers.remove(old);
        st.timers.add(timer);
        return timer;
    }

    private Map<String, Object> transfer(Call c) {
        Map<String, Object> transfer = find(st.transfers, "transferCode", c.s("transferCode"));
        String user = c.user();
        if (transfer == null || !(user.equals(transfer.get("owner")) || user.equals(transfer.get("dest")) || transfer.get("dest") == null)) {
            throw new Fail(NOT_FOUND, "No such transfer");
        }
        return transfer;
    }
}
