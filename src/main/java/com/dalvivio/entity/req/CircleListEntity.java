/*
 * Decoded form of CircleEntity's ExtInfo, holding three circle lists, CreateCircles,
 * RecommandCircles and JoinCircles, each still as JSON array text, plus a total count. Each list
 * getter runs a new Gson parse with a TypeToken for ArrayList of CircleListBean, so callers should
 * keep the result rather than call the getter repeatedly.
 */
package com.dalvivio.entity.req;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvivio.entity.info.CircleListBean;

import java.util.ArrayList;

public class CircleListEntity {

    /**
     * A list field left null yields a null list from its getter, not an empty one, so callers must
     * check before iterating.
     */
    private String CreateCircles;
    private String RecommandCircles;
    private String JoinCircles;
    private String TotalCount;

    public ArrayList<CircleListBean> getCreateCircles() {

        Gson gson = new Gson();
        ArrayList<CircleListBean> infos = gson.fromJson(CreateCircles, new TypeToken<ArrayList<CircleListBean>>() {
        }.getType());
        return infos;
    }

    public void setCreateCircles(String createCircles) {
        CreateCircles = createCircles;
    }

    public ArrayList<CircleListBean> getRecommandCircles() {
        Gson gson = new Gson();
        ArrayList<CircleListBean> infos = gson.fromJson(RecommandCircles, new TypeToken<ArrayList<CircleListBean>>() {
        }.getType());
        return infos;
    }

    public void setRecommandCircles(String recommandCircles) {
        RecommandCircles = recommandCircles;
    }

    public ArrayList<CircleListBean> getJoinCircles() {

        Gson gson = new Gson();
        ArrayList<CircleListBean> infos = gson.fromJson(JoinCircles, new TypeToken<ArrayList<CircleListBean>>() {
        }.getType());
        return infos;
    }

    public void setJoinCircles(String joinCircles) {
        JoinCircles = joinCircles;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }
}
