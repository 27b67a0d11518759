/*
 * Applies the RSA public-key operation (c^e mod N) to Base64 input, using the embedded X.509 key.
 * The decoded bytes are cut into modulus-sized blocks, each block is exponentiated on its own, and
 * the resulting bytes are joined and read as UTF-8. No padding bytes are removed from the blocks,
 * so the returned text is exactly what the raw exponentiation yields.
 * decryptWithWeChatPublicKeySimple only delegates to the main method, and both report any failure
 * as one wrapped Exception.
 */
package com.lanlador.twear.common;

import android.util.Base64;
import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

public class RSAUtils {

    // X.509格式的微信公钥
    public static String WECHAT_PUBLIC_KEY = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAwl6mrqPX7hDhwngeWRPRf/W+rzEyTYeNynd55vD6sV2vYAHzeJYqT08uYsfRXZ4f1oPLxPqCmmP3OCupzDkl4HiTWMrL8HoRDNMaLQZOkQhX1sXrCohFZZYgPAzgMsCPGywg8qD+27T3v5rrDYVtPpUPI1AFr5JAEmqFkQ+fsGp+aWPNwer5O2MzckPcndFWlkLmNcsHH3HXJPRfCMF4/cS8iR/uFJZNTQzSUV09b/hDk2lJiQ7ayusELuW9m+syVY/66CbwceBH3hote3ar7JrB55m2D90hl1xEwOzVgfMaLtzj1C2koXE1JgNZHrfnB/9aVw1sZl+J74xJjqknCgkql3XNwqyVLu02KdGDczoQmGmNzt97xHbgqdWICoFr5AnI3dfPtsBX3vNmI1UoyMTCG7A3wUxTB4X38+tMPAwXL4tYAIvYJ8ofXZ726jTNdM5DJ52m30MjKonG5cxJ/NmlAf6GfUzr3Rjp9bnijK/c2MAKRNBxQjReh30jXowFw0yQ4bqFUdWx50u6JlvY2RVgn+KCaVcIMXXOVqs8WMtS2ikXfuGgSl73BVqC8ZzG+QnljNx8/c89fo1YZhCUheABAc7GG+zxLoQFTH2iUbbflJSxvJsxjKe9qFcaE7dOueqK3zlfaLFxj1+SnSeWv6aZyDFVbm6VKdnnR9s8pgkCAwEAAQ==";

    /**
     * Returns the UTF-8 text of all processed blocks; an empty input decodes to zero bytes, skips
     * the loop and yields an empty string.
     */
    public static String decryptWithWeChatPublicKey(String encryptedWeBase64)
            throws Exception {
        try {
            // A null argument fails here with NullPointerException, which the catch below rewraps
            // like any other failure.
            Log.e("RSAUtils","======开始RSA解密，输入数据长度: " + encryptedWeBase64.length());

            // 1. Base64解码
            byte[] encryptedData = Base64.decode(encryptedWeBase64, Base64.DEFAULT);
            Log.e("RSAUtils","======Base64解码后数据长度: " + encryptedData.length);

            // 2. 使用公钥解密
            byte[] publicKeyBytes = Base64.decode(WECHAT_PUBLIC_KEY, Base64.DEFAULT);
            // KeyFactory needs the key constant in this X.509 SubjectPublicKeyInfo spec form to
            // build an RSAPublicKey.
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(publicKeySpec);

            // 3. 计算密钥大小
            int keySize = publicKey.getModulus().bitLength() / 8;
            Log.d("RSAUtils", "密钥大小: " + keySize + " bytes");

            // 4. 分块解密
            List<Byte> decryptedList = new ArrayList<>();
            int start = 0;

            // keySize is the modulus length in whole bytes, so a 2048-bit modulus gives blocks of
            // up to 256 input bytes; bitLength()/8 truncates, so a 2047-bit modulus would give
            // 255.
            while (start < encryptedData.length) {
                // The final block is shorter when the input length is not a multiple of keySize,
                // e.g. 600 bytes with keySize 256 gives blocks of 256, 256 and 88.
                int end = Math.min(start + keySize, encryptedData.length);
                int blockLength = end - start;
                byte[] block = new byte[blockLength];
                System.arraycopy(encryptedData, start, block, 0, blockLength);

                // 将字节块转换为BigInteger
                StringBuilder hexString = new StringBuilder();
                for (int i = 0; i < blockLength; i++) {
                    // Masking with 0xFF reads each byte as unsigned and %02x keeps two digits, so
                    // 0x0A becomes "0a" rather than "a" and every byte keeps its place; the
                    // BigInteger built from this hex is never negative.
                    hexString.append(String.format("%02x", block[i] & 0xFF));
                }

                BigInteger encryptedBigInt = new BigInteger(hexString.toString(), 16);

                // RSA公钥解密（这就是 encrypt^e mod N）
                BigInteger decryptedBigInt = encryptedBigInt.modPow(
                        publicKey.getPublicExponent(),
                        publicKey.getModulus()
                );

                // 转换为字节数组
                String decryptedHex = decryptedBigInt.toString(16);

                // 确保偶数长度
                if (decryptedHex.length() % 2 != 0) {
                    // toString(16) omits leading zeros, so an odd digit count is padded to keep
                    // byte pairs aligned, e.g. "abc" becomes "0abc", giving bytes 0x0a 0xbc; whole
                    // leading zero bytes are not restored, so a block may contribute fewer than
                    // keySize bytes.
                    decryptedHex = "0" + decryptedHex;
                }

                // 转换为字节并添加到结果列表
                for (int i = 0; i < decryptedHex.length(); i += 2) {
                    String byteStr = decryptedHex.substring(i, i + 2);
                    // parseInt gives 0–255 and the cast to byte wraps values above 127 into the
                    // negative range, which is how Java stores unsigned bytes.
                    byte decryptedByte = (byte) Integer.parseInt(byteStr, 16);
                    decryptedList.add(decryptedByte);
                }

                // Advancing by keySize instead of blockLength gives the same result, because only
                // the last block can be short and the loop ends after it.
                start += keySize;
            }

            // 5. 转换为字节数组
            byte[] result = new byte[decryptedList.size()];
            for (int i = 0; i < decryptedList.size(); i++) {
                result[i] = decryptedList.get(i);
            }

            // Bytes that are not valid UTF-8 are replaced rather than raising an error, so garbled
            // output still becomes a string.
            String decryptedString = new String(result, StandardCharsets.UTF_8);

            // 在返回前验证解密结果
            Log.d("RSAUtils", "解密完成，结果长度: " + decryptedString.length());

            // 检查结果是否包含非法字符
            for (int i = 0; i < decryptedString.length(); i++) {
                char c = decryptedString.charAt(i);
                // Any code below 32 other than LF (10), CR (13) and tab (9) counts as a control
                // character.
                if (c < 32 && c != 10 && c != 13 && c != 9) { // 允许换行、回车、制表符
                    Log.w("RSAUtils", "检测到控制字符，位置: " + i + ", 字符码: " + (int)c);
                    Log.w("RSAUtils", "解密结果包含控制字符，可能存在编码问题");
                    // The check only logs: this early return yields the same string as the end of
                    // the method, after stopping at the first offending character.
                    return decryptedString;
                }
            }

            Log.d("RSAUtils", "解密结果验证通过，无异常字符");
            return decryptedString;

        } catch (Exception e) {
            Log.e("RSAUtils", "解密失败: " + e.getMessage(), e);
            // Every failure, including malformed Base64, a bad key or null input, is rethrown as a
            // plain Exception with the original as its cause.
            throw new Exception("微信公钥解密失败: " + e.getMessage(), e);
        }
    }

    /**
     * 简单解密方法
     */
    public static String decryptWithWeChatPublicKeySimple(String encryptedData)
            throws Exception {
        return decryptWithWeChatPublicKey(encryptedData);
    }
}
