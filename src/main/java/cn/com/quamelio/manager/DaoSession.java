/*
 * Builds one database session that owns a DAO for each of the five entity types, each with its own
 * copy of the shared configuration and identity cache. The constructor clones every config, gives
 * it the requested identity scope, builds the DAO over it, then registers the DAO under its entity
 * class so session-wide operations can find it. clear() empties all five caches at once.
 */
package cn.com.quamelio.manager;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones. The DAOs keep their identity scope in these, which is how clear()
     * reaches the DAOs' caches.
     */
    private final DaoConfig errorDispatchDaoConfig;
    private final DaoConfig commonMeetingAddrDaoConfig;
    private final DaoConfig communityDaoConfig;
    private final DaoConfig communityGroupDaoConfig;
    private final DaoConfig employeeDaoConfig;

    private final ErrorDispatchDao errorDispatchDao;
    private final CommonMeetingAddrDao commonMeetingAddrDao;
    private final CommunityDao communityDao;
    private final CommunityGroupDao communityGroupDao;
    private final EmployeeDao employeeDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the scope created next private to this session, and the map's originals
        // stay untouched. A DAO class missing from the map makes get return null and clone throw
        // NullPointerException.
        errorDispatchDaoConfig = daoConfigMap.get(ErrorDispatchDao.class).clone();
        errorDispatchDaoConfig.initIdentityScope(type);

        commonMeetingAddrDaoConfig = daoConfigMap.get(CommonMeetingAddrDao.class).clone();
        commonMeetingAddrDaoConfig.initIdentityScope(type);

        communityDaoConfig = daoConfigMap.get(CommunityDao.class).clone();
        communityDaoConfig.initIdentityScope(type);

        communityGroupDaoConfig = daoConfigMap.get(CommunityGroupDao.class).clone();
        communityGroupDaoConfig.initIdentityScope(type);

        employeeDaoConfig = daoConfigMap.get(EmployeeDao.class).clone();
        employeeDaoConfig.initIdentityScope(type);

        // The configs must be fully set up before this point, since each DAO is built over its
        // config and this session.
        errorDispatchDao = new ErrorDispatchDao(errorDispatchDaoConfig, this);
        commonMeetingAddrDao = new CommonMeetingAddrDao(commonMeetingAddrDaoConfig, this);
        communityDao = new CommunityDao(communityDaoConfig, this);
        communityGroupDao = new CommunityGroupDao(communityGroupDaoConfig, this);
        employeeDao = new EmployeeDao(employeeDaoConfig, this);

        // Maps each entity class to its DAO, so session-level insert, update or delete calls on,
        // say, an ErrorDispatch object reach errorDispatchDao.
        registerDao(ErrorDispatch.class, errorDispatchDao);
        registerDao(CommonMeetingAddr.class, commonMeetingAddrDao);
        registerDao(Community.class, communityDao);
        registerDao(CommunityGroup.class, communityGroupDao);
        registerDao(Employee.class, employeeDao);
    }
    
    /**
     * Drops cached entity instances, so later loads build fresh objects instead of returning
     * earlier ones.
     */
    public void clear() {
        errorDispatchDaoConfig.getIdentityScope().clear();
        commonMeetingAddrDaoConfig.getIdentityScope().clear();
        communityDaoConfig.getIdentityScope().clear();
        communityGroupDaoConfig.getIdentityScope().clear();
        employeeDaoConfig.getIdentityScope().clear();
    }

    public ErrorDispatchDao getErrorDispatchDao() {
        return errorDispatchDao;
    }

    public CommonMeetingAddrDao getCommonMeetingAddrDao() {
        return commonMeetingAddrDao;
    }

    public CommunityDao getCommunityDao() {
        return communityDao;
    }

    public CommunityGroupDao getCommunityGroupDao() {
        return communityGroupDao;
    }

    public EmployeeDao getEmployeeDao() {
        return employeeDao;
    }

}
