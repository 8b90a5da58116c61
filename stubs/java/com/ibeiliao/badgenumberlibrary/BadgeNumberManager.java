/*
 * from ignores its Context and setBadgeNumber sets no launcher badge.
 */
package com.ibeiliao.badgenumberlibrary;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the launcher-badge library (no registry serves it; the badge belongs to a device's
 * launcher): it only logs the number it is given.
 */
public class BadgeNumberManager {
    private BadgeNumberManager() {
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager();
    }

    public void setBadgeNumber(int number) {
        Log.i("BadgeNumberManager", "badge number " + number);
    }
}
