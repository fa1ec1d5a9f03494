// Stand-in for the third-party JGSDK (com.belrilix.common.JGSDK) that the Zhangyu plug-in starts: logs the start only.
package com.belrilix.common;

import android.content.Context;
import android.util.Log;

public class JGSDK {

    public static void onCreate(Context context, String appKey) {
        Log.d("JGSDK", "onCreate: " + context.getPackageName() + ", appKey=" + appKey);
    }
}
