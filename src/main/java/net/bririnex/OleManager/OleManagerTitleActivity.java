/*
 * Title screen that starts a new game at a chosen level, continues a saved one, or opens help,
 * about, recommended-games and ranking pages. dispButton runs on create and again on every resume.
 * It shows the continue button only while the save file exists and hides the recommended-games
 * button outside the Japan locale. Utils lifecycle hooks are called from onCreate, onStart,
 * onResume and onPause.
 */
package net.bririnex.OleManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import java.io.File;
import java.util.Locale;

/**
 * メイン画面
 */
public class OleManagerTitleActivity extends Activity {
    /**
     * Gives the anonymous dialog listeners the activity as a Context, since inside them this
     * refers to the listener.
     */
    Activity mActivity;

    /**
     * オブジェクト生成時に呼び出されます
     * @param savedInstanceState 画面状態のバンドル
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.title);

        mActivity = this;
        dispButton();
        
        Utils.onCreate();
        Utils.showAdmobBanner(this, R.id.ad);
		Utils.showAstIcon(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Utils.onStart(this);
    }
    
    /**
     * ボタン状態変更
     */
    private void dispButton() {
        Log.v("TEST", "dispButton");
        ImageButton btn;
        // Looks in the app's private files directory for the save file.
        File file = getFileStreamPath("olemanager.txt");
        if ( file.exists() ) {
            btn = (ImageButton)findViewById( R.id.cont_button );
            btn.setVisibility( View.VISIBLE );
            Log.v("TEST", "dispButton visible");
        } else {
            btn = (ImageButton)findViewById( R.id.cont_button );
            btn.setVisibility( View.INVISIBLE );
            Log.v("TEST", "dispButton invisible");
        }

        // Exact match against ja_JP, so a Japanese-language device set to another country also
        // hides the button.
        if (!Locale.JAPAN.equals(Locale.getDefault())) {
            // おすすめゲームを外国人には見せない
            btn = (ImageButton)findViewById( R.id.osusume_button );
            btn.setVisibility( View.INVISIBLE );
        }
    }
    /**
     * 処理の再開時に呼び出されます
     * onCreate と onStart が終了した後にも呼び出されます
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v("TEST", "onResume");
        // Rerun on each return to this screen, so the continue button appears once a save file has
        // been created during play.
        dispButton();
        Utils.onResume();
    }

    @Override
    public void onPause() {
        Utils.onPause();
        super.onPause();
    }
    
    
    public void onClickButtonBigin(View v) {
        final String[] str_items = {
                getString(R.string.level_1),
                getString(R.string.level_2),
                getString(R.string.level_3),
                getString(R.string.cancel) };
        new AlertDialog.Builder(this)
            .setTitle(getString(R.string.level_select))
            .setItems(str_items, new DialogInterface.OnClickListener() {
                public void onClick( DialogInterface dialog, int which) {
                    // Items 0-2 become LEVEL 1-3; the cancel item at index 3 matches no case and
                    // only closes the dialog.
                    switch( which ) {
                    case 0:
                    case 1:
                    case 2:
                        Intent intent = new Intent(mActivity, OleManager.class);
                        intent.putExtra("IS_BEGIN", true);
                        intent.putExtra("LEVEL", which + 1);
                        startActivity(intent);
                        break;
                    }
                }})
            .show();
    }

    public void onClickButtonCont(View v) {
        Intent intent = new Intent(this, OleManager.class);
        // IS_BEGIN false makes the game activity skip reading a level.
        intent.putExtra("IS_BEGIN", false);
        startActivity(intent);
    }

    public void onClickButtonAbout(View v) {
        final String[] str_items = {
                getString(R.string.how_to_play),
                getString(R.string.about_app),
                getString(R.string.cancel) };
        new AlertDialog.Builder(this)
            .setTitle(getString(R.string.help_select))
            .setItems(str_items,new DialogInterface.OnClickListener() {
                public void onClick( DialogInterface dialog, int which) {
                    switch( which ) {
                    case 0:
                        Intent intent = new Intent(mActivity, OleManagerHelpActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Utils.showAbout(mActivity);
                        break;
                    }
                }})
            .show();
    }

    public void onClickButtonOsusume(View v) {
        Utils.showGamefeatActivity(this);
    }
    
    public void onClickRanking(View v) {
        /**
         * ランキングボタン
         * ランキング画面を開く
         */
        final String[] str_items = {
                getString(R.string.level_1),
                getString(R.string.level_2),
                getString(R.string.level_3),
                getString(R.string.cancel) };
        new AlertDialog.Builder(this)
            .setTitle(getString(R.string.level_select))
            .setItems(str_items, new DialogInterface.OnClickListener() {
                public void onClick( DialogInterface dialog, int which) {
                    // List positions 0-2 map to ranking modes 1-3, the same numbering as the LEVEL
                    // extra.
                    switch( which ) {
                    case 0:
                        Utils.moveRankingPage(mActivity, RANKING_MODE_EASY);
                    	break;
                    case 1:
                        Utils.moveRankingPage(mActivity, RANKING_MODE_NORMAL);
                        break;
                    case 2:
                        Utils.moveRankingPage(mActivity, RANKING_MODE_HARD);
                        break;
                    }
                }})
            .show();
    }
    
    
    private static final int RANKING_MODE_EASY = 1;
    private static final int RANKING_MODE_NORMAL = 2;
    private static final int RANKING_MODE_HARD = 3;
    
   
}
