/* Stand-in for the app-compat base activity (see README, stand-ins): a plain Activity. */
package ui;

import android.app.Activity;

public class BaseActivity extends Activity {
}
