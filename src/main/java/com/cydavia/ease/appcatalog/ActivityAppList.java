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

/**
 * Suppresses warnings for the deprecated ProgressDialog and related platform APIs used by this
 * activity.
 */
@SuppressWarnings("deprecation")
public class ActivityAppList extends BaseActivity
{
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private static final String RESOURCE_ZIP = "6";
	private static final String VIDEO_TYPE = "2";
	private Button installApp;
	private ProgressDialog mProgressDialog;
	private ProgressDialog mStartProgressDialog;
	private ProgressDialog mStartResProgressDialog;
	@SuppressWarnings("unused")
	private int z;
	private int x;
	private PopupWindow popupWindow = null;
	private int zipCount = 0;
	private int zipDownIndex = 1;
	private Map<String, String> config = new HashMap<String, String>();
	/**
	 * Static and shared across instances. It is replaced wholesale by the list callback, never
	 * merged.
	 */
	public static List<AppDescriptor> appAll = null;
	/**
	 * Static, so its contents outlive this activity instance and are visible to every instance.
	 */
	public static List<AppDescriptor> updateAll = new ArrayList<AppDescriptor>();// 更新列表
	public static List<VideoDetail> videoList = null;
	private List<VideoDetail> zipList = new ArrayList<VideoDetail>();

	@SuppressWarnings("unused")
	private boolean isNewView = false;

	public static ActivityAppList atAppList;
	public static String loginToken; 

	private ViewSwitcher bottom;
	TextView txtclose;
	TextView hint;

	private AppGridView gridview;
	public static AppDescriptor sxtb_Shot_Cut = new AppDescriptor();
	
    private AppGridView gridview_app;
    private AppGridView gridview_video;
    private List<Map<String, Object>> data;  
    private AppGridView gridview2;
	/**
	 * Static flag. Set to true when dependency installs start.
	 */
	public static Boolean needReload = false;
	
	private DownloadFileAsync mDownloadFileAsync;
	private GetDependOnPackagesTask dependTask=null;

	/**
	 * Static monitors, so every instance of this activity synchronizes on the same objects.
	 */
	private static Object networkLockObj = new Object();
	private static Object dataInitLockObj = new Object();
	public static String isLock = "";
	private static boolean isView = false;
	private static String[] str = { "www.host.example" };
	/**
	 * Parallel to str. Index i in ints holds the value for host str[i], so both arrays must keep
	 * the same length.
	 */
	private static double[] ints = new double[str.length];
	static HashMap<Double, String> hashmap = new HashMap<Double, String>(); 
	private String voiceconfig = "/mnt/sdcard/appcatalog/assets/config.xml";
    private String voiceresouce = "/mnt/sdcard/appcatalog/assets";

    private ImageButton signals;
	
	private ImageButton logoutBtn;
    private ImageButton mycardBtn;
    
   WifiManager wifiManager;  
    
   private List<WifiConfiguration> mWifiConfiguration;
	
	/**
	 * Resolved once when the class loads. A storage change after that is not picked up.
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

	TelephonyManager tel;  
	 ConnectivityManager CM;  
	 TextView dispaly_ping;  
	 Button btn_ping ;
	 Button btn_setting ;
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
		@Override
        public void onDataLoaded(List<AppDescriptor> result)
        {
        	Log.d("hongxy", "callback");
    		// A non-empty result replaces appAll and shows the list. More than four entries also
    		// reveals the "more" link, e.g. five apps shows it and four does not.
    		if (null != result && result.size() > 0) {
    			if (result.size() > 4) {
    				txtAppmore.setVisibility(TextView.VISIBLE);
    			}
    			appAll = result;
    			// x is written under networkLockObj so that readers holding the same lock see the
    			// update.
    			synchronized (networkLockObj) {
    				x = 1;
    			}
    			isView = true;
    			displayApps();
				
    		} else if (null == result || result.size() == 0) {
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

        @Override
        public void onError(Throwable exception)
        {
        	// Success paths and most errors send message 6. The partition and tracking-log errors
        	// send message 1 instead, so the handler can tell those two cases apart.
        	handler.sendEmptyMessage(6);

    		Toast.makeText(ActivityAppList.this, String.valueOf("网络异常，请检查您的网络是否正常！")
    				, Toast.LENGTH_SHORT)
    		.show();
        }

       
    };
    //更新列表数据加载回调
  private IDataTaskCallback<List<AppDescriptor>> callbackUpdate = new AbstractDataTaskCallback<List<AppDescriptor>>(this)
    {
       // The result is ignored. Only the error path has any effect for update loading.
       @Override
       public void onDataLoaded(List<AppDescriptor> result)
       {
    	
       }

       @Override
       public void onError(Throwable exception)
       {

		handler.sendEmptyMessage(6);
   		Toast.makeText(ActivityAppList.this, String.valueOf("网络异常，请检查您的网络是否正常！")
   				, Toast.LENGTH_SHORT)
   		.show();
       }
   };
   
   //分区信息回调
   private IDataTaskCallback<SxtbSubareaModel> Sxtbsubareacallback = new com.cydavia.ease.appcatalog.cpic.AbstractDataTaskCallback<SxtbSubareaModel>(this,this)
   {
      @Override
      public void onDataLoaded(SxtbSubareaModel result)
      {
          handler.sendEmptyMessage(6);
		  sxtbSubareaModel = result;
		  if (null != result) {				
				try {
					// The subarea URL is stored in the shared static UtilsValue.Sxtb, where other
					// screens read it. Any exception here is shown to the user as a network error
					// toast.
					UtilsValue.Sxtb= sxtbSubareaModel.getSubareaurl();
				Log.v("QXF",UtilsValue.Sxtb+"500强回调"+UtilsValue.Sxtb);
				} catch (Exception e) {				
					// A duration of 1 is Toast.LENGTH_LONG, so this toast stays longer than the
					// LENGTH_SHORT ones used in onError.
					Toast.makeText(ActivityAppList.this, "网络异常!",  1).show();
				}
			}
      }

      @Override
      public void onError(Throwable exception)
      {
     	 Log.d("QXF","示例分区通道报错:"+exception.getMessage());
		 // Unlike the list callbacks, this error sends message 1 rather than 6.
		 handler.sendEmptyMessage(1);
   		 Toast.makeText(ActivityAppList.this, String.valueOf("网络异常，请检查您的网络是否正常！")
   				, Toast.LENGTH_SHORT)
   		.show();
      }     
  };
    
  //APP安装跟踪日志回调
  private IDataTaskCallback<InstallInfo> InstallAppcallback = new com.cydavia.ease.appcatalog.cpic.AbstractDataTaskCallback<InstallInfo>(this,this)
  {
     @Override
     public void onDataLoaded(InstallInfo result)
     {
    	 handler.sendEmptyMessage(6);
		 InstallInfo install= result;
		 if (null != install) {				
			try {
				String  installResult = install.getResult();
			Log.v("QXF",installResult+"安装日志");
			} catch (Exception e) {				
				Toast.makeText(ActivityAppList.this, "网络异常!",  1).show();
			}
		}
     }
     @Override
     public void onError(Throwable exception) 
     {
     	 Log.d("QXF","App应用安装Log跟踪报错:"+exception.getMessage());
		 handler.sendEmptyMessage(1);
		 Toast.makeText(ActivityAppList.this, String.valueOf("网络异常，请检查您的网络是否正常！")
				, Toast.LENGTH_SHORT)
		.show();
   }
	
};

//APP点击跟踪日志回调
	private IDataTaskCallback<ClickOnApp> ClickOnAppcallback = new com.cydavia.ease.appcatalog.cpic.AbstractDataTaskCallback<ClickOnApp>(this, this) {
		@Override
		public void onDataLoaded(ClickOnApp result) {
			handler.sendEmptyMessage(6);
			ClickOnApp clickOnApp = result;
			if (null != result) {
				try {
					String clickResult = clickOnApp.getResult();
					Log.v("QXF", clickResult + "安装日志");
				} catch (Exception e) {
					Toast.makeText(ActivityAppList.this, "网络异常!", 1).show();
				}
			}
		}

		@Override
		public void onError(Throwable exception) {
			Log.d("QXF", "App应用安装Log跟踪报错:" + exception.getMessage());
			handler.sendEmptyMessage(1);
			Toast.makeText(ActivityAppList.this,
					String.valueOf("网络异常，请检查您的网络是否正常！"),
					Toast.LENGTH_SHORT).show();
		}

	};
    
    
    
    
    /**
     * Runs after the dependency lookup. It either installs the missing dependent apps first or,
     * when none are needed, goes directly to the target app.
     */
    private IGetDependOnPackages callbackDependOnPackages = new IGetDependOnPackages()
    {
       @Override
       public void GetDependOnPackages(DependOnPackagesInfo Packages)
       {
    	   handler.sendEmptyMessage(6);
    	   // Only a positive size leads to the dependency list. A size of zero or less skips
    	   // straight to opening the app.
    	   if(Packages.getSize()>0)
    	   {
    		   List<DependOnPackagesDescriptor> list= Packages.getResult();
    		   // The list is checked for null and empty only after CheckDependList, so the branch
    		   // below follows whatever state the list is in once that call returns.
    		   CheckDependList(list);
    		   if(list!=null&&list.size()>0)
    		   {
    		        // The popup is dismissed and nulled before the dependency downloads start, so
    		        // a later null check on popupWindow reports it as closed.
    		        if (popupWindow != null){
    		        	popupWindow.dismiss();
    					popupWindow = null;
    		        }
    			   //下载并安装依赖的应用
    			   InstallDependApps.getInstanceObj(ActivityAppList.this).setAppDownLoadInfo(list);
    			   // getInstanceObj must be called first so that getCurrentObj returns the object
    			   // that was just given the download list.
    			   InstallDependApps.getCurrentObj().startDownLoadInstallApps();
    			   // Set only when dependent apps are being installed. When there is nothing to
    			   // install, needReload keeps its earlier value.
    			   needReload = true;
    			   isNewView = false;
    		   }
    		   else
    		   {
				   navigate2App(Packages);
			   }
    	   }
    	   else
    	   {
			   navigate2App(Packages);
		   }
       }

       @Override
       public void onError(Throwable exception)
       {
    	    handler.sendEmptyMessage(6);
    		Toast.makeText(ActivityAppList.this, String.valueOf("网络异常，请检查您的网络是否正常！")
    				, Toast.LENGTH_SHORT)
    		.show();
       }
    };
    
	/**
	 * Shared monitor for all the child-app service connections below. Waiters block here until an
	 * onServiceConnected fills in a binder field.
	 */
	private Object lock = new Object();
	private IturnToChildAppService mIturnToChildAppService = null;
	/**
	 * All service connections share this one lock and call notifyAll on it. Any binding wakes
	 * every waiter, so a thread waiting on lock must recheck the field it needs rather than assume
	 * its own service arrived.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Cleared on disconnect, so callers must null-check the field before each use, not
			// only once after binding.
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
	
	private com.turntochild.plan.IturnToChildAppService mIturnToChildAppService_JHS = null;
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
	
	
	private com.turntochild.xqgl.IturnToChildAppService mIturnToChildAppService_xqgl = null;
	
}
