package com.branorio.ksoa.ui;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import c.a.a_2;
import c.a.b_2;

import java.lang.ref.WeakReference;

final class GongwenPermissionHelper {
    private static final int REQUEST_EXTERNAL_STORAGE = 0;
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static a_2 pendingAction;

    static void runWithStoragePermission(GongwenDetailActivity activity, String fileID, String fileName) {
        if (b_2.a((Context) activity, storagePermissions)) {
            activity.downloadAttachment(fileID, fileName);
        } else {
            pendingAction = new PendingPermissionAction(activity, fileID, fileName);
            ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_EXTERNAL_STORAGE);
        }
    }

    static void onPermissionResult(GongwenDetailActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (b_2.a(grantResults)) {
                if (pendingAction != null) {
                    pendingAction.a();
                }
            } else if (!b_2.a(activity, storagePermissions)) {
                activity.showPermissionSettingTip();
            } else {
                activity.showDeniedAttachmentTip();
            }
            pendingAction = null;
        }
    }

    private static final class PendingPermissionAction implements a_2 {
        private final String fileID;
        private final String fileName;

        private final WeakReference<GongwenDetailActivity> activityRef;

        private PendingPermissionAction(GongwenDetailActivity activity, String fileID, String fileName) {
            this.activityRef = new WeakReference<>(activity);
            this.fileID = fileID;
            this.fileName = fileName;
        }

        @Override
        public void a() {
            GongwenDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.downloadAttachment(fileID, fileName);
        }
    }

}
