/*
 * Shows a back-camera preview beneath the transpare2 background and takes a JPEG when camera1 is
 * tapped, then displays it rotated in this class's static nextImage and opens Share with flag 2.
 * surfaceCreated opens the camera with torch flash mode, turned 90 degrees unless the screen is
 * landscape. surfaceChanged starts the preview, and surfaceDestroyed stops and releases the
 * camera. After a shot, onPictureTaken restarts the preview itself and clears isCapturing, so
 * further shots work without a surface change. camera, isCapturing and capturedBitmap are shared
 * across the tap handler and these callbacks.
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

public class butelkaActivity1 extends Activity implements Camera.PictureCallback, SurfaceHolder.Callback, View.OnClickListener, Animation.AnimationListener{
	/**
	 * Decoded shot, later replaced by the rotated copy from rotateBitmap.
	 */
	Bitmap capturedBitmap;
	Camera camera;
	SurfaceView cameraView;
	TextView cameraButton;
	RelativeLayout relative11Layout, backgroundLayout, relative12Layout;
	SurfaceHolder surfaceHolder;
	public static ImageView nextImage;
	boolean captureEnabled = false;
    /**
     * Set before takePicture; cleared at the end of onPictureTaken and in surfaceChanged.
     */
    boolean isCapturing = false;
    int countdownSeconds = 0;
    /**
     * The counter cycles 0 through 60 and then wraps to 0, giving 61 ticks per cycle.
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
			// Self-reposting once a second, so it keeps running until removed from handler.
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
		backgroundLayout.setBackgroundResource(R.drawable.transpare2);
		
	    
		 nextImage = (ImageView)findViewById(R.id.image_next_main_activity);
	   
	     PackageManager pm = this.getPackageManager();
		 FeatureInfo[] features = pm.getSystemAvailableFeatures();
		 // Only logs whether FEATURE_CAMERA_FLASH exists; nothing below depends on it.
		 for (FeatureInfo f : features) {
		     if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name))
		     {
		    	 Log.d("huahua","Support flash");
		    	
		     }
		     
		 }


			cameraButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// camera is set only in surfaceCreated; until then, or while a shot is running, a
				// tap does nothing.
				if (camera == null || isCapturing)
					return;
				isCapturing = true;
				camera.takePicture(null, null, null, butelkaActivity1.this);
				
			}
			});
			
		
		 cameraView = (SurfaceView) findViewById(R.id.CameraView);
		
		 surfaceHolder = cameraView.getHolder();
		 // Surface type for the old Camera preview; ignored on newer platforms.
		 surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		 // This activity's surface callbacks are what open, start and release the camera.
		 surfaceHolder.addCallback(this);
		 handler = new Handler();
	}
	 
	    @Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			// null after setPreviewDisplay failed in surfaceCreated.
			if (camera == null)
				return;
			camera.startPreview();
			isCapturing = false;
			camera.getParameters().setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		}

		public void surfaceCreated(SurfaceHolder holder) 
		{
		
			// Opens the first back-facing camera; the parameters are read inside the try, after
			// the preview display is set.
			camera = Camera.open();
			
			try 
			{
				camera.setPreviewDisplay(holder);
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				// Non-landscape orientations get a 90-degree display turn plus the raw
				// "orientation" parameter.
				if(this.getResources().getConfiguration().orientation!=Configuration.ORIENTATION_LANDSCAPE){
		            parameters.set("orientation", "portrait");
		            camera.setDisplayOrientation(90);
		                }
				camera.setParameters(parameters);
				
			} catch (IOException e) 
			{
				// Releasing and nulling the camera makes the tap handler and the other surface
				// callbacks skip it.
				camera.release();
				camera = null;
			}
		}
		
		@Override
		public void onClick(View v) 
		{
			
		}
		@Override
		public void onPictureTaken(byte[] imageData, Camera camera) 
		{
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			backgroundLayout.setDrawingCacheEnabled(true);
		
			try 
			{
			   
		      // The same /sdcard/image.jpg is overwritten on each shot.
		      FileOutputStream imageFileOS = new FileOutputStream(String.format("/sdcard/image.jpg", System.currentTimeMillis()));
		      try {
		      	imageFileOS.write(imageData);
		      } finally {
		      	imageFileOS.close();
		      }

		      Log.d("Log", "onPictureTaken - wrote bytes: " + imageData.length);
			 
			   Environment.getExternalStorageDirectory();
			   // Reads back the file just written, so the view shows the saved bytes.
			   capturedBitmap = BitmapFactory.decodeFile("/sdcard/image.jpg");
			    // Fixed 90-degree clockwise turn: 640x480 becomes 480x640.
			    Bitmap rotated=rotateBitmap(capturedBitmap, 90);
			 nextImage.setScaleType(ImageView.ScaleType.FIT_XY);
			 nextImage.setImageBitmap(rotated);
			
			 
			Intent share = new Intent(butelkaActivity1.this, Share.class);
			 Bundle checkvalue = new Bundle();
			  // 2 marks this screen for Share; butelkaActivity sends 0 and butelkaActivity1's
			  // sibling butelkaActivity2 sends 1.
			  checkvalue.putInt("flag", 2);
			  share.putExtras(checkvalue);
			  startActivity(share);
			 Toast.makeText(butelkaActivity1.this, "Saved JPEG!", Toast.LENGTH_SHORT).show();
			}catch (Exception e)
			    {
			     Log.e("saveToExternalStorage()", e.toString());
			     Toast.makeText(butelkaActivity1.this, "Could not save the JPEG", Toast.LENGTH_SHORT).show();            
			    }
			
		
			// takePicture leaves the preview stopped, so it is restarted here, and clearing the
			// flag lets the next tap shoot.
			camera.startPreview();
			isCapturing = false;
		}
	
		
		

		/**
		 * Rotation with filtering; the output takes the rotated bounds and is also kept in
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
		
		@Override
		public void onBackPressed() 
		{
			super.onBackPressed();
			
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			
			if (camera == null)
				return;
			// Stops the preview before releasing the device.
			camera.stopPreview();
			camera.release();
			
		}
}
