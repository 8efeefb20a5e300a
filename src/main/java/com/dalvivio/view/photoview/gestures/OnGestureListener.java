/*
 * Callbacks a gesture detector fires for drags, flings, and scale steps with a focus point.
 */
package com.dalvivio.view.photoview.gestures;

public interface OnGestureListener {

	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX, float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);

}
