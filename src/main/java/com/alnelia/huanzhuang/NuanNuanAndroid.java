/*
 * Bridges a Cocos2d-x game running in the native library "game" with Android services. Native code
 * calls static methods such as callMethod, getParam and config_str, and receives results through
 * the native methods. Calls from native code are turned into Handler messages so they run on the
 * handler's looper. Purchases go from callMethod through buyItemHandler to Base.qudao, and come
 * back through paySuccess, which reports to native code. Online config values go to the native
 * side in onCreate and again in each onResume. The lifecycle callbacks pass each event on to
 * Base.qudao and Base.ad.
 */
package com.alnelia.huanzhuang;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import cn.fentavik.utils.Base;
import cn.fentavik.utils.PayCodeUtils;
import cn.fentavik.utils.QudaoUse;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;

@SuppressLint("NewApi")
public class NuanNuanAndroid extends Cocos2dxActivity {

    public static final String TAG = "4399SDK-nuan";
    private static String jpgPath;


    public static NuanNuanAndroid thiz;
    public static Context mContext;
    private long exitTime = 0;

    private static WebView myWebView;

    /**
     * Both handlers are built in the static initializer with the no-argument Handler constructor,
     * so they use the looper of the thread that first loads this class. Case 5 creates and shows a
     * WebView, so that thread must be the UI thread.
     */
    private static Handler callMethodHandler;
    private static Handler buyItemHandler;
    /**
     * In-memory copy of the persisted "SFbuy" flag, re-read from SharedPreferences before each
     * purchase check.
     */
    static String SFbuy = "false";
    Base base;
    SharedPreferences mSp;

    String strData = "";
    static {
        // Must load before any native method below is called; otherwise they fail to link.
        System.loadLibrary("game");

        callMethodHandler = new Handler() {

            @SuppressLint("NewApi")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    // The "more games" WebView is created once and reused. Later calls only reload
                    // Base.moreGameurl and make it visible again. dispatchKeyEvent hides it on
                    // back.
                    case 5:
                        if (myWebView == null) {
                            myWebView = new WebView(thiz);
                            thiz.addContentView(myWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                        myWebView.loadUrl(Base.moreGameurl);
                        myWebView.setVisibility(View.VISIBLE);
                        myWebView.setClickable(true);
                        break;

                    case 14:
                        System.out.println("showYMSP-");

                        break;

                    default:
                        break;
                }
            }

        };

        buyItemHandler = new Handler() {
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                // Message.what carries the item index itself. For example,
                // callMethod("buyItem,1003") leads to buyItem("1003") and then a message with what
                // = 1003.
                int index = msg.what;
                String paycode = PayCodeUtils.getInstance().idxToPayCode(index);
                PayCodeUtils.getInstance().setCurrentItemIdx(index);
                int default_price = PayCodeUtils.getInstance().idxToPayPrice(index);
                PayCodeUtils.getInstance().android_operator();
                // An empty pay code means the index has no billing point, so only a toast is shown
                // and no payment starts.
                if (paycode.equals("")){
                    Toast.makeText(mContext, "暂无此计费点，itemIdx ＝" + index + ",code=" + paycode, Toast.LENGTH_SHORT).show();
                }else{
                    SFbuy=getbuyis("buyData","SFbuy");
                    // Item 1001 can be bought only once. paySuccess stores "true" under
                    // buyData/SFbuy after it is paid, so a second request shows a dialog instead
                    // of paying again.
                    if (index == 1001 && SFbuy.equals("true")){
                        showMessage("提示", "您已购买过暖暖私服！");
                    }else {
                        String payName = PayCodeUtils.getInstance().idxToPayItemName(index);

                        String specialPaycode = PayCodeUtils.getInstance().idxToSpecialPayCode(index);

                        PayCodeUtils.getInstance().idxToUnicomPrice(index);

                        String price_content = String.valueOf(default_price);

                        doPay(String.valueOf(index),payName,specialPaycode,price_content);
                    }
                }

            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Static helpers such as config_str, showMessage and notifyPhoto read mContext and thiz,
        // so these are set before anything else runs.
        mContext = getApplicationContext();
        thiz = this;

        base = new Base();

        // getbuyis and setbuyis open SharedPreferences through Base.mActivity, so it must be set
        // before any purchase is handled.
        Base.mActivity = thiz;
        Base.qudao.Create();
        Base.ad.Create();
        getChanelID(7);
        initqudao();
        umengSwitch();

        QudaoInit();


        showYM();
    }

    public void umengSwitch() {
        UMGameAgent.init(this);
        OnlineConfigAgent.getInstance().updateOnlineConfig(mContext);
        // The key is built from the version name. For version "1.2" it is "yys_huanzhuang_1.2".
        // The value is kept in strData so onResume can send it to native code again.
        strData = config_str("yys_huanzhuang_" + getVersionName());
        sendContent(strData);
        setLottery(Base.configLottery());
    }

    public void QudaoInit() {
    }

    public void initqudao() {

    }


    @Override
    public void onStart() {
        super.onStart();
        Base.qudao.Start();
        Base.ad.Start();
    }

    @Override
    public void onResume() {
        super.onResume();
        Base.qudao.Resume();
        Base.ad.Resume();

        sendContent(strData);
        setLottery(Base.configLottery());

        MobclickAgent.onResume(this);//umeng

    }

    /**
     * Only sends a message when Base.config_fullscreen is non-empty.
     */
    public static void showYM() {
        if (!Base.config_fullscreen.isEmpty()) {
            callMethodHandler.sendEmptyMessage(15);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Base.qudao.Pause();
        Base.ad.Pause();
        MobclickAgent.onPause(this);//umeng
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Base.qudao.Restart();
        Base.ad.Restart();
    }

    @Override
    public void onStop() {
        super.onStop();
        Base.qudao.Stop();
        Base.ad.Stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Base.qudao.Destroy();
        Base.ad.Destroy();
    }

    /**
     * Left empty, so the back key never finishes the activity by default. Back handling lives in
     * dispatchKeyEvent.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Base.qudao.ActivityResult(requestCode, resultCode, data);
        Base.ad.ActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches a command string from native code to a callMethodHandler message code.
     * "buyItem,<index>" is split on commas and its second field is used as the item index. A
     * string that matches no branch is ignored.
     */
    public static void callMethod(String method) {

        if (method.equals("showYSBanner")) {
            Log.d("Jni-", "显示banner");
            callMethodHandler.sendEmptyMessage(0);


        } else if (method.equals("showYSChaping")) {
            Log.d("Jni-", "显示YS插屏");
            System.out.println("yisou-------------------");
            callMethodHandler.sendEmptyMessage(1);
        } else if (method.equals("showWPChaping")) {
            Log.d("Jni-", "显示WP插屏");
            callMethodHandler.sendEmptyMessage(2);
        } else if (method.equals("showDLWall")) {
            Log.d("Jni-", "显示积分墙1");
            callMethodHandler.sendEmptyMessage(3);
        } else if (method.equals("showYSWall")) {
            Log.d("Jni-", "显示积分墙2");
            callMethodHandler.sendEmptyMessage(4);
        } else if (method.equals("showMoregames")) {
            Log.d("Jni-", "显示更多游戏网页");
            callMethodHandler.sendEmptyMessage(5);

        } else if (method.equals("showWPWall")) {
            Log.d("Jni-", "显示积分墙3");
            callMethodHandler.sendEmptyMessage(6);
        } else if (method.equals("showYMWall")) {
            Log.d("Jni-", "显示积分墙4");
            callMethodHandler.sendEmptyMessage(7);
        } else if (method.equals("show360Chaping")) {
            Log.d("Jni-", "360chaping");
            callMethodHandler.sendEmptyMessage(9);
        } else if (method.equals("show360Banner")) {
            Log.d("Jni-", "360banner");
            callMethodHandler.sendEmptyMessage(10);
        } else if (method.equals("show360Wall")) {
            Log.d("Jni-", "360jfq");
            callMethodHandler.sendEmptyMessage(11);
        } else if (method.equals("showMIXChaping")) {
            Log.d("Jni-", "mixchaping");
            callMethodHandler.sendEmptyMessage(12);
        } else if (method.equals("showGuide")) {
            Log.d("Jni-", "guide");
            callMethodHandler.sendEmptyMessage(13);
        } else if (method.equals("showYMSP")) {
            Log.d("Jni-", "ymsp");
            callMethodHandler.sendEmptyMessage(14);
        } else if (method.equals("showLJKChaping")) {
            showYM();
        } else if (method.split(",")[0].equals("buyItem")) {
            String itemIdx = method.split(",")[1];
            Log.d("Jni-", "购买物品" + itemIdx);
            buyItem(itemIdx);
        }

    }

    /**
     * Logs the event to analytics directly, then also posts it to callMethodHandler as message 8
     * with the event id in obj.
     */
    public static void onEvent(String eventID)
    {
        MobclickAgent.onEvent(thiz, eventID);
        Log.d("onEvent", "MobclickAgent.onEvent");

        Message message = new Message();
        message.what = 8;
        message.obj = eventID;
        callMethodHandler.sendMessage(message);
    }

    /**
     * Each device-id getter returns "" if the service call throws. It may still return null if the
     * platform returns null.
     */
    public String getPhoneImei() {
        String s = "";
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            s = mTelephonyMgr.getDeviceId();
        } catch (Exception e) {
        }
        return s;
    }

    public String getPhoneNumber() {
        String s = "";
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) thiz
                    .getSystemService(Context.TELEPHONY_SERVICE);
            s = mTelephonyMgr.getLine1Number();
        } catch (Exception e) {
        }
        return s;
    }

    public String getPhoneType() {
        String s = "";
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) thiz
                    .getSystemService(Context.TELEPHONY_SERVICE);
            s = mTelephonyMgr.getSubscriberId();
        } catch (Exception e) {
        }
        return s;
    }

    public String getMacAddress() {
        String s = "";
        try {
            WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            s = wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * For "phoneImei" it falls back in order: device id, then Wi-Fi MAC address, then line number.
     * It moves on whenever the current value is empty or null. An unknown key returns "".
     */
    public static String getParam(String key) {
        String message = "";
        if (key.equalsIgnoreCase("phoneImei")) {
            message = thiz.getPhoneImei();
            if (TextUtils.isEmpty(message)) {
                message = thiz.getMacAddress();
            }
            if (TextUtils.isEmpty(message)) {
                message = thiz.getPhoneNumber();
            }
        } else if (key.equalsIgnoreCase("phoneNumber")) {
            message = thiz.getPhoneNumber();
        } else if (key.equalsIgnoreCase("phoneType")) {
            message = thiz.getPhoneType();
        }
        return message;
    }


    /**
     * Integer.parseInt throws NumberFormatException on a non-numeric index.
     */
    public static void buyItem(String itemIdx) {
        int index=Integer.parseInt(itemIdx);
        buyItemHandler.sendEmptyMessage(index);
    }

    public static void doPay(String index,String paynameMM,String paycodeMM,String price) {
        Base.qudao.pay_qudao(index,paynameMM,paycodeMM,price);

    }

    /**
     * Items 1000 to 1005 report an item-specific code to native code; for example, 1003 maps to
     * 10, and both 1000 and 1002 map to 9. Any other index gets the plain onBuyItemOver. After
     * either path, the current index is reset to -1 so a later success without a new purchase does
     * not match the old item.
     */
    public static void paySuccess() {

        int itemIdx = PayCodeUtils.getInstance().getCurrentItemIdx();
        if (itemIdx == 1000 || itemIdx == 1001 || itemIdx == 1002 || itemIdx == 1003 || itemIdx == 1004 || itemIdx == 1005){
            switch (itemIdx){

                case 1000:
                    onBuyItemOver2(9);
                    break;
                case 1001:
                    // Stored before notifying native code, so the one-time check in buyItemHandler
                    // sees it on the next request.
                    setbuyis("buyData", "SFbuy", "true");
                    onBuyItemOver2(7);
                    break;
                case 1002:
                    onBuyItemOver2(9);
                    break;
                case 1003:
                    onBuyItemOver2(10);
                    break;
                case 1004:
                    onBuyItemOver2(11);
                    break;
                case 1005:
                    onBuyItemOver2(12);
                    break;

                default:
                    break;
            }
        }else{
            onBuyItemOver();
        }


        PayCodeUtils.getInstance().setCurrentItemIdx(-1);
    }

    private void showProgressDialog() {
    }

    public void dismissProgressDialog() {
    }

    public static native void buyMMFail();

    public static void egamePay(String param) {

    }

    public static native void getChanelID(int i);

    public static void wostorePay(String param) {

    }
    public static void miguPay(String param) {

    }

    public static native void onBuyItemOver();

    public static native void onBuyItemOver2(int i);

    public static native void SPShowSucc();

    public native void onJFQConsumeOver(int i);

    public static native void statementAndMoregame(int i, int j, int k);

    public static native void setLottery(boolean open);

    public static native void sendContent(String s);

    /**
     * Builds "NuanNuan" under external storage. The mkdirs result is ignored, so the path is
     * returned even if the folder could not be created.
     */
    public static String makeDir() {
        String dirPath = Environment.getExternalStorageDirectory() + File.separator + "NuanNuan";
        new File(dirPath).mkdirs();
        return dirPath;

    }

    /**
     * Asks the media scanner to index the saved file so it shows up in the gallery.
     */
    public static void notifyPhoto(String fileName) {

        Log.d("tempDebug", fileName);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(fileName);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        mContext.sendBroadcast(mediaScanIntent);
    }

    public static native void closeMore();

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Acts only on the first down event of the back key; repeats and the up event pass
        // straight through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // When the more-games page is visible, back hides it and tells native code through
            // closeMore. Otherwise back goes to the channel's exit-game flow.
            if (myWebView != null && myWebView.getVisibility() == View.VISIBLE) {
                myWebView.setVisibility(View.INVISIBLE);
                myWebView.setClickable(false);
                closeMore();
                return super.dispatchKeyEvent(event);
            } else {
                QudaoUse.qudao_exit_game();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @SuppressWarnings("deprecation")
    public static void showMessage(final String title, final String message) {
        // Posts to the UI thread because callers such as buyItemHandler may not be on it.
        thiz.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(thiz).setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
            }
        });
    }

    /**
     * Reads a value from the manifest's application meta-data. It returns null if the package
     * lookup fails.
     */
    public String getMetaData(String key) {
        try {
            return getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getVersionName() {
        try {
            return thiz.getPackageManager().getPackageInfo(thiz.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The key joins the PUBLISH_CHANNEL meta-data and the version. For channel "abc" and version
     * "1.2" it is "abc_ps_1.2". Ads are allowed only when the online value is exactly "on". A null
     * channel or version becomes the text "null" in the key.
     */
    public static boolean canShowAd() {
        String channelId = thiz.getMetaData("PUBLISH_CHANNEL");
        String configAdKey = channelId + "_ps_" + getVersionName();
        String value = config_str(configAdKey);
        return value.equals("on");
    }

    /**
     * An empty value gives 0. A non-numeric value makes parseInt throw NumberFormatException.
     */
    public static int and_get_config(String keyname){
        String value = OnlineConfigAgent.getInstance().getConfigParams(mContext, keyname);
        if (value.isEmpty()){
            return 0;
        }else {
            return Integer.parseInt(value);
        }
    }

    /**
     * An empty online value is returned as "".
     */
    public static String config_str(String key){
        String value = OnlineConfigAgent.getInstance().getConfigParams(mContext, key);
        Log.e("config_str value is", value + "!!!");
        if(value.isEmpty())
        {
            return "";
        }
        return value;
    }

    public static void setbuyis(String fileName, String key, String value) {
        SharedPreferences sharedPreferences = Base.mActivity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so a following getbuyis sees the new value.
        editor.commit();
    }

    /**
     * Returns "false" when the key has never been written.
     */
    public static String getbuyis(String fileName, String key) {
        SharedPreferences preferences = Base.mActivity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString(key,"false");
    }
}
