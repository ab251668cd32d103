/*
 * Stand-in for Google's ad request: an empty request, made by its builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
