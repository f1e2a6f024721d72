package com.pg.nightvision.cccamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture of the camera screen that the flag names, saves it as a new JPEG in the
 * creations folder and sends it to other apps.
 */
public class Share extends Activity 
{
	/** Beside the camera screens' /sdcard/image.jpg; Mycreation lists it. */
	static final File CREATIONS = new File("/sdcard/creations");
	
	ImageView shareImage;
	TextView saveButton, shareButton;
	Bitmap picture;
	/** The last file that save wrote, sent again by the share button. */
	File saved;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		
		// The camera screens send 0 (butelkaActivity), 1 (butelkaActivity2) or 2 (butelkaActivity1).
		int flag = getIntent().getExtras().getInt("flag");
		ImageView source;
		if (flag == 1)
			source = butelkaActivity2.nextImage;
		else if (flag == 2)
			source = butelkaActivity1.nextImage;
		else
			source = butelkaActivity.nextImage;
		picture = ((BitmapDrawable) source.getDrawable()).getBitmap();
		
		shareImage = (ImageView) findViewById(R.id.shareimage);
		shareImage.setImageBitmap(picture);
		
		saveButton = (TextView) findViewById(R.id.save);
		saveButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				if (save() != null)
					Toast.makeText(Share.this, "Saved to My creations", Toast.LENGTH_SHORT).show();
			}
		});
		
		shareButton = (TextView) findViewById(R.id.share);
		shareButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				File file = saved != null ? saved : save();
				if (file == null)
					return;
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("image/jpeg");
				send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				startActivity(Intent.createChooser(send, "Share picture"));
			}
		});
	}

	/** Writes the picture as a JPEG under a new name; null when it can't be written. */
	File save()
	{
		try 
		{
			CREATIONS.mkdirs();
			File file = File.createTempFile("creation", ".jpg", CREATIONS);
			FileOutputStream out = new FileOutputStream(file);
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			saved = file;
			return file;
		} catch (IOException e) 
		{
			Log.e("Share", "save failed", e);
			Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
			return null;
		}
	}
}
