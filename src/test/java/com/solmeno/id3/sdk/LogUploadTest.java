/*
 * Signs in, writes a marker line through Logger, asks the SDK to upload its log, then looks for
 * that line in the server's stored files.
 */
package com.solmeno.id3.sdk;

import static org.junit.Assert.assertTrue;

import com.orhanobut.logger.Logger;
import com.solmeno.id3.testing.CloudTestBase;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** "Upload log" in the settings: what the SDK logged reaches the server. */
public class LogUploadTest extends CloudTestBase {

    @Test
    public void theSdkLogReachesTheServer() throws Exception {
        signUpAndIn("ann@example.com", "pw1");
        Logger.i("marker %s", "L-1");

        await(sdk.doRequestUploadLog());

        boolean found = false;
        // Only files whose names begin with "log-" are checked, and any one of them holding
        // "marker L-1" passes.
        for (Map.Entry<String, byte[]> file : cloud.state.files.entrySet()) {
            found |= file.getKey().startsWith("log-") && new String(file.getValue(), StandardCharsets.UTF_8).contains("marker L-1");
        }
        assertTrue(found);
    }
}
