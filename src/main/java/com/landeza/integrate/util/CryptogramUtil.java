/*
 * Holds two unrelated string helpers: an MD5 hex digest and a reversible per-character XOR.
 */
package com.landeza.integrate.util;

import java.security.MessageDigest;

public class CryptogramUtil {
    /** 实现MD5加密 */
    public static String encryptMD5(String inStr)  {
        MessageDigest md5 = null;
        StringBuffer sb = new StringBuffer();
        try {
            md5 = MessageDigest.getInstance("MD5");
            // Each char is narrowed to its low 8 bits before hashing, so the input is treated as
            // one byte per character.
            char[] charArray = inStr.toCharArray();
            byte[] byteArray = new byte[charArray.length];
            for (int i = 0; i < charArray.length; i++) {
                byteArray[i] = (byte) charArray[i];
            }
            byte[] md5Bytes = md5.digest(byteArray);
            for (int val : md5Bytes) {
                // Masking undoes the byte's sign extension, and values below 16 get a leading zero
                // (0x0a becomes "0a"), so a successful digest gives 32 lowercase hex digits. On an
                // exception, including null input, the method returns whatever was built, usually
                // "".
                val = val & 0xff;
                if (val < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(val));
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }

    public static String convertMD5(String inStr){
        char[] a = inStr.toCharArray();
        for (int i = 0; i < a.length; i++){
            // XOR with 't' is its own inverse, so calling convertMD5 twice returns the original
            // string.
            a[i] = (char) (a[i] ^ 't');
        }
        return new String(a);
    }

}
