package com.cydavia.ease.appcatalog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.cydavia.ease.appcatalog.cpic.AppGridView;
import com.cydavia.ease.appcatalog.cpic.AppListAdapter;
import com.cydavia.ease.appcatalog.cpic.MyAdapter;
import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.ease.appcatalog.utils.Utils;
import com.cydavia.ease.appcatalog.utils.XMLUtils;
import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesDescriptor;
import com.cydavia.sdk.appcatalog.model.VideoDetail;
import com.cydavia.sdk.core.utils.UtilsValue;
import com.talsaria.xgx.browsertest.R;
import com.welretor.time.RecordTime;
import com.welretor.tools.WelretorTools;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAppList extends BaseActivity {
	/**
	 * Static lists are shared by every instance of this activity.
	 */
	public static List<AppDescriptor> appAll = null;
	public static List<AppDescriptor> updateAll = new ArrayList<AppDescriptor>();
	public static List<VideoDetail> videoList=null;
	static HashMap<Double, String> hashmap = new HashMap<Double, String>();
	private PopupWindow popupWindow = null;
	private AppGridView gridview_app, gridview_video;
	private Map<String, String> config = new HashMap<String, String>();
	/**
	 * This file sits inside voiceresouce, so deleting that directory also removes the config file
	 * and the next check treats it as absent.
	 */
	private String voiceconfig = "/mnt/sdcard/appcatalog/assets/config.xml";
	private String voiceresouce = "/mnt/sdcard/appcatalog/assets";
	private boolean isExit=false;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("debug","========ondestroy()=====");
	}

	class VideoItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> item = ((HashMap<String, Object>) parent
					.getItemAtPosition(position));
			// The keys read here must match those put into each item in initPopupWindow.
			Intent intent = new Intent(ActivityAppList.this, ActivityVideo.class);
			String videoUrl=(String) item.get("videoUrl");
			String videoChineseName=(String) item.get("appName");
			intent.putExtra("videoUrl", videoUrl);
			intent.putExtra("videoChineseName", videoChineseName);
			ActivityAppList.this.startActivity(intent);
		}

	}

	private void runActivityByClass(String packageName, String className,
			String activityName) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(packageName, className));
		// NEW_TASK with SINGLE_TOP starts the target in its own task and reuses it if already on
		// top.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	private void getPopupwindow(String type) {
		// An existing window is dismissed and this call builds nothing new.
		if (popupWindow != null) {
			popupWindow.dismiss();
			return;
		} else {
			initPopupWindow(type);
		}
	}

	private void initPopupWindow(String type) {
		ImageView imgclose=null;
		popupWindow=null;
		if (type.equals("moreapp")) {
			View popupWindowView;
			popupWindowView = getLayoutInflater().inflate(
					R.layout.cpic_popwindow_app, null, false);
			// Default size 713 by 554, replaced by 1050 by 800 on the one listed device model.
			popupWindow = new PopupWindow(popupWindowView, 713, 554);
			if(Build.MODEL.equals("MediaPad 10 FHD")){
				popupWindow = new PopupWindow(popupWindowView, 1050, 800);
			}
			imgclose = (ImageView) popupWindowView
					.findViewById(R.id.cpic_more_close);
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
			 // With more than one video the first is left out, e.g. 5 videos give 4 items; with
			 // one or none the whole list is shown.
			 if(videoList.size()>1){
				 vList=videoList.subList(1, videoList.size());
			 }else{
				 vList=videoList;
			 }
			
			for (int i = 0; i < vList.size(); i++) {
				
				// This local map hides the static field of the same name.
				HashMap<String, Object> hashmap = new HashMap<String, Object>();
				String bitmap = vList.get(i).getVideoPicUrl();
				hashmap.put("icon", bitmap);
				hashmap.put("appName", vList.get(i).getVideoName());
				hashmap.put("videoUrl", vList.get(i).getVideoUrl());
				items.add(hashmap);
			}
			// Only "icon" is bound to a view; "appName" and "videoUrl" are read back by
			// VideoItemClickListener.
			String[] Headline = { "icon" };
			int[] ViewID = { R.id.gicon };
			SimpleAdapter simpleadapter = new MyAdapter(this, items, R.layout.cpic_video_item,
					Headline, ViewID);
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
		// imgclose is set only for "moreapp" and "morevideo"; any other type leaves it null and
		// this call throws.
		imgclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// Clearing the field lets the next getPopupwindow call build a fresh window.
				popupWindow = null;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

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
		final int x = (int) event.getX();
		final int y = (int) event.getY();

		final int slop = ViewConfiguration.get(this)
				.getScaledWindowTouchSlop();
		final View decorView = popupWindow.getContentView();

		// A margin of the window touch slop is allowed on every side; with slop 16 and width 713,
		// x from -16 to 729 counts as inside.
		return (x < -slop) || (y < -slop)
				|| (x > (decorView.getWidth() + slop))
				|| (y > (decorView.getHeight() + slop));

	}

	private String getencryptCode(String turnToApp) {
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

		Log.v("qxf", packagename.toString());
		// Builds a JSON-RPC 2.0 request from the stored login values and encrypts it; an empty
		// string is returned if building or encrypting fails.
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
			RecordTime.getSaveTime(userName, "从MAM系统跳转:"+turnToApp);
			//实时记录点击次数
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式    
			String currenttime = df.format(new Date());
			// Throws NameNotFoundException when turnToApp is not installed; the click is then not
			// recorded, but the already encrypted code is still returned.
			String versionName=getPackageManager().getPackageInfo(turnToApp, 0).versionName;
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

			// The first back press only arms the flag and shows a toast; the second logs out, pops
			// all activities, finishes and ends the process.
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
		// Every key, back included, is reported as not handled.
		return false;
	}

	private String getencryptSXTBCode(String params, String turnToApp) {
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
		Log.v("qxf", packagename.toString());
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
			// Same request as getencryptCode plus the caller's business params and the partition
			// value from UtilsValue.Sxtb.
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
			RecordTime.getSaveTime(userName, "神行太保"+UtilsValue.Sxtb);
			//实时记录点击次数
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式    
			String currenttime = df.format(new Date());
			String versionName=getPackageManager().getPackageInfo(turnToApp, 0).versionName;
			// A non-empty params value replaces the package name in the click record, while the
			// version still comes from the turnToApp package.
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
		String hsy;
		if (list != null && list.size() > 0) {
			// The index only advances when an entry is kept; a removal shifts the next entry into
			// slot i, so i must stay put after every remove().
			for (int i = 0; i < list.size();) {
				DependOnPackagesDescriptor app = list.get(i);
				if (app != null) {
					com.cydavia.sdk.core.utils.Utils
							.LogD("info", "app package is not null");
					// 先判断包名是否是号声音
					if (app.getClassname().equals(config.get("hsyzy_gx"))
							|| app.getClassname().equals(config.get("hsyzy_yb"))) {
						hsy = "com.welretor.hsy";
					} else {
						hsy = app.getClassname();
					}
					if (config.get("resource_package").equals(hsy)) {
						com.cydavia.sdk.core.utils.Utils
								.LogD("info", "downloading is haoshengying");

						File configfile = new File(voiceconfig);
						boolean isExist = configfile.exists();
						if (isExist) {
							com.cydavia.sdk.core.utils.Utils
									.LogD("info", "haoshengyin config file exist!!");
							// 判断是否需要更新
							try {
								HashMap<String, Object> zipcode = XMLUtils
										.getVoiceVersion(new FileInputStream(
												new File(voiceconfig)));
								String versionCode = (String) zipcode
										.get("versioncode");
								String packName = (String) zipcode
										.get("packname");
								com.cydavia.sdk.core.utils.Utils
										.LogD("info", "好声音包名:" + packName);
								com.cydavia.sdk.core.utils.Utils
										.LogD("info", "好声音资源文件本地版本号:"
												+ versionCode);
								com.cydavia.sdk.core.utils.Utils
										.LogD("info", "好声音服务器版本号" + app.getVersioncode());
								// Equal local and server version codes mean the entry is dropped
								// from the list; any other value deletes the local resource
								// directory and keeps the entry.
								if (versionCode.equals(app.getVersioncode())) {
									com.cydavia.sdk.core.utils.Utils
											.LogD("info", "好 声音资源包暂无升级");
									list.remove(i);
								} else {
									com.cydavia.sdk.core.utils.Utils
											.LogD("info", "好声音资源包有更新");
									boolean isdelete = XMLUtils
											.deleteDir(new File(voiceresouce));
									if (isdelete) {
										i++;
									}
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
							PackageInfo pak = isInstall(getpakage(app));
							if (pak != null) {
								com.cydavia.sdk.core.utils.Utils
										.LogD("info", "应用已经安装:"
												+pak.packageName);
								Map<String, String> paln = LocalData.readConfig(ActivityAppList.this, "app.conf");
								if(getpakage(app).equals(paln.get("apppackage_jhs"))){
									com.cydavia.sdk.core.utils.Utils
											.LogD("info", "计划书已经安装,正在检测是否有升级..");
									// Throws NumberFormatException on a non-numeric server
									// version, which the catch below only logs.
									int versioncode = Integer.parseInt(app
											.getVersioncode());
									com.cydavia.sdk.core.utils.Utils
											.LogD("info", "计划书本地版本" + pak.versionCode);
									com.cydavia.sdk.core.utils.Utils
											.LogD("info", "计划书服务器版本" + app
													.getVersioncode());
									// The entry is dropped only when the installed versionCode is
									// positive and not below the server code; e.g. local 5 against
									// server 5 drops it, local 0 always keeps it marked for
									// update.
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

								}else if(getpakage(app).equals(paln.get("apppackage_sxtb"))){
									// Integer codes are compared here, not version names; local 12
									// against server 13 keeps the entry as an update.
									int localcode = Integer.valueOf(pak.versionCode);
									int servercode=Integer.valueOf(app.getVersioncode());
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
									// For all other packages the installed versionName is matched
									// against the server environment string, ignoring case.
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
	private PackageInfo isInstall(String packageName) {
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
}
