/*
 * Reads and replaces stored pile records, each tying a pile number on a road to a latitude and
 * longitude, and turns one record into a map position.
 */
package com.bravivo.zhanglu.greendao.helper;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.greendao.gen.PileInfoDao;
import com.bravivo.zhanglu.model.PileInfo;

import java.util.List;

public class PileInfoHelper {

    public static PileInfoDao getPileInfoDao() {
        return AppContext.getAppContext().getDaoSession().getPileInfoDao();
    }

    /**
     * Replaces the whole table: all earlier rows are deleted before the new list is inserted in
     * one transaction.
     */
    public static void insertPileInfoList(List<PileInfo> pileInfoList) {
        getPileInfoDao().deleteAll();
        getPileInfoDao().insertInTx(pileInfoList);
    }

    public static List<PileInfo> queryPileInfoList() {
        return getPileInfoDao().queryBuilder().list();
    }

    /**
     * Both conditions must hold: the road UID matches, and the pile number is one of those in
     * pileNoList.
     */
    public static List<PileInfo> queryPileByNOList(String RoadUID, List<String> pileNoList) {
        return getPileInfoDao().queryBuilder().where(PileInfoDao.Properties.RoadUID.eq(RoadUID),
                PileInfoDao.Properties.PileNo.in(pileNoList)).list();
    }

    /**
     * Returns the pile's position, or LatLng(0, 0) when the road UID or pile number is empty or no
     * pile matches. It expects at most one pile per road and number.
     */
    public static LatLng queryPileLatLng(Context context, String roadUID, String pileNoStr) {
        if (TextUtils.isEmpty(roadUID)) {
            return new LatLng(0, 0);
        }
        if (TextUtils.isEmpty(pileNoStr)) {
            return new LatLng(0, 0);
        }
        PileInfo pileInfo = getPileInfoDao().queryBuilder().where(
                PileInfoDao.Properties.RoadUID.eq(roadUID), PileInfoDao.Properties.PileNo.eq(pileNoStr)).unique();
        if (pileInfo == null) {
            return new LatLng(0, 0);
        }
        return new LatLng(pileInfo.getLatitude(), pileInfo.getLongitude());
    }

    /**
     * Returns every pile on the given road, in no order set by the query.
     */
    public static List<PileInfo> queryPileListByRoadUID(String roadUID) {
        return getPileInfoDao().queryBuilder().where(PileInfoDao.Properties.RoadUID.eq(roadUID)).list();
    }
}
