/*
 * Decrypts Base64 ciphertext with AES using the key given to setKeyStr, which must be called
 * before decode. The key's UTF-8 bytes must be 16, 24 or 32 long, or init throws.
 */
package com.ralsadex.appstore.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 虚拟商品卡密的解密：AES（ECB，PKCS5 填充），密钥为 16 个字符，密文为 Base64 文本。
 */
public class AESUtil {
    private String keyStr;

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public String decode(String cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyStr.getBytes(StandardCharsets.UTF_8), "AES"));
        // A wrong key or corrupt data makes doFinal throw, typically BadPaddingException, and
        // decode passes that on to its caller.
        byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
