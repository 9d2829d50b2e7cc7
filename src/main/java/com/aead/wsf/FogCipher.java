package com.aead.wsf;

/**
 * The hidden-string routine's holder that StringFog keeps. It decodes nothing itself: StringFog's
 * own decrypt does the XOR, and every hidden string stays as the caller's bytes give it.
 */
public final class FogCipher {
}
