/*
 * Hosts the cocos2d-x game on Android and connects its native side to payments, analytics, ads,
 * dialogs and an APK download-and-install flow. On creation it reads prices and prompt frequency
 * from online config, starts the ads manager and fetches a JSON list of APKs on a background
 * thread. That list fills two parallel lists of file names and package names, which the
 * install-check, download and install methods all index together. Native code triggers dialogs
 * through showAlertDialog; the button it presses, chosen by the stored message type, starts a
 * payment, an install or a native callback. Installs finish in onActivityResult, which unlocks a
 * game only if the package is then actually installed.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.m4399.operate.SingleOperateCenter;

import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.cocos2dx.cpp.ads.AdsManager;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native code reaches this activity through the static actInstance, which onCreate sets, and calls
 * its public methods directly.
 */
public class AppActivity extends Cocos2dxActivity {
	/**
	 * Public product labels; payEGame sends the single-game label as the product name.
	 */
	public  static String UNLOCK_15_GAMES_PRODUCT_NAME = "超值游戏包：含15个小游戏";
	public  static String UNLOCK_1_GAME_PRODUCT_NAME = "单个小游戏";
	
	/**
	 * Codes native code passes to showAlertDialog as msg_type, which decide what the dialog
	 * buttons do; SHOW_MESSAGE is the Handler message code for showing a dialog.
	 */
	private static final int SWITCH_LANGUAGE = 0;
	private static final int UNLOCK_GAME = 1;
	private static final int MISSION_NOTIFY = 2;
	private static final int UNLOCK_GAME_BY_Payment = 3;
	private static final int UNLOCK_ONE_GAME_BY_DOWNLOAD_INSTALL_GAME = 5;
	private static final int SHOW_MESSAGE = 10;
	
	/**
	 * Holds the msg_type of the latest showAlertDialog call and is read when a button is clicked,
	 * so a newer dialog changes what an older open dialog's buttons do.
	 */
	static int message_type = -1;
	
	/**
	 * Each config-listed file name is appended both to this directory and to the remote base URL.
	 */
	private static final String localDownloadDirectory = "/sdcard/Download/";
	private static final String downloadUrl = "http://game-downloads.example/GameApks/";
	
	private static final String configJSONFileName = "config.json";
	private static final String apkFileNameKey = "apkFileName";
	private static final String apkPackageNameKey = "apkPackageName";
	/**
	 * onActivityResult matches this code to know the package installer has returned.
	 */
	private static final int installApkRequestCode = 10000;

	
	/**
	 * Stays null until onCreate runs; the static handler, background threads and GL-thread
	 * runnables all reach the activity through it.
	 */
	static AppActivity actInstance = null;
	
	private static Handler handler = new Handler() {
        @Override
          public void handleMessage(Message msg) {
            if (msg.what == SHOW_MESSAGE)
            {            	
            	// The array is built by showAlertDialog in this order: title, message, positive
            	// label, negative label; an empty label leaves that button out.
            	String[] strArray = (String[])msg.obj;
            	String title = strArray[0];
            	String message = strArray[1];
            	String leftButton = strArray[2];
            	String rightButton = strArray[3];
            	
            	AlertDialog.Builder builder = new AlertDialog.Builder(Cocos2dxActivity.getContext()).setTitle(title).setMessage(message);
            	if (!leftButton.equals("")){
            		builder.setPositiveButton(leftButton, new DialogInterface.OnClickListener() {

            			@Override
            			public void onClick(DialogInterface dialog, int which) {
            				// The positive button acts only for the payment type, where it opens
            				// the mission layer; for every other type it just closes the dialog.
            				if(message_type == UNLOCK_GAME_BY_Payment){
            					Cocos2dxHelper.nativeShowMissionLayer();
            				}
            			}
            		});
            	}
            	if (!rightButton.equals("")){
            		builder.setNegativeButton(rightButton, new DialogInterface.OnClickListener() {

            			@Override
            			public void onClick(DialogInterface dialog, int which) {
            				// The negative button carries the main action: bonus unlock, mission
            				// layer, carrier payment or APK download and install, chosen by the
            				// stored type.
            				if(message_type == UNLOCK_GAME){
            					Cocos2dxHelper.nativeUnlockGameWithBonus();
            				}
            				else if (message_type == MISSION_NOTIFY){
            					Cocos2dxHelper.nativeShowMissionLayer();
            				}
            				else if(message_type == UNLOCK_GAME_BY_Payment){
            					((AppActivity)getJavaActivity()).payEGame();
            				}
            				else if(message_type == UNLOCK_ONE_GAME_BY_DOWNLOAD_INSTALL_GAME){
            					((AppActivity)getJavaActivity()).downloadApkAndInstall();
            				}
            				dialog.dismiss();
            			}
            		});
            	}
            	builder.show();
            }
            super.handleMessage(msg);
          }
    };
	
	/**
	 * Any exception while reading or parsing the three online values resets all three to defaults
	 * 2, 30 and 3, even values already parsed; for example, a parsed frequency of 5 followed by a
	 * missing 15-game price leaves frequency at 2.
	 */
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		actInstance = this;
		try{
			OnlineConfigAgent.getInstance().updateOnlineConfig(Cocos2dxActivity.getContext());
	        String showIAPPromptFrequencyStr = OnlineConfigAgent.getInstance().getConfigParams(Cocos2dxActivity.getContext(), "SHOW_IAP_PROMPT_FREQUENCY");
	        showIAPPromptFrequency = Integer.parseInt(showIAPPromptFrequencyStr);
	        
	        String iapPriceGameAmount15Str = OnlineConfigAgent.getInstance().getConfigParams(Cocos2dxActivity.getContext(), "IAP_PRICE_GAME_AMOUNT_15");
	        iapPriceGameAmount15 = Integer.parseInt(iapPriceGameAmount15Str);
	        
	        String iapPriceGameAmount1Str = OnlineConfigAgent.getInstance().getConfigParams(Cocos2dxActivity.getContext(), "IAP_PRICE_GAME_AMOUNT_1");
	        iapPriceGameAmount1 = Integer.parseInt(iapPriceGameAmount1Str);
	        Log.i("4399","showIAPPromptFrequency = " + showIAPPromptFrequency);
	        Log.i("4399","iapPriceGameAmount15 = " + iapPriceGameAmount15);
	        Log.i("4399","iapPriceGameAmount1 = " + iapPriceGameAmount1);
		}
		catch(Exception e){
			showIAPPromptFrequency = 2;
			iapPriceGameAmount15 = 30;
			iapPriceGameAmount1 = 3;
			Log.i("4399","Failed fetching online args.");
		}
		
        // Ads start before the config download, which runs on its own thread, so onCreate does not
        // wait for the network.
        AdsManager.onCreate(this);
        downloadConfigJSONFileOnCreate();
	}

	/**
	 * The price string goes to the recharge call unchanged, and the native unlock runs only when
	 * the listener reports paid.
	 */
	public void recharge4399(String price, String productName){
		SingleOperateCenter.recharge(this, price, productName, new SingleOperateCenter.RechargeListener() {
			public void onRechargeFinished(boolean paid) {
				if (paid){
					Cocos2dxHelper.nativeUnlockGame();
				}
			}
		});
	}
	
	public void payEGame(){
		// Tells native code which game to unlock first, so the nativeUnlockGame call after a
		// successful payment applies to that game.
		Cocos2dxHelper.nativeSetupGameIDToUnlock();
		EgamePay.pay(this, UNLOCK_1_GAME_PRODUCT_NAME, getIAPPriceGameAmount1(), new EgamePay.PayListener() {
			public void onPayResult(boolean paid) {
				if (paid){
					Cocos2dxHelper.nativeUnlockGame();
				}
			}
		});
	}
	
	public void onResume(){
		super.onResume();
		AdsManager.onResume();
		MobclickAgent.onResume(this);
	}
	
	public void onPause(){
		super.onPause();
		AdsManager.onPause();
		MobclickAgent.onPause(this);
	}
	
	public void onStop(){
		super.onStop();
		AdsManager.onStop();
	}
	
	public void onStart(){
		super.onStart();
		AdsManager.onStart();
	}
	
	public void onDestroy(){
		super.onDestroy();
		AdsManager.onDestroy();
	}
	
	/**
	 * The ads manager sees the back press before the default handling, which may finish the
	 * activity.
	 */
	public void onBackPressed(){
		AdsManager.onBackPressed();
		super.onBackPressed();
	}
	
	/**
	 * Returned as Object, so callers such as the static handler must cast it to AppActivity.
	 */
	static Object getJavaActivity(){
		return actInstance;
	}
	
	/**
	 * The _CPP methods forward native calls straight to AdsManager.
	 */
	public boolean isPlayAds_CPP(){
		return AdsManager.isPlayAds();
	}
	public boolean isRewardAdsPlayable_CPP(){
		return AdsManager.isRewardAdsPlayable();
	}
	public void showRewardAds_CPP(){
		AdsManager.showRewardAds();
	}
	
	public void showInsertialAdsChooseGame_CPP(){
		AdsManager.showInsertialAdsChooseGame();
	}
	
	public void showInsertialAdsGameOver_CPP(){
		AdsManager.showInsertialAdsGameOver();
	}
    
	/**
	 * Sends an empty message from a new thread to mBackButtonClickedHandler, which handles it on
	 * the looper of the thread that built the activity, so the toast and finish run there.
	 */
	public void showEndGameDialog(){

		Runnable r = new Runnable() {
			public void run() {
				
				Message msg = new Message();
				mBackButtonClickedHandler.sendMessage(msg);
			}
		};
		Thread t = new Thread(r);
		t.start();
	}
	
	public String getParameterWithKey(String key){
		return AdsManager.getUrlString(key);
	}
	
	/**
	 * Opens the URL that AdsManager holds for the key through any activity that handles
	 * ACTION_VIEW.
	 */
	public void openUrlWithKey(String key){
		String url = AdsManager.getUrlString(key);
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));  
        startActivity(intent); 
	}
	
	
	/**
	 * Stores the type before posting, because the click listeners read message_type only later; ok
	 * and cancel must not be null, since the handler calls equals on them.
	 */
	public void showAlertDialog(String title, String message, String ok, String cancel, int msg_type){
		message_type = msg_type;
		Message msg = new Message();
		String strArray[] = new String[4];
		strArray[0] = title;
		strArray[1] = message;
		strArray[2] = ok;
		strArray[3] = cancel;
		msg.what = SHOW_MESSAGE;
		msg.obj = strArray;
		handler.sendMessage(msg);
	}
	
	/**
	 * Returns an empty string when package info cannot be found or has no version name.
	 */
	public String getVersionName(){
		String versionName = "";
		try {
	         Context ctx = getContext();
	         PackageManager pm = ctx.getPackageManager();
	         if (pm != null) {
	            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
	            if (pi != null) {
	               versionName = pi.versionName;
	            }
	         }
	      } catch (PackageManager.NameNotFoundException e) {
	         e.printStackTrace();
	      }
		return versionName;
    }
	public int getShowIAPPromptFrequency(){
		return showIAPPromptFrequency;
	}
	public int getIAPPriceGameAmount15(){
		return iapPriceGameAmount15;
	}
	public int getIAPPriceGameAmount1(){
		return iapPriceGameAmount1;
	}
	
	public static void nativeObtainRewardAdsBonus(){
		Cocos2dxHelper.nativeObtainRewardAdsBonus();
	}

	/**
	 * Defaults that stay in use when onCreate's online config fails; they match the fallback
	 * values set there.
	 */
	private int showIAPPromptFrequency = 2;
	private int iapPriceGameAmount1 = 3;
	private int iapPriceGameAmount15 = 30;
	
	private long currentBackTime = 0;
	private long lastBackTime = 0;

 	@SuppressLint("HandlerLeak")
 	private Handler mBackButtonClickedHandler = new Handler()
 	{
 		@Override
 		public void handleMessage(Message msg) {
 			currentBackTime = System.currentTimeMillis();
 	        
 			// Exits only on a second call within 2000 ms: a call at 10000 shows the toast and
 			// records it, a call at 11500 gives 1500 and exits, while a call at 12500 gives 2500
 			// and shows the toast again.
 			if(currentBackTime-lastBackTime > 2000) {
 				Toast.makeText(AppActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
 				lastBackTime = currentBackTime;
 	        } else {
 	        	actInstance.finish();
 	        	Cocos2dxHelper.terminateProcess();            
 	        }
 		}

 	};
 	
 	
 	
 	
 	/**
 	 * Returns false only when Wi-Fi is on, the config parses and some listed package is missing;
 	 * no Wi-Fi, a missing or bad config, or an empty list all give true.
 	 */
 	public boolean jniCheckIfAllApksInstalled()
 	{
 		boolean ret = true;
 		if (isWifiConnected()){
 			if (parseConfigJSONFile()){
 				for (int i = 0; i< apkPackageNameArray.size(); i++)
 				{
 					String apkPackageName = apkPackageNameArray.get(i);
 					if (!isApkInstalled(apkPackageName))
 					{
 						ret = false;
 						break;
 					}
 				}
 			}
 		}
 		return ret;
 	}
 	
 	/**
 	 * Expects a JSON array of objects that each have both keys and fills the two lists in step, so
 	 * index i names the same entry in each; unreadable content becomes an empty string, which
 	 * JSONArray rejects, so the method returns false.
 	 */
 	private boolean parseConfigJSONFile()
 	{
 		boolean ret = false;
 		File configFile = new File(localDownloadDirectory+configJSONFileName);
 		
 		if (!configFile.exists())
 		{
 			Log.e("ParseConfigFile", "file not exist");
 		}
 		else
 		{
 	 		try
	 		{
	 			String configJSONStr = readFileContents(configFile);
	 			JSONArray configJSON = new JSONArray(configJSONStr);
	 			
	 			// Clearing first stops repeated parses from piling up duplicates, and on a format
	 			// error both lists are cleared so they never hold half an entry.
	 			apkFileNameArray.clear();
	 			apkPackageNameArray.clear();
	 			
				for (int i = 0; i < configJSON.length(); ++i)
				{
					JSONObject singleConfig = configJSON.getJSONObject(i);
					apkFileNameArray.add(singleConfig.getString(apkFileNameKey));
					apkPackageNameArray.add(singleConfig.getString(apkPackageNameKey));
				}
				ret = true;
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				Log.e("ParseConfigFile", "file format error");
				apkFileNameArray.clear();
	 			apkPackageNameArray.clear();
			}
 		}
 		return ret;
 	}
 	
 	/**
 	 * isDownloadingApk is true while an APK (not the config) is being fetched;
 	 * isAskingInstallingApk means the installer should open as soon as that download ends.
 	 */
 	private boolean isDownloadingApk = false;
 	private boolean isAskingInstallingApk = false;
 	
 	/**
 	 * Downloads on a worker thread, then parses and acts on the result on the GL thread.
 	 */
 	private void downloadConfigJSONFileOnCreate()
 	{
 		new Thread(new Runnable() {
			public void run() {
				actInstance.downloadFile(configJSONFileName);
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					public void run() {
						actInstance.onConfigJSONFileDownloaded();
					}
				});
			}
		}).start();
 	}
 	
 	/**
 	 * For every entry it deletes any leftover APK file and notes the first uninstalled package; on
 	 * Wi-Fi it prefetches that APK without setting the install request, so no installer opens.
 	 */
 	private void onConfigJSONFileDownloaded(){
 		
 		if (!parseConfigJSONFile())
 		{
 			return;
 		}
 		int notInstalledApkIndex = -1;
 		for (int i = 0; i < apkPackageNameArray.size(); i++)
 		{
 			final String apkFileName = apkFileNameArray.get(i);
 			final String  apkPackageName = apkPackageNameArray.get(i);
 			
 			// downloadFile skips an APK that already exists, so deleting leftovers here keeps a
 			// stale or partial file from being reused later.
 			if (isApkFileExist(apkFileName))
 			{
 				removeApkFile(apkFileName);
 			}
 			
 			if (!isApkInstalled(apkPackageName))
 			{
 				if (notInstalledApkIndex == -1)
 				{
 					notInstalledApkIndex = i;
 				}
 			}
 		}
 		
 		if (isWifiConnected()){
 			if (notInstalledApkIndex != -1)
 			{
 				final String apkFileName = apkFileNameArray.get(notInstalledApkIndex);
 				new Thread(new Runnable() {
 					public void run() {
 						actInstance.downloadFile(apkFileName); 
 					}
 				}).start();
 			}
 		}
 	}
 	
 	private ArrayList<String> apkFileNameArray = new ArrayList<String>();
 	private ArrayList<String> apkPackageNameArray = new ArrayList<String>();
 	
 	
 	/**
 	 * A NameNotFoundException from the package lookup is the only case that counts as not
 	 * installed.
 	 */
 	public boolean isApkInstalled(String apkPackageName)
 	{
 		boolean installed = true;
 		PackageManager packageManager;
	 	packageManager = this.getPackageManager();
	 	try
	 	{
	 		packageManager.getPackageInfo(apkPackageName, PackageManager.GET_ACTIVITIES); 
	 	}
	 	catch (PackageManager.NameNotFoundException e)
	 	{
	 		installed = false;
	 	}
	 	return installed;
 	}
 	
 	/**
 	 * -1 means no install is pending; downloadApkAndInstall sets it, installApk and
 	 * onActivityResult read it, and postApkInstall resets it.
 	 */
 	private int currentInstallingApkIndex = -1;
 	/**
 	 * Picks the first listed package that is not installed, then either installs an APK already on
 	 * disk, starts a download that installs when done, or, if a download is running, marks the
 	 * request so that download installs when it finishes.
 	 */
 	public void downloadApkAndInstall()
 	{
 		for (int i = 0; i< apkPackageNameArray.size(); i++)
 		{
 			String apkPackageName = apkPackageNameArray.get(i);
 			if (!isApkInstalled(apkPackageName))
 			{
 				currentInstallingApkIndex = i;
 				break;
 			}
 		}
 		
 		// Leaves when no index is pending, for example when the config list is empty.
 		if (currentInstallingApkIndex < 0 || currentInstallingApkIndex >= apkFileNameArray.size())
 		{
 			return;
 		}
 		
 		Cocos2dxHelper.nativeSetupGameIDToUnlock();
 		
 		final String apkFileName = apkFileNameArray.get(currentInstallingApkIndex);
 		if (!actInstance.isDownloadingApk)
 		{
 			if (actInstance.isApkFileExist(apkFileName))
 			{
 				Cocos2dxHelper.runOnGLThread(new Runnable() {
					public void run() {
						actInstance.installApk(); 
					}
				});
 			}
 			else 
 			{
 				actInstance.isAskingInstallingApk = true;
 				new Thread(new Runnable() {
 					public void run() {
 						actInstance.downloadFile(apkFileName);
 					}
 				}).start();
 			}
 		}
 		else
 		{
 			actInstance.isAskingInstallingApk = true;
 		}
 		
 		
 		// The waiting toast appears only when the install must wait for a download.
 		if(actInstance.isAskingInstallingApk){
 			 Toast toast = Toast.makeText(this, "游戏下载中...请等待", Toast.LENGTH_LONG);
		     toast.show();
 		}

 	}
 	
 	
 	private boolean isApkFileExist(String apkFileName)
 	{
 		String localApkFileName = localDownloadDirectory+apkFileName;
 		File file = new File(localApkFileName);
 		if (!file.exists())
 		{
 			return false;
 		}
 		return true;
 	}
 	
 	private void removeApkFile(String apkFileName)
 	{
 		String localApkFileName = localDownloadDirectory+apkFileName;
 		File file = new File(localApkFileName);
 		if (file.exists())
 		{
 			try {
 				file.delete();
 			} catch (Exception e) 
 			{
 				e.printStackTrace();
 			}
 		}
 	}
 	
 	/**
 	 * The config is always fetched again after deleting the old copy, while an existing APK is
 	 * kept and not downloaded again. Data is copied 256 bytes at a time until read returns zero or
 	 * less; an HTTP status of 400 or above leaves an empty file, and an IOException deletes the
 	 * partial file.
 	 */
 	private void downloadFile(String fileName)
 	{
 		boolean isConfigFile = (fileName == configJSONFileName);
 		URL url = null;
 		
		File directoryFile = new File(localDownloadDirectory);
		if (!directoryFile.exists()) {
			directoryFile.mkdir();
		}
	
		String fileUrl = downloadUrl + fileName;
		String localFilePath = localDownloadDirectory + fileName;
		File file = new File(localFilePath);
		if (file.exists()){
			if (isConfigFile)
			{
				file.delete();
			}
			else
			{
				return;
			}
		}
	
		try {
			url = new URL(fileUrl);
			if (!isConfigFile)
			{
				isDownloadingApk = true;
			}
			try {
					
				HttpURLConnection conn = null;
				conn = (HttpURLConnection) url.openConnection();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				byte buf[] = new byte[256];
				conn.connect();
				double count = 0;
				if (conn.getResponseCode() < 400) {
					while (count <= 100) {
						if (is != null) {
							int numRead = is.read(buf);
							if (numRead <= 0) {
								break;
							} else {
								fos.write(buf, 0, numRead);
							}
						} else {
							break;
						}
					}
				} else {
					Toast.makeText(this, "连接超时", Toast.LENGTH_SHORT).show();
				}
				conn.disconnect();
				fos.close();
				is.close();
				// Opens the installer only for an APK download that a user request is waiting on,
				// not for the prefetch started after the config loads.
				if (!isConfigFile && isAskingInstallingApk)
 				{
					Cocos2dxHelper.runOnGLThread(new Runnable() {
 						public void run() {
 							actInstance.installApk(); 
 						}
 					});
 				}
			}
			catch (IOException e) {
				e.printStackTrace();
				file.delete();
			}
			finally
			{
				if (!isConfigFile)
				{
					// Cleared in finally so an IOException cannot leave later install requests
					// waiting on a download that has ended.
					isDownloadingApk = false;
				}
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			if (!isConfigFile)
 			{
				isDownloadingApk = false;
 			}	
		}

	}
 	
 	/**
 	 * Clears the pending request first, then checks the index and the file; a failed check or a
 	 * failed installer launch resets the index through postApkInstall.
 	 */
 	private void installApk()
 	{
 		isAskingInstallingApk = false;
 		if (currentInstallingApkIndex < 0 || currentInstallingApkIndex >= apkFileNameArray.size())
 		{
 			Log.e("InstallingApkError", "invalid apk index");
 			postApkInstall();
 			return;
 		}
 		
 		String apkFileName = apkFileNameArray.get(currentInstallingApkIndex);
 		if (!isApkFileExist(apkFileName)) 
 		{
 			Log.e("InstallingApkError", "apk not found");
 			postApkInstall();
 			return;
 		}
 		
 		String localApkFileName = localDownloadDirectory+apkFileName;
 		File apkFile = new File(localApkFileName);
 		
 		Intent intent = new Intent(); 
 		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
 		intent.setAction(Intent.ACTION_VIEW);
 		// Hands the APK to the system package installer by its file URI and MIME type, and waits
 		// for a result tagged with installApkRequestCode.
 		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive"); 

 		
 		try
 		{
 			startActivityForResult(intent, installApkRequestCode);
 		}
 		catch(Exception e)
 		{
 			e.printStackTrace();
 			postApkInstall();
 		}
 		
 	}
 	
 	/**
 	 * The installer's result code is ignored; success is judged by checking whether the package is
 	 * now installed, and only then is the APK deleted and the game unlocked.
 	 */
 	@Override
 	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 		if (requestCode == installApkRequestCode)
 		{
 			if (currentInstallingApkIndex >= 0 && currentInstallingApkIndex < apkPackageNameArray.size())
 			{
 				String apkPackageName = apkPackageNameArray.get(currentInstallingApkIndex);
 				if (isApkInstalled(apkPackageName))
 				{
 					String apkFileName = apkFileNameArray.get(currentInstallingApkIndex);
 					removeApkFile(apkFileName);
 					Cocos2dxHelper.nativeUnlockGame();
 				}
 			}
 			postApkInstall();
 		}
 	}
 	
 	private void postApkInstall()
 	{
 		currentInstallingApkIndex = -1;
 	}
 	
 	private boolean isWifiConnected()
 	{
 		// Only the Wi-Fi network's state is checked, so mobile data counts as not connected.
 		ConnectivityManager mg = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
 		NetworkInfo.State wifi = mg.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
 		if (wifi == NetworkInfo.State.CONNECTED)
 		{
 			return true;
 		}
 		else
 		{
 			return false;
 		}	
 	}
 	
 	/**
 	 * Joins lines without separators, which is enough for JSON; a read error returns whatever was
 	 * read before it, possibly an empty string.
 	 */
 	private String readFileContents(File file)
 	{
 		String ret = "";
 		
 		BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
            	ret += tempString;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
 		return ret;
 	}
 	
 	/**
 	 * Implemented in native code; the command string is passed through as given.
 	 */
 	public static native void postNotification(String _commandString);
}
