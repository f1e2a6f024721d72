package com.pg.nightvision.cccamera;

import android.app.Activity;

/**
 * Named only by Intents that the camera screens build on back and never start.
 */
public class Nightvesrsoncolor extends Activity 
{
}
