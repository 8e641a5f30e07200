/*
 * Main game screen activity. It reads from its launch Intent whether to start a new game and at
 * what level. It keeps an isPlay flag that is set on resume and cleared on pause or when the back
 * key is pressed, so game code can stop. saveRanking stores a score under the saved user name, or
 * first asks for a name through a dialog.
 */
package net.bririnex.OleManager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import net.bririnex.OleManager.dialog.RankingDialogFragment;

public class OleManager extends FragmentActivity {

    public int gameLevel = OleManagerGame.gameLevelNormal;
    public boolean isPlay = true;
    public boolean isBegin;

    /**
     * オブジェクトの生成時に呼び出されます
     *
     * @param savedInstanceState 状態のBundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState)    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // IS_BEGIN defaults to true, and LEVEL is read only for a new game, so a continued game
        // keeps the normal level default.
        isBegin = intent.getBooleanExtra("IS_BEGIN", true);
        if (isBegin) {
            gameLevel = intent.getIntExtra("LEVEL", OleManagerGame.gameLevelNormal);
        }
        Window window = getWindow();
        window.addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature( Window.FEATURE_LEFT_ICON );
        setContentView( R.layout.main );
        setFeatureDrawableResource( Window.FEATURE_LEFT_ICON, R.drawable.icon_title );

    }

    /**
     * onCreate と onStart が終了した後に呼び出されます
     * onPause から復帰した場合はonStartの代わりに呼び出されます
     */
    @Override
    public void onResume() {
        super.onResume();
        isPlay = true;
    }

    /*
     * 一時停止時にプレイを止める
     */
    @Override
    public void onPause() {
        isPlay = false;
        super.onPause();
    }

    /**
     * 戻るキー押下時はプレイを止める
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Checked before the default dispatch, so play stops even if the back press then closes
        // the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            isPlay = false;
        }
        return super.dispatchKeyEvent(event);
    }
    
    /**
     *
     * ランキング登録 未登録なら登録
     *
     * @param score スコア
     * @param mode 難易度
     */
    protected void saveRanking(int score, int mode) {

        //すでに登録済みのユーザー名があるかをチェックして保存する
        String userName = Utils.loadRankingUsername(this);
        // An empty stored name means no registration yet, so the dialog is shown with the ranking
        // app key, score and mode.
        if ("".equals(userName)) {
            // 未登録なら登録
            RankingDialogFragment df = RankingDialogFragment.newInstance(
                    getString(R.string.rank_plat_appkey),
                    score, mode);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(df, null);
            // Allows the dialog to be added even after the activity state has been saved, at the
            // cost of possibly losing it.
            ft.commitAllowingStateLoss();
        } else {
            // 登録済みならそのユーザー名でランキングを保存
            Utils.saveRanking(this, userName, score, mode);
        }
    }
}
