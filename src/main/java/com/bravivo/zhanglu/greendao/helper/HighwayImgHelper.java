/*
 * Static entry to the HIGHWAY_IMG_URL table through the application's shared DaoSession.
 * insertOrReplace keys on roadUID, so each road keeps at most one picture address.
 */
package com.bravivo.zhanglu.greendao.helper;

import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.greendao.entity.HighwayImgUrl;
import com.bravivo.zhanglu.greendao.gen.HighwayImgUrlDao;

public class HighwayImgHelper {

    public static HighwayImgUrlDao getHighwayImgUrlDao() {
        return AppContext.getAppContext().getDaoSession().getHighwayImgUrlDao();
    }

    /**
     * Writing the same road again replaces its picture address.
     */
    public static void insertHighwayImgUrl(HighwayImgUrl highwayImgUrl) {
        getHighwayImgUrlDao().insertOrReplace(highwayImgUrl);
    }
}
