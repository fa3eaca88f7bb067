/*
 * Static ad controller. init registers the players by ad name and reads per-placement show caps
 * from Umeng online config. Each show method first checks isPlayAds, then tests an online
 * frequency against that placement's call counter and remaining cap, and then asks the placement's
 * player to show. Online parameters are refreshed and read again on every call. Lifecycle methods
 * pass Activity events on to each registered player. Call init first: until then both caps stay 0
 * and no interstitial shows.
 */
package org.cocos2dx.cpp.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.VirusVsVirus2.R;
import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AdsManager
{
    static boolean FIRST_TIME_PLAY_ADS = true;

    /**
     * Remaining interstitials per placement for this process: set by init (999 when unreadable),
     * decreased after each shown ad, and at 0 the placement stops showing.
     */
    private static int showAdsCountGameOver = 0;
    private static int showAdsCountChooseGame = 0;

    /**
     * Call counters tested against the frequency. Choose-game starts at 2, so with frequency 2 its
     * first call already shows (2 % 2 == 0), while with frequency 3 the first show comes on the
     * second call (counter 3).
     */
    static int playAdsGameOverFuncCalledTimes = 0;
    static int playAdsChooseGameFuncCalledTimes = 2;

    /**
     * Players keyed by the ad-name string resource; the Get*Player lookups must produce exactly
     * the string init used as the key.
     */
    private static Map<String, AdPlayer> adsPlayerMap = new HashMap<String, AdPlayer>();

    /**
     * 初始化广告播放器, 并读取在线参数中的广告展示次数
     */
    public static void init(AppActivity activity)
    {
        if (activity == null)
        {
            return;
        }

        // 初始化广点通广告的第一步onCreate
        AdPlayer gdtAdPlayer = new GdtAdPlayer(activity);
        // The guangdiantong name is what GetAdNameByIndex returns for index "2", the index every
        // player lookup uses.
        adsPlayerMap.put(activity.getString(R.string.ad_name_guangdiantong), gdtAdPlayer);
        gdtAdPlayer.onCreate();

        // A missing or non-numeric value makes parseInt throw, and any exception leaves a cap of
        // 999.
        try {
            OnlineConfigAgent.getInstance().updateOnlineConfig(Cocos2dxActivity.getContext());
            String showAdsCountGameOverParamName = "showAdsCountGameOver";
            String onlineShowAdsCountGameOver = OnlineConfigAgent.getInstance().getConfigParams(Cocos2dxActivity.getContext(), showAdsCountGameOverParamName);
            showAdsCountGameOver = Integer.parseInt(onlineShowAdsCountGameOver);
        }catch(Exception e){
            showAdsCountGameOver = 999;
        }

        try {
            OnlineConfigAgent.getInstance().updateOnlineConfig(Cocos2dxActivity.getContext());
            String showAdsCountChooseGameParamName = "showAdsCountChooseGame";
            String onlineShowAdsCountChooseGame = OnlineConfigAgent.getInstance().getConfigParams(Cocos2dxActivity.getContext(), showAdsCountChooseGameParamName);
            showAdsCountChooseGame = Integer.parseInt(onlineShowAdsCountChooseGame);
        } catch (Exception e) {
            showAdsCountChooseGame = 999;
        }
    }



    /**
     * 是否可以播放积分墙广告(奖励视频)
     */
    public static boolean isRewardAdsPlayable()
    {
        // True in every case; no player is consulted.
        return true;
    }

    /**
     * 播放积分墙广告(奖励视频)
     */
    public static void showRewardAds()
    {
        if(!isPlayAds())
            return;

        // Index "2" resolves to the guangdiantong player registered in init. The native bonus call
        // follows as soon as showInterstitial returns.
        AdPlayer player = GetRewardVideoPlayer();
        player.showInterstitial();
        AppActivity.nativeObtainRewardAdsBonus();
        Log.i("AdsManager::showRewardVideoAdsVungle","");
    }

    /**
     * 展示插屏广告, gameover
     */
    public static void showInsertialAdsGameOver()
    {
        if(!isPlayAds())
            return;

        int showAdsFrequencyGameOver = 2; //默认2次展示1次
        String showAdsFrequencyGameOverParamName = "showAdsFrequencyGameOver";
        // If the read or parse fails, the default of 2 stays in force.
        try {
            OnlineConfigAgent.getInstance().updateOnlineConfig(Cocos2dxActivity.getContext());
            String umengChannelString = getUmengChannel(Cocos2dxActivity.getContext(), "UMENG_CHANNEL");

            String onlineShowAdsFrequencyString = OnlineConfigAgent.getInstance().getConfigParams(Cocos2dxActivity.getContext(), showAdsFrequencyGameOverParamName);
            showAdsFrequencyGameOver = Integer.parseInt(onlineShowAdsFrequencyString);
        }catch(Exception e){
            Log.i("AdsManager::showInsertialAds", "ParseOnlineArgsError: " + showAdsFrequencyGameOverParamName);
        }

        // Shows when the counter is a multiple of the frequency: frequency 2 shows on calls 0, 2,
        // 4 and so on; frequency 0 never shows. The counter advances on every call that passes
        // isPlayAds, whether or not an ad shows.
        if (showAdsFrequencyGameOver != 0 && playAdsGameOverFuncCalledTimes % showAdsFrequencyGameOver == 0 && showAdsCountGameOver > 0)
        {
            AdPlayer player = GetGameOverPlayer();
            if (player != null)
            {
                player.showInterstitial();
                // The cap drops only when a player was found and asked to show.
                showAdsCountGameOver--;
            }
        }
        ++playAdsGameOverFuncCalledTimes;
    }



    /**
     * 展示插屏广告, choosegame
     */
    public static void showInsertialAdsChooseGame()
    {
        if(!isPlayAds())
            return;

        int showAdsFrequencyChooseGame = 2; //默认2次展示1次
        try {
            OnlineConfigAgent.getInstance().updateOnlineConfig(Cocos2dxActivity.getContext());
            String umengChannelString = getUmengChannel(Cocos2dxActivity.getContext(), "UMENG_CHANNEL");
            String showAdsFrequencyParamName = "showAdsFrequencyChooseGame";
            // Channels whose UMENG_CHANNEL meta-data contains "_qiji" read their own key,
            // showAdsFrequencyChooseGame_qiji. A null channel throws here, and the catch then
            // keeps the default of 2.
            if (umengChannelString.contains("_qiji"))
            {
                showAdsFrequencyParamName += "_qiji";
            }
            String onlineShowAdsFrequencyString = OnlineConfigAgent.getInstance().getConfigParams(Cocos2dxActivity.getContext(), showAdsFrequencyParamName);
            showAdsFrequencyChooseGame = Integer.parseInt(onlineShowAdsFrequencyString);
        }catch(Exception e){
            Log.i("AdsManager::showInsertialAds", "ParseOnlineArgsError");
        }

        // Same test as the game-over placement: the counter must be a multiple of a non-zero
        // frequency, and some cap must remain.
        if (showAdsFrequencyChooseGame != 0 && playAdsChooseGameFuncCalledTimes % showAdsFrequencyChooseGame == 0 && showAdsCountChooseGame > 0)
        {
            AdPlayer player = GetChooseGamePlayer();
            if (player != null)
            {
                player.showInterstitial();
                showAdsCountChooseGame--;
            }
        }
        ++playAdsChooseGameFuncCalledTimes;
    }


    /**
     * Ads are on only when the online showAdsVersonCode parses and is at least
     * LOCAL_ADS_VERSION_CODE. For example, online 31 or 40 enables them and 30 disables them. An
     * absent or non-numeric value leaves -1 and disables them.
     */
    public static boolean isPlayAds()
    {
        int showAdsVersionCode = -1;
        try {
            OnlineConfigAgent.getInstance().updateOnlineConfig(Cocos2dxActivity.getContext());
            String showAdsVersionCodeString = OnlineConfigAgent.getInstance().getConfigParams(Cocos2dxActivity.getContext(), "showAdsVersonCode");
            showAdsVersionCode = Integer.parseInt(showAdsVersionCodeString);
        }catch(Exception e){
            Log.i("AdsManager::showInsertialAds", "ParseOnlineArgsError");
        }

        if (showAdsVersionCode != -1 && LOCAL_ADS_VERSION_CODE <= showAdsVersionCode)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private static int LOCAL_ADS_VERSION_CODE = 31;  // 在线参数不小于该值才开启广告

    // 取到UMENG_CHANNEL
    private static String getUmengChannel(Context context, String umengChannelName) {
        if (context == null || umengChannelName.isEmpty()) {
            return null;
        }

        String channel = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channel = applicationInfo.metaData.getString(umengChannelName);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channel;
    }

    private static int getVersionCode(Context context) {
        int verCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            verCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * Runs init, which ignores a null activity.
     */
    public static void onCreate(AppActivity act)
    {
        init(act);
    }

    /**
     * 获取积分墙广告(奖励视频)
     */
    private static AdPlayer GetRewardVideoPlayer()
    {
        // Yields null when nothing is registered under the resolved name, for example before init.
        String adsName = GetAdNameByIndex("2");
        AdPlayer player = adsPlayerMap.get(adsName);
        Log.i("AdsManager::GetRewardVideoPlayer", "adsName = " + adsName);
        return player;
    }

    /**
     * 获取播放广告用, gameover
     */
    private static AdPlayer GetGameOverPlayer()
    {
        // The index is fixed at "2", so this resolves to the guangdiantong player, or to null if
        // init has not registered it.
        String indexADS = null;
        try {
            indexADS = "2";
        }catch(Exception e){
            Log.i("AdsManager::GetChooseGamePlayer", "ParseOnlineArgsError: adsName");
        }

        String adsName = GetAdNameByIndex(indexADS);
        AdPlayer player = adsPlayerMap.get(adsName);
        Log.i("AdsManager::GetChooseGamePlayer", "indexADS=" + indexADS + " player=" + player);
        return player;
    }

    /**
     * 获取播放广告用, choosegame
     */
    private static AdPlayer GetChooseGamePlayer()
    {
        // Same fixed index "2" and the same guangdiantong player as the game-over lookup.
        String indexADS = null;
        try {
            indexADS = "2";
        }catch(Exception e){
            Log.i("AdsManager::GetChooseGamePlayer", "ParseOnlineArgsError: adsName");
        }
        String adsName = GetAdNameByIndex(indexADS);
        AdPlayer player = adsPlayerMap.get(adsName);
        Log.i("AdsManager::GetChooseGamePlayer", "indexADS=" + indexADS + " player=" + player);
        return player;
    }

    /**
     * 通过索引获取广告名称
     */
    private static String GetAdNameByIndex(String index)
    {
        // The chartboost name is the result for a null index and for any index that matches none
        // of the branches below.
        String retValue = Cocos2dxActivity.getContext().getString(R.string.ad_name_chartboost);
        if( index == null)
        {
            Log.i("AdsManager::GetAdNameByIndex", "return null : adsName = " + retValue);
            return retValue;
        }

        if (index.equals("0")) {
            retValue = Cocos2dxActivity.getContext().getString(R.string.ad_name_daoyoudao);
        }
        else if(index.equals("1")) {
            retValue = Cocos2dxActivity.getContext().getString(R.string.ad_name_baidu);
        }
        else if(index.equals("2")) {
            retValue = Cocos2dxActivity.getContext().getString(R.string.ad_name_guangdiantong);
        }
        else if(index.equals("3")) {
            retValue = Cocos2dxActivity.getContext().getString(R.string.ad_name_yichu);
        }
        else if(index.equals("4")) {
            retValue = Cocos2dxActivity.getContext().getString(R.string.ad_name_yichu_yichu_icon);
        }
        else if(index.equals("5")) {
            retValue = Cocos2dxActivity.getContext().getString(R.string.ad_name_wandoujia);
        }
        else if(index.equals("6")) {
            retValue = Cocos2dxActivity.getContext().getString(R.string.ad_name_chartboost);
        }
        else if(index.equals("7")) {
            retValue = Cocos2dxActivity.getContext().getString(R.string.ad_name_adbuddiz);
        }
        else if(index.equals("8")) {
            retValue = Cocos2dxActivity.getContext().getString(R.string.ad_name_admob);
        }
        else if(index.equals("9")) {
            retValue = Cocos2dxActivity.getContext().getString(R.string.ad_name_qiji);
        }
        else if(index.equals("10")) {
        }


        Log.i("AdsManager::GetAdNameByIndex", "adsName = " + retValue);
        return retValue;
    }



    public static void onResume()
    {
        // Forwards to each registered player; the order across players follows HashMap iteration
        // and is unspecified.
        for (String adsName : adsPlayerMap.keySet())
        {
            AdPlayer player = adsPlayerMap.get(adsName);
            if (player != null)
            {
                player.onResume();
            }
        }
    }

    public static void onPause()
    {
        // Same forwarding pattern as onResume.
        for (String adsName : adsPlayerMap.keySet())
        {
            AdPlayer player = adsPlayerMap.get(adsName);
            if (player != null)
            {
                player.onPause();
            }
        }
    }

    public static void onStop()
    {
        for (String adsName : adsPlayerMap.keySet())
        {
            AdPlayer player = adsPlayerMap.get(adsName);
            if (player != null)
            {
                player.onStop();
            }
        }
    }

    public static void onStart()
    {
        for (String adsName : adsPlayerMap.keySet())
        {
            AdPlayer player = adsPlayerMap.get(adsName);
            if (player != null)
            {
                player.onStart();
            }
        }
    }

    public static void onDestroy()
    {
        // Players stay in the map afterwards; a later init replaces the entry under the same
        // guangdiantong key.
        for (String adsName : adsPlayerMap.keySet())
        {
            AdPlayer player = adsPlayerMap.get(adsName);
            if (player != null)
            {
                player.onDestroy();
            }
        }
    }

    public static void onBackPressed()
    {
        // Every player receives the event; nothing reports whether any of them handled it.
        for (String adsName : adsPlayerMap.keySet())
        {
            AdPlayer player = adsPlayerMap.get(adsName);
            if (player != null)
            {
                player.onBackPressed();
            }
        }
    }


    /**
     * 从友盟在线参数获取参数, 如appstore url
     */
    public static String getUrlString(String key)
    {
        // Gives "" only when fetching throws; otherwise it returns the agent's value for the key
        // as is, unparsed.
        String urlString = "";
        try {
            OnlineConfigAgent.getInstance().updateOnlineConfig(Cocos2dxActivity.getContext());
            urlString = OnlineConfigAgent.getInstance().getConfigParams(Cocos2dxActivity.getContext(), key);
        }catch(Exception e){
            Log.i("AdsManager::getUrlString", "ParseOnlineArgsError");
        }
        return urlString;
    }
}
