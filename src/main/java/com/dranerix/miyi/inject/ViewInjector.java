/*
 * Fills annotated fields by reflection: for each field carrying InjectView, it calls findViewById
 * with the annotation's id and stores the result in that field.
 */
package com.dranerix.miyi.inject;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 注入器
 */
public class ViewInjector {

    /**
     * Scans only fields declared on the Activity's own class, not inherited ones. Each lookup that
     * fails is printed, and the loop goes on with the next field.
     */
    public static <T extends Activity> void inject(T t) {
        Class clazz = t.getClass();
        Field[] fields = clazz.getDeclaredFields();

        for (Field f : fields) {
            InjectView injectView = f.getAnnotation(InjectView.class);
            if (injectView != null) {
                int id = injectView.value();
                try {
                    //1.得到findViewById方法对象
                    Method findViewById = clazz.getMethod("findViewById", int.class);
                    //2.反射执行方法，返回得到findViewById后的对象
                    Object v = findViewById.invoke(t, id);
                    //3.设置属性的值
                    f.setAccessible(true);
                    // setAccessible lets private fields be written; when no view matches the id,
                    // findViewById returns null and the field is set to null.
                    f.set(t, v);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the fields of o using views found under v.
     */
    public static <T extends Activity> void inject(Object o, View v){
        Class clazz = o.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            InjectView injectView = f.getAnnotation(InjectView.class);
            if(injectView != null) {
                int id = injectView.value();
                // With a null v the lookup falls back to o itself, which then needs a public
                // findViewById; otherwise NoSuchMethodException is printed and the field stays
                // unchanged.
                Class class1=v!=null?v.getClass():clazz;
                try {
                    //1.得到findViewById方法对象
                    Method findViewById = class1.getMethod("findViewById", int.class);
                    //2.反射执行方法，返回得到findViewById后的对象
                    Object tt = findViewById.invoke(v!=null?v:o, id);
                    //3.设置属性的值
                    f.setAccessible(true);
                    f.set(o, tt);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
