// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the error that a
// failed show reports.
package com.google.android.gms.ads;

/**
 * This stub carries no code or message, unlike the SDK's AdError.
 */
public class AdError {
}
