/*
 * Ad player for the baidu_haiwai network. The constructor sets its type from that string resource
 * when the activity is not null. Every hook has an empty body, and onStop passes on to the empty
 * base version. A show request, direct or through partner rotation, therefore displays nothing.
 */
package org.cocos2dx.cpp.ads;

import org.cocos2dx.VirusVsVirus2.R;
import org.cocos2dx.cpp.AppActivity;

public class BaiduHaiwaiAdPlayer extends AdPlayer
{
    private static final int PID = 17447;




    BaiduHaiwaiAdPlayer(AppActivity activity)
    {
        super(activity);
        if (activity != null)
        {
            setType(activity.getString(R.string.ad_name_baidu_haiwai));
        }
    }



    @Override
    protected void doShowInterstitial()
    {

    }


    @Override
    public void onCreate()
    {
        if (getActivity() == null)
        {

        }
    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onDestroy()
    {

    }

    @Override
    public void onBackPressed()
    {

    }
}
