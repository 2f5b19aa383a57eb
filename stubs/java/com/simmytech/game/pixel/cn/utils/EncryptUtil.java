// Stand-in for the maker's library class com.simmytech.game.pixel.cn.utils.EncryptUtil, which is
// not served. Written from its one caller (app.common.Md5Hasher): a singleton whose getString()
// hands back the salt appended before request signing. The salt here is this build's own fixed
// value, not the maker's; a server that checks signToken must use the same value.
package com.simmytech.game.pixel.cn.utils;

public class EncryptUtil {

    private static final String SALT = "pixel-standin-salt-7f3c";

    private static EncryptUtil instance;

    private EncryptUtil() {
    }

    public static synchronized EncryptUtil getInstance() {
        if (instance == null) {
            instance = new EncryptUtil();
        }
        return instance;
    }

    public String getString() {
        return SALT;
    }
}
