package com.pg.nightvision.cccamera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Stands in for the camera device. Robolectric's ShadowCamera shadows only the three-argument
 * takePicture, and the camera screens call the four-argument form: here, as on the device, a shot
 * needs a running preview and stops it, and the jpeg callback gets the bytes that the test made
 * later, from the main looper.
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
		if (!isPreviewing())
			throw new RuntimeException("takePicture failed");
		last = this;
		stopPreview();
		new Handler(Looper.getMainLooper()).post(() -> jpegCallback.onPictureTaken(jpeg, camera));
	}
}
