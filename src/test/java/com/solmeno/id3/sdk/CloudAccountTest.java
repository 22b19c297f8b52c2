/*
 * Tests the account calls of ID3Sdk against the cloud server that CloudTestBase runs. As used
 * here, await yields a call's answer and failure yields the error of a call expected to fail. Each
 * test then checks the answer against the SDK's own state, the server's records under cloud.state,
 * or the callbacks gathered by listen.
 */
package com.solmeno.id3.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.testing.CloudTestBase;

import org.junit.Test;

import java.util.List;

import cloud.CloudStandIn;

/** Accounts through ID3Sdk against the cloud stand-in: sign-up, sign-in, tokens, resets, failures. */
public class CloudAccountTest extends CloudTestBase {

    @Test
    public void signUpRefusesAnAccountTwice() throws Exception {
        // The account check is false before sign-up and true after. A second sign-up with another
        // password then fails with an error code.
        assertFalse(await(sdk.doRequestAccountExist("ann@example.com")));
        assertTrue(await(sdk.doRequestRegist("ann@example.com", "pw1")));
        assertTrue(await(sdk.doRequestAccountExist("ann@example.com")));
        assertEquals("20107", failure(sdk.doRequestRegist("ann@example.com", "pw2")).getCode());
    }

    @Test
    public void signInSavesUserTokensAndLoginAndConnectsMqtt() throws Exception {
        User user = signUpAndIn("ann@example.com", "pw1");

        assertEquals("ann@example.com", user.getUserName());
        assertEquals(user, sdk.getCurUser());
        assertTrue(sdk.isLoginedIn());
        // The token the SDK saved is the one the server maps to this user's code.
        assertEquals(user.getUserCode(), cloud.state.userOf(sdk.getAccessToken()));
        assertEquals(sdk.getAccessToken(), user.getAccessToken());
        assertArrayEquals(new String[]{"ann@example.com", "pw1"}, sdk.getLoginInfo());
        // MQTT connects after sign-in returns, so the test waits for it instead of asserting at
        // once.
        idleUntil(sdk::isMqttConnected);
        // A wrong password for the now existing account fails with its own error code.
        assertEquals("20106", failure(sdk.doRequestLogin("ann@example.com", "wrong")).getCode());
    }

    @Test
    public void theTokenCheckKeepsTheUserAndARejectedTokenAsksForSignIn() throws Exception {
        User user = signUpAndIn("ann@example.com", "pw1");
        // listen records each SDK callback as its name and bracketed arguments. "didNeedReLogin[]"
        // is the re-login callback with no arguments.
        List<String> calls = listen();

        assertEquals(user.getUserCode(), await(sdk.doRequestCheckToken()).getUserCode());
        assertFalse(calls.contains("didNeedReLogin[]"));

        // With a token life of 0, the same token that just passed is rejected with 401. The
        // re-login callback may come after the failure, hence the wait that follows.
        cloud.state.tokenLifeMillis = 0;
        assertEquals("401", failure(sdk.doRequestCheckToken()).getCode());
        idleUntil(() -> calls.contains("didNeedReLogin[]"));
    }

    @Test
    public void withTheServerDownACallFailsWithHttpConnectionException() throws Exception {
        // The server is stopped so that the call cannot connect. finally starts a new server and
        // stores it in cloud, even when the assertion fails.
        cloud.stop();
        try {
            assertEquals("Http connection exception", failure(sdk.doRequestAccountExist("ann@example.com")).getMessage());
        } finally {
            cloud = CloudStandIn.start();
        }
    }

    @Test
    public void smsCodesResetThePasswordOfAPhoneAccount() throws Exception {
        String phone = "+4915100000001";
        await(sdk.doRequestRegist(phone, "pw1"));
        await(sdk.doRequestSendSms(phone));
        assertEquals("20106", failure(sdk.doRequestCheckSms(phone, "wrong")).getCode());
        // The right code is the one the server recorded under "sms:" plus the number. The test
        // reads it again after each send.
        assertTrue(await(sdk.doRequestCheckSms(phone, cloud.state.sentCodes.get("sms:" + phone))));

        await(sdk.doRequestSendSms(phone));
        assertFalse(await(sdk.doRequestCheckSmsResetPwd(phone, cloud.state.sentCodes.get("sms:" + phone))).isEmpty());
        await(sdk.doRequestUpdatePwdUnLoginByPhone(phone, "pw2", "pw2"));
        await(sdk.doRequestSendSms(phone));
        await(sdk.changePwdByToken(phone, cloud.state.sentCodes.get("sms:" + phone), "pw3"));
        assertEquals(phone, await(sdk.doRequestLogin(phone, "pw3")).getUserName());
        // After the reset through changePwdByToken, sign-in works with pw3. A further update
        // without an SMS check before it is refused.
        assertEquals("20106", failure(sdk.doRequestUpdatePwdUnLoginByPhone(phone, "pw4", "pw4")).getCode());
    }

    @Test
    public void emailResetKnowsOnlyExistingAccounts() throws Exception {
        // An email reset fails for an unknown account and goes through once the account exists.
        // The code stored under "reset:" plus the account is then exchanged for the account and a
        // reset token.
        assertEquals("20105", failure(sdk.doRequestApplyRestPwdByEmail("nobody@example.com")).getCode());
        await(sdk.doRequestRegist("ann@example.com", "pw1"));
        await(sdk.doRequestApplyRestPwdByEmail("ann@example.com"));
        String data = JSONUtils.toJson(await(sdk.doResetPwdCheckCode("ann@example.com", cloud.state.sentCodes.get("reset:ann@example.com"))));
        // The JSON is passed as the assertion message, so a failed match shows what came back.
        assertTrue(data, data.matches("\\{\"account\":\"ann@example.com\",\"resetToken\":\".+\"}"));
    }
}
