/*
 * Encrypts text with AES under a key read from a string resource and returns it as unwrapped
 * Base64.
 */
package com.fentavo.commonlibrary.util;

import android.util.Base64;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the app's signing key, the string resource api_sign_key.
 */
public class AESUtils {

    public static String Encrypt(String text) throws Exception {
        // The resource's UTF-8 bytes are the raw key, so they must be 16, 24 or 32 bytes long, or
        // init throws.
        byte[] key = BaseApp.getInstance().getString(R.string.api_sign_key).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
