/*
 * Abstract source of the camera count and each camera's facing.
 */
package com.dalvivio.view.opencamera.CameraController;

public abstract class CameraControllerManager {

    public abstract int getNumberOfCameras();
    public abstract boolean isFrontFacing(int cameraId);
}
