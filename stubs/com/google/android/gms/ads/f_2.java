// Stand-in for the Google Mobile Ads SDK, which can't be had here: the builder of an ad request.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public final class f_2 {
	private final Set<String> testDevices = new HashSet<String>();

	//Adds a test device
	public f_2 b(String device) {
		testDevices.add(device);
		return this;
	}

	//Builds the request
	public d_2 a() {
		return new d_2(testDevices);
	}
}
