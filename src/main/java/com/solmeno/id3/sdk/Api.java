/*
 * Turns each public call into one deferred HTTP request and a cache update. A public method names
 * its endpoint and passes key, value pairs to post or upload, which build the JSON or multipart
 * request when the flow is subscribed. The request goes through the Retrofit service held in the
 * shared service field, and answer checks the envelope and maps the data with Gson. Most calls
 * then write the result into DataManager, through saving, placeDevice, removeDevice or a load
 * helper, before the flow is wrapped in an ApiObservable. initHttpApiService or
 * initHttpsApiService must run before any request is subscribed, because upload reads service at
 * that moment.
 */
package com.solmeno.id3.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solmeno.id3.sdk.data.Amazon;
import com.solmeno.id3.sdk.data.AppVersion;
import com.solmeno.id3.sdk.data.Area;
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
import com.solmeno.id3.sdk.data.response.AreaResponse;
import com.solmeno.id3.sdk.data.response.DataModelResponse;
import com.solmeno.id3.sdk.data.response.DeviceDetailResponse;
import com.solmeno.id3.sdk.data.response.GetAuthorizedResponse;
import com.solmeno.id3.sdk.data.response.SceneDetailResponse;
import com.solmeno.id3.sdk.data.response.TimerResponse;
import com.solmeno.id3.sdk.data.response.UserInfoResponse;
import com.solmeno.id3.sdk.data.response.UserTokenResponse;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.service.ApiObservable;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.sdk.utils.Utils;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * The cloud HTTP API. The protocol:
 * <ul>
 * <li>Every method is {@code POST {SDKConfig.API_URL or API_HTTPS_URL}/api/{method name}}; overloads
 * share the path.</li>
 * <li>A method that takes the access token sends it as the header {@code Authorization: Bearer <token>};
 * the token is not in the body. No token, no header.</li>
 * <li>Body: application/json, one object whose keys are the Java parameter names of the method
 * (the token excluded), values as Gson writes them; null values are left out. Cmd.DataCmd lists are
 * {@code [{"name":..,"data":..}]}, Rule lists are Gson's Rule ({@code mac, deviceType, ..., cmdList}).
 * Uploads (uploadUserLogo, addFeedback, addFeedbackUnlogin, logUpload, commandUploadDeviceLog) are
 * multipart/form-data: a part {@code json} holding that object and one part {@code file} per file.</li>
 * <li>Answer: HTTP 200 with {@code {"code":"0","message":"","data":<payload>}}. The payload is the Gson form
 * of the type named at each call below. A Boolean call with no data counts as true, a String call as "".</li>
 * <li>Any other code fails the call with ApiException(code, message); "401" (token missing, unknown or
 * expired) also calls SDKListener.didNeedReLogin. An IO failure gives the message "Http connection exception".</li>
 * <li>Sign-in is login (UserTokenResponse) then getUserInfo (UserInfoResponse, userData = Base64 of gzip JSON).
 * Four methods post other methods' paths: checkToken is getUserInfo with the stored token, after refreshToken when
 * that token is past its lifetime (DataManager.isTokenValid); getHomeZoneRoomWithDevices is getAreasWithDevices;
 * syncData is getAreasWithDevices, deviceListWithSlaves, getBatchDataModel, getScenes and getTimers;
 * deleteHomeByHomeCode sends nothing.</li>
 * </ul>
 * What a call returns is saved into DataManager before the caller's callback runs.
 */
public class Api {
    /**
     * Created eagerly and handed out by getInstance, so every caller shares one service and one
     * listener.
     */
    private static final Api instance = new Api();
    /**
     * Content type of the JSON body of post and of the json part of upload.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    interface ApiService {
        /**
         * JSON-only request, used when upload gets a null file list.
         */
        @POST("api/{name}")
        Flowable<ResponseBody> post(@Header("Authorization") String authorization, @Path("name") String name, @Body RequestBody body);

        /**
         * Multipart request: the json part carries the parameter object, and each file part
         * already carries its own form name ("file"), so the list part needs no name.
         */
        @Multipart
        @POST("api/{name}")
        Flowable<ResponseBody> upload(@Header("Authorization") String authorization, @Path("name") String name, @Part("json") RequestBody json, @Part List<MultipartBody.Part> files);
    }

    /**
     * Stays null until one of the init methods runs, and each later init call replaces it for
     * requests subscribed from then on.
     */
    private ApiService service;
    /**
     * May stay null; answer checks it on the main thread before calling didNeedReLogin.
     */
    private SDKListener sdkListener;
    /**
     * Bound to the main looper, so didNeedReLogin runs on the UI thread whatever thread parsed the
     * answer.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Api getInstance() {
        return instance;
    }

    /** Nothing to keep from the application: initHttpApiService or initHttpsApiService makes the service. */
    public void init(Application application) {
    }

    /**
     * Plain-HTTP base. Requests built earlier but not yet subscribed also use the new service,
     * because upload reads the field inside defer.
     */
    public void initHttpApiService() {
        service = create(SDKConfig.API_URL);
    }

    public void initHttpsApiService() {
        service = create(SDKConfig.API_HTTPS_URL);
    }

    /**
     * The "/" is appended because Retrofit resolves the relative path api/{name} under a base URL
     * that ends in a slash; a URL that already ends in "/" gets a second one. Each call makes its
     * own OkHttpClient with default settings.
     */
    private ApiService create(String url) {
        return new Retrofit.Builder()
                .baseUrl(url + "/")
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Only stored here; answer reads it when a token error arrives.
     */
    public void setSDKListener(SDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    // ---------------------------------------------------------------- the one request helper

    private <T> ApiObservable<T> observable(Flowable<T> flowable) {
        // Every public call ends here, so callers receive an ApiObservable. Wrapping alone sends
        // nothing, because upload defers the request until subscription.
        return new ApiObservable<T>().observable(flowable);
    }

    /**
     * Passing files == null is what selects service.post; an empty list would select the multipart
     * path instead.
     */
    private <T> Flowable<T> post(String name, String token, Type type, Object... params) {
        return upload(name, token, null, type, params);
    }

    /**
     * Posts /api/{name}; params are key, value pairs. Sent when subscribed, answered with the data
     * mapped to type.
     */
    private <T> Flowable<T> upload(String name, String token, List<File> files, Type type, Object... params) {
        // Everything inside defer runs per subscription: params, service and token are read then,
        // and a second subscription builds and sends a second request.
        return Flowable.defer(() -> {
            // LinkedHashMap keeps the keys in argument order in the JSON. A repeated key keeps its
            // first position but takes the last value.
            Map<String, Object> body = new LinkedHashMap<>();
            // Walks the pairs two at a time. For example ("phone","123","code","9") becomes
            // {"phone":"123","code":"9"}, and no params give {}. An odd count throws
            // ArrayIndexOutOfBoundsException at subscription, and a non-String key throws
            // ClassCastException.
            for (int i = 0; i < params.length; i += 2) {
                body.put((String) params[i], params[i + 1]);
            }
            RequestBody json = RequestBody.create(JSONUtils.toJson(body), JSON);
            // The "Bearer " prefix is added here, so callers pass the bare token. A null token
            // yields a null header, which Retrofit omits.
            String authorization = token == null ? null : "Bearer " + token;
            Flowable<ResponseBody> request;
            // Only null selects the JSON-only path. An empty list, as from commandUploadDeviceLog
            // or addFeedback without pictures, still sends multipart with just the json part.
            if (files == null) {
                request = service.post(authorization, name, json);
            } else {
                List<MultipartBody.Part> parts = new ArrayList<>();
                for (File file : files) {
                    // Every file becomes a part named "file" with its own file name and
                    // application/octet-stream type, whatever its content. OkHttp reads the file
                    // only while writing the body, so a missing path fails when the request is
                    // sent, not here.
                    parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                            RequestBody.create(file, MediaType.get("application/octet-stream"))));
                }
                request = service.upload(authorization, name, json, parts);
            }
            // string() reads the whole body and closes it. Because answer runs inside map, the
            // ApiException it throws reaches the caller as an error of the flow.
            return request.map(response -> this.<T>answer(response.string(), type));
        });
    }

    /**
     * Parses the envelope and maps data to the requested type. The unchecked casts are needed
     * because type is only known at run time. Text that is not JSON makes Gson's parser throw, and
     * a top-level array makes getAsJsonObject throw, so both end the flow with an error.
     */
    @SuppressWarnings("unchecked")
    private <T> T answer(String text, Type type) throws ApiException {
        JsonObject object = JsonParser.parseString(text).getAsJsonObject();
        // getAsString also turns a numeric 0 into "0", so {"code":0} passes as well. A missing
        // code becomes null and counts as a failure.
        String code = object.has("code") ? object.get("code").getAsString() : null;
        if (!"0".equals(code)) {
            // The re-login notice is posted to the main thread and the exception is still thrown,
            // so the caller's call fails either way.
            if (ApiException.CODE_TOKEN.equals(code)) {
                mainHandler.post(() -> {
                    if (sdkListener != null) {
                        sdkListener.didNeedReLogin();
                    }
                });
            }
            // A missing message becomes null inside the exception.
            throw new ApiException(code, object.has("message") ? object.get("message").getAsString() : null);
        }
        JsonElement data = object.get("data");
        // An absent data field and a JSON null both give null here without calling Gson.
        T result = data == null || data.isJsonNull() ? null : JSONUtils.fromJson(data.toString(), type);
        // The check compares type identity, so only the plain Boolean.class and String.class
        // tokens get the defaults. For example, {"code":"0"} on a Boolean call yields TRUE, but
        // the same answer for a Home call yields null.
        if (result == null && type == Boolean.class) {
            return (T) Boolean.TRUE;
        }
        if (result == null && type == String.class) {
            return (T) "";
        }
        return result;
    }

    private static DataManager dm() {
        return DataManager.getInstance();
    }

    // ---------------------------------------------------------------- account

    /** login answers UserTokenResponse; the user then comes from getUserInfo. */
    public ApiObservable<User> login(String account, String password, boolean remember) {
        // login sends no token. remember is sent to the server and is also used below.
        return observable(this.<UserTokenResponse>post("login", null, UserTokenResponse.class,
                        "account", account, "password", password, "remember", remember)
                .flatMap(tokens -> signIn(tokens.getAccessToken(), tokens.getRefreshToken()))
                .map(user -> {
                    // The account and password are stored only after both login and getUserInfo
                    // have succeeded. A failed sign-in stores nothing.
                    if (remember) {
                        dm().saveLoginInfo(account, password);
                    }
                    return user;
                }));
    }

    /**
     * The user of these tokens becomes the current one: saved with its tokens and their time, its
     * own cache loaded, then MQTT connects.
     */
    private Flowable<User> signIn(String accessToken, String refreshToken) {
        // The fresh access token authorises getUserInfo directly, before anything is stored
        // locally.
        return this.<UserInfoResponse>post("getUserInfo", accessToken, UserInfoResponse.class)
                .map(info -> {
                    User user = info.getUser();
                    user.setAccessToken(accessToken);
                    user.setRefreshToken(refreshToken);
                    DataManager dataManager = dm();
                    // When the answered user differs from the cached one, as User.equals decides,
                    // destroy drops the previous user's cache first. Signing in again as the same
                    // user keeps it.
                    if (!user.equals(dataManager.getCurUser())) {
                        dataManager.destroy();
                    }
                    // The user and its tokens are set before getAllCache runs, and MQTT connects
                    // only after the cache is loaded, using the user code and the new access
                    // token.
                    dataManager.setCurUser(user);
                    dataManager.saveToken(accessToken, refreshToken);
                    dataManager.saveTokenTime(accessToken);
                    dataManager.getAllCache();
                    MQManager.getInstance().connect(user.getUserCode(), accessToken);
                    return user;
                });
    }

    /**
     * Signs in again with the stored tokens: a token older than its lifetime (DataManager.isTokenValid)
     * is first renewed through refreshToken.
     */
    public ApiObservable<User> checkToken() {
        // defer reads the stored tokens at subscription, so a token saved after checkToken was
        // called but before subscription is the one used.
        return observable(Flowable.defer(() -> {
            String accessToken = dm().getAccessToken();
            String refreshToken = dm().getRefreshToken();
            // A token still within its lifetime signs in as is. Otherwise the refresh token is
            // spent first and signIn receives the new pair.
            if (dm().isTokenValid(accessToken)) {
                return signIn(accessToken, refreshToken);
            }
            return renew(refreshToken, accessToken);
        }));
    }

    /** refreshToken answers UserTokenResponse. */
    public ApiObservable<User> refreshToken(String refreshToken, String token) {
        return observable(renew(refreshToken, token));
    }

    /**
     * The old access token goes as the bearer header and the refresh token in the body. The pair
     * in the answer feeds signIn, so a refresh also replaces the user and reconnects MQTT.
     */
    private Flowable<User> renew(String refreshToken, String token) {
        return this.<UserTokenResponse>post("refreshToken", token, UserTokenResponse.class, "refreshToken", refreshToken)
                .flatMap(tokens -> signIn(tokens.getAccessToken(), tokens.getRefreshToken()));
    }

    /** Reloads areas, devices, data models, scenes and timers with the stored token. */
    public ApiObservable<Boolean> syncData() {
        // The loads run one after another, each starting only after the previous one succeeded. A
        // failure stops the chain, so later loads are never sent while lists saved before it stay
        // saved. The token is taken from ID3Sdk when the flow is subscribed.
        return observable(Flowable.defer(() -> {
            String token = ID3Sdk.getInstance().getAccessToken();
            return loadAreas(token)
                    .flatMap(areas -> loadDevices(token))
                    .flatMap(devices -> loadDataModels(token))
                    .flatMap(models -> loadScenes(token))
                    .flatMap(scenes -> loadTimers(token))
                    .map(timers -> true);
        }));
    }

    /** UserInfoResponse; the current user takes the new data and keeps its tokens. */
    public ApiObservable<User> getUserInfo(String token) {
        // Unlike signIn, this neither saves tokens, resets the cache nor connects MQTT. It only
        // refreshes the profile through saveUserInfo.
        return observable(this.<UserInfoResponse>post("getUserInfo", token, UserInfoResponse.class).map(this::saveUserInfo));
    }

    /** UserInfoResponse. */
    public ApiObservable<User> updateUserInfo(String token, String name, String email, String phone, String gender, String birthday,
                                              String country, String city, String address, String logo) {
        return observable(this.<UserInfoResponse>post("updateUserInfo", token, UserInfoResponse.class,
                "name", name, "email", email, "phone", phone, "gender", gender, "birthday", birthday,
                "country", country, "city", city, "address", address, "logo", logo).map(this::saveUserInfo));
    }

    /**
     * Without a current user the answered user is taken as it is, carrying no tokens set here.
     * Otherwise updateUserInfo merges the answer into the cached user object, which is stored
     * again.
     */
    private User saveUserInfo(UserInfoResponse info) {
        User user = dm().getCurUser();
        if (user == null) {
            user = info.getUser();
        } else {
            user.updateUserInfo(info);
        }
        dm().setCurUser(user);
        return user;
    }

    /** Multipart: the SDK log file. Boolean. */
    public ApiObservable<Boolean> logUpload(String token) {
        // getLogFiles runs when logUpload is called, not at subscription, so files written between
        // the call and the subscription are not picked up.
        return observable(upload("logUpload", token, LogManager.getInstance().getLogFiles(), Boolean.class));
    }

    public ApiObservable<Boolean> regist(String account, String password) {
        return observable(post("regist", null, Boolean.class, "account", account, "password", password));
    }

    /** String: the user code. */
    public ApiObservable<String> registByName(String account, String password) {
        // Both registByName overloads post to the same path; only the body keys differ.
        return observable(post("registByName", null, String.class, "account", account, "password", password));
    }

    /**
     * receiveEmail and timeZoneId are sent as given. The answer is the same String payload as the
     * two-argument form.
     */
    public ApiObservable<String> registByName(String name, String password, int receiveEmail, String timeZoneId) {
        return observable(post("registByName", null, String.class,
                "name", name, "password", password, "receiveEmail", receiveEmail, "timeZoneId", timeZoneId));
    }

    public ApiObservable<Boolean> registForCode(String account, String password, String codes) {
        return observable(post("registForCode", null, Boolean.class, "account", account, "password", password, "codes", codes));
    }

    /** On success the account is gone: the app is logged out and the saved login cleared. */
    public ApiObservable<Boolean> accountDel(String token, String account, String password, boolean clearOperationLog) {
        // Local cleanup runs only on success: clearAllUserData first, then clearLocalState
        // disconnects MQTT and drops the cache, tokens and current user. A failed deletion leaves
        // everything in place.
        return observable(this.<Boolean>post("accountDel", token, Boolean.class,
                "account", account, "password", password, "clearOperationLog", clearOperationLog).map(ok -> {
            dm().clearAllUserData();
            clearLocalState();
            return ok;
        }));
    }

    public ApiObservable<Boolean> gdprAuthorizeSet(String token, Map<GdprPolicyType, Boolean> gdprSettings) {
        // The map is serialized whole under gdprSettings, its keys written as JSONUtils writes
        // GdprPolicyType keys.
        return observable(post("gdprAuthorizeSet", token, Boolean.class, "gdprSettings", gdprSettings));
    }

    public ApiObservable<Boolean> logAuthorize(String token, boolean agree) {
        return observable(post("logAuthorize", token, Boolean.class, "agree", agree));
    }

    /** Multipart: the picture. String: its name on the server (SDKConfig.imageUrl); the user takes it as logo. */
    public ApiObservable<String> uploadUserLogo(String token, File logo) {
        // Even a single file goes through a list so that upload takes the multipart path.
        List<File> files = new ArrayList<>();
        files.add(logo);
        return observable(this.<String>upload("uploadUserLogo", token, files, String.class).map(name -> {
            // Only a cached current user takes the new logo. With none, the name is still returned
            // but nothing is stored.
            User user = dm().getCurUser();
            if (user != null) {
                user.setLogo(name);
                dm().setCurUser(user);
            }
            return name;
        }));
    }

    /** AppVersion. versionType: 1 app, 5 device. */
    public ApiObservable<AppVersion> recentVersion(String code, String version, String deviceType, int versionType) {
        return observable(post("recentVersion", null, AppVersion.class,
                "code", code, "version", version, "deviceType", deviceType, "versionType", versionType));
    }

    public ApiObservable<Boolean> accountExist(String account) {
        return observable(post("accountExist", null, Boolean.class, "account", account));
    }

    /** The local state goes at once, whatever the server answers. */
    public ApiObservable<Boolean> logout(String pushId, String token) {
        // The cleanup runs when logout is called, before the request is subscribed. It happens
        // even if the request fails or is never subscribed, while the token argument still
        // authorises the request.
        clearLocalState();
        return observable(post("logout", token, Boolean.class, "pushId", pushId));
    }

    /** The local state goes once the server has answered. */
    public ApiObservable<Boolean> logoutSync(String pushId, String token) {
        // The cleanup runs only after a successful answer, so a failed logoutSync leaves the
        // session and MQTT connection in place.
        return observable(this.<Boolean>post("logoutSync", token, Boolean.class, "pushId", pushId).map(ok -> {
            clearLocalState();
            return ok;
        }));
    }

    /**
     * MQTT is disconnected before the cache is destroyed. Then the tokens are cleared and the
     * current user set to null, so later getCurUser calls see no user.
     */
    private void clearLocalState() {
        MQManager.getInstance().disConnect();
        DataManager dataManager = dm();
        dataManager.destroy();
        dataManager.clearToken();
        dataManager.setCurUser(null);
    }

    public ApiObservable<Boolean> connectionTest() {
        return observable(post("connectionTest", null, Boolean.class));
    }

    public ApiObservable<Boolean> updatePwd(String token, String oldPwd, String newPwd) {
        return observable(this.<Boolean>post("updatePwd", token, Boolean.class, "oldPwd", oldPwd, "newPwd", newPwd).map(ok -> {
            // Element 0 of getLoginInfo is the saved account. Only when one was saved, as login
            // does with remember, is the stored password replaced by newPwd, so a later saved
            // login keeps working.
            String account = dm().getLoginInfo()[0];
            if (account != null) {
                dm().saveLoginInfo(account, newPwd);
            }
            return ok;
        }));
    }

    public ApiObservable<Boolean> sendSms(String phone) {
        return observable(post("sendSms", null, Boolean.class, "phone", phone));
    }

    public ApiObservable<Boolean> checkSms(String phone, String code) {
        return observable(post("checkSms", null, Boolean.class, "phone", phone, "code", code));
    }

    public ApiObservable<Boolean> changePwdByToken(String phone, String code, String newPassword) {
        return observable(post("changePwdByToken", null, Boolean.class, "phone", phone, "code", code, "newPassword", newPassword));
    }

    public ApiObservable<Boolean> applyRestPwdByPhone(String phone) {
        return observable(post("applyRestPwdByPhone", null, Boolean.class, "phone", phone));
    }

    /** "20105" for an unknown account. */
    public ApiObservable<Boolean> applyRestPwdByEmail(String email) {
        return observable(post("applyRestPwdByEmail", null, Boolean.class, "email", email));
    }

    /** ResetPwdData. */
    public ApiObservable<ResetPwdData> resetPwdCheckCode(String account, String code) {
        return observable(post("resetPwdCheckCode", null, ResetPwdData.class, "account", account, "code", code));
    }

    public ApiObservable<Boolean> sendRegistCodeEmail(String to) {
        return observable(post("sendRegistCodeEmail", null, Boolean.class, "to", to));
    }

    public ApiObservable<Boolean> sendRegistCodeEmail(String account, String subject, String context) {
        return observable(post("sendRegistCodeEmail", null, Boolean.class, "account", account, "subject", subject, "context", context));
    }

    public ApiObservable<Boolean> checkRegistCode(String phone, String code) {
        return observable(post("checkRegistCode", null, Boolean.class, "phone", phone, "code", code));
    }

    /** String: a reset token. */
    public ApiObservable<String> checkSmsResetPwd(String phone, String securitycode) {
        return observable(post("checkSmsResetPwd", null, String.class, "phone", phone, "securitycode", securitycode));
    }

    public ApiObservable<Boolean> updatePwdUnLoginByPhone(String phone, String password, String confirmPassword) {
        return observable(post("updatePwdUnLoginByPhone", null, Boolean.class,
                "phone", phone, "password", password, "confirmPassword", confirmPassword));
    }

    /** GdprPolicy. */
    public ApiObservable<GdprPolicy> getPolicy(String type, String language) {
        return observable(post("getPolicy", null, GdprPolicy.class, "type", type, "language", language));
    }

    // ---------------------------------------------------------------- homes, zones, rooms

    /** ArrayList of AreaResponse: level 1 homes, their childAreas level 2 zones, theirs level 3 rooms. Saved, then true. */
    public ApiObservable<Boolean> getAreasWithDevices(String token) {
        // Same request and saving as getHomeZoneRoomWithDevices; the three lists are dropped and
        // only true is passed on.
        return observable(loadAreas(token).map(areas -> true));
    }

    /** The same answer as getAreasWithDevices, handed back as {homes, zones, rooms}. */
    public ApiObservable<List<ArrayList<? extends Serializable>>> getHomeZoneRoomWithDevices(String token) {
        return observable(loadAreas(token));
    }

    private Flowable<List<ArrayList<? extends Serializable>>> loadAreas(String token) {
        // A TypeToken is needed because Gson cannot recover the element type from a plain class
        // literal for a generic list.
        return this.<ArrayList<AreaResponse>>post("getAreasWithDevices", token, new TypeToken<ArrayList<AreaResponse>>() {}.getType())
                .map(areas -> {
                    ArrayList<Home> homes = new ArrayList<>();
                    ArrayList<Zone> zones = new ArrayList<>();
                    ArrayList<Room> rooms = new ArrayList<>();
                    // Only three levels are read. Top entries become homes, their children become
                    // zones given the home's area code, and the grandchildren become rooms given
                    // the zone's area code. For example, home H with zone Z holding R1 and R2
                    // gives homes [H], zones [Z], rooms [R1, R2]. Deeper children are ignored.
                    for (AreaResponse homeArea : areas) {
                        homes.add(homeArea.toArea().toHome());
                        for (Area zoneArea : children(homeArea.getChildAreas())) {
                            zones.add(zoneArea.toZone(homeArea.getAreaCode()));
                            for (Area roomArea : children(zoneArea.getChildAreas())) {
                                rooms.add(roomArea.toRoom(zoneArea.getAreaCode()));
                            }
                        }
                    }
                    // All three lists are stored before the result is emitted, so the cache is
                    // already filled when the caller's callback runs.
                    dm().saveHomeList(homes);
                    dm().saveZoneList(zones);
                    dm().saveRoomList(rooms);
                    // Positions are fixed, which callers rely on: index 0 homes, 1 zones, 2 rooms.
                    List<ArrayList<? extends Serializable>> result = new ArrayList<>();
                    result.add(homes);
                    result.add(zones);
                    result.add(rooms);
                    return result;
                });
    }

    /**
     * Turns a null child list into an empty one so the nested loops skip it instead of throwing.
     */
    private static ArrayList<Area> children(ArrayList<Area> areas) {
        return areas == null ? new ArrayList<>() : areas;
    }

    /** Home. */
    public ApiObservable<Home> addHome(String token, String name, String address, String timeZone, double longitude, double latitude) {
        // dm() is evaluated when addHome is called, binding the method reference to that
        // DataManager. The save itself runs only on a successful answer.
        return observable(this.<Home>post("addHome", token, Home.class, "name", name, "address", address,
                "timeZone", timeZone, "longitude", longitude, "latitude", latitude).map(saving(dm()::saveHome)));
    }

    /** Home. */
    public ApiObservable<Home> updateHome(String token, String homeId, String name, String address, String timeZone, double longitude, double latitude) {
        return observable(this.<Home>post("updateHome", token, Home.class, "homeId", homeId, "name", name, "address", address,
                "timeZone", timeZone, "longitude", longitude, "latitude", latitude).map(saving(dm()::saveHome)));
    }

    /** Home. */
    public ApiObservable<Home> getHomeWithDevices(String token, String homeId, int mode) {
        return observable(this.<Home>post("getHomeWithDevices", token, Home.class, "homeId", homeId, "mode", mode).map(saving(dm()::saveHome)));
    }

    /** String: the code deleted. */
    public ApiObservable<String> deleteHome(String token, String homeId) {
        // The cached home is removed by homeId after the server succeeds. The code from the answer
        // is passed on unchanged.
        return observable(this.<String>post("deleteHome", token, String.class, "homeId", homeId).map(code -> {
            dm().deleteHome(homeId);
            return code;
        }));
    }

    /** Local only: the home leaves the cache. */
    public void deleteHomeByHomeCode(String homeCode) {
        // No request is sent; only the DataManager entry is removed.
        dm().deleteHome(homeCode);
    }

    /** Zone. */
    public ApiObservable<Zone> addZone(String token, String homeId, String name, String description) {
        return observable(this.<Zone>post("addZone", token, Zone.class, "homeId", homeId, "name", name, "description", description)
                .map(saving(dm()::saveZone)));
    }

    /** Zone. */
    public ApiObservable<Zone> updateZone(String token, String zoneId, String name, String description) {
        return observable(this.<Zone>post("updateZone", token, Zone.class, "zoneId", zoneId, "name", name, "description", description)
                .map(saving(dm()::saveZone)));
    }

    /** Zone. */
    public ApiObservable<Zone> getZoneWithDevices(String token, String zoneId, int mode) {
        return observable(this.<Zone>post("getZoneWithDevices", token, Zone.class, "zoneId", zoneId, "mode", mode).map(saving(dm()::saveZone)));
    }

    public ApiObservable<String> deleteZone(String token, String zoneId) {
        return observable(this.<String>post("deleteZone", token, String.class, "zoneId", zoneId).map(code -> {
            dm().deleteZone(zoneId);
            return code;
        }));
    }

    /** Room. */
    public ApiObservable<Room> addRoom(String token, String homeId, String name, String description) {
        return observable(this.<Room>post("addRoom", token, Room.class, "homeId", homeId, "name", name, "description", description)
                .map(saving(dm()::saveRoom)));
    }

    /** Room. */
    public ApiObservable<Room> updateRoom(String token, String roomId, String name, String description) {
        return observable(this.<Room>post("updateRoom", token, Room.class, "roomId", roomId, "name", name, "description", description)
                .map(saving(dm()::saveRoom)));
    }

    /** Room. */
    public ApiObservable<Room> getRoomWithDevices(String token, String roomId, int mode) {
        return observable(this.<Room>post("getRoomWithDevices", token, Room.class, "roomId", roomId, "mode", mode).map(saving(dm()::saveRoom)));
    }

    public ApiObservable<String> deleteRoom(String token, String roomId) {
        return observable(this.<String>post("deleteRoom", token, String.class, "roomId", roomId).map(code -> {
            dm().deleteRoom(roomId);
            return code;
        }));
    }

    /**
     * A local functional interface, so DataManager method references such as dm()::saveHome fit
     * saving.
     */
    private interface Saver<T> {
        void save(T t);
    }

    /**
     * Builds an RxJava map step that stores the value and hands the same object on unchanged.
     */
    private static <T> Function<T, T> saving(Saver<T> saver) {
        return t -> {
            saver.save(t);
            return t;
        };
    }

    /** areaType: 1 home, 2 zone, 3 room. The cached device moves there. */
    public ApiObservable<Boolean> bindDeviceToArea(String token, String areaId, int areaType, String mac, String deviceType) {
        return observable(this.<Boolean>post("bindDeviceToArea", token, Boolean.class,
                "areaId", areaId, "areaType", areaType, "mac", mac, "deviceType", deviceType).map(ok -> {
            // a device new to the cache is cached as the one the home holds, so that the cloud's
            // record of it (the bind message) fills that same one in
            Device device = cachedDevice(mac, deviceType);
            dm().saveDevice(device);
            // The area id is interpreted through areaType by placeDevice: 1 home, 2 zone, anything
            // else room.
            placeDevice(areaId, areaType, device);
            return ok;
        }));
    }

    /**
     * Each listed device is replaced by its cached counterpart looked up by mac, so the area
     * receives the cached objects and not the caller's.
     */
    public ApiObservable<Boolean> bindDeviceToArea(String token, String areaId, int areaType, ArrayList<Device> devices) {
        return observable(this.<Boolean>post("bindDeviceToArea", token, Boolean.class,
                "areaId", areaId, "areaType", areaType, "devices", devices).map(ok -> {
            for (Device device : devices) {
                Device cached = cachedDevice(device.getMac(), device.getDeviceType());
                dm().saveDevice(cached);
                placeDevice(areaId, areaType, cached);
            }
            return ok;
        }));
    }

    public ApiObservable<Boolean> unBindDeviceInArea(String token, String areaId, int areaType, String mac, String deviceType) {
        return observable(this.<Boolean>post("unBindDeviceInArea", token, Boolean.class,
                "areaId", areaId, "areaType", areaType, "mac", mac, "deviceType", deviceType).map(ok -> {
            // The cached instance, or a fresh one holding only mac and type, is what gets removed
            // from the area.
            removeDevice(areaId, areaType, cachedDevice(mac, deviceType));
            return ok;
        }));
    }

    public ApiObservable<Boolean> unBindDeviceInArea(String token, String areaId, int areaType, ArrayList<Device> devices) {
        return observable(this.<Boolean>post("unBindDeviceInArea", token, Boolean.class,
                "areaId", areaId, "areaType", areaType, "devices", devices).map(ok -> {
            for (Device device : devices) {
                // This variant removes the caller's Device objects directly, without looking them
                // up in the cache first.
                removeDevice(areaId, areaType, device);
            }
            return ok;
        }));
    }

    /**
     * A cache hit returns the cached object as it is, keeping its own deviceType and ignoring the
     * argument. A miss builds a bare Device holding only the mac and type.
     */
    private static Device cachedDevice(String mac, String deviceType) {
        Device device = dm().getDevice(mac);
        if (device == null) {
            device = new Device();
            device.setMac(mac);
            device.setDeviceType(deviceType);
        }
        return device;
    }

    /**
     * Only 1 and 2 are checked, so 3 and any other value are treated as a room id.
     */
    private static void placeDevice(String areaId, int areaType, Device device) {
        if (areaType == 1) {
            dm().updateHomeDevice(areaId, device);
        } else if (areaType == 2) {
            dm().updateZoneDevice(areaId, device);
        } else {
            dm().updateRoomDevice(areaId, device);
        }
    }

    /**
     * Homes and rooms delegate to DataManager. A zone is edited here: its device list shrinks and
     * the zone is saved again only when remove actually found the device. A missing zone or a null
     * list changes nothing.
     */
    private static void removeDevice(String areaId, int areaType, Device device) {
        if (areaType == 1) {
            dm().deleteHomeDevice(areaId, device);
        } else if (areaType == 2) {
            Zone zone = dm().getZone(areaId);
            if (zone != null && zone.getDevices() != null && zone.getDevices().remove(device)) {
                dm().saveZone(zone);
            }
        } else {
            dm().deleteRoomDevice(areaId, device);
        }
    }

    public ApiObservable<Boolean> shareHomeAuthority(String token, String account, ArrayList<Home> homes) {
        // The Home list is serialized whole under homes, in the form Gson gives Home. These
        // sharing calls leave the local cache untouched.
        return observable(post("shareHomeAuthority", token, Boolean.class, "account", account, "homes", homes));
    }

    public ApiObservable<Boolean> cancelRoomAuthority(String token, String account, ArrayList<Home> homes) {
        return observable(post("cancelRoomAuthority", token, Boolean.class, "account", account, "homes", homes));
    }

    public ApiObservable<Boolean> shareRoomAuthority(String token, String userCode, ArrayList<Room> rooms) {
        return observable(post("shareRoomAuthority", token, Boolean.class, "userCode", userCode, "rooms", rooms));
    }

    public ApiObservable<Boolean> deleteRoomAuthority(String token, String userCode, ArrayList<Room> rooms) {
        return observable(post("deleteRoomAuthority", token, Boolean.class, "userCode", userCode, "rooms", rooms));
    }

    public ApiObservable<Boolean> cancelDeviceAuthority(String token, String userCode, ArrayList<Device> devices) {
        return observable(post("cancelDeviceAuthority", token, Boolean.class, "userCode", userCode, "devices", devices));
    }

    public ApiObservable<Boolean> shareDeviceAuthority(String token, String userCode, ArrayList<Device> devices) {
        return observable(post("shareDeviceAuthority", token, Boolean.class, "userCode", userCode, "devices", devices));
    }

    /** GetAuthorizedResponse; its destAccounts are handed back. type: 0 home, 1 device. */
    public ApiObservable<ArrayList<GetAuthorizedResponse.DestAccount>> getAuthorized(String token, String account, int type, String homeId,
                                                                                      String mac, String deviceType) {
        // A null destAccounts becomes an empty list, so the caller gets a list and not null.
        return observable(this.<GetAuthorizedResponse>post("getAuthorized", token, GetAuthorizedResponse.class, "account", account,
                "type", type, "homeId", homeId, "mac", mac, "deviceType", deviceType)
                .map(response -> response.getDestAccounts() == null ? new ArrayList<>() : response.getDestAccounts()));
    }

    /** String: the transfer code. */
    public ApiObservable<String> getConfigTransferCode(String token, int type, String userCode, Scope scope) {
        // scope is serialized as a nested object; type and userCode are sent as given.
        return observable(post("getConfigTransferCode", token, String.class, "type", type, "userCode", userCode, "scope", scope));
    }

    /**
     * Takes the transfer code first and the token second, unlike startTransfer just below.
     */
    public ApiObservable<Boolean> authorize(String transferCode, String token) {
        return observable(post("authorize", token, Boolean.class, "transferCode", transferCode));
    }

    public ApiObservable<Boolean> startTransfer(String token, String transferCode) {
        return observable(post("startTransfer", token, Boolean.class, "transferCode", transferCode));
    }

    /** TransferInfo. */
    public ApiObservable<TransferInfo> getTransferCodeInfo(String token, String transferCode) {
        return observable(post("getTransferCodeInfo", token, TransferInfo.class, "transferCode", transferCode));
    }

    /** String: the account receiving the transfer. */
    public ApiObservable<String> getDestUserInTransfer(String token, String transferCode) {
        return observable(post("getDestUserInTransfer", token, String.class, "transferCode", transferCode));
    }

    public ApiObservable<Boolean> confirmTransfer(String token, String transferCode) {
        return observable(post("confirmTransfer", token, Boolean.class, "transferCode", transferCode));
    }

    /** String: the state of the transfer. */
    public ApiObservable<String> getTransferResult(String token, String transferCode) {
        return observable(post("getTransferResult", token, String.class, "transferCode", transferCode));
    }

    // ---------------------------------------------------------------- devices

    /** ArrayList of Device, hosts with their childs. Saved with the children under their host. */
    public ApiObservable<ArrayList<Device>> deviceListWithSlaves(String token) {
        return observable(loadDevices(token));
    }

    private Flowable<ArrayList<Device>> loadDevices(String token) {
        // The whole list is stored first. Then each host's children are stored under the host's
        // mac, and hosts whose childs is null are skipped.
        return this.<ArrayList<Device>>post("deviceListWithSlaves", token, new TypeToken<ArrayList<Device>>() {}.getType())
                .map(devices -> {
                    dm().saveDeviceList(devices);
                    for (Device device : devices) {
                        if (device.getChilds() != null) {
                            dm().saveChildInDevice(device.getChilds(), device.getMac());
                        }
                    }
                    return devices;
                });
    }

    /** ArrayList of DataModelResponse. */
    public ApiObservable<ArrayList<DataModel>> getBatchDataModel(String token) {
        return observable(loadDataModels(token));
    }

    private Flowable<ArrayList<DataModel>> loadDataModels(String token) {
        // Each response is reduced to its DataModel in answer order, and the whole list is stored.
        return this.<ArrayList<DataModelResponse>>post("getBatchDataModel", token, new TypeToken<ArrayList<DataModelResponse>>() {}.getType())
                .map(responses -> {
                    ArrayList<DataModel> models = new ArrayList<>();
                    for (DataModelResponse response : responses) {
                        models.add(response.getDataModel());
                    }
                    dm().saveDataModelList(models);
                    return models;
                });
    }

    /** DeviceDetailResponse. */
    public ApiObservable<Device> getDeviceInfo(String token, String mac, String deviceType) {
        return observable(this.<DeviceDetailResponse>post("getDeviceInfo", token, DeviceDetailResponse.class, "mac", mac, "deviceType", deviceType)
                .map(response -> saveDevice(response.toDevice())));
    }

    /**
     * Returns what the cache holds for that mac after storing, which may be a different object
     * from the one passed in.
     */
    private static Device saveDevice(Device device) {
        dm().saveDevice(device);
        return dm().getDevice(device.getMac());
    }

    /** DeviceDetailResponse; the device also moves to its area (areaType 1 home, 2 zone, 3 room: roomId). */
    public ApiObservable<Device> deviceUpdate(String token, String mac, String deviceType, String name, String homeId, int areaType, String roomId) {
        return observable(this.<DeviceDetailResponse>post("deviceUpdate", token, DeviceDetailResponse.class, "mac", mac, "deviceType", deviceType,
                "name", name, "homeId", homeId, "areaType", areaType, "roomId", roomId).map(response -> {
            Device device = saveDevice(response.toDevice());
            // For areaType 1 the device goes to homeId; for every other type it goes to roomId, so
            // a zone's id must be passed as roomId. For example areaType 2 with roomId "z1" leads
            // to updateZoneDevice("z1").
            placeDevice(areaType == 1 ? homeId : roomId, areaType, device);
            return device;
        }));
    }

    public ApiObservable<Boolean> deviceDelete(String token, String mac, String deviceType) {
        return observable(this.<Boolean>post("deviceDelete", token, Boolean.class, "mac", mac, "deviceType", deviceType).map(ok -> {
            // The cached device is removed by mac alone; deviceType only goes to the server.
            dm().deleteDevice(mac);
            return ok;
        }));
    }

    public ApiObservable<Boolean> deleteSlave(String token, String parentMac, String parentDeviceType, String slaveMac, String slaveDeviceType) {
        return observable(this.<Boolean>post("deleteSlave", token, Boolean.class, "parentMac", parentMac, "parentDeviceType", parentDeviceType,
                "slaveMac", slaveMac, "slaveDeviceType", slaveDeviceType).map(ok -> {
            // Only the child entry under its parent is removed; the parent device stays cached.
            dm().deleteChildDevice(slaveMac, parentMac);
            return ok;
        }));
    }

    /** The pairing result comes later over MQTT (didDevicePair). info is a JSON text. */
    public ApiObservable<Boolean> addSlaveToDevice(String token, String parentMac, String parentDeviceType, String slaveMac,
                                                   String slaveDeviceType, String info) {
        return observable(post("addSlaveToDevice", token, Boolean.class, "parentMac", parentMac, "parentDeviceType", parentDeviceType,
                "slaveMac", slaveMac, "slaveDeviceType", slaveDeviceType, "info", info));
    }

    /** The new state comes back over MQTT. */
    public ApiObservable<Boolean> deviceControl(String token, String mac, String deviceType, ArrayList<Cmd.DataCmd> cmds, int sendCount) {
        // cmds is sent as a JSON array. Nothing is written to the cache here.
        return observable(post("deviceControl", token, Boolean.class, "mac", mac, "deviceType", deviceType, "cmds", cmds, "sendCount", sendCount));
    }

    public ApiObservable<Boolean> deviceBatchControl(String token, ArrayList<Rule> rules, int sendCount) {
        return observable(post("deviceBatchControl", token, Boolean.class, "rules", rules, "sendCount", sendCount));
    }

    /** LinkedHashMap: the values the device keeps in the cloud under key. */
    public ApiObservable<LinkedHashMap<String, Object>> getCloudStorage(String token, String mac, String deviceType, String key) {
        // A TypeToken keeps the generic map type. Values come out as Gson maps them to Object.
        return observable(post("getCloudStorage", token, new TypeToken<LinkedHashMap<String, Object>>() {}.getType(),
                "mac", mac, "deviceType", deviceType, "key", key));
    }

    /** The progress comes over MQTT. */
    public ApiObservable<Boolean> deviceVersionUpdate(String token, String mac, String deviceType, String version) {
        return observable(post("deviceVersionUpdate", token, Boolean.class, "mac", mac, "deviceType", deviceType, "version", version));
    }

    /** Multipart with no file: the devices are asked to upload their logs. */
    public ApiObservable<Boolean> commandUploadDeviceLog(String token, ArrayList<Device> deviceList) {
        // The empty file list forces the multipart form, so deviceList travels in the json part
        // with no file parts.
        return observable(upload("commandUploadDeviceLog", token, new ArrayList<>(), Boolean.class, "deviceList", deviceList));
    }

    public ApiObservable<Boolean> updateDeviceMsg(String token, String deviceMac, String type) {
        return observable(post("updateDeviceMsg", token, Boolean.class, "deviceMac", deviceMac, "type", type));
    }

    public ApiObservable<Boolean> setScenePanel(String token, String areaId, int areaType, String mac, String deviceType, List<String> keys) {
        // keys is sent as a JSON array of strings. The cache is left untouched.
        return observable(post("setScenePanel", token, Boolean.class, "areaId", areaId, "areaType", areaType, "mac", mac,
                "deviceType", deviceType, "keys", keys));
    }

    /** List of Key. */
    public ApiObservable<List<Key>> getScenePanel(String token, int areaType, String areaId, String mac, String deviceType) {
        // Gson needs the TypeToken to build List<Key>. The answer is handed back without being
        // cached.
        return observable(post("getScenePanel", token, new TypeToken<List<Key>>() {}.getType(), "areaType", areaType, "areaId", areaId,
                "mac", mac, "deviceType", deviceType));
    }

    // ---------------------------------------------------------------- scenes and timers

    /** ArrayList of SceneDetailResponse. */
    public ApiObservable<ArrayList<Scene>> getScenes(String token) {
        return observable(loadScenes(token));
    }

    private Flowable<ArrayList<Scene>> loadScenes(String token) {
        // Each response is converted with toScene in answer order, and the list is stored as a
        // whole.
        return this.<ArrayList<SceneDetailResponse>>post("getScenes", token, new TypeToken<ArrayList<SceneDetailResponse>>() {}.getType())
                .map(responses -> {
                    ArrayList<Scene> scenes = new ArrayList<>();
                    for (SceneDetailResponse response : responses) {
                        scenes.add(response.toScene());
                    }
                    dm().saveSceneList(scenes);
                    return scenes;
                });
    }

    /** SceneDetailResponse. */
    public ApiObservable<Scene> getScene(String token, String sceneId) {
        // Goes through scene, so the scene the server answers with is cached before it is
        // returned.
        return observable(scene(post("getScene", token, SceneDetailResponse.class, "sceneId", sceneId)));
    }

    /** SceneDetailResponse. */
    public ApiObservable<Scene> configScene(String token, String sceneId, ArrayList<Rule> rules) {
        return observable(scene(post("configScene", token, SceneDetailResponse.class, "sceneId", sceneId, "rules", rules)));
    }

    /** SceneDetailResponse. */
    public ApiObservable<Scene> updSceneWithDevices(String token, String sceneId, String areaId, String name, String logo, ArrayList<Rule> rules) {
        return observable(scene(post("updSceneWithDevices", token, SceneDetailResponse.class, "sceneId", sceneId, "areaId", areaId,
                "name", name, "logo", logo, "rules", rules)));
    }

    /** SceneDetailResponse. */
    public ApiObservable<Scene> addSceneWithDevicesAndTimers(String token, String areaId, String name, String logo, ArrayList<Rule> rules,
                                                             ArrayList<Timer> timers) {
        return observable(scene(post("addSceneWithDevicesAndTimers", token, SceneDetailResponse.class, "areaId", areaId,
                "name", name, "logo", logo, "rules", rules, "timers", timers)));
    }

    /**
     * Shared by getScene, configScene, updSceneWithDevices and addSceneWithDevicesAndTimers. It
     * converts the one answer and stores it with saveScene.
     */
    private static Flowable<Scene> scene(Flowable<SceneDetailResponse> request) {
        return request.map(response -> {
            Scene scene = response.toScene();
            dm().saveScene(scene);
            return scene;
        });
    }

    public ApiObservable<String> deleteScene(String token, String sceneId) {
        // The local scene is removed by sceneId only after the server succeeds.
        return observable(this.<String>post("deleteScene", token, String.class, "sceneId", sceneId).map(code -> {
            dm().deleteScene(sceneId);
            return code;
        }));
    }

    public ApiObservable<Boolean> triggerScene(String token, String sceneId, int sendCount) {
        return observable(post("triggerScene", token, Boolean.class, "sceneId", sceneId, "sendCount", sendCount));
    }

    /** ArrayList of TimerResponse. */
    public ApiObservable<ArrayList<Timer>> getTimers(String token) {
        return observable(loadTimers(token));
    }

    private Flowable<ArrayList<Timer>> loadTimers(String token) {
        // Each TimerResponse becomes a Timer in answer order, and the list is stored as a whole.
        return this.<ArrayList<TimerResponse>>post("getTimers", token, new TypeToken<ArrayList<TimerResponse>>() {}.getType())
                .map(responses -> {
                    ArrayList<Timer> timers = new ArrayList<>();
                    for (TimerResponse response : responses) {
                        timers.add(response.toTimer());
                    }
                    dm().saveTimerList(timers);
                    return timers;
                });
    }

    /** TimerResponse. */
    public ApiObservable<Timer> getTimer(String token, String timerId, String deviceMacs) {
        // deviceMacs is sent as one string, as the caller formats it.
        return observable(timer(post("getTimer", token, TimerResponse.class, "timerId", timerId, "deviceMacs", deviceMacs)));
    }

    /** TimerResponse. */
    public ApiObservable<Timer> changeTimerStatus(String token, String timerId, int status) {
        return observable(timer(post("changeTimerStatus", token, TimerResponse.class, "timerId", timerId, "status", status)));
    }

    /**
     * Shared by getTimer and changeTimerStatus. It converts and stores the single answered timer.
     */
    private static Flowable<Timer> timer(Flowable<TimerResponse> request) {
        return request.map(response -> {
            Timer timer = response.toTimer();
            dm().saveTimer(timer);
            return timer;
        });
    }

    /** String: the timer's code; a timer without a time zone gets the phone's. */
    public ApiObservable<String> addOrUpdateTimer(String token, Timer timer) {
        // The caller's own Timer is changed at call time, before subscription. It keeps the
        // phone's time zone even if the request fails.
        if (TextUtils.isEmpty(timer.getTimeZone())) {
            timer.setTimeZone(Utils.getCurrentTimeZone());
        }
        return observable(this.<String>post("addOrUpdateTimer", token, String.class, "timer", timer).map(code -> {
            // The returned code is written into the same Timer object the caller passed, and that
            // object is stored. The caller's reference therefore sees the new code.
            timer.setTimerCode(code);
            dm().saveTimer(timer);
            return code;
        }));
    }

    public ApiObservable<String> deleteTimer(String token, String timerId) {
        // The local timer is removed by timerId only after the server succeeds.
        return observable(this.<String>post("deleteTimer", token, String.class, "timerId", timerId).map(code -> {
            dm().deleteTimer(timerId);
            return code;
        }));
    }

    // ---------------------------------------------------------------- Amazon skill

    public ApiObservable<Boolean> disableAmazonSkill(String token, String skillType) {
        return observable(post("disableAmazonSkill", token, Boolean.class, "skillType", skillType));
    }

    /** Amazon. */
    public ApiObservable<Amazon> bindAmazon(String token, String skillType, String authCode, String redirectUri) {
        // authCode and redirectUri are passed through as the caller got them. The Amazon answer is
        // not cached.
        return observable(post("bindAmazon", token, Amazon.class, "skillType", skillType, "authCode", authCode, "redirectUri", redirectUri));
    }

    /** Amazon. */
    public ApiObservable<Amazon> getAmazonSkillStatus(String token, String skillType) {
        return observable(post("getAmazonSkillStatus", token, Amazon.class, "skillType", skillType));
    }

    /** String: the address that starts account linking. */
    public ApiObservable<String> getAmazonSkillCode(String skillType, String clientId, String redirectUri) {
        // Sent without a token, so it can be called before sign-in.
        return observable(post("getAmazonSkillCode", null, String.class, "skillType", skillType, "clientId", clientId, "redirectUri", redirectUri));
    }

    // ---------------------------------------------------------------- feedback, messages, staff

    public ApiObservable<Boolean> userFeedback(String token, String content) {
        return observable(post("userFeedback", token, Boolean.class, "content", content));
    }

    /** Multipart: the pictures of imgList (file paths). String: the feedback id. */
    public ApiObservable<String> addFeedback(String token, Context context, String title, String content, String email, List<String> imgList) {
        // files runs when addFeedback is called, and the paths are not checked. A missing file
        // fails only when the body is written during the request.
        return observable(upload("addFeedback", token, files(imgList), String.class, "title", title, "content", content, "email", email));
    }

    /** Multipart like addFeedback. */
    public ApiObservable<String> addFeedbackUnlogin(String email, String account, String title, String content, List<String> imgList) {
        // Sent without a token. The email and account identify the sender in the body instead.
        return observable(upload("addFeedbackUnlogin", null, files(imgList), String.class,
                "email", email, "account", account, "title", title, "content", content));
    }

    /**
     * A null list gives an empty one, so the feedback still goes as multipart with only the json
     * part.
     */
    private static List<File> files(List<String> paths) {
        List<File> files = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                files.add(new File(path));
            }
        }
        return files;
    }

    /** String: the address of the thread's page. */
    public ApiObservable<String> getFeedbackUrl(String token, String lan, String feedbackId) {
        return observable(post("getFeedbackUrl", token, String.class, "lan", lan, "feedbackId", feedbackId));
    }

    public ApiObservable<Boolean> addFeedbackRecord(String token, String feedbackId, String content, List<String> attachment) {
        // attachment is sent as a JSON array of strings inside the body. Nothing is uploaded as a
        // file part here.
        return observable(post("addFeedbackRecord", token, Boolean.class, "feedbackId", feedbackId, "content", content, "attachment", attachment));
    }

    /** FeedBackInfo. */
    public ApiObservable<FeedBackInfo> getFeedbackInfo(String token, String feedbackId) {
        return observable(post("getFeedbackInfo", token, FeedBackInfo.class, "feedbackId", feedbackId));
    }

    /** List of FeedBack. */
    public ApiObservable<List<FeedBack>> getFeedbackList(String token) {
        // The TypeToken lets Gson build List<FeedBack>. Like the message and staff calls below,
        // the answer is not cached.
        return observable(post("getFeedbackList", token, new TypeToken<List<FeedBack>>() {}.getType()));
    }

    public ApiObservable<Boolean> closeFeedback(String token, String feedbackId) {
        return observable(post("closeFeedback", token, Boolean.class, "feedbackId", feedbackId));
    }

    /** MsgState. */
    public ApiObservable<MsgState> hasNewFeedBackReply(String token) {
        return observable(post("hasNewFeedBackReply", token, MsgState.class));
    }

    /** List of MsgData. */
    public ApiObservable<List<MsgData>> getUserMsgs(String token) {
        return observable(post("getUserMsgs", token, new TypeToken<List<MsgData>>() {}.getType()));
    }

    public ApiObservable<Boolean> setReaded(String token, String msgId) {
        return observable(post("setReaded", token, Boolean.class, "msgId", msgId));
    }

    /**
     * Takes subscribeId first and the token second. The token goes in the header and subscribeId
     * in the body.
     */
    public ApiObservable<Boolean> subscribe(String subscribeId, String token) {
        return observable(post("subscribe", token, Boolean.class, "subscribeId", subscribeId));
    }

    /** String: what the user is subscribed to. */
    public ApiObservable<String> getSubscription(String token) {
        return observable(post("getSubscription", token, String.class));
    }

    /** StaffCode. */
    public ApiObservable<StaffCode> generateCode(String token) {
        return observable(post("generateCode", token, StaffCode.class));
    }

    /** Staff: who holds the code. */
    public ApiObservable<Staff> checkCode(String code, String token) {
        // The code goes in the body and the token in the header, despite the argument order.
        return observable(post("checkCode", token, Staff.class, "code", code));
    }

    public ApiObservable<Boolean> closeCasesByUser(String staffId, String token) {
        // staffId is the only body key. The staff calls leave the local cache untouched.
        return observable(post("closeCasesByUser", token, Boolean.class, "staffId", staffId));
    }

    public ApiObservable<Boolean> hideCasesByUser(String staffId, String token) {
        return observable(post("hideCasesByUser", token, Boolean.class, "staffId", staffId));
    }

    /** List of StaffCase. */
    public ApiObservable<List<StaffCase>> getAllCasesByUser(String token) {
        // The TypeToken keeps the element type. The list is handed back exactly as answer maps it.
        return observable(post("getAllCasesByUser", token, new TypeToken<List<StaffCase>>() {}.getType()));
    }
}
