package com.drarenor.dap.middleware.dmc.common.security.encryption.strategy;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

/**
 * Encrypts upload content with the client's AES key: each result is a fresh 16-byte IV followed
 * by the AES/CBC/PKCS5Padding ciphertext. Null in gives null out.
 */
public class EncryptionStrategyFactory {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final SecretKey contentKey;

    public EncryptionStrategyFactory(SecretKey contentKey) {
        this.contentKey = contentKey;
    }

    public byte[] strategy(byte[] bytes) throws GeneralSecurityException {
        if (bytes == null) {
            return null;
        }
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        byte[] ciphertext = cipher(iv).doFinal(bytes);
        byte[] result = new byte[iv.length + ciphertext.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(ciphertext, 0, result, iv.length, ciphertext.length);
        return result;
    }

    /**
     * The encrypted content goes to a temp file, which the caller deletes after the upload. The
     * File returned keeps the original's name, which the request sends as the file's name.
     */
    public File strategy(File file) throws GeneralSecurityException, IOException {
        if (file == null) {
            return null;
        }
        File encrypted = File.createTempFile("dmc-", ".enc");
        try (InputStream input = strategy(new FileInputStream(file))) {
            Files.copy(input, encrypted.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return new File(encrypted.getPath()) {
            @Override
            public String getName() {
                return file.getName();
            }
        };
    }

    public InputStream strategy(InputStream inputStream) throws GeneralSecurityException {
        if (inputStream == null) {
            return null;
        }
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        return new SequenceInputStream(new ByteArrayInputStream(iv), new CipherInputStream(inputStream, cipher(iv)));
    }

    private Cipher cipher(byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, contentKey, new IvParameterSpec(iv));
        return cipher;
    }
}
