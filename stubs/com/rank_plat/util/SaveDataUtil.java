/*
 * Stand-in for the ranking client library (its server is not rebuilt here): where the client
 * keeps the scores it has recorded, as one text.
 */
package com.rank_plat.util;

public interface SaveDataUtil {
    /** The kept text, or "" when nothing has been kept yet. */
    String load();

    void save(String data);
}
