/* Stand-in for the billing library's product of a purchase flow (see README, stand-ins). */
package c1;

import androidx.appcompat.widget.ValuePair;

public final class c_2 {
    public final g_2 a;
    public final String b;

    public c_2(ValuePair builder) {
        this.a = (g_2) builder.first;
        this.b = (String) builder.second;
    }
}
