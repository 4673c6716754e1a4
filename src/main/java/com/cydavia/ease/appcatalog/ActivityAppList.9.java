package com.cydavia.ease.appcatalog;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.cydavia.ease.appcatalog.cpic.InstallDependApps;
import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.ease.appcatalog.shared.tasks.FetchVideoInfoPathTask;
import com.cydavia.ease.appcatalog.shared.tasks.GetDependOnPackagesTask;
import com.cydavia.ease.appcatalog.shared.tasks.IGetDependOnPackages;
import com.cydavia.ease.appcatalog.utils.Utils;
import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesDescriptor;
import com.cydavia.sdk.appcatalog.model.DependOnPackagesInfo;
import com.talsaria.xgx.browsertest.R;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represent the application catalog. List all applications which can be used on the mobile device
 *
 */
public class ActivityAppList extends BaseActivity {

    /**
     * Shared across all instances. Read by ShotCutOnclicklistener when the shortcut is clicked.
     */
    public static AppDescriptor sxtb_Shot_Cut = new AppDescriptor();
    /**
     * Static so that it survives between visits to this screen. Set to true after an install,
     * update or launch.
     */
    public static Boolean needReload = false;
    // 测速用的地址
    private static String[] str = {"www.speedtest.example"};
    // 各地址的响应时间
    private static double[] ints = new double[ActivityAppList.str.length];
    // 响应时间到地址的映射
    static HashMap<Double, String> hashmap = new HashMap<>();
    ConnectivityManager CM; // 网络管理
    TextView dispaly_ping;// 显示Ping的值
    TextView hint;
    private ImageButton signals; // 信号强度图标
    TelephonyManager tel;
    TextView tv_netname;// 网络名称
    TextView tv_nettype; // 网络连接的类型
    TextView tv_signal; // 信号强度
    WifiManager wifiManager;
    private PopupWindow popupWindow = null;// 设置布局样式类为全局变量
    // 配置信息
    private Map<String, String> config = new HashMap<String, String>();

    private boolean isNewView = false;

    // 声明一个任务，用来异步获取依赖关系列表
    private GetDependOnPackagesTask dependTask = null;

    // 定义视频信息已经在本地手机中的路径
    private FetchVideoInfoPathTask getZipTask = null;

    // 获取依赖类的异步任务
    public class GetDependOnPackagesImpl implements IGetDependOnPackages {
        /**
         * Passed unchanged to navigate2SXTB when no dependency needs installing.
         */
        private String flag;

        public GetDependOnPackagesImpl(String f) {
            flag = f;
        }

        @Override
        public void GetDependOnPackages(DependOnPackagesInfo Packages) {
            // Sent on both the result and the error path, pairing with message 5 sent before the
            // task starts.
            handler.sendEmptyMessage(6);
            if (Packages.getSize() > 0) {
                List<DependOnPackagesDescriptor> lists = Packages.getResult();
                // 先检查所有需要安装的APP是否有本安装的。
                CheckDependList(lists);
                // Checked again after CheckDependList, so a null or empty list here also goes
                // straight to navigate2SXTB.
                if (lists == null || lists.size() <= 0) {
                    // 没有依赖应用需要安装。
                    navigate2SXTB(Packages, flag);
                    return;
                }
                // getInstanceObj is given this activity before getCurrentObj is used to start the
                // downloads.
                InstallDependApps.getInstanceObj(ActivityAppList.this).setAppDownLoadInfo(lists);
                InstallDependApps.getCurrentObj().startDownLoadInstallApps();
                // 刷新列表界面
                needReload = true;
                isNewView = false;
            } else {
                // 没有依赖应用需要安装。
                navigate2SXTB(Packages, flag);
                return;
            }
        }

        @Override
        public void onError(Throwable exception) {
            handler.sendEmptyMessage(6);
            Toast.makeText(ActivityAppList.this,
                    String.valueOf("网络异常，请检查您的网络是否正常！"), Toast.LENGTH_SHORT)
                    .show();
        }

    }

    // 当列表中的某个app被点击时，处理该点击事件。如果是网址，则打开，如果是普通应用就下载
    class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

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
            // Static flag read by the background download loop. Clearing it before handling the
            // tap stops the dependency installs in progress.
            InstallDependApps.needGoOn = false;
            if (details.isWebApp()) {
                // 如果是网页，则直接打开
                turnToApp(details);
            } else {
                if (details.isInstalled(getApplicationContext())) {
                    String updateStatus = details.getUpdateStatus();
                    // Only the exact status "update" takes this branch. Any other value, null
                    // included, falls through to the launch path.
                    if ("update".equals(updateStatus)) {
                        // 已安装了软件能更新版本
                        if (popupWindow != null) {
                            // Dismissed and cleared before the app action, so an open popup does
                            // not stay over whatever that action shows.
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        com.cydavia.ease.appcatalog.cpic.Utils.performAppAction_500(ActivityAppList.this,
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
                            // The string "6" is the task's only argument.
                            getZipTask.execute("6");
                        } else {
                            handler.sendEmptyMessage(5);
                            // Cancels an earlier lookup so that only the newest task reports to
                            // the callback.
                            if (dependTask != null)
                                dependTask.cancel(true);
                            Map<String, String> map = LocalData
                                    .readLoginInfo(getApplicationContext());
                            // uid stays null when no login info is stored, and the task is run
                            // with a null uid.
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
                    com.cydavia.ease.appcatalog.cpic.Utils.performAppAction_500(ActivityAppList.this,
                            ActivityAppList.this,
                            details.getActionURI(), details.getName(),
                            details.getBundleId(), details.getPsk(),
                            details.isURILaunchable(), true, Utils.appActionRsrcMap,
                            details.getName());
                    needReload = true; // 安装或运行APP后将该标志设为true，以在下次回到列表界面后加载数据
                    isNewView = false;

                }
            }

            // The flag is cleared at the end of this same call, so it does not block a tap while
            // the started tasks are still running.
            isRunning = false;

        }
    }

    /**
     * 对添加广播，发现网络变化
     */
    class MyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // 0 and 1 are the values of ConnectivityManager.TYPE_MOBILE and TYPE_WIFI.
            NetworkInfo obj_mobile = CM.getNetworkInfo(0); // 移动网络
            NetworkInfo obj_wifi = CM.getNetworkInfo(1); // wifi
            try {
                // If either NetworkInfo is null, the exception ends in the empty catch, leaving
                // the views as they were.
                if (obj_mobile.isConnected() || obj_wifi.isConnected()) {

                    // Fetched again here, so the branches below use fresh service handles.
                    CM = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    NetworkInfo net1 = CM.getActiveNetworkInfo();
                    int nettype = net1.getType();// 获取网络的链接类型

                    // 当前是wifi网络的连接下，执行如下操作。
                    if (nettype == ConnectivityManager.TYPE_WIFI) {
                        tv_nettype.setVisibility(View.VISIBLE);
                        tv_nettype.setText("当前网络连接类型:WIFI");
                        tv_netname.setVisibility(View.VISIBLE);
                        signals.setVisibility(View.VISIBLE);
                        tv_signal.setVisibility(View.VISIBLE);

                        WifiInfo obj = wifiManager.getConnectionInfo();
                        int speed = obj.getLinkSpeed(); // 连接速度
                        int ipAddress = obj.getIpAddress();
                        int net = obj.getNetworkId();
                        int netrssi = obj.getRssi();
                        String macaddress = obj.getMacAddress();
                        String netname = obj.getSSID();
                        getConfiguration();
                        System.out.println("");
                        removeWifi("CMCC");
                        String hint = obj.getSSID();
                        if ("CMCC".equals(hint)) {
                            int ns = obj.getNetworkId();
                            System.out.println(ns + "^^^^^^^");
                            wifiManager.removeNetwork(ns);
                        } else if ("ChinaNet".equals(hint)) {
                            int ns = obj.getNetworkId();
                            System.out.println(ns + "^^^^^^^");
                            wifiManager.removeNetwork(ns);

                        } else if ("ChinaUnicom".equals(hint)) {
                            int ns = obj.getNetworkId();
                            System.out.println(ns + "^^^^^^^");
                            wifiManager.removeNetwork(ns);

                        } else if ("CMCC-EDU".equals(hint)) {
                            int ns = obj.getNetworkId();
                            System.out.println(ns + "^^^^^^^");


                        }


                        System.out.println(net + "net=====");

                        tv_netname.setText("网络名称:" + netname);

                        // RSSI bands are open at both ends: between -50 and 0 is good, between -70
                        // and -50 is fair, below -70 is poor. Exactly -50, exactly -70, and 0 or
                        // above match no band and leave the previous icon and text in place.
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
                        CM = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        NetworkInfo gprs = CM.getActiveNetworkInfo();
                        int net_gprs = gprs.getType();

                        TelephonyManager Tel = (TelephonyManager) (getSystemService(TELEPHONY_SERVICE));

                        tv_nettype.setVisibility(View.VISIBLE);
                        tv_nettype.setText("当前网络类型:数据连接");
                        tv_netname.setVisibility(View.GONE); // 网络名称先不要显示

                        // 监听信号强度与服务状态的变化
                        tel.listen(new PhoneStateMonitor(),
                                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);

                    }

                } else { // 当前两种网络都没有连接着，执行如下操作。

                    signals.setVisibility(View.GONE);
                    // Reset while hidden so that the icon shows the normal state when it is next
                    // made visible.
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
                int dbm = signalStrength.getGsmSignalStrength();

                // getGsmSignalStrength returns ASU (0 to 31, 99 when unknown), not dBm, despite
                // the variable name. 1 to 9 shows poor, 11 to 19 fair, above 20 good. 0, 10 and 20
                // match nothing and keep the previous text.
                if (dbm > 0 && dbm < 10) {
                    tv_signal.setText("网络信号强度 : 较差");
                    signals.setBackgroundResource(R.drawable.bad);
                } else if (10 < dbm && dbm < 20) {
                    tv_signal.setText("网络信号强度 : 一般");
                    signals.setBackgroundResource(R.drawable.well);
                } else if (20 < dbm) {
                    tv_signal.setText("网络信号强度 : 好");
                    signals.setBackgroundResource(R.drawable.good);
                } else if (dbm > 99) {
                    tv_signal.setText("网络信号强度 : 无信号");
                }


            } catch (Exception e) {
                System.out.println("3G网络异常！");

            }


        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);
        }
    }

    private class ShotCutOnclicklistener implements View.OnClickListener {

        private AppDescriptor details;
        private String flag;
        private String promptname;

        public ShotCutOnclicklistener(AppDescriptor details, String flag, String promptname) {
            this.details = details;
            this.flag = flag;
            this.promptname = promptname;
        }

        @Override
        public void onClick(View v) {
            // Opens the shared static sxtb_Shot_Cut, so the target is whatever was last assigned
            // to it, not the details held by this listener.
            turnToSXTB(sxtb_Shot_Cut, flag, promptname);
        }

    }

    /**
     * 启动线程进行获取返回时间的操作
     */
    public class SpeedThread extends Thread {

        String strping;
        int intIndex = 0;

        public SpeedThread(String str, int i) {
            strping = str;
            intIndex = i;
            // The constructor starts the thread itself, so the fields must be assigned before
            // start(). Callers must not call start() again, because a second start throws
            // IllegalThreadStateException.
            start();

        }

        @Override
        public void run() {
            Double dToback = Ping(strping);
            Log.e("QXF", "网址：" + strping + " 响应豪秒：" + dToback);
            // intIndex must be below str.length. Each thread writes only its own slot of the
            // shared static array.
            ints[intIndex] = dToback; // 存放数据
            // The map is keyed by response time, so two hosts with an equal time keep only the
            // last one written.
            hashmap.put(dToback, strping);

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
            // A missing key yields a null extra rather than an error. A value that is not a String
            // throws ClassCastException.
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
            new AlertDialog.Builder(ActivityAppList.this).setTitle(R.string.prompt).setMessage(R.string.shot_cut_prompt)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        // Empty handler, because the dialog closes by itself when the button is
                        // pressed.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        }

    }

}
