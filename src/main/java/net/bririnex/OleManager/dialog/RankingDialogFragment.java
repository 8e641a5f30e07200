/*
 * Shows a dialog that asks for a user name and, on OK, saves that name with a score and mode as a
 * ranking entry. newInstance puts the app key into the arguments Bundle but keeps the score and
 * mode in static fields. onCreateDialog then builds the inner RankingDialog from the fragment's
 * activity. Pressing Enter in the name field only hides the keyboard; the buttons decide whether
 * anything is saved.
 */
package net.bririnex.OleManager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import net.bririnex.OleManager.R;
import net.bririnex.OleManager.Utils;

public class RankingDialogFragment extends DialogFragment {

    private static final String APP_KEY = "appKey";

    /**
     * Static, so it holds the score from the latest newInstance call and is shared by every
     * instance; it is not kept in the arguments Bundle.
     */
    private static int mScore = 0;

    private static int mMode = 1;

    public static RankingDialogFragment newInstance(String appKey, int score, int mode) {
        // RankingDialogFragmentのインスタンス作成
        RankingDialogFragment dialogFragment = new RankingDialogFragment();
        // パラメータ設定
        Bundle args = new Bundle();
        args.putString(APP_KEY, appKey);
        dialogFragment.setArguments(args);
        mScore = score;
        mMode = mode;
        return dialogFragment;
    }

    private static final String TAG = "RankingDialogFragment";

    /**
     * Uses the fixed TAG, so the fragment can later be found by that tag in the FragmentManager.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // パラメータの取得
        Bundle args = getArguments();
        // RankingDialog is an inner class, so its key listener can call the fragment's
        // getActivity.
        return new RankingDialog(getActivity(), args.getString(APP_KEY));
    }

    // ダイアログの独自クラスを作成
    public class RankingDialog extends Dialog implements View.OnClickListener {

        private String appKey = null;

        private Button okButton = null;
        private Button ngButton = null;
        private EditText userNameEdit = null;

        /**
         * コンストラクタ設定
         *
         * @param context
         */
        public RankingDialog(FragmentActivity context, String appKey) {
            super(context);
            // Needed because save reads the application context through getOwnerActivity.
            setOwnerActivity(context);
            // ダイアログのレイアウト設定
            setContentView(R.layout.ranking_dialog);

            this.appKey = appKey;

            // ボタン毎の設定
            okButton = (Button) findViewById(R.id.button_ok);
            okButton.setOnClickListener(this);
            ngButton = (Button) findViewById(R.id.button_ng);
            ngButton.setOnClickListener(this);
            userNameEdit = (EditText) findViewById(R.id.edit_name);
            userNameEdit.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean result = false;
                    // Only the Enter key-down is consumed, and it hides the soft keyboard; other
                    // keys return false so the EditText still handles them.
                    if (event.getAction() == KeyEvent.ACTION_DOWN &&
                            keyCode == KeyEvent.KEYCODE_ENTER) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        result = true;
                    }

                    return result;
                }
            });
        }

        private void save() {
            // The field text is passed as is, so an empty name is saved too.
            save(userNameEdit.getText().toString());
        }

        private void save(String name) {
            Context context = this.getOwnerActivity().getApplicationContext();
            Utils.saveRankingUsername(context, name);
            Utils.saveRanking(context, name, mScore, mMode);
        }

        @Override
        public void onClick(View v) {
            if (v == okButton) {
                save();
                this.dismiss();
            } else if (v == ngButton) {
                this.dismiss();
            }
        }
    }
}
