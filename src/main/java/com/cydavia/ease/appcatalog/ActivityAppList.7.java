package com.cydavia.ease.appcatalog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.cydavia.ease.appcatalog.cpic.AppGridView;
import com.cydavia.ease.appcatalog.cpic.AppListAdapter;
import com.cydavia.ease.appcatalog.cpic.InstallReceiver;
import com.cydavia.ease.appcatalog.cpic.MyAdapter;
import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.ease.appcatalog.shared.tasks.GetDependOnPackagesTask;
import com.cydavia.ease.appcatalog.utils.Utils;
import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesDescriptor;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesInfo;
import com.cydavia.sdk.appcatalog.model.VideoDetail;
import com.cydavia.sdk.core.utils.UtilsValue;
import com.talsaria.xgx.browsertest.R;
import com.welretor.com.tools.xml.GeneralXml;
import com.welretor.com.tools.xml.models.AppModel;
import com.welretor.com.tools.xml.models.AppStatus;
import com.welretor.com.tools.xml.models.UserModel;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen that shows the app grid and the video grid and routes shortcut buttons into the app
 * configured under apppackage_sxtb.
 */
public class ActivityAppList extends BaseActivity {
	public static List<AppDescriptor> appAll = null;
	public static List<AppDescriptor> updateAll = new ArrayList<AppDescriptor>();
	public static List<VideoDetail> videoList = null;
	public static AppDescriptor sxtb_Shot_Cut = new AppDescriptor();
	public static Boolean needReload = false;
	static HashMap<Double, String> hashmap = new HashMap<Double, String>();

	private AppGridView gridview;
	private AppGridView gridview2;
	private ImageView btn_reinsure;
	private ImageView btn_servicePromise;
	private ImageView btn_review;
	private Button mBtnNext;
	private static final String VIDEO_DOWNLOAD_DIR = Environment
			.getExternalStorageDirectory() + "/appcatalog/";
	private int zipCount = 0;
	private int zipDownIndex = 1;
	private ProgressDialog mProgressDialog;
	private ProgressDialog mStartProgressDialog;
	private DownloadFileAsync mDownloadFileAsync;
	private Map<String, String> config = new HashMap<String, String>();
	private boolean isNewView = false;
	private GetDependOnPackagesTask dependTask = null;
	private Object lock = new Object();
	private com.turntochild.sxtb.IturnToChildAppService mIturnToChildAppService_SXTB = null;
	private List<Map<String, Object>> data;

	/**
	 * Click handler for the shortcut buttons. onClick reads the static sxtb_Shot_Cut at click
	 * time, so an app assigned by displayAppList after the listener was built is still used.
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

	public class fwcnOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(ActivityAppList.this)
					.setTitle(R.string.prompt)
					.setMessage(R.string.shot_cut_prompt)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).show();
		}
	}

	/**
	 * Binds the service named by config key appserver_sxtb on a background thread, then passes it
	 * an encrypted code for trunflag and the package name.
	 */
	private void navigate2SXTB(final DependOnPackagesInfo Packages,
			final String trunflag) {
		new Thread() {
			public void run() {
				try {
					String AppServer_SXTB = null;
					AppServer_SXTB = config.get("appserver_sxtb");
					Intent service = new Intent(AppServer_SXTB);
					bindService(service, connectionSXTB, Context.BIND_AUTO_CREATE);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// Wait until the service connection delivers the AIDL interface
				if (mIturnToChildAppService_SXTB == null) {
					Log.d("jdoe", "========Turn to mIturnToChildAppService_SXTB AIDL Svice is null=====");
					// Blocks this background thread until another thread calls notify on lock; the
					// interface field is read after the wait.
					synchronized (lock) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				try {
					Log.v("info", "跳转到神太：" + Packages.getAppname());
					String encryptCode = getencryptSXTBCode(trunflag,
							Packages.getAppname());
					mIturnToChildAppService_SXTB
							.turnToChildApps(encryptCode);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				} finally {
					// Runs on success and also after the early return in the catch, so message 1
					// is always sent once the call was tried.
					handler.sendEmptyMessage(1);
				}
			};
		}.start();
	}

	/**
	 * A null details sends the user back to Login. An installed app marked "update" and an app
	 * that is not installed both go through performAppAction_500, with true and false as the
	 * installed flag. Any other installed app starts a dependency lookup.
	 */
	public void turnToSXTB(AppDescriptor details, String trunflag,
			String promptname) {
		if (null == details) {
			new AlertDialog.Builder(this)
					.setTitle(String.valueOf("必要关联数据不存在"))
					.setMessage(String.valueOf("必要关联数据不存在,请重新登录！"))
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
			if ("update".equals(details.getUpdateStatus())) {
				com.cydavia.ease.appcatalog.cpic.Utils.performAppAction_500(ActivityAppList.this,
						ActivityAppList.this, details.getActionURI(),
						promptname, details.getBundleId(), details.getPsk(),
						details.isURILaunchable(), true, Utils.appActionRsrcMap,
						promptname);
				needReload = true;
				isNewView = false;
			} else {
				this.handler.sendEmptyMessage(5);
				// Only one lookup runs at a time; a running one is cancelled before it is
				// replaced.
				if (dependTask != null)
					dependTask.cancel(true);
				dependTask = new GetDependOnPackagesTask(
						new GetDependOnPackagesImpl(trunflag));
				Map<String, String> loginInfo = LocalData
						.readLoginInfo(getApplicationContext());
				String userName = null;
				if (loginInfo != null) {
					userName = loginInfo.get("email");
				}
				dependTask.execute(details.getBundleId(), userName);
			}
		} else {
			com.cydavia.ease.appcatalog.cpic.Utils.performAppAction_500(ActivityAppList.this,
					ActivityAppList.this, details.getActionURI(), promptname,
					details.getBundleId(), details.getPsk(),
					details.isURILaunchable(), false, Utils.appActionRsrcMap,
					promptname);
			needReload = true;
			isNewView = false;
		}
	}

	/**
	 * The URI must hold at least three &-separated name=value pairs in the order package, flag,
	 * prompt name. For example "p=com.x&f=cxtb&n=Foo" gives "com.x", "cxtb" and "Foo". Fewer
	 * pairs, or a pair with no '=', throws ArrayIndexOutOfBoundsException. config must contain
	 * apppackage_sxtb.
	 */
	public void turnToApp(AppDescriptor details) {
		String urlStr = details.getUri();
		if (urlStr == null || "".equals(urlStr))
			return;
		String[] ss = urlStr.split("&");
		String packageStr = ss[0].split("=")[1];
		String turnFlag = ss[1].split("=")[1];
		String promptname = ss[2].split("=")[1];

		String AppPackage_SXTB = null;
		AppPackage_SXTB = config.get("apppackage_sxtb");

		if (AppPackage_SXTB.equals(packageStr)) {
			turnToSXTB(ActivityAppList.sxtb_Shot_Cut, turnFlag, promptname);
		}
	}

	public void displayAppList() {
		try {
			// 初始化存储数据
			new Thread(new Runnable() {
				public void run() {
					saveXML(appAll);
					if(InstallReceiver.installSucces){
						installAppLog(UtilsValue.installname, UtilsValue.installversion, UtilsValue.currtenttime);
					}
				}
			}).start();
			List<AppDescriptor> currentApp;
			// The grid shows at most the first four apps. subList is a view backed by appAll, not
			// a copy.
			if (appAll.size() > 4) {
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

			// Takes the first app whose bundle id matches apppackage_sxtb. If none matches,
			// sxtb_Shot_Cut keeps its previous value.
			for (AppDescriptor app : appAll) {
				if (app.getBundleId().equals(
						config.get("apppackage_sxtb"))) {
					ActivityAppList.sxtb_Shot_Cut = app;
					break;
				}
			}
		} catch (Exception e) {
			// Any failure above, including a null appAll, ends here and offers a retry or a
			// logout.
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
		if (mStartProgressDialog != null) {
			mStartProgressDialog.dismiss();
		}
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		// At most one video is shown. An empty list gives an empty grid, and a null list throws.
		for(int i = 0; i < Math.min(videoList.size(), 1); i++) {
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			String picUrl = videoList.get(i).getVideoPicUrl();
			hashmap.put("icon", picUrl); // 视频图标
			hashmap.put("appName", videoList.get(i).getVideoName()); // 视频名称
			hashmap.put("videoUrl", videoList.get(i).getVideoUrl()); // 视频网络地址
			items.add(hashmap);
		}

		String[] Headline = new String[] { "icon", "appName" }; // 动态数组元素名称：icon=视频图标、appName=视频名称
		SimpleAdapter simpleadapter = new MyAdapter(this, items,
				R.layout.cpic_video_item, Headline, new int[] { R.id.gicon, R.id.gappName });
		gridview2.setAdapter(simpleadapter);
	};

	public void setOnclickListener() {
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
		case 0:
			mProgressDialog = new ProgressDialog(this);
			// The message is fixed when the dialog is created, so later changes to zipCount and
			// zipDownIndex are not shown in it.
			mProgressDialog.setMessage("共有" + zipCount + "个资源文件,正在下载第"
					+ zipDownIndex + "个");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// The back key cannot cancel the dialog, so the cancel listener only runs when
			// cancel() is called in code.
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

	/**
	 * Returns true only when the file exists, a size was passed, and its length equals size[0].
	 * Without a size the result is always false.
	 */
	public static boolean isSDCardExistFile(String filePath, Long... size) {
		boolean isExisted = false;
		File filedir = new File(filePath);
		if (filedir.exists() && size != null && size.length > 0) {
			if (filedir.length() != size[0]) {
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
		// data is rebuilt on every call. A null result leaves it empty.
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
				PackageInfo pa = result.get(i).getPackageInstalledInfo(this,appmodel.getAppPackageName());
				if (pa != null) {
					String versionCode=result.get(i).getVersion_code();
					if(versionCode != null && versionCode.length()>0){
						int targetVersionCode=0;
						try{
							targetVersionCode=Integer.parseInt(versionCode);
						}catch(Exception ex){
						}
						if(targetVersionCode>0 && pa.versionCode<targetVersionCode){
							// Only non-web apps with a non-null URI are queued for download. An
							// update found by the version-name check alone is never queued.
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
						}else if (!pa.versionName.toLowerCase().equals(result.get(i).getVersion_name())) {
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

	/**
	 * Writes the user's app list to VIDEO_DOWNLOAD_DIR. setAppModelValue also refreshes data as a
	 * side effect.
	 */
	public void saveXML(List<AppDescriptor> result) {
		List<AppModel> appModel = setAppModelValue(result);
		UserModel usermodel = setUserModelValues(appModel);
		Log.v("XYZ", "usermodel:" + usermodel.getUserNo() + usermodel.getAppList());
		GeneralXml generalXml = new GeneralXml();
		generalXml.SaveAppInfo(ActivityAppList.VIDEO_DOWNLOAD_DIR, usermodel);
		Log.v("XYZ", "xml==========");
	}

	public static File getFile(String path) {
		long currentTime = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		// The first 8 characters are the yyyyMMdd part, so each day gets its own file named like
		// yyyyMMddlog.txt.
		String timename = sdf.format(currentTime).substring(0, 8);
		String filepath = path + "/" + timename + "log.txt";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File saveFile = new File(filepath);
		try {
			// A failed create is only printed, so the returned File may not exist.
			if (!saveFile.exists()) {
				saveFile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return saveFile;
	}
	/**
	 * A class name that parses to a positive int maps to the package configured in app.conf; for
	 * example "12" gives apppackage_sxtb. "0", negative or non-numeric names are returned
	 * unchanged.
	 */
	public String getpakage(DependOnPackagesDescriptor depen){
		String ss;
        if (getPsk(depen.getClassname())>0) {
            Map<String, String> paln = LocalData.readConfig(
                    ActivityAppList.this, "app.conf");
			paln.get("apppackage_sxtb");
			ss=paln.get("apppackage_sxtb");
        } else {
        	ss =depen.getClassname();
        }
		return ss;
	}

	/**
	 * Returns 0 for null, empty or non-numeric input, because parseInt throws
	 * NumberFormatException for all of them.
	 */
	public int getPsk(String psk) {
		int x=0;
		try {
			int i = Integer.parseInt(psk);
			x=i;
		} catch (NumberFormatException e) {
		}
		return x;
	}

}
