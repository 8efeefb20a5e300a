package org.xutils;

import android.app.Application;

// Stands in for xUtils3's entry class x: only Ext.init, which hands the library the application.
// Nothing else of xUtils is used (pictures load with Universal Image Loader, uploads go through
// com.zensarex.basic.files.UploadManager), so the application is only kept.
public final class x {

    private static Application app;

    private x() {
    }

    public static class Ext {
        public static void init(Application application) {
            app = application;
        }
    }
}
