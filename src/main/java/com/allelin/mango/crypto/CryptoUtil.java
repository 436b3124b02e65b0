/*
 * Encrypts strings with AES in ECB mode without cipher padding, carrying the ciphertext as
 * lowercase hex, and with Triple DES carried as Base64. getEncode pads the text to whole 16-byte
 * blocks, encrypts it and hex-encodes the result; getDecode reverses the hex and the cipher but
 * leaves the padding spaces in place. Keys come either from a given string or from today's date
 * plus a fixed suffix, so the encoding and decoding sides must build a date key on the same local
 * calendar day.
 */
package com.allelin.mango.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
	public static String CARD_KEY_STR = "CARD_KEY_16BYTES";

	public static String getEncode(String src, Key key)
	{
		if(src == null || "".equals(src))
			return "";

		// Padding must come first: with NoPadding the cipher rejects any input that is not a
		// multiple of 16 bytes.
		src = padding16(src);

		byte[] encryptText = new byte[0];
		try {
			encryptText = aesEncode(src.getBytes("UTF-8"),key);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return byte2hex(encryptText);
	}

	public static String getDecode(String hex, Key key)
	{
		byte[] input = hexToByteArray(hex);

		byte[] decryptedBytes = aesDecode(input, key);

		return new String(decryptedBytes);
	}

	public static String byte2hex(byte[] b)
	{
		String hs = "";
		String stmp = "";

		for (int i = 0; i < b.length; i++)
		{
			// Masking with 0xff stops negative bytes from sign-extending, so -1 becomes ff; a
			// single digit such as a gets a leading 0 to give 0a.
			stmp = Integer.toHexString(0xff & b[i]);

			if (stmp.length() == 1)
			{
				hs = hs + "0" + stmp;
			}
			else
			{
				hs = hs + stmp;
			}
		}

		return hs;
	}

	public static byte[] hexToByteArray(String hex) {
		if (hex == null || hex.length() == 0) {
			return null;
		}

		// Each byte takes two characters, so odd-length input drops its last character: "abc"
		// yields the single byte 0xab.
		byte[] ba = new byte[hex.length() / 2];
		for (int i = 0; i < ba.length; i++) {
			ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}

		return ba;
	}

	public static Key makeAESKey(){

		// build the key from today's date plus a fixed suffix
		Date today = Calendar.getInstance().getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
		String strDate = formatter.format(today);

		strDate += "KEYSUFIX";
		byte[] keyBytes = strDate.getBytes();
		SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
		return secretKeySpec;
	}

	public static Key makeTriple3desKey(){

		// build the key from today's date plus a fixed suffix
		Date today = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
		String strDate = formatter.format(today);

		strDate += "3DES_KEY_SUFFIX_";
		byte[] keyBytes = strDate.getBytes();
		SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DESede");
		return secretKeySpec;
	}

	public static Key makeStaticAESKey(String key){

		// create a binary key from the argument key string
		byte[] keyBytes = key.getBytes();
		SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
		return secretKeySpec;
	}

	public static byte[] aesEncode(byte[] src, Key key){
		try{
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return cipher.doFinal(src);
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	public static byte[] aesDecode(byte[] src, Key key){
		try{
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return  cipher.doFinal(src);
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	/**
	 * Counts UTF-8 bytes but appends one-byte spaces, so the result's UTF-8 length is always a
	 * multiple of 16. A 5-byte string gets 11 spaces; a 16-byte string gets a full extra block of
	 * 16.
	 */
	public static String padding16(String str){
		int length = str.getBytes(Charset.forName("UTF-8")).length;
		int copy = 16 - length % 16;
		for(int i = 0 ; i < copy ; i++){
			str += " ";
		}
		return str;
	}

	public static String encryptTripleDES(String message, Key key) {
		try {
			final byte[] plainTextBytes = message.getBytes();
			final Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			final byte[] encryptData = cipher.doFinal(plainTextBytes);
			// Base64.DEFAULT wraps long output and ends it with a newline, so callers comparing or
			// sending this text may need to trim it.
			return Base64.encodeToString(encryptData, Base64.DEFAULT);

		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
}
