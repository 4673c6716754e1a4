/*
 * Holds app-wide local state behind static methods: login details kept in the private "login_info"
 * shared preferences, a support email, key=value config read from assets, one shared MediaPlayer,
 * and the MIME types that should not be streamed. saveLoginInfo writes the user, the encrypted
 * password, a UTC timestamp and the remember flag. readLoginInfo reads them back and hands out the
 * password only while that timestamp is within loginValidityPeriod. deleteLoginInfo rewrites the
 * login without a password and drops the timestamp.
 */
package com.cydavia.ease.appcatalog.shared.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.cydavia.ease.appcatalog.shared.utils.Crypto;
import com.cydavia.ease.appcatalog.shared.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class LocalData
{
    private static final String      TAG_LOGIN             = "Login";
    private static final String      TAG                   = "LocalData";

    private static final String      LOGIN_INFO_FILE_NAME  = "login_info";

    static final String              DATEFORMAT            = "yyyy-MM-dd HH:mm:ss";

    // In seconds
    static long                      loginValidityPeriod   = 12L * 60L * 60L;

    // file type formats for which we should not use inputStream audio/video
    // player
    static private List<String>      mimeTypesNotToStream  = new ArrayList<String>();

    private static String            supportEmail          = "";

    /**
     * Holds the email of the latest saved login, or of a stored login whose timestamp parsed.
     * deleteLoginInfo writes it back, so the user name is kept after logout.
     */
    private static String            lastSuccessfulLogin   = "";

    /**
     * Shared player, null until getMediaPlayer creates it and null again after stopMediaPlayer
     * releases it.
     */
    private static MediaPlayer       mediaPlayer;

    static
    {
        // mimeTypeToStream returns false only for types added here, which is just audio/midi.
        mimeTypesNotToStream.add("audio/midi");
    }

    /**
     * Stores the session values in the same preferences file as saveLoginInfo, each readable
     * through getLoginInfoByName with its key, e.g. "devicesn".
     */
    public static void saveLoginInfoByDevice(Context applicationContext, String sessionToken, String staticRandom, String loginName, String devicesn)
    {
        SharedPreferences settings = applicationContext.getSharedPreferences(LOGIN_INFO_FILE_NAME, 0); 
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("sessionToken", sessionToken);
        editor.putString("sessionRandom", staticRandom);
        editor.putString("loginName", loginName);
        editor.putString("devicesn", devicesn);

        editor.commit();
    }
    
    public static String getLoginInfoByName(Context applicationContext, String name)
    {
    	SharedPreferences settings = applicationContext.getSharedPreferences(LOGIN_INFO_FILE_NAME, 0); 
        // Returns an empty string, not null, for a key that was never saved.
        return  settings.getString(name, "");
    }
    
    public static void saveLoginInfo(Context applicationContext, String email, String password, boolean remember)
    {
        lastSuccessfulLogin = email;
        
        SharedPreferences settings = applicationContext.getSharedPreferences(LOGIN_INFO_FILE_NAME, 0); 
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("user", email);
        // An empty password removes any stored one, so readLoginInfo will later return no
        // password. Any other password is stored encrypted.
        if (!Utils.isEmpty(password))
        {
            try
            {
                editor.putString("password", Crypto.encrypt(password));
            }
            catch (Exception e)
            {
                // If encryption fails, the password key is left unchanged, while user, timestamp
                // and remember are still committed.
                Log.e(TAG, "Encryption failed with " + e.getMessage() + " (" + e.toString() + ")");
            }
        }
        else
        {
            editor.remove("password");
        }
        editor.putString("last_login", LocalData.getUTCdatetimeAsString(new Date()));
        
        editor.putBoolean("remember", remember);
        editor.commit();
    }

    public static Map<String, String> readLoginInfo(Context applicationContext)
    {
        SharedPreferences settings = applicationContext.getSharedPreferences(LOGIN_INFO_FILE_NAME, 0);

        String email = settings.getString("user", null);
        String enc_password = settings.getString("password", null);
        String dateTime = settings.getString("last_login", null);
        boolean remember = settings.getBoolean("remember", false);

        com.cydavia.sdk.core.utils.Utils.LogD(TAG_LOGIN, "email=" + email + ", password=" + (enc_password != null ? "***" : null) + ", dateTime=" + dateTime + ", remember=" + remember);

        // The result always holds email (possibly null), last_login and remember. password is
        // added only when the login is recent enough and decryption does not throw.
        Map<String, String> infos = new HashMap<String, String>(4);
        infos.put("email", email);

        long lastLogin = 0;
        if (!Utils.isEmpty(dateTime))
        {
            try
            {
                // Parses in the default time zone, as getUTCDate does, so both times carry the
                // same offset and it cancels out in the subtraction.
                SimpleDateFormat sdt = new SimpleDateFormat(DATEFORMAT);
                Date date = sdt.parse(dateTime);
                com.cydavia.sdk.core.utils.Utils.LogD(TAG_LOGIN, "last login=" + date.toString());
                com.cydavia.sdk.core.utils.Utils.LogD(TAG_LOGIN, "now=" + LocalData.getUTCDate().toString());

                lastLogin = date.getTime();
                lastSuccessfulLogin = email; 

                // Elapsed seconds since the saved login. For example, a login three hours ago
                // gives 10800, which is below the 43200 of the 12-hour period, so the password is
                // decrypted.
                long elapsedTime = (LocalData.getUTCDate().getTime() - lastLogin) / 1000;
                com.cydavia.sdk.core.utils.Utils.LogD(TAG_LOGIN, "elapsed time " + elapsedTime);
                if (elapsedTime < loginValidityPeriod)
                {
                    com.cydavia.sdk.core.utils.Utils.LogD(TAG_LOGIN, "login data are still valid");
                    try
                    {
                        com.cydavia.sdk.core.utils.Utils.LogD(TAG, "Password to decrypt=" + (enc_password != null ? "***" : null));
                        String pwd = enc_password != null ? Crypto.decrypt(enc_password) : null;
                        infos.put("password", pwd);
                    }
                    catch (Exception e)
                    {
                        Log.e(TAG, "Decryption failed with " + e.getMessage() + " (" + e.toString() + ")");
                    }
                }
                else
                {
                    // An expired login reports last_login as "0", the same as a missing or
                    // unparseable timestamp. Otherwise last_login is epoch milliseconds.
                    lastLogin = 0;
                }
            }
            catch (ParseException e)
            {
            }
        }
        infos.put("last_login", "" + lastLogin);
        infos.put("remember", Boolean.toString(remember));
        return infos;
    }

    public static void deleteLoginInfo(Context applicationContext)
    {
        // Rewrites the login with an empty password, which removes the stored one, and keeps the
        // last email and the current remember flag. The next line must then run to drop the
        // last_login that saveLoginInfo has just written, so readLoginInfo afterwards reports "0".
        saveLoginInfo(applicationContext, lastSuccessfulLogin, "", ServerFacade.getServerFacade().isRemember());
        applicationContext.getSharedPreferences(LOGIN_INFO_FILE_NAME, 0).edit().remove("last_login").commit();
    }

    public static final void setSupportEmail(String email)
    {
        // Empty input is ignored and the previous address is kept.
        if (!Utils.isEmpty(email))
        {
            com.cydavia.sdk.core.utils.Utils.LogD(TAG, "Support email=" + email);
            supportEmail = email;
        }
    }

    public static final String getSupportEmail()
    {
        return supportEmail;
    }

    public static String getUTCdatetimeAsString(Date date)
    {
        final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        final String utcTime = sdf.format(date);

        return utcTime;
    }

    /**
     * Formats the current time in UTC and parses that text back in the default zone, giving a Date
     * whose local fields show UTC time. If parsing fails it falls back to the real current Date.
     */
    public static Date getUTCDate()
    {
        SimpleDateFormat sdt = new SimpleDateFormat(DATEFORMAT);
        String s = LocalData.getUTCdatetimeAsString(new Date());
        Date date = null;
        try
        {
            date = sdt.parse(s);
        }
        catch (ParseException e)
        {
            date = new Date();
        }
        return date;
    }

    /**
     * Reads an asset line by line into a map with trimmed, lower-cased keys and trimmed values.
     * Lines starting with # and lines with no value are skipped, and a later duplicate key
     * overwrites an earlier one.
     */
    public static Map<String, String> readConfig(Context applicationContext, String confPath)
    {
        HashMap<String, String> tableau = new HashMap<String, String>();
        InputStream is;
        AssetManager am = applicationContext.getAssets();
        BufferedReader br = null;
        String liste;
        try
        {
            is = am.open(confPath);
            br = new BufferedReader(new InputStreamReader(is));
            while ((liste = br.readLine()) != null)
            {
                if (!liste.startsWith("#"))
                {
                    String[] resultats = liste.split("=");
                    // One '=' gives two parts, e.g. " Host = main " becomes key "host" and value
                    // "main". "key=" splits into a single part and is dropped.
                    if (resultats.length == 2)
                            tableau.put(resultats[0].trim().toLowerCase(),
                                    resultats[1].trim());
                    else if (resultats.length > 2)
                    {
                        // With several '=' signs the value is everything after the first one, so
                        // "url=a=b" gives value "a=b".
                        int premiereEgale = liste.indexOf('=');
                        String cle = resultats[0].trim().toLowerCase();
                        String valeur = (liste.substring(premiereEgale + 1)).trim();
                        tableau.put(cle, valeur);
                    }
                }
            }
        }
        catch (IOException e)
        {
            // Read errors, including a missing asset, are only logged, and whatever was read so
            // far is returned.
            Log.i(TAG, "Error=" + e.getMessage());
        }
        finally
        {
            try
            {
                if (br != null) br.close();
            }
            catch (IOException e)
            {
            }
        }
        return tableau;
    }
    
    public static MediaPlayer getMediaPlayer() 
	{
		if (mediaPlayer == null) 
		{
			mediaPlayer = new MediaPlayer();
		}
		return mediaPlayer;
	}
	
	public static boolean stopMediaPlayer() 
	{
		boolean res = false;
		try 
		{
			// Only a playing player is stopped and released. A paused or idle one is left as it is
			// and false is returned.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) 
			{
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
				res = true;
			}
		} 
		catch (RuntimeException re) 
		{
			// A RuntimeException from the player makes the method report false.
			res = false;
		}
		
		return res;
	}
    
    public static boolean mimeTypeToStream(String mimeType)
    {
        return !mimeTypesNotToStream.contains(mimeType);
    }
}
