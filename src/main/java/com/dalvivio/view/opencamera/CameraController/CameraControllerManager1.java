/*
 * Answers camera queries using the legacy android.hardware.Camera API. getNumberOfCameras passes
 * the platform's count straight through. isFrontFacing fills a CameraInfo for the given id and
 * returns true only when its facing is CAMERA_FACING_FRONT. If the lookup throws a
 * RuntimeException, it prints the stack trace and returns false.
 */
package com.dalvivio.view.opencamera.CameraController;

import android.hardware.Camera;

public class CameraControllerManager1 extends CameraControllerManager {
    private static final String TAG = "CameraControllerManager1";

    public CameraControllerManager1() {

    }

    @Override
    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public boolean isFrontFacing(int cameraId) {
        boolean is_front_facing = true;
        try {
            Camera.CameraInfo camera_info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, camera_info);
            if( camera_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
                is_front_facing = true;
            }
            else {
                is_front_facing = false;
            }
        }
        catch(RuntimeException e) {
            e.printStackTrace();
            is_front_facing = false;
        }

        return is_front_facing;
    }
}
