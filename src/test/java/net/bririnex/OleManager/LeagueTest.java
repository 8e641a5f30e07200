/*
 * Tests the schedule, the standings order with games behind, and the season's length on a league
 * started at level 1.
 */
package net.bririnex.OleManager;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeagueTest {
    private League league;

    @Before
    public void newLeague() {
        league = GameScreen.newLeague(1).game.league;
    }

    @Test
    public void scheduleHasEveryTeamDailyAndEachPairSixTimes() {
        assertEquals(League.dayMax, league.gameTable.length);
        // No team may play twice on one day, and each ordered (away, home) pair must meet 3 times,
        // so any two teams meet 6 times.
        int[][] meetings = new int[6][6];
        for (int[][] day : league.gameTable) {
            boolean[] plays = new boolean[6];
            for (int[] match : day) {
                for (int team : match) {
                    assertFalse(plays[team]);
                    plays[team] = true;
                }
                meetings[match[0]][match[1]]++;
            }
        }
        for (int a = 0; a < 6; a++) {
            for (int b = 0; b < 6; b++) assertEquals(a == b ? 0 : 3, meetings[a][b]);
        }
    }

    private void record(int id, int win, int lose) {
        Team t = league.teams.get(id);
        t.win = win;
        t.lose = lose;
        t.winRate = (float) win / (win + lose);
    }

    @Test
    public void standingsByRateThenWinsWithGameDifference() {
        record(0, 4, 2);
        record(1, 8, 6);
        record(2, 10, 5);
        record(3, 1, 9);
        record(4, 0, 0);
        record(5, 5, 5);
        // 0 / 0 is NaN in float, so team 4's rate is set to 0 by hand.
        league.teams.get(4).winRate = 0;
        league.DayAdvance();
        // Teams 2 and 0 both stand near .667, and team 2 leads on wins. gameSa is games behind the
        // leader, e.g. team 0: ((10 - 4) + (2 - 5)) / 2 = 1.5.
        assertArrayEquals(new int[] {2, 0, 1, 5, 3, 4}, league.rank);
        assertEquals(0f, league.teams.get(2).gameSa, 0f);
        assertEquals(1.5f, league.teams.get(0).gameSa, 0f);
        assertEquals(1.5f, league.teams.get(1).gameSa, 0f);
        assertEquals(2.5f, league.teams.get(5).gameSa, 0f);
        assertEquals(6.5f, league.teams.get(3).gameSa, 0f);
    }

    @Test
    public void leagueEndsWhenThirtyDaysArePlayed() {
        // The first dayMax - 1 advances return false, and the last returns true with the day at
        // 30.
        for (int day = 1; day < League.dayMax; day++) assertFalse(league.DayAdvance());
        assertTrue(league.DayAdvance());
        assertEquals(30, league.day);
    }
}
