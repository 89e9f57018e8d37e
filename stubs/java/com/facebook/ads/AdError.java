/*
 * STAND-IN for Audience Network's AdError (com.facebook.android:audience-network-sdk), whose
 * classes cannot run here (see BUILD-NOTES). It is only the type a failed load reports.
 */
package com.facebook.ads;

public class AdError {
}
