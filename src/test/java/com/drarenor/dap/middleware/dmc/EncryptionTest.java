/*
 * Checks uploads from clients given a public key. Content sent this way must read back unchanged
 * through the plain shared client, for both whole and multipart uploads. A key the service doesn't
 * hold must be refused.
 */
package com.drarenor.dap.middleware.dmc;

import com.drarenor.dap.middleware.dmc.internal.DMCConfig;
import com.drarenor.dap.middleware.dmc.model.FileInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class EncryptionTest extends StubServerSupport {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a new client on each call, from a config that adds the public key to the shared
     * endpoint and credentials.
     */
    private static DMC secureClient(String publicKey) {
        DMCConfig config = new DMCConfig();
        config.setEndPoint(server.getEndpoint());
        config.setAppKey(APP_KEY);
        config.setAppSecret(APP_SECRET);
        config.setPublicKey(publicKey);
        return DMCBuilder.create().build(config);
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        // Seeded by the length, so the same size always gives the same bytes from run to run.
        new Random(length).nextBytes(bytes);
        return bytes;
    }

    @Test
    public void encryptedUploadIsStoredAsThePlaintext() throws Exception {
        byte[] content = random(1000);
        FileInfo stored = secureClient(server.getPublicKey()).upload(content, "secret.bin");
        assertArrayEquals(content, dmc.download(stored.getId()));
    }

    @Test
    public void encryptedMultipartUploadIsStoredAsThePlaintext() throws Exception {
        // With a part size of 261120, this is 522573 bytes: two full parts and a last part of 333,
        // so the short tail is tested too.
        byte[] content = random(2 * 261120 + 333);
        File file = folder.newFile("secret-parts.bin");
        Files.write(file.toPath(), content);
        String fileId = secureClient(server.getPublicKey()).multipartUpload(file, 261120);
        assertArrayEquals(content, dmc.download(fileId));
        // The FileInfo is empty, so the stored name comes from the File itself.
        FileInfo whole = secureClient(server.getPublicKey()).upload(file, new FileInfo());
        assertEquals("secret-parts.bin", dmc.getFileInfo(whole.getId()).getFileName());
    }

    @Test
    public void anEnvelopeForAnotherKeyIsRefused() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        // A fresh 2048-bit RSA key, given as the Base64 of its X.509 encoding.
        String otherKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        try {
            secureClient(otherKey).upload(random(10), "other.bin");
            fail("the service can't open an envelope made for another key");
        } catch (DMCException expected) {
            // refused
        }
    }
}
