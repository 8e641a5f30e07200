/*
 * Simulates one baseball game between an away team and a home team, one pitch at a time. Each
 * Advance call rolls a random number against the current pitcher and batting team and turns it
 * into a strike, out, ball, hit or home run. Those results go through AddOutCount, LostHit and
 * LostHomeRun, which update the shared runner, count and score fields. Change switches
 * half-innings and settles the result after the ninth. The boolean that Advance passes back up is
 * true once the game is decided, and win, lose or even has then already been recorded on both
 * teams.
 */
package net.bririnex.OleManager;

import java.util.Random;

/**
 * 試合を表すクラスです。
 * 点数・ランナー等の状態
 */
public class Game {
	/**
	 * Indexes into runner for first, second and third base; baseMax is the array length.
	 */
	public int base1 = 0;
	public int base2 = 1;
	public int base3 = 2;
	public int baseMax = 3;

	public static final int inningMax = 9;

	/**
	 * Thresholds that the per-at-bat counters strikeCount, ballCount and outCount are compared
	 * against.
	 */
	public int StrikeCount = 3;
	public int BallCount = 4;
	public int ChangeCount = 3;
	
    public static final int outMax = 3;
    private Random rnd;

    public boolean[] runner = new boolean[baseMax];

    public Team aTeam; // チームA
    public Team hTeam; // チームH

    /**
     * The home team pitches first because the game opens in the top half (omote true) with the
     * away team batting.
     */
    Team pTeam; // ピッチャーチーム チームA or チームH
    Team bTeam; // バッターチーム   チームA or チームH

    public boolean playing; // 試合中か

    public int inning; // 回
    public int outCount; // アウトカウント
    public int strikeCount; // ストライクカウント
    public int ballCount; // ボールカウント
    /**
     * Row 0 holds away-team runs and row 1 home-team runs, one column per inning (column inning -
     * 1).
     */
    public int[][] score = new int[2][inningMax]; // スコアボード

 
    public boolean omote; // 表の攻撃か
    public boolean uraWin; // 裏でさよなら勝利したか

    public Game(Team awayTeam, Team homeTeam, Random random) {
        rnd = random;
        aTeam = awayTeam;
        hTeam = homeTeam;

        pTeam = hTeam;
        bTeam = aTeam;
        playing = false;
        inning = 1;
        omote = true;
        uraWin = false;

        outCount = 0;
        strikeCount = 0;
        ballCount = 0;

        for (int idx = 0; idx < baseMax; idx++) {
            runner[idx] = false;
        }
    }

    /**
     * Sums one team's row of the scoreboard; isAway true reads row 0.
     */
    public int GetScoreTotal(boolean isAway) {
        int tScore = 0;
        for (int idx = 0; idx < inningMax; idx++) {
            tScore += score[(isAway ? 0 : 1)][idx];
        }
        return tScore;
    }

    public boolean Advance() {
        boolean gameSet = false;
        playing = true;
        int roll;
        // The bound is at least 50, so pitcher points below 49 have no effect, and nextInt returns
        // 0 to bound-1 before the batting value is subtracted; for example, pitcher point 79 gives
        // nextInt(80), and batting 10 leaves -10..69.
        roll = Math.max(pTeam.GetCurrentPitcherPoint() + 1, 50);
        roll = rnd.nextInt(roll);
        roll -= bTeam.batting();

        // Clamped results fall into the home run band below: above 30 is a strike, 21-30 an out,
        // 11-20 a ball, 6-10 a hit, and 0-5 a home run.
        if (roll <= 0) {
            roll = 0;
        }
        if (roll > 30) {
            strikeCount++;
            if (strikeCount >= StrikeCount) { // 3ストライクでアウト
                gameSet = AddOutCount();
            }
        } else if (roll > 20) {
            gameSet = AddOutCount();
        } else if (roll > 10) {
            ballCount++;
            if (ballCount >= BallCount) { // 4ボールでヒット
                gameSet = LostHit();
            }
        } else if (roll > 5) {
            gameSet = LostHit();
        } else {
            gameSet = LostHomeRun();
        }

        return gameSet;
    }

    /**
     * A runner on third scores before the shift, so bases loaded yields one run and leaves the
     * bases still loaded.
     */
    public boolean LostHit() {
        // 安打を加える
        pTeam.LostHit();

        // ３塁ランナーがいる場合は得点を加える
        if (runner[base3] == true) {
            LostScore();
        }

        // 塁上ランナーを一つ進める
        runner[base3] = runner[base2];
        runner[base2] = runner[base1];
        runner[base1] = true;

        // 打順を一人進める
        strikeCount = 0;
        ballCount = 0;

        return SayonaraEnd();
    }

    /**
     * Each occupied base scores and is cleared, then one more run for the batter, so bases loaded
     * gives 4 runs.
     */
    public boolean LostHomeRun() {
        // 各ランナーを帰す
        for (int i = 0; i < baseMax; i++) {
            if (runner[i] == true) {
                LostScore();
                runner[i] = false; // ランナーを帰す
            }
        }
        LostScore();

        // 打順を一人進める
        strikeCount = 0;
        ballCount = 0;

        return SayonaraEnd();
    }

    /**
     * Walk-off check: only in the bottom of the ninth, and only once the home total exceeds the
     * away total.
     */
    public boolean SayonaraEnd() {
        boolean ended = false;
        // 9回裏でさよなら勝利か
        if (inning == inningMax && omote == false) {
            if (GetScoreTotal(true) < GetScoreTotal(false)) {
                ended = true;

                // 勝敗を付ける
                aTeam.lose();
                hTeam.win();
            }
        }

        return ended;
    }

    public void LostScore() {
        pTeam.LostScore();
        bTeam.GetScore();
        // Credits the run to the batting side's row for the current inning.
        score[(omote ? 0 : 1)][inning - 1]++;
    }

    public boolean AddOutCount() {
        boolean gameSet = false;
        pTeam.AddOutCount();
        strikeCount = 0;
        ballCount = 0;
        outCount++;
        if (outCount >= ChangeCount) {
            gameSet = Change();
        }
        return gameSet;
    }

    /**
     * The bottom of the ninth always ends the game with a win, loss or tie, and the top of the
     * ninth ends it if the home team already leads. Otherwise the half flips, the inning advances
     * on return to the top, roles swap, and counts and bases reset.
     */
    public boolean Change() {
        boolean ended = false;
        // 9回の攻撃終了か
        if (inning == inningMax) {
            // 裏の最終回か
            if (omote == false) {
                // 裏終わりで勝敗を判定
                if (GetScoreTotal(true) > GetScoreTotal(false)) {
                    // awayチーム勝利
                    ended = true;

                    // 勝敗を付ける
                    aTeam.win();
                    hTeam.lose();

                    return ended;
                } else if (GetScoreTotal(true) < GetScoreTotal(false)) {
                    // Homeチーム勝利
                    ended = true;

                    // 勝敗を付ける
                    aTeam.lose();
                    hTeam.win();

                    return ended;
                } else {
                    // 引き分け
                    ended = true;

                    // 勝敗を付ける
                    aTeam.even();
                    hTeam.even();

                    return ended;
                }
            } else {
                // 表終わりでHomeチームがリードしているか
                if (GetScoreTotal(true) < GetScoreTotal(false)) {
                    // Marks that the home side won without batting in the bottom of the ninth.
                    uraWin = true;

                    // Homeチーム勝利
                    ended = true;

                    // 勝敗を付ける
                    aTeam.lose();
                    hTeam.win();

                    return ended;
                }
            }
        }
        omote = !omote;
        if (omote) {
            inning++;
        }
        pTeam = (omote ? hTeam : aTeam);
        bTeam = (omote ? aTeam : hTeam);
        outCount = 0;
        strikeCount = 0;
        ballCount = 0;
        for (int idx = 0; idx < baseMax; idx++) {
            runner[idx] = false;
        }
        return false;
    }
}
