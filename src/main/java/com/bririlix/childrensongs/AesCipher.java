package com.bririlix.childrensongs;

import android.util.Base64;

import com.bririlix.childrensongs.slideshow.PreferenceStore;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The settings codec: every name and value in pref.db is stored as encrypt(text) and read back
 * with decrypt. AES/ECB with one fixed key, so the same text always gives the same stored key.
 */
public class AesCipher {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final SecretKeySpec KEY = new SecretKeySpec("ChildrenSongsKey".getBytes(UTF8), "AES");

    public static String encrypt(String text) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Text that encrypt did not make decodes to "".
     */
    public static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * The setting name as store holds it, decoded; defaultValue when it is not stored.
     */
    static String readSetting(PreferenceStore store, String name, String defaultValue) {
        return decrypt(store.getString(encrypt(name), encrypt(defaultValue)));
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, KEY);
        return cipher;
    }
}
