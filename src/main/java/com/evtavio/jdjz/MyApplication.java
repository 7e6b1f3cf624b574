package com.evtavio.jdjz;

import android.app.Application;

import com.evtavio.jdjz.utils.UtilDao;

public class MyApplication extends Application {
    private UtilDao dao;

    @Override
    public void onCreate() {
        super.onCreate();
        // One dao for the whole app; every screen reaches the records through it.
        dao = new UtilDao(this);
    }

    public UtilDao getDao() {
        return dao;
    }
}
