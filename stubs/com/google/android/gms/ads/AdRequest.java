/*
 * Stand-in for the ad service's request (a plain stand-in: no ad is ever served).
 */
package com.google.android.gms.ads;

/**
 * Built with a plain constructor here; the library's requests come from AdRequest.Builder.
 */
public class AdRequest {
}
