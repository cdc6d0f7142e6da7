/*
 * Hashes a string with MD5 and returns the digest as lowercase hexadecimal text.
 */
package com.alvatia.vrnew.ui.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	
	/**  
     * MD5加密 生成32位md5码  
     * */  
    public static String md5(String inStr){
        MessageDigest md5 = null;  
        try{  
            md5 = MessageDigest.getInstance("MD5");  
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
            return "";
        }  
        // getBytes uses the platform default charset, so the same text can hash differently where
        // that charset differs.
        byte[] byteArray = inStr.getBytes();
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++){
            // Masking with 0xff makes each byte 0..255, and zero-padding keeps two digits: byte -1
            // gives "ff" and byte 10 gives "0a", so 16 bytes give 32 characters.
            int val = ((int) md5Bytes[i]) & 0xff;  
            if (val < 16){
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();  
    }  

}
