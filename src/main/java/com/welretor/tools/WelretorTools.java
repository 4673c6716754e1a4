/*
 * encrypt turns a text into Base64 of IV plus ciphertext, and decrypt turns it back. Both share
 * the transformation, the IV length and the key derivation, so both ends must use the same key
 * string. Each encryption draws a new IV, so the same input gives a different output every time.
 */
package com.welretor.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the codes handed between the store and the apps it opens.
 * The cipher is AES-256/CBC/PKCS5Padding with the SHA-256 of the key
 * string (UTF-8) as key; the text out is Base64 of a random 16-byte IV
 * followed by the cipher text.
 */
public class WelretorTools {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private static final int IV_LENGTH = 16;

	public static String encrypt(String json, String key) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		// Drawn fresh on every call; decrypt recovers it from the first 16 decoded bytes.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
		// Copies the IV and grows the array to hold the ciphertext after it: a 20-byte text pads
		// to 32 bytes, so out is 48 bytes and the Base64 text is 64 characters.
		byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
		System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String decrypt(String encrypted, String key) throws Exception {
		byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// Fewer than 16 decoded bytes make IvParameterSpec throw; a wrong key usually ends in a
		// padding exception from doFinal rather than in wrong text.
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, IV_LENGTH));
		byte[] decrypted = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
		return new String(decrypted, StandardCharsets.UTF_8);
	}

	private static SecretKeySpec secretKey(String key) throws Exception {
		// Any key string maps to exactly 32 bytes, which selects AES-256.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(digest, "AES");
	}
}
