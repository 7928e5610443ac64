package common.util;

import android.util.Base64;

/** Base64 text of bytes, on one line (no line breaks), as uploads and ciphertexts travel. */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
