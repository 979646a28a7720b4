// Stand-in for the Play services check: Play services are not on this host, so it says they are
// missing.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

	/**
	 * Ignores the context, which the library queries.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SERVICE_MISSING;
	}
}
