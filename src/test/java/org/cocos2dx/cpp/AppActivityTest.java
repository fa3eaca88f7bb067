/*
 * Drives AppActivity under Robolectric against a local HttpServer that is set as the HTTP proxy,
 * so every plain-HTTP request the app makes reaches one handler, which answers by path from the
 * served map. Online parameters come from a temporary properties file named by the
 * onlineconfig.file property and rewritten through setParams. Each request waits on the
 * requestsHeld latch, which lets a test decide when a background download finishes;
 * awaitMainLooperPost then runs what the worker posted to the main thread. Outcomes are read from
 * log lines tagged InterstitialAD, Cocos2dxHelper and MobclickAgent, and from toasts, dialogs and
 * started intents.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import cn.egame.terminal.paysdk.EgamePay;
import cn.m4399.operate.SingleOperateCenter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private static final File DOWNLOADS = new File("/sdcard/Download/");
    /**
     * Two partner entries; a test installs com.partner.a so that b.apk is the first one missing.
     */
    private static final String CONFIG = "[{\"apkFileName\":\"a.apk\",\"apkPackageName\":\"com.partner.a\"},"
            + "{\"apkFileName\":\"b.apk\",\"apkPackageName\":\"com.partner.b\"}]";

    /**
     * Maps a request path to its response body; a path with no entry is answered 404 with no body.
     */
    private final Map<String, String> served = new ConcurrentHashMap<>();
    /**
     * Server handler threads fill this list while the test thread reads it, hence the
     * copy-on-write list. A path is added before its request waits, so a held request already
     * shows here.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();
    /**
     * The test thread replaces this latch and handler threads read it, hence volatile. A count of
     * 1 holds every request until countDown; a count of 0 lets requests through at once.
     */
    private volatile CountDownLatch requestsHeld;
    /**
     * The next response for this path is broken off after three body bytes. It is cleared on that
     * first use, so a later request for the same path gets the whole body.
     */
    private volatile String cut;
    private HttpServer server;
    private File params;
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            try {
                requestsHeld.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String body = served.get(path);
            // A length of 0 in sendResponseHeaders means a chunked body. After three bytes the
            // handler throws, ending the exchange without the final chunk, so the client sees a
            // truncated download; body must be non-null here, so cut may only name a served path.
            if (path.equals(cut)) {
                cut = null;
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(body.getBytes(StandardCharsets.UTF_8), 0, 3);
                exchange.getResponseBody().flush();
                throw new IOException("connection cut");
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends no body, which the 404 for an unknown path uses.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // With http.proxyHost set, the app's HTTP URL requests go to this server whatever host
        // they name, so only the path picks the answer.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // The file starts empty, so a test that never calls setParams runs with no online
        // parameters.
        params = File.createTempFile("online", ".properties");
        System.setProperty("onlineconfig.file", params.getPath());
        DOWNLOADS.mkdirs();
    }

    /**
     * Undoes the global state that setUp and the tests create: the system properties, files in
     * DOWNLOADS, the static paid answers of both payment classes, and the log echo. Without this,
     * one test's state would carry into the next.
     */
    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("onlineconfig.file");
        params.delete();
        // Only the three names a test may write are deleted; the directory itself stays.
        for (String name : new String[] {"config.json", "a.apk", "b.apk"}) {
            new File(DOWNLOADS, name).delete();
        }
        EgamePay.setPaidForTest(false);
        SingleOperateCenter.setPaidForTest(false);
        ShadowLog.stream = null;
    }

    /**
     * Overwrites the whole parameter file. Values the activity reads during start() need another
     * start() to change, while isPlayAds_CPP and the interstitial frequencies pick up the new file
     * on their next call, as the tests below show.
     */
    private void setParams(String lines) throws Exception {
        Files.write(params.toPath(), lines.getBytes(StandardCharsets.UTF_8));
    }

    /** Creates, starts and resumes AppActivity, then lets the held config.json download of onCreate finish. */
    private void start() throws Exception {
        // A latch of 1 holds the config.json request that onCreate sends until setup has returned.
        requestsHeld = new CountDownLatch(1);
        // setup() runs create, start, postCreate and resume, then makes the activity visible.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        requestsHeld.countDown();
        awaitMainLooperPost();
    }

    /** Waits until a background thread posts to the main looper, then runs what it posted. */
    private static void awaitMainLooperPost() throws Exception {
        // Polls at most 500 times at 10 ms each, about five seconds, while the main looper has
        // nothing queued. If nothing arrives, idle runs nothing and the test goes on to its
        // asserts.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the messages logged under one tag, in logging order.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Each InterstitialAD.show writes one line under this tag, so the line count equals the number
     * of shows so far.
     */
    private static int adShows() {
        return logs("InterstitialAD").size();
    }

    /** Calls an interstitial n times and returns which calls showed one, e.g. "1010". */
    private static String showPattern(Runnable call, int n) {
        StringBuilder pattern = new StringBuilder();
        for (int i = 0; i < n; i++) {
            int before = adShows();
            call.run();
            // Each call adds 0 or 1, so a show on the first and third of four calls gives 1010.
            pattern.append(adShows() - before);
        }
        return pattern.toString();
    }

    private static void assertShowsEveryThirdCall(String pattern) {
        // All three phases are accepted because the shared counter may stand anywhere in its cycle
        // when the six calls begin.
        assertTrue(pattern, pattern.equals("100100") || pattern.equals("010010") || pattern.equals("001001"));
    }

    private void setWifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // newInstance takes the state, network type, subtype, availability and connected flag;
        // this replaces the Wi-Fi entry that the ConnectivityManager reports.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    /**
     * Registers the package with the shadow PackageManager, so the activity's installed-package
     * checks find it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static AlertDialog showDialog(AppActivity activity, String ok, String cancel, int type) {
        activity.showAlertDialog("Title", "Message", ok, cancel, type);
        // The dialog is built on the main looper, so it only exists after idling.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks a dialog button; the dialog hands the click on through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Parameters are parsed at start: 4, 25 and 5 replace the defaults, showAdsVersonCode=31 turns
     * ads on so one reward ad shows, and onCreate fetched config.json through the proxy.
     */
    @Test
    public void startReadsOnlineParamsAndRegistersGuangdiantong() throws Exception {
        // Echoes every log line to standard output; tearDown turns this off again.
        ShadowLog.stream = System.out;
        setParams("SHOW_IAP_PROMPT_FREQUENCY=4\nIAP_PRICE_GAME_AMOUNT_15=25\nIAP_PRICE_GAME_AMOUNT_1=5\nshowAdsVersonCode=31\n");
        start();
        assertEquals(4, activity.getShowIAPPromptFrequency());
        assertEquals(25, activity.getIAPPriceGameAmount15());
        assertEquals(5, activity.getIAPPriceGameAmount1());
        activity.showRewardAds_CPP();
        assertEquals(1, adShows());
        assertTrue(requested.contains("/GameApks/config.json"));
    }

    /**
     * One unparsable value, x for the 15-game price, sends all three settings back to their
     * defaults of 2, 30 and 3, not only the bad one. With the file deleted, the second start finds
     * no parameters and also gives 30.
     */
    @Test
    public void iapSettingsFallBackToDefaultsWhenAnyIsMissingOrBad() throws Exception {
        setParams("SHOW_IAP_PROMPT_FREQUENCY=4\nIAP_PRICE_GAME_AMOUNT_15=x\nIAP_PRICE_GAME_AMOUNT_1=5\n");
        start();
        assertEquals(2, activity.getShowIAPPromptFrequency());
        assertEquals(30, activity.getIAPPriceGameAmount15());
        assertEquals(3, activity.getIAPPriceGameAmount1());
        params.delete();
        start();
        assertEquals(30, activity.getIAPPriceGameAmount15());
    }

    /**
     * An absent key yields an empty string rather than null, and openUrlWithKey starts an
     * ACTION_VIEW intent on the stored URL.
     */
    @Test
    public void onlineParameterUrlAndVersionName() throws Exception {
        setParams("shop_url=https://shop.example/game\n");
        start();
        assertEquals("https://shop.example/game", activity.getParameterWithKey("shop_url"));
        assertEquals("", activity.getParameterWithKey("no_such_key"));
        activity.openUrlWithKey("shop_url");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://shop.example/game"), intent.getData());
        assertEquals("3.1", activity.getVersionName());
    }

    /**
     * With no parameter or a version code of 30, ads stay off; 31 turns them on. Each call
     * re-reads the file without a new start().
     */
    @Test
    public void adsAreOnFromVersionCode31() throws Exception {
        start();
        assertFalse(activity.isPlayAds_CPP());
        setParams("showAdsVersonCode=30\n");
        assertFalse(activity.isPlayAds_CPP());
        setParams("showAdsVersonCode=31\n");
        assertTrue(activity.isPlayAds_CPP());
    }

    /**
     * The default game-over frequency shows on every second call, 3 on every third and 0 on none.
     * With a count of 2 after a new start, the first two calls show and no more. A version code of
     * 30 blocks shows even at frequency 1.
     */
    @Test
    public void gameOverInterstitialFollowsFrequencyAndCount() throws Exception {
        setParams("showAdsVersonCode=31\n");
        start();
        Runnable gameOver = activity::showInsertialAdsGameOver_CPP;
        String pattern = showPattern(gameOver, 4);
        assertTrue(pattern, pattern.equals("1010") || pattern.equals("0101"));
        setParams("showAdsVersonCode=31\nshowAdsFrequencyGameOver=3\n");
        assertShowsEveryThirdCall(showPattern(gameOver, 6));
        setParams("showAdsVersonCode=31\nshowAdsFrequencyGameOver=0\n");
        assertEquals("00", showPattern(gameOver, 2));
        setParams("showAdsVersonCode=31\nshowAdsFrequencyGameOver=1\nshowAdsCountGameOver=2\n");
        start();
        assertEquals("1100", showPattern(gameOver, 4));
        setParams("showAdsVersonCode=30\nshowAdsFrequencyGameOver=1\n");
        start();
        assertEquals("00", showPattern(gameOver, 2));
    }

    /**
     * Choose-game frequency 1 with a count of 2 shows twice and then stops. Once the UMENG_CHANNEL
     * meta-data reads store_qiji, showAdsFrequencyChooseGame_qiji replaces the plain frequency, so
     * 3 means every third call and 0 means none.
     */
    @Test
    public void chooseGameInterstitialFollowsFrequencyCountAndQijiChannel() throws Exception {
        setParams("showAdsVersonCode=31\nshowAdsFrequencyChooseGame=1\nshowAdsCountChooseGame=2\n"
                + "showAdsFrequencyChooseGame_qiji=3\n");
        start();
        Runnable chooseGame = activity::showInsertialAdsChooseGame_CPP;
        assertEquals("1100", showPattern(chooseGame, 4));
        setParams("showAdsVersonCode=31\nshowAdsFrequencyChooseGame=1\nshowAdsFrequencyChooseGame_qiji=3\n");
        // The channel is written into the package meta-data before start() builds the next
        // activity.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "store_qiji");
        start();
        assertShowsEveryThirdCall(showPattern(chooseGame, 6));
        setParams("showAdsVersonCode=31\nshowAdsFrequencyChooseGame_qiji=0\n");
        assertEquals("00", showPattern(chooseGame, 2));
    }

    /**
     * isRewardAdsPlayable_CPP answers true even while ads are off, yet the call then shows nothing
     * and grants no bonus. With ads on, the ad shows first and nativeObtainRewardAdsBonus follows
     * exactly once.
     */
    @Test
    public void rewardAdShowsThenGivesBonusOnlyWhileAdsAreOn() throws Exception {
        start();
        assertTrue(activity.isRewardAdsPlayable_CPP());
        activity.showRewardAds_CPP();
        assertEquals(0, adShows());
        assertFalse(logs("Cocos2dxHelper").contains("nativeObtainRewardAdsBonus"));
        setParams("showAdsVersonCode=31\n");
        activity.showRewardAds_CPP();
        List<String> order = new ArrayList<>();
        // getLogs holds every tag in logging order, which is what proves the ad line comes before
        // the bonus line.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("InterstitialAD") || item.tag.equals("Cocos2dxHelper")) {
                order.add(item.tag);
            }
        }
        assertEquals(List.of("InterstitialAD", "Cocos2dxHelper"), order);
        assertEquals(List.of("nativeObtainRewardAdsBonus"), logs("Cocos2dxHelper"));
    }

    /**
     * Type 1 with an empty OK text hides the positive button, and its negative button unlocks with
     * a bonus. The negative button of type 2 and the positive button of type 3 both open the
     * mission layer.
     */
    @Test
    public void alertDialogButtonsReachTheirCalls() throws Exception {
        start();
        AlertDialog dialog = showDialog(activity, "", "Unlock", 1);
        assertEquals("Message", shadowOf(dialog).getMessage());
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        click(showDialog(activity, "OK", "Missions", 2), DialogInterface.BUTTON_NEGATIVE);
        click(showDialog(activity, "Missions", "Pay", 3), DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("nativeUnlockGameWithBonus", "nativeShowMissionLayer", "nativeShowMissionLayer"),
                logs("Cocos2dxHelper"));
    }

    /**
     * The Pay button of a type 3 dialog always sets up the game id first; nativeUnlockGame follows
     * only when EgamePay answers paid.
     */
    @Test
    public void payEGameUnlocksOnlyWhenPaid() throws Exception {
        start();
        click(showDialog(activity, "Missions", "Pay", 3), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("nativeSetupGameIDToUnlock"), logs("Cocos2dxHelper"));
        EgamePay.setPaidForTest(true);
        click(showDialog(activity, "Missions", "Pay", 3), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("nativeSetupGameIDToUnlock", "nativeSetupGameIDToUnlock", "nativeUnlockGame"),
                logs("Cocos2dxHelper"));
    }

    /**
     * recharge4399 makes no game callback at all when unpaid, and it unlocks when
     * SingleOperateCenter answers paid.
     */
    @Test
    public void recharge4399UnlocksOnlyWhenPaid() throws Exception {
        start();
        activity.recharge4399("30", AppActivity.UNLOCK_15_GAMES_PRODUCT_NAME);
        assertTrue(logs("Cocos2dxHelper").isEmpty());
        SingleOperateCenter.setPaidForTest(true);
        activity.recharge4399("30", AppActivity.UNLOCK_15_GAMES_PRODUCT_NAME);
        assertEquals(List.of("nativeUnlockGame"), logs("Cocos2dxHelper"));
    }

    /**
     * On Wi-Fi with com.partner.a installed, startup downloads only b.apk. A background thread
     * writes the file, so the test polls for it for up to five seconds instead of idling the
     * looper.
     */
    @Test
    public void startDownloadsFirstMissingPartnerApkOnWifi() throws Exception {
        served.put("/GameApks/config.json", CONFIG);
        served.put("/GameApks/a.apk", "apk a");
        served.put("/GameApks/b.apk", "apk b");
        setWifi(true);
        install("com.partner.a");
        start();
        File apk = new File(DOWNLOADS, "b.apk");
        for (int i = 0; i < 500 && !apk.exists(); i++) {
            Thread.sleep(10);
        }
        assertTrue(apk.exists());
        assertFalse(requested.contains("/GameApks/a.apk"));
    }

    /**
     * Without Wi-Fi, jniCheckIfAllApksInstalled answers true even though b is missing; on Wi-Fi it
     * answers false. The Download button of a type 5 dialog shows a toast, fetches b.apk, then
     * starts the package installer for a result. Once b is installed and the result arrives, the
     * APK is deleted and the game unlocked.
     */
    @Test
    public void partnerGameDownloadsInstallsAndUnlocks() throws Exception {
        served.put("/GameApks/config.json", CONFIG);
        served.put("/GameApks/b.apk", "apk b");
        start();
        install("com.partner.a");
        assertTrue(activity.jniCheckIfAllApksInstalled());
        setWifi(true);
        assertFalse(activity.jniCheckIfAllApksInstalled());

        // Holding the request keeps the download open while the toast is checked.
        requestsHeld = new CountDownLatch(1);
        click(showDialog(activity, "Later", "Download", 5), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("游戏下载中...请等待", ShadowToast.getTextOfLatestToast());
        requestsHeld.countDown();
        awaitMainLooperPost();
        File apk = new File(DOWNLOADS, "b.apk");
        assertEquals("apk b", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        Intent installer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        install("com.partner.b");
        // Even with result code 0, RESULT_CANCELED, the unlock follows once b is installed.
        shadowOf(activity).receiveResult(installer, 0, null);
        assertFalse(apk.exists());
        assertEquals(List.of("nativeSetupGameIDToUnlock", "nativeUnlockGame"), logs("Cocos2dxHelper"));
        assertTrue(activity.jniCheckIfAllApksInstalled());
    }

    /**
     * The first a.apk response breaks off after three bytes. Calling downloadApkAndInstall again
     * after that download ends must send a new request, so the installer finally gets a file
     * holding the whole body.
     */
    @Test
    public void cutApkDownloadIsDroppedAndFetchedAgain() throws Exception {
        served.put("/GameApks/config.json", CONFIG);
        served.put("/GameApks/a.apk", "apk a");
        cut = "/GameApks/a.apk";
        start();
        // A count of 0 lets the retried requests through without waiting.
        requestsHeld = new CountDownLatch(0);
        activity.downloadApkAndInstall();
        // Asking again once the cut download has ended fetches the APK anew instead of installing the part.
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            activity.downloadApkAndInstall();
        }
        File apk = new File(DOWNLOADS, "a.apk");
        assertEquals(Uri.fromFile(apk), shadowOf(activity).getNextStartedActivityForResult().intent.getData());
        assertEquals("apk a", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * A config.json that is not JSON is still saved to DOWNLOADS but yields no partner list, so
     * even on Wi-Fi every APK counts as installed.
     */
    @Test
    public void invalidConfigJsonIsRefused() throws Exception {
        served.put("/GameApks/config.json", "not json");
        start();
        setWifi(true);
        assertTrue(new File(DOWNLOADS, "config.json").exists());
        assertTrue(activity.jniCheckIfAllApksInstalled());
    }

    /**
     * The first back press shows a toast and keeps the activity; a second one finishes it and
     * kills the process.
     */
    @Test
    public void backTwiceLeaves() throws Exception {
        start();
        activity.showEndGameDialog();
        awaitMainLooperPost();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.showEndGameDialog();
        awaitMainLooperPost();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Each resume and pause reaches MobclickAgent once, and the back press finishes the activity.
     * Destroy after the final pause logs nothing more.
     */
    @Test
    public void lifecycleReachesUmeng() throws Exception {
        start();
        controller.pause().stop().start().resume();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(List.of("onResume", "onPause", "onResume", "onPause"), logs("MobclickAgent"));
    }
}
