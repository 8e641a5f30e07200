/*
 * Stand-in for the ranking client library (its server is not rebuilt here): on each start it
 * records the score its intent carries through the app's data manager, then stops.
 */
package com.rank_plat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.rank_plat.util.RankPlatDataBaseManager;

public abstract class RankPlatBaseService extends Service {

    public abstract RankPlatDataBaseManager getRankPlatDataManager();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getRankPlatDataManager().addScore(
                intent.getStringExtra("appKey"),
                intent.getStringExtra("userName"),
                intent.getLongExtra("mode", 0),
                intent.getLongExtra("score", 0),
                intent.getStringExtra("comment"));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
