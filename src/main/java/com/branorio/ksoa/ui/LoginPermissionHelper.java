package com.branorio.ksoa.ui;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import c.a.b_2;

final class LoginPermissionHelper {
    private static final int REQUEST_PERMISSION_PHONE_STATE = 1;
    private static final int REQUEST_PERMISSION_EXTERNAL_STORAGE = 2;
    private static final String[] phonePermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void loginWithPermissions(LoginActivity activity) {
        if (b_2.a((Context) activity, storagePermissions)) {
            activity.checkVersion();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_PERMISSION_EXTERNAL_STORAGE);
        }
    }

    static void onPermissionResult(LoginActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_PHONE_STATE:
                if (b_2.a(grantResults)) {
                    activity.loadImsi();
                } else if (!b_2.a(activity, phonePermissions)) {
                    activity.showEnablePermissionLoginHint();
                } else {
                    activity.showPermissionDeniedLoginToast();
                }
                break;
            case REQUEST_PERMISSION_EXTERNAL_STORAGE:
                if (b_2.a(grantResults)) {
                    activity.checkVersion();
                } else if (!b_2.a(activity, storagePermissions)) {
                    activity.showEnablePermissionUsageHint();
                } else {
                    activity.showPermissionDeniedUsageToast();
                }
                break;
            default:
                break;
        }
    }

}
