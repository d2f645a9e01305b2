/*
 * Text helpers that take the last segment of a slash-separated path and turn escaped byte and
 * code-point sequences, written with two literal backslashes, back into characters. A further
 * helper gives an MD5 hex digest that keeps only the low byte of each char.
 */
package com.ralveza.jalbevo.util;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static String getFileName(String path){
        String[] names=path.split("/");
        // For "a/b/c.jpg" this gives "c.jpg", and split drops a trailing empty part, so "a/b/"
        // gives "b". Only an all-slash path such as "/" yields no parts and gets a timestamped
        // name, while "" yields "".
        return names.length==0?"watermark_"+Calendar.getInstance().getTime():names[names.length-1];
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static String hexToString(String src) {
        // Matches a whole run of escapes such as \\x41\\x42 as one group, so a multi-byte UTF-8
        // character is decoded from all its bytes together.
        String pattern = "(\\\\\\\\x[0-9A-Fa-f]{2})+";
        Pattern regex =  Pattern.compile(pattern);
        Matcher matcher = regex.matcher(src);
        Map<String, String> map = new TreeMap<>();
        LinkedList<String> list = new LinkedList<>();
        while(matcher.find())
        {
            String hex = matcher.group(0);
            String hex2 = hex.replaceAll("\\\\\\\\x", "");
            // For that run hex2 is "4142", which gives the bytes 0x41 and 0x42 and the string
            // "AB".
            byte[] src2 = new byte[hex2.length()/2];
            for (int i = 0; i < src2.length; i++){
                src2[i] = (byte) (Integer.parseInt(hex2.substring(i * 2,
                        (i * 2 + 2)), 16));
            }
            try {
                String str = new String(src2, "UTF-8");
                map.put(str,hex);
                list.add(str);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if(list.size()>0) {
            Collections.sort(list,Collections.reverseOrder());
            // A run that appears twice is listed twice, but replace already swaps every
            // occurrence, so the second pass finds nothing.
            for (String str : list)
                src = src.replace(map.get(str), str);
        }
        return src;
    }

    public static String unicodeToString(String src) {
        String pattern = "(\\\\\\\\u(\\p{XDigit}{4}))";
        Pattern regex =  Pattern.compile(pattern);
        Matcher matcher = regex.matcher(src);
        while(matcher.find()) {
            char ch = ((char)Integer.parseInt(matcher.group(2), 16));//小写u(\\p{XDigit}{4})
            String code = matcher.group(1);
            src = src.replace(code,ch+"");
        }
        return src;
    }

    public static String strToMd5(String plainText) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }

        char[] charArray = plainText.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            byteArray[i] = (byte) charArray[i];
        }

        byte[] md5Bytes = md.digest(byteArray);

        StringBuffer hexValue = new StringBuffer();

        for (int i = 0; i < md5Bytes.length; i++) {
            int val = md5Bytes[i] & 0xff;

            // Values below 16 are padded, so 0x0a becomes "0a" and the digest is always 32 hex
            // digits.
            if (val < 16) {
                hexValue.append("0");
            }

            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

}
