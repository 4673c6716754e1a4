/*
 * Bound service whose single binder call receives an encrypted payload, decrypts it and parses it
 * as JSON, then opens the app list, the login screen or UserAcitivity based on the
 * "businessparams" field. onBind must run first because it stores the service as mContext, and
 * every later Intent and SharePreferenceUtil call uses that context. For "1", the four session
 * values are checked synchronously through ServerFacade before a screen is chosen.
 */
package com.elronia;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.cydavia.ease.appcatalog.ActivityAppList;
import com.cydavia.ease.appcatalog.Login;
import com.cydavia.ease.appcatalog.UserAcitivity;
import com.cydavia.ease.appcatalog.cpic.SharePreferenceUtil;
import com.cydavia.ease.appcatalog.shared.data.ServerFacade;
import com.cydavia.ease.appcatalog.shared.tasks.ICpipSSoRequestValidate;
import com.cydavia.sdk.core.utils.Utils;
import com.welretor.tools.WelretorTools;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 *   CpicAppstore 与CPIP通信Service
 *
 */


public class CpicAppstoreService extends Service{

	private static final String TAG = "CpicAppstoreService";
	private Context mContext = null;

	/**
	 * Callback form of the session check. A result of "1" opens ActivityAppList. Any other
	 * non-null result opens Login without the logout extra, and null launches nothing.
	 */
	private ICpipSSoRequestValidate iCpipSSoRequestValidate = new ICpipSSoRequestValidate() {

		@Override
		public void GetCpipSSoRequestValidate(String strSessionToken,String strSessionRandom,String strUserID,String strDeviceSN,String result) {
			if (result == null) {
				
			}else{
				if (result.equals("1")) {  									//result 返回结果为1则进入应用商店列表
					Log.d(TAG, "CpipSSoRequestValidateTask result is 1");
					Log.d("debugtag", "ActivityAppList2");
					Intent intent = new Intent(mContext,ActivityAppList.class);
					// NEW_TASK is required when starting an activity from a Service context.
					// SINGLE_TOP reuses the target if it is already at the top of its task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}else{
					Log.d(TAG, "CpipSSoRequestValidateTask result is not 1");
					Intent intent = new Intent(mContext,Login.class);   //result 返回不等于1则跳回登录界面
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}
		}
	};
	
	
	/**
	 * Binder returned by onBind. Its method relies on mContext, which onBind sets before any
	 * client can hold this binder.
	 */
	private ICpicAppstoreService.Stub binder = new ICpicAppstoreService.Stub() {
		
		@Override
		public void returnAppstore(String encryptCode) throws RemoteException {
			try {
				SharePreferenceUtil spU = new SharePreferenceUtil(mContext);
				// The flag is written before decryption, so it is set even when the payload later
				// fails to decrypt or parse.
				spU.AddSPData("isBack2App", true);
				Log.d(TAG, "CpicAppstoreService get  encryptCode");
				Log.d("debugtag", "CpicAppstoreService get  encryptCode");
				String codeString = WelretorTools.decrypt(encryptCode, "DECRYPT_KEY_PLACEHOLDER");
				
				JSONTokener jsonParser = new JSONTokener(codeString);
				// The decoded text must be a JSON object holding a "params" object with five
				// string fields. Any other top-level value fails the cast, and a missing key
				// throws JSONException. Both end in the outer catch, and no screen changes.
				JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
				JSONObject body = jsonObject.getJSONObject("params");
				String sessionToken = body.getString("sessionToken");
				String sessionRandom = body.getString("sessionRandom");
				String userid = body.getString("userid");
				String devicesn = body.getString("devicesn");
				String businessparams = body.getString("businessparams");
					if (businessparams.equals("1")) {
						Log.d(TAG, " retuen businessparams is 1 ");
						try {
							// Blocking server check of the four session values. Any exception from
							// it is treated like a rejected session and sends the user to Login
							// with the logout extra.
							String result = ServerFacade.getServerFacade().catalogManager.CpicSSoRequestValidate(sessionToken, sessionRandom, userid, devicesn);

							if (result == null) {
								
							}else{
								// Only the exact string "1" counts as valid. Any other non-null
								// result forces a logout to Login, while null leaves the current
								// screen unchanged.
								if (result.equals("1")) {
									Log.d(TAG, "CpipSSoRequestValidateTask result is 1");
									Log.d("debugtag", "ActivityAppList2");
									Intent intent = new Intent(mContext,ActivityAppList.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									startActivity(intent);
								}else{
									Log.d(TAG, "CpipSSoRequestValidateTask result is not 1");
									Intent intent = new Intent(mContext,Login.class);
									intent.putExtra("CpicAppstoreServiceLogout", "IsOut");
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									startActivity(intent);
								}
							}
						} catch (Exception e) {
							Log.d("debugtag", "CpipSSoRequestValidateTask  error");
							Intent intent = new Intent(mContext,Login.class);
							intent.putExtra("CpicAppstoreServiceLogout", "IsOut");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
						}
					}else if (businessparams.equals("2")) {
						Log.d(TAG, " retuen businessparams is 2 ");
						Intent intent = new Intent(mContext,Login.class);
						intent.putExtra("CpicAppstoreServiceLogout", "IsOut");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}else if (businessparams.endsWith("3")){
						Log.d(TAG, " retuen businessparams is 3 ");
						Intent intent = new Intent(mContext,Login.class);
						intent.putExtra("CpicAppstoreServiceLogout", "IsOut");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}else if (businessparams.endsWith("0")){
						Log.d(TAG, " retuen businessparams is 0 ");
						Intent intent = new Intent(mContext,UserAcitivity.class);
						intent.putExtra("CpicAppstoreServiceLogout", "IsOut");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}else if (businessparams.endsWith("4")){
						Log.d(TAG, " retuen businessparams is 4 ");
						Intent intent = new Intent(mContext,UserAcitivity.class);
						intent.putExtra("CpicAppstoreServiceLogout", "IsOut");
						intent.putExtra("fromactivity", "4");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}
				
			} catch (Exception ex) {
				Utils.LogD(TAG,
						ex.toString());
			}
		}
	};

	
	
	@Override
	public boolean onUnbind(Intent intent) {
		// Returning true asks the system to call onRebind when a client binds again after all
		// clients have unbound.
		return true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		mContext = this;
		return binder;
	}

}
