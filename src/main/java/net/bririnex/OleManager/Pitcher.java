/*
 * Holds one pitcher's ratings, condition and season totals, and turns them into per-pitch
 * strength. Enter starts an appearance and sets the day's condition point. Pitching, LostHit,
 * LostScore and AddOutCount then update life and totals during play, and DayAdvance moves the
 * biorhythm and restores life once per day. getRank, getEra and the gauge helpers derive display
 * levels from the same fields. WriteData and ReadData store and restore the state as one
 * fixed-width digit record, and both must keep the same field order.
 */
package net.bririnex.OleManager;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

public class Pitcher {

	/**
	 * Ranks run 0 to 3, matching the four rank images S, A, B and C.
	 */
	public final static int rankMax = 3;

	private Random rnd;
	public final static int biorhythmMin = 1;
	public final static int biorhythmMax = 5;
	public final static int lifeGaugeMax = 6;
	/**
	 * Life stays in 1 to 99, which keeps it to the two digits WriteData gives it.
	 */
	public final int lifeMax = 99;
	public final int lifeMin = 1;
	public final int baseMax = 3;
	
	public int stamina; // 精力(1-3)
	public int control; // 制球(1-3)
	public int speed; // 球速(1-3)
	public int point; // 現在のコンディション

	public int life; // 体力
	public int biorhythm; // 波型(1-5)
	public boolean bioUp; //波型(上がり調子=true、下がり調子＝false)
	public int game; // 出場試合数
	public int outs; // アウト数(3で1回の累積)
	public int win; // 勝利試合数
	public int lose; // 敗戦試合数
	public int lost; // 失点
	public int naka; // 中何日か

    /*
     * 選手データ保存・復帰用インターフェイス
     */
    public void WriteData(FileWriter fw)
    {
    	try {
			// The record is 23 characters: life 2, stamina, control, speed, biorhythm and bioUp 1
			// each, game 2, outs 4, win 2, lose 2, lost 4, naka 2. A value wider than its width
			// would shift every later field.
			fw.write(String.format("%02d",life));
			fw.write(String.format("%01d",stamina));
			fw.write(String.format("%01d",control));
			fw.write(String.format("%01d",speed));
			fw.write(String.format("%01d",biorhythm));
			if ( bioUp == true) {
				fw.write("1");
			} else {
				fw.write("0");
			}
			fw.write(String.format("%02d",game));
			fw.write(String.format("%04d",outs));
			fw.write(String.format("%02d",win));
			fw.write(String.format("%02d",lose));
			fw.write(String.format("%04d",lost));
			fw.write(String.format("%02d",naka));
		} catch (IOException e) {
			// エラーは無視
		}    	

    }
    
    public void ReadData(FileReader fr)
    {
		try {
			char[] ch = new char[4];
			// Fields are parsed by position in write order. point and the Random are not stored,
			// and point is reset by the next Enter.
			fr.read(ch,0,2); life = Character.digit(ch[0], 10)* 10 + Character.digit( ch[1],10);
			fr.read(ch,0,1); stamina = Character.digit(ch[0], 10);
			fr.read(ch,0,1); control = Character.digit(ch[0], 10);
			fr.read(ch,0,1); speed = Character.digit(ch[0], 10);
			fr.read(ch,0,1); biorhythm = Character.digit(ch[0], 10);
			fr.read(ch,0,1); if (ch[0] == '1') bioUp = true; else bioUp =false;
			fr.read(ch,0,2); game = Character.digit(ch[0], 10)* 10 + Character.digit( ch[1],10);
			fr.read(ch,0,4); outs = Character.digit(ch[0], 10)* 1000 + Character.digit( ch[1],10) * 100 + Character.digit(ch[2],10)*10 + Character.digit(ch[3],10);
			fr.read(ch,0,2); win = Character.digit(ch[0], 10)* 10 + Character.digit( ch[1],10);
			fr.read(ch,0,2); lose = Character.digit(ch[0], 10)* 10 + Character.digit( ch[1],10);
			fr.read(ch,0,4); lost = Character.digit(ch[0], 10)* 1000 + Character.digit( ch[1],10) * 100 + Character.digit(ch[2],10)*10 + Character.digit(ch[3],10);
			fr.read(ch,0,2); naka = Character.digit(ch[0], 10)* 10 + Character.digit( ch[1],10);
		} catch (IOException e) {
			// エラーは無視
		}
    }
    
    public Pitcher(int i_stamina, int i_control, int i_speed, Random i_rnd) {
		rnd = i_rnd;
		life = lifeMax;
		stamina = i_stamina;
		control = i_control;
		speed = i_speed;
		point = 0;
		// Gives a starting biorhythm from 1 to 5 inclusive.
		biorhythm = rnd.nextInt(biorhythmMax)+biorhythmMin;
		bioUp = rnd.nextBoolean();
		game = 0;
		outs = 0;
		win	 = 0;
		lose = 0;
		lost = 0;
		// Starting at 30 rest days keeps a first appearance clear of the short-rest penalties in
		// Enter.
		naka = 30;
    }

    // 勝利
    public void win() {
    	win++;
    }
    
    // 敗戦
    public void lose() {
    	lose++;
    }
    
    // ランクの算出。0-3
    public int getRank() {
    	int rank;
    	// With ratings of 1 to 3, this base runs from 0 to 6.
    	rank = stamina-1 + (control-1) + (speed-1);

    	// 54 outs is 18 innings. From then on ERA adds up to +4 (ERA at or below 1.0), adds 0
    	// strictly between 4 and 5, and subtracts up to 4 (ERA at or above 8.0).
    	if (outs >= 18*3) { // 18回以上投げていなければ、防御率は評価しない
        	if (getEra() <= 1.0f ) rank++;
        	if (getEra() <= 2.0f ) rank++;
        	if (getEra() <= 3.0f ) rank++;
        	if (getEra() <= 4.0f ) rank++;
        	if (getEra() >= 8.0f ) rank--;
        	if (getEra() >= 7.0f ) rank--;
        	if (getEra() >= 6.0f ) rank--;
        	if (getEra() >= 5.0f ) rank--;
    	}
    	
    	if (win >= 15) rank++;
    	if (win >= 10) rank++;
    	if (win >= 5) rank++;
    	if (lose >= 15) rank--;
    	if (lose >= 10) rank--;
    	if (lose >= 5) rank--;
    			    	
    	// Integer division truncates. For example, ratings 3, 2 and 2 give 4; an ERA of 4.5 adds
    	// 0; 6 wins add 1; 5/3 gives rank 1.
    	rank = rank/3;

    	if (rank <= 0) rank = 0;
    	if (rank >= rankMax) rank = rankMax;
    	
    	return rank;
    }

    // biorhythmを0/1/2に変換
    public int getBioLevel() {
    	// Biorhythm 5 maps to 2, 1 maps to 0, and 2 to 4 map to 1.
    	int bio = 1;
    	
    	if ( biorhythm == biorhythmMax ) bio = 2;
    	if ( biorhythm == biorhythmMin ) bio = 0;
    	
    	return bio;
    }

    // 体力ゲージの算出
    public int getLifeGaugeLevel() {
    	int gauge;

    	// Life 81 to 99 gives gauge 5, and each 20-point band below drops one level down to 1 at 6
    	// to 20; life 5 or less gives 0. That makes six levels, one per life image.
    	if ( life > 80 ) gauge = 5;
    	else if ( life > 60 ) gauge = 4;
    	else if ( life > 40 ) gauge = 3;
    	else if ( life > 20 ) gauge = 2;
    	else if ( life > 5 ) gauge = 1;
    	else gauge = 0;
    	
    	return gauge;
    }
    
    public float getEra() {
    	float era;

    	if ( outs == 0) {
    		if (lost == 0 ) {
    			era = 0;
    		} else {
    			era = 999.99f;
    		}
    	} else {
    		// 27 outs is nine innings, so 10 runs over 60 outs gives 4.5. Runs allowed with no
    		// outs give the 999.99 value, and no runs with no outs give 0.
    		era = 27f*lost/outs;
    	}

    	return era;
    }

    public void Enter() {
		game++;
		point = 0;

		// 調子が高いほど好調になりやすい
		int rndPoint;
		// rndPoint is 1 to 5, so the +2 comes with probability biorhythm/5 and otherwise point
		// drops by 2.
		rndPoint = rnd.nextInt( biorhythmMax )+biorhythmMin;
		if ( biorhythm >= rndPoint ) {
			point+=2;	// レベルアップなみ
		} else if ( biorhythm < rndPoint ) {
			point-=2;	// レベルダウンなみ
		}

		// 中何日が短いほど調子を落としやすい
		if ( naka == 0 ) {	// 連投
			if ( rnd.nextBoolean() ) {
				point--;
				bioUp = false;
			}
		} else if ( naka == 1 ) { // 中１日
			if ( rnd.nextBoolean() && rnd.nextBoolean() ) {
				point--;
				bioUp = false;
			}
		} else if ( naka == 2 ) {
			if ( rnd.nextBoolean() && rnd.nextBoolean() && rnd.nextBoolean() ) {
				point--;
				bioUp = false;
			}
		}
		
		// DayAdvance adds one per day, so an appearance on the next day sees naka 0, the
		// back-to-back case. The chance of the extra -1 is 1/2 there, 1/4 at naka 1 and 1/8 at
		// naka 2.
		naka = -1;
    }

    // 投球
    public int Pitching() {
    	// スタミナ効果
    	life -= rnd.nextInt( 3-stamina + 2 );
		// The drain is 0 to 4 - stamina (0 to 1 at stamina 3, 0 to 3 at stamina 1). Stamina above
		// 4 would make nextInt throw. The floor keeps life at 1 or more, so the product below is
		// never 0.
		if (life <= lifeMin ) {
			life=lifeMin;
		}

    	// ret starts at 1 and gains one per successful coin flip, for up to getRank() flips. For
    	// example, life 99, ret 2, control 2, speed 3 and point 2 give 99*2*4*5 = 3960. A negative
    	// point is floored at 1 per factor.
    	int ret = 1;
    	// ランク効果
    	for ( int i=0;i<getRank();i++) {
    		if ( rnd.nextBoolean() ) {
    			ret++;
    		}
    	}

    	// 返す
    	return ( (life)* ret * Math.max(1, control + point  ) * Math.max(1, speed + point ) );
    }

    // 被安打時
    public void LostHit() {
    	// 被安打時の体力消耗
    	life -= rnd.nextInt( 5 );
		// A hit drains 0 to 4 life, with the same floor of 1.
		if (life <= lifeMin ) {
			life=lifeMin;
		}
    }

    // 失点時
    public void LostScore() {
    	lost++;
    	// 失点時の体力消耗
    	life -= rnd.nextInt( 15 );
		// A run drains 0 to 14 life, on top of counting toward ERA.
		if (life <= lifeMin) {
			life=lifeMin;
		}
    }

    // アウトカウントアップ
    public void AddOutCount() {
    	outs++;
    }
    
    // 日数経過
    public void DayAdvance() {
    	// biorhythm修正
    	if ( bioUp ) {
    		// The biorhythm moves one step a day and reverses direction at 5 and at 1, so it
    		// cycles 1 to 5 and back.
    		biorhythm++;
    		if ( biorhythm >= biorhythmMax) {
    			biorhythm = biorhythmMax;
    			bioUp = false;
    		}
    	} else {
    		biorhythm--;
    		if ( biorhythm <= biorhythmMin) {
    			biorhythm = biorhythmMin;
    			bioUp = true;
    		}
    	}

    	// 休養
    	life += rnd.nextInt( biorhythm*20 );
		// Rest restores 0 to biorhythm*20-1 life (0 to 19 at biorhythm 1, up to 99 at 5), capped
		// at 99.
		if ( life >= lifeMax ) {
			life = lifeMax;
		}

		// 中何日のカウント
		naka++;
	}

}
