/*
 * Stand-in for the ad service's availability check, which is not rebuilt here: it always reports
 * an ad, so menu adds the recycle placeholder.
 */
package unnamed;

import android.content.Context;

public class AdAvailability {
	private static final AdAvailability INSTANCE = new AdAvailability();

	public static AdAvailability getInstance(Context context) {
		return INSTANCE;
	}

	public boolean isAvailable() {
		return true;
	}
}
