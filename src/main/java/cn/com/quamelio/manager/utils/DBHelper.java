/*
 * Lazily built singleton wrapping five DAOs taken from the application's DaoSession, offering
 * per-table insert, single-transaction batch insert, load-all, delete and clear operations.
 * getInstance must be called before any other method, because it is the only place the DAO fields
 * are filled; every later caller then shares the same DAOs. clearTable selects one table by an
 * integer tag, while clearDB empties all five.
 */
package cn.com.quamelio.manager.utils;

import android.content.Context;

import cn.com.quamelio.manager.CommonMeetingAddr;
import cn.com.quamelio.manager.CommonMeetingAddrDao;
import cn.com.quamelio.manager.Community;
import cn.com.quamelio.manager.CommunityDao;
import cn.com.quamelio.manager.CommunityGroup;
import cn.com.quamelio.manager.CommunityGroupDao;
import cn.com.quamelio.manager.DaoSession;
import cn.com.quamelio.manager.DrManagerApplication;
import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.EmployeeDao;
import cn.com.quamelio.manager.ErrorDispatch;
import cn.com.quamelio.manager.ErrorDispatchDao;

import java.util.List;

public class DBHelper {

	/**
	 * Tags accepted by clearTable, one per table wrapped here.
	 */
	public static final int ERROR_DISPATCH_TABLE_TAG = 1;
	public static final int COMMUNITY_GROUP_TABLE_TAG = 2;
	public static final int COMMUNITY_TABLE_TAG = 3;
	public static final int EMPLOYEE_TABLE_TAG = 4;
	public static final int COMMON_MEETING_ADDR_TABLE_TAG = 5;

	private static DBHelper instance;
	/**
	 * Held statically and assigned only on the first getInstance call, so that call's context is
	 * the one the session is built from.
	 */
	private static Context mContext;
	private ErrorDispatchDao mErrorDispatchDao;
	private CommunityGroupDao mCommunityGroupDao;
	private CommunityDao mCommunityDao;
	private EmployeeDao mEmployeeDao;
	private CommonMeetingAddrDao mCommonMeetingAddrDao;

	private DBHelper() {

	}

	public static DBHelper getInstance(Context context) {

		if (instance == null) {
			instance = new DBHelper();
			// Once the instance exists this block is skipped, so context arguments passed on later
			// calls are ignored.
			if (mContext == null) {
				mContext = context;
			}
			// All five DAOs come from this one session object.
			DaoSession daoSession = DrManagerApplication.getDaoSession(mContext);
			instance.mErrorDispatchDao = daoSession.getErrorDispatchDao();
			instance.mCommunityGroupDao = daoSession.getCommunityGroupDao();
			instance.mCommunityDao = daoSession.getCommunityDao();
			instance.mEmployeeDao = daoSession.getEmployeeDao();
			instance.mCommonMeetingAddrDao = daoSession.getCommonMeetingAddrDao();
		}
		return instance;
	}

	// error_dispatch db
	// sql：insert into table(column) values(value);
	public void addToErrorDispatchTable(ErrorDispatch entity) {

		mErrorDispatchDao.insert(entity);
	}

	// select
	public List<ErrorDispatch> getErrorDispatchList() {

		return mErrorDispatchDao.loadAll();
	}

	// community_group table
	public void addToCommunityGroupTable(CommunityGroup entity) {

		mCommunityGroupDao.insert(entity);
	}

	// batch insert in one transaction
	public void addBatchToCommunityGroupTable(List<CommunityGroup> entities) {

		mCommunityGroupDao.insertInTx(entities);
	}

	public List<CommunityGroup> getCommunityGroupList() {

		return mCommunityGroupDao.loadAll();
	}

	// community table
	public void addToCommunityTable(Community entity) {

		mCommunityDao.insert(entity);
	}

	/**
	 * Inserts the whole list in one transaction, the same way as the community-group batch insert.
	 */
	public void addBatchToCommunityTable(List<Community> entities) {

		mCommunityDao.insertInTx(entities);
	}

	public List<Community> getCommunityList() {

		return mCommunityDao.loadAll();
	}

	// employee table
	public void addToEmployeeTable(Employee entity) {

		mEmployeeDao.insert(entity);
	}

	public void addBatchToEmployeeTable(List<Employee> entities) {

		mEmployeeDao.insertInTx(entities);
	}

	public List<Employee> getEmployeeList() {

		return mEmployeeDao.loadAll();
	}

	// common meeting address table
	public void addToCommonMeetingAddrTable(CommonMeetingAddr entity) {

		mCommonMeetingAddrDao.insert(entity);
	}

	/**
	 * Removes the stored row that the DAO matches to this entity; other rows are unaffected.
	 */
	public void deleteCommonMeetingAddrByEntity(CommonMeetingAddr entity) {

		mCommonMeetingAddrDao.delete(entity);
	}

	public List<CommonMeetingAddr> getCommonMeetingAddrList() {

		return mCommonMeetingAddrDao.loadAll();
	}

	// 按表清空数据
	public void clearTable(int tableTag) {

		// There is no default branch, so a tag outside 1 to 5 deletes nothing and raises no error.
		switch (tableTag) {
		case ERROR_DISPATCH_TABLE_TAG:
			mErrorDispatchDao.deleteAll();
			break;
		case COMMUNITY_GROUP_TABLE_TAG:
			mCommunityGroupDao.deleteAll();
			break;
		case COMMUNITY_TABLE_TAG:
			mCommunityDao.deleteAll();
			break;
		case EMPLOYEE_TABLE_TAG:
			mEmployeeDao.deleteAll();
			break;
		case COMMON_MEETING_ADDR_TABLE_TAG:
			mCommonMeetingAddrDao.deleteAll();
			break;
		}
	}

	// 清空数据库
	public void clearDB() {

		// No shared transaction is opened here, so if one deleteAll fails, the tables cleared
		// before it stay empty.
		mErrorDispatchDao.deleteAll();
		mCommunityGroupDao.deleteAll();
		mCommunityDao.deleteAll();
		mEmployeeDao.deleteAll();
		mCommonMeetingAddrDao.deleteAll();
	}
}
