package com.dao.manager;

import static org.junit.Assert.assertEquals;

import com.dalvivio.TestNfApplication;
import com.zensarex.device.cache.ContextUtils;

import java.util.List;

import main.java.com.rockey.dao.gen.Address;
import main.java.com.rockey.dao.gen.AddressDao;
import main.java.com.rockey.dao.gen.DaoSession;
import main.java.com.rockey.dao.gen.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The greenDAO tables behind the session user and the province and city lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtils.class)
public class DatabaseTest {

    @Before
    public void openTheDatabaseAnew() {
        TestNfApplication.freshProcess();
    }

    @Test
    public void theUserRowIsStoredAndLoadedWhole() {
        DBHandler.registDao(RuntimeEnvironment.getApplication());
        User user = new User();
        user.setUserId("u1");
        user.setToken("tok");
        user.setUserName("张三");
        user.setHeight("180");
        DaoSession session = DBHandler.getDaoSession();
        session.getUserDao().deleteAll();
        session.getUserDao().insert(user);

        List<User> users = DBHandler.getDaoMaster().newSession().getUserDao().loadAll();
        assertEquals(1, users.size());
        assertEquals("tok", users.get(0).getToken());
        assertEquals("张三", users.get(0).getUserName());
        assertEquals("180", users.get(0).getHeight());
    }

    @Test
    public void provincesAndTheirCitiesAreFoundByTheScreensQueries() {
        DBHandler.registDao(RuntimeEnvironment.getApplication());
        AddressDao dao = DBHandler.getDaoSession().getAddressDao();
        dao.insert(new Address(null, "310000", "上海市", "1", "31", "00", "00", "true"));
        dao.insert(new Address(null, "320000", "江苏省", "1", "32", "00", "00", null));
        dao.insert(new Address(null, "320100", "南京市", "320000", "32", "01", "00", null));
        dao.insert(new Address(null, "320102", "玄武区", "320100", "32", "01", "02", null));

        List<Address> provinces = dao.queryBuilder().where(AddressDao.Properties.Parentid.eq("1")).list();
        assertEquals(2, provinces.size());
        List<Address> cities = dao.queryBuilder().where(AddressDao.Properties.Provincecode.eq("32"),
                AddressDao.Properties.Areacode.eq("00"), AddressDao.Properties.Parentid.notEq("1")).list();
        assertEquals(1, cities.size());
        assertEquals("南京市", cities.get(0).getName());
        assertEquals("上海市", dao.queryBuilder().where(AddressDao.Properties.IsZhiXia.eq("true")).unique().getName());
    }
}
