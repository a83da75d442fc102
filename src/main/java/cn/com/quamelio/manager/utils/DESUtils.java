/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding. It uses a fixed IV and
 * the first 8 UTF-8 bytes of the given key, and carries ciphertext as Base64.
 */
package cn.com.quamelio.manager.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密工具类，密文为Base64字符串
 */
public class DESUtils {

    /**
     * 会议二维码使用的密钥（DES取前8个字节）
     */
    public static final String KEY = "qrsign88";

    /**
     * Both methods share this IV, so text encrypted here decrypts here with the same key.
     */
    private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

    /**
     * DES加密
     *
     * @param encryptString 明文
     * @param encryptKey    密钥
     * @return Base64编码的密文
     */
    public static String encryptDES(String encryptString, String encryptKey) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // A key shorter than 8 UTF-8 bytes makes SecretKeySpec throw; bytes after the eighth are
        // ignored.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(encryptKey.getBytes("UTF-8"), 0, 8, "DES"),
                new IvParameterSpec(IV));
        // Padding rounds up to whole 8-byte blocks: 5 bytes of text give 8 bytes (12 Base64
        // chars), and exactly 8 bytes give 16 (24 chars).
        byte[] encryptedData = cipher.doFinal(encryptString.getBytes("UTF-8"));
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }

    /**
     * DES解密
     *
     * @param decryptString Base64编码的密文
     * @param decryptKey    密钥
     * @return 明文
     */
    public static String decryptDES(String decryptString, String decryptKey) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decryptKey.getBytes("UTF-8"), 0, 8, "DES"),
                new IvParameterSpec(IV));
        // DEFAULT decoding also accepts line-wrapped Base64.
        byte[] decryptedData = cipher.doFinal(Base64.decode(decryptString, Base64.DEFAULT));
        return new String(decryptedData, "UTF-8");
    }
}
