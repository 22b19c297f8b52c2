/*
 * Launches the app through AppHost and checks its first navigation: a new install shows
 * WelcomeActivity and then reaches SignInActivity with visible text, and an account registered
 * beforehand can be signed in through the screens, ending on MainActivity.
 */
package com.solmeno.id3.ui;

import static org.junit.Assert.assertTrue;

import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;
import com.solmeno.id3.ui.module.home.MainActivity;
import com.solmeno.id3.ui.module.login.SignInActivity;
import com.solmeno.id3.ui.module.login.WelcomeActivity;

import org.junit.Test;

/** The program's start: the launcher's welcome screen routes a new install to sign-in. */
public class AppStartTest extends CloudTestBase {

    @Test
    public void theLauncherReachesTheSignInScreen() throws Exception {
        AppHost host = AppHost.launch();
        assertTrue(host.current() instanceof WelcomeActivity);
        SignInActivity signIn = host.waitFor(SignInActivity.class);
        assertTrue(AppHost.texts(signIn.getWindow().getDecorView()).size() > 0);
    }

    @Test
    public void signingInThroughTheScreenOpensTheMainScreen() throws Exception {
        // Only the registration goes through the SDK; the sign-in itself goes through the screens.
        await(sdk.doRequestRegist("start@example.com", "secret12"));
        AppHost host = AppHost.signIn("start@example.com", "secret12");
        assertTrue(host.current() instanceof MainActivity);
    }
}
