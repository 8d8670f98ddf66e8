package com.tellanor.karachikingtreasurhunt;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple-DES (ECB, PKCS5 padding) under a text key, whose UTF-8 bytes are cut or zero-padded to
 * the 24 bytes the cipher takes. The result is Base64 text.
 */
public class DESedeEncryption {

    public static String main(String text, String key) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 24));
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(spec));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.DEFAULT);
    }
}
