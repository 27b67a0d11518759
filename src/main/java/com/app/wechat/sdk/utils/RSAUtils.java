package com.app.wechat.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Key half of the relay envelope. The app holds only the relay's public key: it wraps each
 * request's AES key with it, and unwraps the reply's AES key, which the relay wraps with its
 * private key (PKCS#1 v1.5 both ways).
 */
public class RSAUtils {
    private static final String RELAY_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApkTJ2CuFc4ViL8mpS05Xv0Gm3SWbcQu8QnrHgY1m3K8u6UIJOHtRXG0pG59MEqVUXrMw1ZpA2Jj9s1qrqe6A/U+WZMFd3TB8mDV82AQaAkAWw/NyqlvFin1IUMnZHt+r+8K3Q1XEEAgOFGXFUyRjZW8w0Rgk7VP8s2bYnkohb3pZWHZ7ei2cRJnSb1EvxSmxFpOkDtnq+osl3FlCrT0Pm5NlNDQE+cgF1wC4ICLKH5ATFPfLUVlwUfizL6Bm3tqZsJT/Ih3C7fELEvU2xZJKw49tq7bkNe1dS/fklnewjyHOBWAh/5T6toGD83aIUPY466R04M40OBfNMtKptgqzpQIDAQAB";

    private static PublicKey publicKey() throws Exception {
        byte[] der = Base64.decode(RELAY_PUBLIC_KEY, Base64.NO_WRAP);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static String encryptParam(String param) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey());
        return Base64.encodeToString(cipher.doFinal(param.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decryptKey(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey());
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
