package main.java.com.rockey.dao.gen;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig addressDaoConfig;
    private final DaoConfig historyDataDaoConfig;
    private final DaoConfig installParamEntityDaoConfig;
    private final DaoConfig keyDaoConfig;
    private final DaoConfig searchCityDaoConfig;

    private final UserDao userDao;
    private final AddressDao addressDao;
    private final HistoryDataDao historyDataDao;
    private final InstallParamEntityDao installParamEntityDao;
    private final KeyDao keyDao;
    private final SearchCityDao searchCityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(type);

        historyDataDaoConfig = daoConfigMap.get(HistoryDataDao.class).clone();
        historyDataDaoConfig.initIdentityScope(type);

        installParamEntityDaoConfig = daoConfigMap.get(InstallParamEntityDao.class).clone();
        installParamEntityDaoConfig.initIdentityScope(type);

        keyDaoConfig = daoConfigMap.get(KeyDao.class).clone();
        keyDaoConfig.initIdentityScope(type);

        searchCityDaoConfig = daoConfigMap.get(SearchCityDao.class).clone();
        searchCityDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);
        addressDao = new AddressDao(addressDaoConfig, this);
        historyDataDao = new HistoryDataDao(historyDataDaoConfig, this);
        installParamEntityDao = new InstallParamEntityDao(installParamEntityDaoConfig, this);
        keyDao = new KeyDao(keyDaoConfig, this);
        searchCityDao = new SearchCityDao(searchCityDaoConfig, this);

        registerDao(User.class, userDao);
        registerDao(Address.class, addressDao);
        registerDao(HistoryData.class, historyDataDao);
        registerDao(InstallParamEntity.class, installParamEntityDao);
        registerDao(Key.class, keyDao);
        registerDao(SearchCity.class, searchCityDao);
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public AddressDao getAddressDao() {
        return addressDao;
    }

    public HistoryDataDao getHistoryDataDao() {
        return historyDataDao;
    }

    public InstallParamEntityDao getInstallParamEntityDao() {
        return installParamEntityDao;
    }

    public KeyDao getKeyDao() {
        return keyDao;
    }

    public SearchCityDao getSearchCityDao() {
        return searchCityDao;
    }

}
