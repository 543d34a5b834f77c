/*
 * Splits a list into consecutive chunks of at most count elements. GiftPageFragment uses it to
 * page gifts eight at a time.
 */
package com.fentavo.interevent;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    public static <T> List<List<T>> partition(List<T> targetList, int count){
        // A null list, an empty list or a count below 1 returns null rather than an empty list.
        if(targetList==null||targetList.size()==0||count<1){
            return null;
        }
        List<List<T>> result = new ArrayList<List<T>>();
        int size = targetList.size();
        // Ceiling division: size 10 and count 8 give (10 + 7) / 8 = 2 chunks, the last holding
        // elements 8 and 9.
        int countNum = (size + count-1)/count;
        for(int i=0;i<countNum;i++){
            int index = i * count;
            int toIndex = index+count;
            if(toIndex>size){
                toIndex = size;
            }
            // subList returns views backed by targetList, not copies.
            List<T> list = targetList.subList(index,toIndex);
            result.add(list);
        }
        return result;
    }
}
