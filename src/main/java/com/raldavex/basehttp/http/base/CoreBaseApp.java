/*
 * Holds one Application reference, set by init and returned by getApplication, which gives null
 * until init has run.
 */
package com.raldavex.basehttp.http.base;

import android.app.Application;

/**
 * @Description: 保存 App 的 Application
 */
public class CoreBaseApp {

    private Application application;

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
