/*
 * Wraps a list of PersonTagBean items handed to the constructor.
 */
package com.fentavo.commonlibrary.bean;

import java.util.ArrayList;
import java.util.List;

//已选择展示瀑布流标签
public class SkillesIdBean {

    /**
     * The constructor always replaces this empty list, so passing null leaves the field null.
     */
    public List<PersonTagBean> personTagBeanList =new ArrayList<>();

    public SkillesIdBean(List<PersonTagBean> personTagBeanList) {
        this.personTagBeanList = personTagBeanList;
    }
}
