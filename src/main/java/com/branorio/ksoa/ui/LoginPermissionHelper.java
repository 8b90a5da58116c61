/*
 * Puts the external-storage permissions in front of LoginActivity's version check and routes
 * permission results back to that activity. loginWithPermissions either runs checkVersion at once
 * or asks for storage access. The activity must forward its permission callback to
 * onPermissionResult, which dispatches by request code to the matching follow-up or denial
 * message.
 */
package com.branorio.ksoa.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LoginPermissionHelper {
    /**
     * Handled in onPermissionResult, but no method in this class asks for permissions with this
     * code.
     */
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
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.checkVersion();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_PERMISSION_EXTERNAL_STORAGE);
        }
    }

    static void onPermissionResult(LoginActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // When granted, the activity loads the IMSI. Otherwise the same two-way denial split
            // is used as for storage below.
            case REQUEST_PERMISSION_PHONE_STATE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.loadImsi();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, phonePermissions)) {
                    activity.showEnablePermissionLoginHint();
                } else {
                    activity.showPermissionDeniedLoginToast();
                }
                break;
            case REQUEST_PERMISSION_EXTERNAL_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.checkVersion();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                    activity.showEnablePermissionUsageHint();
                } else {
                    activity.showPermissionDeniedUsageToast();
                }
                break;
            // Codes from requests this helper doesn't know about are ignored.
            default:
                break;
        }
    }

}
