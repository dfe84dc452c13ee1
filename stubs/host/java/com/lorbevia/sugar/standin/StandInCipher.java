/*
 * Stand-in for the request cipher of the absent native library liblive-sc: a plain,
 * reversible scheme shared by ShadowSecurityUtil (the app side) and StandInBackend (the
 * server side). Body: Base64 of the UTF-8 text. Signature: hex SHA-256 of the sign string.
 */
package com.lorbevia.sugar.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public final class StandInCipher {
    private StandInCipher() {
    }

    public static String encrypt(String plain) {
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    public static String decrypt(String encoded) {
        return new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
    }

    public static String sign(String signString) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signString.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
