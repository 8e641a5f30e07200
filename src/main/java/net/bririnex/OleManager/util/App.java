package net.bririnex.OleManager.util;

import android.app.Application;

/**
 * The app's Application, kept so RankPlatDataManager can reach a Context.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }
}
