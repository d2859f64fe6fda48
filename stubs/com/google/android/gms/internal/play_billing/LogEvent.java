/* Stand-in for the billing library's log entry (see README, stand-ins). */
package com.google.android.gms.internal.play_billing;

public final class LogEvent {
    public final int reason;
    public final int operation;
    public final int responseCode;

    public LogEvent(int reason, int operation, int responseCode) {
        this.reason = reason;
        this.operation = operation;
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "operation " + operation + ", reason " + reason + ", response " + responseCode;
    }
}
