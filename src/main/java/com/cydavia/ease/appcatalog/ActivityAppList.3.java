package com.cydavia.ease.appcatalog;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.cydavia.ease.appcatalog.cpic.InstallDependApps;
import com.cydavia.ease.appcatalog.cpic.ProgressDialogUtils;
import com.cydavia.ease.appcatalog.shared.data.LocalData;
import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.ease.appcatalog.shared.tasks.FetchVideoInfoPathTask;
import com.cydavia.ease.appcatalog.shared.tasks.GetDependOnPackagesTask;
import com.cydavia.ease.appcatalog.utils.Utils;
import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.cydavia.sdk.appcatalog.model.VideoDetail;
import com.talsaria.xgx.browsertest.R;
import com.turntochild.IturnToChildAppService;
import com.turntochild.i09.ITurnToChildAppService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Catalog screen that shows the app and video lists, reacts to login state on resume, and routes
 * status messages to its main-thread handler.
 */
public class ActivityAppList extends BaseActivity {

    /**
     * The two lists are static, so they outlive this activity and are reused by a later instance
     * while the login token is unchanged.
     */
    public static List<AppDescriptor> appAll = null;
    public static List<VideoDetail> videoList = null;

    /** 指向ActivityAppList界面本身 */
    public static ActivityAppList atAppList;

    /**
     * Set from outside to ask onResume for a fresh app list; it is cleared once handled.
     */
    public static Boolean needReload = false;
    
    /**
     * Token the cached lists belong to; a different token from ServerFacade means the caches are
     * dropped and loaded again.
     */
    public static String loginToken;
    private Map<String, String> config = new HashMap<String, String>();

    /***** 登录session 锁定标志，为 lock 时不重新加载列表 *******/
    public static String isLock = "";

    Button btn_ping;
    TextView dispaly_ping;
    TextView hint;

    private boolean isNewView = false;
    private ProgressDialog mStartProgressDialog;
    private ProgressDialog mStartResProgressDialog;
    private GetDependOnPackagesTask dependTask = null;
    private FetchVideoInfoPathTask getZipTask = null;
    
    private IturnToChildAppService mIturnToChildAppService = null;
    private com.turntochild.plan.IturnToChildAppService mIturnToChildAppService_JHS = null;
    private com.turntochild.sxtb.IturnToChildAppService mIturnToChildAppService_SXTB = null;
    private com.turntochild.bxgj.IturnToChildAppService mIturnToChildAppService_BXGJ = null;
    private com.turntochild.cxtx.IturnToChildAppService mIturnToChildAppService_CXTX = null;
    private com.turntochild.ydcrm.IturnToChildAppService mIturnToChildAppService_CRM = null;
    private com.turntochild.addpeople.IturnToChildAppService mIturnToChildAppService_ADDPEOPLE = null;
    private com.turntochild.cjd.IturnToChildAppService mIturnToChildAppService_CJD = null;
    private com.turntochild.ydlp.IturnToChildAppService mIturnToChildAppService_YDLP = null;
    private com.turntochild.xqgl.IturnToChildAppService mIturnToChildAppService_xqgl = null;
    private com.turntochild.sxtbnew.IturnToChildAppService mIturnToChildAppService_SXTBNEW = null;
    private com.turntochild.hsy.IturnToChildAppService mIturnToChildAppService_HSY = null;
    private com.turntochild.xpx.IturnToChildAppService mIturnToChildAppService_XPX = null;
    private ITurnToChildAppService mIturnToChildAppService_CFUB = null;
    private com.turntochild.tkk.IturnToChildAppService mIturnToChildAppService_TKK = null;
    private com.turntochild.rssj.IturnToChildAppService mIturnToChildAppService_RSSJ = null;
    private com.turntochild.llf.ITurnToChildAppService mIturnToChildAppService_LLF = null;
    
    public static AppDescriptor sxtb_Shot_Cut = new AppDescriptor();
    private int x;
    private int z;
    
    private com.turntochild.lifeplan.IturnToChildAppService mIturnToChildAppService_JHSNew = null;
    private com.turntochild.kzh.ITurnToChildAppService mIturnToChildAppService_GJDZ = null;
    private com.turntochild.sxcb.ITurnToChildAppService mIturnToChildAppService_SXCB = null;
    /******************************************我的佣金********************************/
    private com.turntochild.wdyj.IturnToChildAppService mIturnToChildAppService_MyYj = null;
    /******************************************我的门店********************************/
    private com.turntochild.md.IturnToChildAppService mIturnToChildAppService_MyMD = null;


    /**
     * Nothing renders unless x is 1, and videos render only when z is 1 as well. Any Throwable
     * dismisses the start dialog so a failed render does not leave it showing.
     */
    private synchronized void displayApps() {
        Log.e("displayApps", "x========" + x);
        Log.e("displayApps", "z========" + z);
        try {
            if (x == 1) {
                if (z == 1) {
                    displayVideoList();
                }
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
        // Runs asynchronously; the result goes to getVideoCallback, not back to this method.
        new FetchVideoInfoPathTask(getApplicationContext(), this, getVideoCallback, Utils.fieldMap)
                .execute("2");
    }

    /**
     * Picks one of three paths: coming back from the video screen, reusing the static caches, or
     * clearing them and loading fresh data.
     */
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
            // The video screen path skips the token check entirely and renders whatever the static
            // lists hold.
            if (!Utils.isEmpty(fromPage)) {
                if ("Video".equals(fromPage)) { // 判断是从视频界面跳转过来的
                    x = 1;
                    z = 1;
                    this.displayApps();
                }
            } else {
                // Caches are reused only when the token matches, appAll has at least one entry and
                // videoList is not null (it may be empty).
                if (loginToken != null && loginToken.equals(cunrrentloginToken)) {
                    if ((appAll != null) && (appAll.size() > 0) && (videoList != null)) {
                        // The "more" labels appear only past the counts shown inline, for example
                        // 5 apps or 3 videos.
                        if (appAll.size() > 4) {
                            findViewById(R.id.txtAppmore).setVisibility(View.VISIBLE);
                        }
                        if (videoList.size() > 2) {
                            findViewById(R.id.txtVideomore).setVisibility(View.VISIBLE);
                        }
                        // This path renders right away, so a pending reload request is no longer
                        // needed.
                        needReload = false;
                        z = 1;
                        x = 1;
                        initCreate();
                        displayAppList();
                        displayVideoList();
                        setOnclickListener();
                    } else {
                        // The app list, the video list and sxtb_Shot_Cut are reset together so no
                        // stale entry from another login survives.
                        appAll = null;
                        videoList = null;
                        sxtb_Shot_Cut = null;
                        initCreate();
                        initMemoryData();
                        // The token is stored only after the load starts, so the next instance can
                        // reuse what this one fetched.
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
            // Any failure while building the screen closes the activity instead of showing a
            // partial view.
            e.printStackTrace();
            finish();
        }
    }
    
    static protected void postInvalidate() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so the static reference points at the instance in front.
        atAppList = this;
        // Without a login the user is sent to the video index with a logout marker, and this
        // screen closes.
        if (!ServerFacade.getServerFacade().isLoggedIn()) {
            Intent it = new Intent(ActivityAppList.this, ActivityVideoIndex.class);
            it.putExtra("CpicAppstoreServiceLogout", "fromActivityList");
            startActivity(it);
            finish();
        } else {
            // A "lock" value suppresses the reload; both flags are reset after a reload is
            // handled.
            if (needReload && !"lock".equals(isLock)) {
                // On the first resume after onCreate the list was just drawn, so only the flag is
                // cleared and the list is not drawn twice.
                if (!isNewView) {
                    displayAppList();
                } else {
                    isNewView = false;
                }
                needReload = false;
                isLock = "";
            }
        }
        // Runs on every resume, whichever login branch was taken.
        InstallDependApps.getInstanceObj(ActivityAppList.this);
    }

    /**
     * Created while the activity is constructed, so messages are handled on the main thread. Most
     * codes unbind one child service, but only if that service reference is set.
     */
    private Handler handler = 
            new Handler(){

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                    case 0:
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
                        // Cases 5, 25, 103 and 104 all store into mStartProgressDialog, so case 6
                        // dismisses only the dialog shown most recently.
                        mStartProgressDialog = ProgressDialogUtils.showProgressDialog(
                                ActivityAppList.this, null,
                                getString(R.string.depend_on_packages), true);
                        // Back cannot cancel this dialog, so the listener below runs only if the
                        // dialog is cancelled from code; it then cancels the dependency task.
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
                        mStartResProgressDialog = ProgressDialogUtils.showProgressDialog(
                                ActivityAppList.this, null,
                                getString(R.string.depend_on_res), true);
                        // As in case 5: the listener cancels getZipTask only on a cancel from
                        // code.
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
                    // Ping failure hides the timing line and leaves only the hint.
                    case 404:
                        dispaly_ping.setVisibility(View.GONE);
                        hint.setText("对不起，Ping服务器IP出现异常。请切换正常的网络。");
                        break;
                    case 101:
                        // msg.obj must be a Float; the cast unboxes it.
                        float speed = (Float) msg.obj;
                        hint.setVisibility(View.VISIBLE);
                        // The bands are exclusive, so a speed outside all of them leaves the hint
                        // text as it was. The timing line below is updated either way.
                        if (0 < speed && speed < 20) {
                            hint.setText("神行太保服务器响应：（好）当前您的网络情况良好");
                        } else if (20 < speed && speed < 200) {
                            hint.setText("神行太保服务器响应：（一般）当前您的网络连接速度一般，建议选择较快的网络连接方式。");
                        } else if (200 < speed && speed < 999) {
                            hint.setText("神行太保服务器响应：（较差）当前您的网络连接速度较差，可能会影响您操作，建议选择较稳定的网络连接方式；");
                        } else if (speed == 0) {
                            hint.setText("神行太保服务器响应：未响应！为了不影响您操作，请切换一个稳定的网络。");
                        }
                        dispaly_ping.setVisibility(View.VISIBLE);
                        dispaly_ping.setText("Ping 神太服务器响应时间" + speed + "\tms");
                        break;
                    case 102:
                        // Lets the user start another ping.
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
}
