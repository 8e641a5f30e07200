/*
 * Shows the help screen: inflates the help layout and loads the address held in the help_url
 * string resource into its WebView.
 */
package net.bririnex.OleManager;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 遊び方画面
 */
public class OleManagerHelpActivity extends Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.help);

        WebView webView = (WebView)findViewById(R.id.webViewHelp);
        webView.loadUrl(getString(R.string.help_url));
    }
}
