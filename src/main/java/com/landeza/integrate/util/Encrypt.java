/*
 * Scrambles text reversibly. encrypt turns each UTF-8 byte into three bytes that carry its two
 * nibbles shifted by a random offset, plus the offset itself, and decrypt reads those triples
 * back. The same input gives different output on each call, yet decrypt recovers it.
 */
package com.landeza.integrate.util;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class Encrypt {
    /** 加密 */
    public static String encrypt(String inStr){
        Random random = new Random();
        String resultStr = "";
        try{
            // 将String类型的字符串转换成byte数组
            byte[] in = inStr.getBytes("UTF-8");
            byte[] out = new byte[in.length * 3];
            int index = 0;
            for (int i = 0; i < in.length; i++ ){
                byte b = in[i];
                // 固定算法加密
                b = (byte) (b ^ 15);
                // Example: 'A' (65) XOR 15 is 78, giving low nibble b1 = 14 and high nibble b2 =
                // 4. With noise b3 = 3 the triple is 82, 73, 71 ("RIG"). For an ASCII input byte
                // every output byte lies from 65 to 89, 'A' to 'Y'.
                byte b1 = (byte) (b % 16);
                byte b2 = (byte) (b / 16);
                byte b3 = (byte) random.nextInt(10); // 随机噪点
                out[index++] = (byte) (65 + b1 + b3);
                out[index++] = (byte) (65 + b2 + b3 + 1);
                out[index++] = (byte) (65 + b3 * 2);
            }
            resultStr = new String(out, "UTF-8");
        }
        catch (UnsupportedEncodingException e){
        }
        return resultStr;
    }

    /** 解密 */
    public static String decrypt(String inStr){
        String resultStr = "";
        try{
            byte[] out = inStr.getBytes("UTF-8");
            // Integer division drops any trailing one or two bytes that don't form a full triple.
            byte[] in = new byte[out.length / 3];
            int index = 0;
            for (int i = 0; i < in.length; i++ ){
                byte b1 = out[index++];
                byte b2 = out[index++];
                byte b3 = out[index++];
                // Tracing "RIG": b3 = (71-65)/2 = 3, b1 = 82-65-3 = 14 and b2 = 73-65-3-1 = 4, so
                // b = 14 + 4*16 = 78, and 78 XOR 15 gives back 65.
                b3 = (byte) ((b3 - 65) / 2); // 随机噪点
                b1 = (byte) (b1 - 65 - b3);
                b2 = (byte) (b2 - 65 - b3 - 1);
                byte b = (byte) (b1 + b2 * 16);
                // 固定算法解密
                b = (byte) (b ^ 15);
                in[i] = b;
            }
            resultStr = new String(in, "UTF-8");
        }
        catch (UnsupportedEncodingException e){
        }
        return resultStr;
    }

}
