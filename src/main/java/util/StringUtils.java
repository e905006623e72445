/*
 * Static, stateless helpers for empty checks, hex digests, random strings and URL query maps; no
 * method depends on another's state.
 */
package util;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * String helpers of the SDK.
 */
public final class StringUtils {
    private static final String ALPHANUMERIC = "0123456789abcdefghijklmnopqrstuvwxyz";

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String md5(String s) {
        return digest("MD5", s);
    }

    public static String sha1(String s) {
        return digest("SHA-1", s);
    }

    /**
     * Each character is drawn on its own by SecureRandom from 36 lowercase letters and digits. A
     * length of 0 gives an empty string, and a negative length throws from the StringBuilder
     * capacity.
     */
    public static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }

    /**
     * The decoded query parameters of a URL; never null.
     */
    public static Map<String, Object> parseToMap(String url) {
        Map<String, Object> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        // A name that repeats keeps only its first value, because getQueryParameter returns the
        // first occurrence.
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /**
     * Each digest byte becomes two lowercase hex characters, so MD5 gives 32 characters and SHA-1
     * gives 40. Any exception, including the one a null input causes, returns an empty string
     * instead.
     */
    private static String digest(String algorithm, String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
