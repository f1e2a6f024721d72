/*
 * Shows a back-camera preview beneath the transpare1 background and shoots a JPEG when camera1 is
 * tapped. The surface callbacks manage the camera. surfaceCreated opens it with torch flash mode
 * and a 90-degree turn unless landscape, surfaceChanged starts the preview, and surfaceDestroyed
 * stops and releases it. onPictureTaken saves the bytes to a fixed file and shows them rotated in
 * the static nextImage. It then opens Share with flag 1 and restarts the preview, clearing
 * isCapturing so another shot can follow. The tap handler, the callbacks and rotateBitmap share
 * camera, isCapturing and capturedBitmap.
 */
package com.pg.nightvision.cccamera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

public class butelkaActivity2 extends Activity implements Camera.PictureCallback, SurfaceHolder.Callback, View.OnClickListener, Animation.AnimationListener{
	Bitmap capturedBitmap;
	Camera camera;
	/**
	 * Both fields are looked up from the same CameraView id in onCreate; only cameraView's holder
	 * gets the callbacks.
	 */
	SurfaceView cameraView, cameraView2;
	TextView cameraButton;
	RelativeLayout relative11Layout, backgroundLayout, relative12Layout;
	SurfaceHolder surfaceHolder;
	
	boolean captureEnabled = false;
    /**
     * Guards takePicture; cleared after each shot in onPictureTaken and in surfaceChanged.
     */
    boolean isCapturing = false;
    int countdownSeconds = 0;
    /**
     * Counter range 0 to 60, wrapping to 0, so 61 ticks per cycle.
     */
    final int maxCountdown = 60;
    Handler handler;

    // Counts seconds up to maxCountdown, then wraps back to zero, once a second
    private Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			if (countdownSeconds < maxCountdown) {
				countdownSeconds++;
			} else {
				countdownSeconds = 0;
			}
			// Reposts every 1000 ms for as long as the runnable stays queued on handler.
			handler.postDelayed(countdownRunnable, 1000);
		}
	};
	/**
	 * Static and reassigned on each onCreate; onPictureTaken sets the rotated shot on it.
	 */
	public static ImageView nextImage;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		relative11Layout = (RelativeLayout) findViewById(R.id.relative11);
		backgroundLayout = (RelativeLayout) findViewById(R.id.relativeLayout01);
		relative12Layout = (RelativeLayout) findViewById(R.id.relative12);
		backgroundLayout.setBackgroundResource(R.drawable.transpare1);
		cameraButton = (TextView) findViewById(R.id.camera1);
		
		cameraView2 = (SurfaceView) findViewById(R.id.CameraView);
		nextImage = (ImageView)findViewById(R.id.image_next_main_activity);
		cameraButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Only a JPEG callback is passed. camera exists only once surfaceCreated has run;
				// until then, or while a shot is running, a tap does nothing.
				if (camera == null || isCapturing)
					return;
				isCapturing = true;
				camera.takePicture(null, null, null, butelkaActivity2.this);
			
				
		}
		});	
		
		 PackageManager pm = this.getPackageManager();
		 FeatureInfo[] features = pm.getSystemAvailableFeatures();
		 // Flash support is only logged; camera setup does not depend on it.
		 for (FeatureInfo f : features) {
		     if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name))
		     {
		    	 Log.d("huahua","Support flash");
		    	
		     }
		     
		 }
		cameraView = (SurfaceView) findViewById(R.id.CameraView);
		surfaceHolder = cameraView.getHolder();
		// Surface type for the old Camera preview on early platforms.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Registers the surface callbacks that open, start and release the camera.
		surfaceHolder.addCallback(this);
		handler = new Handler();
	
		
		
	}
	 
	    @Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			// camera is null if setPreviewDisplay failed in surfaceCreated.
			if (camera == null)
				return;
			camera.startPreview();
			isCapturing = false;
			camera.getParameters().setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		}

		public void surfaceCreated(SurfaceHolder holder) 
		{
		
			// Opens the first back-facing camera.
			camera = Camera.open();
			
			try 
			{
				camera.setPreviewDisplay(holder);
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				// Any orientation but landscape gets a 90-degree display turn and the raw
				// "orientation" parameter.
				if(this.getResources().getConfiguration().orientation!=Configuration.ORIENTATION_LANDSCAPE){
		            parameters.set("orientation", "portrait");
		            camera.setDisplayOrientation(90);
		                }
				camera.setParameters(parameters);
				
			} catch (IOException e) 
			{
				// Releasing and nulling the camera makes the tap handler and the other callbacks
				// skip it.
				camera.release();
				camera = null;
			}
		}
		
		@Override
		public void onClick(View v) 
		{
			
		}
		@Override
		 public void onBackPressed() {
			
			// Finishes the activity by default; the intent built after it is not started here.
			super.onBackPressed();
			
			Intent check = new Intent(butelkaActivity2.this, Nightvesrsoncolor.class);
			Bundle checkvalue = new Bundle();
			checkvalue.putInt("flag", 0);
			check.putExtras(checkvalue);
				
		}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) 
		{
			
			if (camera == null)
				return;
			// Stops the preview before the device is released.
			camera.stopPreview();
			camera.release();
			
		}
		@Override
		public void onPictureTaken(byte[] imageData, Camera camera) 
		{
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			backgroundLayout.setDrawingCacheEnabled(true);
		
			try 
			{
			   
		      // Each shot replaces the same /sdcard/image.jpg.
		      FileOutputStream imageFileOS = new FileOutputStream(String.format("/sdcard/image.jpg", System.currentTimeMillis()));
		      try {
		      	imageFileOS.write(imageData);
		      } finally {
		      	imageFileOS.close();
		      }

		      Log.d("Log", "onPictureTaken - wrote bytes: " + imageData.length);
			 
			   Environment.getExternalStorageDirectory();
			   // Decodes the saved file, so the view shows what was written to disk.
			   capturedBitmap = BitmapFactory.decodeFile("/sdcard/image.jpg");
			    // Fixed clockwise quarter turn: a 640x480 shot becomes 480x640.
			    Bitmap rotated=rotateBitmap(capturedBitmap, 90);
			 nextImage.setScaleType(ImageView.ScaleType.FIT_XY);
			 nextImage.setImageBitmap(rotated);
			
			 
			
			 Intent share = new Intent(butelkaActivity2.this, Share.class);
			  Bundle checkvalue = new Bundle();
			  // Share gets 1 from this screen, 0 from butelkaActivity and 2 from butelkaActivity1.
			  checkvalue.putInt("flag", 1);
			  share.putExtras(checkvalue);
			  startActivity(share);
			 Toast.makeText(butelkaActivity2.this, "Saved JPEG!", Toast.LENGTH_SHORT).show();
			  }catch (Exception e)
			    {
			     // Any failure in saving, decoding, rotating or starting Share is logged and
			     // toasted; the preview restart below still runs.
			     Log.e("saveToExternalStorage()", e.toString());
			     Toast.makeText(butelkaActivity2.this, "Could not save the JPEG", Toast.LENGTH_SHORT).show();            
			    }
			
		
			// takePicture stops the preview, so it restarts here; clearing isCapturing re-enables
			// the tap.
			camera.startPreview();
			isCapturing = false;
		}
		

		/**
		 * Rotates with filtering into a bitmap sized to the rotated bounds; also stored in
		 * capturedBitmap.
		 */
		public Bitmap rotateBitmap(Bitmap bitmap, float angle)
		{
	       Matrix matrix = new Matrix(); 
	       matrix.postRotate(angle); 
	       capturedBitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	       return capturedBitmap;
		}

		@Override
		public void onAnimationEnd(Animation animation) 
		{
			
		}

		@Override
		public void onAnimationRepeat(Animation animation) 
		{
			
		}

		@Override
		public void onAnimationStart(Animation animation) 
		{
			
		}
}
