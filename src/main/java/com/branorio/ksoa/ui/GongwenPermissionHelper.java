/*
 * Puts the external-storage permissions in front of attachment downloads in GongwenDetailActivity.
 * If they are already held, the download runs at once. Otherwise the request is saved as a static
 * pending action and the system permission dialog is shown. The activity must forward its
 * permission callback to onPermissionResult, which replays the saved download or shows one of two
 * denial tips.
 */
package com.branorio.ksoa.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class GongwenPermissionHelper {
    private static final int REQUEST_EXTERNAL_STORAGE = 0;
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Static and single, so only the latest request is kept. A second request made before the
     * result arrives replaces the first.
     */
    private static GrantableRequest pendingAction;

    static void runWithStoragePermission(GongwenDetailActivity activity, String url, String fileName) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.downloadAttachment(url, fileName);
        } else {
            pendingAction = new PendingPermissionAction(activity, url, fileName);
            ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Results with other request codes are ignored.
     */
    static void onPermissionResult(GongwenDetailActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (pendingAction != null) {
                    pendingAction.grant();
                }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                activity.showPermissionSettingTip();
            } else {
                activity.showDeniedAttachmentTip();
            }
            // Cleared after every result for this code, granted or not, so a saved download can
            // never run twice.
            pendingAction = null;
        }
    }

    private static final class PendingPermissionAction implements GrantableRequest {
        private final String url;
        private final String fileName;

        /**
         * Held weakly so a waiting request doesn't keep a finished activity alive. grant then does
         * nothing.
         */
        private final WeakReference<GongwenDetailActivity> activityRef;

        private PendingPermissionAction(GongwenDetailActivity activity, String url, String fileName) {
            this.activityRef = new WeakReference<>(activity);
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public void grant() {
            GongwenDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.downloadAttachment(url, fileName);
        }
    }

}
