/*
 * Hashes a string's UTF-8 bytes with MessageDigest and spells the 16-byte digest out as hex
 * characters.
 */
package com.velmelio.WQDriver.Utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码在发送前做 MD5，结果为 32 位小写十六进制。
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String GetMD5Code(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // High nibble first, then low. The & 0xf drops the sign bits left by the
                // arithmetic shift, so byte 0xAB (-85) gives 'a' and then 'b'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run. A null
            // str throws before the digest.
            throw new IllegalStateException(e);
        }
    }
}
