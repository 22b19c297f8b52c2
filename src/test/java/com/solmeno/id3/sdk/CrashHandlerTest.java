package com.solmeno.id3.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crash report the home screen offers to send: left by a crash, gone once taken. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionLeavesCrashDataUntilItIsApplied() throws InterruptedException {
        ID3Sdk sdk = ID3Sdk.getInstance();
        assertFalse(sdk.hasCrashData());

        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        thread.join();

        assertTrue(sdk.hasCrashData());
        sdk.applyCrashData();
        assertFalse(sdk.hasCrashData());
    }
}
