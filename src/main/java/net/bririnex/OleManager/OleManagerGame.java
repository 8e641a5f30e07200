/*
 * Runs a baseball-league manager game: it keeps a screen state, draws the league table, the
 * player's game scoreboard and a 3x3 pitcher grid onto a Canvas, and turns touches into state
 * changes. The state moves AppStart to DayStart through the Next button, then to DayAdvance once a
 * pitcher is picked, then DayResult, and back to DayStart or on to LeagueResult when
 * League.DayAdvance reports the end. The scale factors dw and dh are stored by draw and reused by
 * TouchEvent, so draw must run before touches can hit anything. Team 0 of league.teams is the
 * player's team, and its league data plus a level digit is saved after each day that does not end
 * the league.
 */
package net.bririnex.OleManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

//メインクラス
public class OleManagerGame {
	
	//ステータス
	private int status;
	/**
	 * These are instance fields, but final with constant initializers, so they are still
	 * compile-time constants and can serve as case labels in the switches below.
	 */
	public final int AppStart = 0;
	public final int DayStart = 1;
	public final int DayAdvance = 2;
	public final int DayResult = 3;
	public final int LeagueResult = 4;
	
	//レベル
	public static final int gameLevelMax = 3;
	/**
	 * Levels are 1-based: drawLBoard indexes level[gameLevel - 1], so gameLevel has to stay within
	 * 1..gameLevelMax.
	 */
	public static final int gameLevelEasy = 1;
	public static final int gameLevelNormal = 2;
	public static final int gameLevelHard = 3;
	
	//グラフィックリソース
	//1-6.[チーム名]
	//7-16.[0][1][2][3][4][5][6][7][8][9]
	//17-18.[.][-]
	//19.[フォーカス]
	//20-21.[W][L]
	//22-24.[bio]
	//25-30.[life]
	//31.[出場済み]
	//32-35.[ランク]
	//36.[NEXT]
	//37-38.[マジック][優勝]
	//39-41.[初級][中級][上級]
	//42-43.[終了][レビュー]
	//44.[広告]
	private Drawable focus, played, next, hyphen, period, winMk, loseMk, evenMk, bioMk[], teamName[], numChar[], life[], rank[], magic, victory, level[], end, review, adbutton;
	
	//cpu
	Random rnd;
	
	//マネージャー
	private OleManager oleManager;
	
	//リーグ
	public League league;
	/**
	 * Set from oleManager on a new start, or from the digit stored after the league data in the
	 * save file when resuming.
	 */
	public int gameLevel;
	
	//通常人間Game
	public Game gameP;
	/**
	 * True while gameP is unfinished; DayAdvance steps gameP until it ends and only then plays out
	 * game1 and game2.
	 */
	private boolean playingGameP;
	
	//通常コンGame
	public Game game1, game2;
	
	//キャラと枠の大きさ
	private int CharW = 10;
	/**
	 * Every digit, mark and label takes a cell of this size in a fixed base layout; all Points and
	 * widths here are base units, multiplied by dw/dh when drawn or hit-tested.
	 */
	private int CharH = 30;
	
	//位置
	//終了ボタン
	private Point EndButtonP = new Point(160, 630);
	/**
	 * In LeagueResult the end and review buttons sit side by side; EndButtonP is the centered
	 * single-button spot, used only while isReviewButton is false.
	 */
	private Point EndButtonByReviewP = new Point(40, 630);
	private Point ReviewButtonP = new Point(280, 630);
	private int EndButtonW = 160;
	private int EndButtonH = 120;
	
	/**
	 * Set by drawEnding, so after the ending screen is drawn once, TouchEvent in LeagueResult
	 * tests the two-button layout.
	 */
	private boolean isReviewButton = false;

	//Nextボタン
	private Point NextP = new Point(160, 630);
	/**
	 * NextPByAd and AdButtonP make up the DayResult layout; NextP alone is the AppStart one.
	 */
	private Point NextPByAd = new Point(40, 630);
	private Point AdButtonP = new Point(280, 630);
	private int NextW = 160;
	private int NextH = 120;
	
	//試合数など
	private Point GameLevelP = new Point(350, 68);
	private Point GameCount1P = new Point(38, 68);
	private Point GameCount2P = new Point(38, 378);
	private Point GameCount3P = new Point(410, 378);
	
	//リーグBoard
	private Point LBoardP = new Point(20, 120);
	/**
	 * Column widths of the league table, left to right: name, win, lose, even, rate, game
	 * difference, recent games; each x position in drawLBoard is the sum of the widths before it.
	 */
	private int LTeamH = 40;
	private int	LNameW = 90;
	private int LNameMarginLeft = 5;
	private int LNameMarginRight = 5;
	private int LWinW = 40;
	private int LLoseW = 40;
	private int LEvenW = 40;
	private int LRateW = 50;
	private int LGameSaW = 50;
	private int LLastGamesW = 120;
	
	//GameBoard
	private Point GBoardP = new Point(20, 430);
	private int GTeamH = 40;
	private int	GNameW = 90;
	private int GNameMarginLeft = 5;
	private int GNameMarginRight = 5;
	private int GInningW = 30;
	private int GTotalW = 70;
	
	//PitcherBoard
	private Point PBoardP = new Point(30, 540);
	/**
	 * Pitcher i sits in column i % PCol and row i / PCol of this grid.
	 */
	private int PCellW = 140;
	private int PCellH = 100;
	private int PBoardMarginLeft = 10;
	private int PBoardMarginRight = 10;
	private int PLifeGaugeW = 60;
	
	//セレクト・フラッグ
	private int CurrentP = -1;
	
	//定数
	private static final int PRow = 3;
	private static final int PCol = 3;
	
	//縮尺検出用
	private float dw, dh;
	
	//------------------------------------------------------------------------
	
	public OleManagerGame(Drawable [] gd, Context c) {
		//フィールド
		oleManager = (OleManager)c;
		// One Random is shared by the league and by every Game built in DayStart.
		rnd = new Random();
		
		//初期ステータス
		status = AppStart;

		//キャラグラフィック
		focus = gd[OleManagerView.DrawableFocus];
		played = gd[OleManagerView.DrawablePlayed];
		next = gd[OleManagerView.DrawableNext];
		hyphen = gd[OleManagerView.DrawableHyphen];
		period = gd[OleManagerView.DrawablePeriod];
		winMk = gd[OleManagerView.DrawableWin];
		loseMk = gd[OleManagerView.DrawableLose];
		// The even mark reuses the hyphen graphic.
		evenMk = gd[OleManagerView.DrawableHyphen];
		// Indexed by Pitcher.getBioLevel, so that value has to be 0..2.
		bioMk = new Drawable[3];
		bioMk[2] = gd[OleManagerView.DrawableDouble];
		bioMk[1] = gd[OleManagerView.DrawableSingle];
		bioMk[0] = gd[OleManagerView.DrawableTriangle];
		teamName = new Drawable[League.TeamMax];
		teamName[0] = gd[OleManagerView.DrawableTeam0];
		teamName[1] = gd[OleManagerView.DrawableTeam1];
		teamName[2] = gd[OleManagerView.DrawableTeam2];
		teamName[3] = gd[OleManagerView.DrawableTeam3];
		teamName[4] = gd[OleManagerView.DrawableTeam4];
		teamName[5] = gd[OleManagerView.DrawableTeam5];
		numChar = new Drawable[10];
		numChar[0] = gd[OleManagerView.DrawableChar0];
		numChar[1] = gd[OleManagerView.DrawableChar1];
		numChar[2] = gd[OleManagerView.DrawableChar2];
		numChar[3] = gd[OleManagerView.DrawableChar3];
		numChar[4] = gd[OleManagerView.DrawableChar4];
		numChar[5] = gd[OleManagerView.DrawableChar5];
		numChar[6] = gd[OleManagerView.DrawableChar6];
		numChar[7] = gd[OleManagerView.DrawableChar7];
		numChar[8] = gd[OleManagerView.DrawableChar8];
		numChar[9] = gd[OleManagerView.DrawableChar9];
		// Six slots are filled, so Pitcher.lifeGaugeMax has to be at least 6; indexed by
		// getLifeGaugeLevel.
		life = new Drawable[Pitcher.lifeGaugeMax];
		life[0] = gd[OleManagerView.DrawableLife0];
		life[1] = gd[OleManagerView.DrawableLife1];
		life[2] = gd[OleManagerView.DrawableLife2];
		life[3] = gd[OleManagerView.DrawableLife3];
		life[4] = gd[OleManagerView.DrawableLife4];
		life[5] = gd[OleManagerView.DrawableLife5];
		rank = new Drawable[4];
		// rank[] is filled in reverse resource order, so getRank() = 0 maps to rank C. bioMk[] is
		// likewise reversed.
		rank[0] = gd[OleManagerView.DrawableRankC];
		rank[1] = gd[OleManagerView.DrawableRankB];
		rank[2] = gd[OleManagerView.DrawableRankA];
		rank[3] = gd[OleManagerView.DrawableRankS];
		magic = gd[OleManagerView.DrawableMagic];
		victory = gd[OleManagerView.DrawableVictory];
		level = new Drawable[gameLevelMax];
		level[0] = gd[OleManagerView.DrawableLevel1];
		level[1] = gd[OleManagerView.DrawableLevel2];
		level[2] = gd[OleManagerView.DrawableLevel3];
		end = gd[OleManagerView.DrawableEnd];
		review = gd[OleManagerView.DrawableReview];
		adbutton = gd[OleManagerView.DrawableAdButton];
		
		//新規開始か否か
		if(oleManager.isBegin) {
			// New league at the level chosen in oleManager; any existing save file is not read
			// here and gets overwritten by the next DayResult save.
			gameLevel = oleManager.gameLevel;
			//前のデータを破棄して、新しいリーグを始める
			league = new League(this, rnd);
		} else {
			// Resume path: start at easy, let League.ReadData take its part from the reader, then
			// read the single level character written after it by DayResult.
			gameLevel = gameLevelEasy;
			//リーグをセット
			league = new League(this, rnd);
			//olemanager.txtから読み込み
			//セーブデータ有無チェック
	        File fs = oleManager.getFileStreamPath("olemanager.txt");
	        if(fs.exists()) {
		        try{
		            FileReader fr = new FileReader(fs);
		            league.ReadData(fr);
		            char[] ca = new char[2];
		            fr.read(ca, 0, 1);
		            // Character.digit returns -1 for a non-digit, which includes the zero char
		            // left in ca when read hits the end of the file, so that case falls back to
		            // easy.
		            gameLevel = Character.digit(ca[0], 10);
		            if (gameLevel == -1) {
			            gameLevel = gameLevelEasy;
		            }
		            fr.close();
		        }
		        catch(IOException e){
		        	
		        }
			}
		}
	}
	
	/**
	 * Shows m as a short Toast on the activity.
	 */
	public void showMsg(String m) {
		Toast.makeText(oleManager, m, Toast.LENGTH_SHORT).show();
	}
	
	public int getStatus() {
		return status;
	}
	
	public void changeStatus(int s) {
		this.status = s;
	}
	
	/**
	 * Each status draws a fixed set of boards; DayStart and DayAdvance draw the same ones, and
	 * only DayResult and LeagueResult add buttons.
	 */
	public void draw(Canvas canvas, float dw, float dh) {
		//画像の縮尺率
		this.dw = dw;
		this.dh = dh;
		
		//状況によって描画を変える
		switch(this.status) {
		case AppStart:
			drawLBoard(canvas);
			drawNext(canvas);
			break;
		case DayStart:
			drawLBoard(canvas);
			drawGBoard(canvas);
			drawPBoard(canvas);
			break;
		case DayAdvance:
			drawLBoard(canvas);
			drawGBoard(canvas);
			drawPBoard(canvas);
			break;
		case DayResult:
			drawLBoard(canvas);
			drawGBoard(canvas);
			drawPBoard(canvas);
			drawNextByAd(canvas);
			break;
		case LeagueResult:
			drawLBoard(canvas);
			drawPBoard(canvas);
			drawEnding(canvas);
			break;
		}
	}

	/**
	 * Next button alone, for AppStart; TouchEvent builds the same rectangle to test it.
	 */
	public void drawNext(Canvas canvas) {
		//NEXTボタンを表示
		Rect r = new Rect((int)(NextP.x * dw), (int)(NextP.y * dh), (int)((NextP.x + NextW) * dw), (int)((NextP.y + NextH) * dh));
		next.setBounds(r);
		next.draw(canvas);
	}
	
	/**
	 * DayResult layout: Next on the left, ad button on the right, both NextW by NextH.
	 */
	public void drawNextByAd(Canvas canvas) {
		//NEXTボタンを表示
		Rect r = new Rect((int)(NextPByAd.x * dw), (int)(NextPByAd.y * dh), (int)((NextPByAd.x + NextW) * dw), (int)((NextPByAd.y + NextH) * dh));
		next.setBounds(r);
		next.draw(canvas);
		
		//ADボタンを表示
		Rect r2 = new Rect((int)(AdButtonP.x * dw), (int)(AdButtonP.y * dh), (int)((AdButtonP.x + NextW) * dw), (int)((AdButtonP.y + NextH) * dh));
		adbutton.setBounds(r2);
		adbutton.draw(canvas);
	}
	
	/**
	 * Setting isReviewButton here switches TouchEvent to this two-button layout from then on.
	 */
	public void drawEnding(Canvas canvas) {
		//終了ボタンを表示
		isReviewButton = true;
		Rect r = new Rect((int)(EndButtonByReviewP.x * dw), (int)(EndButtonByReviewP.y * dh), (int)((EndButtonByReviewP.x + EndButtonW) * dw), (int)((EndButtonByReviewP.y + EndButtonH) * dh));
		end.setBounds(r);
		end.draw(canvas);
		
		//レビューボタンを表示
		Rect r2 = new Rect((int)(ReviewButtonP.x * dw), (int)(ReviewButtonP.y * dh), (int)((ReviewButtonP.x + EndButtonW) * dw), (int)((ReviewButtonP.y + EndButtonH) * dh));
		review.setBounds(r2);
		review.draw(canvas);
	}
	
	/**
	 * Draws d in z cells from P, left to right, leaving leading zeros blank but still stepping
	 * over their cells, so the number ends up right-aligned; d must be non-negative because each
	 * digit indexes numChar. Example d=7, z=2: at i=1 the digit is 0 and is skipped, at i=0 the 7
	 * goes in the second cell.
	 */
	public void DrawNumInt(Canvas c, Point P, int d, int z) {
		boolean flg = false;
		int x1 = P.x;
		int y1 = P.y;
		int x2 = x1 + CharW;
		int y2 = y1 + CharH;
		
		//最大値を超えたら最大値までに留める
		int data = Math.min(d, (int)Math.pow(10, z) - 1);
		
		for(int i = z - 1; i >= 0; i--) {
			
            //canvas上の描画位置
            Rect r = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));

            //ゼロ以外またはもう終わりの位置（一の位）ならば表示
            if(flg || data / (int)Math.pow(10, i) != 0 || i == 0) {
            	flg = true;
                numChar[data / (int)Math.pow(10, i)].setBounds(r);
    			numChar[data / (int)Math.pow(10, i)].draw(c);
            }
            // data mod 10^i
			data = (int)(data % Math.pow(10, i));
			
			x1 += CharW;
			x2 = x1 + CharW;
		}
	}
	
	//小数表示（chk推奨）
	public void DrawNumFloat(Canvas c, Point P, float d, int L, int R) {
		int x1 = P.x;
		int y1 = P.y;
		int x2 = x1 + CharW;
		int y2 = y1 + CharH;
		
		//整数部分
		int data = (int)Math.floor(d);
        // With L=0 DrawNumInt clamps to 0 and its loop does not run, so nothing appears before the
        // period.
        DrawNumInt(c, P, data, L);
		x1 += CharW * L;
		x2 = x1 + CharW;

		//.
        Rect r = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
		period.setBounds(r);
		period.draw(c);
		x1 += CharW;
		x2 += CharW;

		//小数部点
		data = (int)((d - data) * Math.pow(10, R));
		for(int i = R - 1; i >= 0; i--) {
            //canvas上の描画位置
            Rect r2 = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
			numChar[data / (int)Math.pow(10, i)].setBounds(r2);
			numChar[data / (int)Math.pow(10, i)].draw(c);
			data = (int)(data % Math.pow(10, i));
			
			x1 += CharW;
			x2 = x1 + CharW;
			
		}
	}
	
 	/**
 	 * Rows are drawn in standing order: league.rank[i] gives the team index at place i, and each
 	 * row shows W, L, even, rate, then game difference or a magic or victory mark, then the recent
 	 * results.
 	 */
 	public void drawLBoard(Canvas c) {
 		int x1, y1;
 		int x2, y2;

		//リーグレベルを表示
 		x1 = GameLevelP.x;
 		y1 = GameLevelP.y;
 		x2 = x1 + LNameW;
 		y2 = y1 + CharH;
        Rect r = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
		level[gameLevel - 1].setBounds(r);
		level[gameLevel - 1].draw(c);
		
		//日数を表示
 		DrawNumInt(c, GameCount1P, league.day, 2);
 		
		//マジック対象の順位
 		//1つもないときは-1
 		//i>=1のチームがrank[0]と同率の時でもマジック点灯
 		int magicIdx = -1;
 		// Finds the highest-placed team that is not level with the leader, meaning it has a
 		// nonzero game difference or a different win count; ties keep searching downward.
 		for(int i = 1; i < League.TeamMax; i++) {
 			if(league.teams.get(league.rank[i]).gameSa != 0.0f || league.teams.get(league.rank[i]).win != league.teams.get(league.rank[0]).win) {
 				magicIdx = i;
 				break;
 			}
 		}
 		int magicNumber;
 		// MAX_VALUE fails both the V and M tests below, so the leader row falls through to the
 		// hyphen.
 		if(magicIdx == -1) {
 			//マジックなし
 			magicNumber = Integer.MAX_VALUE;
 		} else {
 			//試合残は１引くか引かないか
 			magicNumber = League.dayMax - league.day + (league.teams.get(league.rank[magicIdx]).gameSa == 0.0f ? 0: 1);
 			magicNumber -= (int)Math.ceil(league.teams.get(league.rank[magicIdx]).gameSa);
 		}
        for(int i = 0; i < League.TeamMax; i++) {
			Team t = league.teams.get(league.rank[i]);
			//ラベルを表示
 			//名前
 			x1 = LBoardP.x + LNameMarginLeft;
 			// Centers a CharH-tall cell in the LTeamH row: (40 - 30) / 2 = 5 units down.
 			y1 = LBoardP.y + LTeamH * i + (LTeamH - CharH) / 2;
 			x2 = x1 + LNameW;
 			y2 = y1 + CharH;
            Rect r1 = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
 			teamName[t.id].setBounds(r1);
 			teamName[t.id].draw(c);
 			//勝
 			Point p = new Point(LBoardP.x + LNameW + LNameMarginLeft + LNameMarginRight + (LWinW - CharW * 2) / 2, LBoardP.y + LTeamH * i + (LTeamH - CharH) / 2);
 			DrawNumInt(c, p, t.win, 2);
 			//負
 			p.x += LWinW;
 			DrawNumInt(c, p, t.lose, 2);
 			//分
 			p.x += LLoseW;
 			DrawNumInt(c, p, t.even, 2);
 			//勝率
 			Point p2 = new Point(LBoardP.x + LNameW + LNameMarginLeft + LNameMarginRight + LWinW + LLoseW + LEvenW + (LRateW - CharW * 4) / 2, LBoardP.y + LTeamH * i + (LTeamH - CharH) / 2);
 			// A rate of 1.0 or more is drawn as 1.00; anything lower as .xxx with three decimals.
 			if(t.winRate >= 1.0f) {
 				DrawNumFloat(c, p2, t.winRate, 1, 2);
 			}else {
 				DrawNumFloat(c, p2, t.winRate, 0, 3);
 			}
 			//マジック
 			//1位と同率でもゲーム差があればゲーム差表記
			if (i != 0 && (league.teams.get(league.rank[i]).gameSa != 0.0f || league.teams.get(league.rank[i]).win != league.teams.get(league.rank[0]).win)) {
 				//ゲーム差
 				Point p3 = new Point(LBoardP.x + LNameW + LNameMarginLeft + LNameMarginRight + LWinW + LLoseW + LEvenW + LRateW + (LGameSaW - CharW * 4) / 2, LBoardP.y + LTeamH * i + (LTeamH - CharH) / 2);
 				DrawNumFloat(c, p3, t.gameSa, 2, 1);
 			} else if(magicNumber <= 0) {
 				//V
 				x1 = LBoardP.x + LNameW + LNameMarginLeft + LNameMarginRight + LWinW + LLoseW + LEvenW + LRateW + (LGameSaW - CharW * 4) / 2;
 				y1 = LBoardP.y + LTeamH * i + (LTeamH - CharH) / 2;
 				x2 = x1 + CharW * 4;
 				y2 = y1 + CharH;
 				Rect r2 = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
 	 			victory.setBounds(r2);
 	 			victory.draw(c);
 			} else if(magicNumber <= League.dayMax - league.day) {
 				//M
 				x1 = LBoardP.x + LNameW + LNameMarginLeft + LNameMarginRight + LWinW + LLoseW + LEvenW + LRateW + (LGameSaW - CharW * 3) / 2;
 				y1 = LBoardP.y + LTeamH * i + (LTeamH - CharH) / 2;
 				x2 = x1 + CharW;
 				y2 = y1 + CharH;
 				Rect r2 = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
 	 			magic.setBounds(r2);
 	 			magic.draw(c);
 	 			//ナンバー
 	 			Point p3 = new Point(CharW + x1, y1);
 	 			DrawNumInt(c, p3, magicNumber, magicNumber < 10 ? 1:2);
 			} else if(i == 0) {
 				//-
 				x1 = LBoardP.x + LNameW + LNameMarginLeft + LNameMarginRight + LWinW + LLoseW + LEvenW + LRateW + (LGameSaW - CharW) / 2;
 				y1 = LBoardP.y + LTeamH * i + (LTeamH - CharH) / 2;
 				x2 = x1 + CharW;
 				y2 = y1 + CharH;
 				Rect r2 = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
 	 			hyphen.setBounds(r2);
 	 			hyphen.draw(c);
 			} else {
 				//ゲーム差
 				Point p3 = new Point(LBoardP.x + LNameW + LNameMarginLeft + LNameMarginRight + LWinW + LLoseW + LEvenW + LRateW + (LGameSaW - CharW * 4) / 2, LBoardP.y + LTeamH * i + (LTeamH - CharH) / 2);
 				DrawNumFloat(c, p3, t.gameSa, 2, 1);
 			}
 			//最近の試合結果
 			for(int j = 0; j < t.lastGames.size(); j++) {
 				x1 = LBoardP.x + LNameW + LNameMarginLeft + LNameMarginRight + LWinW + LLoseW + LEvenW + LRateW + LGameSaW + CharW * j + (LLastGamesW - CharW * 10) / 2;
 				y1 = LBoardP.y + LTeamH * i + (LTeamH - CharH) / 2;
 				x2 = x1 + CharW;
 				y2 = y1 + CharH;
 	 			Rect r2 = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
 				switch(t.lastGames.get(j)) {
		 		case Team.GameWin:
		 			//W
		 			winMk.setBounds(r2);
		 			winMk.draw(c);
		 			break;
		 		case Team.GameLose:
		 			//L
		 			loseMk.setBounds(r2);
		 			loseMk.draw(c);
		 			break;
		 		case Team.GameEven:
		 			//=
		 			evenMk.setBounds(r2);
		 			evenMk.draw(c);
		 			break;
 				}
 			}
 		}
 	}
    
 	
 	
 	/**
 	 * Reads gameP, which exists only after DayStart, and every status that calls this comes after
 	 * DayStart.
 	 */
 	public void drawGBoard(Canvas c) {
 		int x1, y1;
 		int x2, y2;
 		
		//GameCount
 		//result後はdayが進んでいるので、それ以外はdayを加算
		DrawNumInt(c, GameCount2P, (status == DayResult) ? league.day: league.day + 1, 2);
 		
 		//advanceの時はこの考慮は不要
 		DrawNumInt(c, GameCount3P, League.dayMax - league.day, 2);
 		
 		//teamNameラベルを出す
 		x1 = GBoardP.x + LNameMarginLeft;
 		y1 = GBoardP.y + (GTeamH - CharH) / 2;
 		x2 = x1 + LNameW;
 		y2 = y1 + CharH;
 		Rect r = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
 		teamName[gameP.aTeam.id].setBounds(r);
 		teamName[gameP.aTeam.id].draw(c);
 		y1 += GTeamH;
 		y2 = y1 + CharH;
 		Rect r2 = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
 		teamName[gameP.hTeam.id].setBounds(r2);
 		teamName[gameP.hTeam.id].draw(c);
 		
 		boolean out1;
 		out1 = false;
 		//ゲーム開始してたら現在までのスコアを出す
 		if(gameP.playing) {
			for(int k = 0; k < Game.inningMax; k++) {
	 			for(int l = 0; l < 2; l++) {
	 				int score = gameP.score[l][k];
	 				Point p = new Point(GBoardP.x + GNameW + GNameMarginLeft + GNameMarginRight + GInningW * k + (GInningW - CharW * 2)/ 2, GBoardP.y + GTeamH * l + (GTeamH - CharH) / 2);
	 				DrawNumInt(c, p, score, 2);
	 				//現在の回の表裏まで表示したら終了
	 				if(k == gameP.inning - 1 && l == (gameP.omote ? 0: 1)) {
	 					out1 = true;
	 					break;
	 				}
	 			}
	 			if(out1 == true) {
	 				break;
	 			}
			}
 		}

        //裏の勝ちの時は9回裏に印
 		if(gameP.uraWin) {
 			x1 = GBoardP.x + GNameMarginLeft + GNameMarginRight + GNameW + GInningW * 8 + (GInningW - CharW) / 2;
 			y1 = GBoardP.y + GTeamH + (GTeamH - CharH) / 2;
 			x2 = x1 + CharW;
 			y2 = y1 + CharH;
 			Rect r3 = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
 			loseMk.setBounds(r3);
 			loseMk.draw(c);
 		}
 		//合計
		for(int l = 0; l < 2; l++) {
			Point p = new Point(GBoardP.x + GNameMarginLeft + GNameMarginRight + GNameW + GInningW * 9 + (GTotalW - CharW * 3)/ 2, GBoardP.y + GTeamH * l + (GTeamH - CharH) / 2);
			DrawNumInt(c, p, gameP.GetScoreTotal(l == 0), 3);
		}
 	}
 	
 	/**
 	 * Shows team 0's pitchers, each cell in three text lines: wins-losses and appearances, ERA,
 	 * then rank, bio mark and life gauge; unavailable pitchers get the played overlay and the
 	 * focus frame goes over CurrentP.
 	 */
 	public void drawPBoard(Canvas c) {
 		// Only PRow * PCol cells are laid out and hit-tested, so Team.pitcherMax has to fit in
 		// nine.
 		for(int i = 0; i < Team.pitcherMax; i++) {	
 			Pitcher pt = league.teams.get(0).pitchers.get(i);
 			
 			//勝
			Point p3 = new Point(PBoardP.x + PCellW * (i % PCol) + PBoardMarginLeft + CharW * 4, PBoardP.y + PCellH * (i / PCol) + (PCellH - CharH * 3) / 2);
 			DrawNumInt(c, p3, pt.win, 2);
 			
 			//-
 			int x1 = PBoardP.x + PCellW * (i % PCol) + PBoardMarginLeft + CharW * 6;
 			int y1 = PBoardP.y + PCellH * (i / PCol) + (PCellH - CharH * 3) / 2;
 			int x2 = x1 + CharW;
 			int y2 = y1 + CharH;
            Rect r = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
 			hyphen.setBounds(r);
 			hyphen.draw(c);

 			//負
			Point p2 = new Point(PBoardP.x + PCellW * (i % PCol) + PBoardMarginLeft + CharW * 7, PBoardP.y + PCellH * (i / PCol) + (PCellH - CharH * 3) / 2);
 			DrawNumInt(c, p2, pt.lose, 2);
 			
 			//登板
			Point p4 = new Point(PBoardP.x + PCellW * (i % PCol) + PBoardMarginLeft + CharW * 10, PBoardP.y + PCellH * (i / PCol) + (PCellH - CharH * 3) / 2);
 			DrawNumInt(c, p4, pt.game, 2);
 			
 			//防御率
 			Point p5 = new Point(PBoardP.x + PCellW * (i % PCol) + PBoardMarginLeft + CharW * 5, PBoardP.y + PCellH * (i / PCol) + (PCellH - CharH * 3) / 2 + CharH);
 			// ERA uses up to three integer digits and two truncated decimals, e.g. 3.456 draws as
 			// 3.45.
 			DrawNumFloat(c, p5, pt.getEra(), 3, 2);
 			
 			//rank
 			x1 = PBoardP.x + PCellW * (i % PCol) + PBoardMarginLeft;
 			y1 = PBoardP.y + PCellH * (i / PCol) + (PCellH - CharH * 3) / 2 + CharH * 2;
 			x2 = x1 + CharW;
 			y2 = y1 + CharH;
 			Rect r2 = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
 			rank[pt.getRank()].setBounds(r2);
 			rank[pt.getRank()].draw(c);

 			//bioLevel
 			x1 = PBoardP.x + PCellW * (i % PCol) + PBoardMarginLeft + CharW * 2;
 			y1 = PBoardP.y + PCellH * (i / PCol) + (PCellH - CharH * 3) / 2 + CharH * 2;
 			x2 = x1 + CharW * 2;
 			y2 = y1 + CharH;
 			Rect r3 = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
 			bioMk[pt.getBioLevel()].setBounds(r3);
 			bioMk[pt.getBioLevel()].draw(c);

 			//ライフゲージ
 			x1 = PBoardP.x + PCellW * (i % PCol) + PCellW - PBoardMarginRight - PLifeGaugeW;
 			y1 = PBoardP.y + PCellH * (i / PCol) + (PCellH - CharH * 3) / 2 + CharH * 2;
 			x2 = x1 + PLifeGaugeW;
 			y2 = y1 + CharH;
            Rect r4 = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
 			life[pt.getLifeGaugeLevel()].setBounds(r4);
 			life[pt.getLifeGaugeLevel()].draw(c);
 			
 			//出場済み用
 			if(!league.teams.get(0).flgP[i]) {
 				x1 = PBoardP.x + PCellW * (i % PCol);
 				y1 = PBoardP.y + PCellH * (i / PCol);
 				x2 = x1 + PCellW;
 				y2 = y1 + PCellH;
	            Rect r5 = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
 				played.setBounds(r5);
 				played.draw(c);
 			}
 		}
 		
        //現在選択中の投手を表すフォーカス
 		if(CurrentP != -1) {
 			int x1 = PBoardP.x + PCellW * (CurrentP % PCol);
 			int y1 = PBoardP.y + PCellH * (CurrentP / PCol);
 			int x2 = x1 + PCellW;
 			int y2 = y1 + PCellH;
 			Rect r = new Rect((int)(x1 * dw), (int)(y1 * dh), (int)(x2 * dw), (int)(y2 * dh));
 			focus.setBounds(r);
 			focus.draw(c);
 		}
 	}
	
	/**
	 * x and y are surface pixels; each rectangle is rebuilt with the same scaled formula its
	 * button was drawn with. Returns true when the touch changed state or opened another screen.
	 */
	public boolean TouchEvent(int x, int y) {
		//SurfaceViewに対しての座標で表す
		switch(this.status) {
		case AppStart:
			{
	        Rect r = new Rect((int)(NextP.x * dw), (int)(NextP.y * dh), (int)((NextP.x + NextW) * dw), (int)((NextP.y + NextH) * dh));
			if(r.contains(x, y)) {
				DayStart();
				return true;
			}
			break;
			}
		case DayStart:
			{
			// The bottom edge is pulled in by 2 pixels, so a touch at the very bottom is ignored.
			Rect r = new Rect((int)(PBoardP.x * dw), (int)(PBoardP.y * dh), (int)((PBoardP.x + PCellW * PCol) * dw), (int)((PBoardP.y + PCellH * PRow) * dh - 2));
			if(r.contains(x, y)) {
				// Column is the x offset divided by the scaled cell width, and row is the y offset
				// divided by the scaled cell height, both unrounded so an edge touch stays in the
				// last column and row. The index is column + row * 3, which matches the i % PCol
				// and i / PCol layout in drawPBoard only while PRow and PCol are both 3.
				CurrentP = (int)((x - (int)(PBoardP.x * dw)) / (PCellW * dw)) + (int)((y - (int)(PBoardP.y * dh)) / (PCellH * dh)) * PRow;
				// The state moves on only when team 0 accepts the pick. Example with dw=dh=1,
				// touch at (200, 650): column (200 - 30) / 140 = 1, row (650 - 540) / 100 = 1,
				// index 1 + 1 * 3 = 4.
				if(league.teams.get(0).setPitcher(CurrentP)) {
					DayAdvanceStart();
					return true;
				}
			}
			break;
			}
		case DayAdvance:
			{
			int SelectP;
			Rect r = new Rect((int)(PBoardP.x * dw), (int)(PBoardP.y * dh), (int)((PBoardP.x + PCellW * PCol) * dw), (int)((PBoardP.y + PCellH * PRow) * dh - 2));
			if(r.contains(x, y)) {
				// During play a pitcher change only moves the focus; it does not change status.
				SelectP = (int)((x - (int)(PBoardP.x * dw)) / (PCellW * dw)) + (int)((y - (int)(PBoardP.y * dh)) / (PCellH * dh)) * PRow;
				if(league.teams.get(0).setPitcher(SelectP)) {
					//変更に成功したら、そのpitcherのインデックスを
					//currentPに指示
					CurrentP = SelectP;
					return true;
				}
			}
			break;
			}
		case DayResult:
			{
			Rect r = new Rect((int)(NextPByAd.x * dw), (int)(NextPByAd.y * dh), (int)((NextPByAd.x + NextW) * dw), (int)((NextPByAd.y + NextH) * dh));
			if(r.contains(x, y)) {
				// league.day has already moved on, so DayStart builds the next day's games.
				DayStart();
				return true;
			}
			//広告ボタンを押したら広告画面にいく
			Rect r2 = new Rect((int)(AdButtonP.x * dw), (int)(AdButtonP.y * dh), (int)((AdButtonP.x + NextW) * dw), (int)((AdButtonP.y + NextH) * dh));
			if(r2.contains(x, y)) {
				// Opens the ad screen through Utils; status is left unchanged.
				Utils.showGamefeatActivity(oleManager);
				return true;
			}
			break;
			}
		case LeagueResult:
			// isReviewButton is true only once drawEnding has run.
			if(isReviewButton) {
				//終了ボタンタッチ判定
				Rect r = new Rect((int)(EndButtonByReviewP.x * dw), (int)(EndButtonByReviewP.y * dh), (int)((EndButtonByReviewP.x + EndButtonW) * dw), (int)((EndButtonByReviewP.y + EndButtonH) * dh));
				if(r.contains(x, y)) {
					oleManager.finish();
					return true;
				}
				//レビューボタンタッチ判定
				Rect r2 = new Rect((int)(ReviewButtonP.x * dw), (int)(ReviewButtonP.y * dh), (int)((ReviewButtonP.x + EndButtonW) * dw), (int)((ReviewButtonP.y + EndButtonH) * dh));
				if(r2.contains(x, y)) {
					// Opens the app's store listing through a VIEW intent.
					Uri uri = Uri.parse("market://details?id=com.example.OleManager");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					oleManager.startActivity(it);
					return true;
				}
			} else {
				//終了ボタンタッチ判定
				Rect r = new Rect((int)(EndButtonP.x * dw), (int)(EndButtonP.y * dh), (int)((EndButtonP.x + EndButtonW) * dw), (int)((EndButtonP.y + EndButtonH) * dh));
				if(r.contains(x, y)) {
					oleManager.finish();
					return true;
				}
			}
			break;
		default:
			break;
		}
		
		return false;
	}
	
	//********各状態での「次へ」に対応したロジック***********
	
	//DayStart
	//その日の試合を組む
	public void DayStart() {
		status = DayStart;
		playingGameP = true;
		
		//gameの作成
		gameP =  new Game(league.teams.get(league.gameTable[league.day][0][0]), league.teams.get(league.gameTable[league.day][0][1]), rnd);
		game1 =  new Game(league.teams.get(league.gameTable[league.day][1][0]), league.teams.get(league.gameTable[league.day][1][1]), rnd);
		game2 =  new Game(league.teams.get(league.gameTable[league.day][2][0]), league.teams.get(league.gameTable[league.day][2][1]), rnd);
	}
	
	/**
	 * Runs after the player's pitcher is accepted; every other team picks its starter before play
	 * begins.
	 */
	public void DayAdvanceStart() {	
		//com選手選定
		for(int i = 1; i < League.TeamMax; i++) {
			league.teams.get(i).setComStartingPitcher();
		}
		
		status = DayAdvance;
	}
	
	/**
	 * Each call steps gameP at most twice while it is unfinished; the first call after it ends
	 * plays game1 and game2 to the end and moves to DayResult.
	 */
	public void DayAdvance() {
		status = DayAdvance;
		
		//プレイングゲームのアドバンス
		if(playingGameP) {
			if(gameP.Advance()) {
				//その時点で試合終了かどうかの判定
				playingGameP = false;
			} else {
				//もう一度進める
				if(gameP.Advance()) {
					playingGameP = false;
				}
			}
		} else {
			// Advance returns true once a game is over, so each loop runs that game to its end
			// with no other work in between.
			while(!game1.Advance()) {
				
			}
			while(!game2.Advance()) {
				
			}
			//試合終了を表示
			DayResult();
		}
	}
	
	/**
	 * Clears the focus, then advances the league one day; the result decides between ending the
	 * league and saving progress.
	 */
	public void DayResult() {
		status = DayResult;
		CurrentP = -1;
		
		//１日進める
		if(league.DayAdvance()) {
			//リーグ終了の時は画面切り替え
			LeagueResult();
			
			//リーグの決着がついた時はデータを抹消
			File f = oleManager.getFileStreamPath("olemanager.txt");
			// A finished league leaves no save, so the next launch without isBegin starts a fresh
			// league.
			f.delete();

			//Rankingを記録
			//勝率のスコア
			oleManager.saveRanking((int)(league.teams.get(0).winRate * 1000.0f), gameLevel);
		} else if(oleManager.isPlay){
			//セーブ
	        try{
	            FileWriter fw = new FileWriter(new File(oleManager.getFilesDir(), "olemanager.txt"));
	            league.WriteData(fw);
	            // One digit after the league data, matching the single character the constructor
	            // reads back.
	            fw.write(String.format("%01d", gameLevel));
	            fw.close();
	        }
	        catch(IOException e){
	        	
	        }
		}
	}
	
	/**
	 * Only switches status; the ending buttons appear on the next draw.
	 */
	public void LeagueResult() {
		status = LeagueResult;
	}
}
