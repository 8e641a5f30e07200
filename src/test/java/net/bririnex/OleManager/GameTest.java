/*
 * Tests single games between two teams built directly, with every roll fixed so that each test
 * picks the outcome of each pitch. pitches sets the shared roll and calls Advance, which returns
 * true on the pitch that ends the game. threeOuts finishes a half inning with a roll that gives an
 * out every time. As the tests show, roll 40 is a strike, 25 an out, 15 a ball, 8 a hit and 0 a
 * home run.
 */
package net.bririnex.OleManager;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private Team away, home;
    private FixedRandom roll;
    private Game game;

    @Before
    public void twoTeams() {
        // The level-2 league only supplies the game object the teams are built with, and each team
        // starts its pitcher 0.
        OleManagerGame league = GameScreen.newLeague(2).game;
        away = new Team(1, league, new FixedRandom(0));
        home = new Team(2, league, new FixedRandom(0));
        away.setPitcher(0);
        home.setPitcher(0);
        // One FixedRandom drives the game, and pitches changes its value.
        roll = new FixedRandom(0);
        game = new Game(away, home, roll);
    }

    private boolean pitches(int value, int n) {
        roll.value = value;
        boolean over = false;
        for (int i = 0; i < n; i++) over = game.Advance();
        return over;
    }

    /** Ends the half inning; true when that ends the game. */
    private boolean threeOuts() {
        return pitches(25, 3 - game.outCount);
    }

    @Test
    public void countsMakeOutsAndWalks() {
        // Two strikes are counted; the third is an out and resets the strike count.
        pitches(40, 2);
        assertEquals(2, game.strikeCount);
        pitches(40, 1);
        assertEquals(1, game.outCount);
        assertEquals(0, game.strikeCount);
        pitches(25, 1);
        assertEquals(2, game.outCount);
        // Three balls leave first base empty, and the fourth walks the batter and resets the ball
        // count. Home's pitcher 0 faces away, who bat first, and is credited the two outs.
        pitches(15, 3);
        assertEquals(3, game.ballCount);
        assertFalse(game.runner[game.base1]);
        pitches(15, 1);
        assertTrue(game.runner[game.base1]);
        assertEquals(0, game.ballCount);
        assertEquals(2, home.pitchers.get(0).outs);
    }

    @Test
    public void hitsMoveRunnersAndHomeRunsClearBases() {
        // With runners on second and third, two hits score a run each and a third hit fills the
        // bases, so the home run then adds four: 2 + 4 = 6.
        game.runner[game.base2] = true;
        game.runner[game.base3] = true;
        pitches(8, 1);
        assertEquals(1, game.score[0][0]);
        assertArrayEquals(new boolean[] {true, false, true}, game.runner);
        pitches(8, 1);
        assertEquals(2, game.score[0][0]);
        pitches(8, 1);
        assertArrayEquals(new boolean[] {true, true, true}, game.runner);
        pitches(0, 1);
        assertEquals(6, game.GetScoreTotal(true));
        assertArrayEquals(new boolean[] {false, false, false}, game.runner);
        // Each of the six runs is logged on away's getP and on home's lostP.
        assertEquals(6, away.getP.size());
        assertEquals(6, home.lostP.size());
    }

    @Test
    public void threeOutsChangeSidesAndInnings() {
        // Three outs end the top half, and the bottom of the 1st begins with the runner on first
        // cleared.
        game.runner[game.base1] = true;
        assertFalse(threeOuts());
        assertFalse(game.omote);
        assertEquals(1, game.inning);
        assertArrayEquals(new boolean[] {false, false, false}, game.runner);
        // In the bottom half home bats: the home run goes into score[1] and counts as a run lost
        // on away's pitcher.
        pitches(0, 1);
        assertEquals(1, game.score[1][0]);
        assertEquals(1, away.pitchers.get(0).lost);
        // Three more outs start the top of the 2nd with no outs.
        assertFalse(threeOuts());
        assertTrue(game.omote);
        assertEquals(2, game.inning);
        assertEquals(0, game.outCount);
    }

    private void toNinth() {
        // Sixteen scoreless half innings reach the top of the 9th without ending the game.
        for (int half = 0; half < 16; half++) assertFalse(threeOuts());
        assertEquals(9, game.inning);
    }

    @Test
    public void homeLeadingAfterTopOfNinthWins() {
        // Home goes ahead 1-0 in the bottom of the 1st.
        threeOuts();
        pitches(0, 1);
        for (int half = 1; half < 16; half++) assertFalse(threeOuts());
        assertEquals(9, game.inning);
        // With home ahead, the end of the top of the 9th ends the game with no bottom half and
        // sets uraWin.
        assertTrue(threeOuts());
        assertTrue(game.uraWin);
        assertEquals(1, home.win);
        assertEquals(1, away.lose);
    }

    @Test
    public void bottomOfNinthEndsInWinLossOrDraw() {
        toNinth();
        // A game scoreless through both halves of the 9th is a draw for both teams.
        assertFalse(threeOuts());
        assertTrue(threeOuts());
        assertEquals(1, away.even);
        assertEquals(1, home.even);
        assertFalse(game.uraWin);

        // A new game between the same teams: away leads 1-0 from the first pitch and wins after
        // the bottom of the 9th.
        game = new Game(away, home, roll);
        pitches(0, 1);
        toNinth();
        assertFalse(threeOuts());
        assertTrue(threeOuts());
        assertEquals(1, away.win);
        assertEquals(1, home.lose);
    }

    @Test
    public void runAheadInBottomOfNinthEndsGameAtOnce() {
        toNinth();
        assertFalse(threeOuts());
        // Home goes ahead on a hit with a runner on third, and the game ends on that pitch.
        game.runner[game.base3] = true;
        assertTrue(pitches(8, 1));
        assertEquals(1, game.GetScoreTotal(false));
        assertEquals(1, home.win);
        assertEquals(1, away.lose);
    }
}
