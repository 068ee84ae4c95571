// Stand-in for the phone's answer to AsyncQueryHandler queries (the address book's among them), in the start: the query
// is answered after the asking code returns, on the asking handler's thread, as the phone's worker thread answers; a
// query that the provider refuses (the address book without READ_CONTACTS) completes with no cursor, as there.
package me.elrania.app.im.contact;

import android.content.AsyncQueryHandler;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAsyncQueryHandler;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;

@Implements(AsyncQueryHandler.class)
public class AddressBookQueries extends ShadowAsyncQueryHandler {
    @RealObject
    private AsyncQueryHandler handler;

    /** Robolectric's shadow answers at once; the phone answers later, once the asking code has returned. */
    @Override
    @Implementation
    protected void startQuery(int token, Object cookie, Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        handler.post(() -> {
            try {
                super.startQuery(token, cookie, uri, projection, selection, selectionArgs, orderBy);
            } catch (SecurityException refused) {
                callInstanceMethod(handler, "onQueryComplete", ClassParameter.from(int.class, token),
                        ClassParameter.from(Object.class, cookie), ClassParameter.from(Cursor.class, null));
            }
        });
    }
}
