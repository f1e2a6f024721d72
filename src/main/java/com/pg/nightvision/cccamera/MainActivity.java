/*
 * Wires the layout's three buttons to the three camera screens through openOnClick, which gives
 * each button its own listener holding its target class; the second and third buttons open
 * butelkaActivity2 and butelkaActivity1 in that crossed order, which PictureTest's SCREENS array
 * mirrors.
 */
package com.pg.nightvision.cccamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Opened from menu's start button; one button per camera screen, each named after its overlay.
 */
public class MainActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		openOnClick((TextView) findViewById(R.id.camera_transpare), butelkaActivity.class);
		openOnClick((TextView) findViewById(R.id.camera_transpare1), butelkaActivity2.class);
		openOnClick((TextView) findViewById(R.id.camera_transpare2), butelkaActivity1.class);
	}

	/**
	 * screen is final so that the anonymous listener can capture it; every click builds a new
	 * explicit Intent for that class.
	 */
	private void openOnClick(TextView button, final Class<?> screen)
	{
		button.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}
}
