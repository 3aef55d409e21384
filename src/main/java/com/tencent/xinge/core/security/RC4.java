/*
 * RC4 stream cipher. Each call rebuilds the permutation from the key, so calls are independent and
 * the object keeps no state between them. Encryption and decryption are the same XOR with the
 * keystream.
 */
package com.tencent.xinge.core.security;

public class RC4 {

	byte[] key = new String("RC4_DEFAULT_KEY_PLACEHOLDER").getBytes();

	public RC4() {

	}

	// Uses the bytes of the given string as the key.
	public RC4(String keystr) {
		// getBytes uses the platform default charset, so the same string can give different key
		// bytes on different platforms.
		key = keystr.getBytes();
	}

	public byte[] encrypt(byte[] plaintext) {
		return encrypt(plaintext, key);
	}

	public byte[] decrypt(byte[] ciphertext) {
		return decrypt(ciphertext, key);
	}

	byte[] encrypt(byte[] plaintext, byte[] key) {
		int[] S = new int[256];
		int[] T = new int[256];
		int keylen = key.length;
		// An empty key, or one longer than 256 bytes, throws before any output is made.
		if (keylen < 1 || keylen > 256)
			throw new IllegalArgumentException("key must be between 1 and 256 bytes");
		else {
			for (int i = 0; i < 256; i++) {
				S[i] = i;
				// The key repeats cyclically, so a 3-byte key fills T as k0,k1,k2,k0 and so on.
				T[i] = key[i % keylen];
			}
			int j = 0;
			for (int i = 0; i < 256; i++) {
				// Key bytes are signed, so T[i] can be negative; masking keeps j in 0..255, for
				// example 0+0+(-128) & 0xFF = 128.
				j = (j + S[i] + T[i]) & 0xFF;
				int temp = S[i];
				S[i] = S[j];
				S[j] = temp;
			}
		}
		int i = 0;
		int j = 0;
		// The output has the same length as the input, so empty input gives an empty array.
		byte ciphertext[] = new byte[plaintext.length];
		for (int k = 0; k < plaintext.length; k++) {
			i = (i + 1) & 0xFF;
			j = (j + S[i]) & 0xFF;
			int temp = S[i];
			S[i] = S[j];
			S[j] = temp;
			int t = (S[i] + S[j]) & 0xFF;
			int keyByte = S[t];
			ciphertext[k] = (byte) (plaintext[k] ^ keyByte);
		}
		return ciphertext;
	}

	byte[] decrypt(byte[] ciphertext, byte[] key) {
		// XOR is its own inverse, so encrypting the ciphertext with the same key returns the
		// plaintext.
		return encrypt(ciphertext, key);
	}
}
