/*
 * Holds one DAO per table for a single session. The constructor copies each registered DaoConfig
 * from the master's map, gives the copy the requested identity scope, builds the DAO on it, and
 * registers the DAO under its entity class so generic session calls find it. Callers then reach
 * the tables through the four getters.
 */
package com.bravivo.zhanglu.greendao.gen;

import com.bravivo.zhanglu.greendao.entity.BaseData;
import com.bravivo.zhanglu.greendao.entity.HighWayRoad;
import com.bravivo.zhanglu.greendao.entity.HighwayImgUrl;
import com.bravivo.zhanglu.model.PileInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig baseDataDaoConfig;
    private final DaoConfig highWayRoadDaoConfig;
    private final DaoConfig highwayImgUrlDaoConfig;
    private final DaoConfig pileInfoDaoConfig;

    private final BaseDataDao baseDataDao;
    private final HighWayRoadDao highWayRoadDao;
    private final HighwayImgUrlDao highwayImgUrlDao;
    private final PileInfoDao pileInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions; the master's
        // configs stay shared templates.
        baseDataDaoConfig = daoConfigMap.get(BaseDataDao.class).clone();
        baseDataDaoConfig.initIdentityScope(type);

        highWayRoadDaoConfig = daoConfigMap.get(HighWayRoadDao.class).clone();
        highWayRoadDaoConfig.initIdentityScope(type);

        highwayImgUrlDaoConfig = daoConfigMap.get(HighwayImgUrlDao.class).clone();
        highwayImgUrlDaoConfig.initIdentityScope(type);

        pileInfoDaoConfig = daoConfigMap.get(PileInfoDao.class).clone();
        pileInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built after their configs are ready, since each DAO takes its config and
        // this session at construction.
        baseDataDao = new BaseDataDao(baseDataDaoConfig, this);
        highWayRoadDao = new HighWayRoadDao(highWayRoadDaoConfig, this);
        highwayImgUrlDao = new HighwayImgUrlDao(highwayImgUrlDaoConfig, this);
        pileInfoDao = new PileInfoDao(pileInfoDaoConfig, this);

        // Maps the entity class to its DAO, so that insert, load or delete called on the session
        // with an entity reach the right table.
        registerDao(BaseData.class, baseDataDao);
        registerDao(HighWayRoad.class, highWayRoadDao);
        registerDao(HighwayImgUrl.class, highwayImgUrlDao);
        registerDao(PileInfo.class, pileInfoDao);
    }

    public BaseDataDao getBaseDataDao() {
        return baseDataDao;
    }

    public HighWayRoadDao getHighWayRoadDao() {
        return highWayRoadDao;
    }

    public HighwayImgUrlDao getHighwayImgUrlDao() {
        return highwayImgUrlDao;
    }

    public PileInfoDao getPileInfoDao() {
        return pileInfoDao;
    }

}
