/*
 * Plain JUnit tests of a pitcher's ERA, rank, form levels and daily wear and rest, with his rolls
 * fixed by FixedRandom.
 */
package net.bririnex.OleManager;

import static org.junit.Assert.*;

import org.junit.Test;

public class PitcherTest {

    private static Pitcher pitcher(int stamina, int control, int speed, int random) {
        return new Pitcher(stamina, control, speed, new FixedRandom(random));
    }

    @Test
    public void eraCountsRunsPerNineInnings() {
        // With no outs ERA is 0, or 999.99 once a run is lost; 54 outs are 18 innings, so 6 runs
        // give 6 × 9 / 18 = 3.0.
        Pitcher p = pitcher(2, 2, 2, 0);
        assertEquals(0f, p.getEra(), 0f);
        p.lost = 1;
        assertEquals(999.99f, p.getEra(), 0.001f);
        p.outs = 54;
        p.lost = 6;
        assertEquals(3.0f, p.getEra(), 0.0001f);
    }

    @Test
    public void rankAddsRatingsEraAndRecordThenClamps() {
        Pitcher p = pitcher(3, 2, 2, 0);
        assertEquals(1, p.getRank());
        // 53 outs with no runs or wins leave rank 1, while 54 outs with an ERA of 2.5 and 10 wins
        // lift it to 2. The ace reaches 3, and the weak pitcher, with ERA 8 and 5 losses, falls to
        // 0.
        p.outs = 53;
        assertEquals(1, p.getRank());
        p.outs = 54;
        p.lost = 5;
        p.win = 10;
        assertEquals(2, p.getRank());

        Pitcher ace = pitcher(3, 3, 3, 0);
        ace.outs = 54;
        ace.win = 15;
        assertEquals(3, ace.getRank());

        Pitcher weak = pitcher(1, 1, 2, 0);
        weak.outs = 54;
        weak.lost = 16;
        weak.lose = 5;
        assertEquals(0, weak.getRank());
    }

    @Test
    public void biorhythmAndLifeLevels() {
        Pitcher p = pitcher(2, 2, 2, 0);
        // Biorhythm 5 is level 2, 4 and 2 are level 1, and 1 is level 0; life levels step at 81,
        // 61, 41, 21 and 6.
        int[][] bio = {{5, 2}, {4, 1}, {2, 1}, {1, 0}};
        for (int[] c : bio) {
            p.biorhythm = c[0];
            assertEquals(c[1], p.getBioLevel());
        }
        int[][] life = {{99, 5}, {81, 5}, {80, 4}, {61, 4}, {41, 3}, {21, 2}, {6, 1}, {5, 0}};
        for (int[] c : life) {
            p.life = c[0];
            assertEquals(c[1], p.getLifeGaugeLevel());
        }
    }

    @Test
    public void dayAdvanceBouncesBiorhythmRestsAndCountsRest() {
        // With the roll at 98, a rising biorhythm of 4 reaches 5 and turns down, life 50 rests up
        // to 99 and naka goes from -1 to 0. A falling biorhythm of 2 reaches 1 and turns up, and
        // life 10 gains 19.
        Pitcher p = pitcher(2, 2, 2, 98);
        p.biorhythm = 4;
        p.bioUp = true;
        p.life = 50;
        p.naka = -1;
        p.DayAdvance();
        assertEquals(5, p.biorhythm);
        assertFalse(p.bioUp);
        assertEquals(99, p.life);
        assertEquals(0, p.naka);
        p.DayAdvance();
        assertEquals(4, p.biorhythm);

        p.biorhythm = 2;
        p.life = 10;
        p.DayAdvance();
        assertEquals(1, p.biorhythm);
        assertTrue(p.bioUp);
        assertEquals(10 + 19, p.life);
    }

    @Test
    public void enterSetsFormFromBiorhythmAndRest() {
        Pitcher p = pitcher(2, 2, 2, 4);
        p.biorhythm = 5;
        // Entering at biorhythm 5 gives point 2 and sets naka to -1; a second entry the same day
        // at biorhythm 4 gives -2, and game counts both.
        p.Enter();
        assertEquals(2, p.point);
        assertEquals(1, p.game);
        assertEquals(-1, p.naka);

        p.biorhythm = 4;
        p.Enter();
        assertEquals(-2, p.point);
        assertEquals(2, p.game);
    }

    @Test
    public void pitchingAndRunsWearLifeDownToOne() {
        Pitcher p = pitcher(1, 1, 1, 14);
        p.biorhythm = 1;
        // Pitching at life 3 returns 1 and leaves life at 1. A run lost takes life 10 down to 1
        // and adds to lost, while a hit takes it to 6 and leaves lost unchanged.
        p.Enter();
        p.life = 3;
        assertEquals(1, p.Pitching());
        assertEquals(1, p.life);

        p.life = 10;
        p.LostScore();
        assertEquals(1, p.life);
        assertEquals(1, p.lost);
        p.life = 10;
        p.LostHit();
        assertEquals(6, p.life);
        assertEquals(1, p.lost);
    }
}
