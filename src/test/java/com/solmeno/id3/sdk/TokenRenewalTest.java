/*
 * After sign-in, the saved first-use time of the access token is pushed back a full seven days.
 * The token check must then swap it for a new token that the server maps to the same user.
 */
package com.solmeno.id3.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.testing.CloudTestBase;

import org.junit.Test;

/** The token check renews a token the phone holds past its lifetime before it signs in again. */
public class TokenRenewalTest extends CloudTestBase {

    @Test
    public void tokenCheckRenewsATokenPastItsLifetime() throws Exception {
        User user = signUpAndIn("ann@example.com", "pw1");
        String oldToken = sdk.getAccessToken();
        Context context = ApplicationProvider.getApplicationContext();
        // Seven days is past the seven-days-less-five-minutes limit that DataManager uses, so the
        // phone now treats the old token as expired.
        context.getSharedPreferences("tokentimer", Context.MODE_PRIVATE).edit()
                .putLong(oldToken, System.currentTimeMillis() - 604800000L).apply();

        assertEquals(user.getUserCode(), await(sdk.doRequestCheckToken()).getUserCode());

        // The check replaced the token: the server no longer knows the old one and maps the new
        // one to the same user.
        assertNotEquals(oldToken, sdk.getAccessToken());
        assertNull(cloud.state.userOf(oldToken));
        assertEquals(user.getUserCode(), cloud.state.userOf(sdk.getAccessToken()));
        assertEquals(true, sdk.isTokenValid());
    }
}
