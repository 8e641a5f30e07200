/*
 * Service built on the rank_plat library's base service, supplying the single shared
 * RankPlatDataManager as its data manager.
 */
package net.bririnex.OleManager.service;

import com.rank_plat.service.RankPlatBaseService;
import com.rank_plat.util.RankPlatDataBaseManager;

import net.bririnex.OleManager.util.RankPlatDataManager;

public class RankPlatService extends RankPlatBaseService{
    @Override
    public RankPlatDataBaseManager getRankPlatDataManager() {
        return RankPlatDataManager.getInstance();
    }
}
