/*
 * Computes a SHA-1 digest of the UTF-8 bytes of a string and formats it as 40 lowercase hex
 * characters.
 */
package com.ralbedor.healthservicedoctor.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要算法
 */
public class AlgorithmUtil {

    /**
     * SHA1 摘要, 小写十六进制 (密码以此形式提交服务器)
     */
    public static String SHA1(String text) {
        try {
            // A null text throws NullPointerException here, at getBytes.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask stops negative bytes from sign-extending, and %02x keeps leading zeros.
                // For example, -1 becomes "ff" and 10 becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-1, so this exception is rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }
}
