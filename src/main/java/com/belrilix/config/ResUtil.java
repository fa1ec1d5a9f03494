package com.belrilix.config;

import android.content.Context;

public final class ResUtil {

    private ResUtil() {
    }

    /** 按名称和类型(如 "id", "layout", "drawable")取资源id, 找不到时为0 */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
