/*
 * Exercises the chat screen's media and panel actions against the core. It covers a gallery photo
 * uploaded and sent, a text kept as favourite and forwarded, a group chat's send, and push-to-talk
 * behind the microphone permission. It also covers another user's photo and card downloaded into
 * rows, a map place shared as a location message, the camera and gift-credits entries, and the
 * sharing map's camera position. Most tests open the chat through openChatWith, which goes through
 * the compose screen as the app does. Results of screens started for a result are delivered by
 * hand with receiveResult. Asynchronous work is awaited by loops that sleep 20 ms and idle the
 * main looper, and the core's message list and ChatMgr's adapter data serve as the record of what
 * went out.
 */
package me.elrania.app.im.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.RadioGroup;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import me.elrania.app.im.Start;
import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ChatUtil;
import me.elrania.app.im.manager.MessageFavoriteManager;
import me.elrania.app.im.ptt.DTPttManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.pulltorefresh.PullToRefreshListView;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtContactMessage;
import me.syvovik.app.im.datatype.message.DtImageMessage;
import me.syvovik.app.im.datatype.message.DtLocationMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageChatMediaTest {

    @Test
    public void aPhotoChosenInTheGalleryIsUploadedAndSent() throws Exception {
        TestAccount.activate();
        Context context = ApplicationProvider.getApplicationContext();
        MessageChatActivity chat = openChatWith(20000005L);
        // The adapter is kept and read again after sending; its count must grow by exactly one
        // photo row.
        ListAdapter shown = ((PullToRefreshListView) chat.findViewById(R.id.pulltorefresh_listview_holder)).getRefreshableView().getAdapter();
        int before = shown.getCount();
        int sentBefore = TzimCore.getInstance().getMessages().size();

        // more -> the gallery dialog -> choose photo opens the system gallery
        chat.findViewById(R.id.chat_add_more_btn).performClick();
        // The more button is expected to show a dialog, found as the latest dialog shown, whose
        // choose-photo entry is then clicked.
        Dialog gallery = ShadowDialog.getLatestDialog();
        assertNotNull("the more button opened no gallery dialog", gallery);
        gallery.findViewById(R.id.popup_choose_photo).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The gallery is started as an ACTION_PICK for a result, so its intent comes from the
        // for-result queue.
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(context.getCacheDir(), "beach.jpg");
        // A real 800 by 600 JPEG is written with the JVM's ImageIO. The app thus gets an actual
        // file whose length can be compared with the sent copy.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The gallery's answer is delivered by hand as RESULT_OK with a file Uri of the written
        // photo.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Polls up to 50 rounds of 20 ms, about one second, until the core holds one more message.
        for (int i = 0; i < 50 && TzimCore.getInstance().getMessages().size() == sentBefore; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("the photo message is not in the chat list", before + 1, shown.getCount());
        DTMessage last = ChatMgr.getInstance().getChatListDataForAdapter().get(ChatMgr.getInstance().getChatListDataForAdapter().size() - 1);
        // The newest adapter entry must be a type-2 message, read as DtSharingContentMessage for
        // its clip path and id.
        assertEquals(2, last.getMsgType());
        DtSharingContentMessage image = (DtSharingContentMessage) last;
        // The big clip file must have the same length as the chosen photo.
        assertEquals(photo.length(), new File(image.getBigClipPath()).length());
        assertEquals("the photo message never reached the server", sentBefore + 1, TzimCore.getInstance().getMessages().size());
        // A nonzero big clip id is the sign that the photo was stored on the server.
        assertTrue("the photo was not stored on the server", image.getBigClipId() != 0);
        // the chat shows the photo's preview in its row
        android.view.View row = shown.getView(shown.getCount() - 1 - ((PullToRefreshListView) chat.findViewById(R.id.pulltorefresh_listview_holder)).getRefreshableView().getFooterViewsCount(), null, null);
        android.widget.ImageView preview = row.findViewById(R.id.chat_img);
        assertNotNull("the photo's row shows no picture", preview);
        // A BitmapDrawable in the row's image view means a decoded bitmap is shown there.
        assertTrue("the photo's row shows no preview", preview.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void aMessageIsForwardedAndKeptAsFavourite() throws Exception {
        TestAccount.activate();
        MessageChatActivity chat = openChatWith(20000006L);
        ((android.widget.EditText) chat.findViewById(R.id.chat_foot_edit)).setText("see you at six");
        chat.findViewById(R.id.chat_foot_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView list = ((PullToRefreshListView) chat.findViewById(R.id.pulltorefresh_listview_holder)).getRefreshableView();
        // The row is the sent text's position in the list, excluding footers, and it is passed to
        // the long-click listener as the list would pass it.
        int row = list.getCount() - 1 - list.getFooterViewsCount();
        // The sent message is read back from ChatMgr's adapter data. The favourite check and the
        // forward key therefore use this same object.
        DTMessage sent = ChatMgr.getInstance().getChatListDataForAdapter().get(ChatMgr.getInstance().getChatListDataForAdapter().size() - 1);

        // long press -> favourite: the message is stored among the favourites
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
        // Item 1 of the action dialog is the one the test treats as favourite; item 0, used below,
        // is forward.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Storing the favourite is asynchronous, so the test polls up to about one second until
        // the manager reports the message.
        for (int i = 0; i < 50 && !MessageFavoriteManager.getInstance().isMessageFavorite(sent); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the message was not kept as a favourite", MessageFavoriteManager.getInstance().isMessageFavorite(sent));

        // long press -> forward: the forward screen starts with the message's key
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent forward = shadowOf(chat).getNextStartedActivity();
        assertEquals(MessageForwardActivity.class.getName(), forward.getComponent().getClassName());
        // The forward screen receives the message's key from ChatMgr.GetKeyStr in the contents
        // extra, not its text. The text is then found again through getForwardMessage with that
        // key.
        assertEquals(ChatMgr.GetKeyStr(sent), forward.getStringExtra("contents"));
        assertEquals("see you at six", ChatMgr.getInstance().getForwardMessage(ChatMgr.GetKeyStr(sent)).getContent());
    }

    @Test
    public void aGroupChatSendsToTheGroup() {
        TestAccount.activate();
        MessageComposeActivity from = Robolectric.buildActivity(MessageComposeActivity.class).setup().get();
        // A group conversation with id 7000123 and member 20000007 is taken from the conversation
        // map. It is started with ChatUtil.StartToChat, so the chat's intent comes from the group
        // path and not from a contact's startToChat.
        DTConversation group = ConversationMgr.getInstance().getConversationFromMapForGroup("7000123", "20000007", 3, 1);
        ChatUtil.StartToChat(group, from);
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) chat.findViewById(R.id.chat_foot_edit)).setText("hello all");
        chat.findViewById(R.id.chat_foot_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TzimCore.getInstance().getMessages().contains("hello all"));
        DTMessage sent = ChatMgr.getInstance().getChatListDataForAdapter().get(ChatMgr.getInstance().getChatListDataForAdapter().size() - 1);
        // The sent message must be marked as a group message and must be addressed to the group's
        // id, not to the member's.
        assertTrue("a message of a group chat went out as a single chat", sent.isGroupChat());
        assertEquals("7000123", sent.getConversationUserId());
    }

    /** The first hold asks for the microphone and records nothing; once it is allowed, holding talks to the chat. */
    @Test
    public void holdingTheRecordButtonTalksToTheChat() {
        TestAccount.activate();
        MessageChatActivity chat = openChatWith(20000008L);
        android.view.View record = chat.findViewById(R.id.record_button);
        // One second of looper time lets the screen's startup work settle before any touch is
        // dispatched.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // A first press and release without the microphone permission must only request
        // RECORD_AUDIO and must start no recording.
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(android.Manifest.permission.RECORD_AUDIO, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue("a recording started without the microphone", !DTPttManager.getInstance().isPushToTalkStarted());
        // Once the permission is granted, the press below is expected to start push-to-talk while
        // it is held.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue("holding the record button started no recording", DTPttManager.getInstance().isPushToTalkStarted());
        // Releasing and then idling the looper must end push-to-talk.
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("letting go did not stop the recording", !DTPttManager.getInstance().isPushToTalkStarted());
    }

    /** Another user's photo and contact card: the core hands on each message with its stored objects; the app downloads them into the chat's rows. */
    @Test
    public void anotherUsersPhotoAndContactCardShowInTheChat() throws Exception {
        TestAccount.activate();
        MessageChatActivity chat = openChatWith(20000024L);
        // the other user's phone uploads the photo, its preview and a card (written as the app writes one) to the server's content storage
        File big = new File(chat.getCacheDir(), "lake.jpg"), small = new File(chat.getCacheDir(), "lake_s.jpg"), file = new File(chat.getCacheDir(), "card");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", big);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 150, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", small);
        // The card file holds a JSON array whose single element is a string containing a JSON
        // object with displayName and firstName. The row is expected to show displayName.
        java.nio.file.Files.write(file.toPath(), "[\"{\\\"displayName\\\":\\\"Bea Stone\\\",\\\"firstName\\\":\\\"Bea\\\"}\"]".getBytes());
        DtImageMessage photo = new DtImageMessage();
        photo.setMsgType(2);
        // Start.upload returns an id for each uploaded file. The messages carry only ids and
        // sizes, so the app has to download the content itself.
        photo.setBigClipId(Start.upload(big));
        photo.setBigClipSize(big.length());
        photo.setSmallClipId(Start.upload(small));
        photo.setSmallClipSize(small.length());
        DtContactMessage card = new DtContactMessage();
        card.setMsgType(5);
        card.setSmallClipId(Start.upload(file));
        card.setSmallClipSize(file.length());
        // Both messages get this user as sender and conversation, a fresh id from the core and the
        // current time. They are then delivered through onMessageIn, photo first and card second.
        for (DTMessage message : new DTMessage[]{photo, card}) {
            message.setSenderId("20000024");
            message.setConversationUserId("20000024");
            message.setMsgId(String.valueOf(TzimCore.getInstance().allocMessageId()));
            message.setMsgTimestamp(System.currentTimeMillis());
            TpClient.getInstance().onMessageIn(message);
        }
        // Polls up to 250 rounds of 20 ms, about five seconds, until both messages reach state 11,
        // the state the next assertion names as downloaded.
        for (int i = 0; i < 250 && (photo.getMsgState() != 11 || card.getMsgState() != 11); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("the photo was not downloaded", 11, photo.getMsgState());
        // The downloaded full photo sits in this user's download path under its big clip name and
        // has the uploaded file's length.
        assertEquals(big.length(), new File(ToolsForAll.GetDownloadPathOfMessage("20000024") + photo.getBigClipName()).length());
        android.widget.ListView rows = ((PullToRefreshListView) chat.findViewById(R.id.pulltorefresh_listview_holder)).getRefreshableView();
        // last is the card's row and last - 1 is the photo's row, because the card was delivered
        // after the photo.
        int last = rows.getAdapter().getCount() - 1 - rows.getFooterViewsCount();
        android.widget.ImageView preview = rows.getAdapter().getView(last - 1, null, rows).findViewById(R.id.chat_img);
        assertTrue("the photo's row shows no preview", preview.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        android.widget.TextView name = rows.getAdapter().getView(last, null, rows).findViewById(R.id.group_chat_infolist_item_name);
        assertEquals("the card's name does not show", "Bea Stone", name.getText().toString());
    }

    /** The chat with an app user, opened from the compose screen as the app does. */
    @Test
    public void theMorePanelSharesAPlacePickedOnTheMapAndOpensTheCameraAndGiftCredits() throws Exception {
        TestAccount.activate();
        android.app.Application app = ApplicationProvider.getApplicationContext();
        // a phone with GPS on, Google Play services and the location allowed
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MessageChatActivity chat = openChatWith(20000007L);
        int sentBefore = TzimCore.getInstance().getMessages().size();

        // location -> the map in its sharing mode; the place it hands back goes out as a location message with its picture
        chat.findViewById(R.id.expression_tv_chat_add_location).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(DTGoogleMapActivity.class.getName(), pick.getComponent().getClassName());
        // The map is started in its sharing mode, passed in the isDirection extra; -1 is only the
        // default returned when the extra is missing.
        assertEquals(DTGoogleMapActivity.IsSharingLocation, pick.getIntExtra("isDirection", -1));
        File map = new File(app.getCacheDir(), "place.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 150, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", map);
        // The map's answer is handed back by hand. It carries coordinates, zoom, a name, a street
        // line and, as map_bitmap, the path of a 200 by 150 JPEG that becomes the message's
        // picture.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("Latitude", 40.7128).putExtra("Longitude", -74.006)
                .putExtra("ZoomLevel", 15).putExtra("LocationName", "Broadway 1").putExtra("Thoroughfare", "1 Broadway, New York")
                .putExtra("map_bitmap", map.getPath()));
        // Polls about one second until the core holds one more message.
        for (int i = 0; i < 50 && TzimCore.getInstance().getMessages().size() == sentBefore; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        DTMessage last = ChatMgr.getInstance().getChatListDataForAdapter().get(ChatMgr.getInstance().getChatListDataForAdapter().size() - 1);
        // The newest adapter entry must be a type-3 message, read as DtLocationMessage. Its
        // latitude is compared with a tolerance of 1e-9.
        assertEquals(3, last.getMsgType());
        DtLocationMessage place = (DtLocationMessage) last;
        assertEquals(40.7128, place.getLatitude(), 1e-9);
        assertEquals("Broadway 1", place.getLocationName());
        assertEquals("the location message never reached the server", sentBefore + 1, TzimCore.getInstance().getMessages().size());
        // A nonzero small clip id is the sign that the map's picture was stored on the server.
        assertTrue("the map's picture was not stored on the server", place.getSmallClipId() != 0);
        android.widget.ListView list = ((PullToRefreshListView) chat.findViewById(R.id.pulltorefresh_listview_holder)).getRefreshableView();
        // The last row before the footers must show the place's name.
        android.view.View row = list.getAdapter().getView(list.getCount() - 1 - list.getFooterViewsCount(), null, null);
        assertEquals("Broadway 1", ((android.widget.TextView) row.findViewById(R.id.location_name)).getText().toString());

        // video opens the camera that records one; send money, shown in this panel, the page that gives credits
        chat.findViewById(R.id.expression_tv_chat_add_video).performClick();
        // The video entry starts the camera screen for a result, and only the started class is
        // checked.
        assertEquals(com.cjt2325.CameraActivity.class.getName(), shadowOf(chat).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Send money must be visible in this panel before its click is tested, and the click must
        // start the gift-credits screen directly.
        assertEquals(android.view.View.VISIBLE, chat.findViewById(R.id.expression_tv_chat_send_money).getVisibility());
        chat.findViewById(R.id.expression_tv_chat_send_money).performClick();
        assertEquals(GiftCreditsActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Package-private rather than private. It selects the app-user tab of compose before
     * startToChat, then builds the chat from the intent that compose started.
     */
    static MessageChatActivity openChatWith(long userId) {
        MessageComposeActivity compose = Robolectric.buildActivity(MessageComposeActivity.class).setup().get();
        ((RadioGroup) compose.findViewById(R.id.messages_compose_radio_group)).check(R.id.messages_compose_elrania_rb);
        ContactListItemModel friend = new ContactListItemModel();
        friend.setUserId(userId);
        MessageComposeActivity.getElraniaTabLayout(compose).startToChat(friend);
        return Robolectric.buildActivity(MessageChatActivity.class, shadowOf(compose).getNextStartedActivity()).setup().get();
    }

    /** The map in its sharing mode opens on the phone's location, the place it offers to share. */
    @Test
    public void theSharingMapOpensOnThePhonesLocation() {
        TestAccount.activate();
        android.app.Application app = ApplicationProvider.getApplicationContext();
        // A GPS fix at 40.7128, -74.006 is stamped with the current time. It is simulated after
        // the provider is enabled, so the location manager reports it when the map opens.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7128);
        fix.setLongitude(-74.006);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The map is opened straight from an intent in sharing mode with zoom 15, without any
        // chat.
        DTGoogleMapActivity map = Robolectric.buildActivity(DTGoogleMapActivity.class, new Intent(app, DTGoogleMapActivity.class)
                .putExtra("isDirection", DTGoogleMapActivity.IsSharingLocation).putExtra("ZoomLevel", 15)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The GoogleMap is read through reflection from the map view's field named map. Its camera
        // target must equal the simulated fix within 1e-9.
        GoogleMap shown = ReflectionHelpers.getField(map.findViewById(R.id.map), "map");
        assertEquals(40.7128, shown.getCameraPosition().target.latitude, 1e-9);
        assertEquals(-74.006, shown.getCameraPosition().target.longitude, 1e-9);
    }
}
