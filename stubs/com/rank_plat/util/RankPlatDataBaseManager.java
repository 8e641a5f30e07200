/*
 * Stand-in for the ranking client library (its server is not rebuilt here): records each score
 * sent as an entry of a JSON array kept by its SaveDataUtil, and gives the ranking page's address
 * on this machine.
 */
package com.rank_plat.util;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankPlatDataBaseManager {
    private static final String RANKING_PAGE = "http://localhost/rank_plat/ranking";

    private SaveDataUtil saveDataUtil;

    public void setSaveDataUtil(SaveDataUtil saveDataUtil) {
        this.saveDataUtil = saveDataUtil;
    }

    public String getRankingPageUrl(String appKey, int mode) {
        return Uri.parse(RANKING_PAGE).buildUpon()
                .appendQueryParameter("appKey", appKey)
                .appendQueryParameter("mode", String.valueOf(mode))
                .build().toString();
    }

    public synchronized void addScore(String appKey, String userName, long mode, long score,
            String comment) {
        try {
            String kept = saveDataUtil.load();
            JSONArray scores = kept.isEmpty() ? new JSONArray() : new JSONArray(kept);
            scores.put(new JSONObject()
                    .put("appKey", appKey)
                    .put("userName", userName)
                    .put("mode", mode)
                    .put("score", score)
                    .put("comment", comment));
            saveDataUtil.save(scores.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
