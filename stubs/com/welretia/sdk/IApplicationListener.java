// Stand-in for the Welretia host's application hook (com.welretia.sdk.IApplicationListener) that plug-ins implement.
package com.welretia.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyAttachBaseContext(Context base);
}
