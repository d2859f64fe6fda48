/* Stand-in for the billing library's service connection (see README, stand-ins). */
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import support.FontCallback;

public final class SetupConnection implements ServiceConnection {
    private final StoreClientImpl client;
    private final c1.h_2 listener;

    public SetupConnection(StoreClientImpl client, c1.h_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The bound store supports what a current one does.
        client.connectionState = 2;
        // Unlike the billing library, which asks the bound service what it supports, this sets
        // these flags true without asking.
        client.productDetailsSupported = client.i = client.k = client.m = client.n = client.o = true;
        client.logger.logSuccess(FontCallback.createSuccessEvent(6));
        listener.onSetupFinished(Responses.OK);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.connectionState = 0;
    }
}
