// Stand-in for the phone's answer to AsyncQueryHandler queries (the address book's among them), in the start: the query
// is answered after the asking code returns, on the asking handler's thread, as the phone's worker thread answers.
package me.elrania.app.im.contact;

import android.content.AsyncQueryHandler;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAsyncQueryHandler;

@Implements(AsyncQueryHandler.class)
public class AddressBookQueries extends ShadowAsyncQueryHandler {
    @RealObject
    private AsyncQueryHandler handler;

    /** Robolectric's shadow answers at once; the phone answers later, once the asking code has returned. */
    @Override
    @Implementation
    protected void startQuery(int token, Object cookie, Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        handler.post(() -> super.startQuery(token, cookie, uri, projection, selection, selectionArgs, orderBy));
    }
}
