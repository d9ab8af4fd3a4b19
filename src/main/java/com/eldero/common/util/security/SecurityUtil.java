/*
 * RSA helpers keyed only by a public key. They encrypt text for the private-key holder and read
 * hex that the private key encrypted. Both directions go through rsa, which rebuilds the key and
 * the cipher on every call.
 */
package com.eldero.common.util.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * RSA加解密(RSA/ECB/PKCS1Padding),公钥为Base64的X.509文本,密文为小写十六进制
 */
public class SecurityUtil {

	/**
	 * 用公钥加密,null返回null
	 */
	public static String RSAEncode(String data, String publicKey){
		if(data == null){
			return null;
		}
		// PKCS#1 padding limits one block to the key size in bytes minus 11 (117 bytes of UTF-8
		// for a 1024-bit key). Longer data makes doFinal fail, which surfaces as
		// IllegalStateException.
		return new String(Hex.encodeHex(rsa(Cipher.ENCRYPT_MODE, publicKey, data.getBytes(StandardCharsets.UTF_8))));
	}

	/**
	 * 用公钥解密服务端以私钥加密的十六进制文本
	 */
	public static String RSADecodeByPublicKey(String hex, String publicKey){
		try {
			return new String(rsa(Cipher.DECRYPT_MODE, publicKey, Hex.decodeHex(hex.toCharArray())), StandardCharsets.UTF_8);
		} catch (DecoderException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static byte[] rsa(int mode, String publicKey, byte[] data){
		try {
			// The MIME decoder skips line breaks, so wrapped Base64 key text still decodes.
			Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(mode, key);
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
