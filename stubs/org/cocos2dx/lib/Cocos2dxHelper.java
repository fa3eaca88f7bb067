/*
 * Stand-in for the cocos2d-x engine's helper and the C++ game behind it: there is no GL thread,
 * so runOnGLThread runs the task on the activity's UI thread, and each native callback of the
 * game writes one log line with its own name.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxHelper
{
    private static final String TAG = "Cocos2dxHelper";

    public static void runOnGLThread(Runnable task)
    {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(task);
    }

    public static void terminateProcess()
    {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void nativeShowMissionLayer()
    {
        Log.i(TAG, "nativeShowMissionLayer");
    }

    public static void nativeUnlockGameWithBonus()
    {
        Log.i(TAG, "nativeUnlockGameWithBonus");
    }

    public static void nativeObtainRewardAdsBonus()
    {
        Log.i(TAG, "nativeObtainRewardAdsBonus");
    }

    public static void nativeSetupGameIDToUnlock()
    {
        Log.i(TAG, "nativeSetupGameIDToUnlock");
    }

    public static void nativeUnlockGame()
    {
        Log.i(TAG, "nativeUnlockGame");
    }
}
