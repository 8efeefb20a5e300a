package com.dalvivio.view.opencamera.Preview.CameraSurface;

import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.view.View;

import com.dalvivio.view.opencamera.CameraController.CameraController;

/** Abstracts methods for handling a GUI view for displaying a preview from the
 *  camera.
 */
public interface CameraSurface {
    /**
     * The view that shows the preview, to be placed in the layout.
     */
    View getView();

    /**
     * Attaches this surface to the controller as its preview target.
     */
    void setPreviewDisplay(CameraController camera_controller);
    void setVideoRecorder(MediaRecorder video_recorder);

    /**
     * Matrix applied to the drawn preview.
     */
    void setTransform(Matrix matrix);

}
