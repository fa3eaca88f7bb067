/*
 * Base for one ad network's interstitial player: it keeps the host activity, its type name, the
 * online-config key for its share of plays, and an optional partner player. Without a partner,
 * showInterstitial calls doShowInterstitial directly. With a partner, it takes the next name from
 * a ten-entry stack that splits plays between the two players by the online percentage, and then
 * calls the chosen player's doShowInterstitial. Type, percentage key and partner are read when the
 * stack is built, so set them before the first partnered show.
 */
package org.cocos2dx.cpp.ads;

import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.Random;
import java.util.Stack;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AdPlayer
{
    protected AppActivity theActivity = null;

    protected String adType = "";                   // 当前广告的类型

    protected String selfPercentOnlineArgName = ""; // 当前广告类型在在线参数中的名称, 后台调节广告展示比例用

    protected AdPlayer partnerAd = null;            // 当使用多家广告轮播时，对应另一家广告播放器

    /**
     * Upcoming type names, consumed one per partnered show and rebuilt when empty; entries pop
     * from array slot 9 down to slot 0.
     */
    private Stack<String> randomAdsType = new Stack<String>();


    AdPlayer(AppActivity activity)
    {
        theActivity = activity;
    }

    public void onCreate(){}

    public void onResume(){}

    public void onPause(){}

    public void onStop(){}

    public void onStart(){}

    public void onDestroy(){}

    public void onBackPressed(){}



    protected AppActivity getActivity()
    {
        return theActivity;
    }


    protected String getType()
    {
        return adType;
    }


    protected void setType(String type)
    {
        adType = type;
    }

    protected String getPercentOnlineArgName()
    {
        return selfPercentOnlineArgName;
    }

    protected void setPercentOnlineArgName(String argName)
    {
        selfPercentOnlineArgName = argName;
    }

    protected AdPlayer getPartner()
    {
        return partnerAd;
    }

    protected void setPartner(AdPlayer partnerAdPlayer)
    {
        partnerAd = partnerAdPlayer;
    }


    public void showInterstitial()
    {
        if (partnerAd != null)
        {
            doShowInterstitialWithPartner();
        }
        else
        {
            doShowInterstitial();
        }
    }


    /**
     * Subclasses override this to actually show an ad; rotation calls it directly on whichever
     * player is chosen.
     */
    protected void doShowInterstitial(){}


    private void generateRandomAdsTypeStack(Stack<String> randomAdsTypeStack)
    {
        if (partnerAd == null || selfPercentOnlineArgName.equals(""))
        {
            return;
        }

        // Stays 100, meaning every slot goes to this player, if fetching or parsing the online
        // value throws.
        int selfAdCount = 100;
        try
        {
            OnlineConfigAgent.getInstance().updateOnlineConfig(Cocos2dxActivity.getContext());
            String argString = OnlineConfigAgent.getInstance().getConfigParams(Cocos2dxActivity.getContext(), selfPercentOnlineArgName);
            selfAdCount = Integer.parseInt(argString);
        }
        catch (Exception e)
        {
        }

        // A new Random with a fixed seed is made on every refill, so a given percentage yields the
        // same slot pattern each time.
        final long seed = 3086;
        Random rand = new Random(seed);

        // Percent becomes slots out of ten by truncation: 35 gives 3, so 3 of the 10 entries are
        // this player's type.
        selfAdCount /= 10;

        // random ads
        String adsArray[] = new String[10];
        for (int i = 0; i < adsArray.length; ++i)
        {
            adsArray[i] = "invalid";
        }

        int selfAdIndex = 0;
        for (int i = 0; i < selfAdCount; ++i)
        {
            // Starting at 0 means the first pick takes slot 0 while it is free; later picks redraw
            // random slots until an unfilled one turns up.
            selfAdIndex = 0;
            while (!adsArray[selfAdIndex].equals("invalid"))
            {
                selfAdIndex = rand.nextInt(10);
            }
            if (adType.equals(""))
            {
                continue;
            }
            adsArray[selfAdIndex] = getType();
        }

        for (int i = 0; i < adsArray.length; ++i)
        {
            if (adsArray[i].equals("invalid") && partnerAd != null)
            {
                adsArray[i] = partnerAd.getType();
            }
        }

        // result to stack
        for (int i = 0; i < adsArray.length; ++i)
        {
            randomAdsTypeStack.push(adsArray[i]);
        }
    }


    private void doShowInterstitialWithPartner()
    {
        if (partnerAd == null)
        {
            return;
        }


        if (randomAdsType.empty())
        {
            generateRandomAdsTypeStack(randomAdsType);
        }

        // A popped name matching neither type plays nothing; if both players share a type, this
        // player wins.
        String adsNameShouldPlay = randomAdsType.pop();
        if (adsNameShouldPlay.equals(getType()))
        {
            doShowInterstitial();
        }
        else if (adsNameShouldPlay.equals(partnerAd.getType()))
        {
            partnerAd.doShowInterstitial();
        }
    }
}
