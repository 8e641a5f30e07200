/*
 * Drives the whole game screen through GameScreen. Each test starts a league from the title
 * screen, touches the scaled 480x854 layout and reads state straight from the game, league and
 * team fields. A day is played either on the real clock, through waitClock's sleep and main-looper
 * idle, or stepped through DayAdvance by finishDay. The tests rely on these status values: 0
 * before the first NEXT, 1 while picking a starter, 2 while the day plays, 3 on the day's result
 * and 4 at the league's end. Saving, continuing, ranking and drawing are checked through the save
 * file, started intents and Robolectric's bitmap description.
 */
package net.bririnex.OleManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import net.bririnex.OleManager.dialog.RankingDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * Path of the save in the app's files directory; the tests check only whether it exists, and
     * continueRestoresSavedLeague reads it back through Continue.
     */
    private static File saveFile(OleManager a) {
        return a.getFileStreamPath("olemanager.txt");
    }

    /**
     * Team by its place in the league's list; index 0 is the side the touches control, since
     * touching a cell sets team 0's currentP.
     */
    private static Team team(GameScreen s, int i) {
        return s.game.league.teams.get(i);
    }

    /** Everything a save keeps, as text. */
    private static String snapshot(League league) {
        // Starts with the day, then one line per team with its id, win-lose-even and the lastGames
        // list.
        StringBuilder b = new StringBuilder("day " + league.day);
        for (Team t : league.teams) {
            b.append("\n").append(t.id).append(' ').append(t.win).append('-').append(t.lose)
                    .append('-').append(t.even).append(' ').append(t.lastGames);
            for (Pitcher p : t.pitchers) {
                // Stamina, control and speed are written back to back, so 3, 2, 2 gives "322"; two
                // leagues count as equal when these strings match.
                b.append(String.format(" [%d %d%d%d %d%b %d %d %d-%d %d %d]", p.life, p.stamina,
                        p.control, p.speed, p.biorhythm, p.bioUp, p.game, p.outs, p.win,
                        p.lose, p.lost, p.naka));
            }
        }
        return b.toString();
    }

    /** Rate and wins down the standings; teams level on both may stand in either order. */
    private static String standings(League league) {
        StringBuilder b = new StringBuilder();
        // rank holds team indexes in standing order, and each team adds winRate/win/gameSa, e.g.
        // "0.5/3/1.0 ".
        for (int i : league.rank) {
            Team t = league.teams.get(i);
            // No team id is written, so two teams level on rate and wins that trade places give
            // the same text.
            b.append(t.winRate).append('/').append(t.win).append('/').append(t.gameSa).append(' ');
        }
        return b.toString();
    }

    /** Live threads of the day clock's timers. */
    private static long clockThreads() {
        // java.util.Timer names its thread "Timer-" plus a number, so this counts live timer
        // threads across the whole JVM.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void newLeagueAtEachLevel() {
        // Rows are levels 1 to 3, each holding stamina, control and speed of team 1's first or
        // second pitcher; at level 2 the ace is 3/3/3 and the second 3/2/2.
        int[][] team1Ace = {{3, 2, 2}, {3, 3, 3}, {3, 3, 3}};
        int[][] team1Second = {{2, 2, 2}, {3, 2, 2}, {3, 3, 2}};
        // Each level gets its own activity from a fresh title screen.
        for (int level = 1; level <= 3; level++) {
            GameScreen s = GameScreen.newLeague(level);
            assertEquals(level, s.game.gameLevel);
            assertEquals(6, s.game.league.teams.size());
            assertEquals(0, s.game.league.day);
            assertEquals(0, s.game.getStatus());
            Pitcher ace = team(s, 1).pitchers.get(0), second = team(s, 1).pitchers.get(1);
            assertArrayEquals(team1Ace[level - 1], new int[] {ace.stamina, ace.control, ace.speed});
            assertArrayEquals(team1Second[level - 1],
                    new int[] {second.stamina, second.control, second.speed});
            // Team 0's first pitcher has control 3 at every level.
            assertEquals(3, team(s, 0).pitchers.get(0).control);
            s.draw();
            // NEXT moves from the start screen (0) to picking a starter (1).
            s.touchNext();
            assertEquals(1, s.game.getStatus());
        }
    }

    @Test
    public void dayPlaysByClockAndSaves() throws Exception {
        GameScreen s = GameScreen.newLeague(2);
        s.draw();
        s.touchNext();
        League league = s.game.league;
        // gameTable is indexed [day][match][side], with side 0 the away team and side 1 the home
        // team; day 0's first match is gameP and its third is game2.
        assertSame(league.teams.get(league.gameTable[0][0][0]), s.game.gameP.aTeam);
        assertSame(league.teams.get(league.gameTable[0][2][1]), s.game.game2.hTeam);
        // Picking starter cell 4 starts the day (status 2) and turns flgP[4] false; every computer
        // team also gets a starter at once, since currentP -1 would mean none.
        s.touchCell(4);
        assertEquals(2, s.game.getStatus());
        assertEquals(4, team(s, 0).currentP);
        assertFalse(team(s, 0).flgP[4]);
        for (int i = 1; i < 6; i++) assertNotEquals(-1, team(s, i).currentP);
        // Nothing is saved until the day's result.
        assertFalse(saveFile(s.activity).exists());

        // Timer threads before the clock starts, so the test can check that the day adds at most
        // one.
        long clocks = clockThreads();
        // Polls up to 50 times at 100 ms, about 5 s, for the clock to start gameP; at that moment
        // game1 is still not playing.
        for (int i = 0; i < 50 && !s.game.gameP.playing; i++) GameScreen.waitClock(100);
        assertTrue(s.game.gameP.playing);
        assertFalse(s.game.game1.playing);
        // Six more 300 ms waits let the 250 ms clock tick repeatedly, and the Timer thread count
        // may grow by one at most.
        for (int i = 0; i < 6; i++) GameScreen.waitClock(300);
        assertTrue(clockThreads() <= clocks + 1);
        // The rest of the day is stepped directly rather than waited out.
        s.finishDay();

        assertEquals(3, s.game.getStatus());
        assertEquals(1, league.day);
        // Every team played exactly one game, and every decided game adds one win and one loss, so
        // the two totals match.
        int wins = 0, losses = 0;
        for (Team t : league.teams) {
            assertEquals(1, t.win + t.lose + t.even);
            wins += t.win;
            losses += t.lose;
        }
        assertEquals(wins, losses);
        // rank lists the teams by non-increasing winRate.
        for (int i = 1; i < 6; i++) {
            assertTrue(league.teams.get(league.rank[i - 1]).winRate
                    >= league.teams.get(league.rank[i]).winRate);
        }
        // The day's result is saved.
        assertTrue(saveFile(s.activity).exists());
    }

    @Test
    public void continueRestoresSavedLeague() {
        GameScreen s = GameScreen.newLeague(3);
        // Two days at level 3, with starters 0 and then 1, so the save holds day 2.
        s.playDay(0);
        s.draw();
        s.touchNext();
        s.touchCell(1);
        s.finishDay();
        String saved = snapshot(s.game.league);

        // Continue on a fresh title screen loads the save into a new activity.
        GameScreen c = GameScreen.continued();
        assertEquals(3, c.game.gameLevel);
        // Every saved field matches, including each pitcher's state and the recent results.
        assertEquals(saved, snapshot(c.game.league));
        // The standings agree as well, compared without team ids.
        assertEquals(standings(s.game.league), standings(c.game.league));
        // Play carries on from the restored day 2 to day 3.
        c.playDay(2);
        assertEquals(3, c.game.league.day);
    }

    @Test
    public void pitcherChangesMidGameOnlyToUnusedOne() {
        GameScreen s = GameScreen.newLeague(2);
        s.draw();
        s.touchNext();
        // Touching cell 5 twice leaves pitcher 5 in.
        s.touchCell(5);
        s.touchCell(5);
        assertEquals(5, team(s, 0).currentP);
        // After one step of play, touching cell 7 brings pitcher 7 in and marks him used.
        s.game.DayAdvance();
        s.touchCell(7);
        assertEquals(7, team(s, 0).currentP);
        assertFalse(team(s, 0).flgP[7]);
        // Pitcher 5 has already pitched today, so touching him again keeps 7 in; across all three
        // touches pitcher 5 counts a single game.
        s.touchCell(5);
        assertEquals(7, team(s, 0).currentP);
        assertEquals(1, team(s, 0).pitchers.get(5).game);
    }

    @Test
    public void dayResultOffersNextDayAndAd() {
        GameScreen s = GameScreen.newLeague(1);
        s.playDay(3);
        s.draw();
        // AD on the result screen writes "show offer wall" to the GameFeat log, reduce keeps the
        // last such entry, and the screen stays on the result.
        s.touchAd();
        assertEquals("show offer wall", ShadowLog.getLogsForTag("GameFeat").stream()
                .reduce((a, b) -> b).get().msg);
        assertEquals(3, s.game.getStatus());
        // NEXT opens day 2's picking screen, where gameP is the first match of day index 1.
        s.touchNext();
        assertEquals(1, s.game.getStatus());
        League league = s.game.league;
        assertSame(league.teams.get(league.gameTable[1][0][1]), s.game.gameP.hTeam);
    }

    @Test
    public void pauseAndBackKeyStopPlay() throws Exception {
        GameScreen s = GameScreen.newLeague(2);
        s.draw();
        s.touchNext();
        s.touchCell(0);
        // The activity is paused during play; after 600 ms, more than two ticks of the 250 ms
        // clock, gameP has still not begun.
        s.controller.pause();
        GameScreen.waitClock(600);
        assertFalse(s.game.gameP.playing);
        // Stepping the day by hand still ends it at day 1, yet no save file is written after the
        // pause.
        s.finishDay();
        assertEquals(1, s.game.league.day);
        assertFalse(saveFile(s.activity).exists());

        GameScreen b = GameScreen.newLeague(2);
        b.draw();
        b.touchNext();
        b.touchCell(0);
        // The back key has the same effect on a second screen.
        b.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GameScreen.waitClock(600);
        assertFalse(b.game.gameP.playing);
    }

    @Test
    public void leagueEndsAfterDayThirty() {
        GameScreen s = GameScreen.newLeague(3);
        // From day 28, two played days reach the end at 30.
        s.game.league.day = 28;
        s.playDay(0);
        // Day 29's result is saved as usual; after day 30 the status is 4 and the save is gone.
        assertTrue(saveFile(s.activity).exists());
        s.playDay(1);
        assertEquals(4, s.game.getStatus());
        assertEquals(30, s.game.league.day);
        assertFalse(saveFile(s.activity).exists());
        // With no ranking name saved, idling the main looper shows the RankingDialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RankingDialogFragment.RankingDialog);

        s.draw();
        // On the end screen the right button starts a VIEW intent on a market: URI, and the left
        // one finishes the activity.
        s.touch(360, 690);
        Intent review = shadowOf(s.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("market", review.getData().getScheme());
        s.touch(120, 690);
        assertTrue(s.activity.isFinishing());
    }

    @Test
    public void leagueEndSendsScoreForSavedName() {
        // With a name saved beforehand, the league end sends the score without any name dialog.
        Utils.saveRankingUsername(RuntimeEnvironment.getApplication(), "Ole");
        GameScreen s = GameScreen.newLeague(3);
        // From day 29, one played day ends the league.
        s.game.league.day = 29;
        s.playDay(0);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("Ole", sent.getStringExtra("userName"));
        assertEquals(3L, sent.getLongExtra("mode", 0));
        // score is team 0's winRate times 1000 cut to an int, so a rate of 0.5 gives 500; mode is
        // the level, here 3.
        assertEquals((long) (int) (team(s, 0).winRate * 1000.0f), sent.getLongExtra("score", -1));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RankingDialogFragment.RankingDialog);
    }

    /**
     * Robolectric's description of a drawn bitmap lists each drawable drawn on it as
     * "drawable/<name>" followed by a line break, which the win/lose match below relies on.
     */
    private static String drawn(GameScreen s) {
        s.draw();
        return shadowOf(s.bitmap).getDescription();
    }

    @Test
    public void boardIsDrawnInEveryState() {
        GameScreen s = GameScreen.newLeague(2);
        String start = drawn(s);
        // The start screen shows the background, the level 2 badge, the team sprites and NEXT, but
        // no life gauge and no ad button.
        for (String sprite : new String[] {"back", "level2", "team0", "team5", "next"}) {
            assertTrue(sprite, start.contains("drawable/" + sprite));
        }
        assertFalse(start.contains("drawable/life"));
        assertFalse(start.contains("drawable/adbutton"));

        // The picking screen shows the life5 gauge and the rank sprite, with no NEXT and no played
        // mark.
        s.touchNext();
        String day = drawn(s);
        assertTrue(day.contains("drawable/life5"));
        assertTrue(day.contains("drawable/rank"));
        assertFalse(day.contains("drawable/played"));
        assertFalse(day.contains("drawable/next"));

        // Once the starter is picked and one step runs, the played mark and the focus appear.
        s.touchCell(2);
        s.game.DayAdvance();
        String playing = drawn(s);
        assertTrue(playing.contains("drawable/played"));
        assertTrue(playing.contains("drawable/focus"));

        s.finishDay();
        // The result screen shows the ad button, and a win or lose sprite only when some team won,
        // so a day of only draws shows neither.
        String result = drawn(s);
        assertTrue(result.contains("drawable/adbutton"));
        boolean decided = s.game.league.teams.stream().anyMatch(t -> t.win > 0);
        assertEquals(decided, result.matches("(?s).*drawable/(win|lose)\n.*"));
        assertFalse(result.contains("drawable/focus"));

        League league = s.game.league;
        // Team 0 at 12-8 leads five teams at 8-12 by 4 games.
        for (int i = 0; i < 6; i++) {
            Team t = league.teams.get(i);
            t.win = i == 0 ? 12 : 8;
            t.lose = 20 - t.win;
            t.winRate = t.win / 20f;
        }
        // Advancing to day 20 with that lead draws the magic sprite.
        league.day = 19;
        league.DayAdvance();
        assertTrue(drawn(s).contains("drawable/magic"));
        // Advancing to day 30 and running LeagueResult draws victory, end and review, with team 0
        // first.
        league.day = 29;
        league.DayAdvance();
        s.game.LeagueResult();
        String end = drawn(s);
        assertTrue(end.contains("drawable/victory"));
        assertTrue(end.contains("drawable/end"));
        assertTrue(end.contains("drawable/review"));
    }
}
