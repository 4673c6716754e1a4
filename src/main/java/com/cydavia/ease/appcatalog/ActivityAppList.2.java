package com.cydavia.ease.appcatalog;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.ease.appcatalog.shared.tasks.FetchVideoInfoPathTask;
import com.cydavia.ease.appcatalog.shared.tasks.GetDependOnPackagesTask;
import com.cydavia.ease.appcatalog.shared.tasks.IDataTaskCallback;
import com.cydavia.sdk.appcatalog.model.VideoDetail;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用列表界面
 * 
 */
public class ActivityAppList extends BaseActivity {

	/** 线程锁 */
	private static Object networkLockObj = new Object();

	/** 视频下载目录 */
	private static final String VIDEO_DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/appcatalog/";

	/** 视频文件在下载目录中的路径 */
	private static String videoFilePath(String videoName) {
		if (videoName == null) {
			return VIDEO_DOWNLOAD_DIR + videoName;
		}
		// A null name returns early because new File(base, null) throws NullPointerException.
		// String concatenation turns the null into the text "null" at the end of the path.
		File base = new File(VIDEO_DOWNLOAD_DIR);
		try {
			// The trailing separator stops a sibling directory from passing the prefix test. For
			// example, ".../appcatalog2/a.zip" starts with ".../appcatalog" but not with
			// ".../appcatalog/".
			String basePath = base.getCanonicalPath() + File.separator;
			// The canonical path resolves ".." and symbolic links. A name that stays inside the
			// download directory, such as "sub/a.zip", is kept as given. A name like "../a.zip"
			// resolves outside it and fails this test.
			if (new File(base, videoName).getCanonicalPath().startsWith(basePath)) {
				return VIDEO_DOWNLOAD_DIR + videoName;
			}
		} catch (IOException e) {
			Log.e("ActivityAppList", "videoFilePath", e);
		}
		// This is reached when the name escapes the directory or canonicalization fails. Only the
		// last path component is kept, so "../../a.zip" becomes the download directory plus
		// "a.zip".
		return VIDEO_DOWNLOAD_DIR + new File(videoName).getName();
	}

	private TextView txtvideoView;

	private int x;
	/** 标识有新数据获取 */
	private int z;
	/** zip包个数 */
	private int zipCount = 0;
	/** configInfo配置表参数MAP */
	private Map<String, String> config = new HashMap<String, String>();
	/** zip包集合 */
	private List<VideoDetail> zipList = new ArrayList<VideoDetail>();
	/** 获取依赖包任务 */
	private GetDependOnPackagesTask dependTask = null;

	/**
	 * One monitor is shared by every service connection below, and any successful binding wakes
	 * all waiters. A thread waiting here must recheck that the specific service field it needs is
	 * non-null.
	 */
	private Object lock = new Object();
	private com.turntochild.xqgl.IturnToChildAppService mIturnToChildAppService_xqgl = null;
	/**
	 * Every connection follows the same rule. The field is set on connect and cleared on
	 * disconnect, so it can become null at any time and must be checked before each use.
	 */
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
			// Message 10 is sent first on both the success and error paths, before any result
			// handling.
			handler.sendEmptyMessage(10);
			// An empty result does nothing further, and zipCount and zipList keep their previous
			// values.
			if (result.size() > 0) {
				zipCount = result.size();
				// isalldown ends true only if every entry exists locally with the expected size.
				// The loop stops at the first missing or mismatched file.
				boolean isalldown = false;
				for (VideoDetail videoDetail : result) {
					isalldown = isSDCardExistFile(videoFilePath(videoDetail.getVideoName()), videoDetail.getFileSize());
					if (!isalldown) {
						break;
					}
				}
				// The list is stored before the download starts, so the download path can refer to
				// the full set.
				zipList = result;
				if (!isalldown) {
					// 有zip包不存在，下载第一个zip包
					VideoDetail obj = result.get(0);
					// The first entry is always downloaded here, even when a later entry is the
					// one missing.
					mDownloadFileAsync = (DownloadFileAsync) new DownloadFileAsync(videoFilePath(obj.getVideoName())).execute(obj.getVideoUrl());
				} else {
					// 本地已经存在这些zip包，则不再下载
					handler.sendEmptyMessage(5);
					// Any earlier dependency task is cancelled so only the newest one delivers to
					// callbackDependOnPackages.
					if (dependTask != null) {
						dependTask.cancel(true);
					}
					dependTask = new GetDependOnPackagesTask(callbackDependOnPackages);
					// 读取登陆信息
					Map<String, String> loginInfo = LocalData.readLoginInfo(getApplicationContext());
					// userName stays null when no login info is stored, and the null is passed to
					// the task as is.
					String userName = null;
					if (loginInfo != null) {
						userName = loginInfo.get("email");
					}
					dependTask.execute(config.get("apppackage_addpeople"), userName);
				}
			}
		}

		@Override
		public void onError(Throwable exception) {
			handler.sendEmptyMessage(10);
			Toast.makeText(ActivityAppList.this, String.valueOf("网络异常，请检查您的网络是否正常！"), Toast.LENGTH_SHORT).show();
		}
	};
	/** 获取视频集合 */
	private IDataTaskCallback<List<VideoDetail>> getVideoCallback = new AbstractDataTaskCallback<List<VideoDetail>>(this) {

		@Override
		public void onDataLoaded(List<VideoDetail> result) {
			// networkLockObj is static, so this lock is shared by every instance of the activity.
			synchronized (networkLockObj) {
				z = 1;
			}
			Log.d("hongxy", "getVideoCallback");
			Log.e("displayApps", "x========" + x);
			Log.e("displayApps", "z========" + z);
			
			// The text view is only made visible when more than two videos are returned. It is
			// never hidden again here.
			if (null != result && result.size() > 2) {
				txtvideoView.setVisibility(View.VISIBLE);
			}
			// A null or empty result is handled like onError: message 6 and the same network
			// toast.
			if (result != null && result.size() > 0) {
				// videoList is static, so this replaces the list seen by all instances before
				// displayApps runs.
				videoList = result;
				displayApps();
			} else {
				handler.sendEmptyMessage(6);
				Toast.makeText(ActivityAppList.this, String.valueOf("网络异常，请检查您的网络是否正常！"), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(Throwable exception) {
			handler.sendEmptyMessage(6);
			Toast.makeText(ActivityAppList.this, String.valueOf("网络异常，请检查您的网络是否正常！"), Toast.LENGTH_SHORT).show();
		}
	};
	/** 下载文件ASYNC */
	private DownloadFileAsync mDownloadFileAsync;
	/** 视频列表 */
	public static List<VideoDetail> videoList = null;
	private boolean isExit = false;

}
