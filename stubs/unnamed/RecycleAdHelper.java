/*
 * Stand-in for the ad service's recycle ad, which is not rebuilt here: just the members that menu
 * calls. The ad is a plain placeholder layout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

public class RecycleAdHelper {
	public void load(Context context) {
	}

	public LinearLayout createAdLayout(Context context) {
		LinearLayout ad = new LinearLayout(context);
		ad.setMinimumHeight(200);
		ad.setBackgroundColor(Color.GRAY);
		return ad;
	}
}
