/*
 * Stand-in for the billing library's client (see README, stand-ins). Connecting binds the Play
 * Store's billing service; none is installed here, so it fails unless a test binds one. Once bound
 * it answers as a store with nothing for sale and nothing paid (SetupConnection, QueryTask, r_2).
 */
package billing;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.ValuePair;

import com.google.android.gms.internal.play_billing.RegularFrozenList;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import support.FontCallback;

public final class StoreClientImpl implements StoreClient {
    public final Context context;
    public final c1.h_2 listener;
    public final ValuePair logger = new ValuePair();
    public final ValuePair receiverManager;
    public final String libraryVersion = "7.1.1";
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int connectionState;
    public ServiceConnection serviceConnection;
    /** Set on connect: what the store supports (i subscriptions, k extra params, m offer tokens, n package names, o multi-item). */
    public boolean productDetailsSupported, i, k, l, m, n, o, s;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public StoreClientImpl(Context context, c1.h_2 listener) {
        this.context = context;
        this.listener = listener;
        PurchaseReceiver receiver = new PurchaseReceiver(listener);
        this.receiverManager = new ValuePair(context, receiver);
        receiver.manager = receiverManager;
    }

    public boolean isReady() {
        return connectionState == 2;
    }

    public Handler getHandler() {
        return handler;
    }

    public BillingResponse currentErrorResult() {
        return Responses.DISCONNECTED;
    }

    /** Runs the task on a worker; onTimeout is posted to handler and runs only if the task has not finished by then. */
    public Future runAsync(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        Future future = executor.submit(task);
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
        }
        return future;
    }

    @Override
    public void queryPurchases(PurchaseQuery query, c1.h_2 listener) {
        // Unlike the library, an empty product type is not refused with INVALID_PRODUCT_TYPE here.
        if (!isReady()) {
            logger.logFailure(FontCallback.createFailureEvent(2, 9, Responses.DISCONNECTED));
            listener.validateUnackedPurchases(Responses.DISCONNECTED, RegularFrozenList.EMPTY);
            return;
        }
        // No timeout runnable, so unlike the library no SERVICE_TIMEOUT (-3) answer is ever
        // posted.
        runAsync(new QueryTask(this, query, listener, 1), 30000L, null, handler);
    }
}
