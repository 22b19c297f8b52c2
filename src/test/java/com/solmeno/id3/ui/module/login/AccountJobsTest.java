/*
 * Runs the account screens that come before the main screen against the cloud from CloudTestBase,
 * driving them through AppHost and checking results on screen and in the SDK session. Most tests
 * start from signedOut, which signs up and in through the SDK, signs out while the login stays
 * stored, and launches the app to sign-in. The shared helpers shows and opened, also imported by
 * other screen tests, search the current window's texts or click a row and return the browser
 * intent it caused.
 */
package com.solmeno.id3.ui.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solmeno.id3.testing.AppHost;
import com.solmeno.id3.testing.CloudTestBase;
import com.solmeno.id3.ui.module.home.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cloud.CloudStandIn;

/** The account jobs before the main screen: start routing, sign in, sign up, forgot password. */
public class AccountJobsTest extends CloudTestBase {

    @Test
    public void startOpensTheMainScreenForAValidStoredLoginAndSignInForARejectedOne() throws Exception {
        // The launch reaches the main screen because the cloud accepts the login that signUpAndIn
        // stored.
        signUpAndIn("start@example.com", "secret12");
        AppHost.launch().waitFor(MainActivity.class);

        // the stored token means nothing to a cloud that has forgotten the account
        cloud.stop();
        cloud = CloudStandIn.start();
        // This is the same launch as before and only the cloud changed, so the different screen
        // comes from the stored token being refused.
        AppHost.launch().waitFor(SignInActivity.class);
    }

    @Test
    public void signInStartsFromTheStoredLogin() throws Exception {
        AppHost host = signedOut("stored@example.com", "secret12");
        // signedOut logged out through the SDK, yet both fields are filled, so sign-out keeps the
        // stored e-mail and password.
        assertEquals(List.of("stored@example.com", "secret12"), host.fields());
        host.click("Sign in");
        host.waitFor(MainActivity.class);
        assertEquals("stored@example.com", sdk.getCurUser().getEmail());
    }

    @Test
    public void signUpHandsTheNewAccountBackToSignIn() throws Exception {
        AppHost host = signedOut("taken@example.com", "secret12");
        // The first address is the signedOut account's, so the server refuses it with a dialog
        // before the form moves on.
        host.click("No account yet? Sign up");
        host.waitFor(SignUpActivity.class);
        host.type(0, "taken@example.com");
        host.click("Next");
        host.stepUntil(() -> AppHost.dialogTexts().contains("An account with this e-mail address already exists."));
        // The spaces around the address are deliberate; the final field check expects the trimmed
        // address.
        host.type(0, " new@example.com ");
        host.click("Next");
        host.stepUntil(() -> host.fields().size() == 2);   // the two password fields
        host.type(0, "secret34");
        host.type(1, "secret34");
        host.click("Next");
        host.stepUntil(() -> shows(host, "Your account has been created."));
        // After the confirmation, going back lands on sign-in, whose fields now hold the new
        // account and its password.
        host.click("Next");
        host.back();
        assertEquals(List.of("new@example.com", "secret34"), host.fields());
        host.click("Sign in");
        host.waitFor(MainActivity.class);
        assertEquals("new@example.com", sdk.getCurUser().getEmail());
    }

    @Test
    public void signUpOpensThePolicyPages() throws Exception {
        AppHost host = AppHost.launch();
        host.waitFor(SignInActivity.class);
        host.click("No account yet? Sign up");
        host.waitFor(SignUpActivity.class);
        // Only the URL paths are checked; opened has already skipped any non-VIEW starts before
        // the browser intent.
        assertTrue(opened(host, "Privacy policy").getData().toString().contains("/policy/privacyPolicy"));
        assertTrue(opened(host, "Terms of use").getData().toString().contains("/policy/termsOfUse"));
    }

    @Test
    public void forgotPasswordSendsTheResetMailAndClearsThePassword() throws Exception {
        AppHost host = signedOut("forgot@example.com", "secret12");
        host.click("Forgot password?");
        host.waitFor(ForgotPasswordActivity.class);
        // An unknown address is refused with a dialog, and the wait ends only when that message
        // appears.
        host.type(0, "nobody@example.com");
        host.click("Send");
        host.stepUntil(() -> AppHost.dialogTexts().contains("There is no account with this e-mail address."));
        // The trailing space checks trimming again, since the sent code is then looked up under
        // the trimmed address.
        host.type(0, "forgot@example.com ");
        host.click("Send");
        host.stepUntil(() -> shows(host, "Done"));
        assertTrue(cloud.state.sentCodes.containsKey("reset:forgot@example.com"));
        host.click("Done");
        host.back();
        // After a reset request the sign-in form keeps the e-mail but its password is emptied.
        assertEquals(List.of("forgot@example.com", ""), host.fields());
    }

    @Test
    public void theSignInFormNamesEachMistakeAndTheServersRefusal() throws Exception {
        AppHost host = signedOut("form@example.com", "secret12");
        // Each row holds an e-mail, a password and the dialog text expected; the last row is a
        // well-formed login with a password the account does not have.
        String[][] cases = {
                {"", "secret12", "Please enter your e-mail address."},
                {"form@example.com", "", "Please enter your password."},
                {"form.example.com", "secret12", "Please enter a valid e-mail address."},
                {"form@example.com", "wrong123", "Wrong password"}};
        for (String[] form : cases) {
            host.type(0, form[0]);
            host.type(1, form[1]);
            host.click("Sign in");
            host.stepUntil(() -> AppHost.dialogTexts().contains(form[2]));
            // Dismissing each dialog leaves the next row to start with no dialog open.
            host.clickInDialog("OK");
        }
        // a password with edge spaces asks first; "No" sends nothing
        host.type(1, " secret12");
        host.click("Sign in");
        // There is no stepping before this check, so the question must already show when the click
        // returns.
        assertTrue(AppHost.dialogTexts().contains("The password starts or ends with a space. Use it anyway?"));
        host.clickInDialog("No");
        // The session stays signed out: signedOut left it so, and "No" must not start a login.
        assertFalse(sdk.isLoginedIn());
    }

    /** A signed-up account that signed in once and out again: the app starts on sign-in. */
    private AppHost signedOut(String account, String password) throws Exception {
        signUpAndIn(account, password);
        // Signing out through the SDK rather than the screens makes the next launch start cold on
        // the sign-in screen.
        await(sdk.doRequestLogout(null));
        AppHost host = AppHost.launch();
        host.waitFor(SignInActivity.class);
        return host;
    }

    public static boolean shows(AppHost host, String text) {
        // Matches whole text values only, among all texts under the current screen's decor view.
        return AppHost.texts(host.current().getWindow().getDecorView()).contains(text);
    }

    /** Clicks the text and waits for the page the app hands to the browser. */
    public static Intent opened(AppHost host, String text) {
        host.clickRow(text);
        // A one-element array lets the lambda hand the intent it found back out of the wait.
        Intent[] view = new Intent[1];
        // past what the screens started before (a permission request)
        idleUntil(() -> (view[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(view[0].getAction()));
        // Each poll takes one started activity off the queue, so skipped starts are gone and later
        // callers see only what starts after this intent.
        return view[0];
    }
}
