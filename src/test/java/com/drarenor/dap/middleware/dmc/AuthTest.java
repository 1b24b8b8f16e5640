/*
 * Checks how the client gets, caches and renews its access token against the stub service, how
 * tenants and user tokens change what each call sees, and that a shut-down client fails. Tests
 * build clients from the shared server and constants of StubServerSupport. The ones that change
 * server or system settings put them back in a finally block.
 */
package com.drarenor.dap.middleware.dmc;

import com.drarenor.dap.middleware.dmc.model.FileInfo;
import com.drarenor.dmc.sdk.util.JwtUtil;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class AuthTest extends StubServerSupport {

    @Test
    public void eagerBuildFetchesTheTokenAndRefusesAWrongSecret() {
        // create(false) fetches the token during build, so a wrong secret fails right here rather
        // than on first use.
        DMC eager = DMCBuilder.create(false).build(server.getEndpoint(), APP_KEY, APP_SECRET, null);
        String token = eager.getToken();
        assertFalse(JwtUtil.isExpires(token));
        // A second call returns the same string, showing that the token is reused rather than
        // fetched again.
        assertEquals("kept in the cache", token, eager.getToken());
        try {
            DMCBuilder.create(false).build(server.getEndpoint(), APP_KEY, "wrong-secret", null);
            fail("a wrong secret must fail during an eager build");
        } catch (DMCException expected) {
            // refused by the service
        }
    }

    @Test
    public void lazyBuildFetchesTheTokenAtTheFirstCall() throws Exception {
        // create() defers the token, so the wrong secret passes the build and only the upload
        // below is refused.
        DMC lazy = DMCBuilder.create().build(server.getEndpoint(), APP_KEY, "wrong-secret", null);
        try {
            lazy.upload(utf8("x"), "x.txt");
            fail("a wrong secret must fail at the first call");
        } catch (DMCException expected) {
            // refused by the service
        }
    }

    @Test
    public void anExpiredTokenIsFetchedAgain() throws Exception {
        server.setTokenLifetimeSeconds(1);
        try {
            DMC client = DMCBuilder.create().build(server.getEndpoint(), APP_KEY, APP_SECRET, null);
            String first = client.getToken();
            // Waits past the 1-second lifetime with margin, since exp is in whole seconds and
            // isExpires compares exp*1000 with the current milliseconds.
            Thread.sleep(2100);
            assertTrue(JwtUtil.isExpires(first));
            // The upload must succeed, so the client has to notice the expiry and fetch a new
            // token before the call.
            FileInfo stored = client.upload(utf8("after expiry"), "late.txt");
            assertArrayEquals(utf8("after expiry"), client.download(stored.getId()));
            assertNotEquals(first, client.getToken());
        } finally {
            // Restored because the server is shared with the other tests, which would otherwise
            // get tokens lasting one second.
            server.setTokenLifetimeSeconds(3600);
        }
    }

    @Test
    public void tenantsKeepTheirFilesApart() throws Exception {
        DMC client = DMCBuilder.create().build(server.getEndpoint(), APP_KEY, APP_SECRET, null).setTenantId("tenant-a");
        FileInfo inA = client.upload(utf8("only in a"), "a.txt");
        client.switchTenantId("tenant-b");
        // Switching tenant gives a different token, and tenant-a's token can still be asked for by
        // name.
        assertNotEquals(client.getToken("tenant-a"), client.getToken());
        try {
            client.getFileInfo(inA.getId());
            fail("tenant-b must not see tenant-a's file");
        } catch (DMCException expected) {
            // not found in tenant-b
        }
        FileInfo inB = client.upload(utf8("only in b"), "b.txt");
        // With no argument, the client goes back to the tenant given by setTenantId, where a.txt
        // is visible again.
        client.switchTenantId();
        assertEquals("a.txt", client.getFileInfo(inA.getId()).getFileName());
        // Derives a second client, bound to tenant-b, from the first.
        DMC other = DMCBuilder.create().build(client, "tenant-b");
        assertEquals("b.txt", other.getFileInfo(inB.getId()).getFileName());
    }

    @Test
    public void theUserTokenGoesWithEachCallUntilCleared() throws Exception {
        DMC client = DMCBuilder.create().build(server.getEndpoint(), APP_KEY, APP_SECRET, null);
        client.setIamUserToken("alice");
        // The stub reports the user token as createBy, which shows whether the token went with the
        // call.
        assertEquals("alice", client.upload(utf8("1"), "1.txt").getCreateBy());
        client.clearIamUserToken();
        assertEquals(null, client.upload(utf8("2"), "2.txt").getCreateBy());
        try {
            // The second argument turns on checking, so with a null user token the call is
            // refused.
            client.setIamUserToken(null, true).upload(utf8("3"), "3.txt");
            fail("rmc mode checks the user token");
        } catch (DMCException expected) {
            // refused without a user token
        }
    }

    @Test
    public void deprecatedBuildsReadTheSystemProperties() throws Exception {
        System.setProperty("dmc.endpoint", server.getEndpoint());
        System.setProperty("dmc.appKey", APP_KEY);
        System.setProperty("dmc.appSecret", APP_SECRET);
        try {
            // The no-argument build takes the endpoint, key and secret from the dmc.* system
            // properties set above.
            FileInfo stored = DMCBuilder.create().build().upload(utf8("settings"), "s.txt");
            assertEquals("s.txt", dmc.getFileInfo(stored.getId()).getFileName());
        } finally {
            System.clearProperty("dmc.endpoint");
            System.clearProperty("dmc.appKey");
            System.clearProperty("dmc.appSecret");
        }
    }

    @Test
    public void aShutDownClientFails() throws Exception {
        DMC client = DMCBuilder.create(false).build(server.getEndpoint(), APP_KEY, APP_SECRET, null);
        assertTrue(client.getConnectionPoolStats().contains("available"));
        client.shutdown();
        try {
            client.upload(utf8("x"), "x.txt");
            fail("the pool is closed");
        } catch (DMCException expected) {
            // closed
        }
    }
}
