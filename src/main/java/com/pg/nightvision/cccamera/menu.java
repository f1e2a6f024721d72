/*
 * Runs the start menu. onCreate fills an ad banner in admobAD, and adds a recycle ad layout only
 * when AdAvailability reports one is available. Start and My Creation each play a click sound,
 * fade the button and show an ad. Start then opens MainActivity with flag 1, and My Creation opens
 * Mycreation. Rate Me and More Apps open Play Store pages. Back press reads positionValue from the
 * "MyPref" preferences: with 0 it shows the exit dialog, otherwise it goes straight to
 * Activity_ExitWall and finishes. The dialog's yes button stores 1 there, so later back presses
 * skip the dialog.
 */
package com.pg.nightvision.cccamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AdAvailability;
import unnamed.AdManager;
import unnamed.RecycleAdHelper;

public class menu extends Activity 
{
	TextView rateButton, moreAppsButton, myCreationButton;
	/**
	 * Both ad helpers are created with the activity, before onCreate runs.
	 */
	AdManager adManager = new AdManager();
	RecycleAdHelper recycleAdHelper = new RecycleAdHelper();
	LinearLayout adView,adContainer;
	
	MediaPlayer clickPlayer;
	private AlphaAnimation clickAnimation;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Last value read from "MyPref" in onBackPressed; 0 means the exit dialog still shows.
	 */
	int positionValue;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Ads are prepared before the layout is set and before the banner is created.
		adManager.prepareAds(menu.this);
		setContentView(R.layout.menu);

		// Shared by the Start and My Creation buttons; fades from full opacity to 20 percent.
		clickAnimation = new AlphaAnimation(1.0f, 0.2f);
		
		 prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		 prefsEditor = prefs.edit();
		 	adContainer =  (LinearLayout) findViewById(R.id.admobAD);
			adView = adManager.createBannerLayout(menu.this);
			adContainer.addView(adView);
			adManager.loadBanner(menu.this);
		
		
		// adContainer and adView are reused here for the recycle slot; the banner already added
		// stays in admobAD.
		adContainer =  (LinearLayout) findViewById(R.id.recycle);
		if (AdAvailability.getInstance(menu.this).isAvailable())
		{
			recycleAdHelper.load(menu.this);
			adView = recycleAdHelper.createAdLayout(menu.this);
			adContainer.addView(adView);
		}
		TextView startButton = (TextView) findViewById(R.id.start);
		myCreationButton = (TextView)findViewById(R.id.mycreation) ;
		
		startButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				    // Each tap creates a new player; its completion listener pauses it and releases it.
				    clickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.click_effect_18);
				    clickPlayer.start();
					clickPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
					{
						          @Override
						          public void onCompletion(MediaPlayer mp) 
						          {
						          		clickPlayer.pause();
						          		mp.release();
						          }
					});
				v.startAnimation(clickAnimation);
				// The interstitial is requested before MainActivity is started, on every tap.
				adManager.showInterstitial(menu.this);
				 Intent check = new Intent(menu.this,MainActivity.class);
				  Bundle checkvalue = new Bundle();
				  // MainActivity receives flag 1 in its extras.
				  checkvalue.putInt("flag", 1);
				  check.putExtras(checkvalue);
				startActivity(check);
			}
		});
		
		myCreationButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				  // Same click-sound pattern as Start: a new player per tap, released when
				  // playback completes.
				  clickPlayer = MediaPlayer.create(getApplicationContext(), R.raw.click_effect_18);
				   clickPlayer.start();
				   clickPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
				   {
					          @Override
					          public void onCompletion(MediaPlayer mp) 
					          {
						          		clickPlayer.pause();
						          		mp.release();
					          }
					   });
				v.startAnimation(clickAnimation);
				// A different ad call from Start's showInterstitial, made before Mycreation opens.
				adManager.showFullScreenAd(menu.this);
				
				Intent mycreation = new Intent(menu.this, Mycreation.class);
				    startActivity(mycreation);
			
			}
		});
		
		rateButton = (TextView) findViewById(R.id.rateme);
		
		rateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent rateapp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pg.nightvision.cccamera"));
				startActivity(rateapp);
			}
		});
		
		
		moreAppsButton = (TextView) findViewById(R.id.moreapps);
		
		moreAppsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent moreApps = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
				startActivity(moreApps);
			}
		});
}
	  @Override
	  public void onBackPressed() {
	  
		   // Defaults to 0, so the dialog appears until the yes button has stored 1.
		   positionValue=prefs.getInt("positionValue", 0);
	        if (positionValue==0) {
	            showExitDialog();
	        } else {
	            // CLEAR_TOP with SINGLE_TOP reuses an Activity_ExitWall already on the stack,
	            // clearing those above it, instead of adding another.
	            startActivity(new Intent(getApplicationContext(),Activity_ExitWall.class)
	                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
	                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	            finish();
	        }
	  }

	  public void showExitDialog() {
	        final Dialog dialog = new Dialog(this,R.style.NewDialog);
	    

	        dialog.setContentView(R.layout.dialogbox);
	        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                dialog.dismiss();
	                // The No choice leads to Activity_ExitWall without changing the stored
	                // preference.
	                startActivity(new Intent(getApplicationContext(),Activity_ExitWall.class)
	                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
	                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	                finish();
	            }
	        });
	        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("positionValue", 1);
					// commit writes synchronously, so the value is saved before the store page
					// opens.
					editor.commit();

	            	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pg.nightvision.cccamera")));
	                dialog.dismiss();
	            }
	        });
	        // Back and outside taps cannot close the dialog; only Yes or No dismiss it.
	        dialog.setCancelable(false);
	        dialog.show();
	    }
}
