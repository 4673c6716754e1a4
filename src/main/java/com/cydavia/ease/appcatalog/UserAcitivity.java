/*
 * Shows the signed-in agent's card screen and starts companion apps on the agent's behalf. If
 * ServerFacade says nobody is logged in, onCreate sends the user to ActivityVideoIndex. Otherwise,
 * when the login token changed or nothing is cached, it starts a chain of background fetches where
 * each callback starts the next: notifications, then card info through getMycardMesseage, then the
 * companion app descriptor through getSXTB, then the subarea through sxtbSubarea. Card data,
 * photo, token and channel type sit in static fields, so a later instance with the same token
 * redraws without fetching. The handler owns the one shared progress dialog and unbinds services
 * after worker threads finish.
 */
package com.cydavia.ease.appcatalog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.cydavia.ease.appcatalog.cpic.AbstractDataTaskCallback;
import com.cydavia.ease.appcatalog.cpic.Device;
import com.cydavia.ease.appcatalog.cpic.InstallDependApps;
import com.cydavia.ease.appcatalog.cpic.ProgressDialogUtils;
import com.cydavia.ease.appcatalog.cpic.ProgressWebView;
import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.ease.appcatalog.shared.tasks.FetchApplicationsTaskByPackName;
import com.cydavia.ease.appcatalog.shared.tasks.FetchMyCardInfoTask;
import com.cydavia.ease.appcatalog.shared.tasks.FetchNotificationInfoTask;
import com.cydavia.ease.appcatalog.shared.tasks.GetDependOnPackagesTask;
import com.cydavia.ease.appcatalog.shared.tasks.IDataTaskCallback;
import com.cydavia.ease.appcatalog.shared.tasks.IGetDependOnPackages;
import com.cydavia.ease.appcatalog.shared.tasks.ReadRecodeTimeTask;
import com.cydavia.ease.appcatalog.shared.tasks.SxtbSubareaTask;
import com.cydavia.ease.appcatalog.shared.tasks.UpdateMobilePhoneTask;
import com.cydavia.ease.appcatalog.utils.Utils;
import com.cydavia.ease.appcatalog.utils.XMLUtils;
import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesDescriptor;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesInfo;
import com.cydavia.sdk.appcatalog.model.MyCardInfoDescriptor;
import com.cydavia.sdk.appcatalog.model.NotificationDescriptor;
import com.cydavia.sdk.appcatalog.model.ReadeTimeModel;
import com.cydavia.sdk.appcatalog.model.SxtbSubareaModel;
import com.cydavia.sdk.appcatalog.model.UpdateMobilePhone;
import com.cydavia.sdk.core.utils.UtilsValue;
import com.talsaria.xgx.browsertest.R;
import com.welretor.tools.WelretorTools;
import com.welretor.write.WriteSXTBChannel;
import com.turntochild.ydcrm.IturnToChildAppService;
import com.yjz.shotCut.PrepareDataService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything is drawn in R.layout.user. Which card panel gets filled depends on the channel type
 * that getChanelType derives from the card's sale channel.
 */
public class UserAcitivity extends Activity {

	private ImageView img_mycard;
	private TextView agent_name;// 代理人姓名
	private TextView person_sex;// 代理人性别
	private TextView birthday;// 代理人出生日期
	private TextView cer_number;// 身份证件号码
	private TextView agent_name1;
	private TextView start_year;
	private TextView start_mouth;
	private TextView start_day;
	private TextView end_year;
	private TextView end_mouth;
	private TextView end_day;
	private TextView organization;// 所属机构
	private TextView department;// 所属管理部门
	private TextView team;// 所属组
	private TextView job_code;// 职级
	private TextView emp_no;// 员工号
	private TextView insurance_agency_no;// 主要保险代理机构代码
	private TextView qualification_no;//代理人资格证书编码
	private TextView phone_number;//固定电话
	private TextView moblie_number;//移动电话
	private ImageButton logoutBtn;
	private TextView panelHandle;
	private TextView user_name_panel;
	private TextView user_agency_panel;
	private TextView emp_no_panel;
	private TextView device_id_panel;
	private TextView device_sim_panel;
	private ImageView imgpic_panel;
	/**
	 * Popup for editing a mobile number. Each click on either edit link replaces it with a new
	 * window, and the cancel and confirm paths dismiss whichever window is current.
	 */
	private PopupWindow dispaly_phone;
	private TextView updatae_moblie_number;
	private TextView updatePhone_cds_number;
	private Button  HBXTS_btn;
	private Button  HBXTS_cds;
	private Button  HBXTS_nq;
	private Button  HBXTS_zj;
	
	/**
	 * Number confirmed in the edit dialog. updatePhoneMobileCallback copies it into the view and
	 * the cached card only after the server answers "1".
	 */
	private String phone;
	private TextView cds_txtname;
	private TextView cds_Sex;
	private TextView cds_Brithday;
	private TextView cds_IDNum;
	private TextView cds_BelongAgency;
	private TextView cds_JobNum;
	private TextView cds_PhoneNum;
	private RatingBar cds_ratingBar;
	/**
	 * Child 0 is shown at start, and the logout button only advances the switcher with showNext
	 * rather than logging out itself.
	 */
	private ViewSwitcher bottom;

	private Button btn_pre;
	private Button btn_next;
	private Button btn_saleachieve;
	private ImageView btn_exit;
	private ImageView btn_review;
	//导入代理人基本数据。
	private static MyCardInfoDescriptor mycardmessage;
	/**
	 * Downloaded agent photo. It is static like mycardmessage, so it carries into the next
	 * instance. While null, the panels draw the sex-based default drawable instead.
	 */
	private static Bitmap btmap;
	/**
	 * Latest descriptor delivered to mycardinfocallback. It belongs to this instance only, while
	 * mycardmessage holds the same object for later instances.
	 */
	private MyCardInfoDescriptor cardInfo;
	private FetchMyCardInfoTask myCardInfoTask;
	private FetchNotificationInfoTask notifcationTask;
	/**
	 * Token that the static cache belongs to. onCreate refetches everything when ServerFacade
	 * reports a different token.
	 */
	private static String loginToken;
	/**
	 * One of "gx", "zt", "cds" or "zj" as returned by getChanelType. It is kept static so a cached
	 * redraw picks the same panel again.
	 */
	private static String chanleType;

	/**
	 * Replaced in onCreate by the contents of app.conf. Keys read here include appserver_ydcrm,
	 * appserver_sxtb, apppackage_sxtb, hbxts_url, resource_package, hsyzy_gx and hsyzy_yb.
	 */
	private Map<String,String> config = new HashMap<String, String>();
	/**
	 * At most one dependency lookup is tracked. turnToSXTB cancels the previous one before
	 * starting another, and message 0's cancel listener also cancels it.
	 */
	private GetDependOnPackagesTask dependTask = null;
	/**
	 * Filled from intent extras in onCreate and used as arguments to the card and notification
	 * fetches. A fromactivity ending in "4" sends btn_next down the CRM path, and message 5 clears
	 * it again.
	 */
	private static //需要是个静态变量，用来保存用户名，可退出返回后使用
	String username = "", password = "",fromactivity = "";
	/**
	 * Descriptor of the companion app. It starts empty and is replaced by the first result in
	 * callback. The shortcut listeners read this static at click time.
	 */
	public static AppDescriptor sxtb_Shot_Cut=new AppDescriptor();// 默认神行太保
	// 通知公告
	private List<NotificationDescriptor> myNotification = new ArrayList<NotificationDescriptor>();
	private String notification_title="神行太保MAM系统";
	private String notification_context="暂无公告信息";
	/**
	 * True while a tips web popup is open. The HBXTS listeners refuse to open another until a
	 * close button resets it, and getNotify's close handler resets it as well.
	 */
	private boolean isShow=false;

	/**
	 * Tips popup. getPopupwindow builds a new one only while this is null, and its close button
	 * sets it back to null.
	 */
	private PopupWindow popupWindow = null;
	private PopupWindow popupWindowWeb = null;
	private static final String VIDEO_DOWNLOAD_DIR = Environment
			.getExternalStorageDirectory() + "/appcatalog/";
	private LinearLayout id_display;
	private TextView job_code_txt;
	private RatingBar zj_ratingBar;
	private String updateResult;
	private UpdateMobilePhone updateMobilePhone;
	private ReadeTimeModel redetime;
	private SxtbSubareaModel sxtbSubareaModel;
	/**
	 * Copy of the flag computed in readRecodeTimes before the upload is sent. readecallback uses
	 * it to choose between the success text and the file-not-found text.
	 */
	private boolean isExist;
	private AlertDialog.Builder ad;
	private TextView lq_name;
	private TextView lq_IDnum;
	private TextView lq_Branch;
	private TextView lq_BelongCenteer;
	private TextView lq_BelongDepartment;
	private TextView lq_JobTime;
	private TextView lq_Joblevel;
	private TextView lq_JobNum;
	private ImageView lq_head;
	private ImageView user_face_pic;
	private TextView zj_name;
	private TextView zj_IDnum;
	private TextView zj_Branch;
	private TextView zj_BelongCenteer;
	private TextView zj_AgencyName;
	private TextView zj_AgencyNum;
	private ReadRecodeTimeTask readRecodeTimeTask;
	/**
	 * XML file whose versioncode entry CheckDependList compares with the server's version of the
	 * resource package. voiceresouce is the directory it deletes when the two differ.
	 */
	private String voiceconfig = "/mnt/sdcard/appcatalog/assets/config.xml";
	private String voiceresouce ="/mnt/sdcard/appcatalog/assets";
	/**
	 * Shared by getHBXTS and getNotify, so the field points at the web view of whichever popup was
	 * built last.
	 */
	private ProgressWebView webView;
	private String url;
	private ImageView img_reinsure;
	private ImageView img_servicePromise;
	/**
	 * Single slot for the progress dialog. Every show message overwrites it, so message 1
	 * dismisses only the most recent dialog and needs some show message to have run first.
	 */
	private ProgressDialog mStartProgressDialog;
	// 处理信息
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				mStartProgressDialog = ProgressDialogUtils.showProgressDialog(
						UserAcitivity.this, null,
						getString(R.string.depend_on_packages), true);
				mStartProgressDialog.setCancelable(false);
				// The dialog is marked non-cancelable just above, so this listener fires only if
				// cancel() is invoked in code, never from the back key.
				mStartProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								if (dependTask != null) {
									dependTask.cancel(true);
								}
							}
						});
				
				break;
			case 1:
				
				// Sent by every callback on arrival, success or error, to close whichever progress
				// dialog was shown last.
				mStartProgressDialog.dismiss();
				break;
			case 2:
				// The null check skips unbinding when the connection never delivered a binder.
				if (mIturnToChildAppService_SXTB != null) {
					unbindService(connectionSXTB);
				}
				
				break;
				
			// Shown before the companion app descriptor fetch in getSXTB; callback dismisses it
			// with message 1.
			case 3:
				mStartProgressDialog = ProgressDialogUtils.showProgressDialog(
						UserAcitivity.this, null,
						getString(R.string.depend_on_SXTB), true);
				mStartProgressDialog.setCancelable(false);
				
				break;	
			case 4:
				mStartProgressDialog = ProgressDialogUtils.showProgressDialog(
						UserAcitivity.this, null,
						getString(R.string.load_mycard_data), true);
				mStartProgressDialog.setCancelable(false);
				break;	

			case 5:
				if (mIturnToChildAppService_CRM != null) {
					unbindService(connectionCRM);
				}
				//加载新程序后，将fromactivity进行初始化
				fromactivity = "";
				break;	
			case 6:
				mStartProgressDialog = ProgressDialogUtils.showProgressDialog(
						UserAcitivity.this, null,
						getString(R.string.load_notification_data), true);
				mStartProgressDialog.setCancelable(false);
				break;	
			case 7:
				mStartProgressDialog = ProgressDialogUtils.showProgressDialog(
						UserAcitivity.this, null,
						getString(R.string.upload_logtime_data), true);
				mStartProgressDialog.setCancelable(false);
				break;	
			case 8:
				mStartProgressDialog = ProgressDialogUtils.showProgressDialog(
						UserAcitivity.this, null,
						getString(R.string.sxtbsubarea_data), true);
				mStartProgressDialog.setCancelable(false);
				break;
			case 9:
				mStartProgressDialog = ProgressDialogUtils.showProgressDialog(
						UserAcitivity.this, null,
						getString(R.string.hbxts), true);
				mStartProgressDialog.setCancelable(false);
				break;
					
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Obtained before anything else because insertSQLiteValue writes through it once card data
		// arrives.
		contentResolver =  getContentResolver();
		Log.d("UserAct", "UserAcitivity is onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user);
		updatae_moblie_number = findViewById(R.id.updatae_moblie_number);//修改手机号
		updatae_moblie_number.setText(Html.fromHtml("<u>编 辑</u>"));
		updatePhone_cds_number = findViewById(R.id.updatePhone_cds);
		updatePhone_cds_number.setText(Html.fromHtml("<u>编 辑</u>"));

		HBXTS_btn = findViewById(R.id.HBXTS);
		HBXTS_cds = findViewById(R.id.HBXTS_cds);
		HBXTS_nq = findViewById(R.id.HBXTS_nq);
		HBXTS_zj = findViewById(R.id.HBXTS_zj);
		// config is loaded before any listener is wired, because btn_next, turnToSXTB and the tips
		// buttons read it when clicked.
		config = LocalData.readConfig(UserAcitivity.this, "app.conf");
		Intent intent = getIntent();
		if (intent != null) {
			// The key is "usename", so the sender must use that spelling. A missing extra leaves
			// the static as null, and that null is what the card fetch then sends.
			username = intent.getStringExtra("usename");
			password = intent.getStringExtra("password");
			fromactivity = intent.getStringExtra("fromactivity");
		} 

		// A user who is not logged in is redirected and the activity finishes, so none of the
		// views below are wired.
		if (!ServerFacade.getServerFacade().isLoggedIn()) {
			Intent it = new Intent(UserAcitivity.this, ActivityVideoIndex.class);
			startActivity(it);
			finish();
		} else {
			
			// Panel views and navigation buttons are wired on both branches below, whether data
			// comes from the cache or from the network.
			getpublicId();// 获取公共信息栏ID
			
			String cunrrentloginToken = ServerFacade.getloginToken();
			// Refetch when no token is cached, no card is cached, the token changed, or the app
			// descriptor is null. For example, relaunching with the same token and a cached card
			// takes the else branch and redraws from the statics.
			if (loginToken == null || mycardmessage == null
					|| !loginToken.equals(cunrrentloginToken) || sxtb_Shot_Cut == null) // 只有用户发生改变时才去下载数据
			{

				loginToken = cunrrentloginToken;
				// Only the notification fetch starts here. The card fetch, app fetch and subarea
				// fetch follow from the callbacks in turn.
				getNotificationMesseage();
				
				} else {
				// Cached redraw, reusing the static photo btmap if one was downloaded earlier.
				setIdAndValues(chanleType, mycardmessage);
				setTurnBtnOnclickLisenter();
				Log.d("UserActivity Login", "Useractivity login");
			}
			
		}
	}

	protected void onResume() {
		super.onResume();
		// Login is checked again on every resume, so a logout elsewhere sends the user back to the
		// index screen.
		if (!ServerFacade.getServerFacade().isLoggedIn()) {
			Intent it = new Intent(UserAcitivity.this, ActivityVideoIndex.class);
			startActivity(it);
			finish();
		}
		else{
			Intent intent = getIntent();
			if (intent!=null){
				// The extra is removed after reading, so a later resume of the same intent reads
				// null. That null keeps btn_next off the CRM path.
				fromactivity = intent.getStringExtra("fromactivity");
				intent.removeExtra("fromactivity");
			}
			Log.d("UserAct", "UserAcitivity is onResume "+fromactivity);
			// InstallDependApps is handed this activity on every resume. GetDependOnPackagesImpl
			// makes the same call before it starts downloads.
			InstallDependApps.getInstanceObj(UserAcitivity.this);
			// Rebinds the three shortcut buttons. This needs getpublicId to have run in onCreate
			// so that img_reinsure and img_servicePromise are set.
			setTurnBtnOnclickLisenter();
		}
		
	}

	/**
	 * Binds the shared panel views and wires the navigation, exit, phone-edit and tips buttons.
	 * onCreate calls it on both the cached and the fetching path.
	 */
	private void getpublicId() {
		panelHandle = (TextView) findViewById(R.id.panelHandle);// 控制板柄
		user_name_panel = (TextView) findViewById(R.id.user_name_panel);// 用户姓名
		user_agency_panel = (TextView) findViewById(R.id.user_agency_panel);// 所属机构
		emp_no_panel = (TextView) findViewById(R.id.emp_no_panel);// 员工号
		device_id_panel = (TextView) findViewById(R.id.device_id_panel);// 设备号
		device_sim_panel = (TextView) findViewById(R.id.device_sim_panel);// 版本号
		imgpic_panel = (ImageView) findViewById(R.id.user_image_panel);// 公共panel上的图片
		user_face_pic = (ImageView) findViewById(R.id.user_face);// 窗帘头像
		
		logoutBtn = (ImageButton) findViewById(R.id.cpic_logout_btn);// 登出键
		
		bottom = (ViewSwitcher) findViewById(R.id.bottom);
		// Child 0 is forced each time, so a recreated screen never opens on the logout side.
		bottom.setDisplayedChild(0);
		logoutBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				bottom.showNext();
			}
		});
		btn_pre = (Button) findViewById(R.id.btn_pre);// 返回首页键
		// Goes back to Login and finishes without logging out, so the session and the static cache
		// stay intact.
		btn_pre.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent it = new Intent(UserAcitivity.this, Login.class);
				startActivity(it);
				finish();
			}

		});
		btn_next = (Button) findViewById(R.id.btn_next);// 进入应用列表键
		btn_next.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Without network the user gets a dialog whose only button returns to Login.
				if (ActivityVideoIndex.isNetworkAvaiable(UserAcitivity.this))
				{
					// The null check matters because onResume may already have removed the extra.
					// Only values ending in "4" go to CRM; anything else opens the app list.
					if (fromactivity!=null&&fromactivity.endsWith("4")){
						// Runs on a worker thread because ServiceConnection callbacks are
						// delivered on the main thread. Waiting for the binder there would block
						// the very callback that ends the wait.
						new Thread() {
							public void run() {
								//打开CRM
								String AppServer_YDCRM = config
										.get("appserver_ydcrm");
								// The service intent is built from the configured action string
								// alone, with no package set, unlike navigate2SXTB.
								Intent service = new Intent(AppServer_YDCRM);
								bindService(service, connectionCRM,
										Service.BIND_AUTO_CREATE);
								//如果绑定CRM失败，则等待
								if (mIturnToChildAppService_CRM == null) {
									Log.d("CrmBind"	,"========Turn to mIturnToChildAppService_CRM AIDL Svice is null=====");
									// The while loop rechecks the CRM field because lock is shared
									// by three connections, and notifyAll from any of them wakes
									// every waiter.
									synchronized (lock) {
										try {
											while (mIturnToChildAppService_CRM == null)
												lock.wait();
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}
								//绑定成功后，打开新下应用程序
								try {
									// turnToApp carries the CRM action string and SxtbSubarea
									// carries UtilsValue.Sxtb, which Sxtbsubareacallback filled
									// earlier. If encryption fails, an empty string is sent.
									String encryptCode = getencryptSXTB(config
											.get("appserver_ydcrm"),UtilsValue.Sxtb);
									mIturnToChildAppService_CRM
											.turnToChildApps(encryptCode);
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									// Placed in finally so that unbinding and the fromactivity
									// reset happen even when the remote call throws.
									handler.sendEmptyMessage(5);
								}							
							}
						}.start();
					}
					else{
						// Normal path: opens the app list tagged with fromPage "myCard" and closes
						// this screen.
						Intent it = new Intent(UserAcitivity.this, ActivityAppList.class);
						it.putExtra("fromPage", "myCard");
						startActivity(it);
						finish();
					}
					
				} else {
					new AlertDialog.Builder(UserAcitivity.this)
							.setTitle("网络无效")
							.setMessage("当前无网络，请确保网络连接并重新登录")
							.setPositiveButton(R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											Intent it = new Intent(
													UserAcitivity.this,
													Login.class);
											startActivity(it);
											finish();
										}
									}).show();
				}

			}

		});
		btn_saleachieve = (Button) findViewById(R.id.btn_saleachieve);// 销售业绩键
		btn_exit = (ImageView) findViewById(R.id.btn_exit);// 退出应用键
		btn_exit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(UserAcitivity.this)
				.setTitle("提示").setMessage("是否退出？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent2 = new Intent();
						// The kill broadcast goes out before logout, and the app list activity is
						// finished explicitly because it would outlive finish() here.
						intent2.setAction("CpicAppstore.AppKillProcesses");
						sendBroadcast(intent2);
						Utils.doLogout(UserAcitivity.this);
						if (ActivityAppList.atAppList != null) {
							ActivityAppList.atAppList.finish();
						}
						finish();
						// Ends the process, which also discards every static cache in this class.
						System.exit(0);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
					}
				}).show();
			}

		});


		img_mycard = (ImageView) findViewById(R.id.btn_identity);// 我的名片键
		img_mycard.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Restarts this same activity. With an unchanged token the new instance redraws
				// from the statics without fetching.
				Intent intent = new Intent(UserAcitivity.this, UserAcitivity.class);
				startActivity(intent);
				finish();
			}
		});
		// 修改手機號碼
		try {
			updatae_moblie_number.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					final View contentView = LayoutInflater.from(
							UserAcitivity.this.getApplicationContext()).inflate(
							R.layout.updatephone, null);
					// The popup is a fixed 460 by 274 pixels, shown at the top of the screen
					// offset 100 pixels down. It is focusable so the edit fields accept typing.
					dispaly_phone = new PopupWindow(contentView, 460, 274);
					dispaly_phone.setFocusable(true);
					dispaly_phone.setTouchable(true);
					dispaly_phone.setOutsideTouchable(false);
					LayoutInflater.from(UserAcitivity.this).inflate(R.layout.updatephone,
							null);
					final EditText editext = (EditText) contentView
							.findViewById(R.id.edit_update_phone);

					final EditText second_editext = (EditText) contentView
							.findViewById(R.id.second_edit_update_phone);
					final TextView dispaly = (TextView) contentView
							.findViewById(R.id.first_txt);
					final TextView second_txt = (TextView) contentView
							.findViewById(R.id.second_txt);
					final Button conmmit = (Button) contentView
							.findViewById(R.id.conmmit);
					// Commit starts disabled. Only the second field's afterTextChanged enables it,
					// once both fields are equal and 11 characters long.
					conmmit.setEnabled(false);
					Button cancle = (Button) contentView.findViewById(R.id.cancle);
					dispaly.setTextColor(Color.RED);
					second_txt.setTextColor(Color.RED);
					dispaly_phone.showAtLocation(
							(View) UserAcitivity.this.findViewById(R.id.user_title),
							Gravity.TOP, 0, 100);
					TextWatcher watcher = new TextWatcher() {

						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							// The pattern accepts 11-digit numbers beginning 13, 14, 15 or 18,
							// with some third digits excluded by the character classes. For
							// example, "13912345678" matches, "15412345678" fails on the 4, and a
							// 10-digit entry fails the length.
							Pattern p = Pattern
									.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9])|(14[0-9]))\\d{8}$");
							Matcher m = p.matcher(editext.getText().toString());
							// A valid first number unlocks the confirmation field. An invalid one
							// shows the red prompt and locks the confirmation field again.
							if (m.matches()) {
								dispaly.setVisibility(View.GONE);
								second_editext.setEnabled(true);
							} else {
								dispaly.setVisibility(View.VISIBLE);
								dispaly.setText("请输入正确的手机号码！");
								second_editext.setEnabled(false);
							}
						}

						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {

						}

						// Whenever the two fields differ, commit is disabled again, so editing the
						// first number after confirming re-locks the button.
						public void afterTextChanged(Editable s) {
							if (editext.getText().toString()
									.equals(second_editext.getText().toString())) {
								System.out.println("conmmit is false!");
							} else {
								second_txt.setVisibility(View.VISIBLE);
								conmmit.setEnabled(false);
							}
						}

					};
					editext.addTextChangedListener(watcher);
					TextWatcher second_watcher = new TextWatcher() {

						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							Pattern p = Pattern
									.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9])|(14[0-9]))\\d{8}$");
							Matcher m = p.matcher(second_editext.getText()
									.toString());
							// This only updates the mismatch message. Enabling commit is left to
							// afterTextChanged below.
							if (m.matches()) {
								if (editext.getText().toString()
										.equals(second_editext.getText().toString())) {

									second_txt.setVisibility(View.GONE);
								} else {
									second_txt.setVisibility(View.VISIBLE);
									second_txt.setText("两次输入的不一致，请重新输入！");
								}
							} else {
								second_txt.setVisibility(View.VISIBLE);
								conmmit.setEnabled(false);
								second_txt.setText("两次输入的不一致，请重新输入！");
							}
						}

						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}

						public void afterTextChanged(Editable s) {
							String str = second_editext.getText().toString();
							System.out.println(str.length());
							// Commit is enabled only when both texts are equal and 11 characters
							// long. For example, "13912345678" typed into both fields enables it.
							if (editext.getText().toString()
									.equals(second_editext.getText().toString())
									&& str.length() == 11) {
								if (str.length() == 11) {
									conmmit.setEnabled(true);
									System.out.println("conmmint true");
								} else {
									second_txt.setVisibility(View.VISIBLE);
									second_txt.setText("两次输入的不一致，请重新输入！");
									System.out.println("conmmit is false!");
								}
							}
						}
					};
					second_editext.addTextChangedListener(second_watcher);
					conmmit.setOnClickListener(new OnClickListener() {
						String title = "您确定需要修改手机号码？";

						// Hides the soft keyboard and dismisses the popup before asking for
						// confirmation, so the dialog is not covered.
						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									UserAcitivity.this);
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(conmmit.getWindowToken(),
									0);
							dispaly_phone.dismiss();
							contentView.setVisibility(View.GONE);
							builder.setTitle("系统提示");
							builder.setMessage(title);
							builder.setPositiveButton("确 定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {

											// The trimmed values are compared once more before
											// updateMobilePhone sends the number. phone keeps the
											// value so the callback can display it.
											if (editext.getText().toString().trim()
													.equals(second_editext.getText()
															.toString().trim())) {
												phone = second_editext.getText()
														.toString().trim();
												updateMobilePhone(phone);
											} else {
												dispaly.setText("修改手机号码不能为空。");
											}

										}
									});
							builder.setNegativeButton("取 消",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dispaly_phone.dismiss();
											contentView.setVisibility(View.GONE);
										}
									});
							builder.show();
						}
					});
					cancle.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							dispaly_phone.dismiss();
						}
					});

				}

			});
		} catch (Exception e) {
			Toast.makeText(UserAcitivity.this, "手机号码修改异常!",
					Toast.LENGTH_LONG).show();
		}
		// 修改彩盟手機號碼
		try {
			// Same flow as the edit link above, opened from the link on the "cds" panel, except
			// that the keyboard is not hidden before the confirmation dialog.
			updatePhone_cds_number.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					final View contentView = LayoutInflater.from(
							UserAcitivity.this.getApplicationContext()).inflate(
							R.layout.updatephone, null);
					dispaly_phone = new PopupWindow(contentView, 460, 274);
					dispaly_phone.setFocusable(true);
					dispaly_phone.setTouchable(true);
					dispaly_phone.setOutsideTouchable(false);
					LayoutInflater.from(UserAcitivity.this).inflate(R.layout.updatephone,
							null);
					final EditText editext = (EditText) contentView
							.findViewById(R.id.edit_update_phone);

					final EditText second_editext = (EditText) contentView
							.findViewById(R.id.second_edit_update_phone);
					final TextView dispaly = (TextView) contentView
							.findViewById(R.id.first_txt);
					final TextView second_txt = (TextView) contentView
							.findViewById(R.id.second_txt);
					final Button conmmit = (Button) contentView
							.findViewById(R.id.conmmit);
					conmmit.setEnabled(false);
					Button cancle = (Button) contentView.findViewById(R.id.cancle);
					dispaly.setTextColor(Color.RED);
					second_txt.setTextColor(Color.RED);
					dispaly_phone.showAtLocation(
							(View) UserAcitivity.this.findViewById(R.id.user_title),
							Gravity.TOP, 0, 100);
					TextWatcher watcher = new TextWatcher() {

						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							Pattern p = Pattern
									.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9])|(14[0-9]))\\d{8}$");
							Matcher m = p.matcher(editext.getText().toString());
							if (m.matches()) {
								dispaly.setVisibility(View.GONE);
								second_editext.setEnabled(true);
							} else {
								dispaly.setVisibility(View.VISIBLE);
								dispaly.setText("请输入正确的手机号码！");
								second_editext.setEnabled(false);
							}
						}

						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {

						}

						public void afterTextChanged(Editable s) {
							if (editext.getText().toString()
									.equals(second_editext.getText().toString())) {
								System.out.println("conmmit is false!");
							} else {
								second_txt.setVisibility(View.VISIBLE);
								conmmit.setEnabled(false);
							}
						}

					};
					editext.addTextChangedListener(watcher);
					TextWatcher second_watcher = new TextWatcher() {

						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							Pattern p = Pattern
									.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9])|(14[0-9]))\\d{8}$");
							Matcher m = p.matcher(second_editext.getText()
									.toString());
							if (m.matches()) {
								if (editext.getText().toString()
										.equals(second_editext.getText().toString())) {
									
									second_txt.setVisibility(View.GONE);
								} else {
									second_txt.setVisibility(View.VISIBLE);
									second_txt.setText("两次输入的不一致，请重新输入！");
								}
							} else {
								second_txt.setVisibility(View.VISIBLE);
								conmmit.setEnabled(false);
								second_txt.setText("两次输入的不一致，请重新输入！");
							}
						}

						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}

						public void afterTextChanged(Editable s) {
							String str = second_editext.getText().toString();
							System.out.print(str.length());
							if (editext.getText().toString()
									.equals(second_editext.getText().toString())
									&& str.length() == 11) {
								if (str.length() == 11) {
									conmmit.setEnabled(true);
									System.out.println("conmmint true");
								} else {
									second_txt.setVisibility(View.VISIBLE);
									second_txt.setText("两次输入的不一致，请重新输入！");
									System.out.println("conmmit is false!");
								}
							}
						}
					};
					second_editext.addTextChangedListener(second_watcher);
					conmmit.setOnClickListener(new OnClickListener() {
						String title = "您确定需要修改手机号码？";

						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									UserAcitivity.this);
							dispaly_phone.dismiss();
							contentView.setVisibility(View.GONE);
							builder.setTitle("系统提示");
							builder.setMessage(title);
							builder.setPositiveButton("确 定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {

											if (editext.getText().toString().trim()
													.equals(second_editext.getText()
															.toString().trim())) {
												phone = second_editext.getText()
														.toString().trim();
												// On the "cds" channel, setchanelId made
												// moblie_number the same view as cds_PhoneNum, so a
												// successful reply updates this panel's phone field.
												updateMobilePhone(phone);
											} else {
												dispaly.setText("修改手机号码不能为空。");
											}

										}
									});
							builder.setNegativeButton("取 消",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dispaly_phone.dismiss();
											contentView.setVisibility(View.GONE);
										}
									});
							builder.show();
						}
					});
					cancle.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							dispaly_phone.dismiss();
						}
					});

				}

			});
		} catch (Exception e) {
			Toast.makeText(UserAcitivity.this, "手机号码修改异常!",
					Toast.LENGTH_LONG).show();
		}
		
		
		try {//护保小贴士
			HBXTS_btn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The button is disabled right away, and only the popup's close button
					// re-enables it.
					HBXTS_btn.setEnabled(false);
					if (isShow){
						Toast.makeText(UserAcitivity.this, "加载中错误", 2).show();
					}else{
						String strurl = config.get("hbxts_url")
								+ "?oprId=";
					   Map<String, String> loginInfo = LocalData.readLoginInfo(getApplicationContext());
						String userName = null;
						if (loginInfo!=null){
							userName=loginInfo.get("email");
						}
						strurl = strurl +userName ;
						// getPopupwindow builds a window only if none exists. The result is then
						// shown centered over the title view, and isShow blocks a second opening.
						getPopupwindow(strurl);
						popupWindow.showAtLocation((View) UserAcitivity.this.findViewById(R.id.user_title), Gravity.CENTER, 0, 0);
						isShow = true;
						Log.e("UAC", strurl);
						System.out.println(strurl);
					}
				}
			});
		}catch (Exception e) {}
		
			try {
				HBXTS_cds.setOnClickListener(new OnClickListener() {


					public void onClick(View v) {
						// This disables HBXTS_btn rather than HBXTS_cds, and HBXTS_btn is also the
						// button that getHBXTS's close handler re-enables.
						HBXTS_btn.setEnabled(false);
						if(isShow){
							Toast.makeText(UserAcitivity.this, "加载中错误", 2).show();
						}else{
							String strurl = config.get("hbxts_url")
									+ "?oprId=";
							 Map<String, String> loginInfo = LocalData.readLoginInfo(getApplicationContext());
							String userName = null;
							if (loginInfo!=null){
								userName=loginInfo.get("email");
							}
							strurl = strurl + userName;
							getPopupwindow(strurl);	
							popupWindow.showAtLocation((View) UserAcitivity.this.findViewById(R.id.user_title), Gravity.CENTER, 0, 0);
							isShow = true;
							Log.e("UAC", strurl);
							System.out.println(strurl);
						}
						
					}
				});
			} catch (Exception e) {
				System.out.println("产代寿异常");
			}
			try {
				HBXTS_zj.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// Unlike the two buttons above, this one and HBXTS_nq simply ignore clicks
						// while a popup is open and never disable themselves.
						if (!isShow) {

							String strurl = config.get("hbxts_url") + "?oprId=";
							Map<String, String> loginInfo = LocalData.readLoginInfo(getApplicationContext());
							String userName = null;
							if (loginInfo != null) {
								userName = loginInfo.get("email");
							}
							strurl = strurl + userName;
							getPopupwindow(strurl);
							popupWindow.showAtLocation((View) UserAcitivity.this.findViewById(R.id.user_title), Gravity.CENTER, 0, 0);
							isShow = true;
							Log.e("UAC", strurl);
							System.out.println(strurl);
						}

					}
				});
			} catch (Exception e) {
				System.out.println("中介核保小贴士异常！");
			}
			try {
				HBXTS_nq.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (!isShow) {

							String strurl = config.get("hbxts_url") + "?oprId=";
							Map<String, String> loginInfo = LocalData.readLoginInfo(getApplicationContext());
							String userName = null;
							if (loginInfo != null) {
								userName = loginInfo.get("email");
							}
							strurl = strurl + userName;
							getPopupwindow(strurl);
							popupWindow.showAtLocation((View) UserAcitivity.this.findViewById(R.id.user_title), Gravity.CENTER, 0, 0);
							isShow = true;
							Log.e("UAC", strurl);
							System.out.println(strurl);
						}

					}
				});
			} catch (Exception e) {
				System.out.println("内勤核保小贴士异常！");
			}

			btn_review = (ImageView) findViewById(R.id.btn_review);// 晋升回顾键
			// Shows an information dialog only; its confirm button does nothing more.
			btn_review.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new AlertDialog.Builder(UserAcitivity.this)
							.setTitle(R.string.prompt)
							.setMessage(R.string.shot_cut_prompt)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
										}
									}).show();
				}
			});
			img_reinsure = (ImageView) findViewById(R.id.btn_reinsure);// 出单体验键

			img_servicePromise = (ImageView) findViewById(R.id.btn_servicePromise);// 服务承诺键

		// A process-wide counter. The first call in a process only raises it from 0 to 1, and
		// every later call shows the tips image. For example, the first screen stays quiet and the
		// second one shows tips.
		if (UtilsValue.tips > 0) {
			Bitmap bitmap = BitmapFactory.decodeResource(getBaseContext()
						.getResources(), R.drawable.tips);
			showTips(UserAcitivity.this, bitmap);
		} else {
			UtilsValue.tips = UtilsValue.tips + 1;
		}

	}

	/**
	 * Fills the "gx" card views with fixed sample text. It needs those views to be bound first, as
	 * getId or setchanelId("gx") does.
	 */
	private void setValues() {
		agent_name.setText("张伟");

		person_sex.setText("女");

		birthday.setText("2012-09-08");

		cer_number.setText("20099878787776");

		agent_name1.setText("张伟");

		start_year.setText("1988");

		start_mouth.setText("08");

		start_day.setText("02");

		end_year.setText("2088");

		end_mouth.setText("08");

		end_day.setText("02");

		organization.setText("三亚职工公司");

		department.setText("业务部");

		team.setText("直辖部");

		job_code.setText("高级专务");

		emp_no.setText("HANU2852");

		insurance_agency_no.setText("23231312314");

		qualification_no.setText("4");

		phone_number.setText("13800000000");

		moblie_number.setText("02100000000");

	}

	/**
	 * Shows progress message 4, then fetches the card with the static username and password plus
	 * the device id. The result arrives in mycardinfocallback.
	 */
	private void getMycardMesseage() {
		handler.sendEmptyMessage(4);
		 myCardInfoTask = (FetchMyCardInfoTask) new FetchMyCardInfoTask(
				getApplicationContext(), this, mycardinfocallback,Utils.fieldMap)
				.execute(new String[] {username, password, Device.getDeviceId(UserAcitivity.this)});
	}
	/**
	 * Shows progress message 6 and fetches notifications for the static username and device id.
	 * Notificationcallback continues the chain from there.
	 */
	private void getNotificationMesseage() {
		//通知公告
		handler.sendEmptyMessage(6);
		notifcationTask = (FetchNotificationInfoTask) new FetchNotificationInfoTask(
				getApplicationContext(), this, Notificationcallback,Utils.fieldMap)
				.execute(new String[] { username, Device.getDeviceId(UserAcitivity.this) });
	}
	/**
	 * Looks up the companion app by its configured package name. callback receives the list and
	 * then starts the subarea fetch.
	 */
	private void getSXTB() {
		
		handler.sendEmptyMessage(3);
		String appPackage_SXTB = config
				.get("apppackage_sxtb");
		new FetchApplicationsTaskByPackName(
				getApplicationContext(), this, callback,Utils.fieldMap)
				.execute(new String[] { appPackage_SXTB });
	}

	/**
	 * Binds the "gx" card views and the panel, and rewires navigation. Its btn_next has no CRM
	 * branch, and it always shows tips instead of using the counter in getpublicId.
	 */
	public void getId() {
		agent_name = (TextView) findViewById(R.id.agent_name);
		person_sex = (TextView) findViewById(R.id.person_sex);
		birthday = (TextView) findViewById(R.id.birthday);
		cer_number = (TextView) findViewById(R.id.cer_number);
		agent_name1 = (TextView) findViewById(R.id.agent_name1);
		start_year = (TextView) findViewById(R.id.start_year);
		start_mouth = (TextView) findViewById(R.id.start_mouth);
		start_day = (TextView) findViewById(R.id.start_day);
		end_year = (TextView) findViewById(R.id.end_year);
		end_mouth = (TextView) findViewById(R.id.end_mouth);
		end_day = (TextView) findViewById(R.id.end_day);
		organization = (TextView) findViewById(R.id.organization);
		department = (TextView) findViewById(R.id.department);
		team = (TextView) findViewById(R.id.team);
		job_code = (TextView) findViewById(R.id.job_code);
		emp_no = (TextView) findViewById(R.id.emp_no);
		insurance_agency_no = (TextView) findViewById(R.id.insurance_agency_no);
		qualification_no = (TextView) findViewById(R.id.qualification_no);
		phone_number = (TextView) findViewById(R.id.phone_number);
		
		moblie_number = (TextView) findViewById(R.id.moblie_number);
		
		logoutBtn = (ImageButton) findViewById(R.id.cpic_logout_btn);
		panelHandle = (TextView) findViewById(R.id.panelHandle);
		user_name_panel = (TextView) findViewById(R.id.user_name_panel);
		user_agency_panel = (TextView) findViewById(R.id.user_agency_panel);
		emp_no_panel = (TextView) findViewById(R.id.emp_no_panel);
		device_id_panel = (TextView) findViewById(R.id.device_id_panel);
		device_sim_panel = (TextView) findViewById(R.id.device_sim_panel);
		bottom = (ViewSwitcher) findViewById(R.id.bottom);
		bottom.setDisplayedChild(0);
		logoutBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				bottom.showNext();
			}
		});
		btn_pre = (Button) findViewById(R.id.btn_pre);
		
		btn_pre.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(UserAcitivity.this, Login.class);
				startActivity(it);
				finish();
			}

		});
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (ActivityVideoIndex.isNetworkAvaiable(UserAcitivity.this)) {
					Intent it = new Intent(UserAcitivity.this, ActivityAppList.class);
					it.putExtra("fromPage", "myCard");
					startActivity(it);
					finish();
				} else {
					new AlertDialog.Builder(UserAcitivity.this)
							.setTitle("网络无效")
							.setMessage("当前无网络，请确保网络连接并重新登录")
							.setPositiveButton(R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											Intent it = new Intent(
													UserAcitivity.this,
													Login.class);
											startActivity(it);
											finish();
										}
									}).show();
				}
			}

		});
		Bitmap bitmap = BitmapFactory.decodeResource(getBaseContext()
				.getResources(), R.drawable.tips);
		showTips(UserAcitivity.this, bitmap);
	
	}

	/**
	 * Builds a dialog that shows only the given bitmap. Tapping the image or touching outside the
	 * dialog closes it.
	 */
	public static void showTips(final Context ctx, Bitmap res) {
		final AlertDialog tips_dialog = new AlertDialog.Builder(ctx)
				.create();

		Window win = tips_dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// Offsets are written into the dialog window's attribute object before show(). These are
		// pixel values.
		lp.x = 440; // 新位置X坐标
		lp.y = -120; // 新位置Y坐标

		// setContentView is called after show() so the image replaces the layout that AlertDialog
		// builds when it is shown.
		tips_dialog.show();
		tips_dialog.setCancelable(true);
		tips_dialog.setCanceledOnTouchOutside(true);
		ImageView tips = new ImageView(ctx);

		tips.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (tips_dialog != null)
					tips_dialog.dismiss();
			}

		});
		tips.setImageBitmap(res);
		tips_dialog.setContentView(tips, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	// 神行太保应用信息加载
	private IDataTaskCallback<List<AppDescriptor>> callback = new AbstractDataTaskCallback<List<AppDescriptor>>(
			this, this) {

		@SuppressLint("DefaultLocale")
		public void onDataLoaded(List<AppDescriptor> result) {
			// Dismisses the message 3 dialog first, whatever the result.
			handler.sendEmptyMessage(1);
			// Only the first descriptor is used. An empty list leaves the previous sxtb_Shot_Cut
			// and its listeners in place.
			if (result.size() > 0) {
				sxtb_Shot_Cut = result.get(0);
				PackageInfo packageInfo = sxtb_Shot_Cut.getPackageInstalledInfo(UserAcitivity.this);
				if (packageInfo != null) {
					String versionCode = sxtb_Shot_Cut.getVersion_code();
					// The status is set only when the app is installed and the server gives a
					// version code. A parsable code above the installed one means "update".
					// Otherwise a lowercased installed name that differs from the server name also
					// means "update". For example, installed 5 against server "7" gives "update".
					// A code of "abc" parses to 0, so the decision falls to the name comparison.
					if (versionCode != null && versionCode.length() > 0) {
						int targetVersionCode = 0;
						try {
							targetVersionCode = Integer.parseInt(versionCode);
						} catch (Exception e) {
						}
						if (targetVersionCode > 0 && packageInfo.versionCode < targetVersionCode) {
							sxtb_Shot_Cut.setUpdateStatus("update");
						} else if (!packageInfo.versionName.toLowerCase()
								.equals(sxtb_Shot_Cut.getVersion_name())) {
							sxtb_Shot_Cut.setUpdateStatus("update");
						} else {
							sxtb_Shot_Cut.setUpdateStatus("");
						}
					}
				}
				// Rebinds the shortcut buttons now that sxtb_Shot_Cut has been replaced.
				setTurnBtnOnclickLisenter();
			}
			// The subarea fetch starts even when the list is empty.
			sxtbSubarea();
		}

		// The chain stops here on error, so the subarea is not fetched.
		public void onError(Throwable exception) {
			handler.sendEmptyMessage(1);
			Toast.makeText(UserAcitivity.this,
					"网络异常，请检查您的网络是否正常！", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Receives the reply to readRecodeTimes' upload. A result other than 1 forces logout and
	 * process exit; a result of 1 reports success or a missing local file depending on isExist.
	 */
	private IDataTaskCallback<ReadeTimeModel> readecallback = new AbstractDataTaskCallback<ReadeTimeModel>(
			this, this) {

		public void onDataLoaded(ReadeTimeModel result) {

			handler.sendEmptyMessage(1);
			try {
				
				redetime = result;
				int message = redetime.getResult();
				if (message!=1){
						new AlertDialog.Builder(UserAcitivity.this)
						.setTitle("上传数据请求失败")
						.setMessage("连接服务器失败,请检查无线网络后再试!")
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Utils.doLogout(UserAcitivity.this);
								finish();
								System.exit(0);
							}
						}).show();
					
				}else{
					if (isExist) {
						new AlertDialog.Builder(UserAcitivity.this)
								.setTitle("系统提示")
								.setMessage("本地数据上传成功！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												dialog.dismiss();
											}
										}).create().show();
					} else {
						new AlertDialog.Builder(UserAcitivity.this)
								.setTitle("系统提示")
								.setMessage("本地数据上传失败！未找到文件。")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												dialog.dismiss();
											}
										}).create().show();
					}
				}
				
			} catch (Exception e) {
				// If building a dialog throws, message 1 is sent again and a generic
				// network-failure notice is shown.
				handler.sendEmptyMessage(1);
				new AlertDialog.Builder(UserAcitivity.this)
						.setTitle("系统提示")
						.setMessage(
								"本地数据上传失败！网络异常，请检查您的网络是否正常。")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						}).create().show();
			}
		}
		public void onError(Throwable exception) {
			Log.d("RecordTime", "时间戳上传失败:" + exception.getMessage());
			handler.sendEmptyMessage(1);
			Toast.makeText(UserAcitivity.this,
					"网络异常，请检查您的网络是否正常！", Toast.LENGTH_SHORT).show();
		}

	};
	// 用户信息加载
	private IDataTaskCallback<MyCardInfoDescriptor> mycardinfocallback = new AbstractDataTaskCallback<MyCardInfoDescriptor>(
			this, this) {
		// Handles the card reply. An empty status is treated as a fatal failure. Only "ok" draws
		// the card and continues the chain. Any other status stops here, with the progress dialog
		// already dismissed by message 1.
		public void onDataLoaded(MyCardInfoDescriptor result) {

			handler.sendEmptyMessage(1);
			cardInfo = result;
			String status = cardInfo.getStatus();
			// A null or empty status shows a dialog with no cancel path: logout and process exit
			// are its only outcome.
			if (status == null || status.length() == 0) {
				new AlertDialog.Builder(UserAcitivity.this)
						.setTitle("基础数据获取失败")
						.setMessage("连接服务器失败,请检查无线网络后再试!")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
																			int whichButton) {
													Utils.doLogout(UserAcitivity.this);
													finish();
													System.exit(0);
									}
								}).show();
			} else if ("ok".equals(status)) {
				final String picPath = cardInfo.getPic();
				// Cleared so the first draw below uses the default drawables. A stale photo from a
				// previous user cannot show.
				btmap = null;
				if (!Utils.isEmpty(picPath)) {
					// 头像在后台线程下载，下载后再显示到名片上
					new Thread() {
						public void run() {
							// The photo is downloaded off the main thread. The redraw is posted
							// back through runOnUiThread and reads the statics, which are assigned
							// below before the download can finish.
							final Bitmap pic = getImage(picPath);
							runOnUiThread(new Runnable() {
								public void run() {
									btmap = pic;
									setIdAndValues(chanleType, mycardmessage);
								}
							});
						}
					}.start();
				}
				mycardmessage = cardInfo;
				String saleChannel = cardInfo.getSaleChannel();
				// The channel type must be set before setIdAndValues, because it chooses which
				// views are bound and which panel is shown.
				chanleType = getChanelType(saleChannel);
				setIdAndValues(chanleType, cardInfo);
				// Stores a copy through the content provider. A failure only shows a toast and
				// does not stop the chain.
				insertSQLiteValue(cardInfo);
				mStartProgressDialog.dismiss();
				// Starts the app descriptor fetch, the next link after the card.
				getSXTB();
			}
		}

		public void onError(Throwable exception) {
			Log.d("UserAct", "我的名片获取数据报错:" + exception.getMessage());
			handler.sendEmptyMessage(1);
			Toast.makeText(UserAcitivity.this,
					"网络异常，请检查您的网络是否正常！", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Shows notifications one at a time before the card is loaded. With notifications, the card
	 * fetch waits for getNotify's close handler to empty the list. With none, or when an exception
	 * occurs, tips are shown and the card is fetched at once.
	 */
	private IDataTaskCallback<List<NotificationDescriptor>> Notificationcallback = new AbstractDataTaskCallback<List<NotificationDescriptor>>(
			this, this) {
		public void onDataLoaded(List<NotificationDescriptor> result) {
			myNotification = result;
			if(result!=null){

				try {
					if (myNotification.size()>0){
						// Every pass reads element 0. The close handler in getNotify removes that
						// element and shows the next one.
						for (int i=0;i<myNotification.size();i++){
							notification_title=myNotification.get(0).getTitle();
							url=myNotification.get(0).getHtmlUrl();
							Log.v("UAC", url);
							getPopupwindownoytify(url);
							
							//对于notify的加载内容。
							popupWindowWeb.showAtLocation((View) UserAcitivity.this.findViewById(R.id.user_title), Gravity.CENTER, 0, 0);
							// Dismisses the notification progress dialog after the first popup has
							// been placed.
							handler.sendEmptyMessage(1);
						}
					}else{
					
					// No notifications: tips are shown and the card fetch starts immediately.
					handler.sendEmptyMessage(1);
					Bitmap  bitmap = BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.tips);
					showTips(UserAcitivity.this, bitmap);
		 			//获取该用户的基础信息
		 			getMycardMesseage();
					}
				} 
				catch (Exception e) {
					Toast.makeText(UserAcitivity.this,"公告加载异常!",Toast.LENGTH_LONG).show();
					
					handler.sendEmptyMessage(1);
					Bitmap  bitmap = BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.tips);
					showTips(UserAcitivity.this, bitmap);
		 			//获取该用户的基础信息
		 			getMycardMesseage();
				}
			}
		}

		// On error the chain stops, so the card is not fetched until the activity is created
		// again.
		public void onError(Throwable exception) {
			Log.d("UserAct", "公告栏获取数据报错:" + exception.getMessage());
			handler.sendEmptyMessage(1);
			Toast.makeText(UserAcitivity.this,
					"网络异常，请检查您的网络是否正常！", Toast.LENGTH_SHORT).show();
			
		}
	};
	/**
	 * Binding must come before filling: setchanelId looks up the views for the channel, and
	 * setchanelValues writes into them. The other channels' view fields stay null.
	 */
	protected void setIdAndValues(String chanleType, MyCardInfoDescriptor mycardInfo) {

		setchanelId(chanleType);
		setchanelValues(chanleType, mycardInfo);

	}

	private void setchanelValues(String chanleType, MyCardInfoDescriptor mycardMessage) {
		
		// The panel fields are filled for every channel before the channel-specific card.
		getPanelValues(mycardMessage);
		if ("gx".equals(chanleType)) {
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.common_panel);
			rl.setVisibility(View.VISIBLE);
			imgpic_panel.setBackgroundResource(R.drawable.dongqixiang_male);
			user_face_pic.setBackgroundResource(R.drawable.dongqixiang_male);
			// A downloaded photo takes precedence. Otherwise a sex value of "2" picks one default
			// drawable and anything else picks the other.
			if (btmap != null) {
				imgpic_panel.setBackgroundDrawable(new BitmapDrawable(btmap));
				user_face_pic.setImageBitmap(btmap);
			} else if (mycardMessage.getSex().equals("2")) {
				imgpic_panel.setBackgroundResource(R.drawable.dongqixiang);
				user_face_pic.setBackgroundResource(R.drawable.dongqixiang);
			} else {
				imgpic_panel
						.setBackgroundResource(R.drawable.dongqixiang_male);
				user_face_pic.setBackgroundResource(R.drawable.dongqixiang_male);
			}
			 qualification_no.setText(mycardMessage.getQualificationNo());
			phone_number.setText(mycardMessage.getPhone());
			moblie_number.setText(mycardMessage.getMobile());
			agent_name.setText(mycardMessage.getAgentName());
			// An empty sex leaves the view unchanged. "2" maps to one label and any other value to
			// the other.
			if (!mycardMessage.getSex().equals("")) {
				String sex;
				if (mycardMessage.getSex().equals("2")) {
					sex = "女";
				} else {
					sex = "男";
				}
				person_sex.setText(sex);
			} 
			birthday.setText(mycardMessage.getBirthday());
			cer_number.setText(mycardMessage.getCerNumber());
			agent_name1.setText(mycardMessage.getAgentName());
			// The date is split by fixed offsets, so it must look like yyyy-MM-dd. For example,
			// "2015-03-09" gives 2015, 03 and 09. A non-empty string shorter than 10 characters
			// makes subSequence throw.
			if (mycardMessage.getGetCertDate()!=null&&!"".equals(mycardMessage.getGetCertDate())){
				start_year.setText(mycardMessage.getGetCertDate().subSequence(0, 4));
				start_mouth.setText(mycardMessage.getGetCertDate()
						.subSequence(5, 7));
				start_day.setText(mycardMessage.getGetCertDate().subSequence(8, 10));
			}
			if (mycardMessage.getCertValidate()!=null&&!"".equals(mycardMessage.getCertValidate())){
				end_year.setText(mycardMessage.getCertValidate().subSequence(0, 4));
				end_mouth.setText(mycardMessage.getCertValidate().subSequence(5, 7));
				end_day.setText(mycardMessage.getCertValidate().subSequence(8, 10));
			}
			organization.setText(mycardMessage.getOrganization());
			department.setText(mycardMessage.getDepartment());
			team.setText(mycardMessage.getTeam());
			job_code.setText(mycardMessage.getJobCode());
			emp_no.setText(mycardMessage.getEmpNo());
			insurance_agency_no.setText(mycardMessage.getInsuranceAgencyNo());
			qualification_no.setText(mycardMessage.getQualificationNo());
			phone_number.setText(mycardMessage.getPhone());
			moblie_number.setText(mycardMessage.getMobile());
			
			// The rating is shown only for a single digit from 1 to 5 in the string. For example,
			// "3" shows three stars, while "0", "7", "10" and "null" hide the row.
			if(!"null".equals(mycardMessage.getCreditStar()) && !"".equals(mycardMessage.getCreditStar()) && !"0".equals(mycardMessage.getCreditStar())  && String.valueOf(mycardMessage.getCreditStar()).matches("[0-9]") && Integer.parseInt(mycardMessage.getCreditStar()) < 6){
                   try {
					 id_display.setVisibility(View.VISIBLE);
                 	zj_ratingBar.setNumStars(Integer
   							.parseInt(mycardMessage.getCreditStar()));
				} catch (Exception e) {
				}
			}else{
				id_display.setVisibility(View.GONE);
			}
		} else if ("zt".equals(chanleType)) {
			// On this panel the downloaded photo goes to lq_head, while user_face_pic only ever
			// receives a default background.
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.common_panel3);
			rl.setVisibility(View.VISIBLE);
			imgpic_panel.setBackgroundResource(R.drawable.dongqixiang_male);
			user_face_pic.setBackgroundResource(R.drawable.dongqixiang_male);
			if (btmap != null) {
				imgpic_panel.setBackgroundDrawable(new BitmapDrawable(
						btmap));
				lq_head.setImageBitmap(btmap);
			} else if (mycardMessage.getSex().equals("2")) {
				imgpic_panel
						.setBackgroundResource(R.drawable.dongqixiang);
				user_face_pic
				.setBackgroundResource(R.drawable.dongqixiang);
			} else {
				imgpic_panel
						.setBackgroundResource(R.drawable.dongqixiang_male);
				user_face_pic
						.setBackgroundResource(R.drawable.dongqixiang_male);
			}
			lq_name.setText(mycardMessage.getAgentName());
			lq_IDnum.setText(mycardMessage.getCerNumber());
			lq_Branch.setText(mycardMessage.getPreName());
			lq_BelongCenteer.setText(mycardMessage.getOrganization());
			lq_BelongDepartment.setText(mycardMessage.getDepartment());
			lq_JobNum.setText(mycardMessage.getEmpNo());
			lq_Joblevel.setText(mycardMessage.getJobCode());
			lq_JobTime.setText(mycardMessage.getJoinDate());
		} else if ("cds".equals(chanleType)) {
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.common_panel4);
			rl.setVisibility(View.VISIBLE);
			imgpic_panel.setBackgroundResource(R.drawable.dongqixiang_male);
			user_face_pic.setBackgroundResource(R.drawable.dongqixiang_male);
			if (btmap != null) {
				imgpic_panel.setBackgroundDrawable(new BitmapDrawable(
						btmap));
				user_face_pic.setImageBitmap(btmap);
			} else if (mycardMessage.getSex().equals("2")) {
				imgpic_panel
						.setBackgroundResource(R.drawable.dongqixiang);
				user_face_pic
				.setBackgroundResource(R.drawable.dongqixiang);
			} else {
				imgpic_panel
						.setBackgroundResource(R.drawable.dongqixiang_male);
				user_face_pic
						.setBackgroundResource(R.drawable.dongqixiang_male);
			}
			cds_txtname.setText(mycardMessage.getAgentName());
			if (!mycardMessage.getSex().equals("")) {
				String s;
				if (mycardMessage.getSex().equals("2")) {
					s = "女";
				} else {
					s = "男";
				}
				cds_Sex.setText(s);

			} else {
				// An empty sex value is written through as-is rather than mapped.
				cds_Sex.setText(mycardMessage.getSex());
			}
			cds_Brithday.setText(mycardMessage.getBirthday());
			cds_IDNum.setText(mycardMessage.getCerNumber());
			cds_BelongAgency.setText(mycardMessage.getOrganization());
			cds_JobNum.setText(mycardMessage.getEmpNo());
			cds_PhoneNum.setText(mycardMessage.getMobile());

		} else if ("zj".equals(chanleType)) {
			// On this panel zj_AgencyName shows the branch number and zj_AgencyNum shows the
			// employee number.
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.common_panel2);
			rl.setVisibility(View.VISIBLE);
			imgpic_panel.setBackgroundResource(R.drawable.dongqixiang_male);
			user_face_pic.setBackgroundResource(R.drawable.dongqixiang_male);
			if (btmap != null) {
				imgpic_panel.setBackgroundDrawable(new BitmapDrawable(
						btmap));
				user_face_pic.setImageBitmap(btmap);
			} else if (mycardMessage.getSex().equals("2")) {
				imgpic_panel
						.setBackgroundResource(R.drawable.dongqixiang);
				user_face_pic
				.setBackgroundResource(R.drawable.dongqixiang);
			} else {
				imgpic_panel
						.setBackgroundResource(R.drawable.dongqixiang_male);
				user_face_pic
						.setBackgroundResource(R.drawable.dongqixiang_male);
			}
		
			zj_name.setText(mycardMessage.getAgentName());
			zj_IDnum.setText(mycardMessage.getCerNumber());
			zj_Branch.setText(mycardMessage.getPreName());
			zj_BelongCenteer.setText(mycardMessage.getOrganization());
			zj_AgencyName.setText(mycardMessage.getBranchNo());
			zj_AgencyNum.setText(mycardMessage.getEmpNo());
			

		}

	}

	/**
	 * Fills the shared panel with name, organization and employee number from the card, plus the
	 * device id and this app's version name.
	 */
	private void getPanelValues(MyCardInfoDescriptor mycardMessage) {
		panelHandle.setText(mycardMessage.getAgentName());
		user_name_panel.setText(mycardMessage.getAgentName());
		user_agency_panel.setText(mycardMessage.getOrganization());
		emp_no_panel.setText(mycardMessage.getEmpNo());
		  device_id_panel.setText(Device.getDeviceId(UserAcitivity.this));
		 device_sim_panel.setText(getVersionName());
	}


	/**
	 * Binds only the views of the given channel. The click dialog for the rating row is wired only
	 * for "gx".
	 */
	private void setchanelId(String chanleType) {
		if ("gx".equals(chanleType)) {
			// 我的名片
			agent_name = (TextView) findViewById(R.id.agent_name);
			person_sex = (TextView) findViewById(R.id.person_sex);
			birthday = (TextView) findViewById(R.id.birthday);
			cer_number = (TextView) findViewById(R.id.cer_number);
			agent_name1 = (TextView) findViewById(R.id.agent_name1);
			start_year = (TextView) findViewById(R.id.start_year);
			start_mouth = (TextView) findViewById(R.id.start_mouth);
			start_day = (TextView) findViewById(R.id.start_day);
			end_year = (TextView) findViewById(R.id.end_year);
			end_mouth = (TextView) findViewById(R.id.end_mouth);
			end_day = (TextView) findViewById(R.id.end_day);
			organization = (TextView) findViewById(R.id.organization);
			department = (TextView) findViewById(R.id.department);
			team = (TextView) findViewById(R.id.team);
			job_code = (TextView) findViewById(R.id.job_code);
			emp_no = (TextView) findViewById(R.id.emp_no);
			insurance_agency_no = (TextView) findViewById(R.id.insurance_agency_no);
			qualification_no = (TextView) findViewById(R.id.qualification_no);
			phone_number = (TextView) findViewById(R.id.phone_number);
			moblie_number = (TextView) findViewById(R.id.moblie_number);
			
			user_face_pic = (ImageView) findViewById(R.id.user_face);// 窗帘头像
			zj_ratingBar = (RatingBar) findViewById(R.id.zj_ratingBar);
			job_code_txt = (TextView) findViewById(R.id.job_code_txt);
			id_display = (LinearLayout)findViewById(R.id.id_display);
			ratingBardisplay();
		} else if ("zt".equals(chanleType)) {
			// 中台
			lq_name = (TextView) findViewById(R.id.lq_name);
			lq_IDnum = (TextView) findViewById(R.id.lq_IDnum);
			lq_Branch = (TextView) findViewById(R.id.lq_Branch);
			lq_BelongCenteer = (TextView) findViewById(R.id.lq_BelongCenteer);
			lq_BelongDepartment = (TextView) findViewById(R.id.lq_BelongDepartment);
			 lq_JobNum = (TextView) findViewById(R.id.lq_JobNum);
			lq_Joblevel= (TextView) findViewById(R.id.lq_Joblevel);
			 lq_JobTime = (TextView) findViewById(R.id.lq_JobTime);
			lq_head = (ImageView) findViewById(R.id.lq_head);
			user_face_pic = (ImageView) findViewById(R.id.user_face);// 窗帘头像
		} else if ("cds".equals(chanleType)) {
			// 彩盟代理人
			cds_txtname= (TextView) findViewById(R.id.cds_txtname);
			cds_IDNum= (TextView) findViewById(R.id.cds_IDNum);
			cds_Sex= (TextView) findViewById(R.id.cds_Sex);
			cds_Brithday= (TextView) findViewById(R.id.cds_Brithday);
			cds_BelongAgency= (TextView) findViewById(R.id.cds_BelongAgency);
			cds_JobNum= (TextView) findViewById(R.id.cds_JobNum);
			// moblie_number is pointed at the "cds" phone view, so code that updates moblie_number
			// updates this panel on that channel.
			moblie_number = cds_PhoneNum= (TextView) findViewById(R.id.cds_PhoneNum);	
			user_face_pic = (ImageView) findViewById(R.id.user_face);// 窗帘头像
		} else if ("zj".equals(chanleType)) {
			// 中介公司代理人
			zj_name = (TextView) findViewById(R.id.zj_name);
			zj_IDnum = (TextView) findViewById(R.id.zj_IDnum);
			zj_Branch = (TextView) findViewById(R.id.zj_Branch);
			 zj_BelongCenteer = (TextView) findViewById(R.id.zj_BelongCenteer);			
			zj_AgencyName = (TextView) findViewById(R.id.zj_AgencyName);
			 zj_AgencyNum = (TextView) findViewById(R.id.zj_AgencyNum);
			user_face_pic = (ImageView) findViewById(R.id.user_face);// 窗帘头像
			zj_ratingBar = (RatingBar) findViewById(R.id.zj_ratingBar);
		}
	}

	/**
	 * Fills the shared panel and the "gx" card views from a descriptor. It needs the "gx" views to
	 * be bound first.
	 */
	private void setValues(MyCardInfoDescriptor mycardMessage) {
		panelHandle.setText(mycardMessage.getAgentName());
		user_name_panel.setText(mycardMessage.getAgentName());
		user_agency_panel.setText(mycardMessage.getAgentName());
		emp_no_panel.setText(mycardMessage.getEmpNo());
		 device_id_panel.setText(Device.getDeviceId(UserAcitivity.this));
		 device_sim_panel.setText("");
		agent_name.setText(mycardMessage.getAgentName());
		String sex;
		if (!mycardMessage.getSex().equals("")) {
			if (mycardMessage.getSex().equals("2")) {
				sex = "女";
			} else {
				sex = "男";
			}
			person_sex.setText(sex);
		} 
		birthday.setText(mycardMessage.getBirthday());
		cer_number.setText(mycardMessage.getCerNumber());
		agent_name1.setText(mycardMessage.getAgentName());
		if (mycardMessage.getGetCertDate()!=null&&!"".equals(mycardMessage.getGetCertDate())){
			start_year.setText(mycardMessage.getGetCertDate().subSequence(0, 4));
			start_mouth.setText(mycardMessage.getGetCertDate().subSequence(5, 7));
			start_day.setText(mycardMessage.getGetCertDate().subSequence(8, 10));
		}
		if (mycardMessage.getCertValidate()!=null&&!"".equals(mycardMessage.getCertValidate())){
			end_year.setText(mycardMessage.getCertValidate().subSequence(0, 4));
			end_mouth.setText(mycardMessage.getCertValidate().subSequence(5, 7));
			end_day.setText(mycardMessage.getCertValidate().subSequence(8, 10));
		}
		organization.setText(mycardMessage.getOrganization());
		department.setText(mycardMessage.getDepartment());
		team.setText(mycardMessage.getTeam());
		job_code.setText(mycardMessage.getJobCode());
		emp_no.setText(mycardMessage.getEmpNo());
		insurance_agency_no.setText(mycardMessage.getInsuranceAgencyNo());
		qualification_no.setText(mycardMessage.getQualificationNo());
		phone_number.setText(mycardMessage.getPhone());
		moblie_number.setText(mycardMessage.getMobile());

	}

	/**
	 * Decides how a shortcut click reaches the companion app. A null descriptor sends the user
	 * back to Login. An installed app that is out of date goes through performCatalogAppAction
	 * with the update flag set. An installed, current app has its dependencies checked and is then
	 * opened through the bound service. An app that is not installed goes through
	 * performCatalogAppAction with the flag cleared.
	 */
	public void turnToSXTB(AppDescriptor details, String trunflag,
			String promptname) {
		
		if (details == null) {
			new AlertDialog.Builder(UserAcitivity.this)
					.setTitle("必要关联数据不存在")
					.setMessage("必要关联数据不存在,请重新登录！")
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent it = new Intent(
											UserAcitivity.this,
											Login.class);
									startActivity(it);
									finish();
								}
							}).show();
			
		} else if (details != null && details.isInstalled(getApplicationContext())) {
			// 判断是否需要更新
			String versionCode = sxtb_Shot_Cut.getVersion_code();
			// 比较两者之间的大小
			int verisoncode = 0;
			// A code that cannot be parsed leaves 0, so any installed version counts as current.
			// For example, installed 3 against server "5" is marked "update".
			try {
				verisoncode = Integer.parseInt(versionCode);
			} catch (Exception e) {
			}
			PackageInfo packageInfo = sxtb_Shot_Cut.getPackageInstalledInfo(this);
			// If no package info is found, the status that callback set earlier stands.
			if (packageInfo!=null){
			if (packageInfo.versionCode >= verisoncode) {
				details.setUpdateStatus("");
			} else {
				details.setUpdateStatus("update");
			}
			}
			// The status is cleared right after the action, so the next click goes through the
			// dependency check.
			if ("update".equals(details.getUpdateStatus())) {
				com.cydavia.ease.appcatalog.cpic.Utils.performCatalogAppAction(this, this,
						details.getActionURI(), promptname,
						details.getBundleId(), details.getPsk(),
						details.isURILaunchable(), true,
						Utils.appActionRsrcMap, promptname);
				// 将升级状态置为空
				details.setUpdateStatus("");

			} else {

				// Progress message 0 stays up until GetDependOnPackagesImpl sends message 1.
				handler.sendEmptyMessage(0);
				if (dependTask != null) {
					dependTask.cancel(true);
				}
				
				dependTask = new GetDependOnPackagesTask(
						new GetDependOnPackagesImpl(trunflag));
				Map<String, String> loginInfo = LocalData.readLoginInfo(getApplicationContext());
				String userName = null;
				if (loginInfo!=null){
					userName=loginInfo.get("email");
				}
				// The lookup sends the app's bundle id and the stored login email, which is null
				// when there is no login info.
				dependTask.execute(new String[] { details.getBundleId(),userName });

			}

		} else {

			com.cydavia.ease.appcatalog.cpic.Utils.performCatalogAppAction(this, this,
					details.getActionURI(), promptname,
					details.getBundleId(), details.getPsk(),
					details.isURILaunchable(), false,
					Utils.appActionRsrcMap, promptname);

		}
	}
	
	// 比较本地安装应用与服务器上版本的区别，是否进行升级
	private void CheckDependList(List<DependOnPackagesDescriptor> list) {
		
		// Filters the server's dependency list in place so only items that need download or update
		// remain. The index advances only when an item is kept; after a removal, the same index
		// already points at the next element.
		if (list != null && list.size() > 0) {
			
			for (int i = 0; i < list.size(); ) {

				DependOnPackagesDescriptor app = list.get(i);
				
				if (app != null) {
					String hsy; 
					// Two configured class names are folded into one fixed package name before the
					// resource-package comparison below.
					if ((app.getClassname().equals(config.get("hsyzy_gx")))||(app.getClassname().equals(config.get("hsyzy_yb")))){
						hsy="com.welretor.hsy";
					}else{
						hsy=app.getClassname();
					}
					//检测是否是好声音资源包，如果是则进行单独处理
					if((config.get("resource_package")).equals(hsy)){
						com.cydavia.sdk.core.utils.Utils.LogD("info", "downloading is haoshengying");
						File configfile = new File(voiceconfig);
						boolean isExist = configfile.exists();
						// Without the local config file the item is kept, so the resource package
						// gets downloaded.
						if(isExist){
							com.cydavia.sdk.core.utils.Utils.LogD("info", "haoshengyin config file not exist!!");
							try {
								FileInputStream inputstream = new FileInputStream(new File(voiceconfig));
								HashMap<String, Object> zipcode = XMLUtils.getVoiceVersion(inputstream);
								String versionCode = (String) zipcode.get("versioncode");
								String packName = (String) zipcode.get("packname");
								com.cydavia.sdk.core.utils.Utils.LogD("info", "好声音包名:"+packName);
								com.cydavia.sdk.core.utils.Utils.LogD("info", "好声音资源文件本地版本号:"+versionCode);
								com.cydavia.sdk.core.utils.Utils.LogD("info", "好声音服务器版本号"+app.getVersioncode());
								// Equal versions mean the resource package is current, so it is
								// dropped. A different version deletes the local resource
								// directory; the item is kept only if deletion succeeded.
								if(app.getVersioncode().equals(versionCode)){
									com.cydavia.sdk.core.utils.Utils.LogD("info","好 声音资源包暂无升级");
									//移除应用
									list.remove(i);
								}else{
									com.cydavia.sdk.core.utils.Utils.LogD("info", "好声音资源包有更新");						
									boolean isdelete = XMLUtils.deleteDir(new File(voiceresouce));
									if(!isdelete)
									list.remove(i);
									else
									i++;
									}
								} catch (FileNotFoundException e) {
									e.printStackTrace();
									i++;
								}
						}else{
							i++;
							continue;
							}
					}
					else{
						// Ordinary apps: installed with a versionName equal to the server
						// environment string, ignoring case, means removed. Installed with a
						// different name means marked for update and kept. Not installed means
						// kept for a fresh install. For example, [A current, B older, C absent]
						// becomes [B marked for update, C].
						PackageInfo pak = isInstall(app.getClassname());
						if (pak != null) {

							if (pak.versionName.toUpperCase().equals(
									app.getEnvironment().toUpperCase())) {

								// 安装，且是最新版本则不进行下载
								list.remove(app);
							} else {
								// 已安装 -- 标示为待更新
								app.setIsUpdate(true);
								i++;
							}
						} else {
							// 未安装 -- 标示为待下载安装
							i++;
						}
					}
				} else {
					// Null entries are dropped without advancing the index.
					list.remove(i);
				}
			}
		}
	}

	// 是否安装
	private PackageInfo isInstall(String packageName) {
		// Returns null when the package is unknown. GET_UNINSTALLED_PACKAGES also reports packages
		// that were removed with their data kept.
		Log.e("packageName", "===" + packageName + "===");
		PackageManager packageManager = getPackageManager();
		PackageInfo info = null;
		try {
			info = packageManager.getPackageInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {

		}
		return info;
	}

	/**
	 * All three buttons share the same prompt name and differ only in the flag, which ends up as
	 * businessparams in the encrypted payload.
	 */
	public void setTurnBtnOnclickLisenter() {
		img_reinsure
				.setOnClickListener(new ShotCutOnclicklistener(
						sxtb_Shot_Cut, "mycard_cxtb", getString(R.string.shot_cut_sxtb)));
		img_servicePromise
				.setOnClickListener(new ShotCutOnclicklistener(
						sxtb_Shot_Cut, "mycard_fwcn", getString(R.string.shot_cut_sxtb)));
		btn_saleachieve
		.setOnClickListener(new ShotCutOnclicklistener(
				sxtb_Shot_Cut, "mycard_xsyj", getString(R.string.shot_cut_sxtb)));
	}

	/**
	 * Carries a flag and prompt name per button. onClick passes the static sxtb_Shot_Cut rather
	 * than the stored details, so it always uses the newest descriptor.
	 */
	private class ShotCutOnclicklistener implements OnClickListener {
		private AppDescriptor details;
		private String flag;
		private String promptname;

		public ShotCutOnclicklistener(AppDescriptor details, String flag,
				String promptname) {
			this.details = details;
			this.flag = flag;
			this.promptname = promptname;
		}

		@Override
		public void onClick(View v) {
			turnToSXTB(sxtb_Shot_Cut, flag, promptname);
		}
	}

	/**
	 * Receives the dependency lookup result for one shortcut flag. It either hands the remaining
	 * packages to InstallDependApps or goes straight to the companion app.
	 */
	public class GetDependOnPackagesImpl implements IGetDependOnPackages {
		private String flag;

		public GetDependOnPackagesImpl(String flag) {
			this.flag = flag;
		}

		@Override
		public void GetDependOnPackages(DependOnPackagesInfo Packages) {

			// Dismisses progress message 0 before deciding.
			handler.sendEmptyMessage(1);
			if (Packages.getSize() > 0) {

				List<DependOnPackagesDescriptor> list = Packages.getResult();

				// 比较本地与服务器应用版本之间的差异
				CheckDependList(list);

				// If anything remains after filtering, those packages are downloaded and installed
				// first, and no navigation happens here. With nothing left, the app is opened
				// directly.
				if (list.size() > 0) {

					InstallDependApps.getInstanceObj(UserAcitivity.this)
							.setAppDownLoadInfo(list);
					InstallDependApps.getCurrentObj().startDownLoadInstallApps();
				} else {
					// 直接进行程序转向
					navigate2SXTB(Packages, flag);
				}

			} else {

				// 直接进行程序转向
				navigate2SXTB(Packages, flag);
			}
		}

		/**
		 * On error no navigation happens, only the dismiss and a toast.
		 */
		@Override
		public void onError(Throwable exception) {

			handler.sendEmptyMessage(1);
			Toast.makeText(UserAcitivity.this, "网络异常，请检查您的网络是否正常！",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Stores the CRM binder and wakes the thread waiting in btn_next's handler. Disconnection
	 * clears the field.
	 */
	private ServiceConnection connectionCRM = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder service) {

			mIturnToChildAppService_CRM = IturnToChildAppService.Stub
					.asInterface(service);
			// notifyAll must be called while holding lock, matching the synchronized waits on the
			// worker threads.
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_CRM = null;
		}
	};

	private IturnToChildAppService mIturnToChildAppService_CRM = null;
	/**
	 * Single monitor shared by the CRM, companion and prepare connections. Waiters loop on their
	 * own field, so a wake-up meant for another connection is harmless.
	 */
	private Object lock = new Object();

	/**
	 * Binds the companion app's service on a worker thread, blocks until connectionSXTB delivers a
	 * binder, then passes it the encrypted payload for the given flag and app name. Message 2
	 * unbinds afterwards.
	 */
	private void navigate2SXTB(final DependOnPackagesInfo Packages,
			final String trunflag) {

		new Thread() {
			public void run() {

				try {
					String AppServer_SXTB = config.get("appserver_sxtb");
					Intent service = new Intent(AppServer_SXTB);
					// The package is set explicitly so the action resolves only inside the
					// configured companion package.
					service.setPackage(config.get("apppackage_sxtb"));
					bindService(service, connectionSXTB,
							Service.BIND_AUTO_CREATE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (mIturnToChildAppService_SXTB == null) {

					Log.d("UserAct",
							"========Turn to mIturnToChildAppService_SXTB AIDL Svice is null=====");
					synchronized (lock) {

						try {
							while (mIturnToChildAppService_SXTB == null)
								lock.wait();

						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}

				}

				try {
					// The flag goes into businessparams and the app name into turnToApp.
					String encryptCode = getencryptSXTBCode(trunflag,
							Packages.getAppname());

					Log.v("info", "包名为：" + Packages.getAppname());

					mIturnToChildAppService_SXTB
							.turnToChildApps(encryptCode);

				} catch (Exception e) {

					e.printStackTrace();

				} finally {

					// Placed in finally so the unbind is posted even if encryption or the remote
					// call throws.
					handler.sendEmptyMessage(2);

				}
			}
		}.start();

	}
	/**
	 * Same wait-then-call pattern as navigate2SXTB, but it uses connectionPrepare and calls
	 * preData, with the configured package as turnToApp.
	 */
	private void navigateper2SXTB(final String trunflag) {
		
		new Thread() {
					public void run() {
						
						try {
							String AppServer_SXTB = config.get("appserver_sxtb");
							Intent service = new Intent(AppServer_SXTB);
							service.setPackage(config.get("apppackage_sxtb"));
							bindService(service, connectionPrepare,
									Service.BIND_AUTO_CREATE);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (prepareData == null) {
							
							Log.d("RecordTime",
									"========Turn to mIturnToChildAppService_SXTB AIDL Svice is null=====");
							synchronized (lock) {
								
								try {
									while (prepareData == null)
										lock.wait();
									
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								
							}
							
						}
						
						try {
							String encryptCode = getencryptSXTBCode(trunflag,config.get("apppackage_sxtb"));
							
							prepareData.preData(encryptCode);
							
						} catch (Exception e) {
							
							e.printStackTrace();
							
						} finally {
							
							handler.sendEmptyMessage(2);
							
						}
					}
				}.start();
				
			}
	
	private com.turntochild.sxtb.IturnToChildAppService mIturnToChildAppService_SXTB = null;
	/**
	 * Stores the companion binder and wakes waiters on lock. The handler's code 2 unbinds this
	 * connection.
	 */
	private ServiceConnection connectionSXTB = new ServiceConnection() {
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			mIturnToChildAppService_SXTB = com.turntochild.sxtb.IturnToChildAppService.Stub
					.asInterface(service);
			synchronized (lock) {
				lock.notifyAll();
			}
		}
		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_SXTB = null;
		}
	};
	
	
	private PrepareDataService prepareData = null;
	/**
	 * Stores the prepare-service binder for navigateper2SXTB and wakes waiters on lock.
	 */
	private ServiceConnection connectionPrepare = new ServiceConnection() {
		
		public void onServiceConnected(ComponentName className, IBinder service) {
			
			prepareData = PrepareDataService.Stub.asInterface(service);
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			prepareData = null;
		}
	};

	/**
	 * Builds the payload for the CRM hand-off and for the preload broadcast. The session values
	 * come from LocalData, businessparams is empty, and the caller supplies turnToApp and
	 * SxtbSubarea.
	 */
	private String getencryptSXTB(String turntoapp,String SxtbSubarea) {
		String encryptCode = "";

		String sessionToken = LocalData.getLoginInfoByName(getApplicationContext(), "sessionToken");
		String sessionRamdom = LocalData.getLoginInfoByName(getApplicationContext(), "sessionRandom");
		String loginName = LocalData.getLoginInfoByName(getApplicationContext(),"loginName");
		String devicesn = LocalData.getLoginInfoByName(getApplicationContext(),"devicesn");

		String packagename = getPackageName();
		Log.v("uac", packagename);
		JSONObject jsonRequest = new JSONObject();
		
		try {
			jsonRequest = new JSONObject();

			// JSON-RPC 2.0 envelope with id "1". The fields the companion reads are inside params.
			jsonRequest.put("method","com.cydavia.easesdk.authenticateserver");
			jsonRequest.put("id", "1");
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("!version", "1");
			
			JSONObject reqParams = new JSONObject();
			
			reqParams.put("sessionToken", sessionToken);
			reqParams.put("sessionRandom", sessionRamdom);
			reqParams.put("userid", loginName);
			reqParams.put("devicesn", devicesn);
			reqParams.put("businessparams", "");
			
			reqParams.put("fromApp", packagename);

			reqParams.put("turnToApp", turntoapp);
			reqParams.put("SxtbSubarea", SxtbSubarea);
			Log.v("UAC", SxtbSubarea+"sssss");
			jsonRequest.put("params", reqParams);

			// The whole JSON text is encrypted by the imported helper with a fixed key string
			// passed on every call.
			encryptCode = WelretorTools.encrypt(jsonRequest.toString(),
					"ENCRYPT_KEY_PLACEHOLDER");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
		
		// Any JSON or encryption failure is swallowed and an empty string is returned, which
		// callers send as-is.
		return encryptCode;

	}
	/**
	 * Same envelope as getencryptSXTB. Here the first argument becomes businessparams, and
	 * SxtbSubarea always comes from UtilsValue.Sxtb, which must be fetched beforehand.
	 */
	private String getencryptSXTBCode(String params,String turntoapp) {
		String encryptCode = "";
		
		String sessionToken = LocalData.getLoginInfoByName(getApplicationContext(), "sessionToken");
		String sessionRamdom = LocalData.getLoginInfoByName(getApplicationContext(), "sessionRandom");
		String loginName = LocalData.getLoginInfoByName(getApplicationContext(),"loginName");
		String devicesn = LocalData.getLoginInfoByName(getApplicationContext(),"devicesn");
		
		String packagename = getPackageName();
		Log.v("uac", packagename);
		JSONObject jsonRequest = new JSONObject();
		
		try {
			jsonRequest = new JSONObject();
			
			jsonRequest.put("method","com.cydavia.easesdk.authenticateserver");
			jsonRequest.put("id", "1");
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("!version", "1");
			
			JSONObject reqParams = new JSONObject();
			
			reqParams.put("sessionToken", sessionToken);
			reqParams.put("sessionRandom", sessionRamdom);
			reqParams.put("userid", loginName);
			reqParams.put("devicesn", devicesn);
			reqParams.put("businessparams", params);
			
			reqParams.put("fromApp", packagename);
			
			reqParams.put("turnToApp", turntoapp);
			reqParams.put("SxtbSubarea", UtilsValue.Sxtb);
			Log.v("UAC", UtilsValue.Sxtb+"===url===jiami");
			jsonRequest.put("params", reqParams);
			
			encryptCode = WelretorTools.encrypt(jsonRequest.toString(),
					"ENCRYPT_KEY_PLACEHOLDER");
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return encryptCode;
		
	}
	/**
	 * Maps the sale channel code to a panel type. For example, "71" gives "cds", "33" gives "zj",
	 * "20" gives "zt", and any unlisted code or null gives "gx".
	 */
	public String getChanelType(String saleChannel){
		String chanelType = "";
		if ("10".equals(saleChannel) || "13".equals(saleChannel) || 
				"51".equals(saleChannel) || "31".equals(saleChannel) || 
				"54".equals(saleChannel) || "55".equals(saleChannel) || 
				"75".equals(saleChannel) || "81".equals(saleChannel) || 
				"82".equals(saleChannel)) {
			
			chanelType = "gx";
		}else if ("11".equals(saleChannel) || "20".equals(saleChannel)) {
			chanelType = "zt";
		}else if ("71".equals(saleChannel)) {
			chanelType = "cds";
		}else if ("32".equals(saleChannel) || "33".equals(saleChannel) 
				|| "34".equals(saleChannel) || "53".equals(saleChannel)) {
			chanelType = "zj";
		} else {
			chanelType = "gx";
		}
		
		return chanelType;
	}
	

	/**
	 * Downloads an image over HTTP and decodes it, returning null on any failure, including a body
	 * that is not an image.
	 */
	public Bitmap getImage(String path) {
		Bitmap bit = null;
		HttpURLConnection con = null;
		URL url = null;
		String filename = "";
		try {
			if (filename == null || "".equals(filename)) {
				// filename starts empty, so the last path segment is always taken here.
				filename = path.substring(path.lastIndexOf("/") + 1);
			}
			// The last segment is removed and added back URL-encoded. For example, ".../pics/a
			// b.jpg" becomes ".../pics/a+b.jpg". replaceAll reads the name as a regular expression
			// and removes every match in the path.
			String pathurl = path.replaceAll(path.substring(path.lastIndexOf("/") + 1), "");
			pathurl += URLEncoder.encode(filename, "UTF-8");
			url = new URL(pathurl);
			Log.v("UAC", pathurl);
			// 服务器连接
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			System.out.println(con.getResponseCode()+"mmmmmmmmmm");
			con.setConnectTimeout(5 * 1000);
			System.out.print(con.getHeaderField(null));
			InputStream in = con.getInputStream();

			byte[] data = readInputStream(in);
			if (data != null)
				bit = BitmapFactory.decodeByteArray(data, 0, data.length);

		} catch (Exception e) {
			e.printStackTrace();
		} 
		return bit;

	}

	/**
	 * Copies the stream into memory in 1024-byte chunks until read returns -1. The input stream is
	 * left open for the caller.
	 */
	public byte[] readInputStream(InputStream in) throws Exception {
		int len = 0;
		byte[] buf = new byte[1024];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		out.close();
		return out.toByteArray();

	}

	// 获取应用版本号
	public String getVersionName() {
		// Returns this app's own versionName, or an empty string if the lookup fails.
		String version = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo;

			packInfo = packageManager.getPackageInfo(getPackageName(), 0);

			version = packInfo.versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Set by the first back press. No timer clears it, so the second press may come at any later
	 * time.
	 */
	private boolean isExit = false;

	private ContentResolver contentResolver = null;
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//系统接口
            // The first back press only warns. The second logs out, closes every tracked activity,
            // and ends the process.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
            		if (!isExit) {
							// 第二次按下返回键才注销退出
							isExit = true;
							Toast.makeText(this, "再按一次注销用户", Toast.LENGTH_SHORT).show();

            			} else {
							isExit = false;
							Utils.doLogout(this);
					
									AppCatalog application = (AppCatalog) getApplication();
									application.getActivityManager().popAllActivityExceptOne(null);
									finish();
									System.exit(0);

         				}
            }
            // False is returned for every key.
            return false;
    } 
    
    /**
     * Same envelope as getencryptSXTB, without the SxtbSubarea field and with empty
     * businessparams.
     */
    private String getencryptCode(String turntoapp) {
		String encryptCode = "";

		String sessionToken = LocalData.getLoginInfoByName(getApplicationContext(),
				"sessionToken");
		String sessionRamdom = LocalData.getLoginInfoByName(getApplicationContext(),
				"sessionRandom");
		String loginName = LocalData.getLoginInfoByName(getApplicationContext(),
				"loginName");
		String devicesn = LocalData.getLoginInfoByName(getApplicationContext(),
				"devicesn");

		String packagename = getPackageName();
		Log.v("uac", packagename);
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest = new JSONObject();

			jsonRequest.put("method",
					"com.cydavia.easesdk.authenticateserver");
			jsonRequest.put("id", "1");
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("!version", "1");

			JSONObject reqParams = new JSONObject();

			reqParams.put("sessionToken", sessionToken);
			reqParams.put("sessionRandom", sessionRamdom);
			reqParams.put("userid", loginName);
			reqParams.put("devicesn", devicesn);
			reqParams.put("businessparams", "");
			reqParams.put("fromApp", packagename);

			reqParams.put("turnToApp", turntoapp);

			jsonRequest.put("params", reqParams);

			encryptCode = WelretorTools.encrypt(jsonRequest.toString(),
					"ENCRYPT_KEY_PLACEHOLDER");

		} catch (JSONException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}

		return encryptCode;

	}

    private void insertSQLiteValue(MyCardInfoDescriptor result){
    	try{
    		ContentValues cv = new ContentValues();  
    	
    		cv.put("status", result.getStatus());  
    		cv.put("errmsg",result.getErrmsg());  
    		cv.put("agentName",result.getAgentName());  
    		cv.put("cerNumber",result.getCerNumber());  
    		cv.put("birthday",result.getBirthday());
    		cv.put("sex",result.getSex());
    		cv.put("getCertDate",result.getGetCertDate());  
    		cv.put("certValidate",result.getCertValidate());  
    		cv.put("organization",result.getOrganization());  
    		cv.put("branchOrgcode",result.getBranchOrgcode());  
    		cv.put("orgCode",result.getOrgCode());  
    		cv.put("unitCode",result.getUnitCode());  
    		cv.put("empNo",result.getEmpNo());
    		cv.put("branchNo",result.getBranchNo());
    		cv.put("chaType",result.getChaType());
    		cv.put("saleChannel",result.getSaleChannel());  
    		cv.put("preName",result.getPreName());  
    		cv.put("qualificationNo",result.getQualificationNo());  
    		cv.put("insuranceAgencyNo",result.getInsuranceAgencyNo());  
    		cv.put("department",result.getDepartment());  
    		cv.put("team",result.getTeam());
    		cv.put("tex",result.getTex());
    		cv.put("phone",result.getPhone());
    		cv.put("mobile",result.getMobile());
    		cv.put("homePhone",result.getHomePhone());  
    		cv.put("jobCode",result.getJobCode());  
    		cv.put("pic",result.getPic());  
    		cv.put("workAddress",result.getWorkAddress());
    		cv.put("loginRemindInfo",result.getLoginRemindInfo());
    		cv.put("joinDate",result.getJoinDate());
    		cv.put("creditStar",result.getCreditStar());
    		cv.put("netCode",result.getNetCode());
    		// app.conf is read again here rather than taken from config, so this works regardless
    		// of the field's state.
    		String content_privode = LocalData.readConfig(UserAcitivity.this, "app.conf").get("content_privode");
    		String url = "content://" +content_privode+"/myCard";
    		Uri uri = contentResolver.insert(Uri.parse(url), cv);
    		if(uri!=null)
    		{
    		   Log.v("UAC", "databases创建成功");
    		}
    		else
    		{
    		   Log.v("UAC", "databases创建失败！！");
    		}
    	}
    	catch(Exception e){
    		Toast.makeText(UserAcitivity.this, "保存数据有异常！", Toast.LENGTH_LONG).show();
    	}
    }
    
    /**
     * Wires the job-code label to a dialog that shows or hides the credit rating row.
     */
    private void ratingBardisplay() {// 击评价等级图标时弹出对话框，如果选择显示就显示，如果选择不显示就设置为不显示
    	job_code_txt.setOnClickListener(new OnClickListener() {
    		// The choice lives on the listener instance, so it persists across openings of the
    		// dialog until a radio button changes it.
    		boolean isDispaly = false;
    		public void onClick(View v) {
    			final View dialogView = LayoutInflater.from(UserAcitivity.this).inflate(R.layout.radiobuttons,null);
    			AlertDialog.Builder dialog = new AlertDialog.Builder(UserAcitivity.this);
    			dialog.create();
    			dialog.setMessage("是否显示诚信等级?");
    			dialog.setView(dialogView);
    			RadioButton display = (RadioButton) dialogView.findViewById(R.id.display);
    			RadioButton no_display = (RadioButton) dialogView.findViewById(R.id.no_display);
    			display.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked)
						isDispaly = true;
					else
						isDispaly = false;
					}
				});
    			no_display.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked)
						isDispaly = false;
					else
						isDispaly = true;
					}
				});
    			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
					public void onClick(DialogInterface dialog, int which) {
						// The row becomes visible only if the user chose to show it and
						// zj_ratingBar is enabled; every other case hides it.
						if(isDispaly){
								if(zj_ratingBar.isEnabled()){
									id_display.setVisibility(View.VISIBLE);
								}else{
									id_display.setVisibility(View.GONE);
								}
							}
							else{
								id_display.setVisibility(View.GONE);
							}
					}
				});
				dialog.show();
			}
		});
	
	}
    /**
     * 读取本地文件中内容
     * 
     * @param filePath
     *            文件路径
     * @return data 读取的内容
     */
    public static String readTxtFile(String filePath) {

            // Reads a UTF-8 text file line by line, ending each line with "\n". A missing file or
            // a read error gives an empty string.
            StringBuffer sb = new StringBuffer();

            try {
                    String encoding = "UTF-8";
                    File file = new File(filePath);
                    if (file.isFile() && file.exists()) {
                            InputStreamReader read = new InputStreamReader(
                                            new FileInputStream(file), encoding);// 考虑到编码格式
                            BufferedReader bufferedReader = new BufferedReader(read);
                            String lineTxt = null;
                            while ((lineTxt = bufferedReader.readLine()) != null) {
                                    System.out.println(lineTxt);
                                    sb.append(lineTxt + "\n");
                            }
                            read.close();
                    } else {
                            System.out.println("找不到指定的文件");
                    }
            } catch (Exception e) {
                    System.out.println("读取文件内容出错");
                    e.printStackTrace();
            }

            String content = sb.toString();
            return content;
    }
    
	// 返回一个文件列表
    private static List getdir(File path) {
			
			// Lists the names of files accepted by txtFilter. If the path is not a readable
			// directory, listFiles returns null and the resulting exception reaches the caller.
			List<String> files = new ArrayList<String>();
			
			if (path.listFiles(new txtFilter()).length > 0) {
				
				for (File file : path.listFiles(new txtFilter())) {
					files.add(file.getName());
				}
				return files;
			}
			return files;
	}
/**
 * Uploads the contents of a record-time file together with the device id, today's date in
 * yyyy-MM-dd and the login email. The boolean it returns only says whether a file was found; the
 * upload result arrives later in readecallback.
 */
public boolean readRecodeTimes(){
	boolean isUpload = false;
	File recordTimeDir = new File("sdcard/appcatalog/recordtime");
	try {
		List fileNames = getdir(recordTimeDir);
		String name=null;
		if (fileNames.size() > 0) {//文件存在
			// The loop leaves name at the last listed file, so only one file is uploaded. With no
			// files, name stays null and the path read ends in "null", which gives empty data.
			for (int i = 0; i < fileNames.size(); i++) {
				name = fileNames.get(i).toString();
				isUpload = true;
			}
		} else {//文件不存在
			isUpload =false;
		}
		String  data = readTxtFile(VIDEO_DOWNLOAD_DIR+"/recordtime/"+name);
		long currentdate =System.currentTimeMillis();
		SimpleDateFormat dateFormat =   new SimpleDateFormat("yyyy-MM-dd" );
		 String date = dateFormat.format(currentdate);
		 Map<String, String> loginInfo = LocalData.readLoginInfo(getApplicationContext());
			String userName = null;
			if (loginInfo!=null){
				userName=loginInfo.get("email");
			}
		 //上传数据到服务器端
		  isExist = isUpload;
		  // isExist is set before the call so that readecallback can report whether a file was
		  // sent.
		  handler.sendEmptyMessage(7);
		  new ReadRecodeTimeTask(getApplicationContext(),this, readecallback,Utils.fieldMap)
		.execute(new String[] {Device.getDeviceId(getApplicationContext()), date,data,userName});
	} catch (Exception e) {
		Log.v("UAC", "recodeTime is Exception!");
	}
	
	return isUpload;
	
	
}
/**
 * Receives the subarea URL. It stores it globally, then sends a preload broadcast with an
 * encrypted payload to the companion package and records the user and subarea through
 * WriteSXTBChannel.
 */
private IDataTaskCallback<SxtbSubareaModel> Sxtbsubareacallback = new AbstractDataTaskCallback<SxtbSubareaModel>(
		this, this) {

	public void onDataLoaded(SxtbSubareaModel result) {
		
		// Dismisses progress message 8 before handling the result.
		handler.sendEmptyMessage(1);
		     	
		sxtbSubareaModel = result;
		
			if(result!=null)
			{
				try {
					// UtilsValue.Sxtb is read later by getencryptSXTB and getencryptSXTBCode, so
					// hand-offs made before this point send the older value.
					UtilsValue.Sxtb = sxtbSubareaModel.getSubareaurl();
					Log.v("UAC", UtilsValue.Sxtb+"+"+UtilsValue.Sxtb);
				} catch (Exception e) {
					handler.sendEmptyMessage(1);
					Toast.makeText(UserAcitivity.this,"网络异常!",Toast.LENGTH_LONG).show();
					return;
				}
				try {
					//预加载神太保，发送广播
					Map<String,String> config =LocalData.readConfig(UserAcitivity.this, "app.conf");
					// The broadcast action and target package both come from app.conf. The
					// encrypted payload travels as the "yjz" extra.
					String message = config.get("yjz_broatcast");
					Intent myIntent = new Intent();
					String encryptCode = getencryptSXTB(config.get("apppackage_sxtb"),UtilsValue.Sxtb);
					myIntent.setAction(message);
					myIntent.setPackage(config.get("apppackage_sxtb"));
					myIntent.putExtra("yjz", encryptCode);
					System.out.println("预加载"+message);
					Log.v("UAC", "预加载"+message+"发广播");
					sendBroadcast(myIntent);
					Log.v("UAC", "预加载"+UtilsValue.Sxtb);
					
					Map<String,String> loginInfo = LocalData.readLoginInfo(getApplicationContext());
					String userName = null;
					if (loginInfo!=null){
						userName=loginInfo.get("email");
					}
					// Failures in the broadcast or the channel write are swallowed without any
					// message.
					WriteSXTBChannel sxtbChanle = new WriteSXTBChannel();
					sxtbChanle.writeSXTBsub(userName,UtilsValue.Sxtb);
				} catch (Exception e) {
				}
			}
	}

	// On error UtilsValue.Sxtb keeps its previous value.
	public void onError(Throwable exception) {
		
		Log.d("UAC", "神太分区通道报错:" + exception.getMessage());
		handler.sendEmptyMessage(1);
		Toast.makeText(UserAcitivity.this,
				"网络异常，请检查您的网络是否正常！", Toast.LENGTH_SHORT).show();
	}
};
	
	/**
	 * Shows progress message 8 and sends device id, date, session token and login email. The
	 * returned value is UtilsValue.Sxtb as it was before this fetch, since the reply arrives later
	 * in Sxtbsubareacallback.
	 */
	private String sxtbSubarea() {
		String rtValue = null;
		handler.sendEmptyMessage(8);
		try {
			Log.v("UAC", "sxtbSubarea()已启动");
			String sessionToken = LocalData.getLoginInfoByName(getApplicationContext(), "sessionToken");
			long currentdate =System.currentTimeMillis();
			SimpleDateFormat dateFormat =   new SimpleDateFormat("yyyy-MM-dd" );
			String date = dateFormat.format(currentdate);
			Map<String,String> loginInfo = LocalData.readLoginInfo(getApplicationContext());
			String userName = null;
			if (loginInfo!=null){
				userName=loginInfo.get("email");
			}
			//上传数据到服务器端
			new SxtbSubareaTask(getApplicationContext(), this, Sxtbsubareacallback,Utils.fieldMap)
			.execute(new String[] { Device.getDeviceId(getApplicationContext()),date,sessionToken,userName});	
			rtValue = UtilsValue.Sxtb;
			
			
		} catch (Exception e) {
			Log.v("UAC", "Sxtbsubarea is Exception!");
		}
		
		return rtValue;
	
}

	/**
	 * Sends a number change with device id, login email, session token, the new number and an
	 * admin id. It reuses progress message 7, which updatePhoneMobileCallback dismisses.
	 */
	private void updateMobilePhone(String updateMobilePhone) {
	handler.sendEmptyMessage(7);
	try {
		String sessionToken = LocalData.getLoginInfoByName(getApplicationContext(), "sessionToken");
		Map<String, String> loginInfo = LocalData.readLoginInfo(getApplicationContext());
		String userName = null;
		if (loginInfo!=null){
			userName=loginInfo.get("email");
		}
		// The admin id is the cached card's employee number, blanked when it equals the login
		// email. For example, empNo "E1" with email "E1" sends "". This needs mycardmessage to be
		// loaded.
		String adminId=mycardmessage.getEmpNo();//ADMIN ID
		if (adminId.equals(userName)){
			adminId="";
		}
		//上传数据到服务器端
		new UpdateMobilePhoneTask(getApplicationContext(),
				UserAcitivity.this,updatePhoneMobileCallback,Utils.fieldMap)
				.execute(new String[] { Device.getDeviceId(getApplicationContext()),
						userName,sessionToken, updateMobilePhone,adminId });
		
	} catch (Exception e) {
		Toast.makeText(UserAcitivity.this, "修改手机号码异常！",
				Toast.LENGTH_LONG).show();
		Log.v("UAC", "修改号码异常!");
	}
	
}
	/**
	 * Handles the number change reply. Only a result of "1" updates the view and the static card;
	 * anything else only shows a failure toast.
	 */
	private IDataTaskCallback<UpdateMobilePhone> updatePhoneMobileCallback = new AbstractDataTaskCallback<UpdateMobilePhone>(
			this, this) {
		public void onDataLoaded(UpdateMobilePhone result) {
			handler.sendEmptyMessage(1);
			updateMobilePhone = result;
			
			try {
				if(result!=null)
			{
					updateResult = updateMobilePhone.getResult();
					Log.e("UAC", updateMobilePhone.toString());
				
				if ("1".equals(updateResult)) {
					moblie_number.setText(phone);
					mycardmessage.setMobile(phone);
					Toast.makeText(UserAcitivity.this, "手机号码修改成功！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(UserAcitivity.this, "手机号码修改失败！", Toast.LENGTH_LONG).show();
				}
				System.out.println(updateMobilePhone);
			}else
			{
				Toast.makeText(UserAcitivity.this, "修改失败，网络异常!",Toast.LENGTH_LONG).show();
				return;
			}
			} catch (Exception e) {
				handler.sendEmptyMessage(1);
				Toast.makeText(UserAcitivity.this,"网络异常!",Toast.LENGTH_LONG).show();
			}
		}

		public void onError(Throwable exception) {
			Log.d("UAC", "修改电话号码报错:" + exception.getMessage());
			handler.sendEmptyMessage(1);
			Toast.makeText(UserAcitivity.this,
					"网络异常，请检查您的网络是否正常！", Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Builds the tips popup only when none exists. An existing one is dismissed and not rebuilt,
	 * and the caller then shows it again.
	 */
	private void getPopupwindow(String url){
		if (popupWindow!=null){
			popupWindow.dismiss();
		}else{
			getHBXTS(url);
		}
	}
	/**
	 * Builds a 600 by 300 pixel popup holding a JavaScript-enabled web view for the given URL. Its
	 * close button resets popupWindow, isShow and HBXTS_btn.
	 */
	public void getHBXTS(String url){
		popupWindow =null;
		View popupWindowView = getLayoutInflater().inflate(R.layout.hbxtspopupwindow, null,false);
		popupWindow = new PopupWindow(popupWindowView, 600, 300);
		TextView imgclose=(TextView) popupWindowView.findViewById(R.id.txtclose_hbxts);
		webView = (ProgressWebView)popupWindowView.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		// Downloads are handed to an external viewer only for http URLs; other schemes are
		// ignored.
		webView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {
					if(url != null && url.startsWith("http://")) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(url)));
					}
				}
			});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// After each page load, a script rewrites links that target _blank to open in the
				// same view, with a "newtab:" prefix on their href.
				view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');link.href = 'newtab:'+link.href;}}}");
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Prefixed URLs are loaded explicitly. Returning false lets the web view load
				// every URL itself.
				if (url.startsWith("newtab:")) {
					view.loadUrl(url);
				}
				return false;
			}
		});
		webView.loadUrl(url);
		Toast.makeText(this, "加载核保小贴士", Toast.LENGTH_LONG).show();
		webView.requestFocus(View.FOCUS_DOWN);
		popupWindow.setFocusable(true); 
		popupWindow.setTouchable(true); 
		popupWindow.setOutsideTouchable(true); 
		popupWindow.update();
		imgclose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					popupWindow.dismiss();
					popupWindow =null;
					isShow = false;
					HBXTS_btn.setEnabled(true);
			}
		});
	}
	/**
	 * Same build-only-if-missing rule as getPopupwindow, applied to the notification popup.
	 */
	private void getPopupwindownoytify(String url){
	if (popupWindowWeb!=null){
		popupWindowWeb.dismiss();
	}else{
		getNotify(url);
	}
}
	
	/**
	 * notify
	 */
	public void getNotify(String url) {
		// Builds a 1191 by 590 pixel popup holding a web view for one notification, clearing the
		// old page and history first. Closing it advances through myNotification.
		popupWindowWeb = null;
		View popupWindowView = getLayoutInflater().inflate(R.layout.notifywebview, null, false);
		popupWindowWeb = new PopupWindow(popupWindowView, 1191, 590);
		TextView imgclose = (TextView) popupWindowView.findViewById(R.id.txtclose_notify);
		webView = (ProgressWebView) popupWindowView.findViewById(R.id.notifywebView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,            
					long contentLength) {
				if (url != null && url.startsWith("http://")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');link.href = 'newtab:'+link.href;}}}");
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("newtab:")) {
					view.loadUrl(url);
				}
				return false;
			}
		});
		webView.clearView();
		webView.clearHistory();
		webView.loadUrl(url);
		webView.requestFocus(View.FOCUS_DOWN);
		popupWindowWeb.setFocusable(true);
		popupWindowWeb.setTouchable(true);
		popupWindowWeb.setOutsideTouchable(true);
		popupWindowWeb.update();
		imgclose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindowWeb.dismiss();
				popupWindowWeb = null;
				// Removes the notification just closed. The next one is shown at once. When the
				// list is empty, tips are shown and the card fetch starts, which resumes the
				// chain.
				myNotification.remove(0);
				if(myNotification.size()>0){
					for (int k = 0; k < myNotification.size(); k++) {
						getPopupwindownoytify(myNotification.get(0).getHtmlUrl());
						popupWindowWeb.showAtLocation(
								(View) UserAcitivity.this.findViewById(R.id.user_title),
								Gravity.CENTER, 0, 0);
					}
				}else{
					 Bitmap  bitmap = BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.tips);
					 showTips(UserAcitivity.this, bitmap);
		 			//获取该用户的基础信息
		 			getMycardMesseage();
				}
				isShow = false;
			}
		});
	}
	
	/**
	 * Loads an image for Html rendering by opening the URL synchronously, so calling it on the
	 * main thread blocks that thread during the download. Any failure returns null.
	 */
	Html.ImageGetter imgGetter = new Html.ImageGetter() {
				public Drawable getDrawable(String source) {
					Drawable drawable = null;
					URL url;
					Log.i("RG","source---?>>>"+source);
					try {
						url = new URL(source);
						Log.i("RG","url---?>>>"+url);
						drawable = Drawable.createFromStream(url.openStream(), ""); // 获取网路图片
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
					// Bounds are set to the image's own size so Html lays it out at its natural
					// dimensions.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
					Log.i("RG","url---?>>>"+url);
					return drawable;
				}
	};
	
}
