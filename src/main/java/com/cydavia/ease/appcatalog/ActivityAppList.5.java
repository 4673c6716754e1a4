package com.cydavia.ease.appcatalog;
import android.app.Service;
import android.content.Intent;
import android.util.Log;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesInfo;
import com.turntochild.i09.ITurnToChildAppService;
import java.util.HashMap;
import java.util.Map;

/**
 * Launcher screen that routes a selected catalog entry to its child app. Most child apps are
 * reached by binding that app's service on a worker thread and passing it an encoded string; three
 * entries (jhs, ydcrm, tkk) go to helper methods instead and bind nothing here.
 */
public class ActivityAppList extends BaseActivity {

	// 子APP的包名及服务名保存
	private Map<String, String> config = new HashMap<String, String>();

	// 等待子APP服务连接时使用的锁
	private Object lock = new Object();
	/**
	 * Each child app has its own service field, typed to the interface from that app's own
	 * package, so the fields can't be swapped; the CFUB field uses the imported i09 interface. In
	 * navigate2App, a null field means the service is not yet connected, and the worker thread
	 * waits.
	 */
	private com.turntochild.sxtb.IturnToChildAppService mIturnToChildAppService_SXTB = null;
	private com.turntochild.bxgj.IturnToChildAppService mIturnToChildAppService_BXGJ = null;
	private com.turntochild.cxtx.IturnToChildAppService mIturnToChildAppService_CXTX = null;
	private com.turntochild.addpeople.IturnToChildAppService mIturnToChildAppService_ADDPEOPLE = null;
	private com.turntochild.cjd.IturnToChildAppService mIturnToChildAppService_CJD = null;
	private com.turntochild.ydlp.IturnToChildAppService mIturnToChildAppService_YDLP = null;
	private com.turntochild.xqgl.IturnToChildAppService mIturnToChildAppService_xqgl = null;
	private com.turntochild.sxtbnew.IturnToChildAppService mIturnToChildAppService_SXTBNEW = null;
	//我的客户
	private com.turntochild.wkh.IturnToChildAppService mIturnToChildAppService_WKH = null;
	//好声音
	private com.turntochild.hsy.IturnToChildAppService mIturnToChildAppService_HSY = null;
	//财富U保
	private ITurnToChildAppService mIturnToChildAppService_CFUB = null;
	//人生四季
	private com.turntochild.rssj.IturnToChildAppService mIturnToChildAppService_RSSJ = null;
	//精确营销
	private com.turntochild.arcm.IturnToChildAppService mIturnToChildAppService_JQYX = null;
	//老来福
	private com.turntochild.llf.ITurnToChildAppService mIturnToChildAppService_LLF = null;
	//高级定制
	private com.turntochild.kzh.ITurnToChildAppService mIturnToChildAppService_GJDZ = null;
	//新计划书
	private com.turntochild.lifeplan.IturnToChildAppService mIturnToChildAppService_JHSNew = null;
	//神行车保
	private com.turntochild.sxcb.ITurnToChildAppService mIturnToChildAppService_SXCB = null;
	//我的佣金
	private com.turntochild.wdyj.IturnToChildAppService mIturnToChildAppService_MyYj = null;
	//我的门店
	private com.turntochild.md.IturnToChildAppService mIturnToChildAppService_MyMD = null;

	// 跳转到对应的子应用
	private void navigate2App(final DependOnPackagesInfo details) {

		// Branches are tested in order and only the first match runs; if nothing matches, nothing
		// happens. The config value is on the left of equals, so a null app name just fails every
		// test, but every apppackage_ key tested before the match must be in config, or get
		// returns null and equals throws NullPointerException on the caller's thread.
		if (config.get("apppackage_sxtb").equals(details.getAppname())){
			// ServiceConnection callbacks arrive on the main thread, so the blocking wait below
			// must run off the main thread, or the connection it waits for could never be
			// delivered.
			new Thread() {

				public void run() {
					// A null service name from config makes the Intent below carry no action.
					String AppServer_SXTB = config.get("appserver_sxtb");
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_SXTB);
					// bindService only starts the connection and returns at once; the service
					// field is filled in later, not by this call.
					bindService(icIntent, connectionSXTB, Service.BIND_AUTO_CREATE);

					// The field is checked once, right after binding; if it is already set from an
					// earlier connection, the call goes straight through without waiting.
					if (mIturnToChildAppService_SXTB == null) {
						Log.d("jdoe", "========Turn to mIturnToChildAppService_SXTB AIDL Svice is null=====");
						synchronized (lock) {
							try {
								// Blocks until another thread notifies lock. Every branch shares
								// this one lock, so a wakeup isn't tied to any particular service,
								// and after waking the field is used without being checked again.
								lock.wait();
							} catch (InterruptedException e) {
								// An interrupt ends the wait and execution goes on to the service
								// call.
								e.printStackTrace();
							}
						}
					}
					try {

						com.cydavia.sdk.core.utils.Utils.LogD("info","跳转到："+details.getAppname());
						// SXTB alone uses getencryptSXTBCode with an empty first argument; every
						// other bound branch uses getencryptCode with just the app name.
						String encryptCode = getencryptSXTBCode("", details.getAppname());
						// If the field is still null here, the NullPointerException lands in the
						// catch below, and the finally block still runs.
						mIturnToChildAppService_SXTB.turnToChildApps(encryptCode);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						// Sent whether the call succeeded, threw, or never had a service. Each
						// branch sends its own what code (1, 3, 4, 8, 11, 12, 13, 14, 16, 18, 20,
						// 21, 22, 23, 24, 26, 27, 28), so the handler knows which launch attempt
						// finished.
						handler.sendEmptyMessage(1);
					}

				}

			}.start();
		} else if (config.get("apppackage_jhs").equals(details.getAppname())){
			// Runs on the calling thread with no binding and no handler message from here.
			getPakagenameJHS(details);	
			Log.e("BKW", "计划书");
		} else if (config.get("apppackage_bxgj").equals(details.getAppname())){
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
								lock.wait();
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
								lock.wait();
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
			// Like jhs, goes to a helper on the calling thread and binds nothing here.
			getPakagenameCRM(details);
		} else if (config.get("apppackage_addpeople").equals(details.getAppname())){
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
								lock.wait();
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
			new Thread() {

				public void run() {
					// The variable name is reused from the ADDPEOPLE branch, but it holds the cjd
					// service name.
					String AppServer_ADDPEOPLE = config.get("appserver_cjd");
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_ADDPEOPLE);
					bindService(icIntent, connectionCJD, Service.BIND_AUTO_CREATE);

					if (mIturnToChildAppService_CJD == null) {
						Log.d("BKW", "========Turn to mIturnToChildAppService_CJD AIDL Svice is null=====");
						synchronized (lock) {
							try {
								lock.wait();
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
			new Thread() {

				public void run() {
					// Holds the ydlp service name despite the variable name.
					String AppServer_ADDPEOPLE = config.get("appserver_ydlp");
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_ADDPEOPLE);
					bindService(icIntent, connectionYDLP, Service.BIND_AUTO_CREATE);
					System.out.println("MAM");
					if (mIturnToChildAppService_YDLP == null) {
						synchronized (lock) {
							try {
								lock.wait();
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

					// The log text names SXTB, but this branch waits on the SXTBNEW field.
					if (mIturnToChildAppService_SXTBNEW == null) {
						Log.d("jdoe", "========Turn to mIturnToChildAppService_SXTB AIDL Svice is null=====");
						synchronized (lock) {
							try {
								lock.wait();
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
						// Sends 1, the same code as the SXTB branch, so the handler cannot tell an
						// SXTBNEW launch from an SXTB launch.
						handler.sendEmptyMessage(1);
					}

				}

			}.start();
		}else if (config.get("apppackage_xqgl").equals(details.getAppname())){
			new Thread() {

				public void run() {
					// Holds the xqgl service name despite the variable name.
					String AppServer_SXTBNEW = config.get("appserver_xqgl");
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_SXTBNEW);
					bindService(icIntent, connectionXQGL, Service.BIND_AUTO_CREATE);

					if (mIturnToChildAppService_xqgl == null) {
						Log.d("jdoe", "========Turn to mIturnToChildAppService_xqgl AIDL Svice is null=====");
						synchronized (lock) {
							try {
								lock.wait();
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
								lock.wait();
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
					// Holds the hsy service name despite the variable name.
					String AppServer_SXTBNEW = config.get("appserver_hsy");
					Log.e("", "获取到的好声音服务名称:" + AppServer_SXTBNEW);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_SXTBNEW);
					// bls is false when the system could not find or bind the service. It is only
					// logged, and the code goes on to the null check and wait either way.
					boolean bls = bindService(icIntent, connectionHSY, Service.BIND_AUTO_CREATE);
					Log.e("", "好声音绑定服务= " + bls);

					if (mIturnToChildAppService_HSY == null) {
						synchronized (lock) {
							try {
								lock.wait();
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
			new Thread() {

				public void run() {
					String AppServer_CFUB = config.get("appserver_cfub");
					Log.e("BKW", "财富U保服务名称:" + AppServer_CFUB);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_CFUB);
					boolean bls = bindService(icIntent, connectionCFUB, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "财富U保服务= " + bls);

					if (mIturnToChildAppService_CFUB == null) {
						synchronized (lock) {
							try {
								lock.wait();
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
			// Like jhs, handled by a helper on the calling thread without a bound service.
			getPakagenameTkk(details);
			Log.v("BKW", "条款库传参");
		} else if (config.get("apppackage_rssj").equals(details.getAppname())){
			new Thread() {

				public void run() {
					String AppServer_RSSJ = config.get("appserver_rssj");
					Log.e("BKW", "人生四季服务名称:" + AppServer_RSSJ);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_RSSJ);
					boolean bls = bindService(icIntent, connectionRSSJ, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "人生四季服务= " + bls);

					if (mIturnToChildAppService_RSSJ == null) {
						synchronized (lock) {
							try {
								lock.wait();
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
					// Holds the jqyx service name despite the variable name. This branch uses the
					// JQYX field, which is typed to the arcm package interface.
					String AppServer_RSSJ = config.get("appserver_jqyx");
					Log.e("BKW", "精确营销服务名称:" + AppServer_RSSJ);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_RSSJ);
					boolean bls = bindService(icIntent, connectionJQYX, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "精确营销服务= " + bls);

					if (mIturnToChildAppService_JQYX == null) {
						synchronized (lock) {
							try {
								lock.wait();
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
			new Thread() {

				public void run() {
					String AppServer_LLF = config.get("appserver_llf");
					Log.e("BKW", "老来福务名称:" + AppServer_LLF);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_LLF);
					boolean bls = bindService(icIntent, connectionLLF, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "老来福服务= " + bls);

					if (mIturnToChildAppService_LLF == null) {
						synchronized (lock) {
							try {
								lock.wait();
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
			new Thread() {

				public void run() {
					String AppServer_GJDZ = config.get("appserver_gjdz");
					Log.e("BKW", "高级定制务名称:" + AppServer_GJDZ);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_GJDZ);
					boolean bls = bindService(icIntent, connectionGJDZ, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "高级定制服务= " + bls);

					if (mIturnToChildAppService_GJDZ == null) {
						synchronized (lock) {
							try {
								lock.wait();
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
			new Thread() {
				public void run() {
					String AppServer_JHSNew = config.get("appserver_jhsnew");
					Log.e("BKW", "新计划书务名称:" + AppServer_JHSNew);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_JHSNew);
					boolean bls = bindService(icIntent, connectionJHSNew, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "新计划服务= " + bls);

					if (mIturnToChildAppService_JHSNew == null) {
						synchronized (lock) {
							try {
								lock.wait();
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
			new Thread() {

				public void run() {
					String AppServer_SXCB = config.get("appserver_sxcb");
					Log.e("BKW", "神行车保服务名称:" + AppServer_SXCB);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_SXCB);
					boolean bls = bindService(icIntent, connectionSXCB, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "神行车保= " + bls);

					if (mIturnToChildAppService_SXCB == null) {
						synchronized (lock) {
							try {
								lock.wait();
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
			new Thread() {

				public void run() {
					String AppServer_MyYj = config.get("appserver_yj");
					Log.e("BKW", "我的佣金服务名称:" + AppServer_MyYj);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_MyYj);
					boolean bls = bindService(icIntent, connectionMyYj, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "我的佣金= " + bls);

					if (mIturnToChildAppService_MyYj == null) {
						synchronized (lock) {
							try {
								lock.wait();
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
			new Thread() {

				public void run() {
					String AppServer_MyMD = config.get("appserver_md");
					Log.e("BKW", "我的门店服务名称:" + AppServer_MyMD);
					// 定义要连接的服务
					Intent icIntent = new Intent(AppServer_MyMD);
					boolean bls = bindService(icIntent, connectionMyMD, Service.BIND_AUTO_CREATE);
					Log.e("BKW", "我的门店= " + bls);

					if (mIturnToChildAppService_MyMD == null) {
						synchronized (lock) {
							try {
								lock.wait();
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


}
