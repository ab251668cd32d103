/*
 * Stand-in for Google Play services' API client: only the type, which the sign-in stand-in hands
 * out. It connects to nothing.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
