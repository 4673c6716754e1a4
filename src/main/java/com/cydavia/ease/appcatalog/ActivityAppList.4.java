package com.cydavia.ease.appcatalog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.cydavia.ease.appcatalog.cpic.AppGridView;
import com.cydavia.ease.appcatalog.cpic.Device;
import com.cydavia.ease.appcatalog.cpic.ProgressDialogUtils;
import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.ease.appcatalog.shared.tasks.FetchApplicationsTask;
import com.cydavia.ease.appcatalog.utils.LongClickDialogHelper;
import com.cydavia.ease.appcatalog.utils.Utils;
import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.cydavia.sdk.appcatalog.model.VideoDetail;
import com.talsaria.xgx.browsertest.R;
import java.util.HashMap;
import java.util.List;

/**
 * Handles activity used as app list from categories
 */
public class ActivityAppList extends BaseActivity {
    /**
     * These caches are shared by every instance of the activity. initMemoryData fetches a list
     * only while it is still null, so a filled list is reused until the process ends.
     */
    public static List<AppDescriptor> appAll = null;
    public static List<VideoDetail> videoList = null;
    /**
     * Guards the null checks and fetch starts in initMemoryData, so two instances do not both see
     * null and fetch twice.
     */
    private static Object dataInitLockObj = new Object();

    private AppGridView gridview;
    private AppGridView gridview2;
    private ViewSwitcher bottom;
    private ProgressDialog mStartProgressDialog;

    private ImageView connInfoView;
    private TextView txtAppmore;
    private TextView txtvideoView;

    private PopupWindow popupWindow = null;
    private ImageButton logoutBtn;
    private ImageButton signals;
    private Button mBtnNext;
    private Button mBtnPre;

    Button btn_ping;
    private ImageView btn_reinsure;
    private ImageView btn_review;
    private ImageView btn_servicePromise;

    private ImageView imgExit;
    private ImageView imgidentity;

    TextView tv_netname;
    TextView tv_nettype;
    TextView tv_signal;
    TextView dispaly_ping;
    TextView hint;
    TextView txtclose;
    Button btn_setting;
    Button wifi_btn_togg;
    MyBroadcast myBroadcast;
    IntentFilter intentFilter;

    private static String[] str = {
            "www.sxtb.cpic.com.cn",
    };
    /**
     * Each instance starts itself from the constructor, so callers only construct it. The result
     * goes into ints at intIndex, and into hashmap keyed by the latency. If two hosts return the
     * same latency, the later put replaces the earlier host.
     */
    public class SpeedThread extends Thread {
        String strping;
        int intIndex;
        public SpeedThread(String ewe, int num) {
            strping = ewe;
            intIndex = num;
            start();
        }

        @Override
        public void run() {
            Double hm = Ping(strping);
            Log.e("speed_dev","网址："+strping + " 响应豪秒："+hm);
            ints[intIndex] = hm;
            hashmap.put(hm, strping);
        }
    }
    private void initCreate(){
        gridview = (AppGridView) findViewById(R.id.gridview);
        gridview.setColumnWidth(50);
        gridview.setHorizontalSpacing(30);
        // The sizes are fractions of the screen. With an 1280x800 screen: the width is 1152,
        // paddingTop is 520 and paddingLeft is 140 (140.8 truncated).
        int gvwidth = (int)( Device.screenWidth * 0.9f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(gvwidth, 130);
        int paddingTop = (int) (Device.screenHeight * 0.65f);
        if (Build.MODEL.equals("GT-P7500")) {
            paddingTop = (int) (Device.screenHeight * 0.65f );
        }

        int paddingLeft = (int) (Device.screenWidth *0.11f);
        // This replaces lp with a taller one of 190 instead of 130. It must run before setMargins
        // below, or the margins would be lost.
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

        // The bottom bar starts on its first child. The logout button then flips it with showNext.
        bottom.setDisplayedChild(0);
        logoutBtn.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                bottom.showNext();
            }
        });
        // This button finishes the current activity after opening UserAcitivity. The identity
        // button below leaves it on the back stack.
        mBtnPre.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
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
                                Utils.doLogout(ActivityAppList.this);
                                ActivityAppList.this.finish();
                                // Exiting the process also drops the static appAll and videoList.
                                // The next launch therefore fetches both lists again.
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
        txtAppmore.setOnClickListener(new OnClickListener() {

            // getPopupwindow must run first because it assigns popupWindow, which is shown on the
            // next line.
            public void onClick(View v) {
                //弹出window
                getPopupwindow("moreapp");
                popupWindow.showAtLocation(findViewById(R.id.cpic_applist),
                        Gravity.CENTER, 0, 0);

            }
        });

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(-2, -2);
        lp3.addRule(RelativeLayout.LEFT_OF);
        // With an 800 pixel screen height the top margin is 560, or 544 on GT-P7500. The left
        // margin on a 1280 pixel width is 1049.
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
                popupWindow.showAtLocation(findViewById(R.id.cpic_applist),
                        Gravity.CENTER, 0, 0);
            }
        });
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(-2, -2);
        lp4.addRule(RelativeLayout.LEFT_OF);
        // With an 800 pixel screen height the video "more" label sits 360 pixels from the top.
        int paddingTxt2 = (int) (Device.screenHeight * 0.45);
        int leftTxt2 = (int) (Device.screenWidth * 0.82);

        lp4.setMargins(leftTxt2, paddingTxt2, 0, 0);
        txtvideoView.setLayoutParams(lp4);

        gridview2 = (AppGridView) findViewById(R.id.gridview2);
        // 为列表添加点击事件--点击视频列表，跳转视频播放页面
        gridview2.setOnItemClickListener(new VideoItemClickListener());
        connInfoView = (ImageView) findViewById(R.id.connectionInfoId);

        // Returning true consumes the long press, so the click listener on this view does not also
        // fire.
        connInfoView.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                LongClickDialogHelper d = LongClickDialogHelper.create(ActivityAppList.this);
                d.show();
                return true;
            }
        });

        // This thread only decides whether to attach a click listener, and only on GT-N8000. The
        // onClick body still runs on the UI thread when the view is tapped.
        new Thread(new Runnable() {
            public void run() {
                if (Build.MODEL.equals("GT-N8000")) {
                    connInfoView.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            popupWindow = null;
                            View popupWindowView = getLayoutInflater().inflate(R.layout.popup, null, false);//自定义popu界面
                            // The popup is a fixed 560 by 514 pixels, whatever the screen size.
                            popupWindow = new PopupWindow(popupWindowView, 560, 514);
                            popupWindow.showAtLocation(findViewById(R.id.connectionInfoId),
                                    Gravity.CENTER, 0, 0);
                            try {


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
                                // connInfoView repeats both registrations.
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
                                        // Disables the button so a second tap does not start
                                        // another ping round while this one is still running.
                                        if (v.isClickable())
                                            btn_ping.setEnabled(false);

                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The SpeedThreads run on their own and are not
                                                // joined. The 4 second sleep below is the only wait
                                                // before messages 6 and 102 are sent, so a ping
                                                // slower than that can finish afterwards.
                                                for (int ine = 0; ine < str.length; ine++) {
                                                    new SpeedThread(str[ine], ine);
                                                }
                                                try {
                                                    handler.sendEmptyMessage(25);
                                                    Ping("10");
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
                                        // Nulling the field after dismiss means the next tap on
                                        // connInfoView builds a new popup.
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
                                                // This runs off the UI thread. Messages 103 and 104
                                                // are sent before the delay and message 6 after the
                                                // Wi-Fi state change is requested: 2 seconds when
                                                // turning Wi-Fi off, 4 seconds when turning it on.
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
                                Toast.makeText(ActivityAppList.this, "网络连接助手异常", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * When the user is not logged in, only the dialog is shown. Nothing is fetched, and confirming
     * the dialog logs out and finishes the activity.
     */
    protected void initMemoryData() {
        if (!ServerFacade.getServerFacade().isLoggedIn()) {
            new AlertDialog.Builder(ActivityAppList.this).setTitle("提示").setMessage("登录信息无效，请重新登录。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                            Utils.doLogout(ActivityAppList.this);

                            ActivityAppList.this.finish();
                        }
                    }).show();
        } else {
            // The progress dialog is shown only when at least one list is missing. It cannot be
            // cancelled, so the user waits for the fetch.
            synchronized (dataInitLockObj) {
                Log.e("ActivityAppList", "on Resume");

                if (appAll == null || videoList == null) {
                    mStartProgressDialog = ProgressDialogUtils.showProgressDialog(this, null,
                            getString(R.string.cpic_msg_connecting), true);
                    mStartProgressDialog.setCancelable(false);
                }
                // super.onResume is called here inside the lock, after the progress dialog and
                // before the fetches start.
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

    // 实现ListView控件中条目点击事件的处理
    class VideoItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            // Each grid item is expected to be a HashMap holding "videoUrl" and "appName". If a
            // key is missing, the matching extra is null.
            @SuppressWarnings("unchecked")
            HashMap<String, Object> item = (HashMap<String, Object>) arg0
                    .getItemAtPosition(arg2);
            Intent intent = new Intent(ActivityAppList.this, ActivityVideo.class);
            String videoUrl = (String) item.get("videoUrl");
            String videoChineseName = (String) item.get("appName");
            intent.putExtra("videoUrl", videoUrl);
            intent.putExtra("videoChineseName", videoChineseName);
            ActivityAppList.this.startActivity(intent);
        }
    }

}
