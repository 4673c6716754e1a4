/*
 * Static wrappers that pass the text and the constant Constants.KEY to WelretorTools, so decrypt
 * reverses only what encrypt produced with the same key.
 */
package com.cydavia.ease.appcatalog.shared.utils;

import com.welretor.tools.WelretorTools;

/**
 * Encrypts the password kept in the login preferences, with the app's own key.
 */
public final class Crypto {

    private Crypto() {
    }

    public static String encrypt(String text) throws Exception {
        return WelretorTools.encrypt(text, Constants.KEY);
    }

    public static String decrypt(String text) throws Exception {
        return WelretorTools.decrypt(text, Constants.KEY);
    }
}
