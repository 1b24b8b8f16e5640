package com.drarenor.dap.middleware.dmc.common.security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * Wraps the client's content key with the service's RSA public key; the service alone can
 * unwrap it.
 */
public class DigitalEnvelopeBuilder {

    private final SecretKey contentKey;

    public DigitalEnvelopeBuilder(SecretKey contentKey) {
        this.contentKey = contentKey;
    }

    /**
     * @param publicKey Base64 of the X.509 form of the service's RSA key
     * @return Base64 of the RSA (PKCS#1) encrypted content key
     */
    public String digitalEnvelope(String publicKey) throws GeneralSecurityException {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(contentKey.getEncoded()));
    }
}
