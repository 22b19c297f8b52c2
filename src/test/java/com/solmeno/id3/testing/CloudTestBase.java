package com.solmeno.id3.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solmeno.id3.sdk.ID3Sdk;
import com.solmeno.id3.sdk.SDKListener;
import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.service.ApiObservable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import cloud.CloudStandIn;

/**
 * The common steps of the tests that run the app's SDK against the cloud stand-in: the stand-in
 * starts fresh before each test (the application has already called ID3Sdk.init) and stops after
 * it; await runs a call and waits, turning the main looper, for its callback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudTestBase {
    protected final ID3Sdk sdk = ID3Sdk.getInstance();
    protected CloudStandIn cloud;

    @Before
    public void startCloud() throws Exception {
        TestKeyStore.install();
        // each test is a fresh start of the app: no click of an earlier test counts as a double click
        java.lang.reflect.Field lastClick = unnamed.KeyboardUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        cloud = CloudStandIn.start();
    }

    @After
    public void stopCloud() {
        // the MQTT link and the cache go first, as at the end of the app's process
        sdk.destroy();
        cloud.stop();
    }

    /** Subscribes and waits for the call's callback: its value, or its ApiException thrown. */
    public static <T> T await(ApiObservable<T> call) throws ApiException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        call.success(value -> result.set(new Object[]{value})).error(e -> result.set(new Object[]{null, e})).subscribe();
        idleUntil(() -> result.get() != null);
        if (result.get().length == 2) {
            throw (ApiException) result.get()[1];
        }
        @SuppressWarnings("unchecked") T value = (T) result.get()[0];
        return value;
    }

    /** Runs a call that must fail: its ApiException. */
    public static ApiException failure(ApiObservable<?> call) {
        try {
            await(call);
        } catch (ApiException e) {
            return e;
        }
        throw new AssertionError("the call succeeded");
    }

    /** Turns the main looper until the condition holds (30 s at most: the build host is shared). */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sets an SDKListener that records each callback as its name and arguments, e.g. "didNeedReLogin[]". */
    protected List<String> listen() {
        List<String> calls = new CopyOnWriteArrayList<>();
        sdk.setSDKListener((SDKListener) Proxy.newProxyInstance(SDKListener.class.getClassLoader(), new Class<?>[]{SDKListener.class},
                (proxy, method, args) -> calls.add(method.getName() + Arrays.toString(args == null ? new Object[0] : args)) ? null : null));
        return calls;
    }

    /** Signs up a new account and signs in with it. */
    protected User signUpAndIn(String account, String password) throws ApiException {
        await(sdk.doRequestRegist(account, password));
        return await(sdk.doRequestLogin(account, password));
    }
}
