/* Stand-in for Umeng analytics: an analytics service is not rebuilt here; each call writes one log line. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent
{
    public static void onResume(Context context)
    {
        Log.i("MobclickAgent", "onResume");
    }

    public static void onPause(Context context)
    {
        Log.i("MobclickAgent", "onPause");
    }
}
