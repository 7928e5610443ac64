package com.my.bizcard.common.util;

import com.my.bizcard.common.crypto.TextCipher;

/**
 * The password as the login requests send it: TextCipher under a key derived from the password
 * itself, so it is the same text every time and the server checks it by computing the same.
 */
public class CryptoUtils {

    public static String encrypt(String plain) {
        return TextCipher.encrypt(plain, plain);
    }
}
