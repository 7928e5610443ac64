package com.my.bizcard.common.util;

import com.my.bizcard.common.crypto.TextCipher;

import core.support.lib.util.RandomUtils;

/**
 * The password as the login requests send it, the way NewPopupWebviewActivity sends its data: a random
 * 10-character seed key, then TextCipher's text of the password under that key.
 */
public class CryptoUtils {

    // 메시지 암호화 하기위한 seed key값 길이
    private static final int SEED_KEY_LEN = 10;

    public static String encrypt(String plain) {
        String rndText = RandomUtils.randomString(SEED_KEY_LEN);
        return rndText + TextCipher.encrypt(plain, rndText);
    }
}
