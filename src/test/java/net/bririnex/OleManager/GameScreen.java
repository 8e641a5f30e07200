package net.bririnex.OleManager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Opens the game screen as the title screen does, and touches and draws it. */
class GameScreen {
    final ActivityController<OleManager> controller;
    final OleManager activity;
    final OleManagerView view;
    final OleManagerGame game;
    Bitmap bitmap;

    private GameScreen(Intent intent) {
        controller = Robolectric.buildActivity(OleManager.class, intent).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.OleManagerView01);
        try {
            Field f = OleManagerView.class.getDeclaredField("game");
            f.setAccessible(true);
            game = (OleManagerGame) f.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static OleManagerTitleActivity title() {
        return Robolectric.buildActivity(OleManagerTitleActivity.class).setup().get();
    }

    /** Start on the title screen, then the level (1..3) in its list. */
    static GameScreen newLeague(int level) {
        OleManagerTitleActivity title = title();
        title.onClickButtonBigin(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(level - 1);
        return new GameScreen(shadowOf(title).getNextStartedActivity());
    }

    /** Continue on the title screen. */
    static GameScreen continued() {
        OleManagerTitleActivity title = title();
        title.onClickButtonCont(null);
        return new GameScreen(shadowOf(title).getNextStartedActivity());
    }

    /** Draws the board once, as the view does; the game hit-tests at the scale drawn. */
    Bitmap draw() {
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Touches the point (x, y) of the 480x854 layout the game is drawn from. */
    void touch(int x, int y) {
        float px = x * view.getWidth() / 480f, py = y * view.getHeight() / 854f;
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** NEXT: centred at the start, left of AD on a day's result. */
    void touchNext() {
        touch(game.getStatus() == 3 ? 120 : 240, 690);
    }

    void touchAd() {
        touch(360, 690);
    }

    /** Touches staff cell i (0..8) of the 3x3 board. */
    void touchCell(int i) {
        touch(30 + 140 * (i % 3) + 70, 540 + 100 * (i / 3) + 50);
    }

    /** NEXT, then starter cell i, then the clock's ticks until the day's result. */
    void playDay(int starter) {
        draw();
        touchNext();
        touchCell(starter);
        finishDay();
    }

    void finishDay() {
        while (game.getStatus() == 2) {
            game.DayAdvance();
        }
    }

    /** Lets the 250 ms clock run for ms and delivers its ticks on the main thread. */
    static void waitClock(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
