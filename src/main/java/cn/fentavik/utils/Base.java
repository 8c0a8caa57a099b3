package cn.fentavik.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alnelia.huanzhuang.NuanNuanAndroid;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class Base{

	private static final String PERMISSION = "publish_actions";
	public static Activity mActivity;
	public static QudaoUse qudao;
	public static boolean config_video=false;
	/**
	 * Defaults to 10 and is replaced by the InterstitialAFrequency config value;
	 * and_dayVideoFrequency returns it.
	 */
	public static int config_VideoFrequency=10;
	public static Fad ad;
	public static boolean config_update=false;
	/**
	 * Set to 1, 2 or 3 from the config strings "pay1", "pay2" and "pay3"; any other string leaves
	 * the current value, so it stays 3 unless the config names another method.
	 */
	public static int config_paymethod=3;
	public static boolean iap_is_ok;
	public static String config_ad="";
	public static boolean config_gl;
	public static boolean config_notice_switch;
	public static boolean config_Lottery;
	public static List<String> config_walls=new ArrayList<String>();
	public static int cans;
	public static int cand;
	public static String config_fullscreen="";
	public static String downurl;
	/**
	 * Stays true when the config key is missing, unlike most flags, which fall back to false.
	 */
	public static boolean config_more=true;
	public static boolean config_alipay;
	//微信	
	public static boolean config_weixinShare;
	//微博
	public static boolean config_weibo;
	//更多游戏地址
	public static String moreGameurl;
	//  每日领奖
	public static boolean config_daylogin=true;
	public static boolean config_dayoff;
	//朋友系统开关
	public static boolean config_FriendsSystem ;
	//GoweiboUrl 微博URL
	public static String sendurl;
	//公告Url
	public static String noticeUrl;
	

	/**
	 * Message 0 starts the config fetch and message 5 shows a warning toast; both run on the
	 * thread whose looper this handler was bound to when the class loaded.
	 */
	public static Handler b_handler =new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// With no active connection the fetch is skipped and every config field keeps its
				// initializer value.
				if(is_can_internet(mActivity)){
					// Network I/O runs on a new thread because Android does not allow it on the UI
					// thread; the fields it writes are plain statics with no synchronization.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								// Each helper returns "" rather than null on failure, so a missing
								// version or channel becomes an empty query parameter.
								String uri="http://config.example/deploy/aac.php?package_name="+mActivity.getPackageName()+"&version_number="+android_get_game_version()+"&code_number="+android_get_game_code()+"&channel_code="+android_get_umeng_channel()+"&";
								Log.e("config_request_url:", "config_request_url："+uri);
								String re=HttpRequest.get(uri).body();
								Log.e("Parser :",""+re);
								// If the body is not a JSON object this throws, the outer catch
								// runs, and none of the config fields change.
								JSONObject contentJson=new JSONObject(re);
								
								Log.e("Parser :",""+contentJson.length());
								// Each key is read in its own try because getString throws when a
								// key is absent; a missing key then applies only that field's
								// fallback and parsing goes on.
								try {
									
									String adString=contentJson.getString("Ad");
									if(adString.isEmpty()){}else{
										
									}
									
								} catch (Exception e) {
									Log.e("Parser", "ad failed");
								}
								try {
									String adString=contentJson.getString("fullscreenAd");
									if(adString!=null&&!adString.equals("")){
										config_fullscreen=adString;
									}
								} catch (Exception e) {
									Log.e("Parser", "fullscreen failed");
									config_fullscreen="";
								}
								//wxshare
								try {
									// Switch keys follow one rule: the string "1" means true and
									// any other string false, so "true" or "yes" turn a feature
									// off.
									if(contentJson.getString("weixinShare").equals("1")){
										config_weixinShare=true;
									}else {
										config_weixinShare=false;
									}
									Log.e("config_weixinShare", "config_weixinShare:"+config_weixinShare);
								} catch (Exception e) {
									Log.e("Parser", "downurl failed");
									config_weixinShare=false;
								}
								//moregame开关
								try {
									if(contentJson.getString("isMoregamesEnabled").equals("1")){
										config_more=true;
									}else {
										config_more=false;
									}
									Log.e("config_more", "config_more:"+config_more);
								} catch (Exception e) {
									Log.e("Parser", "downurl failed");
									config_more=true;
								}
								//weiboshare
								try {
									if(contentJson.getString("weiboSwitch").equals("1")){
										config_weibo=true;
									}else {
										config_weibo=false;
									}
									Log.e("config_weibo", "config_weibo:"+config_weibo);
								} catch (Exception e) {
									Log.e("Parser", "downurl failed");
									config_weibo=false;
								}
								//dayLogin
								try {
									if(contentJson.getString("dailyPromotion").equals("1")){
										config_daylogin=true;
									}else {
										config_daylogin=false;
									}
									Log.e("config_daylogin", "config_daylogin:"+config_daylogin);
								} catch (Exception e) {
									Log.e("Parser", "downurl failed");
									config_daylogin=true;
								}
								//video
								
								try {
									if(contentJson.getString("isVideoEnabled").equals("1")){
										config_video=true;
									}else {
										config_video=false;
										Log.e("Parser", "config_video true");
									}
								} catch (Exception e) {
									config_video=false;
									Log.e("Parser", "config_video failed");
								}
								//freecoin
								try {
									if(contentJson.getString("freecoin").equals("1")){
									}else {
									}
								} catch (Exception e) {
									Log.e("Parser", "config_free failed");
								}
								//friendssystem
								try {
									if(contentJson.getString("friendshipSwitch").equals("1")){
										config_FriendsSystem=true;
									}else {
										config_FriendsSystem=false;
									}
									
								} catch (Exception e) {
									Log.e("Parser", "config_free failed");
									config_FriendsSystem = false;
								}
								//announce flag
								try {
									// This value is overwritten by the AnnounceUrl block below: a
									// non-empty URL forces the switch on and an empty or missing
									// one forces it off.
									if(contentJson.getString("android_notice_switch").equals("1")){
										config_notice_switch=true;
									}else {
										config_notice_switch=false;
									}
								} catch (Exception e) {
									Log.e("Parser", "config_notice_switch failed");
									config_notice_switch=false;
								}
								//weiboURL
								try {
									// An empty or missing GoWeiboURL falls back to the built-in
									// default address.
									String weiboString=contentJson.getString("GoWeiboURL");
									if(weiboString.isEmpty()){
										sendurl="http://weibo.com/u/1000000000";
									}else{
										sendurl=weiboString;
									}
									Log.e("sendurl", "sendurl:"+sendurl);
								} catch (Exception e) {
									sendurl="http://weibo.com/u/1000000000";
									Log.e("Parser", "weibo failed");
								}
								//moreURL
								try {
									// An empty or missing MoreGameURL falls back to the built-in
									// default address.
									String moreString=contentJson.getString("MoreGameURL");
									if(moreString.isEmpty()){
										moreGameurl="http://games.example/google_play/";
									}else{
										moreGameurl=moreString;
									}
									Log.e("moreURL", "moreURL:"+moreGameurl);
								} catch (Exception e) {
									moreGameurl="http://games.example/google_play/";
									Log.e("Parser", "moreURL failed");
								}
								//noticeURL
								try {
									String noticeURL=contentJson.getString("AnnounceUrl");
									if(noticeURL.isEmpty()){
										noticeUrl="";
										config_notice_switch=false;
									}else{
										noticeUrl=noticeURL;
										config_notice_switch=true;
									}
									Log.e("noticeUrl", "noticeUrl:"+noticeUrl);
								} catch (Exception e) {
									noticeUrl="";
									config_notice_switch=false;
									Log.e("Parser", "noticeUrl failed");
								}
								//frequency
									try {
										// For example "15" gives 15; an empty string gives 10, and
										// a non-numeric value such as "abc" makes parseInt throw,
										// so the catch also gives 10.
										String frequencyString=contentJson.getString("InterstitialAFrequency");
										if(frequencyString.isEmpty()){
											config_VideoFrequency=10;
										}else{
											config_VideoFrequency=Integer.parseInt(frequencyString);
											Log.e("Parser", "config_frequency ->"+config_VideoFrequency);
										}
									} catch (Exception e) {
										config_VideoFrequency=10;
										Log.e("Parser", "config_frequency failed");
									}
								//Lottery
								try {
									// The catch leaves config_Lottery unset, so a missing
									// OpenLottery key keeps whatever value the field already had.
									if(contentJson.getString("OpenLottery").equals("1")){
										config_Lottery=true;
									}else {
										config_Lottery=false;
									}
								} catch (Exception e) {
									Log.e("Parser", "configLottery failed");
								}
								//paymethod
								try {
									String paymethodString=contentJson.getString("paymethod");
									if(paymethodString.equals("pay1")){
										config_paymethod=1;
									}else if(paymethodString.equals("pay2")){
										config_paymethod=2;
									}else if(paymethodString.equals("pay3")){
										config_paymethod=3;
									}
									Log.e("config_daylogin", "config_daylogin:"+config_daylogin);
								} catch (Exception e) {
									Log.e("Parser", "paymethod failed");
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.e("Parser", "paymethod failed");
							}
						}
					}).start();
					
				}
				break;
			// Message 5 only shows a long toast saying the entered text contains sensitive words.
			case 5:
				Toast.makeText(mActivity, "您输入的内容含敏感词汇请修改！", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
		
	};
		
	/**
	 * Callable from any thread: the no-network alert goes through runOnUiThread and the input
	 * dialog is posted to handle_box, which exists only after a Base has been constructed.
	 */
	public static void c2d_redeem(){
		
		if(!is_can_internet(mActivity)){
			mActivity.runOnUiThread(new Runnable(){
		        public void run(){
		        	new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("连接不到网络。").setPositiveButton("确定",null).create().show();
		        }});
			return;
		}
		
				// msg_title is shared state; BaseHandler message 2 reads it as the dialog title
				// when it handles the message.
				msg_title="请输入兑换码";
				handle_box.sendEmptyMessage(2);
	}
	
	/**
	 * Static but reassigned by every Base constructor, so messages go to the most recently built
	 * instance, and its result, type and layout are the ones the dialogs use.
	 */
	private static BaseHandler handle_box;
	EditText msg_edit;
	static String msg_title="";
	static String msg_txt="";
	/**
	 * A non-static inner class, so its handlers can write the enclosing instance's result and type
	 * fields.
	 */
	class BaseHandler extends Handler
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Builds a dialog holding one EditText; the field msg_edit keeps that view so the
				// button callback and the worker thread can read the entered code.
				case 2:
					layout= new LinearLayout(mActivity);
					layout.setOrientation(LinearLayout.VERTICAL);
					
					msg_edit =new EditText(mActivity);
					layout.addView(msg_edit);
					new AlertDialog.Builder(mActivity)
					.setTitle(msg_title)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(layout)
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							String redeem=msg_edit.getText().toString();
							// Empty input closes the dialog without sending a request or showing
							// an error.
							if(redeem==null || redeem.equals("")){
								return;
							}
								// The spinner is shown before the worker starts and closed once
								// the HTTP call returns or fails.
								final BA_dialog loadingDialog=new BA_dialog();
								loadingDialog.loading_no_title(mActivity, "请稍候 ..."); 
								new Thread(new Runnable(){
									@Override
									public void run() {
										String redeem=msg_edit.getText().toString();
								        List<NameValuePair> params = new ArrayList<NameValuePair>();
								        String reid=android_get_only_id();
								        String ts = String.valueOf(System.currentTimeMillis());
								        // The request signature is md5 of appid, code, device id,
								        // timestamp and key joined with no separators, so the
								        // server must concatenate them in exactly this order.
								        String hash = md5(String.format("%s%s%s%s%s", appid,redeem,reid,ts,"YOUR_SECRET_KEY"));
								        params.add(new BasicNameValuePair("hash", hash));
								        params.add(new BasicNameValuePair("ts", ts));
								        params.add(new BasicNameValuePair("code", redeem));
								        params.add(new BasicNameValuePair("udid", reid));
								        params.add(new BasicNameValuePair("appid", appid));
								        String result=null;
								        try {
								        	// Only the code is URL-encoded as UTF-8; if the
								        	// request throws, result stays null and the null check
								        	// below reports an error.
								        	result=HttpRequest.get("http://redeem.example/redeemcode.php"+ "?appid="+appid+"&code="+URLEncoder.encode(redeem, "UTF-8")+"&udid="+reid+"&ts="+ts+"&hash="+hash).body();
								        } catch (Exception e) {
								        	e.printStackTrace();
								        }
								        System.out.println("发送连接为："+"http://redeem.example/redeemcode.php"+ "?appid="+appid+"&code="+redeem+"&udid="+reid+"&ts="+ts+"&hash="+hash);
								        
                                        loadingDialog.close();
                                        System.out.println("返回json为："+result);
								        // A null body or the literal reply "key wrong" shows the
								        // error dialog through message 3.
								        if(result==null || result.equals("key wrong")){
								        	handle_box.sendEmptyMessage(3);
								        	return;
								        }
								       
						                try {
											// The reply must be a flat JSON object whose values
											// parse as strings; any parse exception lands in the
											// catch below and posts message 3.
											HashMap<String, String> map = JSON.parseObject(result, new TypeReference<HashMap<String, String>>(){});
											String reward =map.get("result");
											// The reward and type are stored on the instance
											// before the signature check, because message 4 reads
											// them later on the handler thread.
											Base.this.result=reward;
											type=map.get("type");
											String zip=map.get("zip");
						                        // A missing or empty zip or result counts as a
						                        // failed redeem.
						                        if(zip==null||reward==null ||zip.equals("")||reward.equals("")){
										        	handle_box.sendEmptyMessage(3);
										        	
						                        	return;
						                        }
										        
										        // The expected reply signature is md5 of type,
										        // reward, timestamp, key and the request hash, which
										        // ties the reply to this request's ts and hash; any
										        // mismatch posts message 3.
										        String expectedZip = md5(String.format("%s%s%s%s%s", type,reward,ts,"YOUR_SECRET_KEY",hash));
										        System.out.println("返回来的数据加密为："+expectedZip);
										        if(expectedZip.equals(zip)){
										        	if(type.equals("0")){
										        	}else if(type.equals("1")){
										        	}
										        }else{
										        	handle_box.sendEmptyMessage(3);
										        	return;
										        }
										
											// Reached only after the signature matched; message 4
											// then shows the reward text.
											handle_box.sendEmptyMessage(4);
											
										} catch (Exception e) {
							        		handle_box.sendEmptyMessage(3);
											return;
										}
									}
								}).start();
								return;
						}
					})
					.setNegativeButton("取消", null).show();
					break;
				case 3:
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					
	        		builder.setMessage("兑换码错误!");

					builder.setPositiveButton("确定",null);
					builder.show();
					
					break;
				// Shows the reward text built from result and type, then resets result to "0" for
				// the next redeem.
				case 4:
					AlertDialog.Builder build = new AlertDialog.Builder(mActivity);
					build.setMessage(get_result_title(result));
					
					result = "0";
					build.setPositiveButton("确定",null);
					build.show();
					
					break;
				// A generic notice that shows msg_title and msg_txt, which the sender must set
				// before posting message 1.
				case 1:
					AlertDialog.Builder sure = new AlertDialog.Builder(mActivity);
					sure.setTitle(msg_title);
					sure.setMessage(msg_txt);
					sure.setPositiveButton("确定",null);
					sure.show();
					break;
					
			}
		}
	}
	
	/**
	 * Reward amount as text from the last verified redeem reply; "0" when no reward is pending.
	 */
	String result="0";
	private String type;
	
	/**
	 * close must be called after loading_no_title on the same instance, since dialog is null until
	 * then.
	 */
	public  class BA_dialog{
		private ProgressDialog dialog;
		public  void loading_no_title(Context context, String msg){
			dialog = new ProgressDialog(context);
			// The title feature is requested before show, so the spinner dialog appears with no
			// title bar.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setMessage(msg);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setIndeterminate(true);
			dialog.show();
		}
		public void close(){
			dialog.dismiss();
		}
	}
	
	/**
	 * Message 0 asks for exit confirmation and message 2 repeats the c2d_redeem flow; other
	 * message codes are ignored.
	 */
	public static Handler wraHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:   
                    new AlertDialog.Builder(mActivity)
                    .setIcon(android.R.drawable.ic_dialog_info).setTitle("提示")
                    .setMessage("您真的要离开了吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                    		
							// killProcess ends the process at once, so no activity lifecycle
							// callbacks run after the user confirms.
							android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            /* User clicked Cancel */
                        }
                    }).setCancelable(false).create().show();
                    break;
                case 2:
                	
                	if(!is_can_internet(mActivity)){
                		mActivity.runOnUiThread(new Runnable(){
                            public void run(){
                            	new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("连接不到网络。").setPositiveButton("确定",null).create().show();
                            }});
            			return;
            		}
            		
                    msg_title="请输入兑换码";
                    handle_box.sendEmptyMessage(2);
                    break;
            }

        }
    };
	
	/**
	 * The config fetch is queued before handle_box is assigned; message 0 never uses handle_box,
	 * so this order does not matter for it.
	 */
	public Base(){
		qudao=new QudaoUse();
		ad = new Fad();
		b_handler.sendEmptyMessage(0);
		handle_box = new BaseHandler();
	}
	/**
	 * Returns true only when an active network exists and reports connected; a null service or any
	 * exception gives false.
	 */
	public static boolean is_can_internet(Context context){
	        try {
	            ConnectivityManager connectivity = (ConnectivityManager) context
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);
	            if (connectivity != null) {
	                NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
	                if (networkinfo == null) {
	                    return false;
	                }else if (!networkinfo.isConnected()) {
	                    return false;
	                } else{
	                    return true;
	                }
	            }
	        } catch (Exception e) {
	        }
	        return false;
	  }
	
	/**
	 * Same check as the Context overload; Java picks this one when the argument's static type is
	 * Activity.
	 */
	public static boolean is_can_internet(Activity context){
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
                if (networkinfo == null) {
                    return false;
                }else if (!networkinfo.isConnected()) {
                    return false;
                } else{
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
  }
	
	public static String android_get_umeng_channel(){
		String str = "";
		
		try{
			// A missing meta-data bundle throws a NullPointerException, which is caught, so the
			// result is "" and never null.
			str = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		}catch(Exception e){}
		if(str == null || str.equals("")){
			str = "";
		}
		return str;
	}
	
	public static String android_get_channel(){
		String str = "";
		
		try{
			// Same lookup as the UMENG_CHANNEL reader but for the CHANNEL meta-data key, with the
			// same "" fallback.
			str = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
		}catch(Exception e){}
		if(str == null || str.equals("")){
			str = "";
		}
		return str;
	}

	public static String android_get_game_version(){
		String res="";
		try {
			
			PackageManager pm = mActivity.getPackageManager();
			String pkName = mActivity.getPackageName();
			String versionName = pm.getPackageInfo(pkName, 0).versionName;
			if(null!=versionName && !versionName.equals("")){
				// Splitting on a literal dot and rejoining with dots keeps the version text but
				// drops trailing empty parts: "1.2." splits into ["1","2"] and returns "1.2".
				String verArray[] = versionName.split("\\.");
				for(int i=0;i<verArray.length;i++){
					res +=verArray[i];
					if(i<verArray.length-1){
						res +=".";
					}
				}
			}
		} catch (Exception e) {
		}
		
		if(res==null || res.equals("")){
			res="";
		}
			return res;
	}
	
	public static String android_get_game_code(){
		String codestr="";
		int nVersionCode=0;
		try {
			PackageManager pm = mActivity.getPackageManager();
			String pkName = mActivity.getPackageName();
			// The integer versionCode is returned as decimal text, for example 12 gives "12"; ""
			// on any lookup failure.
			nVersionCode = pm.getPackageInfo(pkName, 0).versionCode;
			codestr = String.valueOf(nVersionCode);
		} catch (Exception e) {
		}
		if(codestr==null || codestr.equals("")){
			codestr="";
		}
		return codestr;
	}

	public static String android_get_only_id(){
		String o_id="";
		TelephonyManager tm = ((TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE));
		// A null device id is replaced with the fixed text "cannotgetimei", which then goes to the
		// redeem request as udid.
		o_id=tm.getDeviceId();
        if (o_id==null){o_id="cannotgetimei";}
        return o_id;
	}
	
	public static String get_order_id(){
		long r1=get_round(1111,9999);
		long r2=get_round(1111,9999);
		// The id is the channel, an underscore, a four-digit random number, the current epoch
		// milliseconds and another four-digit number; with channel "abc", 2345 and 6789 it reads
		// "abc_2345" followed by the millis and "6789".
		return android_get_umeng_channel()+"_"+r1+System.currentTimeMillis()+r2;
	}
	public static long  get_round(int n,int m){
		// Math.random is in [0,1), so the scaled value lies in [n,m) and rounding can reach m; for
		// 1111..9999 the result is always four digits.
		return Math.round(Math.random() * (m - n) + n);
	}
	
	public static String md5(String string) {
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
                'd', 'e', 'f'
        };
        try {
            // getBytes uses the platform default charset, so a string with non-ASCII characters
            // hashes the same as the server only if both sides encode it alike.
            byte[] btInput = string.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The signed byte is widened before the shift, and the 0xf mask keeps only the
                // high nibble; for example byte 0xAB gives 'a' then 'b', so a digest becomes 32
                // lowercase hex characters.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Returns null only when the MD5 algorithm cannot be loaded.
            return null;
        }
    }
	public static int and_dayVideoFrequency(){
		return config_VideoFrequency;
	}
	
	/**
	 * Issues a GET with a 10-second connect timeout and reads the whole body in 10 KB chunks; any
	 * exception returns null.
	 */
	public static String getData(Context context,String path){   
        try {   
            URL url = new URL(path);   
            ByteArrayOutputStream bao = new ByteArrayOutputStream();   
            int length = -1;   
            byte[] buf = new byte[1024*10];   
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();   
            conn.setConnectTimeout(10000);   
            conn.setRequestMethod("GET");   
            InputStream is = conn.getInputStream();   
            int code = conn.getConnectTimeout();   
            if(code <= 10000){   
                while((length = is.read(buf)) !=-1){   
                    bao.write(buf,0,length);   
                }   
                is.close();   
                byte[] bytes= bao.toByteArray();
                // The bytes are decoded with the platform default charset.
                String result = new String(bytes);   
                if(result!=null){   
                    return result;   
                } else{   
                    return "0";   
                }   
            } else{   
                return "0";   
            }   
        } catch (Exception e) {   
            e.printStackTrace();   
            return null ;   
        }   
    }
	
	
	
	/**
	 * Type "0" gives a gold-coin message, type "1" a diamond message, and any other type an empty
	 * title; the amount comes from the result field.
	 */
	public String get_result_title(String result){
		String title="";
		if(type.equals("0")){
			title="获得了"+this.result+"金币!";
		}else if(type.equals("1")){
			title="获得了"+this.result+"钻石";
		}
		return title;
	}
	
	
	
	/**
	 * Rebuilt each time the redeem dialog opens, so it only ever holds the current EditText.
	 */
	public LinearLayout layout;
	/**
	 * Sent as the appid parameter and placed first in the request signature.
	 */
	public String appid="YOUR_APP_ID";
	private int redeem_int;
	
	public static boolean android_canShowMore(){
		
		return config_more;
	}
	
	public static boolean android_canShowTV(){
		
		return config_video;
	}
	public static boolean android_canShare(){
		
		return config_weixinShare;
	}
	public static boolean android_DailReward(){
		
		return config_daylogin;
	}
	public static void android_showMore(){
		NuanNuanAndroid.callMethod("showMoregames");
	}
	
	public static void android_exitGame(){
		QudaoUse.qudao_exit_game();
	}
	/**
	 * Truncating a value in [0,10) gives an integer from 0 to 9.
	 */
	public static int  randomShow(){
		 return (int) (Math.random()*10);
	}
	public static boolean configLottery(){
		
			return config_Lottery;
		}
	public static void RedeemCallback(String redeem){
		
	}
	
	public static class Wra_send 
	{ 
	 /**
	  * Posts params as a UTF-8 form body with a socket timeout in milliseconds and returns the
	  * response text, or null on any exception.
	  */
	 public static String send(String url, List<NameValuePair> params, int timeout) 
	    { 
	  try { 

	   HttpPost httpPost = new HttpPost(url); 
	   httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8")); 
	   BasicHttpParams httpParams = new BasicHttpParams(); 
	   DefaultHttpClient client = new DefaultHttpClient(httpParams);
	    HttpConnectionParams.setSoTimeout(httpParams, timeout);
	   HttpResponse httpResponse = client.execute(httpPost); 
	   return generateString(httpResponse.getEntity().getContent()); 
	   
	  } catch (Exception e) { 
	   e.printStackTrace(); 
	  } 
	
	  return null; 
	    } 
	 /**
	  * readLine strips line breaks and the lines are appended directly, so a multi-line body comes
	  * back as one line; reader and stream are closed in finally even when reading fails.
	  */
	 private static String generateString(InputStream stream) { 
	  InputStreamReader reader = null; 
	  try { 
		  StringBuilder sb = new StringBuilder();
	   reader = new InputStreamReader(stream, "utf-8"); 
	   BufferedReader bf = new BufferedReader(reader); 
	   String r;
	   while((r=bf.readLine())!=null){
	    sb.append(r); 
	   } 
	   return sb.toString(); 
	  } catch (UnsupportedEncodingException e) { 
	   e.printStackTrace(); 
	  } catch (IOException e) { 
	   e.printStackTrace(); 
	  } finally {  
			  if (reader != null) { 
			   try { 
			    reader.close(); 
			   } catch (IOException e) { 
			    e.printStackTrace(); 
			   } 
			  } 
			  if (stream != null) { 
			   try { 
			    stream.close(); 
			   } catch (IOException e) { 
			    e.printStackTrace(); 
			   } 
			  } 
			 } 
	  return null; 
	 } 

}

}
