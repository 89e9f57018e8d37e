/*
 * STAND-IN for Audience Network's Ad (com.facebook.android:audience-network-sdk), whose classes
 * cannot run here (see BUILD-NOTES). It is only the type the listener callbacks receive.
 */
package com.facebook.ads;

public interface Ad {
}
