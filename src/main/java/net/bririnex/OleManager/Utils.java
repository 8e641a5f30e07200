/*
 * Gathers static helpers that Activities call for ads, the GameFeat screen, icon cells, the About
 * dialog, RankPlat score submission and ranking page, and the saved ranking user name. The
 * controller, icon loader and banner live in static fields shared across Activities, so call order
 * matters: onCreate must run before onStart or showGamefeatActivity, and showAstIcon before
 * onResume or onPause. adFlg is a constant true, so the ad branches always run.
 */
package net.bririnex.OleManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Random;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

import net.bririnex.OleManager.service.RankPlatService;
import net.bririnex.OleManager.util.RankPlatDataManager;

/**
 * 広告・ランキング・アイコン表示・その他処理のためのUtils用クラス
 */
public class Utils {
	
	/**
	 * Tag for the Log.d calls made in the banner listener.
	 */
	private static final String TAG = "Utils";
	/** 広告表示制御 true：表示、false：非表示 */
	private static final boolean adFlg = true;
	
    /**
     * One Random shared by any code that reads Utils.rnd.
     */
    public static Random rnd = new Random();
    
	/** GameFeat */
	static GameFeatAppController gfAppController;
    /** MRDカウンター用 */
	static IconLoader<Integer> myIconLoader;
    /** AdMob広告 */
	protected static AdView adView;
    
    /**
     * Creates the controller that onStart and showGamefeatActivity use; until this runs, that
     * field is null.
     */
    public static void onCreate() {
		// GameFeatの準備
		gfAppController = new GameFeatAppController();    	
    }
    
	public static void onStart(Activity context) {        
		gfAppController.activateGF(context, false, false, false);
    }
		
	/**
	 * Uses the loader created by the last showAstIcon call, so that method must have run first.
	 */
	public static void onResume() {
		// MRDのロードを開始する
		myIconLoader.startLoading();
	}
	
	public static void onPause() {
		// MRDのロードを停止する
		myIconLoader.stopLoading();
	}
	
	/**
	 * アスト関係のアイコン設置
	 * @param context
	 */
	public static void showAstIcon(Activity context) {
		/* -------------------------------------
		 * アスト関係のアイコン表示設定
		 * ------------------------------------*/
		if (adFlg == true) {
			// Made anew for each Activity, so its own cells are bound and the loader holds no
			// Activity before it. The layout must contain myCell1 to myCell4.
			// IconLoaderの生成
			myIconLoader = new IconLoader<Integer>(
					context.getString(R.string.ast_media_code), context);
			
			// IconLoaderをセルに紐付ける
			((IconCell) context.findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
			((IconCell) context.findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
			((IconCell) context.findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
			((IconCell) context.findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
			
			// MRDの更新間隔を設定する
			myIconLoader.setRefreshInterval(60);
		}
	}
	
	/**
	 * AdMobのバナー表示
	 */
	public static void showAdmobBanner(Activity context, int rid) {
		// rid must name a LinearLayout in the current layout. Each call replaces the static adView
		// with a new banner for this Activity.
		if (adFlg == true) {			
			// 広告の作成
			adView = new AdView(context, AdSize.SMART_BANNER, context.getString(R.string.admob_pubid));
			// 広告の開始
			adView.loadAd(new AdRequest());
			// LinearLayout内に生成した広告を展開
			LinearLayout layout = (LinearLayout)context.findViewById(rid);
			// The ad is requested before the view is attached and before the listener is set.
			layout.addView(adView);
			
			// 広告イベントリスナーの監視を開始
			adView.setAdListener(new AdListener() {
				// Every callback only writes a debug log; nothing on screen reacts to ad events.
				@Override
				public void onDismissScreen(Ad ad) {
					Log.d(TAG, "AdListener.onDismissScreen called!");
				}
				@Override
				public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
					Log.d(TAG, "AdListener.onFailedToReceiveAd called!");
				}
				@Override
				public void onLeaveApplication(Ad ad) {
					Log.d(TAG, "AdListener.onLeaveApplication called!");
				}
				@Override
				public void onPresentScreen(Ad ad) {
					Log.d(TAG, "AdListener.onPresentScreen called!");
				}
				@Override
				public void onReceiveAd(Ad ad) {
					Log.d(TAG, "AdListener.onReceiveAd called!");
				}
			});			
		}
	}
	
	
	/**
	 * Needs onCreate to have made the controller first.
	 */
	public static void showGamefeatActivity(Activity context){
		gfAppController.show(context);
	}
	
	/**
	 * Aboutの表示
	 * @param context
	 */
	public static void showAbout(Activity context) {
    	// LayoutInflater取得
		LayoutInflater inflater = LayoutInflater.from(context);
    
		// レイアウトを読み込むためのビュー
		View layout = inflater.inflate(R.layout.about, (ViewGroup) context.findViewById(R.id.layout_about));
    
		// テキストにバージョン情報設定、画像をアイコンに設定
		TextView text = (TextView) layout.findViewById(R.id.text);
		PackageInfo packageInfo = null;
		try {
			// The version is looked up through the package name in R.string.pkg_name.
			packageInfo =  context.getPackageManager().getPackageInfo(context.getString(R.string.pkg_name), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		StringBuilder originalText = new StringBuilder();
		originalText.append(context.getString(R.string.app_name));
		originalText.append("　");
		originalText.append(packageInfo.versionName);
		originalText.append("\n\n");
		originalText.append(context.getString(R.string.copyright));
		text.setText(originalText.toString());
		
		ImageView image = (ImageView) layout.findViewById(R.id.image);
		image.setImageResource(R.drawable.icon);
    
		// アラートダイアログ作成・表示
		new AlertDialog.Builder(context).setView(layout).show();
	}
	
	/** 
	 * RankPlatへスコア送信する
	 * @param username
	 * @param score
	 * @param rule 送信するルール
	 */
	public static void saveRanking(Context context, String username, int score, int rule) {
		// RankPlatService reads these extras; score and rule are widened to long before being put
		// in. The app key is the same one moveRankingPage uses.
		Intent intent = new Intent(context, RankPlatService.class);
		// RankPlatの各種パラメータを設定する
    	// アプリケーションキー
    	intent.putExtra("appKey", context.getString(R.string.rank_plat_appkey));
		
    	// ユーザー名
		intent.putExtra("userName", username);
		
		// モード
		intent.putExtra("mode", (long)rule);
		
		// スコア
		intent.putExtra("score", (long)score);
		
    	// コメント
		intent.putExtra("comment", "");
		
		// Returns at once; the score is sent later by the service.
		context.startService(intent);
		
	}
	
	/** 
	 * RankPlatのランキングを表示する
	 * @param gameLevel 表示するモード
	 */
	public static void moveRankingPage(Context context, int gameLevel) {
		RankPlatDataManager rpdm = RankPlatDataManager.getInstance();
    	// gameLevel picks which ranking mode the returned page shows.
    	String url = rpdm.getRankingPageUrl(context.getString(R.string.rank_plat_appkey), gameLevel);
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    	// Needed because context may be a non-Activity Context, which can start an Activity only
    	// in a new task.
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(intent);
	}
	
	/**
	 * RankPlatのユーザー名を保存する
	 * @param context
	 * @param username
	 */
	public static void saveRankingUsername(Context context, String username) {
		// スコア等の設定保存用データを取得する
        SharedPreferences pref = context.getSharedPreferences("olemanager", Context.MODE_PRIVATE);
        // Writes under the key "rkUserName" in the "olemanager" preferences, which
        // loadRankingUsername reads. commit writes at once, and its result is ignored.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("rkUserName", username);
        editor.commit();
	}

	/**
	 * RankPlatのユーザー名を読み込む
	 * @param context
	 * @return
	 */
	public static String loadRankingUsername(Context context) {
		// スコア等の設定保存用データを取得する
        SharedPreferences pref = context.getSharedPreferences("olemanager", Context.MODE_PRIVATE);
        // Returns an empty string when no name has been saved.
        return pref.getString("rkUserName", "");
	}
}
