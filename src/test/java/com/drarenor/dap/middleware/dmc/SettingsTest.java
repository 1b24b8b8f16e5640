/*
 * Checks the settings calls against the stub server: the upload whitelist, extra app ids with
 * their tokens, and the overwrite flag of the bucket config. The server and client are static and
 * shared by every test of the class, so each test turns its server-wide switch back off in a
 * finally block. Without that, a switch left on would change the uploads of later tests. After
 * each switch is reset, one more upload shows the default behaviour is back.
 */
package com.drarenor.dap.middleware.dmc;

import com.drarenor.dap.middleware.dmc.model.Whitelist;
import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SettingsTest extends StubServerSupport {

    @Test
    public void anEnabledWhitelistRefusesOtherKinds() throws Exception {
        Whitelist whitelist = new Whitelist();
        whitelist.setAppId(APP_KEY);
        whitelist.setFileTypes(Collections.singletonList("txt"));
        dmc.addUploadWhitelist(whitelist);
        // The list is added before the whitelist is switched on; the finally block switches it off
        // even when an assertion fails.
        dmc.enableUploadWhitelist(true);
        try {
            dmc.upload(utf8("x"), "x.txt");
            try {
                dmc.upload(utf8("x"), "x.exe");
                fail("exe is not on the whitelist");
            } catch (DMCException expected) {
                // refused
            }
            // The same object is sent again with only exe listed, so after the update exe uploads
            // and txt is no longer on the list.
            whitelist.setFileTypes(Collections.singletonList("exe"));
            dmc.updateUploadWhitelist(whitelist);
            assertEquals(Collections.singletonList("exe"), dmc.getUploadWhitelist(APP_KEY).getFileTypes());
            dmc.upload(utf8("x"), "x.exe");
            dmc.deleteUploadWhitelist(APP_KEY);
        } finally {
            dmc.enableUploadWhitelist(false);
        }
        // With the whitelist off again, a type that was never listed uploads without error.
        dmc.upload(utf8("x"), "x.bat");
    }

    @Test
    public void appIdsAndTheirTokens() throws Exception {
        assertFalse(dmc.checkAppIdExist("partner"));
        dmc.addAppId("partner");
        assertTrue(dmc.checkAppIdExist("partner"));
        String token = dmc.getToken("partner", APP_KEY, "tenant-p");
        // A token issued for another app id and tenant must differ from the client's own token.
        assertNotEquals(dmc.getToken(), token);
        dmc.deleteAppId("partner");
        assertFalse(dmc.checkAppIdExist("partner"));
    }

    @Test
    public void overwriteReplacesAFileOfTheSameName() throws Exception {
        dmc.enableOnlinePreviewToken(true);
        // The second flag turns overwrite on, as the equal ids below show; the finally block
        // restores both flags to false.
        dmc.updateBucketConfig(false, true);
        try {
            String first = dmc.upload(utf8("first"), "same.txt").getId();
            String second = dmc.upload(utf8("second"), "same.txt").getId();
            assertEquals(first, second);
            assertArrayEquals(utf8("second"), dmc.download(first));
        } finally {
            dmc.updateBucketConfig(false, false);
        }
        // With overwrite off again, two uploads of the same name get two different ids.
        assertNotEquals(dmc.upload(utf8("a"), "twice.txt").getId(), dmc.upload(utf8("b"), "twice.txt").getId());
    }
}
