package com.bravivo.zhanglu.greendao.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.greendao.entity.HighWayRoad;
import com.bravivo.zhanglu.greendao.gen.HighWayRoadDao;
import com.bravivo.zhanglu.model.RoadInfo;

public class HighWayRoadHelper {

    public static HighWayRoadDao getHighWayRoadDao() {
        return AppContext.getAppContext().getDaoSession().getHighWayRoadDao();
    }

    /**
     * Writing the same road again replaces its row.
     */
    public static void insertHighWayRoad(HighWayRoad highWayRoad) {
        getHighWayRoadDao().insertOrReplace(highWayRoad);
    }

    /**
     * The stored RoadInfo of the road, or null when the road is unknown or has no info.
     */
    public static RoadInfo getHighWayRoadByUID(String roadUID) {
        if (TextUtils.isEmpty(roadUID)) {
            return null;
        }
        HighWayRoad highWayRoad = getHighWayRoadDao().load(roadUID);
        if (highWayRoad == null || TextUtils.isEmpty(highWayRoad.getInfo())) {
            return null;
        }
        return JSON.parseObject(highWayRoad.getInfo(), RoadInfo.class);
    }
}
