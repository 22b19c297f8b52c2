/*
 * Tests the ID3Sdk calls for config transfer, staff cases, skill linking, feedback threads,
 * sharing and scene panels. Setup signs up two accounts and keeps the first one's user code. The
 * second account signs up last, so each test starts signed in as that account. signInAs switches
 * accounts by logging in with the shared password. field reads one key of an answer through its
 * JSON form, so tests can check fields the data classes don't expose.
 */
package com.solmeno.id3.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.MsgData;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Scope;
import com.solmeno.id3.sdk.service.ApiException;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.testing.CloudTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK calls no screen uses, through ID3Sdk against the cloud stand-in, each group between two
 * accounts where it takes two: config transfer, staff cases, Amazon skill, feedback threads,
 * sharing with its messages and authorisations, scene panels.
 */
public class CloudServicesTest extends CloudTestBase {
    private static final String ANN = "ann@example.com", BOB = "bob@example.com", PW = "pw1";
    private String bobCode;

    @Before
    public void twoAccounts() throws ApiException {
        // Signed up first, so the following sign-up leaves the other account signed in.
        bobCode = signUpAndIn(BOB, PW).getUserCode();
        signUpAndIn(ANN, PW);
    }

    private void signInAs(String account) throws ApiException {
        await(sdk.doRequestLogin(account, PW));
    }

    /** A field of the answer as the SDK's data class holds it. */
    private static Object field(Object answer, String name) throws Exception {
        // A key missing from the answer makes JSONObject.get throw, which fails the test.
        return new JSONObject(JSONUtils.toJson(answer)).get(name);
    }

    private Home annsHome() throws ApiException {
        // Areas are reloaded first so the home list is current.
        await(sdk.getAreasWithDevices());
        return sdk.getHomeList().get(0);
    }

    @Test
    public void aConfigTransferMovesTheHomesToTheAccountThatTookTheCode() throws Exception {
        // The signed-in account asks for a code addressed to the other account's user code, with a
        // scope of homes.
        String code = await(sdk.getConfigTransferCode(bobCode, JSONUtils.fromJson("{\"home\":true}", Scope.class)));
        signInAs(BOB);
        // The receiving account reads who sent the code, starts the transfer and authorises it.
        // The sender then sees who took the code and confirms.
        assertEquals(ANN, field(await(sdk.getTransferCodeInfo(code)), "srcAccount"));
        await(sdk.startTransfer(code));
        await(sdk.doauthorize(code));

        signInAs(ANN);
        assertEquals(BOB, await(sdk.getDestUserInTransfer(code)));
        await(sdk.confirmTransfer(code));
        assertEquals("done", await(sdk.getTransferResult(code)));
        await(sdk.getAreasWithDevices());
        // After the transfer the sender has no homes left. The receiver has two: its own and the
        // one moved.
        assertTrue(sdk.getHomeList().isEmpty());
        signInAs(BOB);
        await(sdk.getAreasWithDevices());
        assertEquals(2, sdk.getHomeList().size());
    }

    @Test
    public void aStaffCodeOpensACaseTheUserClosesAndHides() throws Exception {
        // The signed-in account generates a code. The other account checks it and is named as the
        // case's staff, and checking the same code a second time fails.
        String code = (String) field(await(sdk.generateCode()), "code");
        signInAs(BOB);
        assertEquals(BOB, await(sdk.doCheckCode(code)).getStaffName());
        assertEquals("20106", failure(sdk.doCheckCode(code)).getCode());

        signInAs(ANN);
        assertEquals(BOB, field(await(sdk.getAllCasesByUser()).get(0), "staffName"));
        await(sdk.closeCasesByUser(bobCode));
        // Closing sets the case status to 1, and hiding drops the case from the user's list.
        assertEquals(1, field(await(sdk.getAllCasesByUser()).get(0), "status"));
        await(sdk.hideCasesByUser(bobCode));
        assertTrue(await(sdk.getAllCasesByUser()).isEmpty());
    }

    @Test
    public void theAmazonSkillLinksWithTheCodeItsAddressCarries() throws Exception {
        String redirect = "https://skill.example/cb";
        // The answer is an address whose "code" query parameter is what linking accepts. A made-up
        // code is refused first.
        String address = await(sdk.doRequestGetAmazonSkillCode("smartHome", "client1", redirect));
        assertEquals("20106", failure(sdk.doRequestBindAmazon("smartHome", "000000x", redirect)).getCode());
        assertEquals("LINKED", await(sdk.doRequestBindAmazon("smartHome", Uri.parse(address).getQueryParameter("code"), redirect)).getLinkStatus());
        assertEquals("LINKED", await(sdk.doRequestGetAmazonSkillStatus("smartHome")).getLinkStatus());
        await(sdk.doRequestDisableAmazonSkill("smartHome"));
        // Disabling the skill sets the status back to NOT_LINKED.
        assertEquals("NOT_LINKED", await(sdk.doRequestGetAmazonSkillStatus("smartHome")).getLinkStatus());
    }

    @Test
    public void aFeedbackThreadTakesRepliesUntilItIsClosed() throws Exception {
        File image = File.createTempFile("shot", ".jpg");
        // Three bytes are enough to show that the attachment is uploaded with the thread.
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        String id = await(sdk.addFeedback("Motor", "It stops", ANN, List.of(image.getPath())));
        assertEquals("Motor", field(await(sdk.getFeedbackList()).get(0), "title"));
        // The server holds a file whose name starts with "feedback-" and the thread id.
        assertTrue(cloud.state.files.keySet().stream().anyMatch(name -> name.startsWith("feedback-" + id)));

        signInAs(BOB);
        await(sdk.addFeedbackRecord(id, "Try it again", null));
        signInAs(ANN);
        // A reply from the other account sets hasNew. Reading the thread, which now has two
        // records, clears it.
        assertEquals(true, field(await(sdk.hasNewFeedBackReply()), "hasNew"));
        assertEquals(2, ((org.json.JSONArray) field(await(sdk.getFeedbackInfo(id)), "records")).length());
        assertEquals(false, field(await(sdk.hasNewFeedBackReply()), "hasNew"));
        await(sdk.closeFeedback(id));
        // Once the thread is closed, further records are refused with an error code.
        assertEquals("20100", failure(sdk.addFeedbackRecord(id, "Still there", null)).getCode());
    }

    @Test
    public void sharingAHomeAuthorisesTheOtherAccountAndSendsItAMessage() throws Exception {
        Home home = annsHome();
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), "5CCF7F000001", "22000000");
        await(sdk.doRequestDeviceListWithChild());
        Device device = sdk.getDevice("5CCF7F000001");
        // The home is shared by login name and the device by user code, as the two calls take
        // them.
        await(sdk.doRequestShareHomeAuthority(BOB, new ArrayList<>(List.of(home))));
        await(sdk.doRequestShareDeviceAuthority(bobCode, new ArrayList<>(List.of(device))));
        assertEquals(BOB, await(sdk.doRequestGetHomeAuthorized(home.getCode())).get(0).getLoginName());
        assertEquals(BOB, await(sdk.doRequestGetDeviceAuthorized(device.getMac(), device.getDeviceType())).get(0).getLoginName());

        signInAs(BOB);
        await(sdk.getAreasWithDevices());
        // The receiving account sees the home marked as shared, and a message whose read status is
        // 0 until setReaded makes it 1.
        assertEquals(1, sdk.getHome(home.getCode()).getIsShared());
        MsgData message = await(sdk.getUserMsgs()).get(0);
        assertEquals(0, (int) message.getReadStatus());
        await(sdk.setReaded(message.getMsgCode()));
        assertEquals(1, (int) await(sdk.getUserMsgs()).get(0).getReadStatus());

        signInAs(ANN);
        // Cancelling with the home removes the other account from that home's authorised list.
        await(sdk.doRequestCancelRoomAuthority(BOB, new ArrayList<>(List.of(home))));
        assertTrue(await(sdk.doRequestGetHomeAuthorized(home.getCode())).isEmpty());
    }

    @Test
    public void aScenePanelKeepsItsKeys() throws Exception {
        Home home = annsHome();
        Room room = await(sdk.doRequestAddRoom(home.getCode(), "Hall", null));
        cloud.state.addProvisionedDevice(sdk.getAccessToken(), "5CCF7F000003", "22000007");
        // Two keys are stored for the panel. The second one, S2, comes back as getKey_2 of the
        // first entry.
        await(sdk.doRequestSetRoomScenePanel(room.getCode(), "5CCF7F000003", "22000007", List.of("S1", "S2")));
        assertEquals("S2", await(sdk.doRequestgetRoomScenePanel(room.getCode(), "5CCF7F000003", "22000007")).get(0).getKey_2());
    }
}
