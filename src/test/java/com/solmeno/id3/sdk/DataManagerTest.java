/*
 * Robolectric tests of the DataManager singleton's local rules: caches kept apart per user, the
 * saved sign-in, the token's lifetime, and the local sign-out. Each test works on the same shared
 * instance and the app context's preferences. setUp installs TestKeyStore before each test, and
 * tearDown empties the cache and the current user after it, so no state carries over from one test
 * to the next.
 */
package com.solmeno.id3.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.testing.TestKeyStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local rules the SDK rests on: one cache per user, the saved sign-in, the token's lifetime. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    /**
     * One instance for every test in the class, which is why tearDown has to reset it.
     */
    private final DataManager dataManager = DataManager.getInstance();
    private Context context;

    @Before
    public void setUp() {
        // Installed before any DataManager call, so the key store is in place when a test first
        // touches saved data.
        TestKeyStore.install();
        context = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() {
        // Drops the in-memory cache first, then the user, so the next test starts with neither.
        dataManager.destroy();
        dataManager.setCurUser(null);
    }

    private static User user(String code) {
        User user = new User();
        user.setUserCode(code);
        user.setUserName(code + "@example.com");
        return user;
    }

    @Test
    public void eachUserSeesOnlyTheHomesCachedUnderThem() {
        dataManager.setCurUser(user("U1"));
        Home home = new Home();
        home.setCode("H1");
        home.setName("Flat");
        dataManager.saveHome(home);
        // destroy drops the in-memory list, so the getAllCache calls that follow must reload it
        // from what was stored under the current user; "Flat" can come back for U1 only from that
        // store.
        dataManager.destroy();

        dataManager.setCurUser(user("U2"));
        dataManager.getAllCache();
        assertTrue(dataManager.getHomeList().isEmpty());
        dataManager.destroy();

        dataManager.setCurUser(user("U1"));
        dataManager.getAllCache();
        assertEquals("Flat", dataManager.getHome("H1").getName());
    }

    @Test
    public void cacheWithNoUserSavedUsesTheSharedStore() {
        // With no current user, getAllCache still loads, from a store not tied to any user code,
        // and finds nothing there.
        dataManager.setCurUser(null);
        dataManager.getAllCache();
        assertTrue(dataManager.getHomeList().isEmpty());
    }

    @Test
    public void savedPasswordIsKeptEncryptedAndReadBack() {
        dataManager.saveLoginInfo("ann@example.com", "s3cret");

        assertArrayEquals(new String[]{"ann@example.com", "s3cret"}, dataManager.getLoginInfo());
        // The plain preference under "loginPassword" reads "null", not the password, yet
        // getLoginInfo above still returned "s3cret".
        assertEquals("null", PreferenceManager.getDefaultSharedPreferences(context).getString("loginPassword", null));

        dataManager.clearLoginInfo();
        // Once cleared, both the account and the password come back as null.
        assertArrayEquals(new String[]{null, null}, dataManager.getLoginInfo());
    }

    @Test
    public void tokenCountsAsValidFromItsFirstSaveForSevenDaysLessFiveMinutes() {
        // A token never saved through saveTokenTime does not count as valid.
        assertFalse(dataManager.isTokenValid("T1"));
        dataManager.saveTokenTime("T1");
        assertTrue(dataManager.isTokenValid("T1"));

        // 604800000 ms is seven days and 300000 ms is five minutes, so limit is 604500000 ms.
        long limit = 604800000L - 300000L;
        // The first save time is written straight into "tokentimer" under the token: one minute
        // inside the limit is still valid, and one minute past it (next write) is not.
        context.getSharedPreferences("tokentimer", Context.MODE_PRIVATE).edit()
                .putLong("T1", System.currentTimeMillis() - limit + 60000).apply();
        assertTrue(dataManager.isTokenValid("T1"));
        context.getSharedPreferences("tokentimer", Context.MODE_PRIVATE).edit()
                .putLong("T1", System.currentTimeMillis() - limit - 60000).apply();
        assertFalse(dataManager.isTokenValid("T1"));

        // Saving a second token makes the first one invalid even though its time is unchanged, so
        // only the last saved token counts.
        dataManager.saveTokenTime("T2");
        assertFalse(dataManager.isTokenValid("T1"));
        assertTrue(dataManager.isTokenValid("T2"));
    }

    @Test
    public void logoutLeavesNoUserNorTokenBeforeTheServerAnswers() {
        dataManager.setCurUser(user("U1"));
        dataManager.saveToken("A1", "R1");

        // The assertions run right after the call, so the user and the token are cleared locally
        // without waiting for the server's reply.
        Api.getInstance().logout("ann@example.com", "A1");

        assertFalse(dataManager.isLoginedIn());
        assertNull(dataManager.getCurUser());
        assertNull(dataManager.getUser());
    }
}
