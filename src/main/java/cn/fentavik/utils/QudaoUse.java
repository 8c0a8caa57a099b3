/*
 * Drives login, payment and exit for Base.mActivity through the MiCommplatform game SDK. Create
 * starts a login on a background thread, and xmLoginListener forwards the result code to
 * XMhandler, which sets islogin and replays a purchase that was waiting for login. pay_qudao saves
 * the item in static fields, refuses one-time gifts already owned, and either pays at once or logs
 * in first. doPay posts a MiBuyInfo to xmPayhandler, which calls miUniPay; the SDK's result code
 * returns to the same handler, and success goes through qudaoHandler 7 and 8, which report it to
 * NuanNuanAndroid and mark the gift as used.
 */
package cn.fentavik.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.alnelia.huanzhuang.NuanNuanAndroid;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class QudaoUse implements LifeCycle{
	
	public static int isOnlyLogin = 3;
	public static boolean isQudaoResume = false;
	
	/**
	 * This value shares the xmPayhandler switch with the SDK result codes 0 and the negatives, so
	 * it must stay distinct from all of them.
	 */
	public static final int ID_PAYMENT = 10000;//支付标识
	
	public static String session;
	public static String xiaomi_orderID;
	
	public static boolean isLogin = false;
	public static boolean islogin = false;
	/**
	 * The pending purchase is kept in static fields so that XMhandler can replay it once a login
	 * succeeds.
	 */
	private static String itemID = "";
	private static String amount = "";
	public static int payNeedLogin = 0;
	private static String qudao_code;
	private static int price_int = 0;


	/**
	 * Gift flags live only in memory and are set only by qudaoHandler message 8, so they start out
	 * false in each new process.
	 */
	public static boolean probggiftused = false;
	public static boolean pro12giftused = false;
	public static String proItemCode = "";
	@Override
	public void Create() {
		initSDK();
	}
	
	@Override
	public void Resume() {
		
	}
	
	private void initSDK(){
		initLogin();
	}
	
	private void initAds() {
	}
	
		
	public static void initLogin() {
		// Login runs on a new thread; results reach the UI through handlers, which bind to the
		// Looper of the thread that first initializes this class.
		new Thread() {
			public void run() {
				
				MiCommplatform.getInstance().miLogin(Base.mActivity,
						xmLoginListener);
			};
		}.start();
	}

	public static  OnLoginProcessListener xmLoginListener = new OnLoginProcessListener() {

		@Override
		public void finishLoginProcess(int code, MiAccountInfo info) {
			// 0 is success, -18006 means a login is already running, and every other code is
			// treated as a failure.
			if (code == 0) {// 登录成功
				accountInfo = info;
				session = accountInfo.getSessionId();
				XMhandler.sendEmptyMessage(30000);
			} else if (-18006 == code) {
				// 提示：正在执行，不要重复操作
				XMhandler.sendEmptyMessage(70000);
			} else {
				XMhandler.sendEmptyMessage(40000);// 登录失败
			}
		}
	};
	
	public static MiAccountInfo accountInfo;
	private static Handler XMhandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000:
			case 20000:
				break;
			case 30000:// 登录成功
				{
					islogin = true;
					showMessage("提示", "登录成功");
					// The flag is cleared before the replay, so a later login does not repeat the
					// same purchase.
					if(payNeedLogin == 1)
					{ 
						payNeedLogin = 0;
					    pay_qudao(itemID, itemID, qudao_code, String.valueOf(price_int));
					}
					break;
				}
			case 40000:// 登录失败
				islogin = false;
				showMessage("提示", "登录失败");
				break;
				
			case 70000://正在执行，不要重复操作
				showMessage("提示", "正在执行，不要重复操作");
				break;
			case 80000:
				{
					// msg.obj must be a Boolean for this case, or the cast throws; no code shown
					// here sends 80000.
					boolean isLogout = (Boolean)msg.obj;
					if(!isLogout) showMessage("提示", "已经登录了");
				}
				break;
			default:
				break;
			}
		};

	};
	
	public static MiBuyInfo createMiBuyInfo(String code, int amount) {
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		
		miBuyInfo.setProductCode(code);
		miBuyInfo.setCount(amount);
		// A fresh random UUID gives each purchase attempt its own order id.
		miBuyInfo.setCpOrderId(UUID.randomUUID().toString());

		return miBuyInfo;

	}
	
	public static void queryPay(String orderid)
	{
	}
	
	public static OnPayProcessListener xmPayProcessListener = new OnPayProcessListener(
	) {

		@Override
		public void finishPayProcess(int code) {
			// Every pay result code, success or error, is sent to xmPayhandler as the message's
			// what value.
			xmPayhandler.sendEmptyMessage(code);
		}
	};
	
        public static Handler xmPayhandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:// 购买成功
			{
				showMessage("提示", "购买成功");

				qudaoHandler.sendEmptyMessage(7);
				break;
			}
			case -18003: {// 购买失败
				showMessage("提示", "购买失败");
				break;
			}
			case -12:
			case -18004:// 取消购买
			{
				showMessage("提示", "取消购买");
				break;
			}
			case -102:// 没有登录
			{
				showMessage("提示", "您还没有登录，请先登录");
				break;
			}
			case -18005:// 重复购买
			{
				// Since && binds tighter than ||, this reads as (iap05 and pro12giftused) or
				// (iap09 and probggiftused). A repeat-purchase report for an item not flagged as
				// used still grants it through message 7.
				if (qudao_code.equalsIgnoreCase("com.digiwill.huanzhuang.iap05")&&pro12giftused||qudao_code.equalsIgnoreCase("com.digiwill.huanzhuang.iap09")&&probggiftused) {
					showMessage("提示", "您已经购买过，无需购买");
					break;
				} else {
					showMessage("提示", "您已经购买过，无需购买");
					qudaoHandler.sendEmptyMessage(7);
				}
				break;
			}
			case -18006: //正在执行，不要重复操作
			{
				showMessage("提示", "正在执行，不要重复操作");
				break;
			}
			case ID_PAYMENT: {
				MiBuyInfo miBuyInfo = (MiBuyInfo) msg.obj;
				try {
					// The result of this call comes back through xmPayProcessListener into this
					// same handler.
					MiCommplatform.getInstance().miUniPay(Base.mActivity, miBuyInfo, xmPayProcessListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			default:
				
				break;
			}
		}
	};
	
	
 
	
	
	public static Handler qudaoHandler = new Handler() {
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 0:
				MiCommplatform.getInstance().miAppExit(Base.mActivity, new OnExitListner() {
					
					@Override
					public void onExit(int code) {
						// Only code 10001 leads to message 1, which kills the process; any other
						// code leaves the game running.
						if (code == 10001) {// 用户确认退出游戏
							qudaoHandler.sendEmptyMessage(1);
						}
					}
				});
				break;
			case 1:
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			case 5:
				showMessage("提示", "您已获得此商品！");
				break;
			case 7:
				// paySuccess runs first; message 8 then sets the gift flags, which depend on
				// qudao_code still holding this purchase.
				NuanNuanAndroid.paySuccess();
				qudaoHandler.sendEmptyMessage(8);
				break;
			case 8:
				if (qudao_code.equalsIgnoreCase("com.digiwill.huanzhuang.iap05")) {
					pro12giftused=true;
				}
				if(qudao_code.equalsIgnoreCase("com.digiwill.huanzhuang.iap09"))
				{
					probggiftused=true;
				}
				break;
			default:
				break;
			}
		}
	};
	
	public static void baidu_exit()
	{
		qudaoHandler.sendEmptyMessage(0);
	}
	
	
	/**
	 * 支付
	 */
	
	public static void pay_qudao(final String itemId,String itemName,final String paycode,final String price)
	{
			itemID = itemId;
			amount = price;
			qudao_code = paycode;
			// price must be a decimal integer, or parseInt throws after itemID, amount and
			// qudao_code have already been overwritten.
			price_int = Integer.parseInt(price);
			// A gift that is already flagged gets only the owned-item message (qudaoHandler 5),
			// and no payment or login is started.
			if (paycode.equalsIgnoreCase( "com.digiwill.huanzhuang.iap05")&&pro12giftused||
			paycode.equalsIgnoreCase( "com.digiwill.huanzhuang.iap09") && probggiftused) {
				qudaoHandler.sendEmptyMessage(5);
			} else {
				Base.mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							if(islogin)
							{
								doPay(itemId, itemId, paycode, price);
							}
							else
							{
								// Marks the purchase for replay; XMhandler calls pay_qudao again
								// after a successful login.
								payNeedLogin = 1;
								initLogin();
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
	}
	public static void doPay(String itemId, String itemName, String productCode, String amount) throws Exception
	{
		                
		// Only the product code and a count of 1 go into the buy info; the price is not passed to
		// the SDK here.
		MiBuyInfo miBuyInfo = createMiBuyInfo(productCode,1);
		xmPayhandler.sendMessage(xmPayhandler.obtainMessage(ID_PAYMENT,miBuyInfo));
	}
	
	public static void showMessage(final String title, final String message) {
		// Dialogs must be built on the UI thread, so the builder runs inside runOnUiThread.
		Base.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(Base.mActivity).setIcon(android.R.drawable.ic_dialog_info).setTitle(title)
						.setMessage(message).setPositiveButton("确定", null).show();
			}
		});
	}
	
	public static boolean isNetworkConnected(Context context) {
	    ConnectivityManager mConnectivityManager = (ConnectivityManager) context
	            .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
	    // No active network gives false; otherwise a connection that is still being set up also
	    // counts as connected.
	    if (mNetworkInfo != null) {
	        return mNetworkInfo.isConnectedOrConnecting();
	    }
	    return false;
	}
	
	public static void qudao_exit_game()
	{
		// Same as baidu_exit: both post message 0, which opens the SDK exit prompt.
		qudaoHandler.sendEmptyMessage(0);
	}
	
	public static void onNewIntent(Intent intent) {
	}
	
	@Override
	public void Destroy() {
		
	}

	@Override
	public void Pause() {
		
	}

	@Override
	public void ActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void Start() {
		
	}

	@Override
	public void Restart() {
		
	}

	@Override
	public void Stop() {
		
	}
}
