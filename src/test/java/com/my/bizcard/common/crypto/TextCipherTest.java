/*
 * Checks TextCipher.encrypt by undoing it independently for several plain-text lengths. The output
 * must be "0" followed by Base64 text whose ciphertext is a whole number of 16-byte blocks. Bouncy
 * Castle SEED in CBC mode, keyed with the padded digest substring of the key and using
 * TextCipher.KEY_BYTES as the IV, must give back the plain text.
 */
package com.my.bizcard.common.crypto;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TextCipherTest {

    /** "0" + Base64 of SEED-CBC (PKCS#7, zero IV) under the digest of the key: decrypts back. */
    @Test
    public void encryptsAsSeedCbcUnderTheKeysDigest() throws Exception {
        String key = "Ab3dE5gH7j";
        // lengths around the 16-byte block and the 32-byte chunk TextCipher feeds
        for (int length : new int[] {5, 16, 32, 50, 64, 100}) {
            char[] chars = new char[length];
            Arrays.fill(chars, 'x');
            // A different last character makes the decryption fail the comparison if the final
            // block is lost or misplaced.
            chars[length - 1] = 'z';
            String plain = new String(chars);

            String result = TextCipher.encrypt(plain, key);
            assertEquals('0', result.charAt(0));
            byte[] cipher = Base64.decode(result.substring(1), Base64.NO_WRAP);
            // 'x' and 'z' are one UTF-8 byte each, and PKCS#7 always adds padding: 5 bytes give
            // 16, 16 give 32, 50 give (3 + 1) * 16 = 64, and 100 give (6 + 1) * 16 = 112.
            assertEquals((length / 16 + 1) * 16, cipher.length);

            PaddedBufferedBlockCipher seed = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SEEDEngine()));
            // The key bytes are the UTF-8 digest substring of the key padded to 16 bytes, SEED's
            // 128-bit key size.
            byte[] keyBytes = TextCipher.padToBlockSize(TextCipher.digestSubstring(key).getBytes(TextCipher.UTF8_CHARSET), 16);
            seed.init(false, new ParametersWithIV(new KeyParameter(keyBytes), TextCipher.KEY_BYTES));
            byte[] out = new byte[cipher.length];
            int n = seed.processBytes(cipher, 0, cipher.length, out, 0);
            // doFinal removes the padding, so n ends at the plain text's byte count.
            n += seed.doFinal(out, n);
            assertEquals(plain, new String(out, 0, n, TextCipher.UTF8_CHARSET));
        }
    }
}
