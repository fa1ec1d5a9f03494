package com.landeza.achive.floatbar;

import android.graphics.Bitmap;

/**
 * One button of the float menu: an icon over a title, with an optional red point.
 */
public class FloatItem {
    String title;
    int titleColor;
    Bitmap icon;
    /**
     * The red point's count; null or empty shows no red point.
     */
    public String dotNum;

    /**
     * bgColor and id are taken for the callers' sake; the menu draws its background from the
     * builder and tells items apart by position.
     */
    public FloatItem(String title, int titleColor, int bgColor, Bitmap icon, String id) {
        this.title = title;
        this.titleColor = titleColor;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }
}
