/*
 * Wraps one shared, preconfigured Jackson mapper behind static calls; the upload request models
 * use it to write their metadata parts. writeValueAsString and readTree turn the checked
 * IOException into UncheckedIOException, which lets JwtUtil catch a bad token payload as a
 * RuntimeException. readValue passes IOException on to its caller instead.
 */
package com.drarenor.dmc.sdk.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * JSON of the service: unknown properties are ignored, nulls left out, dates as ISO text.
 */
public class JsonUtils {

    /**
     * JavaTimeModule lets LocalDateTime fields such as a share's expireDate be written and read;
     * with timestamps turned off, they go out as text rather than numbers.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .registerModule(new JavaTimeModule())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    /**
     * No instances are made; every member is static.
     */
    private JsonUtils() {
    }

    public static String writeValueAsString(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T> T readValue(InputStream content, TypeReference<T> type) throws IOException {
        return MAPPER.readValue(content, type);
    }

    public static JsonNode readTree(String content) {
        try {
            return MAPPER.readTree(content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
