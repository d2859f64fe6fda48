/*
 * Loads the native library "main" when the Application object is created, before any activity
 * runs.
 */
package com.zenvitra.zenvitra;

import android.app.Application;

public class App extends Application{
    public App(){
        System.loadLibrary("main");
    }
}
