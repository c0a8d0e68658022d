// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the error that a
// failed load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
