/*
 * Stand-in for the Tencent Guangdiantong (GDT) ad SDK's interstitial: an ad service is not
 * rebuilt here. It loads nothing and its show writes one log line.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.util.Log;

public class InterstitialAD
{
    private final String posId;

    public InterstitialAD(Activity activity, String appId, String posId)
    {
        this.posId = posId;
    }

    public void loadAD()
    {
    }

    public void show()
    {
        Log.i("InterstitialAD", "show " + posId);
    }
}
