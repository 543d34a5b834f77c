/*
 * Removes duplicate users by uid from lists of HomeUserListBean.Result, intersects two lists, and
 * merges a second list into a first while dropping users already present.
 */
package com.fentavo.commonlibrary.util;

import com.google.gson.Gson;
import com.fentavo.commonlibrary.bean.HomeUserListBean;
import com.netease.lava.base.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

//泛型用法：T extends 某个类
public class ListDistinctUtils {

    /**
     * Keeps the first element for each uid and preserves order, so uids [3, 5, 3] give two
     * elements, with uids 3 and 5. The input list is left unchanged.
     */
    public static <T extends HomeUserListBean.Result> List<T> distinctBySet(List<T> originalList) {
        Set<Object> tempSet = new HashSet<>();
        List<T> newList = new ArrayList<>();

        for (T t : originalList) {
            //过滤掉重复的
            if (!tempSet.contains(t.getUid())) {
                tempSet.add(t.getUid());
                newList.add(t);
            }
        }

        return newList;
    }

    /**
     * Gives the same result as distinctBySet, using a map whose value is the uid itself; a uid
     * counts as seen when its stored value has non-blank text.
     */
    public static <T extends HomeUserListBean.Result> List<T> distinctByMap(List<T> originalList) {
        Map<Object, Object> tempMap = new HashMap<>();
        List<T> newList = new ArrayList<>();

        for (T t : originalList) {
            String str = "";
            if (tempMap.get(t.getUid()) != null) {
                str = tempMap.get(t.getUid()).toString();
            }

            //过滤掉重复的
            if (StringUtils.isBlank(str)) {
                tempMap.put(t.getUid(), t.getUid());
                newList.add(t);
            }
        }

        return newList;
    }

    public static <T extends HomeUserListBean.Result> List<T> setDataCompare(List<T> bean1,List<T> bean2) {
        List<T> result = new ArrayList<>();
        // Copies bean1 first so retainAll leaves both arguments unchanged. Matches use element
        // equals, and bean1's order and duplicates survive.
        result.addAll(bean1);
        // 取交集
        result.retainAll(bean2);
        return result;
    }

    /**
     * Changes both lists: users whose uid equals (by ==) one in dataBean are removed from
     * homeNearbyBean, the rest are appended to dataBean, and the filtered homeNearbyBean is
     * returned. For example, dataBean uids [1, 2] and nearby uids [2, 3, 2] leave nearby as [3]
     * and dataBean as [1, 2, 3].
     */
    public static List<HomeUserListBean.Result> setDataDeal(List<HomeUserListBean.Result> dataBean,List<HomeUserListBean.Result> homeNearbyBean) {
        try {
            for(int i=0;i<dataBean.size();i++){
                for(int m=0;m<homeNearbyBean.size();m++){
                    if(dataBean.get(i).getUid()==homeNearbyBean.get(m).getUid()){
                        homeNearbyBean.remove(m);
                        // Stepping back after a removal makes the next pass re-check the element
                        // that shifted into index m.
                        m--;
                    }
                }
            }

            dataBean.addAll(homeNearbyBean);//添加去重过的
            Gson gson = new Gson();
            gson.toJson(homeNearbyBean);
            gson.toJson(dataBean);

        } catch (Exception e) {
            // Any exception is printed, and homeNearbyBean is returned as far as filtering got.
            e.printStackTrace();
        }

        return homeNearbyBean;
    }
}
