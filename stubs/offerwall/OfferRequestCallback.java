// Stand-in for the Fyber SDK offer wall request callback.
package offerwall;

import android.content.Intent;

import com.fyber.requesters.RequestError;

public abstract class OfferRequestCallback {
    public abstract void onAdAvailable(Intent intent);

    public abstract void onRequestError(RequestError error);
}
