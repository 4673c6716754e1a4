/*
 * Runs the sign-in screen. onCreate picks either an embedded single-sign-on web page or a
 * username/password form, based on the server facade's setting. Both paths start a LoginTask that
 * reports back through loginComplete. The form path checks the input, sends the configured exit
 * broadcast, and starts the task with device and package details. loginComplete then saves
 * credentials, starts ServerPing and opens UserAcitivity, or shows the failure dialog through the
 * errorMessage field that onCreateDialog reads.
 */
package com.cydavia.ease.appcatalog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.cydavia.ease.appcatalog.cpic.Device;
import com.cydavia.ease.appcatalog.cpic.ProgressWebView;
import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.ease.appcatalog.shared.sso.SSOWebViewClient;
import com.cydavia.ease.appcatalog.shared.tasks.IOnLoginTaskComplete;
import com.cydavia.ease.appcatalog.shared.tasks.LoginTask;
import com.cydavia.ease.appcatalog.utils.LongClickDialogHelper;
import com.cydavia.ease.appcatalog.utils.Utils;
import com.cydavia.sdk.core.EASEConnectionManager;
import com.talsaria.xgx.browsertest.R;
import com.turntochild.IturnToChildAppService;

import java.util.HashMap;
import java.util.Map;

public class Login extends ActivityBase implements
		View.OnClickListener, IOnLoginTaskComplete {

	private static final String TAG = "Login";
	CheckBox rememberCheckBox;
	/**
	 * Dialog id for the login-failure alert, passed to showDialog and matched in onPrepareDialog
	 * and onCreateDialog.
	 */
	private static final int LOGIN_FAILED = 1;
	/**
	 * Settings read from app.conf in performRegularLayout. It stays an empty map unless the form
	 * layout ran. The password links look up their URLs here only when clicked.
	 */
	private Map<String, String> config = new HashMap<String, String>();
	/**
	 * Text for the failure dialog, set before each showDialog(LOGIN_FAILED). onCreateDialog calls
	 * methods on it, so it must be non-null whenever that dialog is built.
	 */
	private String errorMessage = null;
	/**
	 * Whether the launch-intent message was acknowledged. It is saved in onSaveInstanceState so a
	 * recreated activity, for example after rotation, does not show the message again.
	 */
	private boolean messageShown = false;
	boolean useSSO = false;
	ImageButton imglogin;

	/**
	 * Main-thread handler. Message 0 shows a toast and re-enables the login button, and message 1
	 * finishes the activity. onKeyDown also uses it to schedule the reset of the exit flag.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(Login.this, "设备验证信息不完整", Toast.LENGTH_SHORT).show();
				imglogin.setEnabled(true);
				break;
			case 1:
				finish();
				break;
			}
		}
	};
	private PopupWindow popupWindow = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Screen size is stored in static Device fields before layout, because
		// performRegularLayout sizes the form panel and fields from them.
		Device.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		Device.screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// This choice decides the layout inflated next and which set-up method runs. onClick and
		// loginComplete check it again.
		useSSO = ServerFacade.getServerFacade().useSSO();
		
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(useSSO ? R.layout.login_sso : R.layout.cpic_login);
		// The build label is filled only when BUILD_INFO is non-empty. The debug long-press on the
		// login button appends the server URL to this same view.
		if (!Utils.isEmpty(ServerFacade.BUILD_INFO)) {
			TextView buildInfo = (TextView) findViewById(R.id.build_info);
			buildInfo.setText(ServerFacade.BUILD_INFO);
		}
		// Restored before the message check below, so a message acknowledged before recreation is
		// not shown again.
		if (savedInstanceState != null) {
			messageShown = savedInstanceState.getBoolean("message_shown", false);
		}
		if (useSSO) {
			performSSOLayout();
		}
		else {
			performRegularLayout();
		}
		// A "message" extra on the launching intent is shown once in an alert. Posting it defers
		// the dialog until onCreate has finished building the window.
		if (!messageShown) {
			final String message = getIntent().getStringExtra("message");
			if (message != null) {
				new Handler().post(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(Login.this).create();
						alertDialog.setMessage(message);
						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only pressing OK marks the message as shown. If the activity is
								// recreated before that, the alert appears again.
								messageShown = true;
								dialog.dismiss();
							}
						});
						alertDialog.show();
					}
				});
			}
		}

		// Cleared here and in onRestart, so every entry to this screen starts with it null.
		encryptStr=null;
		
		// The connection-info icon may be absent from the inflated layout, hence the null check. A
		// long press on it opens the LongClickDialogHelper dialog.
		connInfoView = (ImageView)findViewById(R.id.connectionInfoId);
		if(connInfoView != null)
		{
			connInfoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					LongClickDialogHelper d = LongClickDialogHelper.create(Login.this);
					d.show();
					return true;
				}
			});
		}
		
	}
	public static String encryptStr;
	private ImageView connInfoView;
	/**
	 * 判断网络连接是否已开
 	 * true 已打开  false 未打开
 	 */
	public static boolean isNetworkAvaiable(Context c)
	{    
		 ConnectivityManager connectivity = (ConnectivityManager) c
		           .getSystemService(Context.CONNECTIVITY_SERVICE);
	     NetworkInfo info = connectivity.getActiveNetworkInfo();
	     // Returns false when there is no active network. A network that exists but is not yet
	     // connected also counts as unavailable.
	     return info != null && info.isConnected();
	}
    
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		Log.d("hongxy", "Login is onRestart");
		encryptStr=null;
		
	}

	/**
	 * Links the embedded web view to a LoginTask through SSOWebViewClient, which holds the same
	 * task instance. It clears cached pages and form data before loading the SSO URL, then starts
	 * the task with three empty strings instead of typed credentials.
	 */
	private void performSSOLayout() {
		WebView ssoWebView = (WebView) findViewById(R.id.ssoWebView);
		LoginTask loginTask = new LoginTask(this, this);
		loginTask.setSSOWebView(ssoWebView);
		WebViewClient ssoWebViewClient = new SSOWebViewClient(loginTask);
		ssoWebView.setWebViewClient(ssoWebViewClient);
		ssoWebView.getSettings().setJavaScriptEnabled(true);
		ssoWebView.clearCache(true);
		ssoWebView.clearFormData();

		ssoWebView.loadUrl(EASEConnectionManager.getSSO_URL());
		ssoWebView.requestFocus(View.FOCUS_DOWN);
		loginTask.execute("", "", "");
	}

	/**
	 * Sizes and positions the form by hand. The login box gets a minimum of 80% by 50% of the
	 * display in portrait, or 50% by 80% in landscape. Fields use fixed pixel margins, with
	 * overrides for a few device models matched on Build.MODEL. It also loads app.conf, wires the
	 * password links, and restores the saved username and the remember-me state.
	 */
	private void performRegularLayout() {
		ServerFacade facade = ServerFacade.getServerFacade();
		View loginBox = findViewById(R.id.loginBox);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		boolean isPortrait = Utils.isPortrait(this);

		final double width = isPortrait ? 0.8 : 0.5;
		final double height = isPortrait ? 0.5 : 0.8;

		loginBox.setMinimumWidth((int) (metrics.widthPixels * width));
		loginBox.setMinimumHeight((int) (metrics.heightPixels * height));

		final EditText email = (EditText) findViewById(R.id.email);
		final EditText password = (EditText) findViewById(R.id.password);
		final TextView txtemail=(TextView) findViewById(R.id.txtemail);
		final TextView txtpassword=(TextView) findViewById(R.id.txtpassword);
		final TextView txtfindpassword=(TextView) findViewById(R.id.passwordfind);//密码找回
		final TextView txtmodifypassword=(TextView) findViewById(R.id.passwordmodify);//密码修改
		imglogin = (ImageButton) findViewById(R.id.cpic_login_btn);
		imglogin.setOnClickListener(this);
		rememberCheckBox=(CheckBox) findViewById(R.id.remember_me);
		
		RelativeLayout layoutRow1 = (RelativeLayout) findViewById(R.id.logineidt);
		// Example: on a 1280×800 screen the panel is 601×348 pixels, with a top margin of 184.
		int row1width = (int) (Device.screenWidth * 0.47f);
		int row1height = (int) (Device.screenHeight * 0.435f);
		LayoutParams lpRow1 = new LayoutParams(row1width, row1height);
		lpRow1.setMargins(0, (int) (Device.screenHeight*0.23f), 0, 0);
		lpRow1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutRow1.setLayoutParams(lpRow1);
		
		// Input fields are 15.5% of the screen width, for example 198 px on a screen 1280 px wide.
		int inputWidth = (int)(Device.screenWidth * 0.155f);
		LayoutParams lp = new LayoutParams(inputWidth, LayoutParams.WRAP_CONTENT);
		// Margins are raw pixels, not density-scaled. The model checks that follow overwrite the
		// default, and the last matching check wins.
		lp.setMargins(175, 165, 0, 0);
		if(Build.MODEL.equals("MediaPad 10 FHD"))
		{
			lp.setMargins(250, 250,0,0);
		}
		if(Build.MODEL.equals("lepad_001b"))
		{
			lp.setMargins(175, 175,0,0);
		}
		LayoutParams lptxt = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lptxt.setMargins(80, 170, 0, 0);
		if(Build.MODEL.equals("MediaPad 10 FHD"))
		{
			lptxt.setMargins(110, 255,0,0);
		}
		if(Build.MODEL.equals("lepad_001b"))
		{
			lptxt.setMargins(80, 175,0,0);
		}
	
		email.setLayoutParams(lp);
		txtemail.setLayoutParams(lptxt);
		
		LayoutParams lp2 = new LayoutParams(inputWidth, LayoutParams.WRAP_CONTENT);
		// The password field and its label sit below the username field and its label, so their
		// small top margins are gaps rather than absolute offsets.
		lp2.addRule(RelativeLayout.BELOW, R.id.email);
		lp2.setMargins(175, 5, 0, 0);
		if(Build.MODEL.equals("MediaPad 10 FHD"))
		{
			lp2.setMargins(250, 5,0,0);
		}
		if(Build.MODEL.equals("lepad_001b"))
		{
			lp2.setMargins(175, 15,0,0);
		}
		LayoutParams lptxt2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lptxt2.addRule(RelativeLayout.BELOW, R.id.txtemail);
		lptxt2.setMargins(80, 15, 0, 0);
		if(Build.MODEL.equals("MediaPad 10 FHD"))
		{
			lptxt2.setMargins(110, 25,0,0);
		}
		if(Build.MODEL.equals("lepad_001b"))
		{
			lptxt2.setMargins(80, 20,0,0);
		}
		
		password.setLayoutParams(lp2);
		txtpassword.setLayoutParams(lptxt2);
		
		// Loaded before the link listeners below are attached, which read URLs from this map at
		// click time.
		config = LocalData.readConfig(this,"app.conf");
		LayoutParams lpfind = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpfind.addRule(RelativeLayout.BELOW, R.id.txtpassword);
		lpfind.setMargins(180,40, 0, 0);
		if(Build.MODEL.equals("MediaPad 10 FHD"))
		{
			lpfind.setMargins(250, 55,0,0);
		}
		 if(Build.MODEL.equals("lepad_001b"))
		{
				lpfind.setMargins(180, 50, 0, 0);
		}
		if(Build.MODEL.equals("GT-P5200"))
		{
			lpfind.setMargins(180, 55, 0, 0);
		}
		txtfindpassword.setLayoutParams(lpfind);
		String strfindpassword = "密码找回";
		txtfindpassword.setText(Html.fromHtml("<u>" + strfindpassword + "</u>"));
		txtfindpassword.setTextColor(Color.BLUE);
		txtfindpassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is rebuilt on every click, then shown centred over the root login
				// layout.
				String url = config.get("findpasswordurl");
				getPopupwindow(url);
				popupWindow.showAtLocation((View) findViewById(R.id.cpic_loginLayout), Gravity.CENTER, 0, 0);
			}
		});
	
		LayoutParams lpmodify = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpmodify.addRule(RelativeLayout.BELOW, R.id.txtpassword);
		// Placed to the right of the find-password link, so its left margin is the gap between the
		// two links.
		lpmodify.addRule(RelativeLayout.RIGHT_OF, R.id.passwordfind);
		lpmodify.setMargins(80, 40, 0, 0);
		if(Build.MODEL.equals("lepad_001b"))
		{
			lpmodify.setMargins(80, 50,0,0);
		}
		if(Build.MODEL.equals("MediaPad 10 FHD"))
		{
			lpmodify.setMargins(80, 55,0,0);
		}
		if(Build.MODEL.equals("GT-P5200"))
		{
			lpmodify.setMargins(90, 55, 0, 0);
		}
		txtmodifypassword.setLayoutParams(lpmodify);
		String strmodifypassword = "密码修改";
		txtmodifypassword.setText(Html.fromHtml("<u>" + strmodifypassword + "</u>"));
		txtmodifypassword.setTextColor(Color.BLUE);
		txtmodifypassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = config.get("changepasswordurl");
				getPopupwindow(url);
				popupWindow.showAtLocation((View) findViewById(R.id.cpic_loginLayout), Gravity.CENTER, 0, 0);
			}
		});
		LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp3.setMargins(410, 170, 0, 0);
		if(Build.MODEL.equals("MediaPad 10 FHD"))
		{
			lp3.setMargins(610, 260,0,0);
		}
		if(Build.MODEL.equals("lepad_001b"))
		{
			lp3.setMargins(410, 180,0,0);
		}
		imglogin.setLayoutParams(lp3);
		
		// Prefills the username from saved login info and moves focus to the password field when a
		// username exists. The stored password is not put back into the form.
		Map<String, String> credentials = LocalData
				.readLoginInfo(getApplicationContext());

		if (credentials != null) {
			String userName = credentials.get("email");
			email.setText(userName);
			if (!Utils.isEmpty(userName)) {
				password.requestFocus();
			}
		}

		com.cydavia.sdk.core.utils.Utils.LogD(TAG, "Remember=" + facade.isRemember());
		// The checkbox starts from the facade's stored flag. loginComplete reads it back to decide
		// whether the password is saved.
		rememberCheckBox.setChecked(facade.isRemember());

		// Only debug builds get the long-press that reveals the server URL. Each press appends the
		// URL again.
		if (Utils.isDebug(getApplicationContext())) {
			imglogin.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					TextView buildInfo = (TextView) findViewById(R.id.build_info);
					buildInfo.setText(buildInfo.getText() + "  "
							+ EASEConnectionManager.getServerURL());
					buildInfo.setVisibility(View.VISIBLE);
					return true;
				}
			});
		}

	}
	/**
	 * Static copies of the last submitted credentials, set after the task starts. loginComplete
	 * forwards these to UserAcitivity, not its own email and password arguments.
	 */
	private static String username = "";
	private static String userPassword = "";
	/**
	 * Monitor that the service connection notifies when the bound service connects.
	 */
	private Object lock = new Object();
	@Override
	public void onClick(View view) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    
    	manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		if (view == imglogin && !useSSO) {
			final EditText emailEdit = (EditText) findViewById(R.id.email);
			EditText passwordEdit = (EditText) findViewById(R.id.password);

			String email = emailEdit.getText().toString().trim();
			
			// The password is not trimmed, so any spaces in it are sent as typed.
			String password = passwordEdit.getText().toString();

			if (Utils.isEmpty(email)) {
				errorMessage = "用户名不能为空";
				errorMessage="ERR:"+errorMessage;
			showDialog(LOGIN_FAILED);
			} 
			else if (Character.isWhitespace(email.charAt(0))) {
				errorMessage = "用户名输入有误！";
				errorMessage="ERR:"+errorMessage;
				showDialog(LOGIN_FAILED);
			}
			else if (Utils.isEmpty(password)) {
				errorMessage = "密码不能为空";
				errorMessage="ERR:"+errorMessage;
				showDialog(LOGIN_FAILED);
			} 
			else {
				// The button stays disabled and the spinner visible until loginComplete runs.
				imglogin.setEnabled(false);
				findViewById(R.id.progressIndicator).setVisibility(
						View.VISIBLE);
				
				// Clears cached server data and sends the broadcast action named by the
				// exit_broatcast key in app.conf before starting a new login.
				ServerFacade.getServerFacade().emptyCache();
				/*发送配置文件中exit_broatcast指定的广播*/
				String exitBroadcast =
						LocalData.readConfig(Login.this,"app.conf").get("exit_broatcast");
				Intent intent = new Intent();
				intent.setAction(exitBroadcast);
				Login.this.sendBroadcast(intent);
				
				String deviceId = Device.getDeviceId(getApplicationContext());
				String packName=getPackageName();
				// Stays null if the package lookup fails, and the task still runs with that null.
				String app_user_ver = null;
				try {
					app_user_ver = getPackageManager().getPackageInfo(packName, 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// While this is true, onKeyDown ignores the back key. loginComplete clears it.
				isLogin = true;
				LoginTask loginTask = new LoginTask(this, this);
				// Arguments in order: username, password, the string "false", device id, package
				// name, a fixed session token and app version.
				loginTask.execute(email, password,
				"false",deviceId,packName,"00000000000", app_user_ver);
				System.out.println(packName   + app_user_ver);
				username = email;
				userPassword = password;
			}
		}
	}
	 @Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if(id == LOGIN_FAILED)
		{
			removeDialog(LOGIN_FAILED);
		}
		super.onPrepareDialog(id, dialog);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog alert = null;
		if (id == LOGIN_FAILED) {
			String message = getResources().getString(R.string.login_err_message);
			if (errorMessage.startsWith("ERR:")) {
				message = (String) errorMessage.subSequence(4, errorMessage.length());
			}
			else if (getResources().getString(R.string.account_error).equals(errorMessage)) {
				message = getResources().getString(R.string.account_error_message);
				
			}
			else if( errorMessage.startsWith(getResources().getString(R.string.internet_error)))
			{
				message = getResources().getString(R.string.internet_error_message);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so only the OK button closes it.
			builder.setMessage(message).setCancelable(false)
					.setTitle(R.string.login_error).setPositiveButton(
							R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});

			alert = builder.create();
		}
		return alert;
	}

	@Override
	public void loginComplete(String email, String password, String errMessage) {
		isLogin = false;
		try {
			com.cydavia.sdk.core.utils.Utils.LogD(TAG, "loginComplete()");
			boolean success = (errMessage == null);
			if(!useSSO)
				this.findViewById(R.id.progressIndicator).setVisibility(View.INVISIBLE);
			
			if (success) {
				if (!useSSO) {
					// Remember login info
					findViewById(R.id.progressIndicator).setVisibility(View.INVISIBLE);
					imglogin.setEnabled(true);
					
					boolean remember = ((CheckBox) findViewById(R.id.remember_me))
							.isChecked();
					com.cydavia.sdk.core.utils.Utils.LogD(TAG, "loginComplete remember me="	+ remember);
					// When remember is off an empty password is stored, so only the username
					// persists.
					LocalData.saveLoginInfo(getApplicationContext(), email, remember ? password : "", remember);
				}
					
					// ServerPing receives the password argument, the facade's login token and the
					// same fixed session token used at submit.
					startService(new Intent(Login.this, com.cydavia.ease.appcatalog.shared.utils.ServerPing.class).putExtra("email", email).putExtra("password", password)
							.putExtra("loginToken", ServerFacade.getloginToken()).putExtra("packname", getPackageName()).putExtra("sessionToken", "00000000000")
							.putExtra("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
					Intent intent = new Intent(Login.this, UserAcitivity.class);
					intent.putExtra("usename", username);
					intent.putExtra("password", userPassword);
					startActivity(intent);
			} else if (getWindow() != null) {
				this.errorMessage = errMessage;
				showDialog(LOGIN_FAILED);
				imglogin.setEnabled(true);
				
			}
		} catch (Throwable t) {
			com.cydavia.sdk.core.utils.Utils.LogD(TAG, "EXCEPTION: " + t.toString() + " msg=" + t.getMessage());
			t.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("message_shown", messageShown);
	}
	private IturnToChildAppService mIturnToChildAppService = null;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds only after a connection was made, which the non-null interface marks.
		if(null != mIturnToChildAppService)
		{
			unbindService(connection);
		}
	}
	/**
	 * Sets the service interface on connect and wakes any thread waiting on lock. It clears the
	 * interface on disconnect.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIturnToChildAppService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mIturnToChildAppService = IturnToChildAppService.Stub.asInterface(service);
			synchronized (lock) {
				lock.notifyAll();
			}
		}
	};
	/**
	 * Static, so the first-press state is shared across Login instances. The runnable posted in
	 * onKeyDown resets it after 2000 ms.
	 */
	private static Boolean isExit = false;
	private Boolean isLogin=false;
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back is ignored while a login runs. The first press shows a toast and arms isExit
	        // for two seconds. A second press in that window closes every activity but one,
	        // broadcasts the kill action, logs out, finishes the app list and this screen, and
	        // ends the process.
	        if(!isLogin && keyCode == KeyEvent.KEYCODE_BACK){
	            if(!isExit){
	            	isExit = true;
	            	 Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
	            	handler.postDelayed(new Runnable() {
	            		@Override
	            		public void run() {
	            			isExit = false;
	            		}
	            	}, 2000);
	            }
	            else {
	            	isExit = false;
	            	AppCatalog application = (AppCatalog)getApplication();
	        		application.getActivityManager().popAllActivityExceptOne(null);
	    			Intent intent2 = new Intent();
	    			intent2.setAction("CpicAppstore.AppKillProcesses");
	    			Login.this.sendBroadcast(intent2);
	    			Utils.doLogout(this);

					if(ActivityAppList.atAppList!=null)
						ActivityAppList.atAppList.finish();
					finish();
					System.exit(0);
	            }
	        }
	     return false;
	    }
	 
	 /**
		 * 设置某个控件的弹出窗口
		 */
	 private void getPopupwindow(String url) {
			// Dismisses any popup still showing before building a new one. The caller is
			// responsible for showing it.
			if (null != popupWindow && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			initPopupWindow(url);
		}
		private ProgressWebView webview;
		@SuppressLint("SetJavaScriptEnabled")
		private void initPopupWindow(String url) {
			popupWindow = null;
			// 获取自定义布局文件webview.xml的视图
			View popupView = getLayoutInflater().inflate(R.layout.webview, null, false);
			// 创建PopupWindow实例,1002,600分别是宽度和高度
			popupWindow = new PopupWindow(popupView, 1002, 600);
			if(android.os.Build.MODEL.equals("MediaPad 10 FHD"))
				popupWindow = new PopupWindow(popupView, 1600, 900);
			TextView txtclose = (TextView)popupView.findViewById(R.id.txtclose);
			
			webview=(ProgressWebView)popupView.findViewById(R.id.webviewLayout);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setSupportZoom(true);
			webview.setDownloadListener(new DownloadListener()
			{
				@Override
				public void onDownloadStart(String url,
				        String userAgent,
				        String contentDisposition,
				        String mimetype,
				        long contentLength) {
					if(url!=null && url.startsWith("http://"))
						Login.this.startActivity(new Intent(Intent.ACTION_VIEW,
		                        Uri.parse(url)));
				}
	         });
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// The script gives each target=_blank link a _self target and changes its href
					// H to "newtab:" + H.
					view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];" +
			                "var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');link.href = 'newtab:'+link.href;}}}");

				}
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Strips the seven-character prefix and loads the real URL in this view.
					// Returning false for other URLs lets the web view load them normally.
					if (url.startsWith("newtab:")) {
		        		view.loadUrl(url.substring("newtab:".length()));
		    			return true;
		           }
		           return false;
				}
				
			});
			webview.loadUrl(url);
			webview.requestFocus(View.FOCUS_DOWN);
			// Focusable so the web view can receive keyboard input. update applies these flags to
			// the popup.
			popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
			popupWindow.setTouchable(true); // 设置PopupWindow可触摸
			popupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
			popupWindow.update();
			txtclose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clearing the field after dismissing lets getPopupwindow skip its dismiss
					// step on the next call.
					popupWindow.dismiss();
					popupWindow = null;
				}
			});
		}

}
