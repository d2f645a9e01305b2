/*
 * Holds the splash ad placement id as a compile-time string constant for this source set.
 */
package com.ralveza.jalbevo.util

object ToponConstant {
	// splash
	const val splash_ad_id = "TOPON_SPLASH_AD_ID_PLACEHOLDER"
}
