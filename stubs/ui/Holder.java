/* Stand-in for the support library's reference holder (see README, stand-ins). */
package ui;

public final class Holder {
    public final Object target;

    public Holder(Object target) {
        this.target = target;
    }
}
