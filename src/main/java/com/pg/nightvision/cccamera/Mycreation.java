package com.pg.nightvision.cccamera;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Lists every picture saved by Share in the creations folder.
 */
public class Mycreation extends Activity 
{
	LinearLayout creations;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycreation);
		
		creations = (LinearLayout) findViewById(R.id.creations);
		// listFiles gives null while nothing has been saved and the folder does not exist yet.
		File[] files = Share.CREATIONS.listFiles();
		if (files == null)
			return;
		for (File file : files) 
		{
			if (!file.getName().endsWith(".jpg"))
				continue;
			ImageView image = new ImageView(this);
			image.setAdjustViewBounds(true);
			image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
			creations.addView(image);
		}
	}
}
