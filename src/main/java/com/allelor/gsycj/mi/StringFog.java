/*
 * Reverses a repeating-key XOR over a byte array and reads the resulting bytes as UTF-8 text.
 */
package com.allelor.gsycj.mi;

import com.aead.wsf.FogCipher;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public final class StringFog {
    
    private static final FogCipher IMPL = new FogCipher();

    /**
     * Works in place, so the caller's array ends up holding the plain bytes. A non-empty input
     * needs a non-empty key, since key[0] is always read.
     */
    public static String decrypt(byte[] bytes, byte[] key) {
        Objects.requireNonNull(IMPL);
        int length = bytes.length;
        int keyLength = key.length;
        int i = 0;
        int k = 0;
        // XOR each byte with the repeating key
        while (i < length) {
            // Wraps k back to the start: a 3-byte key is applied as key[0], key[1], key[2],
            // key[0], and so on.
            if (k >= keyLength) {
                k = 0;
            }
            bytes[i] ^= key[k];
            i++;
            k++;
        }
        Charset charset = StandardCharsets.UTF_8;
        return new String(bytes, charset);
    }
}
