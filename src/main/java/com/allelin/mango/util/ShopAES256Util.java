/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, exchanging the ciphertext as Base64
 * text, with a fixed key constant and an IV kept in a static field. The static block runs init on
 * class load, so iv holds init's value rather than the key it is declared with. Both methods
 * return null for null input and "" on any failure.
 */
package com.allelin.mango.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.net.util.Base64;

public class ShopAES256Util {
	private static final String KEY = "YOUR_SHOP_AES256_KEY_PLACEHOLDER";
	private static String iv = KEY;
	static {
		init();
	}

	public static void init() {
		iv = "YOUR_SHOP_AES_IV";
	}

	public ShopAES256Util() {

	}

	public static String encrypt(String str) {
		if(str == null)	return null;

		try {
			// The key's byte length selects AES-128, 192 or 256, and the IV must be 16 bytes. A
			// wrong length makes cipher.init throw, and the catch turns that into "".
			byte[] keyData	= KEY.getBytes("UTF-8");
			byte[] ivData	= iv.getBytes("UTF-8");

			SecretKeySpec secKey = new SecretKeySpec(keyData , "AES");
			IvParameterSpec ivSpec = new IvParameterSpec(ivData);

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secKey, ivSpec);

			byte[] encryptedMessageBytes = cipher.doFinal(str.getBytes("UTF-8"));

			return new String(Base64.encodeBase64(encryptedMessageBytes));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String decrypt(String str) {
		if(str == null)	return null;

		try {
			byte[] keyData	= KEY.getBytes();
			byte[] ivData	= iv.getBytes();

			SecretKeySpec secKey 		= new SecretKeySpec(keyData , "AES");
			IvParameterSpec byteIV 		= new IvParameterSpec(ivData);

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secKey, byteIV);

			byte[] decryptedMessageBytes = Base64.decodeBase64(str.getBytes());
			byte[] decryptedMessage = cipher.doFinal(decryptedMessageBytes);

			return new String(decryptedMessage,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
