/*
 * Encrypts text into a Base64 string using a key derived from a passphrase. The passphrase is
 * hashed with SHA-256, eleven hex characters are taken and padded with zeros to 16 bytes, and the
 * plaintext is fed through BlockCipher's init, process and finish calls in chunks of up to 32
 * bytes. encrypt adds one leading character that records whether the device runs API level 21 or
 * 22.
 */
package com.my.bizcard.common.crypto;

import android.os.Build;

import common.util.Base64Util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TextCipher {
    public final static Charset UTF8_CHARSET = Charset.forName("UTF-8");
    // placeholder value
    public final static byte KEY_BYTES[] = new byte[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

    public static String encrypt(String plain, String key) {
        String result = "";
        try {
            // Both branches call encryptWithKey the same way, so the only difference is the
            // prefix: "1" on API 21 or 22 and "0" otherwise. When encryption fails, encryptWithKey
            // returns "" and the result is just the prefix.
            if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
                result = "1" + encryptWithKey(plain, key, KEY_BYTES);
            } else {
                result = "0" + encryptWithKey(plain, key, KEY_BYTES);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String encryptWithKey(String plain, String key, byte[] KEY_BYTES) {
        String result = "";
        byte[] plain_bytes;
        byte[] digest_bytes;

        try {
            plain_bytes = plain.getBytes(UTF8_CHARSET);
            // The key is 11 uppercase hex characters, which gives 11 ASCII bytes; padding adds
            // five zero bytes to reach 16.
            byte[] key_bytes = digestSubstring(key).getBytes(UTF8_CHARSET);
            digest_bytes = padToBlockSize(key_bytes, 16);

            int plainByteLen = plain_bytes.length;

            BlockCipher.CipherState hMac = new BlockCipher.CipherState();
            int[] outLenOut = {0};
            int[] tempLenOut = {0};

            // Rounds up to the next multiple of 16 and adds a full block when the length already
            // is one: 20 bytes give 32, 32 give 48, and an empty string gives 16. The whole
            // cipher_bytes array is Base64-encoded, so any bytes never written stay zero.
            int dataBlockSize = plainByteLen + (16 - (plainByteLen % 16));
            byte[] dataBlock = new byte[dataBlockSize];
            BlockCipher.ArrayHelper.copy(dataBlock, plain_bytes, plainByteLen);

            byte[] cipher_bytes = new byte[dataBlockSize];
            int counter = 0;
            int[] inBuf;
            int[] outBuff_int = new int[8];
            // Calls run in a fixed order: init with the derived key and KEY_BYTES, then process
            // for each chunk, then finish.
            BlockCipher.init( hMac,  BlockCipher.Direction.ENCRYPT, (byte[])digest_bytes, (byte[])KEY_BYTES);
            // all blocks but the last, 32 bytes each
            for (counter = 0; counter < plainByteLen - 32; counter += outLenOut[0]) {
                // The loop leaves the final 1 to 32 bytes for the step below. With 70 bytes, and
                // process reporting 32 each time, it handles the chunks at 0 and 32 and leaves 6.
                // Output is written at counter, which advances by the length process reports.
                System.arraycopy(plain_bytes, counter, dataBlock, 0, 32);
                inBuf = BlockCipher.bytesToInts(dataBlock, 32);
                BlockCipher.process(hMac, inBuf, 32, outBuff_int, outLenOut);


                byte[] tempst = BlockCipher.intsToBytes(outBuff_int, outLenOut[0]);
                System.arraycopy(tempst, 0, cipher_bytes, counter, outLenOut[0]);
            }
            // last block, size <= 32
            int lastBlockSz = (plainByteLen % 32 != 0 ?  plainByteLen % 32 : 32);

            // The last chunk is the length modulo 32, or a full 32 when the length is an exact
            // multiple: 70 gives 6 and 64 gives 32.
            System.arraycopy(plain_bytes, counter, dataBlock, 0, lastBlockSz);
            inBuf = BlockCipher.bytesToInts(dataBlock, lastBlockSz);

            BlockCipher.process(hMac, inBuf, lastBlockSz, outBuff_int, outLenOut);


            byte[] tempst = BlockCipher.intsToBytes(outBuff_int, outLenOut[0]);
            System.arraycopy(tempst, 0, cipher_bytes, counter, outLenOut[0]);
            counter += outLenOut[0];
            // finish writes any remaining output to outBuff_int and its length to tempLenOut; that
            // output is appended right after the bytes already processed.
            BlockCipher.finish(hMac, outBuff_int, 0,tempLenOut);
            tempst = BlockCipher.intsToBytes(outBuff_int, tempLenOut[0]);
            System.arraycopy(tempst, 0, cipher_bytes, counter, tempLenOut[0]);
            result =  Base64Util.encode(cipher_bytes);

        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }

        return result;
    }

    public static byte[] padToBlockSize(byte src[], int blockSize) {
        // Returns src itself when its length is already a multiple of blockSize, including an
        // empty array. Otherwise it returns a copy padded with zeros, so 11 bytes with a block
        // size of 16 give 16.
        byte output[] = src;
        int bsLen = src.length;
        int remainder = bsLen % blockSize;
        if (remainder != 0) {
            int padDif = blockSize - remainder;
            output = new byte[bsLen+padDif];
            System.arraycopy(src, 0, output, 0, bsLen);
            for (int i = 0; i < padDif; i++) {
                output[bsLen + i] = 0x0;
            }
        }
        return output;
    }

    public static String digestSubstring(String source) {
        // Takes characters 4 to 14 of the 64-character uppercase hex digest, eleven in all.
        return sha256Hex(source).substring(4, 15);
    }
    /**
     * 주어진 문자열을 sha256으로 인코딩하는 메소드
     *
     * @param msg 인코딩할 데이터
     * @return 인코딩된 데이터
     */
    private static String sha256Hex(String msg) {
        String SHA = null;
        try{
            MessageDigest sh = MessageDigest.getInstance("SHA-256");
            sh.update(msg.getBytes());
            byte byteData[] = sh.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps a leading zero: 0x0a
                // becomes "10a" and then "0a".
                sb.append(Integer.toString((byteData[i]&0xff) + 0x100, 16).substring(1));
            }
            SHA = sb.toString();
            SHA = SHA.toUpperCase();
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return SHA;
    }
}
