/*
 * Tests a team's record and pitcher handling, with teams built directly on a level-2 league and
 * rolls fixed at 0. Team 0 behaves as the player's side, and the others as computer sides that
 * change pitchers by themselves.
 */
package net.bririnex.OleManager;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    private OleManagerGame league;

    @Before
    public void newLeague() {
        league = GameScreen.newLeague(2).game;
    }

    private Team team(int id) {
        return new Team(id, league, new FixedRandom(0));
    }

    @Test
    public void winAndLossGoToPitcherOfDecidingRun() {
        // Pitcher 0 leaves trailing 1-2 and pitcher 3 takes it to 4-2, so the win is his. On the
        // other team, pitcher 6 gives up the runs that turn 1-1 into 1-3, so he takes the loss.
        Team t = team(1);
        t.setPitcher(0);
        t.GetScore();
        t.LostScore();
        t.LostScore();
        t.setPitcher(3);
        t.GetScore();
        t.GetScore();
        t.GetScore();
        t.win();
        assertEquals(1, t.pitchers.get(3).win);
        assertEquals(0, t.pitchers.get(0).win);

        Team o = team(2);
        o.setPitcher(5);
        o.LostScore();
        o.GetScore();
        o.setPitcher(6);
        o.LostScore();
        o.LostScore();
        o.lose();
        assertEquals(1, o.pitchers.get(6).lose);
        assertEquals(0, o.pitchers.get(5).lose);
    }

    @Test
    public void recordKeepsRateAndLastTenNewestFirst() {
        Team t = team(0);
        t.setPitcher(0);
        t.GetScore();
        // 5 wins, 3 losses and 2 draws give a rate of 0.6. lastGames lists results newest first,
        // as 1 for a win, 2 for a loss and 3 for a draw, and keeps ten, so an eleventh result, a
        // draw, drops the oldest win.
        for (int i = 0; i < 5; i++) t.win();
        // DayAdvance clears the current pitcher, so pitcher 0 is set again for the later results.
        t.DayAdvance();
        t.setPitcher(0);
        t.LostScore();
        for (int i = 0; i < 3; i++) t.lose();
        t.even();
        t.even();
        assertEquals(0.6f, t.winRate, 0.0001f);
        assertEquals(Arrays.asList(3, 3, 2, 2, 2, 1, 1, 1, 1, 1), t.lastGames);
        t.even();
        assertEquals(Arrays.asList(3, 3, 3, 2, 2, 2, 1, 1, 1, 1), t.lastGames);
        assertEquals(5, t.pitchers.get(0).win);
        assertEquals(3, t.pitchers.get(0).lose);
    }

    @Test
    public void eachPitcherOncePerDay() {
        Team t = team(0);
        // A pitcher can be sent in only once a day: sending him again, or going back to him,
        // returns false and keeps the current pitcher. DayAdvance clears currentP to -1 and frees
        // every pitcher.
        assertTrue(t.setPitcher(2));
        assertEquals(1, t.pitchers.get(2).game);
        assertFalse(t.setPitcher(2));
        assertTrue(t.setPitcher(4));
        assertFalse(t.setPitcher(2));
        assertEquals(4, t.currentP);
        assertEquals(1, t.pitchers.get(2).game);
        t.DayAdvance();
        assertEquals(-1, t.currentP);
        assertTrue(t.setPitcher(2));
    }

    @Test
    public void computerStartsFirstRestedPitcherInForm() {
        Team t = team(3);
        // Pitcher 0 at biorhythm 1 and pitcher 1 with naka 2 are passed over for pitcher 2; when
        // every pitcher has naka 1, pitcher 0 starts anyway.
        t.pitchers.get(0).biorhythm = 1;
        t.pitchers.get(1).naka = 2;
        t.pitchers.get(2).biorhythm = 2;
        t.setComStartingPitcher();
        assertEquals(2, t.currentP);

        Team tired = team(4);
        for (Pitcher p : tired.pitchers) p.naka = 1;
        tired.setComStartingPitcher();
        assertEquals(0, tired.currentP);
    }

    @Test
    public void computerChangesPitcherAfterFiveRuns() {
        Team com = team(1);
        // A computer side changes pitcher after his fifth run, picking pitcher 2 (biorhythm 3)
        // over pitcher 1 (biorhythm 1) and resetting comCurrentPitcherLost. With every naka at 0,
        // the next change takes pitcher 1, and once every pitcher has been used, pitcher 8 stays
        // in.
        com.pitchers.get(1).biorhythm = 1;
        com.pitchers.get(2).biorhythm = 3;
        com.setPitcher(0);
        for (int i = 0; i < 4; i++) com.LostScore();
        assertEquals(0, com.currentP);
        com.LostScore();
        assertEquals(2, com.currentP);
        assertEquals(0, com.comCurrentPitcherLost);

        for (Pitcher p : com.pitchers) p.naka = 0;
        for (int i = 0; i < 5; i++) com.LostScore();
        assertEquals(1, com.currentP);
        for (int i = 2; i < 9; i++) com.setPitcher(i);
        for (int i = 0; i < 5; i++) com.LostScore();
        assertEquals(8, com.currentP);

        // The player's team 0 keeps its pitcher even after six runs.
        Team player = team(0);
        player.setPitcher(0);
        for (int i = 0; i < 6; i++) player.LostScore();
        assertEquals(0, player.currentP);
    }
}
