/*
 * Shows full-screen interstitial ads and bottom banner ads through the Mimo ad SDK for the
 * activity held in NuanNuanAndroid.thiz. Create loads an interstitial worker bound to the window's
 * decor view. Resume and android_showChaping both post message 3 to adHandler, which shows that
 * interstitial. adHandler is the one dispatcher for ad actions: 1 builds and shows a banner, 2 and
 * 4 recycle it, and 3 shows the interstitial. The banner draws into mContainer, which only
 * BannerAd creates, as a separate overlay window along the bottom of the screen.
 */
package cn.fentavik.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.alnelia.huanzhuang.NuanNuanAndroid;
import com.xiaomi.ad.common.pojo.AdType;

public class Fad implements LifeCycle{
	
	public static RelativeLayout.LayoutParams mLayoutParams;
	public static RelativeLayout.LayoutParams adLayoutParams;
	public static int height;
	
	public static RelativeLayout bannerContainer;
	/**
	 * Interstitial worker created by ChaPing; it stays null if creation throws, and later calls on
	 * it then fail inside their own try blocks.
	 */
	public static IAdWorker mAdWorker;	
	/**
	 * Banner worker; mi_showad replaces it on each call, and messages 2 and 4 recycle it.
	 */
	public static IAdWorker mBannerAd;
	
	/**
	 * Overlay view that banners are drawn into; set only by BannerAd, so a banner shown before
	 * BannerAd runs gets no container.
	 */
	public static ViewGroup mContainer;
	
	LinearLayout.LayoutParams params;
	
	/**
	 * Ad position ids passed to load and loadAndShow; they must match ids registered with the ad
	 * SDK.
	 */
	public static final String BANNER_POS_ID = "YOUR_BANNER_POSITION_ID";
	public static final String INS_POSITION_ID = "YOUR_INTERSTITIAL_POSITION_ID";
	
	public static final String TAG = "AD-all";
	
	@Override
	public void Create() {
		// Loading at creation gives the interstitial time to arrive before the first show request.
		ChaPing();
		
	}
	
	@Override
	public void Resume() {
		// Posting message 3 instead of calling mi_showCp directly makes the show run on the thread
		// that owns adHandler.
		adHandler.sendEmptyMessage(3);
	}
	
	/**
	 * 创建底部横幅广告容器
	 */
	public static void BannerAd(){
		// The overlay is added straight to the WindowManager, so it floats above the activity's
		// content instead of taking part in its layout.
		WindowManager wm = (WindowManager) NuanNuanAndroid.thiz.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		 
		// Making the overlay non-focusable keeps key and input-method events going to the
		// activity's window beneath it.
		lp.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS 
		// 不与输入法交互
		| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
		// 不获取焦点
		| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// 设置宽高
		lp.height = (int) (wm.getDefaultDisplay().getHeight()*0.08);
		lp.width = wm.getDefaultDisplay().getWidth();
		lp.alpha = 1;// 不透明
		lp.format = PixelFormat.RGBA_8888;
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// Each call creates and adds a new window and overwrites this reference, so BannerAd is
		// meant to be called once.
		mContainer=new RelativeLayout(NuanNuanAndroid.thiz);
		wm.addView(mContainer, lp);
	}
	
	
	/**
	 * 插屏广告初始化
	 */
	public static void ChaPing(){
		// Any SDK exception is printed and swallowed, so an ad failure never propagates to the
		// game.
		try{
			Log.e(TAG, "ChaPing");
			// These callbacks only log; nothing here reloads after onAdDismissed, and mi_showCp
			// starts a new load when the worker is not ready.
			mAdWorker = AdWorkerFactory.getAdWorker(NuanNuanAndroid.thiz, (ViewGroup) NuanNuanAndroid.thiz.getWindow().getDecorView(), new MimoAdListener() {

				@Override
				public void onAdPresent() {
					Log.e(TAG, "onAdPresent");
					
				}

				@Override
				public void onAdClick() {
					Log.e(TAG, "onAdClick");
				}

				@Override
				public void onAdDismissed() {
					Log.e(TAG, "onAdDismissed");
				}

				@Override
				public void onAdFailed(String s) {
					Log.e(TAG, "onAdFailed");
				}

				@Override
				public void onAdLoaded(int i) {
					Log.e(TAG, "ad loaded");
				}

				@Override
				public void onStimulateSuccess() {
				}
			},
			AdType.AD_INTERSTITIAL);
			mAdWorker.load(INS_POSITION_ID);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	  /**
	   * The no-argument Handler binds to the Looper of the thread that first initializes this
	   * class, so Fad must first be touched on a thread that has one, such as the main thread.
	   */
	  public static Handler adHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 1:
					mi_showad();
					break;
				case 2:
					mi_hidead();
					break;
				case 3: 
					mi_showCp();
					break;
				case 4:
					mi_closead();
					break;

				}
			}
	    };
	    
	    
		/**
		 * 显示banner广告
		 * 
		 * */
		public static void mi_showad(){
			try {
				// A new banner worker is created on every message 1; the previous worker is not
				// recycled here.
				mBannerAd  = AdWorkerFactory.getAdWorker(NuanNuanAndroid.thiz, mContainer, new MimoAdListener() {
	                @Override
	                public void onAdPresent() {
	                	Log.d(TAG, "onAdPresent");
	                }
	
	                @Override
	                public void onAdClick() {
	                	Log.d(TAG, "onAdClick");
	                }
	
	                @Override
	                public void onStimulateSuccess() {
	
	                }
	
	                @Override
	                public void onAdFailed(String s) {
	                }
	
	                @Override
	                public void onAdLoaded(int i) {
	                }
	
	                @Override
	                public void onAdDismissed() {

	                }
            }, AdType.AD_BANNER);
				 mBannerAd.loadAndShow(BANNER_POS_ID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * 插屏
		 * */
		public static void mi_showCp(){
			try{
				// When not ready, a load is started and show is then called at once, without
				// waiting for onAdLoaded.
				if(!mAdWorker.isReady()){
					Log.d(TAG, "!mAdWorker.isReady()");
					mAdWorker.load(INS_POSITION_ID);
				}
				Log.d(TAG, "mAdWorker.show()");
				mAdWorker.show();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
				
		private static void mi_hidead()
		{	
			try{
				// Exceptions are ignored, including the case where no banner worker exists yet.
				mBannerAd.recycle();
			}catch(Exception e){
				
			}
		}
		/**
		 * 关闭广告
		 */
		private static void mi_closead(){
			// Only recycles when the container holds views; the container window itself stays
			// attached, so a later message 1 can reuse it.
			if(mContainer != null && mContainer.getChildCount()>0){
				try{
					mBannerAd.recycle();
				}catch(Exception e){
					
				}
				mContainer.removeAllViews();
			}
			Log.d(TAG, "=========closeBanner=============");
		}
		/**
		 * 显示插屏广告
		 */
		public static void android_showChaping() {
			adHandler.sendEmptyMessage(3);
		}
		
		/**
		 * 横幅广告未启用
		 */
		public static void android_showbanner() {
		}
		
		/**
		 * 横幅广告未启用
		 */
		public static void android_hidebanner() {
		}

/**
 * The remaining lifecycle hooks do no work for ads.
 */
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
