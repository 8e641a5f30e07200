/*
 * Keeps one team's record (win, lose and draw counts, win rate and recent results) and a roster of
 * nine pitchers, and tracks which pitcher is on the mound during a day's game. setPitcher uses up
 * a pitcher for the day; GetScore and LostScore log the current pitcher index into getP and lostP,
 * and win or lose later credit a pitcher by indexing one log with the other's size. A team whose
 * id is not 0 changes pitcher by itself after five runs allowed. DayAdvance resets the per-day
 * state, and WriteData and ReadData share one fixed-width digit format.
 */
package net.bririnex.OleManager;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class Team {
	public int id;
	/**
	 * ReadData reads each count as exactly two digits, so the save format holds values from 0 to
	 * 99.
	 */
	public int win, lose, even;
	/**
	 * winRate is recomputed after every result and after loading; it is never saved.
	 */
	public float winRate, gameSa;
	static public final int lastGameMax = 10;
	static public final int pitcherMax = 9;
	static public final int GameWin = 1, GameLose = 2, GameEven = 3;
	/**
	 * Newest result first, holding at most lastGameMax entries; each code is saved as one digit.
	 */
	ArrayList<Integer> lastGames = new ArrayList<Integer>();
	ArrayList<Pitcher> pitchers = new ArrayList<Pitcher>();
	/**
	 * flgP[i] is true while pitcher i has not yet been used today.
	 */
	public boolean[] flgP = new boolean[pitcherMax];
	/**
	 * Stays -1 until setPitcher runs, and any method that indexes pitchers with it needs that call
	 * first.
	 */
	public int currentP;
	public int comCurrentPitcherLost;
	/**
	 * getP holds this team's pitcher at each run the team scored; lostP holds the pitcher at each
	 * run allowed, in order.
	 */
	ArrayList<Integer> getP = new ArrayList<Integer>();
	ArrayList<Integer> lostP = new ArrayList<Integer>();
	Random rnd;
	
	/**
	 * Every level gives team 0 the same nine pitchers; only the opposing lineup differs in Easy
	 * and Hard. Pitcher order matters because flgP, getP, lostP and the save file all refer to
	 * pitchers by index.
	 */
	public Team(int myId, OleManagerGame ole, Random random) {
		rnd = random;
		id = myId;
		win = 0; lose = 0; even = 0; winRate = 0; gameSa = 0;
		lastGames.clear();
		getP.clear();
		lostP.clear();
		switch (ole.gameLevel) {
		case OleManagerGame.gameLevelEasy:
			if (id == 0) {
				// 自チーム
				pitchers.add(new Pitcher(3, 3, 3, rnd));
				pitchers.add(new Pitcher(3, 2, 2, rnd));
				pitchers.add(new Pitcher(3, 2, 1, rnd));
				pitchers.add(new Pitcher(2, 3, 3, rnd));
				pitchers.add(new Pitcher(2, 2, 2, rnd));
				pitchers.add(new Pitcher(2, 2, 1, rnd));
				pitchers.add(new Pitcher(1, 3, 3, rnd));
				pitchers.add(new Pitcher(1, 2, 2, rnd));
				pitchers.add(new Pitcher(1, 2, 1, rnd));
			} else {
				// 相手チーム
				pitchers.add(new Pitcher(3, 2, 2, rnd));
				pitchers.add(new Pitcher(2, 2, 2, rnd));
				pitchers.add(new Pitcher(2, 2, 1, rnd));
				pitchers.add(new Pitcher(2, 2, 2, rnd));
				pitchers.add(new Pitcher(2, 2, 2, rnd));
				pitchers.add(new Pitcher(2, 2, 1, rnd));
				pitchers.add(new Pitcher(1, 2, 2, rnd));
				pitchers.add(new Pitcher(1, 2, 2, rnd));
				pitchers.add(new Pitcher(1, 2, 1, rnd));
			}
			break;
		case OleManagerGame.gameLevelNormal:
			// 両チーム共通
			pitchers.add(new Pitcher(3, 3, 3, rnd));
			pitchers.add(new Pitcher(3, 2, 2, rnd));
			pitchers.add(new Pitcher(3, 2, 1, rnd));
			pitchers.add(new Pitcher(2, 3, 3, rnd));
			pitchers.add(new Pitcher(2, 2, 2, rnd));
			pitchers.add(new Pitcher(2, 2, 1, rnd));
			pitchers.add(new Pitcher(1, 3, 3, rnd));
			pitchers.add(new Pitcher(1, 2, 2, rnd));
			pitchers.add(new Pitcher(1, 2, 1, rnd));
			break;
		case OleManagerGame.gameLevelHard:
			if (id == 0) {
				// 自チーム
				pitchers.add(new Pitcher(3, 3, 3, rnd));
				pitchers.add(new Pitcher(3, 2, 2, rnd));
				pitchers.add(new Pitcher(3, 2, 1, rnd));
				pitchers.add(new Pitcher(2, 3, 3, rnd));
				pitchers.add(new Pitcher(2, 2, 2, rnd));
				pitchers.add(new Pitcher(2, 2, 1, rnd));
				pitchers.add(new Pitcher(1, 3, 3, rnd));
				pitchers.add(new Pitcher(1, 2, 2, rnd));
				pitchers.add(new Pitcher(1, 2, 1, rnd));
			} else {
				// 相手チーム
				pitchers.add(new Pitcher(3, 3, 3, rnd));
				pitchers.add(new Pitcher(3, 3, 2, rnd));
				pitchers.add(new Pitcher(3, 2, 2, rnd));
				pitchers.add(new Pitcher(3, 3, 3, rnd));
				pitchers.add(new Pitcher(2, 2, 2, rnd));
				pitchers.add(new Pitcher(2, 2, 2, rnd));
				pitchers.add(new Pitcher(2, 3, 3, rnd));
				pitchers.add(new Pitcher(2, 2, 2, rnd));
				pitchers.add(new Pitcher(1, 2, 2, rnd));
			}
			break;
		}
		currentP = -1;
		for (int i = 0; i < pitcherMax; i++) flgP[i] = true;
	}
	
	// データの保存
	public void WriteData(FileWriter fw) {
		// Layout: id, win, lose, even and the result count as two digits each, then one digit per
		// result, then nine pitcher records. For example, id 1 with 3 wins, 2 losses, no draws and
		// results [1,2] gives "0103020002" then "12". An IOException stops the write and is not
		// passed to the caller.
		try {
			fw.write(String.format("%02d", id));
			fw.write(String.format("%02d", win));
			fw.write(String.format("%02d", lose));
			fw.write(String.format("%02d", even));
			fw.write(String.format("%02d", lastGames.size()));
			int i;
			for (i = 0; i < lastGames.size(); i ++) {
				fw.write(String.format("%01d", lastGames.get(i)));
			}
			for (i = 0; i < pitcherMax; i++) {
				pitchers.get(i).WriteData(fw);
			}
		} catch (IOException e) {}
	}
	
	/**
	 * Must read fields in exactly the order WriteData wrote them. The pitchers already built by
	 * the constructor are filled in place.
	 */
	public void ReadData(FileReader fr) {
		try {
			char[] cbuf = new char[2];
			fr.read(cbuf, 0, 2);
			id = Character.digit(cbuf[0], 10) * 10 + Character.digit(cbuf[1], 10);
			fr.read(cbuf, 0, 2);
			win = Character.digit(cbuf[0], 10) * 10 + Character.digit(cbuf[1], 10);
			fr.read(cbuf, 0, 2);
			lose = Character.digit(cbuf[0], 10) * 10 + Character.digit(cbuf[1], 10);
			fr.read(cbuf, 0, 2);
			even = Character.digit(cbuf[0], 10) * 10 + Character.digit(cbuf[1], 10);
			winRate = getWinRate();
			fr.read(cbuf, 0, 2);
			int lastGameCount = Character.digit(cbuf[0], 10) * 10 + Character.digit(cbuf[1], 10);
			lastGames.clear();
			int i;
			for (i = 0; i < lastGameCount; i++) {
				fr.read(cbuf, 0, 1);
				lastGames.add(Character.digit(cbuf[0], 10));
			}
			for (i = 0; i < pitcherMax; i++) {
				pitchers.get(i).ReadData(fr);
			}
		} catch (IOException e) {}
	}
	
	private float getWinRate() {
		float result = 0;
		if (win + lose + even > 0) {
			// A draw counts as half a win: 5 wins, 3 losses and 2 draws give (5 + 1) / 10 = 0.6.
			// With no games, the result stays 0 so the code never divides by zero.
			result = (win + (float)even / 2) / (win + lose + even);
		}
		return result;
	}
	
	public void win() {
		win++;
		winRate = getWinRate();
		// Drops the oldest result at the tail before putting the newest at the front.
		if (lastGames.size() >= lastGameMax) {
			lastGames.remove(lastGames.size() - 1);
		}
		lastGames.add(0, GameWin);
		// Credits the pitcher on the mound for the run that put the team ahead for good. If the
		// opponent scored 2 runs, lostP.size() is 2, so getP.get(2) is the pitcher at this team's
		// third run.
		pitchers.get(getP.get(lostP.size())).win();
	}
	
	public void lose() {
		lose++;
		winRate = getWinRate();
		if (lastGames.size() >= lastGameMax) {
			lastGames.remove(lastGames.size() - 1);
		}
		lastGames.add(0, GameLose);
		// Charges the pitcher who allowed the run that put the opponent ahead for good. If this
		// team scored 1 run, lostP.get(1) is the pitcher who gave up the second run.
		pitchers.get(lostP.get(getP.size())).lose();

	}
	
	/**
	 * A draw credits no pitcher.
	 */
	public void even() {
		even++;
		winRate = getWinRate();
		if (lastGames.size() >= lastGameMax) {
			lastGames.remove(lastGames.size() - 1);
		}
		lastGames.add(0, GameEven);
	}

	/**
	 * Returns false, and changes nothing, when the pitcher was already used today. On success it
	 * resets the runs-allowed count for the new pitcher.
	 */
	public boolean setPitcher(int num) {
		boolean result = false;
		if (flgP[num]) {
			currentP = num;
			pitchers.get(currentP).Enter();
			comCurrentPitcherLost = 0;
			flgP[num] = false;
			result = true;
		}
		return result;
	}
	
	public int batting() {
		// The range grows with the pitcher's rank: rank 2 gives a value from 0 to 5.
		return rnd.nextInt((pitchers.get(currentP).getRank() + 1) * 2);
	}
	
	// Comチームの初期先発設定処理
	public void setComStartingPitcher() {
		// 体調の良いピッチャーを優先選択
		int selectP = rnd.nextInt(pitcherMax);
		// Takes the lowest index with naka > 2 and biorhythm != 1; the random choice stands only
		// when no pitcher matches.
		for (int i = 0; i < pitcherMax; i++) {
			if (pitchers.get(i).naka > 2 && pitchers.get(i).biorhythm != 1) {
				selectP = i;
				break;
			}
		}
		setPitcher(selectP);
	}
	
	// Comチームの途中参加ピッチャーの設定処理
	public void setComChangePitcher() {
		// With no unused pitcher left, the method returns and the current pitcher stays in.
		int remaining = 0;
		// 残りの登板数の算出
		for (int i = 0; i < pitcherMax; i++) if (flgP[i]) remaining++;
		if (remaining != 0) {
			// 体調の良いピッチャーを優先して決める
			for (int i = 0; i < pitcherMax; i++) {
				if (flgP[i] && pitchers.get(i).naka > 2 && pitchers.get(i).biorhythm != 1) {
					setPitcher(i);
					return;
				}
			}
			// 良いピッチャーが居ない場合、ランダムで決める
			int num = rnd.nextInt(pitcherMax);
			// This ends because remaining > 0 guarantees a free pitcher. The search wraps from the last
			// index back to 0.
			while (flgP[num] == false) {
				num++;
				if (num >= pitcherMax) num = 0;
			}
			setPitcher(num);
		}
	}
	
	public void DayAdvance() {
		// Clears the day's mound state and logs, and makes every pitcher available again.
		currentP = -1;
		getP.clear();
		lostP.clear();
		for (int i = 0; i < pitcherMax; i++) {
			flgP[i] = true;
			pitchers.get(i).DayAdvance();
		}
	}
	
	// currentPitcherの得点を取得
	public int GetCurrentPitcherPoint() {
		return pitchers.get(currentP).Pitching();
	}
	
	// 被安打カウントアップ
	public void LostHit() {
		pitchers.get(currentP).LostHit();
	}
	
	// 失点カウントアップ
	public void LostScore() {
		// Logged before any change of pitcher, so the run is charged to the pitcher who gave it
		// up.
		lostP.add(Integer.valueOf(currentP)); // 負けPに追加
		pitchers.get(currentP).LostScore();
		comCurrentPitcherLost++; // ピッチャーが打たれたカウント
		// Only non-zero ids change pitcher by themselves. Once the count reaches 5 it stays there
		// until the next setPitcher, so each further run tries the change again.
		if (id != 0 && comCurrentPitcherLost >= 5) {
			setComChangePitcher(); // ピッチャー交代
		}
	}
	
	// 自チームからの得点
	public void GetScore() {
		getP.add(Integer.valueOf(currentP)); // 勝ちPに追加
	}
	
	// Pitcherのアウトカウント上昇
	public void AddOutCount() {
		pitchers.get(currentP).AddOutCount();
	}

}
