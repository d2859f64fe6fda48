/* Stand-in for the billing library's subscription update parameters (see README, stand-ins). */
package androidx.activity.result;

public final class j_2 {
    public int a;
    public int b;
    public Object c;
    public Object d;

    public j_2(Object unused) {
    }
}
