package com.pg.nightvision.cccamera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shown when the user leaves the menu; its exit button closes the app.
 */
public class Activity_ExitWall extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exitwall);
		
		findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				finish();
			}
		});
	}
}
