/*
 * Reads a camera's mounting orientation in degrees through the legacy Camera API, taking the first
 * camera whose facing matches and falling back to 90 when none does.
 */
package com.lorbevia.sugar.util;

import android.hardware.Camera;

public final class CameraUtils {
    /**
     * cameraId is compared with CameraInfo.facing, so callers pass a facing constant, not a camera
     * index.
     */
    public static int getCameraOrientation(int cameraId) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        int index = -1;
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == cameraId) {
                index = i;
                break;
            }
        }
        // The reused CameraInfo holds the matched camera because the loop breaks right after the
        // match.
        return index < 0 ? 90 : cameraInfo.orientation;
    }

    public static int getFrontCameraOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        int index = -1;
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                index = i;
                break;
            }
        }
        return index < 0 ? 90 : cameraInfo.orientation;
    }
}
