/* Stand-in for the billing library's activity that starts the store's buy screen (see README, stand-ins). */
package com.android.billingclient.api;

import android.app.Activity;

/**
 * Empty here; the library's activity starts the buy intent it is sent.
 */
public class ProxyBillingActivity extends Activity {
}
