package com.dalvivio.view.opencamera.CameraController;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * One opened camera, driven through the legacy android.hardware.Camera API: preview on a
 * surface, and handing the camera to a MediaRecorder for video.
 */
@SuppressWarnings("deprecation")
public class CameraController {
    private final Camera camera;
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

    /**
     * Opens the camera; ids run from 0 to CameraControllerManager.getNumberOfCameras() - 1.
     */
    public CameraController(int cameraId) throws CameraControllerException {
        try {
            camera = Camera.open(cameraId);
            Camera.getCameraInfo(cameraId, cameraInfo);
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw new CameraControllerException();
        }
        if (camera == null) {
            throw new CameraControllerException();
        }
    }

    public boolean isFrontFacing() {
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Degrees the camera image must turn clockwise to stand upright on a portrait screen.
     */
    public int getCameraOrientation() {
        return cameraInfo.orientation;
    }

    public void setPreviewDisplay(SurfaceHolder holder) throws CameraControllerException {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
            throw new CameraControllerException();
        }
    }

    /**
     * Turns the preview for a portrait screen; the front camera's preview is mirrored, so its
     * angle is counted the other way.
     */
    public void setPortraitDisplayOrientation() {
        int degrees = cameraInfo.orientation;
        camera.setDisplayOrientation(isFrontFacing() ? (360 - degrees) % 360 : degrees);
    }

    public void startPreview() throws CameraControllerException {
        try {
            camera.startPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw new CameraControllerException();
        }
    }

    public void stopPreview() {
        camera.stopPreview();
    }

    /**
     * Unlocks the camera and gives it to the recorder; call lock() after the recorder stopped.
     */
    public void initVideoRecorder(MediaRecorder videoRecorder) {
        camera.unlock();
        videoRecorder.setCamera(camera);
    }

    public void lock() {
        camera.lock();
    }

    public void release() {
        camera.release();
    }
}
