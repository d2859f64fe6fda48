/* Stand-in for the billing library's purchase flow parameters (see README, stand-ins). */
package c1;

import com.google.android.gms.internal.play_billing.FrozenList;

import java.util.ArrayList;

public final class d_2 {
    public boolean a;
    public String b;
    public String c;
    public androidx.activity.result.j_2 d;
    public FrozenList e;
    public ArrayList f;
    public boolean g;
}
