package com.zenvitra.zenvitra;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ui.BaseActivity;

/**
 * The launcher: after a short delay BillingTask's default mode opens MainActivity and closes it.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs mode 2 after 1500 ms on the main looper; StartTest idles 2 seconds to reach it.
        new Handler(Looper.getMainLooper()).postDelayed(new BillingTask(this, 2, this), 1500);
    }
}
