package com.dalvivio.view.opencamera.CameraController;

/** Generic exception to signal an error communicating with the camera device.
 */
public class CameraControllerException extends Exception {
    /**
     * Fixed so the serialized form stays compatible while the class changes.
     */
    private static final long serialVersionUID = 7904697847749213106L;
}
