/*
 * Shows a live back-camera preview on a SurfaceView beneath the transpare background and takes a
 * JPEG when the camera1 view is tapped. The Camera is driven by the surface callbacks.
 * surfaceCreated opens it with torch flash mode, and turns the display 90 degrees unless the
 * screen is landscape. surfaceChanged starts the preview and clears isCapturing, and
 * surfaceDestroyed stops and releases the camera. The tap handler sets isCapturing and calls
 * takePicture. onPictureTaken writes the bytes to a fixed file, decodes and rotates them into the
 * static nextImage view, then opens Share with flag 0.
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

public class butelkaActivity extends Activity implements Camera.PictureCallback, SurfaceHolder.Callback, View.OnClickListener, Animation.AnimationListener{
	/**
	 * Holds the decoded shot; rotateBitmap then overwrites it with the rotated copy, so after a
	 * capture it refers to the bitmap nextImage shows.
	 */
	Bitmap capturedBitmap;
	Camera camera;
	SurfaceView cameraView;
	TextView cameraButton;
	RelativeLayout relative11Layout, backgroundLayout, relative12Layout;
	SurfaceHolder surfaceHolder;
	/**
	 * System screen brightness read once in onCreate; 255 when the setting is absent.
	 */
	int brightness;
	/**
	 * Static, so it is reassigned by each onCreate of this class and receives the rotated shot in
	 * onPictureTaken.
	 */
	public static ImageView nextImage;
	
	boolean captureEnabled = false;
    /**
     * Blocks a second takePicture while one is pending; set by the tap handler and cleared in
     * surfaceChanged.
     */
    boolean isCapturing = false;
    int countdownSeconds = 0;
    /**
     * With 60 the counter runs 0, 1, …, 60 and the next tick resets it to 0, so one full cycle is
     * 61 ticks.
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
			// Reposts itself, so once started it keeps ticking every 1000 ms until its callbacks
			// are removed from handler.
			handler.postDelayed(countdownRunnable, 1000);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		relative11Layout = (RelativeLayout) findViewById(R.id.relative11);
		backgroundLayout = (RelativeLayout) findViewById(R.id.relativeLayout01);
		relative12Layout = (RelativeLayout) findViewById(R.id.relative12);
		cameraButton = (TextView) findViewById(R.id.camera1);
		 
		   backgroundLayout.setBackgroundResource(R.drawable.transpare);
		   
		    nextImage = (ImageView)findViewById(R.id.image_next_main_activity);
			cameraButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			
				
				// Only the JPEG callback (fourth argument) is given, so onPictureTaken receives
				// compressed bytes. camera is assigned in surfaceCreated; before that, after it
				// failed, or from a shot until surfaceChanged starts the preview again, a tap does
				// nothing.
				if (camera == null || isCapturing)
					return;
				isCapturing = true;
				camera.takePicture(null, null, null, butelkaActivity.this);
				
				
			}
			});
		
		 brightness = android.provider.Settings.System.getInt(
	        	  getContentResolver(), 
	        	             android.provider.Settings.System.SCREEN_BRIGHTNESS, 
	            	        255);
		 
		 // Scans the system features for FEATURE_CAMERA_FLASH only to log it; the result does not
		 // change how the camera is set up.
		 PackageManager pm = this.getPackageManager();
			 FeatureInfo[] features = pm.getSystemAvailableFeatures();
			 for (FeatureInfo f : features) {
			     if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name))
			     {
			    	 Log.d("huahua","Support flash");
			    	
			     }
			     
			 }
		
		cameraView = (SurfaceView) findViewById(R.id.CameraView);
		surfaceHolder = cameraView.getHolder();
		// PUSH_BUFFERS is the surface type the old Camera preview needs on early platforms; newer
		// ones ignore setType.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Without this registration the three surface callbacks never run and camera stays null,
		// so taps do nothing.
		surfaceHolder.addCallback(this);
		handler = new Handler();
		
	}
	 
	    @Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		    	
				// camera is null when setting the preview display failed in surfaceCreated.
				if (camera == null)
					return;
				camera.startPreview();
				// Clearing the flag here is what lets the next tap take a picture again.
				isCapturing = false;
				camera.getParameters().setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			}

		public void surfaceCreated(SurfaceHolder holder) {
		
			// The no-argument open() returns the first back-facing camera.
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			try {
			camera.setPreviewDisplay(holder);
			// In any orientation other than landscape, the preview is turned 90 degrees so it
			// appears upright; "orientation" is a raw parameter string handed to the driver.
			if(this.getResources().getConfiguration().orientation!=Configuration.ORIENTATION_LANDSCAPE){
	            parameters.set("orientation", "portrait");
	            camera.setDisplayOrientation(90);
	                }
			// Applied after all edits, so the torch mode and the orientation key reach the camera
			// together.
			camera.setParameters(parameters);
				} catch (IOException e) {
				// Releasing and nulling the camera here makes the tap handler and the other
				// surface callbacks skip it.
				camera.release();
				camera = null;
				}
		}
		
		@Override
		public void onClick(View v) {
			
		}
		@Override
		public void onPictureTaken(byte[] imageData, Camera camera) 
		{
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			backgroundLayout.setDrawingCacheEnabled(true);
			try 
			{
			   
		      // Every shot overwrites the same /sdcard/image.jpg.
		      FileOutputStream imageFileOS = new FileOutputStream(String.format("/sdcard/image.jpg", System.currentTimeMillis()));
		      try {
		      	imageFileOS.write(imageData);
		      } finally {
		      	imageFileOS.close();
		      }
		         
			    Log.d("Log", "onPictureTaken - wrote bytes: " + imageData.length);
			 
			  
			   Environment.getExternalStorageDirectory();
			   // Decodes the file just written rather than imageData, so the view shows exactly
			   // what was saved.
			   capturedBitmap = BitmapFactory.decodeFile("/sdcard/image.jpg");
			    // Always turned 90 degrees clockwise, whatever the orientation: a 640x480 shot
			    // becomes 480x640.
			    Bitmap rotated=rotateBitmap(capturedBitmap, 90);
			 // FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
			 nextImage.setScaleType(ImageView.ScaleType.FIT_XY);
			 nextImage.setImageBitmap(rotated);
			
			 
			 Intent share = new Intent(butelkaActivity.this, Share.class);
			 Bundle checkvalue = new Bundle();
			 // Share receives flag 0 from this screen, 2 from butelkaActivity1 and 1 from
			 // butelkaActivity2.
			 checkvalue.putInt("flag", 0);
			 share.putExtras(checkvalue);
			 startActivity(share);
			 Toast.makeText(butelkaActivity.this, "Saved JPEG!", Toast.LENGTH_SHORT).show();
			  }catch (Exception e)
			    {
			     Log.e("saveToExternalStorage()", e.toString());
			     Toast.makeText(butelkaActivity.this, "Could not save the JPEG", Toast.LENGTH_SHORT).show();            
			    }
			
		
		}
		@Override
		protected void onResume() 
		{
			super.onResume();
		}
					
	
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) 
		{
			if (camera == null)
				return;
			// The preview is stopped before the device is released.
			camera.stopPreview();
			camera.release();	
		}
			
		/**
		 * Rotates about the origin with filtering on; createBitmap sizes the output to the rotated
		 * bounds. The result is also stored in capturedBitmap.
		 */
		public Bitmap rotateBitmap(Bitmap bitmap, float angle)
		{
	       Matrix matrix = new Matrix(); 
	       matrix.postRotate(angle); 
	       capturedBitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	       return capturedBitmap;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		  @Override
			public void onBackPressed() {
		    	
				// By default this finishes the activity; the intent built below is not started
				// here.
				super.onBackPressed();
				Intent check = new Intent(butelkaActivity.this, Nightvesrsoncolor.class);
				Bundle checkvalue = new Bundle();
				checkvalue.putInt("flag", 0);
				check.putExtras(checkvalue);
		   }
}
