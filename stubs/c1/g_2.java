/* Stand-in for the billing library's product details (see README, stand-ins), read from the store's JSON. */
package c1;

import org.json.JSONException;
import org.json.JSONObject;

public final class g_2 {
    public final JSONObject b;
    public final String c;
    public final String d;
    public final String f;
    public final String g;
    private final OfferDetails offer;

    public g_2(String json) throws JSONException {
        this.b = new JSONObject(json);
        this.c = b.getString("productId");
        this.d = b.getString("type");
        this.f = b.optString("skuDetailsToken");
        this.g = b.optString("serializedDocid");
        JSONObject offerJson = b.optJSONObject("oneTimePurchaseOfferDetails");
        this.offer = offerJson == null ? null : new OfferDetails(offerJson);
    }

    /** The one-time purchase offer, or null. */
    public OfferDetails a() {
        return offer;
    }

    public static final class OfferDetails {
        public final String a;

        OfferDetails(JSONObject json) {
            this.a = json.optString("offerIdToken");
        }
    }
}
