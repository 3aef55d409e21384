/*
 * Checks that RC4 round-trips with its default key and with a given key, and that it refuses keys
 * outside 1 to 256 bytes.
 */
package com.tencent.xinge.core.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class RC4Test {
	@Test
	public void decryptUndoesEncryptWithDefaultAndGivenKey() {
		byte[] plain = "push message".getBytes();
		for (RC4 rc4 : new RC4[] { new RC4(), new RC4("key") }) {
			byte[] cipher = rc4.encrypt(plain);
			assertFalse(Arrays.equals(plain, cipher));
			assertArrayEquals(plain, rc4.decrypt(cipher));
		}
	}

	@Test
	public void keyOutsideOneTo256BytesIsRefused() {
		for (byte[] key : new byte[][] { new byte[0], new byte[257] }) {
			try {
				new RC4().encrypt(new byte[1], key);
				// fail() throws AssertionError, which the catch below does not take, so a missing
				// exception fails the test.
				fail();
			} catch (IllegalArgumentException e) {
			}
		}
	}
}
