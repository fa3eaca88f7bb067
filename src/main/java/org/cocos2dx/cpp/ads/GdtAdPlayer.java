/*
 * Shows a Guangdiantong interstitial through the AdPlayer base. The constructor names the player
 * from a string resource, onCreate builds the InterstitialAD and starts its load, and
 * doShowInterstitial calls show on it. Until onCreate has run with a non-null activity the ad
 * field stays null, so any show request before then does nothing.
 */
package org.cocos2dx.cpp.ads;

import com.qq.e.ads.interstitial.InterstitialAD;

import org.cocos2dx.VirusVsVirus2.R;
import org.cocos2dx.cpp.AppActivity;

/**
 * 广点通(GDT)插屏广告播放器.
 */
public class GdtAdPlayer extends AdPlayer
{
    // 广点通后台分配的应用ID和插屏广告位ID (placeholders: the publisher's ids are not in this source)
    private static final String APP_ID = "GDT_APP_ID";
    private static final String INTERSTITIAL_POS_ID = "GDT_INTERSTITIAL_POS_ID";

    private InterstitialAD interstitialAD = null;


    GdtAdPlayer(AppActivity activity)
    {
        super(activity);
        // With no activity the type stays empty.
        if (activity != null)
        {
            setType(activity.getString(R.string.ad_name_guangdiantong));
        }
    }


    @Override
    protected void doShowInterstitial()
    {
        if (interstitialAD != null)
        {
            interstitialAD.show();
        }
    }


    @Override
    public void onCreate()
    {
        if (getActivity() != null)
        {
            interstitialAD = new InterstitialAD(getActivity(), APP_ID, INTERSTITIAL_POS_ID);
            interstitialAD.loadAD();
        }
    }
}
