/*
 * Stand-in for China Telecom's E-game billing SDK: no payment service here. It answers unpaid;
 * only a test's own call to setPaidForTest makes it answer paid.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

public class EgamePay
{
    public interface PayListener
    {
        void onPayResult(boolean paid);
    }

    private static boolean paid = false;

    public static void setPaidForTest(boolean answerPaid)
    {
        paid = answerPaid;
    }

    public static void pay(Activity activity, String productName, int price, PayListener listener)
    {
        listener.onPayResult(paid);
    }
}
