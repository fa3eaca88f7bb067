/*
 * Abstract base for reward-ad players that adds a check for whether an ad can play.
 */
package org.cocos2dx.cpp.ads;

import org.cocos2dx.cpp.AppActivity;

/**
 * 奖励广告播放器基类.
 */
public abstract class AdPlayerReward extends AdPlayer
{
    AdPlayerReward(AppActivity activity)
    {
        super(activity);
    }

    // 是否有广告可播放
    public abstract boolean isAdsPlayable();
}
