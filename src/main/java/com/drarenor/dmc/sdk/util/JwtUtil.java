package com.drarenor.dmc.sdk.util;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Reads the expiry of a JWT; the signature is the service's to check.
 */
public class JwtUtil {

    private JwtUtil() {
    }

    /**
     * True for an absent or unreadable token, and for one whose exp (seconds) has passed.
     */
    public static boolean isExpires(String token) {
        if (token == null) {
            return true;
        }
        String[] parts = token.split("\\.");
        try {
            JsonNode exp = JsonUtils.readTree(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).path("exp");
            return exp.isNumber() && exp.asLong() * 1000 <= System.currentTimeMillis();
        } catch (RuntimeException e) {
            return true;
        }
    }
}
