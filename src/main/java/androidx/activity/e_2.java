package androidx.activity;

import com.zenvitra.zenvitra.BillingTask;
import com.zenvitra.zenvitra.BuyClickListener;
import com.zenvitra.zenvitra.Products;

/**
 * The buy worker (mode 9) that BuyClickListener b starts on its own thread: asks for the stock
 * word of the product's days and hands it to BillingTask mode 0 on the UI thread.
 */
public final class e_2 implements Runnable {
    public final int mode;
    public final Object b;

    public e_2(int mode, Object b) {
        this.mode = mode;
        this.b = b;
    }

    @Override
    public void run() {
        BuyClickListener listener = (BuyClickListener) b;
        Products products = listener.host.products;
        int days = products.getDaysForProductId(listener.productDetails.c);
        // No BillingTask follows an unknown id, so the busy flag has to be cleared here.
        if (days == -1) {
            products.isAnyRequestProcessing = false;
            return;
        }
        // XXX runs on this worker thread; only its result is passed to the UI thread.
        listener.host.activity.runOnUiThread(new BillingTask(this, 0, products.XXX(days)));
    }
}
