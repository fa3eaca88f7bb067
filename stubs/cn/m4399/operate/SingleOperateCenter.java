/*
 * Stand-in for the 4399 SDK's recharge: no payment service here. It answers unpaid; only a
 * test's own call to setPaidForTest makes it answer paid.
 */
package cn.m4399.operate;

import android.content.Context;

public class SingleOperateCenter
{
    public interface RechargeListener
    {
        void onRechargeFinished(boolean paid);
    }

    private static boolean paid = false;

    public static void setPaidForTest(boolean answerPaid)
    {
        paid = answerPaid;
    }

    public static void recharge(Context context, String price, String productName, RechargeListener listener)
    {
        listener.onRechargeFinished(paid);
    }
}
