/*
 * Static helpers for hex digests and a combined hash: createSHA512 and md5 hash a string's
 * default-charset bytes and return lowercase hex, hexadecimalString formats raw bytes the same
 * way, and hashCode folds primitive wrapper values into one int.
 */
package com.calnetor.irejuvenation.utils;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang3.ClassUtils;

public class ARJCryptoUtils {
    /**
     * Returns null for null text or when SHA-512 is unavailable; otherwise the result is 128 hex
     * characters for the 64-byte digest.
     */
    public static String createSHA512(String text) {
        String result = null;
        if(text != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-512");
                byte[] bytes = md.digest(text.getBytes());
                StringBuilder sb = new StringBuilder();
                // Adding 0x100 forces three hex digits so the leading zero survives the substring,
                // e.g. byte 0x0A gives 266, then "10a", then "0a".
                for (int i = 0; i < bytes.length; i++) {
                    // two lowercase hex digits per byte
                    sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
                }
                result = sb.toString();
            } catch (NoSuchAlgorithmException ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * A null password throws NullPointerException; when MD5 is unavailable an empty string is
     * returned.
     */
    public static String md5(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(password.getBytes());

            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String s = Integer.toHexString(b & 0xFF);
                // Pads single digits, e.g. 0x05 gives "5" and then "05".
                while (s.length() < 2) {
                    s = "0" + s;
                }
                sb.append(s);
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        return "";
    }

    public static String hexadecimalString(byte[] bytes) {
        if(bytes == null || bytes.length == 0) return "";
        StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (byte b: bytes) {
            // Formatting a Byte with %x treats negatives as unsigned, so (byte)-1 gives "ff".
            builder.append(String.format("%02x", b));
        }

        return builder.toString();
    }

    /**
     * Starts at 17 and does hash*31 plus each value's int, wrapping on overflow; BigDecimal
     * becomes its double first, null adds 0, and any other non-wrapper type throws. E.g. (true,
     * 2): 17*31+1 = 528, then 528*31+2 = 16370.
     */
    public static int hashCode(Object... data) {
        int hash = 17;
        for (Object val : data) {
            if(val instanceof BigDecimal) {
                val = ((BigDecimal)val).doubleValue();
            }

            if(val != null && !ClassUtils.isPrimitiveOrWrapper(val.getClass()))
                throw new IllegalStateException("Now support only primitive types!\nNot supported type: " + val.getClass());

            // Long and Double fold their high and low 32 bits as their own hashCode does, but
            // Boolean maps to 1 or 0.
            hash = hash * 31 + (val instanceof Boolean ? ((Boolean) val ? 1 : 0) :
                  val instanceof Byte ? ((Byte) val).intValue() :
                  val instanceof Character ? ((Character) val).hashCode() :
                  val instanceof Integer ? ((Integer) val).intValue() :
                  val instanceof Long ? (int)(((Long) val)^(((Long) val) >>> 32)) :
                  val instanceof Short ? ((Short) val).intValue() :
                  val instanceof Double ? (int)(Double.doubleToLongBits((Double) val) ^ (Double.doubleToLongBits((Double) val) >>> 32)) :
                  val instanceof Float ? Float.floatToIntBits((float) val) :
                                         0);
        }

        return hash;
    }
}
