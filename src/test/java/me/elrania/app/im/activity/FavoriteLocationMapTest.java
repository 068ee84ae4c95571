/*
 * Carries a friend's location message from arrival through to the map. A chat with the friend is
 * opened from the compose screen and a location message is injected through TpClient.onMessageIn.
 * Its row is checked, it is favourited through the long-press menu and opened from the favourites
 * list into the detail screen. The map picture is then tapped twice, first refusing and then
 * granting the location permission. tapAndAllowAccess plays the app's explanation dialog, answer
 * plays the system's permission result, and started searches the started-activity queue for one
 * screen. Shadows of Activity, PackageManager and LocationManager supply the device state.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.MessageFavoriteManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.view.pulltorefresh.PullToRefreshListView;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtLocationMessage;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A friend shares a location in the chat; kept among the favourites, it opens on
 * the map with the way there - only once the location permission is granted (refused, no map opens).
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteLocationMapTest {

    @Test
    public void aSharedLocationOpensOnTheMapOnceLocationIsAllowed() throws Exception {
        TestAccount.activate();
        long friend = 20000011L;
        MessageComposeActivity compose = Robolectric.buildActivity(MessageComposeActivity.class).setup().get();
        ((RadioGroup) compose.findViewById(R.id.messages_compose_radio_group)).check(R.id.messages_compose_elrania_rb);
        ContactListItemModel model = new ContactListItemModel();
        model.setUserId(friend);
        MessageComposeActivity.getElraniaTabLayout(compose).startToChat(model);
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, shadowOf(compose).getNextStartedActivity()).setup().get();

        // the friend's location arrives in the open chat, as the core hands a location message in
        DtLocationMessage location = new DtLocationMessage();
        // The type set here is read back from the chat list below, so the two values must stay
        // equal.
        location.setMsgType(3);
        location.setSenderId(String.valueOf(friend));
        location.setConversationUserId(String.valueOf(friend));
        location.setMsgId(String.valueOf(TzimCore.getInstance().allocMessageId()));
        // The JSON keys stand as written. Latitude 40.7128 and longitude -74.006 come back as the
        // map intent's dLat and dLong, and locationName is the text the row shows.
        location.setContent("{\"longtitude\":-74.006,\"latitude\":40.7128,\"zoomLevel\":14,\"locationName\":\"City Hall\",\"thoroughfare\":\"Broadway\"}");
        location.setMsgTimestamp(System.currentTimeMillis());
        TpClient.getInstance().onMessageIn(location);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<DTMessage> shown = ChatMgr.getInstance().getChatListDataForAdapter();
        // The adapter's data list ends with the newest message, which is the one just injected.
        DTMessage received = shown.get(shown.size() - 1);
        assertEquals(3, received.getMsgType());
        // the chat shows the place's name in the location's row
        ListView rows = ((PullToRefreshListView) chat.findViewById(R.id.pulltorefresh_listview_holder)).getRefreshableView();
        // The position count - 1 - footers is the last item that is not a footer view. For
        // example, 5 items and 1 footer give a count of 6 and position 4.
        View locationRow = rows.getAdapter().getView(rows.getAdapter().getCount() - 1 - rows.getFooterViewsCount(), null, rows);
        assertEquals("City Hall", ((android.widget.TextView) locationRow.findViewById(R.id.location_name)).getText().toString());

        // long press -> favourite; the favourites list opens it
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.pulltorefresh_listview_holder)).getRefreshableView();
        // Calls the listener directly for the last item, with no view and id 0. clickOnItem(1)
        // then picks the second entry of the menu dialog it opens.
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getCount() - 1 - list.getFooterViewsCount(), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Favouriting completes asynchronously, so this polls up to 50 times, 20 ms apart, idling
        // the looper each round. No assertion follows, so if it never completes, the favourites
        // steps below fail instead.
        for (int i = 0; i < 50 && !MessageFavoriteManager.getInstance().isMessageFavorite(received); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MessageFavoriteListActivity favourites = Robolectric.buildActivity(MessageFavoriteListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView favs = favourites.findViewById(R.id.favorite_list);
        // List positions count header views, so getHeaderViewsCount() is the first favourite row.
        favs.performItemClick(null, favs.getHeaderViewsCount(), 0);
        FavoriteMessageDetailActivity detail = Robolectric.buildActivity(FavoriteMessageDetailActivity.class,
                shadowOf(favourites).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Application app = ApplicationProvider.getApplicationContext();
        // a phone with GPS on and Google Play services
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        // The map picture is the container's first child.
        View mapImage = ((ViewGroup) detail.findViewById(R.id.container)).getChildAt(0);

        // tapped: the app explains the precise location, then asks; the user refuses and no map opens
        ShadowActivity.PermissionsRequest first = tapAndAllowAccess(detail, mapImage);
        // Fine location is the last permission in the first request.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, first.requestedPermissions[first.requestedPermissions.length - 1]);
        // Set before the refusal is delivered, so shouldShowRequestPermissionRationale answers
        // true for both permissions whenever the app checks after the denial.
        shadowOf(detail.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        shadowOf(detail.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        answer(detail, first, PackageManager.PERMISSION_DENIED);
        assertNull("a map opened without the location permission", started(detail, DTGoogleMapActivity.class));

        // tapped again and allowed: the map opens on the friend's location, offering the way there
        ShadowActivity.PermissionsRequest second = tapAndAllowAccess(detail, mapImage);
        // Granting on the application first makes checkSelfPermission report granted; answer only
        // delivers the result to the activity.
        shadowOf(app).grantPermissions(second.requestedPermissions);
        answer(detail, second, PackageManager.PERMISSION_GRANTED);
        Intent open = started(detail, DTGoogleMapActivity.class);
        assertNotNull("the map did not open", open);
        // The map is opened for directions to another person's place, matching the direction view
        // shown and the choose view hidden below.
        assertEquals(DTGoogleMapActivity.IsDirectionForOther, open.getIntExtra("isDirection", -1));
        assertEquals(40.7128, open.getDoubleExtra("dLat", 0), 1e-9);
        assertEquals(-74.006, open.getDoubleExtra("dLong", 0), 1e-9);
        DTGoogleMapActivity map = Robolectric.buildActivity(DTGoogleMapActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, map.findViewById(R.id.location_direction).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.location_choose).getVisibility());
    }

    /** Taps the map picture and agrees to the precise-location explanation; returns the system request that follows. */
    private static ShadowActivity.PermissionsRequest tapAndAllowAccess(Activity detail, View mapImage) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.PermissionsRequest before = shadowOf(detail).getLastRequestedPermission();
        mapImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotNull("no precise location explanation", guide.findViewById(R.id.btn_allow_access));
        guide.findViewById(R.id.btn_allow_access).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        assertTrue("the location permission was not asked for", request != null && request != before);
        return request;
    }

    /** The system's permission dialog answers, as the system gives its answer back. */
    private static void answer(Activity activity, ShadowActivity.PermissionsRequest request, int result) {
        Intent asked = null;
        for (ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult(); next != null; next = shadowOf(activity).getNextStartedActivityForResult()) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction()) && next.requestCode == request.requestCode) {
                asked = next.intent;
            }
        }
        assertNotNull("the system was not asked", asked);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes started intents off the queue until one targets the given screen. Intents that do not
     * match are discarded and later calls will not see them. Returns null when the queue runs out,
     * including when it is empty.
     */
    private static Intent started(Activity activity, Class<?> screen) {
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
