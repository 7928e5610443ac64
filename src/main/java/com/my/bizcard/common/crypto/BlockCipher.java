package com.my.bizcard.common.crypto;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.modes.CBCModeCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * SEED in CBC mode with PKCS#7 padding, in the streaming shape TextCipher drives: init, process()
 * per chunk (every whole 16-byte block goes out at once, the rest waits), finish() pads and emits
 * the last block. Data travels as big-endian ints. Bouncy Castle's SEEDEngine does the cipher.
 */
public class BlockCipher {
    private static final int BLOCK = 16;

    public enum Direction { ENCRYPT }

    public static class CipherState {
        CBCModeCipher cipher;
        final byte[] pending = new byte[BLOCK];
        int pendingLength;
    }

    public static class ArrayHelper {
        public static void copy(byte[] dst, byte[] src, int length) {
            System.arraycopy(src, 0, dst, 0, length);
        }
    }

    public static void init(CipherState state, Direction direction, byte[] key, byte[] iv) {
        state.cipher = CBCBlockCipher.newInstance(new SEEDEngine());
        state.cipher.init(direction == Direction.ENCRYPT, new ParametersWithIV(new KeyParameter(key), iv));
        state.pendingLength = 0;
    }

    /** Takes inLength bytes of in; out gets the whole blocks now ready, outLength[0] their bytes. */
    public static void process(CipherState state, int[] in, int inLength, int[] out, int[] outLength) {
        byte[] data = new byte[state.pendingLength + inLength];
        System.arraycopy(state.pending, 0, data, 0, state.pendingLength);
        System.arraycopy(intsToBytes(in, inLength), 0, data, state.pendingLength, inLength);
        int whole = data.length - data.length % BLOCK;
        byte[] result = new byte[whole];
        for (int i = 0; i < whole; i += BLOCK) {
            state.cipher.processBlock(data, i, result, i);
        }
        state.pendingLength = data.length - whole;
        System.arraycopy(data, whole, state.pending, 0, state.pendingLength);
        System.arraycopy(bytesToInts(result, whole), 0, out, 0, whole / 4);
        outLength[0] = whole;
    }

    /** Pads the pending bytes to a block (PKCS#7) and puts it at out[outOffset]. */
    public static void finish(CipherState state, int[] out, int outOffset, int[] outLength) {
        int pad = BLOCK - state.pendingLength;
        for (int i = state.pendingLength; i < BLOCK; i++) {
            state.pending[i] = (byte) pad;
        }
        byte[] result = new byte[BLOCK];
        state.cipher.processBlock(state.pending, 0, result, 0);
        state.pendingLength = 0;
        System.arraycopy(bytesToInts(result, BLOCK), 0, out, outOffset, BLOCK / 4);
        outLength[0] = BLOCK;
    }

    public static int[] bytesToInts(byte[] data, int length) {
        int[] ints = new int[(length + 3) / 4];
        for (int i = 0; i < length; i++) {
            ints[i / 4] |= (data[i] & 0xff) << (24 - 8 * (i % 4));
        }
        return ints;
    }

    public static byte[] intsToBytes(int[] ints, int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = (byte) (ints[i / 4] >>> (24 - 8 * (i % 4)));
        }
        return data;
    }
}
