/*
 * Holds the six teams of a 30-day season and their ranking. The constructor builds the fixed
 * schedule table and creates the teams with identity ranks. DayAdvance moves every team to the
 * next day and re-ranks them, and reports when the season is over. WriteData and ReadData save and
 * restore the day followed by each team in index order, and ReadData re-ranks after loading.
 */
package net.bririnex.OleManager;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 *リーグを表すクラスです。
 *全体で6チーム
 *スケジュールとかの状況
 */
public class League {

    public static final int TeamMax = 6;
    public static final int dayMax = 30;

    public final String TeamName1 = "Team1";
    public final String TeamName2 = "Team2";
    public final String TeamName3 = "Team3";
    public final String TeamName4 = "Team4";
    public final String TeamName5 = "Team5";
    public final String TeamName6 = "Team6";
    public int day = 0;
    /**
     * rank[k] is the index into teams of the team in position k, with position 0 the leader.
     */
    public int [] rank = new int[TeamMax];
    /**
     * Indexed [day][slot][0..1] with team indices. Every day lists three pairs that cover all six
     * teams once. Pairings repeat for three-day blocks, and each unordered pair appears in two
     * blocks in opposite order, for example {0,5} on days 0-2 and {5,0} on days 15-17.
     */
    public int [][][]gameTable;
    ArrayList<Team> teams = new ArrayList<Team>();

    public League(OleManagerGame cGame, Random rnd) {
    	gameTable =new int[][][]{
			{   /*  0日目  */
			 {0, 5}
			,{1, 4}
			,{2, 3}
			}
			,{  /*  1日目  */
			 {0, 5}
			,{1, 4}
			,{2, 3}
			}
			,{  /*  2日目  */
			 {0, 5}
			,{1, 4}
			,{2, 3}
			}
			,{  /*  3日目  */
			 {1, 0}
			,{4, 2}
			,{5, 3}
			}
			,{  /*  4日目  */
			 {1, 0}
			,{4, 2}
			,{5, 3}
			}
			,{  /*  5日目  */
			 {1, 0}
			,{4, 2}
			,{5, 3}
			}
			,{  /*  6日目  */
			 {0, 2}
			,{1, 5}
			,{3, 4}
			}
			,{  /*  7日目  */
			 {0, 2}
			,{1, 5}
			,{3, 4}
			}
			,{  /*  8日目  */
			 {0, 2}
			,{1, 5}
			,{3, 4}
			}
			,{  /*  9日目  */
			 {3, 0}
			,{2, 1}
			,{5, 4}
			}
			,{  /*  10日目  */
			 {3, 0}
			,{2, 1}
			,{5, 4}
			}
			,{  /*  11日目  */
			 {3, 0}
			,{2, 1}
			,{5, 4}
			}
			,{  /*  12日目  */
			 {0, 4}
			,{1, 3}
			,{2, 5}
			}
			,{  /*  13日目  */
			 {0, 4}
			,{1, 3}
			,{2, 5}
			}
			,{  /*  14日目  */
			 {0, 4}
			,{1, 3}
			,{2, 5}
			}
			,{  /*  15日目  */
			 {5, 0}
			,{4, 1}
			,{3, 2}
			}
			,{  /*  16日目  */
			 {5, 0}
			,{4, 1}
			,{3, 2}
			}
			,{  /*  17日目  */
			 {5, 0}
			,{4, 1}
			,{3, 2}
			}
			,{  /*  18日目  */
			 {0, 1}
			,{2, 4}
			,{3, 5}
			}
			,{  /*  19日目  */
			 {0, 1}
			,{2, 4}
			,{3, 5}
			}
			,{  /*  20日目  */
			 {0, 1}
			,{2, 4}
			,{3, 5}
			}
			,{  /*  21日目  */
			 {2, 0}
			,{5, 1}
			,{4, 3}
			}
			,{  /*  22日目  */
			 {2, 0}
			,{5, 1}
			,{4, 3}
			}
			,{  /*  23日目  */
			 {2, 0}
			,{5, 1}
			,{4, 3}
			}
			,{  /*  24日目  */
			 {0, 3}
			,{1, 2}
			,{4, 5}
			}
			,{  /*  25日目  */
			 {0, 3}
			,{1, 2}
			,{4, 5}
			}
			,{  /*  26日目  */
			 {0, 3}
			,{1, 2}
			,{4, 5}
			}
			,{  /*  27日目  */
			 {4, 0}
			,{3, 1}
			,{5, 2}
			}
			,{  /*  28日目  */
			 {4, 0}
			,{3, 1}
			,{5, 2}
			}
			,{  /*  29日目  */
			 {4, 0}
			,{3, 1}
			,{5, 2}
			}
    	};
    	
        day = 0;
        teams.clear();
        for (int i = 0; i < TeamMax; i++) {
            teams.add(new Team(i, cGame, rnd));
            rank[i] = i;
        }
    }

    public void WriteData(FileWriter fw) {
    	try {
    		// Always two digits (day never exceeds dayMax of 30), which is exactly what ReadData
    		// reads back; write errors are ignored.
    		fw.write(String.format("%02d", day));
    	} catch (IOException e) {
    	};
    	for (int i = 0; i < TeamMax; i++) {
    		Team t = teams.get(i);
    		t.WriteData(fw);
    	}
    }
    public void ReadData(FileReader fr){
		try {
			char buf[] = new char[2];
			// Reads exactly the two day digits before handing the same reader to each team in
			// order, so the team order must match WriteData.
			fr.read(buf, 0, 2);
			day = (Character.digit(buf[0], 10)) * 10 +  Character.digit(buf[1], 10);
		} catch (IOException e) {
		};
    	for (int i = 0; i < TeamMax; i++) {
    		Team t = teams.get(i);
    		t.ReadData(fr);
    	}
    	sortTeam();
    }
    
    /**
     * Exchange sort over rank by descending winRate, with ties broken by more wins.
     */
    private void sortTeam(){
    	/*順位の更新*/
    	for (int i = 0; i < TeamMax; i++) {
    		int rankNo = i;
    		for (int j = i + 1; j < TeamMax; j++) {
    			if (teams.get(rank[j]).winRate > teams.get(rank[rankNo]).winRate
    				||((teams.get(rank[j]).winRate == teams.get(rank[rankNo]).winRate)
    						&& (teams.get(rank[j]).win > teams.get(rank[rankNo]).win))
    			) {
    				int tmp =rank[i];
    				rank[i] = rank[j];
    				rank[j] = tmp;
    			}
    		}
    	}
    	/*ゲーム差の更新*/
    	teams.get(rank[0]).gameSa = 0;
    	for (int i = 1; i < TeamMax; i++) {
    		Team t = teams.get(rank[i]);
    		int win = teams.get(rank[0]).win - teams.get(rank[i]).win;
    		int lose = teams.get(rank[i]).lose - teams.get(rank[0]).lose;
    		// Games behind the leader: for a leader at 10-5 and a team at 8-7, (2 + 2) / 2 gives
    		// 2.0.
    		t.gameSa = (float) (win + lose)/2;
    	}
    	
    }
    
    public boolean DayAdvance() {
        day++;
        for (int i = 0; i < TeamMax; i++) {
        	teams.get(i).DayAdvance();
        }
        sortTeam();
        // True once day reaches 30, the length of gameTable.
        return (day >= dayMax);
    }
}
