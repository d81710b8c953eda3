/*
 * Builds one greenDAO session over a single database and holds one DAO for each of twelve entity
 * tables. The constructor copies each table's shared DaoConfig from the given map, gives the copy
 * an identity scope of the requested type, builds the DAO on that copy, and registers the DAO
 * under its entity class so the session's generic entity methods can find it. Because each session
 * works on its own config copies, its scope caches are separate from other sessions', and clear()
 * empties only this session's caches. The getters hand out the same DAO objects for the life of
 * the session.
 */
package com.selbedex.app.db.gen;

import com.selbedex.app.bean.BulletinBean;
import com.selbedex.app.bean.CommonPhoneBean;
import com.selbedex.app.bean.DevicePhoneBean;
import com.selbedex.app.bean.DeviceVillageBean;
import com.selbedex.app.bean.HouseBean;
import com.selbedex.app.bean.MjDeviceBean;
import com.selbedex.app.bean.OpenDoorRecordBean;
import com.selbedex.app.bean.TenantBean;
import com.selbedex.app.bean.TenantDeviceBean;
import com.selbedex.app.bean.UserBean;
import com.selbedex.app.bean.UserRoomBean;
import com.selbedex.app.bean.VisitorPhotoBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per table, each carrying the identity scope set up in the constructor;
     * clear() works on these fields directly.
     */
    private final DaoConfig bulletinBeanDaoConfig;
    private final DaoConfig commonPhoneBeanDaoConfig;
    private final DaoConfig devicePhoneBeanDaoConfig;
    private final DaoConfig deviceVillageBeanDaoConfig;
    private final DaoConfig houseBeanDaoConfig;
    private final DaoConfig mjDeviceBeanDaoConfig;
    private final DaoConfig openDoorRecordBeanDaoConfig;
    private final DaoConfig tenantBeanDaoConfig;
    private final DaoConfig tenantDeviceBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig userRoomBeanDaoConfig;
    private final DaoConfig visitorPhotoBeanDaoConfig;

    /**
     * DAOs are built once in the constructor and returned unchanged by the getters below; each is
     * tied to this session and to the matching config field above.
     */
    private final BulletinBeanDao bulletinBeanDao;
    private final CommonPhoneBeanDao commonPhoneBeanDao;
    private final DevicePhoneBeanDao devicePhoneBeanDao;
    private final DeviceVillageBeanDao deviceVillageBeanDao;
    private final HouseBeanDao houseBeanDao;
    private final MjDeviceBeanDao mjDeviceBeanDao;
    private final OpenDoorRecordBeanDao openDoorRecordBeanDao;
    private final TenantBeanDao tenantBeanDao;
    private final TenantDeviceBeanDao tenantDeviceBeanDao;
    private final UserBeanDao userBeanDao;
    private final UserRoomBeanDao userRoomBeanDao;
    private final VisitorPhotoBeanDao visitorPhotoBeanDao;

    /**
     * daoConfigMap must hold an entry for each of the twelve DAO classes read below; a missing one
     * makes get return null, the clone call throws NullPointerException, and no session is built.
     * type decides the kind of identity scope each cloned config gets.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the map's shared config untouched, so the scope set up here belongs to
        // this session alone. The scope is set up before the DAO is built, because the DAO
        // constructor takes its scope from this config.
        bulletinBeanDaoConfig = daoConfigMap.get(BulletinBeanDao.class).clone();
        bulletinBeanDaoConfig.initIdentityScope(type);

        commonPhoneBeanDaoConfig = daoConfigMap.get(CommonPhoneBeanDao.class).clone();
        commonPhoneBeanDaoConfig.initIdentityScope(type);

        devicePhoneBeanDaoConfig = daoConfigMap.get(DevicePhoneBeanDao.class).clone();
        devicePhoneBeanDaoConfig.initIdentityScope(type);

        deviceVillageBeanDaoConfig = daoConfigMap.get(DeviceVillageBeanDao.class).clone();
        deviceVillageBeanDaoConfig.initIdentityScope(type);

        houseBeanDaoConfig = daoConfigMap.get(HouseBeanDao.class).clone();
        houseBeanDaoConfig.initIdentityScope(type);

        mjDeviceBeanDaoConfig = daoConfigMap.get(MjDeviceBeanDao.class).clone();
        mjDeviceBeanDaoConfig.initIdentityScope(type);

        openDoorRecordBeanDaoConfig = daoConfigMap.get(OpenDoorRecordBeanDao.class).clone();
        openDoorRecordBeanDaoConfig.initIdentityScope(type);

        tenantBeanDaoConfig = daoConfigMap.get(TenantBeanDao.class).clone();
        tenantBeanDaoConfig.initIdentityScope(type);

        tenantDeviceBeanDaoConfig = daoConfigMap.get(TenantDeviceBeanDao.class).clone();
        tenantDeviceBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        userRoomBeanDaoConfig = daoConfigMap.get(UserRoomBeanDao.class).clone();
        userRoomBeanDaoConfig.initIdentityScope(type);

        visitorPhotoBeanDaoConfig = daoConfigMap.get(VisitorPhotoBeanDao.class).clone();
        visitorPhotoBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives its own cloned config plus this session, and is created only after
        // every config has its scope.
        bulletinBeanDao = new BulletinBeanDao(bulletinBeanDaoConfig, this);
        commonPhoneBeanDao = new CommonPhoneBeanDao(commonPhoneBeanDaoConfig, this);
        devicePhoneBeanDao = new DevicePhoneBeanDao(devicePhoneBeanDaoConfig, this);
        deviceVillageBeanDao = new DeviceVillageBeanDao(deviceVillageBeanDaoConfig, this);
        houseBeanDao = new HouseBeanDao(houseBeanDaoConfig, this);
        mjDeviceBeanDao = new MjDeviceBeanDao(mjDeviceBeanDaoConfig, this);
        openDoorRecordBeanDao = new OpenDoorRecordBeanDao(openDoorRecordBeanDaoConfig, this);
        tenantBeanDao = new TenantBeanDao(tenantBeanDaoConfig, this);
        tenantDeviceBeanDao = new TenantDeviceBeanDao(tenantDeviceBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        userRoomBeanDao = new UserRoomBeanDao(userRoomBeanDaoConfig, this);
        visitorPhotoBeanDao = new VisitorPhotoBeanDao(visitorPhotoBeanDaoConfig, this);

        // Registration maps each entity class to its DAO, so a session call such as insert or load
        // with a HouseBean is routed to houseBeanDao. It must follow DAO construction because the
        // DAO objects are passed in here.
        registerDao(BulletinBean.class, bulletinBeanDao);
        registerDao(CommonPhoneBean.class, commonPhoneBeanDao);
        registerDao(DevicePhoneBean.class, devicePhoneBeanDao);
        registerDao(DeviceVillageBean.class, deviceVillageBeanDao);
        registerDao(HouseBean.class, houseBeanDao);
        registerDao(MjDeviceBean.class, mjDeviceBeanDao);
        registerDao(OpenDoorRecordBean.class, openDoorRecordBeanDao);
        registerDao(TenantBean.class, tenantBeanDao);
        registerDao(TenantDeviceBean.class, tenantDeviceBeanDao);
        registerDao(UserBean.class, userBeanDao);
        registerDao(UserRoomBean.class, userRoomBeanDao);
        registerDao(VisitorPhotoBean.class, visitorPhotoBeanDao);
    }
    
    /**
     * Empties the identity scope of all twelve configs, so later loads read rows from the database
     * instead of returning cached objects. The DAOs, the registrations and the database are left
     * as they are.
     */
    public void clear() {
        bulletinBeanDaoConfig.clearIdentityScope();
        commonPhoneBeanDaoConfig.clearIdentityScope();
        devicePhoneBeanDaoConfig.clearIdentityScope();
        deviceVillageBeanDaoConfig.clearIdentityScope();
        houseBeanDaoConfig.clearIdentityScope();
        mjDeviceBeanDaoConfig.clearIdentityScope();
        openDoorRecordBeanDaoConfig.clearIdentityScope();
        tenantBeanDaoConfig.clearIdentityScope();
        tenantDeviceBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
        userRoomBeanDaoConfig.clearIdentityScope();
        visitorPhotoBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor, so repeated calls give the same object; every
     * getter below follows the same rule.
     */
    public BulletinBeanDao getBulletinBeanDao() {
        return bulletinBeanDao;
    }

    public CommonPhoneBeanDao getCommonPhoneBeanDao() {
        return commonPhoneBeanDao;
    }

    public DevicePhoneBeanDao getDevicePhoneBeanDao() {
        return devicePhoneBeanDao;
    }

    public DeviceVillageBeanDao getDeviceVillageBeanDao() {
        return deviceVillageBeanDao;
    }

    public HouseBeanDao getHouseBeanDao() {
        return houseBeanDao;
    }

    public MjDeviceBeanDao getMjDeviceBeanDao() {
        return mjDeviceBeanDao;
    }

    public OpenDoorRecordBeanDao getOpenDoorRecordBeanDao() {
        return openDoorRecordBeanDao;
    }

    public TenantBeanDao getTenantBeanDao() {
        return tenantBeanDao;
    }

    public TenantDeviceBeanDao getTenantDeviceBeanDao() {
        return tenantDeviceBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public UserRoomBeanDao getUserRoomBeanDao() {
        return userRoomBeanDao;
    }

    public VisitorPhotoBeanDao getVisitorPhotoBeanDao() {
        return visitorPhotoBeanDao;
    }

}
