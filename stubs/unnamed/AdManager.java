/*
 * Stand-in for the ad service's manager, which is not rebuilt here: just the members that menu
 * calls. The banner is a plain placeholder layout and the show calls show nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

public class AdManager {
	public void prepareAds(Context context) {
	}

	public LinearLayout createBannerLayout(Context context) {
		LinearLayout banner = new LinearLayout(context);
		banner.setMinimumHeight(100);
		banner.setBackgroundColor(Color.LTGRAY);
		return banner;
	}

	public void loadBanner(Context context) {
	}

	public void showInterstitial(Context context) {
	}

	public void showFullScreenAd(Context context) {
	}
}
