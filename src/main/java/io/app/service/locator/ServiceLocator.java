/*
 * Lazily builds and caches one object per requested type: the static get looks in the instance
 * cache first, and on a miss creates the registered implementation class through its no-argument
 * constructor and stores it, so later calls return the same object. get is static synchronized, so
 * callers serialize on the class lock.
 */
package io.app.service.locator;

import android.app.Application;

import com.fentavo.commonlibrary.gift.select.factory.GiftFragmentFactory;
import com.fentavo.interevent.factory.PresenterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务定位器：按请求的类型查找注册的实现类，首次请求时创建实例并缓存
 */

public class ServiceLocator {

    private List<Application> applications;
    // 请求类型 -> 实现类
    private Map<Class, Class> implementations;
    // 请求类型 -> 已创建的实例
    private Map<Class, Object> instances;

    private ServiceLocator() {
        applications = new ArrayList<>();
        implementations = new HashMap<>();
        instances = new HashMap<>();
        implementations.put(GiftFragmentFactory.class, PresenterFactory.class);

    }

    static class InstanceHolder {
        static ServiceLocator instance = new ServiceLocator();
    }

    public static ServiceLocator getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized static <T> T get(Class<T> clazz) {
        T object = null;
        if (!getInstance().instances.containsKey(clazz)) {
            try {
                // For an unregistered type the map lookup yields null, the catch swallows the
                // exception, get returns null and nothing is cached, so each later call tries
                // again.
                object = (T) getInstance().implementations.get(clazz).newInstance();
                getInstance().instances.put(clazz, object);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            object = (T) getInstance().instances.get(clazz);
        }
        return object;
    }

}
