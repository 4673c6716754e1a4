/*
 * Shows the splash layout, then after a one-second delay checks for EULA text and, when there is
 * some, shows an accept/decline dialog before carrying on. Accepting, or having no EULA, leads to
 * doResumeTasks, which opens the Login activity at once when already logged in. Otherwise it waits
 * another second, copies a stored email into ServerFacade as the user name, and then opens Login.
 * The notification flag from the launching intent is forwarded to Login. The eulaShown flag lets
 * the EULA step run only once per activity instance, even though every resume schedules it.
 */
package com.cydavia.ease.appcatalog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.ease.appcatalog.utils.Utils;
import com.talsaria.xgx.browsertest.R;

import java.util.Map;

/**
 * <code>AppCatalogSplash</code> class is called when app is start,
 * the class display EULA dialog,then load each initialization logic
 *
 */
public class AppCatalogSplash extends Activity {
    /**
     * Both waits use SPLASH_DELAY * 1/2, which evaluates left to right as 2000 * 1 = 2000, then
     * 2000 / 2 = 1000 ms.
     */
    private static final long SPLASH_DELAY = 2000;
    /**
     * Dialog id passed to showDialog in doEULA and matched in onCreateDialog.
     */
    private static final int EULA = 10;

    /**
     * Kept in the saved state, with the EULA text and hash, so that recreating the activity, for
     * example on rotation, does not show the EULA again and the recreated dialog shows the same text.
     */
    private boolean eulaShown = false;
    private String eulaText = "";
    private String eulaHash=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values written in onSaveInstanceState, so a recreated activity skips an
        // EULA already shown and rebuilds the dialog with the same text and hash.
        if (savedInstanceState != null) {
            eulaShown = savedInstanceState.getBoolean("eula_shown");
            eulaText = savedInstanceState.getString("eula_text");
            eulaHash = savedInstanceState.getString("eula_hash");
        }
        try {
            setContentView(R.layout.cpic_splash);

        } catch (OutOfMemoryError e) {
            AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.setTitle(R.string.error);
            alert.setMessage(getString(R.string.out_of_memory));
            alert.setButton(AlertDialog.BUTTON_POSITIVE,
                    getResources().getString(R.string.ok), (Message) null);
            alert.show();
            this.finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("eula_shown", eulaShown);
        outState.putString("eula_text", eulaText);
        outState.putString("eula_hash", eulaHash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // use a short delay before displaying the EULA, just want the splash
        // screen to be noticed - albeit briefly
        final Handler delay = new Handler();
        // A new check is posted on every resume; doEULA returns early once eulaShown is set, so
        // repeats do nothing.
        delay.postDelayed(new Runnable() {
            public void run() {
                doEULA();
            }
        }, SPLASH_DELAY * 1/2);

    }

    private void doResumeTasks() {
        // An existing session skips both the delay and the stored-login lookup.
        if (ServerFacade.getServerFacade().isLoggedIn()) {
            gotoApplication();
        } else {
            // use a short delay before displaying the login screen, just want
            // the splash screen to be noticed - albeit briefly
            final Handler delay = new Handler();
            delay.postDelayed(new Runnable() {
                public void run() {
                    doAutoLogin();
                }
            }, SPLASH_DELAY * 1 / 2);
        }
    }

    void doAutoLogin() {
        ServerFacade facade = ServerFacade.getServerFacade();
        if (facade.isLoggedIn() == false) {
            // A null map means nothing is stored, so no user name is set and the flow still goes
            // on to gotoApplication.
            Map<String, String> loginInfo=LocalData.readLoginInfo(getApplicationContext());
            if (null!=loginInfo) {//读到MAP不空
                String rememberValue = loginInfo.get("remember");
                String email = loginInfo.get("email");
                String password = loginInfo.get("password");
                String lastLogin = loginInfo.get("last_login");
                try {
                    long lastLoginTime = Long.valueOf(lastLogin);
                } catch (NumberFormatException ex) {

                }

                // Of the stored values, only the email is handed to the facade.
                facade.setUserName(email);
            }
        }
        // Runs whether or not stored login data was found.
        gotoApplication();
    }

    void gotoApplication() {
        Context appContext=getApplicationContext();
        Utils.removeDownloadedFiles(appContext);
        boolean notif=false;
        Intent loginEntryLanding = null;
        // Extras are null when the activity is launched without any, so both checks are needed
        // before reading the flag.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("notification")) {
            notif= bundle.getBoolean("notification",false);
        }
        if (ServerFacade.getServerFacade().isLoggedIn()) {
            LocalData.deleteLoginInfo(appContext);
        }
        else{
            LocalData.deleteLoginInfo(appContext);
        }
        // The next screen is Login in every case; only the notification extra differs.
        loginEntryLanding = new Intent(AppCatalogSplash.this, Login.class);
        if(notif){
            loginEntryLanding.putExtra("notification",notif);
        }
        startActivity(loginEntryLanding);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        if (id == EULA) {
            // Copied into a final local so the accept listener records the hash that matches the
            // text this dialog shows.
            final String hash=eulaHash;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so Back cannot close it; the user must accept or decline.
            builder.setMessage(eulaText)
                    .setCancelable(false)
                    .setPositiveButton(R.string.accept,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // Passes the hash shown with this text to the shared
                                    // eulaAccepted helper before moving on.
                                    com.cydavia.ease.appcatalog.shared.utils.Utils.eulaAccepted(getApplicationContext(), hash);
                                    dialog.dismiss();
                                    // Acceptance continues the same path taken when there is no
                                    // EULA.
                                    doResumeTasks();
                                }
                            })
                    .setNegativeButton(R.string.decline,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                    // Declining closes the splash without logging in or opening
                                    // Login.
                                    AppCatalogSplash.this.finish();
                                }
                            });
            AlertDialog alert = builder.create();
            dialog = alert;
        }
        return dialog;
    }

    /**通过本地记录的EULA、EULAhash值来判断是否显示EULA窗口
     */
    private void doEULA() {
        if (eulaShown == false) {
            // Set before the lookup, so the EULA is checked at most once even if the text turns
            // out to be null.
            eulaShown = true;
            // 获取EULA与EULA hash，eula为空则无需显示
            Map<String,String> eula_and_hash=com.cydavia.ease.appcatalog.shared.utils.Utils.getEULAText(getApplicationContext());
            String eula_text=eula_and_hash.get("eula");
            // Any non-null text, even an empty string, is shown in the dialog.
            if (eula_text!=null) {
                eulaText = eula_text;
                eulaHash=eula_and_hash.get("hash");
                showDialog(EULA);
            } else {
                // no EULA so continue
                doResumeTasks();
            }
        }
    }

}
