// Stand-in for Huawei HMS: keeps the application the HMS services would show their screens from.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application application) {
        this.application = application;
    }
}
