package com.pg.nightvision.cccamera;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stands in for the camera device. Robolectric's ShadowCamera shadows only the three-argument
 * takePicture, and the camera screens call the four-argument form: here a shot stops the preview,
 * as the device does, and hands the jpeg callback the bytes that the test made.
 */
@Implements(Camera.class)
public class JpegCamera extends ShadowCamera {
	static byte[] jpeg;
	/** The camera that took the last shot. */
	static JpegCamera last;

	@RealObject
	Camera camera;

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback postview, Camera.PictureCallback jpegCallback) {
		last = this;
		stopPreview();
		jpegCallback.onPictureTaken(jpeg, camera);
	}
}
