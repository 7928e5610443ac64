/*
 * Copies bytes from start up to, but not including, end into a given array position, or into a new
 * array of exactly that length.
 */
package com.my.bizcard.common.util;

public class ByteArrays {
    public static void copyRange(byte[] original, int start, int end, byte[] result, int resultPos) {
        System.arraycopy(original, start, result, resultPos, end-start);
    }
    public static byte[] copyOfRange(byte[] u, int from, int to) {
        byte[] result = new byte[to-from];
        copyRange(u, from, to, result, 0);
        return result;
    }
}
