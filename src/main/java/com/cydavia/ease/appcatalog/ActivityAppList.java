/*
 * Shows the catalog screen: a grid with the first four catalog apps, one row with the first video,
 * and popups that hold the rest. Taps on apps lead to install, update, launch or a dependency
 * check. The lists are fetched by background tasks. Their callbacks set appListLoaded and
 * videoListLoaded and call displayApps. Static fields keep appAll, videoList and loginToken, so a
 * later instance with the same login token redraws without fetching. To launch an installed app, a
 * worker thread binds the service named in app.conf and waits on lock until its ServiceConnection
 * fills the interface field and notifies; it then passes an encrypted JSON request and posts a
 * handler message that unbinds the service.
 */
package com.cydavia.ease.appcatalog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.cydavia.ease.appcatalog.cpic.AppGridView;
import com.cydavia.ease.appcatalog.cpic.InstallDependApps;
import com.cydavia.ease.appcatalog.shared.tasks.GetDependOnPackagesTask;
import com.cydavia.ease.appcatalog.shared.tasks.IDataTaskCallback;
import com.cydavia.ease.appcatalog.shared.tasks.IGetDependOnPackages;
import com.cydavia.ease.appcatalog.utils.Utils;
import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.cydavia.sdk.appcatalog.model.ClickOnApp;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesDescriptor;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesInfo;
import com.cydavia.sdk.appcatalog.model.InstallInfo;
import com.cydavia.sdk.appcatalog.model.SxtbSubareaModel;
import com.cydavia.sdk.appcatalog.model.VideoDetail;
import com.cydavia.sdk.core.utils.UtilsValue;
import com.turntochild.IturnToChildAppService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.view.View;
import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.ease.appcatalog.shared.tasks.FetchVideoInfoPathTask;
import java.io.File;
import java.io.IOException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.cydavia.ease.appcatalog.cpic.ProgressDialogUtils;
import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.talsaria.xgx.browsertest.R;
import com.turntochild.i09.ITurnToChildAppService;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import com.cydavia.ease.appcatalog.cpic.Device;
import com.cydavia.ease.appcatalog.shared.tasks.FetchApplicationsTask;
import com.cydavia.ease.appcatalog.utils.LongClickDialogHelper;
import android.app.Service;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.SimpleAdapter;
import com.cydavia.ease.appcatalog.cpic.AppListAdapter;
import com.cydavia.ease.appcatalog.cpic.MyAdapter;
import com.cydavia.ease.appcatalog.utils.XMLUtils;
import com.welretor.time.RecordTime;
import com.welretor.tools.WelretorTools;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Dialog;
import com.cydavia.ease.appcatalog.cpic.InstallReceiver;
import com.welretor.com.tools.xml.GeneralXml;
import com.welretor.com.tools.xml.models.AppModel;
import com.welretor.com.tools.xml.models.AppStatus;
import com.welretor.com.tools.xml.models.UserModel;
import android.net.wifi.WifiInfo;
import android.os.AsyncTask;
import com.cydavia.ease.appcatalog.cpic.OnekeyUpdateApps;
import com.cydavia.ease.appcatalog.shared.tasks.ClickOnAppTask;
import com.cydavia.ease.appcatalog.shared.tasks.InstallAppLogTask;
import com.cydavia.ease.appcatalog.shared.tasks.SxtbSubareaTask;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import android.content.BroadcastReceiver;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

@SuppressWarnings("deprecation")
public class ActivityAppList extends BaseActivity
{
	/**
	 * Id given to showDialog and dismissDialog; onCreateDialog builds the horizontal zip download
	 * progress dialog for it.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * Category argument given to FetchVideoInfoPathTask when a tap on the add-people app asks for
	 * its resource zip list; VIDEO_TYPE below is the category used for the video list.
	 */
	private static final String RESOURCE_ZIP = "6";
	private static final String VIDEO_TYPE = "2";
	private Button installApp;
	private ProgressDialog mProgressDialog;
	private ProgressDialog mStartProgressDialog;
	private ProgressDialog mStartResProgressDialog;
	/**
	 * Set to 1 once the matching list is in place. displayApps draws nothing until appListLoaded
	 * is 1, and it adds the video row only when videoListLoaded is 1 too. Neither field is set
	 * back to 0 in this class.
	 */
	private int videoListLoaded;
	private int appListLoaded;
	/**
	 * The popup currently shown: the more-apps grid, the more-videos grid or the network panel.
	 * Close paths set it to null, and dispatchTouchEvent reads it to catch presses outside.
	 */
	private PopupWindow popupWindow = null;
	/**
	 * zipCount is the size of the last resource zip list. zipDownIndex is the 1-based number shown
	 * in the progress dialog, and it wraps back to 1 after the last zip.
	 */
	private int zipCount = 0;
	private int zipDownIndex = 1;
	/**
	 * Key/value settings read from app.conf in onCreate. The apppackage_* keys name each child
	 * app's package, and the appserver_* keys hold the intent action used to bind its service.
	 */
	private Map<String, String> config = new HashMap<String, String>();
	/**
	 * Static, so these lists outlive the activity. onCreate reuses appAll and videoList when
	 * loginToken equals the server's current token, and clears them otherwise.
	 */
	public static List<AppDescriptor> appAll = null;
	public static List<AppDescriptor> updateAll = new ArrayList<AppDescriptor>();// 更新列表
	public static List<VideoDetail> videoList = null;
	/**
	 * Zips still to download, with the current one at the head; DownloadFileAsync.onPostExecute
	 * removes the head after each finished file and starts the next.
	 */
	private List<VideoDetail> zipList = new ArrayList<VideoDetail>();

	/**
	 * True from onCreate until the first onResume, so that resume does not redraw the grid that
	 * was just drawn. Paths that start an install or update set it to false.
	 */
	private boolean isNewView = false;

	/**
	 * Set to the resumed instance in onResume, so static code can reach the live screen.
	 */
	public static ActivityAppList atAppList;
	/**
	 * Server login token that was current when appAll and videoList were fetched; onCreate
	 * compares it with ServerFacade.getloginToken() to decide whether the static lists still
	 * apply.
	 */
	public static String loginToken; 

	private ViewSwitcher bottom;
	TextView txtclose;
	TextView hint;

	private AppGridView gridview;
	/**
	 * Catalog entry whose bundle id equals config apppackage_sxtb. displayAppList sets it, and the
	 * shortcut buttons pass it to turnToSXTB, which treats null as missing data and sends the user
	 * to Login.
	 */
	public static AppDescriptor sxtb_Shot_Cut = new AppDescriptor();
	
    private AppGridView gridview_app;
    private AppGridView gridview_video;
    private List<Map<String, Object>> data;  
    private AppGridView gridview2;
	/**
	 * Set when an install, update or dependency download starts, so the next onResume redraws the
	 * app grid unless isLock is "lock".
	 */
	public static Boolean needReload = false;
	
	/**
	 * The running zip download. Its cancel flag is polled inside the read loop, and the progress
	 * dialog's cancel listener cancels it.
	 */
	private DownloadFileAsync mDownloadFileAsync;
	/**
	 * Current dependency lookup. Each new lookup cancels the previous one before replacing it, so
	 * a late result from an older tap is not handled.
	 */
	private GetDependOnPackagesTask dependTask=null;

	/**
	 * networkLockObj guards writes to the loaded flags; dataInitLockObj serializes initMemoryData
	 * so two fetch rounds do not start at once.
	 */
	private static Object networkLockObj = new Object();
	private static Object dataInitLockObj = new Object();
	/**
	 * When this equals "lock", onResume skips the pending reload and leaves needReload set for a
	 * later resume.
	 */
	public static String isLock = "";
	private static boolean isView = false;
	/**
	 * Slot 0 is overwritten in onCreate with config ping_host; the ping button pings every entry.
	 */
	private static String[] pingHosts = { "www.host.example" };
	/**
	 * Parallel to pingHosts. Index i in pingTimes holds the value for host pingHosts[i], so both
	 * arrays must keep the same length.
	 */
	private static double[] pingTimes = new double[pingHosts.length];
	/**
	 * Maps each measured time back to its host. Two hosts with the same time share one key, and
	 * the later put wins.
	 */
	static HashMap<Double, String> hostsByPingTime = new HashMap<Double, String>(); 
	/**
	 * CheckDependList reads the voice resource package's local version from this XML. When the
	 * server version differs, it deletes the assets folder below it.
	 */
	private String voiceconfig = "/mnt/sdcard/appcatalog/assets/config.xml";
    private String voiceresouce = "/mnt/sdcard/appcatalog/assets";

    private ImageButton signals;
	
	private ImageButton logoutBtn;
    private ImageButton mycardBtn;
    
   WifiManager wifiManager;  
    
   private List<WifiConfiguration> mWifiConfiguration;
	
	/**
	 * Root for downloaded zips and for the XML written by saveXML. It ends in "/", so file names
	 * are appended directly.
	 */
	private static final String VIDEO_DOWNLOAD_DIR= Environment.getExternalStorageDirectory() + "/appcatalog/";
	
	private Button mBtnPre;
    private Button mBtnNext;
	private ImageView btn_servicePromise;
	private ImageView btn_review;
	private ImageView btn_reinsure;
	private ImageView imgidentity;
	private ImageView imgExit;
	private ImageView connInfoView;

	private TextView txtAppmore;
	private TextView txtvideoView;
	private SxtbSubareaModel sxtbSubareaModel;

	TelephonyManager telephonyManager;  
	 ConnectivityManager connectivityManager;  
	 TextView dispaly_ping;  
	 Button btn_ping ;
	 Button btn_setting ;
	 /**
	  * Receiver for the network panel. initView replaces it each time the panel opens, after the
	  * previous one has been unregistered.
	  */
	 MyBroadcast myBroadcast;
	 IntentFilter intentFilter;
	 TextView tv_netname;
	 TextView tv_signal;
	 TextView tv_nettype;
	 Button wifi_btn_togg;
	 boolean isClick = false;
	  //应用列表数据加载回调
	 private IDataTaskCallback<List<AppDescriptor>> callback = new AbstractDataTaskCallback<List<AppDescriptor>>(this)
	 {
		// A non-empty result is stored in appAll, marked loaded and drawn. The "more" label
		// appears only above four apps, because the main grid holds four. A null or empty result
		// opens a dialog that offers a retry through initMemoryData or a logout.
		@Override
        public void onDataLoaded(List<AppDescriptor> result)
        {
        	Log.d("hongxy", "callback");
    		if (null != result && result.size() > 0) {
    			if (result.size() > 4) {
    				txtAppmore.setVisibility(TextView.VISIBLE);
    			}
    			appAll = result;
    			// appListLoaded is written under networkLockObj so that readers holding the same lock
    			// see the update.
    			synchronized (networkLockObj) {
    				appListLoaded = 1;
    			}
    			isView = true;
    			displayApps();
				
    		} else if (null == result || result.size() == 0) {
    			// Confirm dismisses the start dialog before fetching again, so initMemoryData can
    			// open a fresh one.
    			new AlertDialog.Builder(ActivityAppList.this)
    					.setTitle("提示")
    					.setMessage("应用列表获取失败，是否重试？")
    					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog,
    								int whichButton) {
    							if (mStartProgressDialog != null) {
    								mStartProgressDialog.dismiss();
    							}
    							initMemoryData();
    						}
    					})
    					.setNegativeButton("取消",
    							new DialogInterface.OnClickListener() {
    								public void onClick(DialogInterface dialog,
    										int whichButton) {
    									Utils.doLogout(ActivityAppList.this);
    									finish();
    								}
    							}).show();

    		}
    	
        }

        // Message 6 closes mStartProgressDialog so a failed fetch does not leave the spinner
        // showing.
        @Override
        public void onError(Throwable exception)
        {
        	handler.sendEmptyMessage(6);

    		Toast.makeText(ActivityAppList.this, "网络异常，请检查您的网络是否正常！"
    				, Toast.LENGTH_SHORT)
    		.show();
        }

       
    };
    //更新列表数据加载回调
  private IDataTaskCallback<List<AppDescriptor>> callbackUpdate = new AbstractDataTaskCallback<List<AppDescriptor>>(this)
    {
       @Override
       public void onDataLoaded(List<AppDescriptor> result)
       {
    	
       }

       @Override
       public void onError(Throwable exception)
       {

		handler.sendEmptyMessage(6);
   		Toast.makeText(ActivityAppList.this, "网络异常，请检查您的网络是否正常！"
   				, Toast.LENGTH_SHORT)
   		.show();
       }
   };
   
   //分区信息回调
   private IDataTaskCallback<SxtbSubareaModel> Sxtbsubareacallback = new com.cydavia.ease.appcatalog.cpic.AbstractDataTaskCallback<SxtbSubareaModel>(this,this)
   {
      // Stores the subarea URL in UtilsValue.Sxtb. getencryptSXTBCode then adds it to every
      // request as SxtbSubarea.
      @Override
      public void onDataLoaded(SxtbSubareaModel result)
      {
          handler.sendEmptyMessage(6);
		  sxtbSubareaModel = result;
		  if (null != result) {				
				try {
					UtilsValue.Sxtb= sxtbSubareaModel.getSubareaurl();
				Log.v("QXF",UtilsValue.Sxtb+"500强回调"+UtilsValue.Sxtb);
				} catch (Exception e) {				
					Toast.makeText(ActivityAppList.this, "网络异常!", Toast.LENGTH_LONG).show();
				}
			}
      }

      @Override
      public void onError(Throwable exception)
      {
     	 Log.d("QXF","示例分区通道报错:"+exception.getMessage());
		 // Message 1 unbinds the SXTB service connection if its interface field is set.
		 handler.sendEmptyMessage(1);
   		 Toast.makeText(ActivityAppList.this, "网络异常，请检查您的网络是否正常！"
   				, Toast.LENGTH_SHORT)
   		.show();
      }     
  };
    
  //APP安装跟踪日志回调
  private IDataTaskCallback<InstallInfo> InstallAppcallback = new com.cydavia.ease.appcatalog.cpic.AbstractDataTaskCallback<InstallInfo>(this,this)
  {
     // Only logs the server's answer to an install report; nothing else in the screen depends on
     // it.
     @Override
     public void onDataLoaded(InstallInfo result)
     {
    	 handler.sendEmptyMessage(6);
		 if (null != result) {				
			try {
				String  installResult = result.getResult();
			Log.v("QXF",installResult+"安装日志");
			} catch (Exception e) {				
				Toast.makeText(ActivityAppList.this, "网络异常!", Toast.LENGTH_LONG).show();
			}
		}
     }
     @Override
     public void onError(Throwable exception) 
     {
     	 Log.d("QXF","App应用安装Log跟踪报错:"+exception.getMessage());
		 handler.sendEmptyMessage(1);
		 Toast.makeText(ActivityAppList.this, "网络异常，请检查您的网络是否正常！"
				, Toast.LENGTH_SHORT)
		.show();
   }
	
};

//APP点击跟踪日志回调
	private IDataTaskCallback<ClickOnApp> ClickOnAppcallback = new com.cydavia.ease.appcatalog.cpic.AbstractDataTaskCallback<ClickOnApp>(this, this) {
		@Override
		public void onDataLoaded(ClickOnApp result) {
			// Message 6 closes the start dialog; the click report's result is only logged.
			handler.sendEmptyMessage(6);
			if (null != result) {
				try {
					String clickResult = result.getResult();
					Log.v("QXF", clickResult + "安装日志");
				} catch (Exception e) {
					Toast.makeText(ActivityAppList.this, "网络异常!", Toast.LENGTH_LONG).show();
				}
			}
		}

		@Override
		public void onError(Throwable exception) {
			Log.d("QXF", "App应用安装Log跟踪报错:" + exception.getMessage());
			handler.sendEmptyMessage(1);
			Toast.makeText(ActivityAppList.this,
					"网络异常，请检查您的网络是否正常！",
					Toast.LENGTH_SHORT).show();
		}

	};
    
    
    
    
    private IGetDependOnPackages callbackDependOnPackages = new IGetDependOnPackages()
    {
       // Runs when the dependency lookup for a tapped catalog app returns. CheckDependList removes
       // the entries that are already installed at the needed version. Anything left is handed to
       // InstallDependApps, and the grid is marked for reload; otherwise the tapped app is
       // launched through navigate2App. Example: two dependencies, one of them current, leave one
       // entry, so an install starts and no launch happens.
       @Override
       public void GetDependOnPackages(DependOnPackagesInfo dependInfo)
       {
    	   handler.sendEmptyMessage(6);
    	   if(dependInfo.getSize()>0)
    	   {
    		   List<DependOnPackagesDescriptor> list= dependInfo.getResult();
    		   CheckDependList(list);
    		   if(list!=null&&list.size()>0)
    		   {
    		        // The popup is closed before dependency installs begin, so it does not stay
    		        // over them.
    		        if (popupWindow != null){
    		        	popupWindow.dismiss();
    					popupWindow = null;
    		        }
    			   //下载并安装依赖的应用
    			   InstallDependApps.getInstanceObj(ActivityAppList.this).setAppDownLoadInfo(list);
    			   InstallDependApps.getCurrentObj().startDownLoadInstallApps();
    			   needReload = true;
    			   isNewView = false;
    		   }
    		   else
    		   {
				   navigate2App(dependInfo);
			   }
    	   }
    	   else
    	   {
			   navigate2App(dependInfo);
		   }
       }

       @Override
       public void onError(Throwable exception)
       {
    	    handler.sendEmptyMessage(6);
    		Toast.makeText(ActivityAppList.this, "网络异常，请检查您的网络是否正常！"
    				, Toast.LENGTH_SHORT)
    		.show();
       }
    };
    
	/**
	 * Monitor shared by every service binding. Each onServiceConnected calls notifyAll, and each
	 * waiting thread loops until its own interface field is non-null, so a wakeup meant for
	 * another service is harmless.
	 */
	private Object lock = new Object();
	private IturnToChildAppService mIturnToChildAppService = null;
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing the field makes the next launch of this app wait for a fresh connection
			// instead of using a dead proxy.
			mIturnToChildAppService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Stub.asInterface turns the binder into the AIDL proxy. The field is set before
			// notifyAll, so waiters see it when they recheck.
			mIturnToChildAppService = IturnToChildAppService.Stub.asInterface(service);
			synchronized (lock) {
				lock.notifyAll();
			}
		}
	};
	
	private com.turntochild.plan.IturnToChildAppService mIturnToChildAppService_JHS = null;
	/**
	 * Same pattern as connection, for the JHS service: navigate2JHS waits on this field and
	 * handler message 2 unbinds it.
	 */
	private ServiceConnection connectionJHS = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mIturnToChildAppService_JHS = com.turntochild.plan.IturnToChildAppService.Stub.asInterface(service);
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIturnToChildAppService_JHS = null;
		}
	};
	
	private com.turntochild.sxtb.IturnToChildAppService mIturnToChildAppService_SXTB = null;
	/**
	 * Used by the SXTB branch of navigate2App and by navigate2SXTB; handler message 1 unbinds it.
	 */
	private ServiceConnection connectionSXTB = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mIturnToChildAppService_SXTB = com.turntochild.sxtb.IturnToChildAppService.Stub.asInterface(service);
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIturnToChildAppService_SXTB = null;
		}
	};

	
	
	private com.turntochild.bxgj.IturnToChildAppService mIturnToChildAppService_BXGJ = null;
	/**
	 * BXGJ binding; handler message 3 unbinds it after a launch attempt.
	 */
	private ServiceConnection connectionBXGJ = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mIturnToChildAppService_BXGJ = com.turntochild.bxgj.IturnToChildAppService.Stub.asInterface(service);
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIturnToChildAppService_BXGJ = null;
		}
	};
	
	private com.turntochild.cxtx.IturnToChildAppService mIturnToChildAppService_CXTX = null;
	/**
	 * CXTX binding; handler message 4 unbinds it after a launch attempt.
	 */
	private ServiceConnection connectionCXTX = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mIturnToChildAppService_CXTX = com.turntochild.cxtx.IturnToChildAppService.Stub.asInterface(service);
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIturnToChildAppService_CXTX = null;
		}
	};
	
	private com.turntochild.ydcrm.IturnToChildAppService mIturnToChildAppService_CRM = null;
	/**
	 * CRM binding, waited on by navigate2CRM; handler message 7 unbinds it.
	 */
	private ServiceConnection connectionCRM = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mIturnToChildAppService_CRM = com.turntochild.ydcrm.IturnToChildAppService.Stub.asInterface(service);
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIturnToChildAppService_CRM = null;
		}
	};
	
	
	private com.turntochild.addpeople.IturnToChildAppService mIturnToChildAppService_ADDPEOPLE = null;
	/**
	 * Add-people binding; handler message 8 unbinds it after a launch attempt.
	 */
	private ServiceConnection connectionADD = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mIturnToChildAppService_ADDPEOPLE = com.turntochild.addpeople.IturnToChildAppService.Stub.asInterface(service);
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIturnToChildAppService_ADDPEOPLE = null;
		}
	};
	
	
	private com.turntochild.cjd.IturnToChildAppService mIturnToChildAppService_CJD = null;
	/**
	 * CJD binding; handler message 11 unbinds it after a launch attempt.
	 */
	private ServiceConnection connectionCJD = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mIturnToChildAppService_CJD = com.turntochild.cjd.IturnToChildAppService.Stub.asInterface(service);
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIturnToChildAppService_CJD = null;
		}
	};
	
	private com.turntochild.ydlp.IturnToChildAppService mIturnToChildAppService_YDLP = null;
	/**
	 * YDLP binding; handler message 12 unbinds it after a launch attempt.
	 */
	private ServiceConnection connectionYDLP = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mIturnToChildAppService_YDLP = com.turntochild.ydlp.IturnToChildAppService.Stub.asInterface(service);
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIturnToChildAppService_YDLP = null;
		}
	};	
	
	
	/**
	 * Filled by connectionXQGL below; handler message 13 unbinds that connection when this field
	 * is set.
	 */
	private com.turntochild.xqgl.IturnToChildAppService mIturnToChildAppService_xqgl = null;

	/** 视频文件在下载目录中的路径 */
	private static String videoFilePath(String videoName) {
		// A null name is appended as is, which string concatenation turns into the text "null".
		if (videoName == null) {
			return VIDEO_DOWNLOAD_DIR + videoName;
		}
		File base = new File(VIDEO_DOWNLOAD_DIR);
		try {
			// The trailing separator makes the prefix test require a real child path, so a sibling
			// directory such as appcatalog2 does not pass.
			String basePath = base.getCanonicalPath() + File.separator;
			// Example: "a.zip" resolves inside the directory and is joined as is, while
			// "../x/a.zip" resolves outside, fails the test and falls through.
			if (new File(base, videoName).getCanonicalPath().startsWith(basePath)) {
				return VIDEO_DOWNLOAD_DIR + videoName;
			}
		} catch (IOException e) {
			Log.e("ActivityAppList", "videoFilePath", e);
		}
		// Fallback keeps only the last path segment, so "../x/a.zip" becomes the download
		// directory plus "a.zip".
		return VIDEO_DOWNLOAD_DIR + new File(videoName).getName();
	}
	private ServiceConnection connectionXQGL = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIturnToChildAppService_xqgl = com.turntochild.xqgl.IturnToChildAppService.Stub.asInterface(service);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_xqgl = null;
		}
	};
	/** 售销通宝客户端 */
	private com.turntochild.sxtbnew.IturnToChildAppService mIturnToChildAppService_SXTBNEW = null;
	/** 售销通宝客户端服务连接 */
	private ServiceConnection connectionSXTBNEW = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Handler message 14 unbinds this connection when the field is set.
			mIturnToChildAppService_SXTBNEW = com.turntochild.sxtbnew.IturnToChildAppService.Stub.asInterface(service);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_SXTBNEW = null;
		}
	};
	/** 我的客户端 */
	private com.turntochild.wkh.IturnToChildAppService mIturnToChildAppService_WKH = null;
	/** 我的客户端服务连接 */
	private ServiceConnection connectionWKH = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIturnToChildAppService_WKH = com.turntochild.wkh.IturnToChildAppService.Stub.asInterface(service);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_WKH = null;
		}
	};

	/**
	 * Filled by connectionHSY; handler message 16 unbinds it.
	 */
	private com.turntochild.hsy.IturnToChildAppService mIturnToChildAppService_HSY = null;
	/** 好声音客户端服务连接 */
	private ServiceConnection connectionHSY = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIturnToChildAppService_HSY = com.turntochild.hsy.IturnToChildAppService.Stub.asInterface(service);
			Log.e("", "好声音绑定连接" + mIturnToChildAppService_HSY);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_HSY = null;
		}
	};
	/**
	 * Filled by connectionXPX; handler message 17 unbinds it when set.
	 */
	private com.turntochild.xpx.IturnToChildAppService mIturnToChildAppService_XPX = null;
	/** 学平险客户端服务连接 */
	private ServiceConnection connectionXPX = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIturnToChildAppService_XPX = com.turntochild.xpx.IturnToChildAppService.Stub.asInterface(service);
			Log.e("", "学平险绑定连接" + mIturnToChildAppService_XPX);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_XPX = null;
		}
	};

	/**
	 * Filled by connectionCFUB; handler message 18 unbinds it.
	 */
	private com.turntochild.i09.ITurnToChildAppService mIturnToChildAppService_CFUB = null;
	/** 财富U保客户端服务连接 */
	private ServiceConnection connectionCFUB = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIturnToChildAppService_CFUB = com.turntochild.i09.ITurnToChildAppService.Stub.asInterface(service);
			Log.e("QXF", "财富U保绑定连接" + mIturnToChildAppService_CFUB);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_CFUB = null;
		}
	};
	/**
	 * Filled by connectionTKK and waited on by navigate2Tkk; handler message 19 unbinds it.
	 */
	private com.turntochild.tkk.IturnToChildAppService mIturnToChildAppService_TKK = null;
	/** 条款库客户端服务连接 */
	private ServiceConnection connectionTKK = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIturnToChildAppService_TKK = com.turntochild.tkk.IturnToChildAppService.Stub.asInterface(service);
			Log.e("QXF", "条款库绑定连接" + mIturnToChildAppService_TKK);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_TKK = null;
		}
	};
	/**
	 * Filled by connectionRSSJ; handler messages 20 and 21 both unbind that connection.
	 */
	private com.turntochild.rssj.IturnToChildAppService mIturnToChildAppService_RSSJ = null;
	/** 人生四季客户端服务连接 */
	private ServiceConnection connectionRSSJ = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIturnToChildAppService_RSSJ = com.turntochild.rssj.IturnToChildAppService.Stub.asInterface(service);
			Log.e("QXF", "人生四季绑定连接" + mIturnToChildAppService_RSSJ);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_RSSJ = null;
		}
	};
	private com.turntochild.arcm.IturnToChildAppService mIturnToChildAppService_JQYX = null;
	/** 精确营销客户端服务连接 */
	private ServiceConnection connectionJQYX = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIturnToChildAppService_JQYX = com.turntochild.arcm.IturnToChildAppService.Stub.asInterface(service);
			Log.e("QXF", "精确营销绑定连接" + mIturnToChildAppService_JQYX);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_JQYX = null;
		}
	};
	/**
	 * Filled by connectionLLF; handler message 22 unbinds it.
	 */
	private com.turntochild.llf.ITurnToChildAppService mIturnToChildAppService_LLF = null;
	/** 老来福客户端服务连接 */
	private ServiceConnection connectionLLF = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIturnToChildAppService_LLF = com.turntochild.llf.ITurnToChildAppService.Stub.asInterface(service);
			Log.e("QXF", "老来福绑定连接" + mIturnToChildAppService_LLF);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_LLF = null;
		}
	};
	/**
	 * Filled by connectionGJDZ; handler message 23 unbinds it.
	 */
	private com.turntochild.kzh.ITurnToChildAppService mIturnToChildAppService_GJDZ = null;
	/** 高级定制客户端服务连接 */
	private ServiceConnection connectionGJDZ = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIturnToChildAppService_GJDZ = com.turntochild.kzh.ITurnToChildAppService.Stub.asInterface(service);
			Log.e("QXF", "高级定制绑定连接" + mIturnToChildAppService_GJDZ);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_GJDZ = null;
		}
	};
	/**
	 * Filled by connectionJHSNew; handler message 24 unbinds it.
	 */
	private com.turntochild.lifeplan.IturnToChildAppService mIturnToChildAppService_JHSNew = null;
	/** 新计划书客户端服务连接 */
	private ServiceConnection connectionJHSNew = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIturnToChildAppService_JHSNew = com.turntochild.lifeplan.IturnToChildAppService.Stub.asInterface(service);
			Log.e("QXF", "新计划书绑定连接" + mIturnToChildAppService_JHSNew);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_JHSNew = null;
		}
	};
	/**
	 * Filled by connectionSXCB; handler message 26 unbinds it.
	 */
	private com.turntochild.sxcb.ITurnToChildAppService mIturnToChildAppService_SXCB = null;
	/** 神行车保客户端服务连接 */
	private ServiceConnection connectionSXCB = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIturnToChildAppService_SXCB = com.turntochild.sxcb.ITurnToChildAppService.Stub.asInterface(service);
			Log.e("QXF", "神行车保绑定连接" + mIturnToChildAppService_SXCB);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_SXCB = null;
		}
	};

	/**
	 * Filled by connectionMyYj; handler message 27 unbinds it.
	 */
	private com.turntochild.wdyj.IturnToChildAppService mIturnToChildAppService_MyYj = null;
	/** 我的佣金客户端服务连接 */
	private ServiceConnection connectionMyYj = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIturnToChildAppService_MyYj = com.turntochild.wdyj.IturnToChildAppService.Stub.asInterface(service);
			Log.e("QXF", "我的佣金绑定连接" + mIturnToChildAppService_MyYj);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_MyYj = null;
		}
	};
	/**
	 * Filled by connectionMyMD; handler message 28 unbinds it.
	 */
	private com.turntochild.md.IturnToChildAppService mIturnToChildAppService_MyMD = null;
	/** 门店客户端服务连接 */
	private ServiceConnection connectionMyMD = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mIturnToChildAppService_MyMD = com.turntochild.md.IturnToChildAppService.Stub.asInterface(service);
			Log.e("QXF", "门店绑定连接" + mIturnToChildAppService_MyMD);
			// 唤醒等待服务绑定的线程
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mIturnToChildAppService_MyMD = null;
		}
	};

	/** 下载Zip */
	private FetchVideoInfoPathTask getZipTask = null;
	/** 下载zip文件回调 */
	private IDataTaskCallback<List<VideoDetail>> getZipCallback = new AbstractDataTaskCallback<List<VideoDetail>>(this) {

		@Override
		public void onDataLoaded(List<VideoDetail> result) {
			// Message 10 closes the resource dialog opened by message 9. The loop stops at the
			// first zip that is missing locally or whose length differs from getFileSize, leaving
			// isalldown false. An empty result does nothing further.
			handler.sendEmptyMessage(10);
			if (result.size() > 0) {
				zipCount = result.size();
				boolean isalldown = false;
				for (VideoDetail videoDetail : result) {
					isalldown = isSDCardExistFile(videoFilePath(videoDetail.getVideoName()), videoDetail.getFileSize());
					if (!isalldown) {
						break;
					}
				}
				// zipList is the same list object as result, so removals in onPostExecute shorten
				// the remaining chain.
				zipList = result;
				if (!isalldown) {
					// 有zip包不存在，下载第一个zip包
					VideoDetail firstZip = result.get(0);
					// Only the head is started here; onPostExecute starts each following zip. The
					// task itself skips writing a file whose size already matches the server
					// length.
					mDownloadFileAsync = (DownloadFileAsync) new DownloadFileAsync(videoFilePath(firstZip.getVideoName())).execute(firstZip.getVideoUrl());
				} else {
					// 本地已经存在这些zip包，则不再下载
					handler.sendEmptyMessage(5);
					// All zips are present, so the add-people app goes straight to its dependency
					// lookup, just as other installed apps do after a tap.
					if (dependTask != null) {
						dependTask.cancel(true);
					}
					dependTask = new GetDependOnPackagesTask(callbackDependOnPackages);
					// 读取登陆信息
					Map<String, String> loginInfo = LocalData.readLoginInfo(getApplicationContext());
					String userName = null;
					if (loginInfo != null) {
						userName = loginInfo.get("email");
					}
					// userName is null when no login info is stored; the lookup runs with it
					// anyway.
					dependTask.execute(config.get("apppackage_addpeople"), userName);
				}
			}
		}

		@Override
		public void onError(Throwable exception) {
			handler.sendEmptyMessage(10);
			Toast.makeText(ActivityAppList.this, "网络异常，请检查您的网络是否正常！", Toast.LENGTH_SHORT).show();
		}
	};
	/** 获取视频集合 */
	private IDataTaskCallback<List<VideoDetail>> getVideoCallback = new AbstractDataTaskCallback<List<VideoDetail>>(this) {

		@Override
		public void onDataLoaded(List<VideoDetail> result) {
			// Videos are marked loaded before the result is checked, so an empty result still
			// counts as loaded while videoList keeps its old value.
			synchronized (networkLockObj) {
				videoListLoaded = 1;
			}
			Log.d("hongxy", "getVideoCallback");
			Log.e("displayApps", "appListLoaded========" + appListLoaded);
			Log.e("displayApps", "videoListLoaded========" + videoListLoaded);
			
			// The "more" video label needs over two videos; the main row shows one and the popup
			// shows the rest.
			if (null != result && result.size() > 2) {
				txtvideoView.setVisibility(View.VISIBLE);
			}
			// Only a non-empty result is stored and drawn. Otherwise the start dialog closes and a
			// network warning is shown.
			if (result != null && result.size() > 0) {
				videoList = result;
				displayApps();
			} else {
				handler.sendEmptyMessage(6);
				Toast.makeText(ActivityAppList.this, "网络异常，请检查您的网络是否正常！", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(Throwable exception) {
			handler.sendEmptyMessage(6);
			Toast.makeText(ActivityAppList.this, "网络异常，请检查您的网络是否正常！", Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Back-key toggle: the first press sets it and shows a hint, and the second press logs out and
	 * exits.
	 */
	private boolean isExit = false;


    /**
     * Nothing renders unless appListLoaded is 1, and videos render only when videoListLoaded is 1
     * as well. Any Throwable dismisses the start dialog so a failed render does not leave it
     * showing.
     */
    private synchronized void displayApps() {
        Log.e("displayApps", "appListLoaded========" + appListLoaded);
        Log.e("displayApps", "videoListLoaded========" + videoListLoaded);
        // The method is synchronized on the activity, so the app and video callbacks cannot draw
        // at the same time.
        try {
            if (appListLoaded == 1) {
                if (videoListLoaded == 1) {
                    displayVideoList();
                }
                // displayVideoList runs first when both lists are loaded, and it is the call that
                // dismisses the start dialog.
                displayAppList();
                // 填充数据完成后设置按钮的点击事件
                setOnclickListener();
            }
        } catch (Throwable t) {
            if (mStartProgressDialog != null) {
                mStartProgressDialog.dismiss();
            }
            t.printStackTrace();
        }
    }

    /**
     * 从网络服务器获取视频信息列表
     */
    private void getVideoListDataFromNet() {
        // Result goes to getVideoCallback, which marks videos loaded and calls displayApps.
        new FetchVideoInfoPathTask(getApplicationContext(), this, getVideoCallback, Utils.fieldMap)
                .execute(VIDEO_TYPE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNewView = true;
        try {
            setContentView(R.layout.cpic_store);
            String cunrrentloginToken = ServerFacade.getloginToken();
            // 从视频界面跳转过来的标志
            String fromPage = this.getIntent().getStringExtra("fromPage");
            config = LocalData.readConfig(this, "app.conf");
            // Overwrites the first ping host with the ping_host value from app.conf.
            pingHosts[0] = config.get("ping_host");
            if ("Video".equals(fromPage)) { // 判断是从视频界面跳转过来的
                appListLoaded = 1;
                videoListLoaded = 1;
                this.displayApps();
            } else {
                // loginToken is static, so it still holds the token of the session that filled
                // appAll and videoList.
                if (loginToken != null && loginToken.equals(cunrrentloginToken)) {
                    if ((appAll != null) && (appAll.size() > 0) && (videoList != null)) {
                        if (appAll.size() > 4) {
                            findViewById(R.id.txtAppmore).setVisibility(View.VISIBLE);
                        }
                        if (videoList.size() > 2) {
                            findViewById(R.id.txtVideomore).setVisibility(View.VISIBLE);
                        }
                        // The cached lists are already drawn here, so no reload is pending for
                        // onResume.
                        needReload = false;
                        videoListLoaded = 1;
                        appListLoaded = 1;
                        initCreate();
                        displayAppList();
                        displayVideoList();
                        setOnclickListener();
                    } else {
                        appAll = null;
                        videoList = null;
                        // Cleared so shortcuts cannot act on an entry from another session until
                        // displayAppList finds the new one.
                        sxtb_Shot_Cut = null;
                        initCreate();
                        initMemoryData();
                        // The token is recorded after the fetches start; a later instance treats
                        // the lists as belonging to this session.
                        loginToken = cunrrentloginToken;
                    }
                } else {
                    appAll = null;
                    videoList = null;
                    sxtb_Shot_Cut = null;
                    initCreate();
                    initMemoryData();
                    loginToken = cunrrentloginToken;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
    
    static protected void postInvalidate() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        atAppList = this;
        // A logged-out user is sent to the video index page with a logout extra, and this screen
        // closes.
        if (!ServerFacade.getServerFacade().isLoggedIn()) {
            Intent it = new Intent(ActivityAppList.this, ActivityVideoIndex.class);
            it.putExtra("CpicAppstoreServiceLogout", "fromActivityList");
            startActivity(it);
            finish();
        } else {
            if (needReload && !"lock".equals(isLock)) {
                // On the first resume after onCreate the list was just drawn, so it is not drawn
                // twice.
                if (!isNewView) {
                    displayAppList();
                }
                needReload = false;
                isLock = "";
            }
            // Only the first resume is new, whether or not a reload was pending then.
            isNewView = false;
        }
        InstallDependApps.getInstanceObj(ActivityAppList.this);
    }

    /**
     * Runs on the main thread. Worker threads post numbered messages here so dialogs and unbinding
     * happen on it. Cases 0 to 4, 7, 8, 11 to 14, 16 to 24 and 26 to 28 each unbind a service if
     * its interface field is set. Cases 5, 9, 25, 103 and 104 open progress dialogs, and 6 and 10
     * close them. Cases 101, 102 and 404 update the network panel. Any other number does nothing.
     */
    private Handler handler = 
            new Handler(){

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                    case 0:
                        // The interface field is checked instead of the bind result, so a service
                        // that never connected is not unbound. Unbinding locally does not trigger
                        // onServiceDisconnected, so the field stays set and a later launch of the
                        // same app skips the wait.
                        if (mIturnToChildAppService != null) {
                            unbindService(connection);
                        }
                        break;
                    case 1:
                        if (mIturnToChildAppService_SXTB != null) {
                            unbindService(connectionSXTB);
                        }
                        break;
                    case 2:
                        if (mIturnToChildAppService_JHS != null) {
                            unbindService(connectionJHS);
                        }
                        break;
                    case 3:
                        if (mIturnToChildAppService_BXGJ != null) {
                            unbindService(connectionBXGJ);
                        }
                        break;
                    case 4:
                        if (mIturnToChildAppService_CXTX != null) {
                            unbindService(connectionCXTX);
                        }
                        break;
                    case 5:
                        // Dependency-lookup dialog. It is not cancelable by the user, so its
                        // cancel listener runs only if cancel() is called in code.
                        mStartProgressDialog = ProgressDialogUtils.showProgressDialog(
                                ActivityAppList.this, null,
                                getString(R.string.depend_on_packages), true);
                        mStartProgressDialog.setCancelable(false);
                        mStartProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (dependTask != null) {
                                    dependTask.cancel(true);
                                }
                            }
                        });
                        break;
                    case 6:
                        // Cases 5, 25, 103 and 104 and initMemoryData all assign
                        // mStartProgressDialog, so this closes whichever dialog was opened last.
                        if (mStartProgressDialog != null) {
                            mStartProgressDialog.dismiss();
                        }
                        break;
                    case 7:
                        if (mIturnToChildAppService_CRM != null) {
                            unbindService(connectionCRM);
                        }
                        break;
                    case 8:
                        if (mIturnToChildAppService_ADDPEOPLE!= null) {
                            unbindService(connectionADD);
                        }
                        break;
                    case 9:
                        // Resource-zip dialog for the add-people app; it has its own field so case
                        // 6 does not close it.
                        mStartResProgressDialog = ProgressDialogUtils.showProgressDialog(
                                ActivityAppList.this, null,
                                getString(R.string.depend_on_res), true);
                        mStartResProgressDialog.setCancelable(false);
                        mStartResProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (getZipTask != null) {
                                    getZipTask.cancel(true);
                                }
                            }
                        });
                        break;
                    case 10:
                        if (mStartResProgressDialog != null) {
                            mStartResProgressDialog.dismiss();
                        }
                        break;
                    case 11:
                        if (mIturnToChildAppService_CJD != null) {
                            unbindService(connectionCJD);
                        }
                        break;
                    case 12:
                        if (mIturnToChildAppService_YDLP != null) {
                            unbindService(connectionYDLP);
                        }
                        break;
                    case 13:
                        if (mIturnToChildAppService_xqgl != null) {
                            unbindService(connectionXQGL);
                        }
                        break;
                    case 14:
                        if (mIturnToChildAppService_SXTBNEW != null) {
                            unbindService(connectionSXTBNEW);
                        }
                        break;
                    case 16:
                        if (mIturnToChildAppService_HSY != null) {
                            unbindService(connectionHSY);
                        }
                        break;
                    case 17:
                        if (mIturnToChildAppService_XPX != null) {
                            unbindService(connectionXPX);
                        }
                        break;
                    case 18:
                        if (mIturnToChildAppService_CFUB != null) {
                            unbindService(connectionCFUB);
                        }
                        break;
                    case 19:
                        if (mIturnToChildAppService_TKK != null) {
                            unbindService(connectionTKK);
                        }
                        break;
                    case 20:
                        if (mIturnToChildAppService_RSSJ != null) {
                            unbindService(connectionRSSJ);
                        }
                        break;
                    case 21:
                        if (mIturnToChildAppService_RSSJ != null) {
                            unbindService(connectionRSSJ);
                        }
                        break;
                    case 22:
                        if (mIturnToChildAppService_LLF != null) {
                            unbindService(connectionLLF);
                        }
                        break;
                    case 23:
                        if (mIturnToChildAppService_GJDZ != null) {
                            unbindService(connectionGJDZ);
                        }
                        break;
                    case 24:
                        if (mIturnToChildAppService_JHSNew != null) {
                            unbindService(connectionJHSNew);
                        }
                        break;
                    case 25:
                        mStartProgressDialog = ProgressDialogUtils.showProgressDialog(
                                ActivityAppList.this, null,
                                getString(R.string.load_ping_data), true);
                        mStartProgressDialog.setCancelable(false);
                        break;
                    case 26:
                        if (mIturnToChildAppService_SXCB != null) {
                            unbindService(connectionSXCB);
                        }
                        break;
                    case 27:
                        if (mIturnToChildAppService_MyYj != null) {
                            unbindService(connectionMyYj);
                        }
                        break;
                    case 28:
                        if (mIturnToChildAppService_MyMD != null) {
                            unbindService(connectionMyMD);
                        }
                        break;
                    case 404:
                        // A failed ping hides the timing line and puts the failure text in the
                        // hint.
                        dispaly_ping.setVisibility(View.GONE);
                        hint.setText("对不起，Ping服务器IP出现异常。请切换正常的网络。");
                        break;
                    case 101:
                        // Ping boxes the parsed float into msg.obj, so the cast needs a Float.
                        float speed = (Float) msg.obj;
                        hint.setVisibility(View.VISIBLE);
                        // Each band starts where the one before ends, so every speed sets the hint.
                        // The timing line below is updated either way.
                        if (0 < speed && speed < 20) {
                            hint.setText("神行太保服务器响应：（好）当前您的网络情况良好");
                        } else if (20 <= speed && speed < 200) {
                            hint.setText("神行太保服务器响应：（一般）当前您的网络连接速度一般，建议选择较快的网络连接方式。");
                        } else if (200 <= speed) {
                            hint.setText("神行太保服务器响应：（较差）当前您的网络连接速度较差，可能会影响您操作，建议选择较稳定的网络连接方式；");
                        } else if (speed == 0) {
                            hint.setText("神行太保服务器响应：未响应！为了不影响您操作，请切换一个稳定的网络。");
                        }
                        dispaly_ping.setVisibility(View.VISIBLE);
                        dispaly_ping.setText("Ping 神太服务器响应时间" + speed + "\tms");
                        break;
                    case 102:
                        // Re-enables the ping button after the ping thread's four-second wait.
                        btn_ping.setEnabled(true);
                        break;
                    case 103:
                        mStartProgressDialog = ProgressDialogUtils.showProgressDialog(
                                ActivityAppList.this, null,
                                getString(R.string.load_gps_data), true);
                        mStartProgressDialog.setCancelable(false);
                        break;
                    case 104:
                        mStartProgressDialog = ProgressDialogUtils.showProgressDialog(
                                ActivityAppList.this, null,
                                getString(R.string.load_wifi_data), true);
                        mStartProgressDialog.setCancelable(false);
                        break;
                    default:
                        break;
                    }
                }
            };
    private void initCreate(){
        // Finds the main views and sizes the grid from Device.screenWidth and screenHeight: 90% of
        // the width, 130 px tall (190 on one tablet model), 11% in from the left and 65% down.
        // Example: a 1280x800 screen gives a width of 1152, a left margin of 140 and a top margin
        // of 520.
        gridview = (AppGridView) findViewById(R.id.gridview);
        gridview.setColumnWidth(50);
        gridview.setHorizontalSpacing(30);
        int gvwidth = (int)( Device.screenWidth * 0.9f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(gvwidth, 130);
        int paddingTop = (int) (Device.screenHeight * 0.65f);
        if (Build.MODEL.equals("GT-P7500")) {
            paddingTop = (int) (Device.screenHeight * 0.65f );
        }

        int paddingLeft = (int) (Device.screenWidth *0.11f);
        if (Build.MODEL.equals("MediaPad 10 FHD")) {
            lp = new RelativeLayout.LayoutParams(gvwidth, 190);

        }

        lp.setMargins(paddingLeft, paddingTop , 0, 0);
        gridview.setLayoutParams(lp);

        mBtnPre=(Button)findViewById(R.id.btn_pre);
        mBtnNext=(Button)findViewById(R.id.btn_next);
        bottom = (ViewSwitcher)findViewById(R.id.bottom);
        logoutBtn = (ImageButton)findViewById(R.id.cpic_logout_btn);

        imgExit = (ImageView)findViewById(R.id.btn_exit);
        imgidentity = (ImageView)findViewById(R.id.btn_identity);
        btn_review = (ImageView)findViewById(R.id.btn_review);
        btn_reinsure = (ImageView)findViewById(R.id.btn_reinsure);
        btn_servicePromise = (ImageView)findViewById(R.id.btn_servicePromise);
        installApp = (Button)findViewById(R.id.install);
        // installApp must be found before OneKeyUpdate attaches its listener to it.
        OneKeyUpdate();

        // Child 0 of the bottom switcher shows first; the logout button flips to the other child.
        bottom.setDisplayedChild(0);
        logoutBtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                bottom.showNext();
            }
        });
        mBtnPre.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // The previous-page button opens the user page and closes this screen, unlike the
                // identity image below, which keeps it open.
                Intent intent = new Intent(ActivityAppList.this, UserAcitivity.class);
                ActivityAppList.this.startActivity(intent);
                ActivityAppList.this.finish();
            }
        });
        imgidentity.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(ActivityAppList.this, UserAcitivity.class);
                ActivityAppList.this.startActivity(intent);
            }
        });
        imgExit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(ActivityAppList.this).setTitle("提示").setMessage("是否退出？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Confirm logs out, finishes and ends the process with
                                // System.exit(0); cancel leaves everything as it was.
                                Utils.doLogout(ActivityAppList.this);
                                ActivityAppList.this.finish();
                                System.exit(0);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        //取消不做任何事情。
                    }
                }).show();
            }
        });

        /*这里是更多的点击事件的set*/
        txtAppmore = (TextView) findViewById(R.id.txtAppmore);
        // getPopupwindow sets popupWindow before showAtLocation uses it here.
        txtAppmore.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                //弹出window
                getPopupwindow("moreapp");
                popupWindow.showAtLocation((View) findViewById(R.id.cpic_applist),
                        Gravity.CENTER, 0, 0);

            }
        });

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.LEFT_OF);
        // Example: on a 1280x800 screen the label lands at left 1049 and top 560.
        int paddingTxt = (int) (Device.screenHeight * 0.7);
        int leftTxt = (int) (Device.screenWidth * 0.82);
        if (Build.MODEL.equals("GT-P7500")) {
            paddingTxt = (int) (Device.screenHeight * 0.68f);
        }

        lp3.setMargins(leftTxt, paddingTxt, 0, 0);
        txtAppmore.setLayoutParams(lp3);


        /*视频列表中更多的点击事件*/
        txtvideoView = (TextView)findViewById(R.id.txtVideomore);
        txtvideoView.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                getPopupwindow("morevideo");
                popupWindow.showAtLocation((View) findViewById(R.id.cpic_applist),
                        Gravity.CENTER, 0, 0);
            }
        });
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp4.addRule(RelativeLayout.LEFT_OF);
        // The video label sits 45% down, so on an 800-pixel-high screen its top margin is 360.
        int paddingTxt2 = (int) (Device.screenHeight * 0.45);
        int leftTxt2 = (int) (Device.screenWidth * 0.82);

        lp4.setMargins(leftTxt2, paddingTxt2, 0, 0);
        txtvideoView.setLayoutParams(lp4);

        gridview2 = (AppGridView) findViewById(R.id.gridview2);
        // 为列表添加点击事件--点击视频列表，跳转视频播放页面
        gridview2.setOnItemClickListener(new VideoItemClickListener());
        connInfoView = (ImageView) findViewById(R.id.connectionInfoId);

        // Long press opens the LongClickDialogHelper dialog on every model; returning true keeps
        // the press from also counting as a click.
        connInfoView.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                LongClickDialogHelper d = LongClickDialogHelper.create(ActivityAppList.this);
                d.show();
                return true;
            }
        });

        // The model check runs on a new thread, but the listener it attaches runs on the main
        // thread when tapped. Only one device model gets the network panel.
        new Thread(new Runnable() {
            public void run() {
                if (Build.MODEL.equals("GT-N8000")) {
                    connInfoView.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            // Each tap inflates and shows a new 560x514 network panel.
                            popupWindow = null;
                            View popupWindowView = getLayoutInflater().inflate(R.layout.popup, null, false);//自定义popu界面
                            popupWindow = new PopupWindow(popupWindowView, 560, 514);
                            popupWindow.showAtLocation((View) findViewById(R.id.connectionInfoId),
                                    Gravity.CENTER, 0, 0);
                            try {

                                // myBroadcast is null on the first tap; on later taps it still
                                // holds the receiver registered by the previous tap.
                                if (myBroadcast != null) {
                                    unregisterReceiver(myBroadcast); // the receiver of the last tap
                                }
                                // initView sets connectivityManager, telephonyManager,
                                // intentFilter and a new myBroadcast, which the registrations
                                // below need.
                                initView();
                                popupWindow.setFocusable(false);
                                popupWindow.setTouchable(true);
                                //点击其余部分的背景消失
                                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                                //获取各种控件
                                txtclose = (TextView) popupWindowView.findViewById(R.id.txtclose);
                                tv_nettype = (TextView) popupWindowView.findViewById(R.id.tv_nettype);
                                btn_setting = (Button) popupWindowView.findViewById(R.id.btn_cancel);
                                signals = (ImageButton) popupWindowView.findViewById(R.id.signals);
                                btn_ping = (Button) popupWindowView.findViewById(R.id.btn_ping);
                                tv_netname = (TextView) popupWindowView.findViewById(R.id.tv_netname);
                                tv_signal = (TextView) popupWindowView.findViewById(R.id.tv_signal);
                                dispaly_ping = (TextView) popupWindowView.findViewById(R.id.dispaly_ping);
                                hint = (TextView) popupWindowView.findViewById(R.id.hint);
                                wifi_btn_togg = (Button) popupWindowView.findViewById(R.id.wifi_btn);

                                hint.setVisibility(View.VISIBLE);
                                // The field intentFilter is registered first. The local one
                                // declared below shadows it and adds a second registration of the
                                // same receiver for the "phone" action. Every click on
                                // connInfoView repeats both registrations for a new receiver,
                                // after the last one is unregistered.
                                registerReceiver(myBroadcast, intentFilter);
                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction("phone");
                                registerReceiver(myBroadcast, intentFilter);
                                handler.sendEmptyMessageDelayed(2, 1000);
/*设置按钮，跳到系统的WIFI页面*/
                                btn_setting.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //jump to the system of wifi page
                                        startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 1);
                                    }
                                });
                                /*ping按钮*/
                                btn_ping.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The button stays disabled until message 102 re-enables
                                        // it after the run.
                                        if (v.isClickable())
                                            btn_ping.setEnabled(false);

                                        // Ping blocks on a child process, so it runs off the main
                                        // thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // One SpeedThread per host fills pingTimes; each
                                                // starts itself in its constructor.
                                                for (int i = 0; i < pingHosts.length; i++) {
                                                    new SpeedThread(pingHosts[i], i);
                                                }
                                                try {
                                                    // Message 25 opens a non-cancelable dialog. The 4000
                                                    // ms sleep gives the pings time to finish before
                                                    // message 6 closes it and 102 re-enables the button.
                                                    // This Ping and each SpeedThread post their own 101
                                                    // or 404 message, so the panel shows whichever
                                                    // arrives last.
                                                    handler.sendEmptyMessage(25);
                                                    Ping(pingHosts[0]);
                                                    Thread.sleep(4000);//沉睡

                                                    handler.sendEmptyMessage(6);//转发信号类型为6的消息

                                                    handler.sendEmptyMessage(102);

                                                } catch (InterruptedException e) {
                                                    e.getMessage();
                                                    System.out.println("Ping 网络异常！");
                                                }
                                            }
                                        }).start();

                                    }
                                });
/*点击关闭按钮的时候*/
                                txtclose.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Clearing the field lets dispatchTouchEvent return to
                                        // normal handling.
                                        popupWindow.dismiss();
                                        popupWindow = null;
                                    }
                                });/*wifi按钮*/
                                wifi_btn_togg.setOnClickListener(new OnClickListener() {
                                    WifiManager mWifiManager;

                                    @Override
                                    public void onClick(View v) {
                                        new Thread(new Runnable() {

                                            @Override
                                            public void run() {
                                                // When Wi-Fi is on, message 103 shows a dialog for
                                                // 2000 ms and Wi-Fi is then turned off. When it is
                                                // off, message 104 shows a dialog for 4000 ms and
                                                // Wi-Fi is turned on. Message 6 closes the dialog in
                                                // both cases. An interrupt during the sleep skips
                                                // the toggle and leaves the dialog open.
                                                mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

                                                if (mWifiManager.isWifiEnabled()) {
                                                    try {
                                                        handler.sendEmptyMessage(103);
                                                        Thread.sleep(2000);
                                                        mWifiManager.setWifiEnabled(false);
                                                        handler.sendEmptyMessage(6);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    System.out.println("close is WIFI!");
                                                } else {
                                                    try {
                                                        handler.sendEmptyMessage(104);
                                                        Thread.sleep(4000);
                                                        mWifiManager.setWifiEnabled(true);
                                                        handler.sendEmptyMessage(6);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    System.out.println(mWifiManager.getWifiState() + "-------------");
                                                    System.out.println("OPean");

                                                }
                                            }

                                        }).start();
                                    }

                                });
                            } catch (Exception e) {
                                // Any exception while wiring the panel shows a toast; the popup
                                // already shown stays on screen.
                                Toast.makeText(ActivityAppList.this, "网络连接助手异常", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        }).start();

    }

    protected void initMemoryData() {
        // With no login, a dialog logs out and finishes. Otherwise, under dataInitLockObj, a
        // connecting dialog opens when either list is missing, and a fetch starts for each missing
        // list; their callbacks then call displayApps. The category extra defaults to -1.
        if (!ServerFacade.getServerFacade().isLoggedIn()) {
            new AlertDialog.Builder(ActivityAppList.this).setTitle("提示").setMessage("登录信息无效，请重新登录。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            Utils.doLogout(ActivityAppList.this);

                            ActivityAppList.this.finish();
                        }
                    }).show();
        } else {
            synchronized (dataInitLockObj) {
                Log.e("ActivityAppList", "on Resume");

                if (appAll == null || videoList == null) {
                    mStartProgressDialog = ProgressDialogUtils.showProgressDialog(this, null,
                            getString(R.string.cpic_msg_connecting), true);
                    mStartProgressDialog.setCancelable(false);
                }
                super.onResume();
                setTitle(R.string.apps);
                // app category on server
                int category = getIntent().getIntExtra("category", -1);
                if (appAll == null) {
                    Log.d("applist_dev", "get all apps");
                    new FetchApplicationsTask(getApplicationContext(), this, callback, Utils.fieldMap)
                            .execute(category);
                }
                if (videoList == null) {
                    Log.d("applist_dev", "get all videoList");
                    getVideoListDataFromNet();
                }

            }
        }
    }

	// 跳转到对应的子应用
	private void navigate2App(final DependOnPackagesInfo details) {

		// Compares the tapped app name with config package names in order, and the first match
		// wins; a name that matches no key does nothing. Most branches start a thread that binds
		// the service in appserver_<key>, waits on lock for the connection, passes the code from
		// getencryptCode (getencryptSXTBCode for SXTB, JHS, CRM and TKK), then posts an unbind
		// message.
		if (config.get("apppackage_sxtb").equals(details.getAppname())){
			// The bind and wait run on a worker thread, because onServiceConnected is delivered on
			// the main thread; waiting there would block the very callback that ends the wait.
			new Thread() {

				public void run() {
					String AppServer_SXTB = config.get("appserver_sxtb");
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_SXTB);
					// BIND_AUTO_CREATE starts the service if it is not already running, so the
					// connection arrives once it is up.
					bindService(icIntent, connectionSXTB, Service.BIND_AUTO_CREATE);

					// If the field is already set from an earlier connection, the call goes straight
					// through without waiting.
					if (mIturnToChildAppService_SXTB == null) {
						Log.d("jdoe", "========Turn to mIturnToChildAppService_SXTB AIDL Svice is null=====");
						synchronized (lock) {
							try {
								// Blocks until another thread notifies lock. Every branch shares
								// this one lock, so a wakeup isn't tied to any particular service:
								// the field is checked again under the lock before each wait.
								while (mIturnToChildAppService_SXTB == null) lock.wait();
							} catch (InterruptedException e) {
								// An interrupt ends the wait with the field possibly still null.
								// The call below then throws and is caught, and the finally still
								// posts the unbind message.
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						// Empty params leave businessparams empty, and the click report is counted
						// under the app name.
						String encryptCode = getencryptSXTBCode("", details.getAppname());
						mIturnToChildAppService_SXTB.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						// Posted whether the call worked or not; message 1 unbinds only if the
						// interface field is set.
						handler.sendEmptyMessage(1);
					}

				}

			}.start();
		} else if (config.get("apppackage_jhs").equals(details.getAppname())){
			navigate2JHS(details);	
			Log.e("BKW", "计划书");
		} else if (config.get("apppackage_bxgj").equals(details.getAppname())){
			// Same steps as the SXTB branch with getencryptCode; message 3 releases the binding
			// afterwards.
			new Thread() {

				public void run() {
					String AppServer_BXGJ = config.get("appserver_bxgj");
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_BXGJ);
					bindService(icIntent, connectionBXGJ, Service.BIND_AUTO_CREATE);

					if (mIturnToChildAppService_BXGJ == null) {
						Log.d("asmith", "========Turn to mIturnToChildAppService_BXGJ AIDL Svice is null=====");
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_BXGJ == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_BXGJ.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(3);
					}

				}

			}.start();
		}else if (config.get("apppackage_cxtx").equals(details.getAppname())){
			// Same steps for CXTX; message 4 releases the binding afterwards.
			new Thread() {

				public void run() {
					String AppServer_CXTX = config.get("appserver_cxtx");
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_CXTX);
					bindService(icIntent, connectionCXTX, Service.BIND_AUTO_CREATE);

					if (mIturnToChildAppService_CXTX == null) {
						Log.d("asmith", "========Turn to mIturnToChildAppService_CXTX AIDL Svice is null=====");
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_CXTX == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_CXTX.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(4);
					}

				}

			}.start();
		} else if (config.get("apppackage_ydcrm").equals(details.getAppname())){
			navigate2CRM(details);
		} else if (config.get("apppackage_addpeople").equals(details.getAppname())){
			// Same steps for the add-people app, reached once its resource zips and dependencies
			// are in place; message 8 releases the binding.
			new Thread() {

				public void run() {
					String AppServer_ADDPEOPLE = config.get("appserver_addpeople");
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_ADDPEOPLE);
					bindService(icIntent, connectionADD, Service.BIND_AUTO_CREATE);

					if (mIturnToChildAppService_ADDPEOPLE == null) {
						Log.d("asmith", "========Turn to mIturnToChildAppService_ADDPEOPLE AIDL Svice is null=====");
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_ADDPEOPLE == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_ADDPEOPLE.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(8);
					}

				}

			}.start();
		}else if (config.get("apppackage_cjd").equals(details.getAppname())){
			// Same steps for CJD; message 11 releases the binding afterwards.
			new Thread() {

				public void run() {
					String AppServer_CJD = config.get("appserver_cjd");
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_CJD);
					bindService(icIntent, connectionCJD, Service.BIND_AUTO_CREATE);

					if (mIturnToChildAppService_CJD == null) {
						Log.d("BKW", "========Turn to mIturnToChildAppService_CJD AIDL Svice is null=====");
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_CJD == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_CJD.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(11);
					}

				}

			}.start();
		}else if (config.get("apppackage_ydlp").equals(details.getAppname())){
			// Same steps for YDLP; message 12 releases the binding afterwards.
			new Thread() {

				public void run() {
					String AppServer_YDLP = config.get("appserver_ydlp");
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_YDLP);
					bindService(icIntent, connectionYDLP, Service.BIND_AUTO_CREATE);
					System.out.println("MAM");
					if (mIturnToChildAppService_YDLP == null) {
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_YDLP == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						System.out.println(encryptCode+"==========");
						mIturnToChildAppService_YDLP.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(12);
					}

				}

			}.start();
		}else if (config.get("apppackage_sxtbnew").equals(details.getAppname())){
			new Thread() {

				public void run() {
					String AppServer_SXTBNEW = config.get("appserver_sxtbnew");
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_SXTBNEW);
					bindService(icIntent, connectionSXTBNEW, Service.BIND_AUTO_CREATE);

					if (mIturnToChildAppService_SXTBNEW == null) {
						Log.d("jdoe", "========Turn to mIturnToChildAppService_SXTB AIDL Svice is null=====");
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_SXTBNEW == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_SXTBNEW.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(1);
					}

				}

			}.start();
		}else if (config.get("apppackage_xqgl").equals(details.getAppname())){
			// Same steps for XQGL; message 13 releases the binding afterwards.
			new Thread() {

				public void run() {
					String AppServer_XQGL = config.get("appserver_xqgl");
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_XQGL);
					bindService(icIntent, connectionXQGL, Service.BIND_AUTO_CREATE);

					if (mIturnToChildAppService_xqgl == null) {
						Log.d("jdoe", "========Turn to mIturnToChildAppService_xqgl AIDL Svice is null=====");
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_xqgl == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_xqgl.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(13);
					}

				}

			}.start();
		}else if (config.get("apppackage_myclientsapp").equals(details.getAppname())){
			new Thread() {

				public void run() {
					String AppServer_MYCLIENT = config.get("appserver_myclientsapp");
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_MYCLIENT);
					bindService(icIntent, connectionWKH, Service.BIND_AUTO_CREATE);

					if (mIturnToChildAppService_WKH == null) {
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_WKH == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_WKH.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(14);
					}

				}

			}.start();
		}else if (config.get("apppackage_hsy").equals(details.getAppname())){
			new Thread() {

				public void run() {
					String AppServer_HSY = config.get("appserver_hsy");
					Log.e("", "获取到的好声音服务名称:" + AppServer_HSY);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_HSY);
					// bound is false when the system could not find or bind the service. It is only
					// logged, and the code goes on to the null check and wait either way.
					boolean bound = bindService(icIntent, connectionHSY, Service.BIND_AUTO_CREATE);
					Log.e("", "好声音绑定服务= " + bound);

					if (mIturnToChildAppService_HSY == null) {
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_HSY == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_HSY.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(16);
					}

				}

			}.start();
		}else if (config.get("apppackage_cfub").equals(details.getAppname())){
			// Same steps for CFUB, logging the bind result; message 18 releases the binding
			// afterwards.
			new Thread() {

				public void run() {
					String AppServer_CFUB = config.get("appserver_cfub");
					Log.e("BKW", "财富U保服务名称:" + AppServer_CFUB);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_CFUB);
					boolean bound = bindService(icIntent, connectionCFUB, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "财富U保服务= " + bound);

					if (mIturnToChildAppService_CFUB == null) {
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_CFUB == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_CFUB.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(18);
					}

				}

			}.start();
		}else if (config.get("apppackage_tkk").equals(details.getAppname())){
			navigate2Tkk(details);
			Log.v("BKW", "条款库传参");
		} else if (config.get("apppackage_rssj").equals(details.getAppname())){
			// Same steps for RSSJ; message 20 releases the binding afterwards.
			new Thread() {

				public void run() {
					String AppServer_RSSJ = config.get("appserver_rssj");
					Log.e("BKW", "人生四季服务名称:" + AppServer_RSSJ);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_RSSJ);
					boolean bound = bindService(icIntent, connectionRSSJ, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "人生四季服务= " + bound);

					if (mIturnToChildAppService_RSSJ == null) {
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_RSSJ == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_RSSJ.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(20);
					}

				}

			}.start();
		}else if (config.get("apppackage_jqyx").equals(details.getAppname())){
			new Thread() {

				public void run() {
					// This branch uses the JQYX field, which is typed to the arcm package interface.
					String AppServer_JQYX = config.get("appserver_jqyx");
					Log.e("BKW", "精确营销服务名称:" + AppServer_JQYX);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_JQYX);
					boolean bound = bindService(icIntent, connectionJQYX, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "精确营销服务= " + bound);

					if (mIturnToChildAppService_JQYX == null) {
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_JQYX == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_JQYX.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(21);
					}

				}

			}.start();
		}  else if (config.get("apppackage_llf").equals(details.getAppname())){
			// Same steps for LLF; message 22 releases the binding afterwards.
			new Thread() {

				public void run() {
					String AppServer_LLF = config.get("appserver_llf");
					Log.e("BKW", "老来福务名称:" + AppServer_LLF);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_LLF);
					boolean bound = bindService(icIntent, connectionLLF, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "老来福服务= " + bound);

					if (mIturnToChildAppService_LLF == null) {
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_LLF == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_LLF.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(22);
					}

				}

			}.start();
		}else if (config.get("apppackage_gjdz").equals(details.getAppname())){
			// Same steps for GJDZ; message 23 releases the binding afterwards.
			new Thread() {

				public void run() {
					String AppServer_GJDZ = config.get("appserver_gjdz");
					Log.e("BKW", "高级定制务名称:" + AppServer_GJDZ);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_GJDZ);
					boolean bound = bindService(icIntent, connectionGJDZ, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "高级定制服务= " + bound);

					if (mIturnToChildAppService_GJDZ == null) {
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_GJDZ == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_GJDZ.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(23);
					}

				}

			}.start();
		}else if (config.get("apppackage_jhsnew").equals(details.getAppname())) {
			// Same steps for the new JHS service, separate from navigate2JHS; message 24 releases
			// the binding.
			new Thread() {
				public void run() {
					String AppServer_JHSNew = config.get("appserver_jhsnew");
					Log.e("BKW", "新计划书务名称:" + AppServer_JHSNew);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_JHSNew);
					boolean bound = bindService(icIntent, connectionJHSNew, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "新计划服务= " + bound);

					if (mIturnToChildAppService_JHSNew == null) {
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_JHSNew == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_JHSNew.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(24);
					}

				}

			}.start();
		}else if (config.get("apppackage_sxcb").equals(details.getAppname())){
			// Same steps for SXCB; message 26 releases the binding afterwards.
			new Thread() {

				public void run() {
					String AppServer_SXCB = config.get("appserver_sxcb");
					Log.e("BKW", "神行车保服务名称:" + AppServer_SXCB);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_SXCB);
					boolean bound = bindService(icIntent, connectionSXCB, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "神行车保= " + bound);

					if (mIturnToChildAppService_SXCB == null) {
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_SXCB == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_SXCB.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(26);
					}

				}

			}.start();
		}else if (config.get("apppackage_yj").equals(details.getAppname())){
			// Same steps for the commission app; message 27 releases the binding afterwards.
			new Thread() {

				public void run() {
					String AppServer_MyYj = config.get("appserver_yj");
					Log.e("BKW", "我的佣金服务名称:" + AppServer_MyYj);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_MyYj);
					boolean bound = bindService(icIntent, connectionMyYj, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "我的佣金= " + bound);

					if (mIturnToChildAppService_MyYj == null) {
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_MyYj == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_MyYj.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(27);
					}

				}

			}.start();
		}else if (config.get("apppackage_md").equals(details.getAppname())){
			// Same steps for the store app; message 28 releases the binding afterwards.
			new Thread() {

				public void run() {
					String AppServer_MyMD = config.get("appserver_md");
					Log.e("BKW", "我的门店服务名称:" + AppServer_MyMD);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_MyMD);
					boolean bound = bindService(icIntent, connectionMyMD, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "我的门店= " + bound);

					if (mIturnToChildAppService_MyMD == null) {
						synchronized (lock) {
							try {
								while (mIturnToChildAppService_MyMD == null) lock.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						String encryptCode = getencryptCode(details.getAppname());
						mIturnToChildAppService_MyMD.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						handler.sendEmptyMessage(28);
					}

				}

			}.start();
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("debug","========ondestroy()=====");
	}

	private void runActivityByClass(String packageName, String className,
			String activityName) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK and SINGLE_TOP reuse an instance of the target that is already on
		// top of its task instead of stacking another.
		intent.setComponent(new ComponentName(packageName, className));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	private void getPopupwindow(String type) {
		// An existing window is dismissed and a new one of the asked type is built in its place.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// initPopupWindow builds popupWindow but does not show it; callers call showAtLocation
		// themselves.
		initPopupWindow(type);
	}

	private void initPopupWindow(String type) {
		// Builds the popup without showing it. "moreapp" lists catalog apps from index 4 on, which
		// the main grid leaves out. "morevideo" lists videos from index 1 on, or the whole list
		// when it has one entry. Sizes are fixed pixels, 1050x800 on one tablet model. Only these
		// two type strings are handled; any other leaves popupWindow and imgclose null.
		ImageView imgclose=null;
		popupWindow=null;
		if (type.equals("moreapp")) {
			View popupWindowView;
			popupWindowView = getLayoutInflater().inflate(
					R.layout.cpic_popwindow_app, null, false);
			popupWindow = new PopupWindow(popupWindowView, 713, 554);
			if(Build.MODEL.equals("MediaPad 10 FHD")){
				popupWindow = new PopupWindow(popupWindowView, 1050, 800);
			}
			imgclose = (ImageView) popupWindowView
					.findViewById(R.id.cpic_more_close);
			// subList(4, size) needs at least four apps; with exactly four the popup grid is
			// empty.
			AppListAdapter adapter = new AppListAdapter(ActivityAppList.this,
					R.layout.cpic_grid_item, appAll.subList(4, appAll.size()), updateAll);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.update();
			gridview_app = (AppGridView) popupWindowView
					.findViewById(R.id.gridview_app);
			gridview_app.setCanbeScroll(false);
			gridview_app.setAdapter(adapter);
			gridview_app.setOnItemClickListener(new ItemClickListener());
		} else if (type.equals("morevideo")) {
			View popupWindowView;
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupWindowView = inflater.inflate(R.layout.cpic_popwindow_video,
					null, false);
			popupWindow = new PopupWindow(popupWindowView, 713, 544);
			if(Build.MODEL.equals("MediaPad 10 FHD")){
				popupWindow = new PopupWindow(popupWindowView, 1050, 800);
			}
			imgclose = (ImageView) popupWindowView
					.findViewById(R.id.cpic_more_closevedio);
			ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
			 List<VideoDetail> vList=null;
			 // The main row already shows video 0, so the popup starts at 1; a single video is
			 // shown in both places.
			 if(videoList.size()>1){
				 vList=videoList.subList(1, videoList.size());
			 }else{
				 vList=videoList;
			 }
			
			for (int i = 0; i < vList.size(); i++) {
				
				HashMap<String, Object> hashmap = new HashMap<String, Object>();
				String picUrl = vList.get(i).getVideoPicUrl();
				hashmap.put("icon", picUrl);
				hashmap.put("appName", vList.get(i).getVideoName());
				hashmap.put("videoUrl", vList.get(i).getVideoUrl());
				items.add(hashmap);
			}
			String[] from = { "icon" };
			int[] to = { R.id.gicon };
			SimpleAdapter simpleadapter = new MyAdapter(this, items, R.layout.cpic_video_item,
					from, to);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.update();
			gridview_video = (AppGridView) popupWindowView
					.findViewById(R.id.gridview_video);
			gridview_video.setCanbeScroll(false);
			gridview_video.setAdapter(simpleadapter);
			gridview_video
					.setOnItemClickListener(new VideoItemClickListener());
		}
		imgclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// With no popup showing, touches reach the activity as usual.
		if (popupWindow != null && popupWindow.isShowing()) {
			// Check whether the screen touch location is outside of the popup
			// window
			boolean isOut = isOutOfBounds(event);
			// A press outside the popup window closes it
			if (event.getAction() == MotionEvent.ACTION_DOWN && isOut) {
				popupWindow.dismiss();
				popupWindow = null;
				return true; // Consume the event so it is not dispatched further
			}
			// While the popup window is showing, the activity does not handle touches
			return false;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Check the motion event is outside of the window
	 * 
	 * @param event
	 *            The touch motion event when user press the pad's screen
	 */
	private boolean isOutOfBounds(MotionEvent event) {
		// The event coordinates are compared with the popup content's size as if the popup sat at
		// the origin, and the slop widens the bounds on every side. Example: with a slop of 16 and
		// 713-pixel-wide content, x=720 counts as inside and x=730 as outside.
		final int x = (int) event.getX();
		final int y = (int) event.getY();

		final int slop = ViewConfiguration.get(this)
				.getScaledWindowTouchSlop();
		final View decorView = popupWindow.getContentView();

		return (x < -slop) || (y < -slop)
				|| (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));

	}

	private String getencryptCode(String turnToApp) {
		// Builds a JSON-RPC 2.0 request for authenticateserver. Its params carry the session
		// token, session random, login name and device serial from stored login info, plus this
		// package and the target app. The text is then encrypted. Returns "" if anything fails
		// before the encrypt finishes. A later failure still returns the code but skips the click
		// report, for example when the target is not installed and getPackageInfo throws.
		String encryptCode = "";

		String sessionToken = LocalData.getLoginInfoByName(
				getApplicationContext(), "sessionToken");
		String sessionRamdom = LocalData.getLoginInfoByName(
				getApplicationContext(), "sessionRandom");
		String loginName = LocalData.getLoginInfoByName(getApplicationContext(),
				"loginName");
		String devicesn = LocalData.getLoginInfoByName(getApplicationContext(),
				"devicesn");
		String packagename = getPackageName();

		Log.v("qxf", packagename);
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("method", "com.cydavia.easesdk.authenticateserver");
			jsonRequest.put("id", "1");
			jsonRequest.put("jsonrpc", "2.0");
			jsonRequest.put("!version", "1");
			JSONObject reqParams = new JSONObject();
			reqParams.put("sessionToken", sessionToken);
			reqParams.put("sessionRandom", sessionRamdom);
			reqParams.put("userid", loginName);
			reqParams.put("devicesn", devicesn);
			// Plain launches pass no business parameters; getencryptSXTBCode is the variant that
			// fills this.
			reqParams.put("businessparams", "");
			reqParams.put("fromApp", packagename);
			reqParams.put("turnToApp", turnToApp);
			jsonRequest.put("params", reqParams);
			encryptCode = WelretorTools.encrypt(jsonRequest.toString(),
					"ENCRYPTION_KEY_PLACEHOLDER");

			Map<String, String> loginInfo = LocalData
					.readLoginInfo(getApplicationContext());
			String userName = null;
			if (loginInfo != null) {
				userName = loginInfo.get("email");
			}
			// Records the jump with the stored email, which is null when no login info exists.
			RecordTime.saveTime(userName, "从MAM系统跳转:"+turnToApp);
			//实时记录点击次数
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式    
			String currenttime = df.format(new Date());
			String versionName=getPackageManager().getPackageInfo(turnToApp, 0).versionName;
			// The click report sends the installed version of the target package, not the catalog
			// version.
			clickOnApp(turnToApp, versionName, currenttime);
			Log.e("QXF", "点击统计次数的：" + turnToApp+versionName+currenttime);//打印出当前的应用名称
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptCode;

	}
	
	//重写点击回退键方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//当点击回退键
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The first press sets isExit and shows a hint. The second clears it, pops every
			// tracked activity, finishes and exits the process. No timer clears isExit, so the
			// second press may come at any time. super.onKeyDown is never called, and false is
			// returned for every key.
			if (!isExit) {
				isExit = true; // 准备退出
				Toast.makeText(this, "再按一次注销用户", Toast.LENGTH_SHORT).show();
			} else {
				isExit = false; // 取消退出

				Utils.doLogout(this);
				AppCatalog application = (AppCatalog) getApplication();
				application.getActivityManager().popAllActivityExceptOne(null);
				finish();
				System.exit(0);
			}
		}
		return false;
	}

	private String getencryptSXTBCode(String params, String turnToApp) {
		// Same request as getencryptCode, plus params as businessparams and UtilsValue.Sxtb as
		// SxtbSubarea, the subarea stored by Sxtbsubareacallback. The version for the click report
		// always comes from the target package.
		String encryptCode = "";
		String sessionToken = LocalData.getLoginInfoByName(
				getApplicationContext(), "sessionToken");
		String sessionRamdom = LocalData.getLoginInfoByName(
				getApplicationContext(), "sessionRandom");
		String loginName = LocalData.getLoginInfoByName(getApplicationContext(),
				"loginName");
		String devicesn = LocalData.getLoginInfoByName(getApplicationContext(),
				"devicesn");
		String packagename = getPackageName();
		Log.v("qxf", packagename);
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("method", "com.cydavia.easesdk.authenticateserver");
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
			reqParams.put("turnToApp", turnToApp);
			reqParams.put("SxtbSubarea", UtilsValue.Sxtb);
			Log.v("QXF", UtilsValue.Sxtb+"分区通道参数");
			jsonRequest.put("params", reqParams);
			encryptCode = WelretorTools.encrypt(jsonRequest.toString(),
					"ENCRYPTION_KEY_PLACEHOLDER");
			Map<String, String> loginInfo = LocalData
					.readLoginInfo(getApplicationContext());
			String userName = null;
			if (loginInfo != null) {
				userName = loginInfo.get("email");
			}
			RecordTime.saveTime(userName, "神行太保"+UtilsValue.Sxtb);
			//实时记录点击次数
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式    
			String currenttime = df.format(new Date());
			String versionName=getPackageManager().getPackageInfo(turnToApp, 0).versionName;
			// A non-empty flag replaces the package name for the click report, so a shortcut such
			// as "rmcp" is counted under its flag.
			if(!"".equals(params)){
				turnToApp=params;
			}
			clickOnApp(turnToApp, versionName, currenttime);
			Log.e("QXF", "点击统计次数的：" + turnToApp+versionName+currenttime);//打印出当前的应用名称
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptCode;
	}
	/**
	 * 检查包是否存在依赖于其他包的问题
	 */
	private void CheckDependList(List<DependOnPackagesDescriptor> list) {
		// Removes from list, in place, each dependency that needs no install: the voice resource
		// when its local version equals the server's, and apps installed at a current version.
		// Entries kept for an update get setIsUpdate(true). Example: [A installed and current, B
		// missing] removes A at i=0; B is then at i=0, is missing, i becomes 1 and the loop ends
		// with [B].
		String dependPackage;
		if (list != null && list.size() > 0) {
			// There is no increment in the header: i moves only when an entry stays, and a removal
			// leaves i at the entry that slid into its place.
			for (int i = 0; i < list.size();) {
				DependOnPackagesDescriptor app = list.get(i);
				if (app != null) {
					com.cydavia.sdk.core.utils.Utils
							.LogD("info", "app package is not null");
					// 先判断包名是否是号声音
					if (app.getClassname().equals(config.get("hsyzy_gx"))
							|| app.getClassname().equals(config.get("hsyzy_yb"))) {
						dependPackage = "com.welretor.hsy";
					} else {
						dependPackage = app.getClassname();
					}
					if (config.get("resource_package").equals(dependPackage)) {
						com.cydavia.sdk.core.utils.Utils
								.LogD("info", "downloading is haoshengying");

						File configfile = new File(voiceconfig);
						// With no local config.xml the resource is kept for download.
						boolean isExist = configfile.exists();
						if (isExist) {
							com.cydavia.sdk.core.utils.Utils
									.LogD("info", "haoshengyin config file exist!!");
							// 判断是否需要更新
							try {
								HashMap<String, Object> voiceVersion = XMLUtils
										.getVoiceVersion(new FileInputStream(
												new File(voiceconfig)));
								String versionCode = (String) voiceVersion
										.get("versioncode");
								String packName = (String) voiceVersion
										.get("packname");
								com.cydavia.sdk.core.utils.Utils
										.LogD("info", "好声音包名:" + packName);
								com.cydavia.sdk.core.utils.Utils
										.LogD("info", "好声音资源文件本地版本号:"
												+ versionCode);
								com.cydavia.sdk.core.utils.Utils
										.LogD("info", "好声音服务器版本号" + app.getVersioncode());
								// Equal version strings remove the entry. Any difference deletes
								// the local assets folder and keeps the entry so a fresh copy is
								// installed.
								if (versionCode.equals(app.getVersioncode())) {
									com.cydavia.sdk.core.utils.Utils
											.LogD("info", "好 声音资源包暂无升级");
									list.remove(i);
								} else {
									com.cydavia.sdk.core.utils.Utils
											.LogD("info", "好声音资源包有更新");
									XMLUtils.deleteDir(new File(voiceresouce));
									i++;
									continue;
								}
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						} else {
							i++;
							continue;
						}
					} else {
						try {
							com.cydavia.sdk.core.utils.Utils
									.LogD("info", "getpakage的值:" + getpakage(app));
							// getpakage maps a numeric class name to the SXTB package, so the
							// installed check looks at the right app.
							PackageInfo pak = getInstalledPackageInfo(getpakage(app));
							if (pak != null) {
								com.cydavia.sdk.core.utils.Utils
										.LogD("info", "应用已经安装:"
												+pak.packageName);
								Map<String, String> appConf = LocalData.readConfig(ActivityAppList.this, "app.conf");
								if(getpakage(app).equals(appConf.get("apppackage_jhs"))){
									com.cydavia.sdk.core.utils.Utils
											.LogD("info", "计划书已经安装,正在检测是否有升级..");
									// Kept and marked for update when the local versionCode is 0
									// or lower than the server's; removed when it is positive and
									// at least the server's. Example: local 12 with server 10 is
									// removed, and local 9 with server 10 is kept.
									int versioncode = Integer.parseInt(app
											.getVersioncode());
									com.cydavia.sdk.core.utils.Utils
											.LogD("info", "计划书本地版本" + pak.versionCode);
									com.cydavia.sdk.core.utils.Utils
											.LogD("info", "计划书服务器版本" + app
													.getVersioncode());
									if (pak.versionCode > 0
											&& pak.versionCode >= versioncode) {
										list.remove(app);
										com.cydavia.sdk.core.utils.Utils
										.LogD("info","计划书暂无升级");
									} else {
										app.setIsUpdate(true);
										i++;
										com.cydavia.sdk.core.utils.Utils
										.LogD("info","计划书");
									}

								}else if(getpakage(app).equals(appConf.get("apppackage_sxtb"))){
									// Compared as integers; local 5 with server 6 marks an update,
									// while local 6 removes the entry.
									int localcode = pak.versionCode;
									int servercode=Integer.parseInt(app.getVersioncode());
									if (localcode>=servercode) {
										Log.v("info","热卖本地versionname:"+pak.versionName.toUpperCase());
										Log.v("info","热卖服务器versionname:"+app.getEnvironment().toUpperCase());
										Log.v("info","热卖服务器本地版本号:"+localcode);
										Log.v("info","热卖服务器服务器版本号:"+servercode);
										list.remove(app);
									}else{
										app.setIsUpdate(true);
										i++;
									}
									Log.v("info", pak.versionName.toUpperCase()+"====>>"+app.getEnvironment().toUpperCase());
								}else {
									// Other apps compare versionName with getEnvironment as text,
									// ignoring case. Any difference, such as "1.10" against "1.9",
									// counts as an update, whichever is newer.
									if (pak.versionName.toUpperCase()
											.equals(app.getEnvironment().toUpperCase())) {
										list.remove(app);
									} else {
										app.setIsUpdate(true);
										i++;
									}
								}
							} else {
								i++;
							}
						} catch (Exception e) {
							Log.e("QXF", "依赖关系异常");
							// The entry stays to be installed, and the loop goes on after it,
							// whether or not it had already moved i.
							i = list.indexOf(app) + 1;
						}
					}
				}
			}
		}
	}



	/**
	 * 
	 * @param packageName
	 *            用于检测是否安装软件
	 */
	private PackageInfo getInstalledPackageInfo(String packageName) {
		// Returns null when the package manager does not know the package.
		// GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept.
		Log.e("packageName", "===" + packageName + "===");
		PackageManager packageManager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = packageManager.getPackageInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e1) {
		}
		return info;
	}

	/**
	 * Holds a shortcut's flag and prompt name. onClick reads sxtb_Shot_Cut at click time instead
	 * of the stored details, so it sees whatever displayAppList set last.
	 */
	private class ShotCutOnclicklistener implements View.OnClickListener {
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
			turnToSXTB(ActivityAppList.sxtb_Shot_Cut, flag, promptname);
		}
	}

	/**
	 * Binds the service named by config key appserver_sxtb on a background thread, then passes it
	 * an encrypted code for turnFlag and the package name.
	 */
	private void navigate2SXTB(final DependOnPackagesInfo dependInfo,
			final String turnFlag) {
		new Thread() {
			public void run() {
				try {
					String AppServer_SXTB = config.get("appserver_sxtb");
					Intent service = new Intent(AppServer_SXTB);
					// A bind failure is only logged; the wait below still runs.
					bindService(service, connectionSXTB, Context.BIND_AUTO_CREATE);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// Wait until the service connection delivers the AIDL interface
				if (mIturnToChildAppService_SXTB == null) {
					Log.d("jdoe", "========Turn to mIturnToChildAppService_SXTB AIDL Svice is null=====");
					// Blocks this background thread, under lock, until the connection has filled in
					// the interface field.
					synchronized (lock) {
						try {
							while (mIturnToChildAppService_SXTB == null) lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				try {
					Log.v("info", "跳转到神太：" + dependInfo.getAppname());
					String encryptCode = getencryptSXTBCode(turnFlag,
							dependInfo.getAppname());
					mIturnToChildAppService_SXTB
							.turnToChildApps(encryptCode);
				} catch (Exception e) {
					e.printStackTrace();
					// The return inside catch still runs the finally, so message 1 is posted on
					// failure as well.
					return;
				} finally {
					handler.sendEmptyMessage(1);
				}
			};
		}.start();
	}

	/**
	 * A null details sends the user back to Login. An installed app marked "update" and an app
	 * that is not installed both go through performCatalogAppAction, with true and false as the
	 * installed flag. Any other installed app starts a dependency lookup.
	 */
	public void turnToSXTB(AppDescriptor details, String turnFlag,
			String promptname) {
		if (null == details) {
			new AlertDialog.Builder(this)
					.setTitle("必要关联数据不存在")
					.setMessage("必要关联数据不存在,请重新登录！")
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent it = new Intent(
											ActivityAppList.this,
											Login.class);
									startActivity(it);
									ActivityAppList.this.finish();
								}
							}).show();
		} else if (details != null && details.isInstalled(getApplicationContext())) {
			// An update goes through performCatalogAppAction and marks the grid for reload instead
			// of launching.
			if ("update".equals(details.getUpdateStatus())) {
				com.cydavia.ease.appcatalog.cpic.Utils.performCatalogAppAction(ActivityAppList.this,
						ActivityAppList.this, details.getActionURI(),
						promptname, details.getBundleId(), details.getPsk(),
						details.isURILaunchable(), true, Utils.appActionRsrcMap,
						promptname);
				needReload = true;
				isNewView = false;
			} else {
				// Message 5 opens the dependency dialog. GetDependOnPackagesImpl carries turnFlag,
				// so a lookup with nothing to install opens SXTB through navigate2SXTB with that
				// flag.
				this.handler.sendEmptyMessage(5);
				if (dependTask != null)
					dependTask.cancel(true);
				dependTask = new GetDependOnPackagesTask(
						new GetDependOnPackagesImpl(turnFlag));
				Map<String, String> loginInfo = LocalData
						.readLoginInfo(getApplicationContext());
				String userName = null;
				if (loginInfo != null) {
					userName = loginInfo.get("email");
				}
				dependTask.execute(details.getBundleId(), userName);
			}
		} else {
			com.cydavia.ease.appcatalog.cpic.Utils.performCatalogAppAction(ActivityAppList.this,
					ActivityAppList.this, details.getActionURI(), promptname,
					details.getBundleId(), details.getPsk(),
					details.isURILaunchable(), false, Utils.appActionRsrcMap,
					promptname);
			needReload = true;
			isNewView = false;
		}
	}

	public void turnToApp(AppDescriptor details) {
		// Reads the web app URI as "&"-separated key=value pairs by position: the first value is
		// the package, the second the flag and the third the prompt name. Example:
		// "pkg=p&flag=rmcp&name=x" gives p, rmcp and x. Fewer than three pairs, or a pair without
		// "=", throws ArrayIndexOutOfBoundsException. Only the SXTB package leads anywhere.
		String urlStr = details.getUri();
		if (urlStr == null || "".equals(urlStr))
			return;
		String[] pairs = urlStr.split("&");
		String packageStr = pairs[0].split("=")[1];
		String turnFlag = pairs[1].split("=")[1];
		String promptname = pairs[2].split("=")[1];

		String AppPackage_SXTB = config.get("apppackage_sxtb");

		if (AppPackage_SXTB.equals(packageStr)) {
			turnToSXTB(ActivityAppList.sxtb_Shot_Cut, turnFlag, promptname);
		}
	}

	public void displayAppList() {
		// Saves the app list to XML and sends any pending install report on a worker thread. It
		// then binds at most four apps to the main grid and finds the SXTB entry for the
		// shortcuts. Any exception, including appAll being null, ends in the retry or logout
		// dialog.
		try {
			// 初始化存储数据
			new Thread(new Runnable() {
				public void run() {
					saveXML(appAll);
					// InstallReceiver.installSucces is a static flag; installAppLog checks and
					// clears it itself.
					if(InstallReceiver.installSucces){
						installAppLog(UtilsValue.installname, UtilsValue.installversion, UtilsValue.currtenttime);
					}
				}
			}).start();
			List<AppDescriptor> currentApp;
			if (appAll.size() > 4) {
				// subList is a view of appAll, so the adapter sees the same entries without
				// copying them.
				currentApp = appAll.subList(0, 4);
			} else {
				currentApp = appAll;
			}
			AppListAdapter adapter = new AppListAdapter(this, R.layout.cpic_grid_item, currentApp, updateAll);
			for(int j=0 ;j <currentApp.size();j++){
				System.out.println(currentApp.get(j).getUpdateStatus()+"UIR"+currentApp.get(j).getUri());
			}
			
			gridview.setAdapter(adapter);
			gridview.setOnItemClickListener(new ItemClickListener());

			// When no entry matches, sxtb_Shot_Cut keeps its previous value; a null bundle id here
			// throws and lands in the catch.
			for (AppDescriptor app : appAll) {
				if (app.getBundleId().equals(
						config.get("apppackage_sxtb"))) {
					ActivityAppList.sxtb_Shot_Cut = app;
					break;
				}
			}
		} catch (Exception e) {
			if (mStartProgressDialog != null) {
				mStartProgressDialog.dismiss();
			}
			new AlertDialog.Builder(ActivityAppList.this)
					.setTitle("提示")
					.setMessage("应用列表获取失败，是否重试？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									if (mStartProgressDialog != null) {
										mStartProgressDialog.dismiss();
									}
									initMemoryData();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Utils.doLogout(ActivityAppList.this);
									finish();
								}
							}).show();
		}
	}

	public void displayVideoList() {
		// Shows only the first video, since Math.min caps the loop at one; the others appear in
		// the morevideo popup. The start dialog is dismissed first because both lists are in place
		// when this runs.
		if (mStartProgressDialog != null) {
			mStartProgressDialog.dismiss();
		}
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for(int i = 0; i < Math.min(videoList.size(), 1); i++) {
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			String picUrl = videoList.get(i).getVideoPicUrl();
			hashmap.put("icon", picUrl); // 视频图标
			hashmap.put("appName", videoList.get(i).getVideoName()); // 视频名称
			hashmap.put("videoUrl", videoList.get(i).getVideoUrl()); // 视频网络地址
			items.add(hashmap);
		}

		String[] from = new String[] { "icon", "appName" }; // 动态数组元素名称：icon=视频图标、appName=视频名称
		SimpleAdapter simpleadapter = new MyAdapter(this, items,
				R.layout.cpic_video_item, from, new int[] { R.id.gicon, R.id.gappName });
		gridview2.setAdapter(simpleadapter);
	};

	public void setOnclickListener() {
		// The review button shows a prompt, and the other three call turnToSXTB with the flags
		// "fwcn", "cxtb" and "rmcp". This is called after the grid is filled, because
		// displayAppList sets sxtb_Shot_Cut.
		btn_review.setOnClickListener(new fwcnOnclickListener());
		btn_servicePromise
				.setOnClickListener(new ShotCutOnclicklistener(
						ActivityAppList.sxtb_Shot_Cut, "fwcn",
						getString(R.string.shot_cut_sxtb)));
		btn_reinsure.setOnClickListener(new ShotCutOnclicklistener(
				ActivityAppList.sxtb_Shot_Cut, "cxtb",
				getString(R.string.shot_cut_sxtb)));
		mBtnNext.setOnClickListener(new ShotCutOnclicklistener(
				ActivityAppList.sxtb_Shot_Cut, "rmcp",
				getString(R.string.shot_cut_sxtb)));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("共有" + zipCount + "个资源文件,正在下载第"
					+ zipDownIndex + "个");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (mDownloadFileAsync != null) {
						mDownloadFileAsync.cancel(true);
						mProgressDialog.setProgress(0);
					}
				}
			});
			mProgressDialog.show();
			dialog = mProgressDialog;
			break;
		}
		return dialog;
	}

	public static boolean isSDCardExistFile(String filePath, Long... size) {
		// True only when the file exists and its length equals the first size given. A missing
		// file, a null array or no size gives false. Example: a 1024-byte file with size 1024
		// gives true, and with 1000 gives false. size[0] is a Long, so a null element throws on
		// unboxing.
		boolean isExisted = false;
		File file = new File(filePath);
		if (file.exists() && size != null && size.length > 0) {
			if (file.length() != size[0]) {
				isExisted = false;
			} else {
				isExisted = true;
			}
		}
		return isExisted;
	}

	/*
	 * Builds the app models saved to XML and collects the apps that still
	 * need to be downloaded.
	 */
	public List<AppModel> setAppModelValue(List<AppDescriptor> result) {
		// data is rebuilt on each call and read by the one-key update button. An entry goes in
		// only for a native app with a non-null URI that is missing or older than the catalog's
		// version code.
		data = new ArrayList<Map<String, Object>>();
		List<AppModel> appmodelAll = new ArrayList<AppModel>();
		if (null != result) {
			for (int i = 0; i < result.size(); i++) {
				Map<String, Object> addDownload = new HashMap<String, Object>();
				AppModel appmodel = new AppModel();
				appmodel.setDownloadUrl(result.get(i).getUri());
				appmodel.setWebapp(result.get(i).isWebApp());
				appmodel.setAppName(result.get(i).getName());
				appmodel.setAppPackageName(result.get(i).getBundleId());
				PackageInfo installedInfo = result.get(i).getPackageInstalledInfo(this,appmodel.getAppPackageName());
				if (installedInfo != null) {
					String versionCode=result.get(i).getVersion_code();
					if(versionCode != null && versionCode.length()>0){
						int targetVersionCode=0;
						try{
							targetVersionCode=Integer.parseInt(versionCode);
						}catch(Exception ex){
						}
						// Example: installed versionCode 5 with catalog "7" gives UPDATE and a
						// queued entry. Catalog "5", or a non-numeric code parsed as 0, falls
						// through to the versionName test, which marks UPDATE without queuing when
						// the names differ.
						if(targetVersionCode>0 && installedInfo.versionCode<targetVersionCode){
							if (!appmodel.isWebapp()) {
								appmodel.setInstallStatus(AppStatus.UPDATE.name());
								addDownload.put("addDownloaduri", result.get(i).getUri());
								addDownload.put("name", result.get(i).getName());
								addDownload.put("bundleId", result.get(i).getBundleId());
								addDownload.put("psk", result.get(i).getPsk());
								addDownload.put("isURILaunchable", result.get(i).isURILaunchable());
								addDownload.put("install", AppStatus.UPDATE.name());
								if (result.get(i).getUri() != null) {
									data.add(addDownload);
								}
							}
						}else if (!result.get(i).getVersion_name().equalsIgnoreCase(installedInfo.versionName)) {
							appmodel.setInstallStatus(AppStatus.UPDATE.name());
						} else {
							appmodel.setInstallStatus(AppStatus.INSTALLED.name());
						}
					}else {
						appmodel.setInstallStatus(AppStatus.INSTALLED.name());
					}
				} else {
					appmodel.setInstallStatus(AppStatus.NOINSTALL.name());
					if (!appmodel.isWebapp()) {
						addDownload.put("addDownloaduri", result.get(i).getUri());
						addDownload.put("name", result.get(i).getName());
						addDownload.put("bundleId", result.get(i).getBundleId());
						addDownload.put("psk",result.get(i).getPsk());
						addDownload.put("isURILaunchable",result.get(i).isURILaunchable());
						addDownload.put("install",AppStatus.NOINSTALL.name());
						if(result.get(i).getUri()!=null){
							data.add(addDownload);
						}
					}
				}
				appmodel.setVersionName(result.get(i).getVersion_name());
				appmodelAll.add(appmodel);
			}
		} else {
			return appmodelAll;
		}
		return appmodelAll;
	}

	public UserModel setUserModelValues(List<AppModel> appmodel) {
		// The user number is the stored email, or null when no login info exists.
		UserModel userModel = new UserModel();
		userModel.setAppList(appmodel);

		Map<String, String> loginInfo = LocalData.readLoginInfo(getApplicationContext());
		String userName = null;
		if (loginInfo != null) {
			userName = loginInfo.get("email");
		}
		userModel.setUserNo(userName);
		Log.v("XYZ", "userName:" + userName);
		return userModel;
	}

	public void saveXML(List<AppDescriptor> result) {
		// Called on a worker thread from displayAppList and on the main thread by the update
		// button; each call replaces data.
		List<AppModel> appModel = setAppModelValue(result);
		UserModel usermodel = setUserModelValues(appModel);
		Log.v("XYZ", "usermodel:" + usermodel.getUserNo() + usermodel.getAppList());
		GeneralXml generalXml = new GeneralXml();
		generalXml.SaveAppInfo(ActivityAppList.VIDEO_DOWNLOAD_DIR, usermodel);
		Log.v("XYZ", "xml==========");
	}

	public static File getFile(String path) {
		// Returns path/<yyyyMMdd>log.txt, taking the first eight characters of the formatted time
		// as the date digits, and creates the directory and an empty file when needed. A creation
		// failure is printed, and the File is still returned.
		long currentTime = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		String timename = sdf.format(currentTime).substring(0, 8);
		String filepath = path + "/" + timename + "log.txt";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File saveFile = new File(filepath);
		try {
			if (!saveFile.exists()) {
				saveFile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return saveFile;
	}
	public String getpakage(DependOnPackagesDescriptor descriptor){
		String packageName;
        // A class name that parses as a positive integer maps to the configured SXTB package; any
        // other value is used as the package name itself. Example: "3" gives config
        // apppackage_sxtb, and "com.x.y" gives itself.
        if (getPsk(descriptor.getClassname())>0) {
            Map<String, String> appConf = LocalData.readConfig(
                    ActivityAppList.this, "app.conf");
			packageName=appConf.get("apppackage_sxtb");
        } else {
        	packageName =descriptor.getClassname();
        }
		return packageName;
	}

	public int getPsk(String psk) {
		// Integer.parseInt throws NumberFormatException on null and on non-numeric text, so "12"
		// gives 12 while "abc" or null gives 0.
		int value=0;
		try {
			value = Integer.parseInt(psk);
		} catch (NumberFormatException e) {
		}
		return value;
	}
 
      /**
       * Downloads one zip to filePath under the shared progress dialog; onPostExecute chains the
       * next entry of zipList. The cancel check and progress go through the activity's
       * mDownloadFileAsync and mProgressDialog, which the chain keeps pointing at the current
       * download.
       */
      class DownloadFileAsync extends AsyncTask<String, String, String> {
      
      FileOutputStream fileout = null;
      InputStream input = null; // 输入流
      HttpURLConnection conn = null; // 连接
      String filePath;

      @Override
      protected void onPreExecute() {
         // 这里代表开始进行下载
         super.onPreExecute(); 
         // onPreExecute runs on the main thread, so the managed dialog can be shown here.
         showDialog(DIALOG_DOWNLOAD_PROGRESS); // 显示进度条
      }

      public DownloadFileAsync(String filePath) {
         this.filePath = filePath;
      }

      @Override
      protected String doInBackground(String... url) {
         String downLoadok = "";
         String downLoadUrl = url[0]; // 得到url
         File saveFileObj = new File(filePath);
         // A path that resolves outside VIDEO_DOWNLOAD_DIR returns "" at once, which onPostExecute
         // handles as a failed download.
         if (!isInsideDownloadDir(saveFileObj)) {
            return downLoadok;
         }
         URL urlObj = null;
         boolean isError = false;
         try {
            boolean stopDownload = false;
            if (!new File(VIDEO_DOWNLOAD_DIR).exists()) {
               new File(VIDEO_DOWNLOAD_DIR).mkdirs();
            }
            urlObj = new URL(downLoadUrl);
            conn = (HttpURLConnection) urlObj.openConnection();
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
            conn.setDoOutput(false); // output on would turn Android's GET into a POST
            conn.connect();
            // getContentLength is -1 when the server sends no length, so an existing file never
            // matches it and is downloaded again.
            int lenghtOfFile = conn.getContentLength(); // 得到文件的大小
            // A local file whose length matches the server length is kept and reported at 100%
            // without being read again.
            if (saveFileObj.exists()) { // 文件存在的情况下进行验证是否大小一致
               if (saveFileObj.length() != lenghtOfFile) { // 长度不一致，删除后重新下载
                  saveFileObj.delete();
                  stopDownload = false;
               } else { // 文件已下载完成
                  stopDownload = true;
                  publishProgress(("100"));
               }
            }
            if (!stopDownload) {
               fileout = new FileOutputStream(saveFileObj);
               input = conn.getInputStream();
               byte data[] = new byte[1024]; // 缓存
               long total = 0; // 总共写了多少
               int count = 0;
               // Reads 1 KB at a time. Progress is the integer percent: 524288 of 2097152 bytes
               // gives 25.
               while ((count = input.read(data)) > 0) { // 读数据
                  // Polling the running task's cancel flag stops the copy between chunks.
                  if (mDownloadFileAsync.isCancelled()) { // if you cancel
                     break;
                  }
                  total += count;
                  publishProgress(""
                        + (int) ((total * 100) / lenghtOfFile));
                  fileout.write(data, 0, count); // 写文件
               }
            }
            downLoadok = "allLoad";
         } catch (Exception e) {
        	 isError = true;
         } finally {
            try {
               if (input != null) {
                  input.close();
               }
               if (fileout != null) {
                  fileout.close();
               }
               if (conn != null) {
                  conn.disconnect();
               }
            } catch (IOException e2) {
               e2.printStackTrace();
            }
            // Any exception deletes the file, so a partial write does not later pass the size
            // check.
            if(isError){
               saveFileObj.delete();
            }
         }
         return downLoadok;
      }

      /**
       * Same canonical-prefix test as videoFilePath; an IOException counts as outside.
       */
      private boolean isInsideDownloadDir(File file) {
         try {
            String base = new File(VIDEO_DOWNLOAD_DIR).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
         } catch (IOException e) {
            return false;
         }
      }
   
      
      /**
       * Runs on the main thread with the percent text from publishProgress.
       */
      protected void onProgressUpdate(String... progress){
         mProgressDialog.setProgress(Integer.parseInt(progress[0]));
      }

      @Override
      protected void onPostExecute(String result) {
         // zipDownIndex counts up and wraps: with 3 zips it shows 1, 2, 3, and after the third it
         // becomes 0 and then 1. The finished head of zipList is removed before the next one
         // starts.
         if ("allLoad".equals(result)) {
            if (mProgressDialog != null) {
               if (zipCount == zipDownIndex) {
                  zipDownIndex = 0;
               }
               zipDownIndex++;
               mProgressDialog.setMessage("共有" + zipCount + "个资源文件,"
                     + "正在下载第" + zipDownIndex + "个");
               mProgressDialog.setProgress(0);
               zipList.remove(0);
               if (zipList.size() > 0) {
                  VideoDetail nextZip = zipList.get(0);
                  mDownloadFileAsync = new DownloadFileAsync(
                        VIDEO_DOWNLOAD_DIR + nextZip.getVideoName());
                  mDownloadFileAsync.execute(nextZip.getVideoUrl());
               } else {
            	   // The last zip is done, so the managed dialog is dismissed by its id.
            	   dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
               }
            }
         } else {
        	 // A failed or refused download offers network settings. No closes the dialog, and Yes
        	 // opens Wi-Fi settings as a new task and finishes this screen.
        	 new AlertDialog.Builder(ActivityAppList.this)
				.setTitle(
						"网络无效").setMessage(
						"无网络连接，请设置网络")
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mDownloadFileAsync.cancel(true);
								mProgressDialog.dismiss();
							}
						})
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 跳转到系统的网络设置界面
								Intent intent = new Intent();
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 此flag用于启动一个新的activity
								// 直接进入手机中的wifi网络设置界面
								intent.setAction(Settings.ACTION_WIFI_SETTINGS);
									

								startActivity(intent);
								ActivityAppList.this.finish();
							}
						}).show();
         }
      }
   }
  /**
   * 一键更新
   */
  private void OneKeyUpdate() {
 
    // The listener is attached from a new thread, but clicks run on the main thread. A click
    // rebuilds data through saveXML and hands a non-empty queue to OnekeyUpdateApps, marking the
    // grid for reload; an empty queue shows a notice. Exceptions are only logged.
    new Thread(new Runnable() {

      @Override
      public void run() {
        installApp.setOnClickListener(new View.OnClickListener() {
          
          @Override
            public void onClick(View v) {
        	  saveXML(appAll);
        	try {
        		if (data.size() > 0) {
              if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
              }

              OnekeyUpdateApps.getInstanceObj(ActivityAppList.this)
                  .setResult(data);
              OnekeyUpdateApps.getCurrentObj().startDownLoadInstallApps();
              Toast.makeText(ActivityAppList.this, "正在更新...",
                  Toast.LENGTH_LONG).show();
              needReload = true;
              isNewView = false;
              ActivityAppList.postInvalidate();

            } else {
            	new AlertDialog.Builder(ActivityAppList.this).setTitle("系统提示")
				.setMessage("暂时没有需要安装和更新的app!")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							dialog.dismiss();
						}
					}).create().show();
            }
              } catch (Exception e) {
				Log.v("QXF", "一键更新");

              }
          
        }
         

        });

      }

    }).start();
  }

  private void sxtbSubarea() {

    handler.sendEmptyMessage(22);

    try {

      String sessionToken = LocalData.getLoginInfoByName(
          getApplicationContext(), "sessionToken");

      long currentdate = System.currentTimeMillis();
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
      String date = dateFormat.format(currentdate);

      Map<String, String> loginInfo = LocalData
          .readLoginInfo(getApplicationContext()); // 登录帐号信息
      String userName = null;
      if (loginInfo != null) {

        userName = loginInfo.get("email");

      }

      new SxtbSubareaTask(getApplicationContext(), this, Sxtbsubareacallback,
          Utils.fieldMap).execute(Device.getDeviceId(getApplicationContext()),
          date, sessionToken, userName);

    } catch (Exception e) {
      Log.v("QXF", "Sxtbsubarea is Exception!");
    }

  }

  public void installAppLog(String pakageName, String versionName,
      String currentTime) {
    // The flag is cleared before the report is sent, so a later call sends nothing until
    // InstallReceiver sets it again.
    if (InstallReceiver.installSucces) { // 安装成功
      InstallReceiver.installSucces = false;
      String sessionToken = LocalData.getLoginInfoByName(
          getApplicationContext(), "sessionToken");
      String userName = null;
      Map<String, String> loginInfo = LocalData
          .readLoginInfo(getApplicationContext()); // 登录帐号信息

      if (loginInfo != null) {

        userName = loginInfo.get("email");

      }

      String device = Device.getDeviceId(this);

      new InstallAppLogTask(
          getApplicationContext(),
          this,
          InstallAppcallback,
          Utils.fieldMap)
          .execute(
              Device.getDeviceId(getApplicationContext()),
              pakageName,
              sessionToken,
              userName,
              versionName,
              currentTime);

      System.out.println("下载应用的轨迹：" + pakageName + versionName + device + userName  +currentTime );
    }
  }

  public void clickOnApp(String pakageName, String versionName,
      String currentTime) {
    String sessionToken = LocalData.getLoginInfoByName(
        getApplicationContext(), "sessionToken");
    String userName = null;
    Map<String, String> loginInfo = LocalData
        .readLoginInfo(getApplicationContext()); // 登录帐号信息
    if (loginInfo != null) {

      userName = loginInfo.get("email");

    }
    new ClickOnAppTask(getApplicationContext(),
        this, ClickOnAppcallback, Utils.fieldMap)
        .execute(
            Device.getDeviceId(getApplicationContext()),
            pakageName,
            sessionToken,
            userName,
            versionName,
            currentTime);
  }

  private void initView() {

    connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    intentFilter = new IntentFilter();
    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE"); // 添加动作，需要监听网络的动作
    myBroadcast = new MyBroadcast();

    telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

  }

  /*
   * ping方法
   */
  public Double Ping(String host) {
    // Runs "ping -c 1 -w 1", one packet with a one-second deadline, and parses the average from
    // the summary. Example: "rtt min/avg/max/mdev = 10.1/12.3/14.5/0.0 ms" leaves
    // "10.1/12.3/14.5/0.0 ms" after the last "=", then "12.3/14.5/0.0 ms" after the first "/",
    // then "12.3", which is posted as message 101 and returned.
    StringBuffer output = new StringBuffer();
    String average = null;
    String afterEquals = null;
    String fromAverage = null;
    try {
      String command = "ping -c 1 -w 1 " + host;

      System.out.println(command);

      Process p = Runtime.getRuntime().exec(command);

      BufferedReader buffer = new BufferedReader(new InputStreamReader(p

      .getInputStream()));

      String line;

      // All output is read to the end before waitFor, so the child cannot block on a full output
      // pipe.
      while ((line = buffer.readLine()) != null) {

        output.append(line);

      }

      int status = p.waitFor();
      p.destroy(); // closes the process's streams

      // A non-zero exit status sends message 404. average stays null, so the method returns 0.0.
      if (status != 0) {
        System.out.println(status + "++++++++++++++");
        handler.sendEmptyMessage(404);
      } else {

        System.out.println(status + "=============");
        Log.e("ds", output.toString());
        if (output != null && !output.equals("") && output.length() > 1) {
          if (output != null && output.length() > 0) {
            afterEquals = output.substring(output.lastIndexOf("=") + 1).trim();
          }
          if (afterEquals != null && afterEquals.length() > 0) {
            fromAverage = afterEquals.substring(afterEquals.indexOf("/") + 1);
          }
          if (fromAverage != null && fromAverage.length() > 0) {
            average = fromAverage.substring(0, fromAverage.indexOf("/"));
          }
        }

        // If the parse above fails, this throws. The catch then skips the message, and the method
        // returns whatever average holds, or 0.0.
        float speed = Float.parseFloat(average);
        Message msg = new Message();
        msg.what = 101;
        msg.obj = speed;
        handler.sendMessage(msg);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (average != null && !average.equals(""))
      return Double.valueOf(average);
    else
      return 0.0;
  }

  /**
   * navigate2Tkk, navigate2CRM and navigate2JHS all bind a service named in config,
   * wait until it is connected, and then pass it the encoded code. Each must run on its own thread
   * because it may block on lock.
   */
  public void navigate2Tkk(final DependOnPackagesInfo details) {
    Thread t = new Thread() {
      @Override
      public void run() {
    	  String AppServer_TKK = config.get("appserver_tkk");
		  Log.e("QXF","财富U保服务名称:"+AppServer_TKK);
    	  Intent intent = new Intent(AppServer_TKK);
          // BIND_AUTO_CREATE starts the TKK service if needed; the bind result is only logged.
          boolean bls = bindService(intent, connectionTKK, BIND_AUTO_CREATE);
          Log.e("QXF", "条款库服务= " + bls);
          // The wait is skipped when the service is already connected. All three services share
          // one lock, so a notify for one also wakes a thread waiting for another, which then
          // checks its own field again and goes on waiting.
          if (mIturnToChildAppService_TKK == null) {
            synchronized (lock) {
              try {
                while (mIturnToChildAppService_TKK == null) lock.wait();
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            }
          }
          try {
            com.cydavia.sdk.core.utils.Utils.LogD("info", "跳转到：" + details.getAppname());
            // Empty params mean the request carries only the SXTB subarea as extra data.
            String encryptSXTBCode = getencryptSXTBCode("",
                details.getAppname());
            mIturnToChildAppService_TKK.turnToChildApps(encryptSXTBCode);
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            // Message 19 unbinds the TKK connection if its field is set.
            handler.sendEmptyMessage(19);
          }
        

      }
    };
    t.start();

  }

  public void navigate2CRM(final DependOnPackagesInfo details) {
    Thread t = new Thread() {
      @Override
      public void run() {
    	  String AppServer_YDCRM = config.get("appserver_ydcrm");
    	  
        Intent intent = new Intent(AppServer_YDCRM);
        // Same bind-and-wait steps for the CRM service; message 7 unbinds it afterwards.
        bindService(intent, connectionCRM, BIND_AUTO_CREATE);
        if (mIturnToChildAppService_CRM == null) {
          Log.d("zhangsan", "========Turn to mIturnToChildAppService_CRM AIDL Svice is null=====");
          synchronized (lock) {
            try {
              while (mIturnToChildAppService_CRM == null) lock.wait();
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }

        }
        try {
          com.cydavia.sdk.core.utils.Utils.LogD("info", "跳转到：" + details.getAppname());
          String encryptSXTBCode = getencryptSXTBCode("",
              details.getAppname());
          mIturnToChildAppService_CRM.turnToChildApps(encryptSXTBCode);

        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          handler.sendEmptyMessage(7);
        }
      }
    };
    t.start();

  }

  public void navigate2JHS(final DependOnPackagesInfo details) {
    Thread t = new Thread() {
      @Override
      public void run() {
    	  String AppServer_JHS = config.get("appserver_jhs");
        Intent intent = new Intent(AppServer_JHS);
        // Same bind-and-wait steps for the JHS service; message 2 unbinds it afterwards.
        bindService(intent, connectionJHS, BIND_AUTO_CREATE);

        if (mIturnToChildAppService_JHS == null) {
          Log.d("lisi", "========Turn to mIturnToChildAppService_JHS AIDL Svice is null=====");
          synchronized (lock) {
            try {
              while (mIturnToChildAppService_JHS == null) lock.wait();
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        }
        try {
          com.cydavia.sdk.core.utils.Utils.LogD("info", "跳转到：" + details.getAppname());
          String encryptSXTBCode = getencryptSXTBCode("",
              details.getAppname());
          mIturnToChildAppService_JHS.turnToChildApps(encryptSXTBCode);

        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          handler.sendEmptyMessage(2);
        }
      }
    };
    t.start();

  }

  private void removeWifi(String SSID) {

    // getBSSID returns the access point's hardware address; only an exact match with the given
    // string disconnects.
    wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    System.out.println(wifiInfo.getBSSID() + "wifiwifiwifi");
    if (SSID.equals(wifiInfo.getBSSID())) {
      wifiManager.disconnect();
    }
  }

  public List<WifiConfiguration> getConfiguration() {
    return mWifiConfiguration;

  }

    // 获取依赖类的异步任务
    public class GetDependOnPackagesImpl implements IGetDependOnPackages {
        private String flag;

        public GetDependOnPackagesImpl(String flag) {
            this.flag = flag;
        }

        /**
         * Handles dependency results for shortcut launches. With nothing left to install, it opens
         * SXTB through navigate2SXTB with the stored flag instead of navigate2App; otherwise
         * InstallDependApps installs what remains and the grid is marked for reload.
         */
        @Override
        public void GetDependOnPackages(DependOnPackagesInfo dependInfo) {
            handler.sendEmptyMessage(6);
            if (dependInfo.getSize() > 0) {
                List<DependOnPackagesDescriptor> lists = dependInfo.getResult();
                // 先检查所有需要安装的APP是否有本安装的。
                CheckDependList(lists);
                // CheckDependList removes entries in place, so an empty list here means every
                // dependency was already current.
                if (lists == null || lists.size() <= 0) {
                    // 没有依赖应用需要安装。
                    navigate2SXTB(dependInfo, flag);
                    return;
                }
                InstallDependApps.getInstanceObj(ActivityAppList.this).setAppDownLoadInfo(lists);
                InstallDependApps.getCurrentObj().startDownLoadInstallApps();
                // 刷新列表界面
                needReload = true;
                isNewView = false;
            } else {
                // 没有依赖应用需要安装。
                navigate2SXTB(dependInfo, flag);
                return;
            }
        }

        @Override
        public void onError(Throwable exception) {
            handler.sendEmptyMessage(6);
            Toast.makeText(ActivityAppList.this,
                    "网络异常，请检查您的网络是否正常！", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    // 当列表中的某个app被点击时，处理该点击事件。如果是网址，则打开，如果是普通应用就下载
    class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        /**
         * Set while onItemClick runs and cleared before it returns; because clicks arrive on the
         * main thread, it only stops a call made from inside the handler.
         */
        private boolean isRunning = false;

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view,
                                final int position, final long id) {
            // 防止重复执行
            if (isRunning) {
                return;
            }
            isRunning = true;

            AppDescriptor details = (AppDescriptor) parent.getItemAtPosition(position);
            Log.e("AppDescriptor", "details.isInstallable()=============" + details.isInstallable());
            // 刚点击，就把子线程下载应用的函数停止
            InstallDependApps.getCurrentObj();
            InstallDependApps.needGoOn = false;
            // Web apps go through turnToApp, which parses their URI; everything else is installed,
            // updated or launched below.
            if (details.isWebApp()) {
                // 如果是网页，则直接打开
                turnToApp(details);
            } else {
                if (details.isInstalled(getApplicationContext())) {
                    String updateStatus = details.getUpdateStatus();
                    if ("update".equals(updateStatus)) {
                        // 已安装了软件能更新版本
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        com.cydavia.ease.appcatalog.cpic.Utils.performCatalogAppAction(ActivityAppList.this,
                                ActivityAppList.this,
                                details.getActionURI(), details.getName(),
                                details.getBundleId(), details.getPsk(),
                                details.isURILaunchable(), true,
                                Utils.appActionRsrcMap, details.getName());
                        needReload = true; // 安装或运行APP后将该标志设为true，以在下次回到列表界面后加载数据
                        isNewView = false;
                    } else {
                        // 判断是不是拉单业务
                        if (details.getBundleId().equals(config.get("apppackage_addpeople"))) {
                            // 打开进度条
                            handler.sendEmptyMessage(9);
                            // 获取视频路径
                            getZipTask = new FetchVideoInfoPathTask(
                                    getApplicationContext(),
                                    ActivityAppList.this,
                                    getZipCallback, Utils.fieldMap);
                            getZipTask.execute(RESOURCE_ZIP);
                        } else {
                            // Other installed apps go through a dependency lookup, whose callback
                            // launches them with navigate2App once nothing is left to install.
                            handler.sendEmptyMessage(5);
                            if (dependTask != null)
                                dependTask.cancel(true);
                            Map<String, String> map = LocalData
                                    .readLoginInfo(getApplicationContext());
                            String uid = null;
                            if (map != null)
                                uid = map.get("email");
                            dependTask = new GetDependOnPackagesTask(
                                    callbackDependOnPackages);
                            dependTask.execute(details.getBundleId(), uid);
                        }
                    }
                } else {
                    // 未安装，执行安装
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    com.cydavia.ease.appcatalog.cpic.Utils.performCatalogAppAction(ActivityAppList.this,
                            ActivityAppList.this,
                            details.getActionURI(), details.getName(),
                            details.getBundleId(), details.getPsk(),
                            details.isURILaunchable(), true, Utils.appActionRsrcMap,
                            details.getName());
                    needReload = true; // 安装或运行APP后将该标志设为true，以在下次回到列表界面后加载数据
                    isNewView = false;

                }
            }

            isRunning = false;

        }
    }

    /**
     * 对添加广播，发现网络变化
     */
    class MyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // 移动网络
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // wifi
            try {
                // A device without one of the two radios has no NetworkInfo for it.
                if ((mobileInfo != null && mobileInfo.isConnected()) || (wifiNetworkInfo != null && wifiNetworkInfo.isConnected())) {

                    connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    int nettype = activeNetwork.getType();// 获取网络的链接类型

                    // 当前是wifi网络的连接下，执行如下操作。
                    if (nettype == ConnectivityManager.TYPE_WIFI) {
                        tv_nettype.setVisibility(View.VISIBLE);
                        tv_nettype.setText("当前网络连接类型:WIFI");
                        tv_netname.setVisibility(View.VISIBLE);
                        signals.setVisibility(View.VISIBLE);
                        tv_signal.setVisibility(View.VISIBLE);

                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        int net = wifiInfo.getNetworkId();
                        int netrssi = wifiInfo.getRssi();
                        String netname = wifiInfo.getSSID();
                        getConfiguration();
                        System.out.println("");
                        removeWifi("CMCC");
                        // A saved network whose SSID equals one of the first three names is
                        // removed from the configurations; the fourth name only prints its id.
                        String ssid = wifiInfo.getSSID();
                        if ("CMCC".equals(ssid)) {
                            int networkId = wifiInfo.getNetworkId();
                            System.out.println(networkId + "^^^^^^^");
                            wifiManager.removeNetwork(networkId);
                        } else if ("ChinaNet".equals(ssid)) {
                            int networkId = wifiInfo.getNetworkId();
                            System.out.println(networkId + "^^^^^^^");
                            wifiManager.removeNetwork(networkId);

                        } else if ("ChinaUnicom".equals(ssid)) {
                            int networkId = wifiInfo.getNetworkId();
                            System.out.println(networkId + "^^^^^^^");
                            wifiManager.removeNetwork(networkId);

                        } else if ("CMCC-EDU".equals(ssid)) {
                            int networkId = wifiInfo.getNetworkId();
                            System.out.println(networkId + "^^^^^^^");


                        }


                        System.out.println(net + "net=====");

                        tv_netname.setText("网络名称:" + netname);

                        // RSSI bands: -1 to -49 is good, -51 to -69 fair and below -70 poor.
                        // Exactly -50, exactly -70 and values of 0 or above match nothing and keep
                        // the previous text.
                        if (netrssi < 0 && netrssi > -50) {
                            signals.setBackgroundResource(R.drawable.good);
                            tv_signal.setText("网络信号强度:好");

                        } else if (netrssi < -50 && netrssi > -70) {
                            signals.setBackgroundResource(R.drawable.well);
                            tv_signal.setText("网络信号强度:一般");

                        } else if (netrssi < -70) {
                            tv_signal.setText("网络信号强度:较差");
                            signals.setBackgroundResource(R.drawable.bad);

                        }


                    } else { // 当前是数据网络的连接下，执行如下操作。

                        tv_signal.setVisibility(View.VISIBLE);
                        signals.setVisibility(View.VISIBLE);
                        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo gprs = connectivityManager.getActiveNetworkInfo();
                        int net_gprs = gprs.getType();


                        tv_nettype.setVisibility(View.VISIBLE);
                        tv_nettype.setText("当前网络类型:数据连接");
                        tv_netname.setVisibility(View.GONE); // 网络名称先不要显示

                        // 监听信号强度与服务状态的变化
                        telephonyManager.listen(new PhoneStateMonitor(),
                                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);

                    }

                } else { // 当前两种网络都没有连接着，执行如下操作。

                    signals.setVisibility(View.GONE);
                    signals.setBackgroundResource(R.drawable.well); // 设置为正常的信号

                    tv_nettype.setVisibility(View.VISIBLE);
                    tv_nettype.setText("未连接网络，请连接可用网络！");

                    tv_signal.setVisibility(View.VISIBLE);
                    tv_signal.setText("无信号");

                    tv_netname.setVisibility(View.VISIBLE);
                    tv_netname.setText("无名称");

                    dispaly_ping.setVisibility(View.GONE); // 隐藏不显示
                    hint.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * 数据网络信号监听类,用于监听信号强度变化
     */
    public class PhoneStateMonitor extends PhoneStateListener {

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);


            try {
                // 获取数据网络的信号强度
                int asu = signalStrength.getGsmSignalStrength();

                // getGsmSignalStrength returns ASU (0 to 31, 99 when unknown), not dBm. 1 to 9
                // shows poor, 11 to 19 fair, 21 to 98 good, 99 no signal. 0, 10 and 20 match
                // nothing and keep the previous text.
                if (asu > 0 && asu < 10) {
                    tv_signal.setText("网络信号强度 : 较差");
                    signals.setBackgroundResource(R.drawable.bad);
                } else if (10 < asu && asu < 20) {
                    tv_signal.setText("网络信号强度 : 一般");
                    signals.setBackgroundResource(R.drawable.well);
                } else if (20 < asu && asu < 99) {
                    tv_signal.setText("网络信号强度 : 好");
                    signals.setBackgroundResource(R.drawable.good);
                } else if (asu >= 99) {
                    tv_signal.setText("网络信号强度 : 无信号");
                }


            } catch (Exception e) {
                System.out.println("3G网络异常！");

            }


        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            // Only passes the state to the base class; service changes do not update the panel.
            super.onServiceStateChanged(serviceState);
        }
    }

    /**
     * 启动线程进行获取返回时间的操作
     */
    public class SpeedThread extends Thread {

        String host;
        int index = 0;

        public SpeedThread(String host, int index) {
            this.host = host;
            this.index = index;
            start();

        }

        @Override
        public void run() {
            // Ping blocks for up to about a second of ping deadline, which is why each host gets
            // its own thread.
            Double time = Ping(host);
            Log.e("QXF", "网址：" + host + " 响应豪秒：" + time);
            // index must be below pingHosts.length. Each thread writes only its own slot of the
            // shared static array.
            pingTimes[index] = time; // 存放数据
            // The key is the measured time, so equal times from two hosts keep only the later
            // host.
            hostsByPingTime.put(time, host);

        }
    }

    /**
     * 增强版拉单影像
     */
    class VideoItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view,
                                final int position, final long id) {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> itemMap = (HashMap<String, Object>) parent.getItemAtPosition(position);
            // 获取视频全路径
            final Intent intent = new Intent(ActivityAppList.this, ActivityVideo.class);
            String videoUrl = (String) itemMap.get("videoUrl");
            String videoChineseName = (String) itemMap.get("appName");
            intent.putExtra("videoUrl", videoUrl);
            intent.putExtra("videoChineseName", videoChineseName);
            startActivity(intent);

        }

    }

    // 弹出提示对话框
    public class fwcnOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Shows a fixed prompt; the OK button only closes the dialog.
            new AlertDialog.Builder(ActivityAppList.this).setTitle(R.string.prompt).setMessage(R.string.shot_cut_prompt)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        }

    }
	
}
