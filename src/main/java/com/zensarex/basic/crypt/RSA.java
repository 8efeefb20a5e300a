package com.zensarex.basic.crypt;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;

/**
 * A fresh RSA key pair (1024 bits) per instance: the public key goes to the server, which answers
 * with the AES key encrypted by it (RSA/ECB/PKCS1Padding, Base64); decrypt opens it with the
 * private key.
 */
public class RSA {
	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	private static final String CHARSET = "UTF-8";

	private final KeyPair keyPair;

	public RSA() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			keyPair = generator.generateKeyPair();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 公钥：X.509 编码再 Base64
	 */
	public String getPulbicKey() {
		return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
	}

	public String decrypt(String content) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
		return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), CHARSET);
	}
}
