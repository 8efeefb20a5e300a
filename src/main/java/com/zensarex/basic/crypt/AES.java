package com.zensarex.basic.crypt;

import com.zensarex.basic.defer.CoreDeferObject;
import com.zensarex.basic.defer.DeferBase64;
import com.zensarex.basic.defer.DeferBase64Imp;
import com.zensarex.basic.defer.impl.DeferSecret;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The transport secret (AES/ECB/PKCS5Padding, UTF-8 text, Base64 cipher text). The key is the one
 * the server hands out (RSA-wrapped, see LoginActivity.getAESTemporaryToken) and is given with
 * setKey; it must be 16, 24 or 32 bytes. Without a key both directions throw.
 */
public class AES implements DeferSecret {
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final String CHARSET = "UTF-8";

	private static String key = null;

	public static void setKey(String aesKey) {
		key = aesKey;
	}

	@Override
	public String encrypt(String jsonStr) throws Exception {
		byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(jsonStr.getBytes(CHARSET));
		return new String(base64().base64(out), CHARSET);
	}

	@Override
	public String decrypt(String jsonStr) throws Exception {
		byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(base64().base64Decode(jsonStr));
		return new String(out, CHARSET);
	}

	private static Cipher cipher(int mode) throws Exception {
		if (key == null || key.length() == 0) {
			throw new IllegalStateException("AES key not set");
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(key.getBytes(CHARSET), "AES"));
		return cipher;
	}

	private static DeferBase64 base64() {
		DeferBase64 base64 = CoreDeferObject.get().getDeferBase64();
		return base64 != null ? base64 : new DeferBase64Imp();
	}
}
