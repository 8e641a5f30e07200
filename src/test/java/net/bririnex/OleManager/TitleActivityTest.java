/*
 * Robolectric tests of the title screen, each starting from a fresh activity built from the
 * package's launch intent and run through setup. Tests click title buttons, pick entries in the
 * alert dialog lists those buttons open, and then check the next started intent, view visibility,
 * or the messages that the ad stubs write to the log. The helper logs gathers log messages by tag
 * in the order they were written, button finds an image button by the drawable it was created
 * from, and listAfterClicking returns the newest alert dialog after a click.
 */
package net.bririnex.OleManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import net.bririnex.OleManager.util.RankPlatDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {
    private ActivityController<OleManagerTitleActivity> controller;
    private OleManagerTitleActivity title;

    @Before
    public void launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.bririnex.OleManager");
        // setup() drives the activity through create, start and resume, so views exist and
        // resume-time code has run before any test body.
        controller = Robolectric.buildActivity(OleManagerTitleActivity.class, launch).setup();
        title = controller.get();
    }

    private static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        // Keeps logging order, which is why counts and the last entry of this list can be
        // asserted.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) msgs.add(item.msg);
        return msgs;
    }

    private Intent nextStarted() {
        return shadowOf(title).getNextStartedActivity();
    }

    /**
     * Reads whatever alert dialog was created most recently, so the click itself must be the one
     * that opens a dialog.
     */
    private ShadowAlertDialog listAfterClicking(View button) {
        button.performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Matching goes by the drawable resource entry name rather than by view id. Only clickable
     * ImageButtons that are direct children of the layout root are searched, and an absent one
     * fails the test through AssertionError.
     */
    private View button(String drawable) {
        ViewGroup root = (ViewGroup) ((ViewGroup) title.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof ImageButton && v.hasOnClickListeners()) {
                String name = title.getResources().getResourceEntryName(
                        shadowOf(((ImageButton) v).getDrawable()).getCreatedFromResId());
                if (name.equals(drawable)) return v;
            }
        }
        throw new AssertionError("no button " + drawable);
    }

    @Test
    public void launchOpensTitleScreen() {
        LinearLayout ad = title.findViewById(R.id.ad);
        assertTrue(ad.getChildAt(0) instanceof AdView);
        // Each created activity logs one "bound" line per icon cell, and four are expected for a
        // single launch.
        assertEquals(4, logs("IconLoader").stream().filter(m -> m.endsWith("bound")).count());
        assertTrue(logs("GameFeat").contains("activateGF"));
        StringBuilder shown = new StringBuilder();
        for (String b : new String[] {"begin_button", "cont_button", "help_button",
                "osusume_button", "ranking_button"}) {
            boolean onScreen = shownOnScreen(button(b));
            System.out.println("title screen: " + b + (onScreen ? " shown" : " hidden"));
            if (onScreen) shown.append(b).append(' ');
        }
        // The trailing space comes from the append above. Continue and games stay hidden because
        // no save exists yet and the default locale is not Japanese.
        assertEquals("begin_button help_button ranking_button ", shown.toString());
        // Pausing logs stopLoading and resuming logs startLoading, so the last IconLoader message
        // shows which call ran most recently.
        controller.pause();
        assertEquals("stopLoading", last(logs("IconLoader")));
        controller.resume();
        assertEquals("startLoading", last(logs("IconLoader")));
        controller.pause().stop().destroy();
        Robolectric.buildActivity(OleManagerTitleActivity.class).setup();
        // Logs accumulate within a test, so a second launch adds four more: 4 + 4 = 8.
        assertEquals(8, logs("IconLoader").stream().filter(m -> m.endsWith("bound")).count());
    }

    /** Visible and laid out with a height above zero inside the window. */
    private static boolean shownOnScreen(View v) {
        return v.isShown() && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect());
    }

    private static String last(List<String> l) {
        // Throws IndexOutOfBoundsException when the list is empty.
        return l.get(l.size() - 1);
    }

    @Test
    public void continueShowsOnlyWithSaveAndGamesOnlyInJapan() {
        assertEquals(View.INVISIBLE, title.findViewById(R.id.cont_button).getVisibility());
        assertEquals(View.INVISIBLE, title.findViewById(R.id.osusume_button).getVisibility());
        // Playing day 0 of a new level-1 league leaves a save behind. The pause and resume give
        // the activity a chance to recheck it, after which continue is expected to be visible.
        GameScreen.newLeague(1).playDay(0);
        controller.pause().resume();
        assertEquals(View.VISIBLE, title.findViewById(R.id.cont_button).getVisibility());
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void gamesButtonShowsInJapan() {
        assertEquals(View.VISIBLE, title.findViewById(R.id.osusume_button).getVisibility());
    }

    @Test
    public void startListOpensGameAtChosenLevel() {
        // The chosen item index plus one becomes LEVEL, so item 2 gives level 3.
        listAfterClicking(button("begin_button")).clickOnItem(2);
        Intent game = nextStarted();
        assertEquals(OleManager.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getBooleanExtra("IS_BEGIN", false));
        assertEquals(3, game.getIntExtra("LEVEL", 0));

        ShadowAlertDialog list = listAfterClicking(button("begin_button"));
        assertEquals(4, list.getItems().length);
        // The list has four entries, and the fourth one starts no activity.
        list.clickOnItem(3);
        assertNull(nextStarted());
    }

    @Test
    public void continueOpensSavedGame() {
        title.findViewById(R.id.cont_button).performClick();
        Intent game = nextStarted();
        assertEquals(OleManager.class.getName(), game.getComponent().getClassName());
        assertFalse(game.getBooleanExtra("IS_BEGIN", true));
    }

    @Test
    public void helpShowsPageAndAbout() throws Exception {
        listAfterClicking(button("help_button")).clickOnItem(0);
        Intent help = nextStarted();
        OleManagerHelpActivity page = Robolectric.buildActivity(OleManagerHelpActivity.class, help)
                .setup().get();
        WebView web = page.findViewById(R.id.webViewHelp);
        String url = title.getString(R.string.help_url);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Strips the asset URL prefix and opens the file, so a help_url naming an asset that does
        // not exist throws and fails the test.
        title.getAssets().open(url.substring("file:///android_asset/".length())).close();

        listAfterClicking(button("help_button")).clickOnItem(1);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        TextView text = shadowOf(about).getView().findViewById(R.id.text);
        // The name and version are separated by an ideographic space (U+3000).
        assertEquals("OleManager\u30001.0\n\n" + title.getString(R.string.copyright),
                text.getText().toString());
    }

    @Test
    public void gamesButtonOpensOfferWall() {
        title.findViewById(R.id.osusume_button).performClick();
        assertTrue(logs("GameFeat").contains("show offer wall"));
    }

    @Test
    public void rankingListOpensRankingPageOfLevel() {
        // Item 1 maps to ranking mode 2, which is checked both against the data manager's URL and
        // as a query parameter.
        listAfterClicking(title.findViewById(R.id.ranking_button)).clickOnItem(1);
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(RankPlatDataManager.getInstance().getRankingPageUrl(
                title.getString(R.string.rank_plat_appkey), 2), page.getDataString());
        assertTrue(page.getDataString().contains("mode=2"));

        // The fourth entry, index 3, opens no page.
        listAfterClicking(title.findViewById(R.id.ranking_button)).clickOnItem(3);
        assertNull(nextStarted());
    }
}
