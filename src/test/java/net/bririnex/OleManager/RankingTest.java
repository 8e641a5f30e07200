/*
 * Tests the ranking flow: the name dialog shown at a league's end, the saved name, and
 * RankPlatService recording a score. The dialog is reached by calling saveRanking on a game
 * activity and idling the main looper. The service is checked through the intent the app starts
 * and by running that intent under Robolectric.
 */
package net.bririnex.OleManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rank_plat.util.RankPlatDataBaseManager;
import com.rank_plat.util.SaveDataUtil;

import net.bririnex.OleManager.service.RankPlatService;
import net.bririnex.OleManager.util.RankPlatDataManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The name dialog, as the league's end opens it for a player with no saved name. */
    private Dialog nameDialog(int score, int mode) {
        // The league is opened at the level given as mode.
        OleManager game = GameScreen.newLeague(mode).activity;
        game.saveRanking(score, mode);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void nameDialogSavesNameAndSendsScore() {
        Dialog dialog = nameDialog(625, 2);
        EditText name = dialog.findViewById(R.id.edit_name);
        name.setText("Ole");
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(name, 0);
        // Enter on the name field is consumed and hides the soft keyboard.
        assertTrue(name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertFalse(shadowOf(imm).isSoftInputVisible());

        // OK closes the dialog, saves the name and starts the ranking service with the name, score
        // and mode.
        dialog.findViewById(R.id.button_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Ole", Utils.loadRankingUsername(app));
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals("Ole", sent.getStringExtra("userName"));
        assertEquals(625L, sent.getLongExtra("score", 0));
        assertEquals(2L, sent.getLongExtra("mode", 0));
    }

    @Test
    public void nameDialogOtherButtonSavesNothing() {
        Dialog dialog = nameDialog(500, 1);
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("Ole");
        // The other button closes the dialog without saving the typed name or starting the
        // service, so the name loads back as an empty string.
        dialog.findViewById(R.id.button_ng).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", Utils.loadRankingUsername(app));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void scoreIsRecordedByRankingService() throws Exception {
        // Utils.saveRanking starts RankPlatService with the app key from resources and an empty
        // comment.
        Utils.saveRanking(app, "Ole", 733, 3);
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(RankPlatService.class.getName(), sent.getComponent().getClassName());
        assertEquals(app.getString(R.string.rank_plat_appkey), sent.getStringExtra("appKey"));
        assertEquals("", sent.getStringExtra("comment"));

        ServiceController<RankPlatService> service =
                Robolectric.buildService(RankPlatService.class, sent).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // The stored scores are read through the SaveDataUtil field that RankPlatDataManager's
        // instance has from RankPlatDataBaseManager, and the test takes the last entry of the JSON
        // array as the one just recorded.
        Field kept = RankPlatDataBaseManager.class.getDeclaredField("saveDataUtil");
        kept.setAccessible(true);
        JSONArray scores = new JSONArray(
                ((SaveDataUtil) kept.get(RankPlatDataManager.getInstance())).load());
        JSONObject last = scores.getJSONObject(scores.length() - 1);
        assertEquals("Ole", last.getString("userName"));
        assertEquals(733L, last.getLong("score"));
        assertEquals(3L, last.getLong("mode"));
    }
}
