/*
 * Drives purchases through callMethod("buyItem,N") and reads the dialog each one raises. Billing
 * is either the SDK's default, which answers -18003 to every payment, or PayingPlatform, which
 * answers 0. The tests check sign-in before paying, what reaches the engine, the saved ownership
 * flag, and the pay codes, names and prices per SIM operator. The billing instance is static and
 * shared across tests, so paying(true) comes before launch and unpaid() puts the default back
 * after every test.
 */
package com.alnelia.huanzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.fentavik.utils.PayCodeUtils;
import cn.fentavik.utils.QudaoUse;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Purchase through callMethod("buyItem,N"), sign-in before paying, and the pay-code rules. */
public class PurchaseTest extends GameTest {

    /** The tests' own billing that takes the money, put in place of the stand-in's unpaid one. */
    static class PayingPlatform extends MiCommplatform {
        /**
         * Static initialisation runs before any paying call's body, so this holds the default
         * instance that paying(false) puts back.
         */
        static final MiCommplatform unpaid = getInstance();

        static void paying(boolean on) {
            // Replaces the static field that getInstance returns, so the app gets the chosen
            // platform on every later getInstance call.
            instance = on ? new PayingPlatform() : unpaid;
        }

        @Override
        public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
            // Answers 0 at once, which the game treats as a completed payment, as the success
            // dialogs below show.
            listener.finishPayProcess(0);
        }
    }

    @After
    public void unpaid() {
        PayingPlatform.paying(false);
    }

    /** Asks the game's purchase of an item and answers the message of the next dialog. */
    static String buy(int index) {
        // Remembers the current dialog, so the wait ends only when a new one appears, even when
        // its message repeats the previous one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        NuanNuanAndroid.callMethod("buyItem," + index);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return latestMessage();
    }

    @Test
    public void unpaidBillingFailsAfterSignInAndTellsTheEngineNothing() {
        launch();
        // Signed out on purpose: the check below shows the purchase signs in first.
        QudaoUse.islogin = false;
        assertEquals("购买失败", buy(1001));
        assertTrue(QudaoUse.islogin);
        assertTrue(engine.stream().noneMatch(line -> line.startsWith("onBuyItemOver")));
        // The ownership flag stays "false" because the payment failed.
        assertEquals("false", NuanNuanAndroid.getbuyis("buyData", "SFbuy"));

        // Index 5 has no pay point and is answered with a toast, checked after one idle.
        NuanNuanAndroid.callMethod("buyItem,5");
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("暂无此计费点"));
    }

    @Test
    public void paidItemsReachTheEngineAndAreOwned() {
        // Swapped before launch, so every instance the app gets from getInstance, during and after
        // start-up, is the paying platform.
        PayingPlatform.paying(true);
        launch();
        // Item 1001 reaches the engine as onBuyItemOver2(7) and is stored as owned; a second
        // purchase gets the already-owned message instead of paying.
        assertEquals("购买成功", buy(1001));
        assertTrue(engine.contains("onBuyItemOver2(7)"));
        assertEquals("true", NuanNuanAndroid.getbuyis("buyData", "SFbuy"));
        assertEquals("您已购买过暖暖私服！", buy(1001));

        // 913 reaches the engine through onBuyItemOver() with no argument.
        assertEquals("购买成功", buy(913));
        assertTrue(engine.contains("onBuyItemOver()"));

        // Item 8 can be bought once; the repeat is refused with a different message from the one
        // for 1001.
        assertEquals("购买成功", buy(8));
        assertEquals("您已获得此商品！", buy(8));
    }

    @Test
    public void payCodesNamesAndPricesFollowTheOperator() {
        NuanNuanAndroid activity = launch();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        PayCodeUtils codes = PayCodeUtils.getInstance();

        // Each row holds a SIM operator code, then the expected pay codes for items 1001, 916 and
        // 8; the last row, with an empty operator, gives the fallback codes.
        String[][] byOperator = {
                {"46000", "010", "004", "005"}, {"46002", "010", "004", "005"}, {"46007", "010", "004", "005"},
                {"46001", "010", "004", "005"}, {"46003", "TOOL10", "TOOL4", "TOOL5"},
                {"", "com.digiwill.huanzhuang.iap10", "com.digiwill.huanzhuang.iap04", "com.digiwill.huanzhuang.iap05"}};
        for (String[] row : byOperator) {
            shadowOf(tm).setSimOperator(row[0]);
            assertEquals(row[1], codes.idxToPayCode(1001));
            assertEquals(row[2], codes.idxToPayCode(916));
            assertEquals(row[3], codes.idxToPayCode(8));
            // 915 and 977 have no pay code under any of these operators.
            assertEquals("", codes.idxToPayCode(915));
            assertEquals("", codes.idxToPayCode(977));
        }
        assertEquals("com.digiwill.huanzhuang.iap03", codes.idxToSpecialPayCode(963));
        assertEquals("暖暖私服", codes.idxToPayItemName(1001));
        assertEquals("6元区", codes.idxToPayItemName(944));
        // For 1001, idxToPayPrice gives 20 while idxToUnicomPrice gives 2000, 100 times as much;
        // index 5 is priced 0.
        assertEquals(20, codes.idxToPayPrice(1001));
        assertEquals(2, codes.idxToPayPrice(902));
        assertEquals(0, codes.idxToPayPrice(5));
        assertEquals(2000, codes.idxToUnicomPrice(1001));
        assertEquals(600, codes.idxToUnicomPrice(976));
    }
}
