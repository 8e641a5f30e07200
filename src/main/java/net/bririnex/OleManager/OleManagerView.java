/*
 * Renders the game board and drives its daily clock. Construction loads every image into an array
 * indexed by the Drawable* constants and hands that array to a new OleManagerGame. onDraw
 * stretches the background and passes scale factors so the game can draw against a 480x854
 * reference layout. A touch goes to the game first. Then, if the game is in its day-advance status
 * and not yet playing, a chain of 250 ms one-shot timers begins, and each tick advances a day on
 * the UI thread until the game reaches its result status.
 */
package net.bririnex.OleManager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class OleManagerView extends View {
	
    public OleManagerView(Context context) {
		super(context);
		init(context);
	}
	
    public OleManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
    
	/**
	 *	各リソース格納用配列 
	 */
	private Drawable[] drawable;

	// リソースの種類
	public static final int DrawableBack			=  0; // 背景
	public static final int DrawableTeam0			=  1; // マスコットキャラ
	public static final int DrawableTeam1			=  2; // マスコットキャラ
	public static final int DrawableTeam2			=  3; // マスコットキャラ
	public static final int DrawableTeam3			=  4; // マスコットキャラ
	public static final int DrawableTeam4			=  5; // マスコットキャラ
	public static final int DrawableTeam5			=  6; // マスコットキャラ
	public static final int DrawableChar0			=  7; // 数字０
	public static final int DrawableChar1			=  8; // 数字１
	public static final int DrawableChar2			=  9; // 数字２
	public static final int DrawableChar3			= 10; // 数字３
	public static final int DrawableChar4			= 11; // 数字４
	public static final int DrawableChar5			= 12; // 数字５
	public static final int DrawableChar6			= 13; // 数字６
	public static final int DrawableChar7			= 14; // 数字７
	public static final int DrawableChar8			= 15; // 数字８
	public static final int DrawableChar9			= 16; // 数字９
	public static final int DrawablePeriod			= 17; // 小数点
	public static final int DrawableHyphen			= 18; // ハイフン
	public static final int DrawableFocus			= 19; // マスコットフォーカス
	public static final int DrawableWin				= 20; // 勝利
	public static final int DrawableLose			= 21; // 敗戦
	public static final int DrawableDouble			= 22; // 二重丸マーク
	public static final int DrawableSingle			= 23; // 丸マーク
	public static final int DrawableTriangle		= 24; // 三角形マーク
	public static final int DrawableLife0			= 25; // ライフゲージ空
	public static final int DrawableLife1			= 26; // ライフゲージ1
	public static final int DrawableLife2			= 27; // ライフゲージ2
	public static final int DrawableLife3			= 28; // ライフゲージ3
	public static final int DrawableLife4			= 29; // ライフゲージ4
	public static final int DrawableLife5			= 30; // ライフゲージ5
	public static final int DrawablePlayed			= 31; // 試合終了で点灯
	public static final int DrawableRankS			= 32; // STAR
	public static final int DrawableRankA			= 33; // A
	public static final int DrawableRankB			= 34; // B
	public static final int DrawableRankC			= 35; // C
	public static final int DrawableNext			= 36; // NEXT
	public static final int DrawableMagic			= 37; // マジック
	public static final int DrawableVictory			= 38; // VICTORY
	public static final int DrawableLevel1			= 39; // LEVEL 1 (EASY)
	public static final int DrawableLevel2			= 40; // LEVEL 2 (NORMAL)
	public static final int DrawableLevel3			= 41; // LEVEL 3 (HARD)
	public static final int DrawableEnd				= 42; // END GAME
	public static final int DrawableReview			= 43; // レビュー
	public static final int DrawableAdButton		= 44; // 広告ボタン
	public static final int DrawableMax				= 45; // 最大数

	
	private OleManagerGame game;
	private OleManager oleManager;
	private Timer timer;

	/**
	 * 画像のサイジングとリソースの初期化
	 * Activityの呼び出した時に呼び出される
	 */
	private void init(Context context){

		// The view must be built with an OleManager context, because any other context makes this
		// cast throw ClassCastException. The field is later used for resources, toasts and the
		// isPlay flag.
		oleManager = (OleManager)context;
		
		setBoardSize();
		
		invalidate();
		
	}

    // サイズ調整
    private void setBoardSize(){
    	
    	
    	// Each index 0 to 44 gets an image below, and the array length DrawableMax (45) is one
    	// past the last constant, so a new constant needs both a larger DrawableMax and a load
    	// line.
    	drawable = new Drawable[DrawableMax];
    	
		Resources res = oleManager.getResources();
	
		// リソースの読み込み
		drawable[DrawableBack]		= res.getDrawable(R.drawable.back);
		drawable[DrawableFocus]		= res.getDrawable(R.drawable.focus);
		drawable[DrawablePlayed]	= res.getDrawable(R.drawable.played);
		drawable[DrawableTeam0]		= res.getDrawable(R.drawable.team0);
		drawable[DrawableTeam1]		= res.getDrawable(R.drawable.team1);
		drawable[DrawableTeam2]		= res.getDrawable(R.drawable.team2);
		drawable[DrawableTeam3]		= res.getDrawable(R.drawable.team3);
		drawable[DrawableTeam4]		= res.getDrawable(R.drawable.team4);
		drawable[DrawableTeam5]		= res.getDrawable(R.drawable.team5);
		drawable[DrawableChar0]		= res.getDrawable(R.drawable.char0);
		drawable[DrawableChar1]		= res.getDrawable(R.drawable.char1);
		drawable[DrawableChar2]		= res.getDrawable(R.drawable.char2);
		drawable[DrawableChar3]		= res.getDrawable(R.drawable.char3);
		drawable[DrawableChar4]		= res.getDrawable(R.drawable.char4);
		drawable[DrawableChar5]		= res.getDrawable(R.drawable.char5);
		drawable[DrawableChar6]		= res.getDrawable(R.drawable.char6);
		drawable[DrawableChar7]		= res.getDrawable(R.drawable.char7);
		drawable[DrawableChar8]		= res.getDrawable(R.drawable.char8);
		drawable[DrawableChar9]		= res.getDrawable(R.drawable.char9);
		drawable[DrawablePeriod]	= res.getDrawable(R.drawable.period);
		drawable[DrawableHyphen]	= res.getDrawable(R.drawable.hyphen);
		drawable[DrawableWin]		= res.getDrawable(R.drawable.win);
		drawable[DrawableLose]		= res.getDrawable(R.drawable.lose);
		drawable[DrawableDouble]	= res.getDrawable(R.drawable.doublemk);
		drawable[DrawableSingle]	= res.getDrawable(R.drawable.singlemk);
		drawable[DrawableTriangle]	= res.getDrawable(R.drawable.trianglemk);
		drawable[DrawableLife0]		= res.getDrawable(R.drawable.life0);
		drawable[DrawableLife1]		= res.getDrawable(R.drawable.life1);
		drawable[DrawableLife2]		= res.getDrawable(R.drawable.life2);
		drawable[DrawableLife3]		= res.getDrawable(R.drawable.life3);
		drawable[DrawableLife4]		= res.getDrawable(R.drawable.life4);
		drawable[DrawableLife5]		= res.getDrawable(R.drawable.life5);
		drawable[DrawableRankS]		= res.getDrawable(R.drawable.ranks);
		drawable[DrawableRankA]		= res.getDrawable(R.drawable.ranka);
		drawable[DrawableRankB]		= res.getDrawable(R.drawable.rankb);
		drawable[DrawableRankC]		= res.getDrawable(R.drawable.rankc);
		drawable[DrawableNext]		= res.getDrawable(R.drawable.next);
		drawable[DrawableMagic]		= res.getDrawable(R.drawable.magic);
		drawable[DrawableVictory]	= res.getDrawable(R.drawable.victory);
		drawable[DrawableLevel1]	= res.getDrawable(R.drawable.level1);
		drawable[DrawableLevel2]	= res.getDrawable(R.drawable.level2);
		drawable[DrawableLevel3]	= res.getDrawable(R.drawable.level3);
		drawable[DrawableEnd]		= res.getDrawable(R.drawable.end);
		drawable[DrawableReview]	= res.getDrawable(R.drawable.review);
		drawable[DrawableAdButton]	= res.getDrawable(R.drawable.adbutton);
		
		//	Mainロジック
		game = new OleManagerGame(drawable, oleManager);
    	
	}

    public void showMsg(String msg){
    	Toast.makeText(oleManager, msg, Toast.LENGTH_SHORT).show();
    }

	/**
	 * 描画
	 */
	@Override
	protected void onDraw( Canvas canvas ) {
		// Scale factors map the 480x854 reference layout onto the real view size; for example a
		// 960x1708 view gives xr = 2.0 and yr = 2.0.
		float xr = (float)getWidth() / 480;
		float yr = (float)getHeight() / 854;

		// 背景の描画
		drawable[DrawableBack].setBounds( 0, 0, getWidth(), getHeight() );
		// Bounds are reset on every draw, so the background stretches to whatever size the view
		// has at that moment.
		drawable[DrawableBack].draw(canvas);
		
		// ゲームの描画(スプライトを持っていく)
		game.draw( canvas ,xr ,yr );
	}
    

	/**
	 * タッチイベントの受け取り
	 * @param e タッチセンサーイベント
	 */
	@Override
	public boolean onTouchEvent( MotionEvent e) {
		int touchedPointX;
		int touchedPointY;
		// Only ACTION_DOWN is acted on; move and up events fall through without effect.
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:

			int status;
			// These are raw view pixels, not divided by xr/yr, so the game receives unscaled
			// coordinates.
			touchedPointX = (int)e.getX();
			touchedPointY = (int)e.getY();

			// TouchEvent's result decides whether a redraw is requested.
			if ( game.TouchEvent(touchedPointX, touchedPointY) ) invalidate();

			// 試合中(状態2)でまだ進行していなければタイマーの開始
			status = game.getStatus();
			// startTimer drops a tick still pending, so a second touch before the first tick keeps
			// one chain of ticks.
			if ( status == game.DayAdvance && game.gameP.playing == false) {
				startTimer();
			}


			break;
		}
		// Returning true for every action keeps this view receiving the rest of the gesture.
		return true;
	}
    
	
    /**
     * 時間経過のタイマーを開始(一度だけ)
     */
    public void startTimer(){
	
		// The Handler binds to the looper of the calling thread. Both callers (the touch handler
		// and the posted runnable) run on the UI thread, so each tick's work, including
		// invalidate, runs there rather than on the Timer thread.
		Handler handler = new Handler();
		TimerTask task = new TimerTask(){
		    @Override
		    public void run(){
			handler.post( new Runnable(){
			    public void run() {
			    	// While isPlay is false the tick only reschedules itself, so the clock polls
			    	// every 250 ms without advancing days until play resumes.
			    	if ( oleManager.isPlay == false) {
			    		startTimer();
			    	} else {
			    		int status;
			    		
			    		// 試合中(状態2)なら、期間を進めつつタイマーを再度セット
			    		status = game.getStatus();
			    		if ( status == game.DayAdvance ) {
			    			game.DayAdvance();

			    			invalidate();
			    		}

			    		status = game.getStatus();
			    		// Status is read again after the advance because DayAdvance can move the
			    		// game into DayResult. That is the only way the chain stops; any other
			    		// status schedules another tick.
			    		if ( status == game.DayResult ) {
			    			// 試合終了(状態3)なので、以後進めない
							timer.cancel();
			    		} else {
							startTimer();
			    		}
			    	}
			    }
			}); 
		    } 
		}; 
	
		// Each tick gets a fresh one-shot Timer. The one before it is cancelled, so its thread ends
		// and a tick it still holds is dropped; the field holds the latest, cancelled at status 3.
		if ( timer != null ) timer.cancel();
		timer = new Timer();
		// At 250 ms per tick, the game advances about four days per second while playing.
		timer.schedule(task, 250); // ms
	    
	}

	    
}
