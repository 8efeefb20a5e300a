package com.dalvivio.activity.city;

import android.os.Message;

import com.dao.manager.DBHandler;
import com.zensarex.util.observer.Command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import main.java.com.rockey.dao.gen.Address;
import main.java.com.rockey.dao.gen.AddressDao;

/**
 * 在后台读本地的城市数据（省市表中的直辖市和地级市），算出拼音后按拼音排序，交给界面的 UiHandler
 */
public class TaskCallback extends Command {

    private final CityListActivity activity;

    public TaskCallback(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        ArrayList<CityItem> cities = new ArrayList<CityItem>();
        try {
            AddressDao addressDao = DBHandler.getDaoSession().getAddressDao();
            // 直辖市，或上级不是全国(parentid 1)的地级市
            List<Address> rows = addressDao.queryBuilder()
                    .whereOr(AddressDao.Properties.IsZhiXia.eq("true"),
                            AddressDao.Properties.Parentid.notEq("1"))
                    .list();
            CityPinyinHelper helper = CityPinyinHelper.getInstance();
            for (Address row : rows) {
                String name = row.getName();
                if (name == null) {
                    continue;
                }
                cities.add(new CityItem(name, row.getCode(), helper.getPinyin(name), helper.getInitials(name)));
            }
            Collections.sort(cities, new Comparator<CityItem>() {
                @Override
                public int compare(CityItem lhs, CityItem rhs) {
                    return lhs.getSortName().compareTo(rhs.getSortName());
                }
            });
        } finally {
            Message msg = activity.uiHandler.obtainMessage(UiHandler.CITIES_LOADED, cities);
            activity.uiHandler.sendMessage(msg);
        }
    }
}
