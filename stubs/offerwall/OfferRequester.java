// Stand-in for the Fyber SDK offer wall requester: there is no offer wall to open, so every request
// answers at once that no offers are available.
package offerwall;

import android.content.Context;

import com.fyber.requesters.RequestError;

import adsdk.standin.AdPlaceholder;

public class OfferRequester {
    private final OfferRequestCallback callback;

    private OfferRequester(OfferRequestCallback callback) {
        this.callback = callback;
    }

    public static OfferRequester create(OfferRequestCallback callback) {
        return new OfferRequester(callback);
    }

    public void request(Context context) {
        if (callback != null) {
            AdPlaceholder.post(() -> callback.onRequestError(new RequestError("No offers available")));
        }
    }
}
