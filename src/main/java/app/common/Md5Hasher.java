/*
 * Turns a name into a lowercase hex MD5 digest after appending a string from EncryptUtil.
 * ImageCache and ImageLoader build their file names with it.
 */
package app.common;

import com.simmytech.game.pixel.cn.utils.EncryptUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    public static Md5Hasher instance;

    public synchronized static Md5Hasher getInstance() {
        if (instance == null) {
            instance = new Md5Hasher();
        }
        return instance;
    }

    public String md5Hex(String name) {
        name = name + EncryptUtil.getInstance().getString();
        try {
            // getBytes uses the platform default charset.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(name.getBytes());
            String result = "";
            // Each byte becomes two hex digits, zero-padded, so 0x0A gives "0a" and a digest gives
            // 32 characters.
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 255);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result = result + temp;
            }
            return result;
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
