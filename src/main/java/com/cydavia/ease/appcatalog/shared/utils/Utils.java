/*
 * Static helpers shared across the app and extended by the cpic Utils, which is why the
 * constructor is protected. Two kinds of entries live in the appcatalog preferences: the psk of
 * each app whose install starts, and the hash of the accepted EULA. getEULAText and eulaAccepted
 * work as a pair: storing the hash that the first returns makes later calls leave out that same
 * text. Any change to the text gives a new hash and shows it again.
 */
package com.cydavia.ease.appcatalog.shared.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    private static final String TAG = "Utils";

    /**
     * The EULA shipped with the app, in its assets.
     */
    private static final String EULA_FILE_NAME = "eula.txt";

    private static final String PREFS_NAME = "appcatalog";

    private static final String EULA_HASH = "eula_hash";

    /**
     * Keys are this prefix plus the package name, e.g. installation_com.example.app.
     */
    private static final String INSTALLATION_PREFIX = "installation_";

    protected Utils() {
    }

    public static boolean isEmpty(String s) {
        // Null and "" count as empty; whitespace does not.
        return s == null || s.length() == 0;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * True for a debuggable build of the app.
     */
    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Deletes the files that downloads left in the app's private files directory.
     */
    public static void removeDownloadedFiles(Context context) {
        File[] files = context.getFilesDir().listFiles();
        // listFiles gives null when the directory cannot be listed, and then nothing is deleted.
        if (files != null) {
            for (File file : files) {
                // Subdirectories are left alone; a failed delete is logged and the loop goes on.
                if (file.isFile() && !file.delete()) {
                    Log.e(TAG, "Could not delete " + file.getName());
                }
            }
        }
    }

    /**
     * Records, in preferences, the psk of an app whose installation is about to start.
     */
    public static void recordAppInstallation(Context context, String packageName, int psk) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putInt(INSTALLATION_PREFIX + packageName, psk);
        // commit writes synchronously, so the entry is stored before the caller goes on.
        editor.commit();
    }

    /**
     * Returns the EULA text under "eula" and its hash under "hash". The text is null when the app
     * ships no EULA or when this very text was already accepted.
     */
    public static Map<String, String> getEULAText(Context context) {
        Map<String, String> eula = new HashMap<String, String>();
        String text = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(EULA_FILE_NAME);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            text = os.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset ends up here, leaving text null and the map empty.
            Log.i(TAG, "No EULA: " + e.getMessage());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
        if (!isEmpty(text)) {
            String hash = hash(text);
            eula.put("hash", hash);
            String accepted = context.getSharedPreferences(PREFS_NAME, 0).getString(EULA_HASH, null);
            // The hash is in the map even for accepted text, so callers can tell accepted (hash
            // only) from no EULA (empty map).
            if (!hash.equals(accepted)) {
                eula.put("eula", text);
            }
        }
        return eula;
    }

    public static void eulaAccepted(Context context, String hash) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putString(EULA_HASH, hash);
        editor.commit();
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number, and %064x pads it to 64 hex digits,
            // so leading zero bytes are kept.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so this should not happen.
            throw new IllegalStateException(e);
        }
    }
}
