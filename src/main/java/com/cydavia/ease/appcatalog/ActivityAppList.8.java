package com.cydavia.ease.appcatalog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.cydavia.ease.appcatalog.cpic.Device;
import com.cydavia.ease.appcatalog.cpic.InstallReceiver;
import com.cydavia.ease.appcatalog.cpic.OnekeyUpdateApps;
import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.ease.appcatalog.shared.tasks.ClickOnAppTask;
import com.cydavia.ease.appcatalog.shared.tasks.InstallAppLogTask;
import com.cydavia.ease.appcatalog.shared.tasks.SxtbSubareaTask;
import com.cydavia.ease.appcatalog.utils.Utils;
import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesInfo;
import com.cydavia.sdk.appcatalog.model.VideoDetail;
import com.talsaria.xgx.browsertest.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAppList extends BaseActivity {
  public static List<AppDescriptor> appAll = null;
  public static Boolean needReload = false;
  private Map<String, String> config = new HashMap<String, String>();
  ConnectivityManager CM;

  private ProgressDialog mProgressDialog;
  private DownloadFileAsync mDownloadFileAsync;
  private List<Map<String, Object>> data;
  private Button installApp;
  private PopupWindow popupWindow = null;
  private int zipCount = 0;
  /**
   * Holds the 1-based number of the file being downloaded, shown in the progress message.
   */
  private int zipDownIndex = 1;
  /**
   * Holds the downloads still pending. Element 0 is the one in progress.
   */
  private List<VideoDetail> zipList = new ArrayList<VideoDetail>();
  private boolean isNewView = false;
  private static final String VIDEO_DOWNLOAD_DIR = Environment.getExternalStorageDirectory()+ "/appcatalog/";
  private Object lock = new Object();
  private com.turntochild.plan.IturnToChildAppService mIturnToChildAppService_JHS = null;
  private com.turntochild.ydcrm.IturnToChildAppService mIturnToChildAppService_CRM = null;
  private com.turntochild.tkk.IturnToChildAppService mIturnToChildAppService_TKK = null;
 
      class DownloadFileAsync extends AsyncTask<String, String, String> {
      
      FileOutputStream fileout = null;
      InputStream input = null; // 输入流
      HttpURLConnection conn = null; // 连接
      String filePath;

      @Override
      protected void onPreExecute() {
         // 这里代表开始进行下载
         super.onPreExecute(); 
         showDialog(0); // 显示进度条
      }

      public DownloadFileAsync(String filePath) {
         this.filePath = filePath;
      }

      @Override
      protected String doInBackground(String... url) {
         String downLoadok = "";
         String downLoadUrl = url[0]; // 得到url
         File saveFileObj = new File(filePath);
         // A path outside the download folder returns the empty string, which onPostExecute treats
         // like a network failure.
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
            conn.setDoOutput(true);
            conn.connect();
            int lenghtOfFile = conn.getContentLength(); // 得到文件的大小
            // A file already on disk counts as complete only when its length equals the server's
            // Content-Length. Otherwise it is deleted and fetched again.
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
               while ((count = input.read(data)) > 0) { // 读数据
                  // This checks the current task field rather than this instance. That works
                  // because onPostExecute starts the next task only after this one has finished.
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
            // Any exception deletes the partly written file, so no truncated file is left behind.
            if(isError){
               saveFileObj.delete();
            }
         }
         return downLoadok;
      }

      private boolean isInsideDownloadDir(File file) {
         try {
            String base = new File(VIDEO_DOWNLOAD_DIR).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
         } catch (IOException e) {
            // Returns true only if the file's canonical path lies under the download folder. The
            // trailing separator keeps a sibling folder that shares the prefix from matching.
            return false;
         }
      }
   
      
      protected void onProgressUpdate(String... progress){
         // Progress values are always numeric strings: either the computed percentage or "100" for
         // a file that was already present.
         mProgressDialog.setProgress(Integer.parseInt(progress[0]));
      }

      @Override
      protected void onPostExecute(String result) {
         if ("allLoad".equals(result)) {
            if (mProgressDialog != null) {
               // The counter wraps back to 1 after the last file. With zipCount 3 it runs 1, 2, 3,
               // 1.
               if (zipCount == zipDownIndex) {
                  zipDownIndex = 0;
               }
               zipDownIndex++;
               mProgressDialog.setMessage("共有" + zipCount + "个资源文件,"
                     + "正在下载第" + zipDownIndex + "个");
               mProgressDialog.setProgress(0);
               // The head of zipList is always the file just downloaded. Removing it and starting
               // the next one keeps the downloads strictly one at a time.
               zipList.remove(0);
               if (zipList.size() > 0) {
                  VideoDetail obj = zipList.get(0);
                  mDownloadFileAsync = new DownloadFileAsync(
                        VIDEO_DOWNLOAD_DIR + obj.getVideoName());
                  mDownloadFileAsync.execute(obj.getVideoUrl());
               } else {
            	   dismissDialog(0);
               }
            }
         } else {
        	 new AlertDialog.Builder(ActivityAppList.this)
				.setTitle(
						String.valueOf("网络无效")).setMessage(
						String.valueOf("无网络连接，请设置网络"))
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// "No" stops the task and closes the progress dialog. "Yes" opens
								// Wi-Fi settings and closes this screen.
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

 WifiManager wifiManager;
  /**
   * 一键更新
   */
  private void OneKeyUpdate() {
 
    new Thread(new Runnable() {

      @Override
      public void run() {
        // The thread only installs the listener. The click handler itself runs on the main thread.
        installApp.setOnClickListener(new View.OnClickListener() {
          
          @Override
            public void onClick(View v) {
        	  // The app list is saved before the update starts, even when there is nothing to
        	  // update.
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
              // Marks the list for reloading, since the installs change what it should show.
              needReload = true;
              isNewView = false;
              ActivityAppList.postInvalidate();

            } else {
            	new AlertDialog.Builder(ActivityAppList.this).setTitle("系统提示")
				.setMessage(String.valueOf("暂时没有需要安装和更新的app!"))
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

    // Message 22 is sent before the task starts, and is sent even if building the request then
    // throws.
    handler.sendEmptyMessage(22);

    try {

      String sessionToken = LocalData.getLoginInfoByName(
          getApplicationContext(), "sessionToken");

      long currentdate = System.currentTimeMillis();
      SimpleDateFormat sdfff = new SimpleDateFormat("yyyy-MM-dd");
      String date = sdfff.format(Long.valueOf(currentdate));

      Map<String, String> loginInfo = LocalData
          .readLoginInfo(getApplicationContext()); // 登录帐号信息
      String userName = null;
      // With no stored login info, the task gets a null user name.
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
    // Only successful installs are logged. Otherwise the call does nothing.
    if (InstallReceiver.installSucces) { // 安装成功
      String appname;
      String appversionName;
      String currenttime;
      String sessionToken = LocalData.getLoginInfoByName(
          getApplicationContext(), "sessionToken");
      String userName = null;
      Map<String, String> loginInfo = LocalData
          .readLoginInfo(getApplicationContext()); // 登录帐号信息

      if (loginInfo != null) {

        userName = loginInfo.get("email");

      }

      String device = Device.getDeviceId(this);

      appname = pakageName;

      appversionName = versionName;

      currenttime = currentTime;

      new InstallAppLogTask(
          getApplicationContext(),
          this,
          InstallAppcallback,
          Utils.fieldMap)
          .execute(
              Device.getDeviceId(getApplicationContext()),
              appname,
              sessionToken,
              userName,
              versionName,
              currenttime);

      System.out.println("下载应用的轨迹：" + appname + appversionName + device + userName  +currenttime );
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
  /**
   * initView only builds the connectivity filter and receiver here; it does not register them.
   */
  IntentFilter intentFilter;
  MyBroadcast myBroadcast;
  TelephonyManager tel;

  private void initView() {

    CM = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    intentFilter = new IntentFilter();
    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE"); // 添加动作，需要监听网络的动作
    myBroadcast = new MyBroadcast();

    tel = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

  }

  /*
   * ping方法
   */
  public Double Ping(String IP) {
    StringBuffer buf = new StringBuffer();
    String Average = null;
    String teep = null;
    String teep2 = null;
    try {
      // One packet with a one-second deadline, so the call blocks for about a second at most.
      String str = "ping -c 1 -w 1 " + IP;

      System.out.println(str);

      Process p = Runtime.getRuntime().exec(str);

      BufferedReader buffer = new BufferedReader(new InputStreamReader(p

      .getInputStream()));

      String ren;

      while ((ren = buffer.readLine()) != null) {

        buf.append(ren + "");

      }

      int status = p.waitFor();

      // A non-zero exit status sends message 404. Average stays null, so the method returns 0.0.
      if (status != 0) {
        System.out.println(status + "++++++++++++++");
        handler.sendEmptyMessage(404);
      } else {

        System.out.println(status + "=============");
        Log.e("ds", buf.toString());
        if (buf != null && !buf.equals("") && buf.length() > 1) {
          if (buf != null && buf.length() > 0) {
            // This parses the average from the summary line. For "rtt min/avg/max/mdev =
            // 1.2/3.4/5.6/0.7 ms", the text after the last "=" is cut at the first "/" and then at
            // the next "/", giving "3.4".
            teep = buf.substring(buf.lastIndexOf("=") + 1).trim();
          }
          if (teep != null && teep.length() > 0) {
            teep2 = teep.substring(teep.indexOf("/") + 1).toString();
          }
          if (teep2 != null && teep2.length() > 0) {
            Average = teep2.substring(0, teep2.indexOf("/")).toString();
          }
        }

        // If the parse above fails, this throws. The catch then skips the message, and the method
        // returns whatever Average holds, or 0.0.
        float speed = Float.parseFloat(Average);
        Message msg = new Message();
        msg.what = 101;
        msg.obj = speed;
        handler.sendMessage(msg);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    if (Average != null && !Average.equals(""))
      return Double.valueOf(Average);
    else
      return 0.0;
  }

  /**
   * getPakagenameTkk, getPakagenameCRM and getPakagenameJHS all bind a service named in config,
   * wait until it is connected, and then pass it the encoded code. Each must run on its own thread
   * because it may block on lock.
   */
  public void getPakagenameTkk(final DependOnPackagesInfo details) {
    Thread t = new Thread() {
      @Override
      public void run() {
    	  String AppServer_TKK = config.get("appserver_tkk");
		  Log.e("QXF","财富U保服务名称:"+AppServer_TKK);
    	  Intent intent = new Intent(AppServer_TKK);
          boolean bls = bindService(intent, connectionTKK, BIND_AUTO_CREATE);
          Log.e("QXF", "条款库服务= " + bls);
          // The wait is skipped when the service is already connected. All three services share
          // one lock, so a notify for one also wakes a thread waiting for another.
          if (mIturnToChildAppService_TKK == null) {
            synchronized (lock) {
              try {
                lock.wait();
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            }
          }
          try {
            com.cydavia.sdk.core.utils.Utils.LogD("info", "跳转到：" + details.getAppname());
            String encryptSXTBCode = getencryptSXTBCode("",
                details.getAppname());
            mIturnToChildAppService_TKK.turnToChildApps(encryptSXTBCode);
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            // The finally block sends its message (19 here, 7 for CRM, 2 for JHS) whether or not
            // the call succeeded.
            handler.sendEmptyMessage(19);
          }
        

      }
    };
    t.start();

  }

  public void getPakagenameCRM(final DependOnPackagesInfo details) {
    Thread t = new Thread() {
      @Override
      public void run() {
    	  String AppServer_YDCRM = config.get("appserver_ydcrm");
    	  
        Intent intent = new Intent(AppServer_YDCRM);
        bindService(intent, connectionCRM, BIND_AUTO_CREATE);
        if (mIturnToChildAppService_CRM == null) {
          Log.d("zhangsan", "========Turn to mIturnToChildAppService_CRM AIDL Svice is null=====");
          synchronized (lock) {
            try {
              lock.wait();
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

  public void getPakagenameJHS(final DependOnPackagesInfo details) {
    Thread t = new Thread() {
      @Override
      public void run() {
    	  String AppServer_JHS = config.get("appserver_jhs");
        Intent intent = new Intent(AppServer_JHS);
        bindService(intent, connectionJHS, BIND_AUTO_CREATE);

        if (mIturnToChildAppService_JHS == null) {
          Log.d("lisi", "========Turn to mIturnToChildAppService_JHS AIDL Svice is null=====");
          synchronized (lock) {
            try {
              lock.wait();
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

  /**
   * The argument is compared with the current access point's BSSID, and Wi-Fi is disconnected only
   * on an exact match.
   */
  private void removeWifi(String SSID) {

    wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    System.out.println(wifiInfo.getBSSID() + "wifiwifiwifi");
    if (SSID.equals(wifiInfo.getBSSID())) {
      wifiManager.disconnect();
    }
  }

  private List<WifiConfiguration> mWifiConfiguration;

  public List<WifiConfiguration> getConfiguration() {
    // Nothing in this class assigns this field, so it is null unless set elsewhere.
    return mWifiConfiguration;

  }

  
}
