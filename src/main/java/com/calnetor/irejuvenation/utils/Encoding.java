package com.calnetor.irejuvenation.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Base32 (RFC 4648 alphabet A-Z, 2-7, padded with "=") as the cloud carries file and record
 * contents, plus UTF-8 text conversion.
 */
public class Encoding {

    private static final char[] BASE32_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".toCharArray();

    public static byte[] string2Bytes(String string) {
        if (string == null) {
            return null;
        }
        return string.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Encodes every 5 bytes as 8 characters and pads the last group with "=" to 8 characters.
     * Null gives null.
     */
    public static String base32StringFromData2(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder out = new StringBuilder((data.length + 4) / 5 * 8);
        int buffer = 0;
        int bitsLeft = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xFF);
            bitsLeft += 8;
            while (bitsLeft >= 5) {
                out.append(BASE32_ALPHABET[(buffer >> (bitsLeft - 5)) & 0x1F]);
                bitsLeft -= 5;
            }
        }
        if (bitsLeft > 0) {
            out.append(BASE32_ALPHABET[(buffer << (5 - bitsLeft)) & 0x1F]);
        }
        while (out.length() % 8 != 0) {
            out.append('=');
        }
        return out.toString();
    }

    /**
     * Decodes base32 text. Case, white space and the "=" padding are ignored, and so is any other
     * character outside the alphabet. Null gives null.
     */
    public static byte[] dataFromBase32String(String string) {
        if (string == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(string.length() * 5 / 8);
        int buffer = 0;
        int bitsLeft = 0;
        for (int i = 0; i < string.length(); i++) {
            int value = base32Value(string.charAt(i));
            if (value < 0) {
                continue;
            }
            buffer = (buffer << 5) | value;
            bitsLeft += 5;
            if (bitsLeft >= 8) {
                out.write((buffer >> (bitsLeft - 8)) & 0xFF);
                bitsLeft -= 8;
            }
        }
        return out.toByteArray();
    }

    /**
     * Decodes base32 text that holds UTF-8 text (the JSON records). Null gives null.
     */
    public static String stringDataFromBase32String(String string) {
        byte[] data = dataFromBase32String(string);
        if (data == null) {
            return null;
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    private static int base32Value(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a';
        }
        if (c >= '2' && c <= '7') {
            return c - '2' + 26;
        }
        return -1;
    }
}
