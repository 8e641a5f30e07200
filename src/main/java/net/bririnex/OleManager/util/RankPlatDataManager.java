/*
 * Single data manager for the rank_plat library, created eagerly when the class loads.
 */
package net.bririnex.OleManager.util;

import com.rank_plat.util.RankPlatDataBaseManager;
import com.rank_plat.util.SaveDataUtil;
import com.rank_plat.util.SaveFileUtil;

public class RankPlatDataManager extends RankPlatDataBaseManager {
    private static final RankPlatDataManager instance = new RankPlatDataManager();

    private RankPlatDataManager() {
        // Storage goes to a file named save.json through SaveFileUtil, using the App instance as
        // context.
        SaveDataUtil saveDataUtil = new SaveFileUtil(App.getInstance(), "save.json");
        this.setSaveDataUtil(saveDataUtil);
    }

    public static synchronized RankPlatDataManager getInstance() {
        return instance;
    }
}
