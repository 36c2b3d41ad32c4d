/*
 * Application subclass whose attachBaseContext only forwards to the superclass, adding no setup.
 */
package com.talrodex;

import android.app.Application;
import android.content.Context;

public class SidearmApplication extends Application {

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }
}
