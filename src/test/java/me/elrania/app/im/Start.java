package me.elrania.app.im;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import me.elrania.app.im.cdn.DTContentUploader;
import me.elrania.app.im.contact.AddressBook;
import me.elrania.app.im.contact.AddressBookQueries;
import me.elrania.app.im.contact.ContactBean;
import me.elrania.app.im.contact.ContactMapKey;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTSystemContext;
import me.elrania.app.im.util.GlobalForContactType;
import me.elrania.app.vpn.http.VpnIpServer;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtLocationMessage;
import me.syvovik.app.im.datatype.message.DtAgreeToBeFriendMessage;
import me.syvovik.app.im.datatype.message.DtContactMessage;
import me.syvovik.app.im.datatype.message.DtImageMessage;
import me.syvovik.app.im.datatype.message.DtVoiceMessage;
import me.syvovik.app.im.datatype.message.DtRequestToBeFriendMessage;
import me.syvovik.app.im.tp.RestServer;
import me.syvovik.app.im.tp.TzimCore;
import me.syvovik.app.im.util.TZBase64;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a phone would; the README's section "The start" lists the settings and the steps. The server
 * stand-ins come up first, then the Application named in the manifest and the launcher (or -Dstart.activity); each
 * step of -Dstart.steps acts on the front window (a dialog or popup that shows, else the screen). Screens started by
 * the app open on top, get a copy of their intent, pause and resume, and hand a result back when they finish;
 * services the app starts or binds run; the phone's microphone fills what the app records (Microphone). After each step the text of the front screen and its windows, a toast, the
 * notifications and a permission request are printed, and a PNG of the screen is written under target/screens/
 * (emptied first). The app's and the server stand-ins' classes are instrumented, so that their System.currentTimeMillis
 * is Robolectric's clock: it starts at this machine's time and moves with SystemClock (each step lets 10 s pass, clock:
 * more).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = {"me.elrania", "me.syvovik"}, shadows = {AddressBookQueries.class, Microphone.class})
public class Start {
    /** A screen on the stack: its controller, the screen that started it and the intent it was started for a result with. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen parent;
        final Intent request;

        Screen(ActivityController<? extends Activity> controller, Screen parent, Intent request) {
            this.controller = controller;
            this.parent = parent;
            this.request = request;
        }

        Activity get() {
            return controller.get();
        }
    }

    private final Application app = ApplicationProvider.getApplicationContext();
    private final Deque<Screen> screens = new ArrayDeque<>();
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    /** The system's questions the user has not answered (a permission request, the VPN consent, display over other apps), and the screen that asked. */
    private final Map<Intent, Activity> asked = new LinkedHashMap<>();
    /** The permissions the user refused once, and those refused twice (the system asks no more). */
    private final Set<String> refused = new HashSet<>(), refusedTwice = new HashSet<>();
    /** Every screen the app opened, the last one last. */
    private final List<Activity> opened = new ArrayList<>();
    private int shot, toasts, startId;
    /** The app's request for a picture that the gallery or the camera answers (photo:), its request code and the screen that made it. */
    private Intent picture;
    private int pictureCode;
    private Activity pictureScreen;
    /** The phone's address book (phone:contact), once a contact is in it, and its contacts so far. */
    private AddressBook addressBook;
    private int phoneContacts;
    /** The user pressed Home: the front screen has stopped and the app's process is not in the foreground. */
    private boolean away;
    /** The link inside a longer text that the last view found was found by (its words were the step's text), else null. */
    private ClickableSpan link;

    /** The app's HTTP servers and the VPN's ip service, on this machine, before the Application comes up. */
    @BeforeClass
    public static void servers() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - ShadowSystem.currentTimeMillis()));
        RestServer.start();
        System.setProperty(me.elrania.app.vpn.data.Config.SERVER_URL_PROPERTY, VpnIpServer.start("127.0.0.1").getDomain());
        System.setProperty("robolectric.bindRealServices", "true");
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
    }

    @Test
    public void start() throws Exception {
        device();
        TestAccount.awaitStart();
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty() ? launcher() : new Intent().setClassName(app, name);
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (extra.contains("=")) intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
        open(intent, null);
        show("start");
        for (String step : System.getProperty("start.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            String value = arg.substring(arg.indexOf('=') + 1);
            if (step.startsWith("click:") || step.startsWith("longclick:")) {
                View view = find(arg);
                touch(view.getRootView(), link != null ? at((TextView) view, link) : center(view), step.startsWith("click:") ? 0 : 1000);
            } else if (step.startsWith("hold:")) {
                View view = find(arg.substring(0, arg.indexOf('=')));
                touch(view.getRootView(), center(view), (long) (Double.parseDouble(value) * 1000));
            } else if (step.startsWith("type:")) {
                ((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(value);
            } else if (step.startsWith("enter:")) {
                enter((EditText) find(arg));
            } else if (step.equals("tap")) {
                unasked();
                View window = front();
                touch(window, new int[]{window.getWidth() / 2, window.getHeight() / 2}, 0);
            } else if (step.equals("swipe")) {
                unasked();
                swipe(front());
            } else if (step.equals("back") && !asked.isEmpty()) {
                answer(false);
            } else if (step.equals("back") && picture != null) {
                photo(null);
            } else if (step.equals("back")) {
                front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (step.equals("home")) {
                home();
            } else if (step.equals("allow") || step.equals("deny")) {
                answer(step.equals("allow"));
            } else if (step.equals("restart")) {
                screens.forEach(s -> s.get().finish());
                closeFinished();
                open(launcher(), null);
            } else if (step.startsWith("open:")) {
                String action = arg.substring(0, arg.indexOf('='));
                start(new Intent(action.contains(".") ? action : "android.intent.action." + action, Uri.parse(value)).setPackage(app.getPackageName()), -1);
            } else if (step.startsWith("user:")) {
                user(arg.substring(0, arg.indexOf('=')), value);
            } else if (step.startsWith("clock:+")) {
                clock(Long.parseLong(arg.substring(1, arg.length() - 1)) * UNITS.get(arg.charAt(arg.length() - 1)));
            } else if (step.startsWith("notification:")) {
                List<Notification> notifications = notifications();
                assertTrue("there is no notification " + arg + " (the status bar holds " + notifications.size() + ")",
                        Integer.parseInt(arg) >= 1 && Integer.parseInt(arg) <= notifications.size());
                tap(notifications.get(Integer.parseInt(arg) - 1));
            } else if (step.startsWith("server:push=")) {
                push(value);
            } else if (step.startsWith("photo:")) {
                photo(arg);
            } else if (step.startsWith("phone:contact=")) {
                phoneContact(value.split(",", 3));
            } else if (step.equals("network:off") || step.equals("network:on")) {
                network(step.equals("network:on"));
            } else if (step.startsWith("server:rewardcode=")) {
                TzimCore.getInstance().addRewardCode(value.split(",")[0], Integer.parseInt(value.split(",")[1]));
            } else if (!step.equals("wait")) {
                throw new IllegalArgumentException("no such step: " + step);
            }
            show(step);
        }
    }

    /** The Home key: the front screen pauses and stops (the task stays, nothing finishes) and the app's process leaves the foreground. */
    private void home() {
        assertTrue("the app is not in front", !away && !screens.isEmpty());
        screens.peek().controller.pause();
        foreground(false);
        screens.peek().controller.stop();
        away = true;
    }

    /** The importance of the app's process as ActivityManager's running app processes list it: foreground, else cached (in the background). */
    private void foreground(boolean front) {
        for (ActivityManager.RunningAppProcessInfo process : ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (process.processName.equals(app.getPackageName())) process.importance = front
                    ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        }
    }

    /** A screen of the app opens: the app comes to the foreground again; true if it was away (its front screen is stopped). */
    private boolean comeBack() {
        boolean was = away;
        away = false;
        foreground(true);
        return was;
    }

    /** The system's dialog that asks the user to let the app set up a VPN. */
    private static final Intent VPN_CONSENT = new Intent().setClassName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog");

    /** The device: a status bar, its VPN consent dialog, Google Play services, a GPS fix, its SIM (-Dstart.sim=COUNTRY[,its number], by default US and +12015550123) and Wi-Fi. */
    private void device() throws Exception {
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        Object bars = ReflectionHelpers.callStaticMethod(systemUi, "systemUiForDefaultDisplay");
        ReflectionHelpers.callInstanceMethod(bars, "setStatusBarBehavior", ReflectionHelpers.ClassParameter.from(
                Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"), ReflectionHelpers.getStaticField(systemUi, "STANDARD_STATUS_BAR")));
        ShadowVpnService.setPrepareResult(VPN_CONSENT);
        String[] sim = System.getProperty("start.sim", "US,+12015550123").split(",");
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimCountryIso(sim[0].toLowerCase());
        shadowOf(phone).setLine1Number(sim.length > 1 ? sim[1] : null);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The phone's call app takes a tel: CALL that the app hands on (it leaves the app).
        ComponentName phoneApp = new ComponentName("com.android.server.telecom", "com.android.server.telecom.components.UserCallActivity");
        IntentFilter calls = new IntentFilter(Intent.ACTION_CALL);
        calls.addCategory(Intent.CATEGORY_DEFAULT);
        calls.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(phoneApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(phoneApp, calls);
        // Google Play services are installed (the package that GoogleApiAvailability looks for)
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        // its GPS is on and has a fix (New York's City Hall)
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7128);
        fix.setLongitude(-74.006);
        fix.setTime(ShadowSystem.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The phone plays audio files: one the start put on it as long as it said (addMediaInfo), any other as long as audioMillis says.
        Map<DataSource, ShadowMediaPlayer.MediaInfo> known = ReflectionHelpers.getStaticField(ShadowMediaPlayer.class, "mediaInfoMap");
        ShadowMediaPlayer.setMediaInfoProvider(source -> known.containsKey(source) ? known.get(source)
                : new ShadowMediaPlayer.MediaInfo(audioMillis(ReflectionHelpers.getField(source, "dataSource")), 0));
    }

    /** MPEG-1 Layer III bit rates (kbit/s) by the frame header's index. */
    private static final int[] MP3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};

    /** How long the phone plays an audio file: an MP3 file its length at its first frame's bit rate, anything else a second. */
    private static int audioMillis(String path) {
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            byte[] header = new byte[4];
            int kbps = in.read(header) == 4 && (header[0] & 0xFF) == 0xFF && (header[1] & 0xFE) == 0xFA ? MP3_KBPS[(header[2] >> 4) & 0xF] : 0;
            return kbps > 0 ? (int) (new File(path).length() * 8 / kbps) : 1000;
        } catch (IOException e) {
            return 1000;
        }
    }

    /** The phone's Wi-Fi goes off (no network at all) or comes back, and the system tells the apps. */
    private void network(boolean on) {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private Intent launcher() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher in the manifest", intent);
        return intent;
    }

    /**
     * Another user of the server stand-in acts: add=ID,NAME,COUNTRYCODE,NUMBER; request=ID[,hello]; accept=ID; message=ID,text;
     * location=ID,LAT,LON,PLACE; photo=ID,NAME; voice=ID,SECONDS; contact=ID,NAME,NUMBER; call=ID[,NUMBER].
     * groupmessage=ID,GROUP,text: a member's text to the account's group of that name.
     */
    private void user(String act, String value) throws Exception {
        String[] args = value.split(",", act.equals("add") ? -1 : 2);
        TzimCore core = TzimCore.getInstance();
        if (act.equals("add")) {
            core.addUser(Long.parseLong(args[0]), Long.parseLong(args[0]), args[1], Integer.parseInt(args[2]), args[3]);
            return;
        }
        long id = Long.parseLong(args[0]);
        TzimCore.User user = core.getUser(id);
        assertNotNull("no user " + id + " on the server (user:add first)", user);
        if (act.equals("call")) {
            // call=ID,NUMBER calls that number of the account (a private number, as 12015550103)
            core.placeIncomingCall(user.countryCode + user.phoneNumber, args.length > 1 ? args[1] : DtAppInfo.getInstance().getActivateWholePhoneNum());
            return;
        }
        if (act.equals("answer")) {
            // answer=ID: the user's phone answers the account's free call that rings it
            long session = core.answerUserCall(id);
            assertTrue("no call of the account rings " + id, session != 0);
            me.syvovik.app.im.datatype.message.DTCallSignalMessage answer = new me.syvovik.app.im.datatype.message.DTCallSignalMessage();
            answer.setMsgType(8);
            answer.setSignalType(4);
            answer.setSessionId(session);
            answer.setSenderId(String.valueOf(id));
            answer.setConversationUserId(String.valueOf(id));
            answer.setMsgId(String.valueOf(core.allocMessageId()));
            TpClient.getInstance().onMessageIn(answer);
            return;
        }
        DTMessage message;
        if (act.equals("request")) {
            DtRequestToBeFriendMessage request = new DtRequestToBeFriendMessage();
            request.setMsgType(268);
            request.setName(TZBase64.encode(user.name.getBytes(), 0));
            request.setElraniaId(user.publicId);
            request.setSayHelloMsg(args.length > 1 ? args[1] : "Hello, it's " + user.name);
            // the request carries the user's country, the region of their number
            ReflectionHelpers.setField(request, "isoCountryCode", PhoneNumberUtil.getInstance().getRegionCodeForNumber(
                    PhoneNumberUtil.getInstance().parse("+" + user.countryCode + user.phoneNumber, null)));
            message = request;
        } else if (act.equals("accept")) {
            assertTrue("the app asked " + id + " for nothing", core.getFriendRequests().containsKey(id));
            DtAgreeToBeFriendMessage agree = new DtAgreeToBeFriendMessage();
            agree.setMsgType(269);
            agree.setName(TZBase64.encode(user.name.getBytes(), 0));
            agree.setElraniaId(user.publicId);
            agree.setAutoInvite(true);
            message = agree;
        } else if (act.equals("message")) {
            message = new DTMessage();
            message.setMsgType(1);
            message.setContent(args[1]);
            message.setMsgTimestamp(ShadowSystem.currentTimeMillis());
        } else if (act.equals("location")) {
            String[] place = args[1].split(",", 3);
            message = new DtLocationMessage();
            message.setMsgType(3);
            message.setContent("{\"latitude\":" + Double.parseDouble(place[0]) + ",\"longtitude\":" + Double.parseDouble(place[1])
                    + ",\"zoomLevel\":14,\"locationName\":" + JSONObject.quote(place[2]) + "}");
            message.setMsgTimestamp(ShadowSystem.currentTimeMillis());
        } else if (act.equals("photo")) {
            // the user's phone uploads the picture and its preview as the app does; the message carries their objects
            DtImageMessage photo = new DtImageMessage();
            photo.setMsgType(2);
            File big = picture(args[1], 640, 480, File.createTempFile("photo", ".jpg")), small = picture(args[1], 200, 150, File.createTempFile("photo", ".jpg"));
            photo.setBigClipId(upload(big));
            photo.setBigClipSize(big.length());
            photo.setSmallClipId(upload(small));
            photo.setSmallClipSize(small.length());
            message = photo;
            message.setMsgTimestamp(ShadowSystem.currentTimeMillis());
        } else if (act.equals("voice")) {
            // the user's recording goes to the server with the message; the core writes its voice data into a file of the device
            DtVoiceMessage voice = new DtVoiceMessage();
            voice.setMsgType(9);
            voice.setDuration(Integer.parseInt(args[1]));
            File recorded = File.createTempFile("voice", ".m4a");
            Files.write(recorded.toPath(), new byte[voice.getDuration() * 1600]);
            voice.setVoiceObjectId(core.storeVoice(recorded.getPath()));
            File file = new File(DTSystemContext.getDocumentHomeFolder() + "/voice/" + id + "_" + voice.getVoiceObjectId() + ".m4a");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), core.getVoice(voice.getVoiceObjectId()));
            voice.setVoiceFilePath(file.getPath());
            // the phone's player knows the sound's length
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(voice.getDuration() * 1000, 0));
            message = voice;
            message.setMsgTimestamp(ShadowSystem.currentTimeMillis());
        } else if (act.equals("contact")) {
            // the user's phone writes the card as the app does (a JSON list holding the contact's JSON) and uploads it
            String[] card = args[1].split(",", 2);
            ContactBean bean = new ContactBean();
            bean.setDisplayName(card[0]);
            bean.setFirstName(card[0].split(" ", 2)[0]);
            if (card[0].contains(" ")) bean.setLastname(card[0].split(" ", 2)[1]);
            Map<String, String> number = new HashMap<>();
            number.put(ContactMapKey.PersonPhoneLabel, app.getString(GlobalForContactType.getResourceIdByPhoneType(Phone.TYPE_MOBILE)));
            number.put(ContactMapKey.PersonPhone, card[1]);
            bean.setPhoneArray(new ArrayList<>(List.of(number)));
            File file = File.createTempFile("contact", "");
            Files.write(file.toPath(), new Gson().toJson(List.of(new Gson().toJson(bean))).getBytes());
            DtContactMessage contact = new DtContactMessage();
            contact.setMsgType(5);
            contact.setSmallClipId(upload(file));
            contact.setSmallClipSize(file.length());
            message = contact;
            message.setMsgTimestamp(ShadowSystem.currentTimeMillis());
        } else if (act.equals("groupmessage")) {
            // groupmessage=ID,GROUP,text: a member's text to the account's group of that name, as the server passes it on
            String[] group = args[1].split(",", 2);
            long groupId = core.getGroupId(group[0]);
            assertTrue(id + " is no member of a group " + group[0], groupId != 0 && core.getGroupMembers(groupId).contains(id));
            message = new DTMessage();
            message.setMsgType(1);
            message.setContent(group[1]);
            message.setMsgTimestamp(ShadowSystem.currentTimeMillis());
            message.setGroupChat(true);
            message.setSenderId(String.valueOf(id));
            message.setConversationUserId(String.valueOf(groupId));
            message.setMsgId(String.valueOf(core.allocMessageId()));
            TpClient.getInstance().onMessageIn(message);
            return;
        } else {
            throw new IllegalArgumentException("no such step: user:" + act);
        }
        message.setSenderId(String.valueOf(id));
        message.setConversationUserId(String.valueOf(id));
        message.setMsgId(String.valueOf(core.allocMessageId()));
        TpClient.getInstance().onMessageIn(message);
    }

    /** A picture of that size in one colour that its name gives, as a JPEG in the file. */
    private static File picture(String name, int width, int height, File file) throws Exception {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.HSVToColor(new float[]{Math.floorMod(name.hashCode(), 360), 0.6f, 0.9f}));
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Another user's phone uploads the file to the server's content storage as the app does; the object's id. */
    public static long upload(File file) throws Exception {
        DTContentUploader uploader = new DTContentUploader(file.getPath());
        boolean[] done = {false};
        uploader.setUploaderListener(new DTContentUploader.DTContentUploaderListener() {
            public void onCreateContentUploader(long objectId) {
                uploader.startUpload();
            }

            public void onStartUpload(long objectId, long total) {
            }

            public void onUploadConfirm(long objectId, long length) {
            }

            public void onCompleteContentUploader(long objectId) {
                done[0] = true;
            }

            public void onUploadFailed(long objectId) {
                throw new AssertionError("the upload of " + file + " failed");
            }
        });
        for (int i = 0; i < 250 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the upload of " + file + " did not end", done[0]);
        return uploader.getObjectId();
    }

    /**
     * The gallery or the camera that the app opened hands back the picture NAME (a JPEG in the phone's pictures: the file's
     * Uri, or written to the camera's EXTRA_OUTPUT, else a thumbnail in "data"), or nothing (name null: the user came back).
     * It covered the screen, which pauses, gets the result and resumes.
     */
    private void photo(String name) throws Exception {
        assertNotNull("the app opened no gallery or camera", picture);
        Intent request = picture, data = null;
        picture = null;
        if (name != null) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name + ".jpg");
            file.getParentFile().mkdirs();
            picture(name, 640, 480, file);
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
                data = new Intent().setData(Uri.fromFile(file));
            } else if (output == null) {
                data = new Intent().putExtra("data", Bitmap.createScaledBitmap(BitmapFactory.decodeFile(file.getPath()), 160, 120, true));
            } else {
                try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                    Files.copy(file.toPath(), out);
                }
                data = new Intent();
            }
        }
        ActivityController<? extends Activity> covered = !screens.isEmpty() && screens.peek().get() == pictureScreen ? screens.peek().controller : null;
        if (covered != null) covered.pause();
        shadowOf(pictureScreen).internalCallDispatchActivityResult(null, pictureCode, name == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data == null ? null : copy(data));
        if (covered != null) covered.resume();
    }

    /** A contact (name, its mobile number, an email if given) goes into the phone's address book; the app is told of the change. */
    private void phoneContact(String[] contact) {
        if (addressBook == null) addressBook = AddressBook.install();
        String[] name = contact[0].trim().split(" ", 2);
        long id = ++phoneContacts;
        addressBook.add(id, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME, name[0], StructuredName.FAMILY_NAME, name.length > 1 ? name[1] : "");
        addressBook.add(id, Phone.CONTENT_ITEM_TYPE, Phone.TYPE, Phone.TYPE_MOBILE, Phone.NUMBER, contact[1]);
        if (contact.length > 2) addressBook.add(id, Email.CONTENT_ITEM_TYPE, Email.TYPE, Email.TYPE_HOME, Email.ADDRESS, contact[2]);
    }

    /** The windows of the front screen, back to front: its own, then the dialogs and popups that show over it. */
    private List<View> windows() {
        assertTrue("the app shows no screen", !screens.isEmpty());
        assertTrue("the phone shows its home screen (a notification, open: or restart brings the app back)", !away);
        Activity screen = screens.peek().get();
        List<View> windows = new ArrayList<>();
        windows.add(screen.getWindow().getDecorView());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context context = root.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
            if (root.getVisibility() == View.VISIBLE && context == screen && !windows.contains(root)) windows.add(root);
        }
        return windows;
    }

    private View front() {
        List<View> windows = windows();
        return windows.get(windows.size() - 1);
    }

    /**
     * The view of that id (or showing that text, a text of digits too) that the user sees, in the front window first, then
     * in the windows below it that a tap reaches (none below a dialog); NAME#n is the n-th of them in screen order (top to
     * bottom, then left to right). One that lies outside its scrolling parent's view is scrolled into it first, as a user would.
     * When no view shows just that text, a text view whose link (a ClickableSpan) has those words is found by them.
     */
    private View find(String name) {
        unasked();
        int index = name.matches(".+#\\d+") ? Integer.parseInt(name.substring(name.lastIndexOf('#') + 1)) : 1;
        if (name.matches(".+#\\d+")) name = name.substring(0, name.lastIndexOf('#'));
        // a text of digits is a text to tap (getIdentifier would read it as the id of that number)
        boolean digits = name.matches("\\d+");
        int id = digits ? 0 : app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0 && !digits) id = app.getResources().getIdentifier(name, "id", "android");
        List<View> windows = windows();
        // a dialog takes every tap and key (a popup that lets taps out doesn't): the windows behind it can't be reached
        int reached = windows.size() - 1;
        while (reached > 0 && (((WindowManager.LayoutParams) windows.get(reached).getLayoutParams()).flags
                & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) != 0) reached--;
        String text = name;
        boolean links = id == 0 && windows.subList(reached, windows.size()).stream().flatMap(window -> views(window, new ArrayList<>()).stream())
                .noneMatch(view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
        View hidden = null;
        for (int i = windows.size() - 1; i >= reached; i--) {
            List<View> seen = new ArrayList<>();
            for (View view : views(windows.get(i), new ArrayList<>())) {
                if (id == 0 ? !(view instanceof TextView && (name.contentEquals(((TextView) view).getText()) || links && link(view, name) != null)) : view.getId() != id) continue;
                if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) seen.add(view);
                else hidden = view;
            }
            if (seen.isEmpty()) continue;
            seen.sort(Comparator.comparingInt((View view) -> place(view)[1]).thenComparingInt(view -> place(view)[0]));
            List<View> visible = seen.stream().filter(view -> view.getGlobalVisibleRect(new Rect())).collect(Collectors.toList());
            assertTrue("only " + seen.size() + " views " + name + " are seen", index <= seen.size());
            View view = index <= visible.size() ? visible.get(index - 1) : seen.get(index - 1);
            if (!visible.contains(view)) {
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            link = links ? link(view, name) : null;
            if (view.getGlobalVisibleRect(new Rect())) return view;
            hidden = view;
        }
        String screen = screens.peek().get().getClass().getSimpleName();
        assertTrue("view " + name + " on " + screen + " is not seen (hidden, 0 px or outside its window)", hidden == null);
        assertTrue("no view " + name + " on the dialog in front of " + screen + " (it lets no tap through to the screen behind)", reached == 0);
        throw new AssertionError("no view " + name + " on " + screen);
    }

    /** A step on the app's views: an open question of the system is in front and takes every tap until it is answered. */
    private void unasked() {
        assertTrue("the system asks for " + (asked.isEmpty() ? "" : question(asked.keySet().iterator().next()))
                + " in front of the app: allow, deny or back answers it first", asked.isEmpty());
    }

    /** What the system's question asks for: the permissions, display over other apps or a VPN connection. */
    private static String question(Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        return names == null ? (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(request.getAction()) ? "display over other apps" : "a VPN connection") : Arrays.toString(names);
    }

    private static int[] place(View view) {
        int[] place = new int[2];
        view.getLocationInWindow(place);
        return place;
    }

    private static List<View> views(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), all);
        }
        return all;
    }

    /** The link (a ClickableSpan) inside the text view's text whose words are just those, or null. */
    private static ClickableSpan link(View view, String words) {
        CharSequence text = ((TextView) view).getText();
        if (!(text instanceof Spanned)) return null;
        for (ClickableSpan span : ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class)) {
            if (words.contentEquals(text.subSequence(((Spanned) text).getSpanStart(span), ((Spanned) text).getSpanEnd(span)))) return span;
        }
        return null;
    }

    /** The middle of the link's words in the text view (on their first line), in its window: a finger there taps the link. */
    private static int[] at(TextView view, ClickableSpan link) {
        Spanned text = (Spanned) view.getText();
        Layout layout = view.getLayout();
        int start = text.getSpanStart(link), line = layout.getLineForOffset(start);
        int last = Math.max(start, Math.min(text.getSpanEnd(link), layout.getLineVisibleEnd(line)) - 1);
        int[] place = place(view);
        return new int[]{place[0] + view.getTotalPaddingLeft() - view.getScrollX() + (int) (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(last)) / 2,
                place[1] + view.getTotalPaddingTop() - view.getScrollY() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2};
    }

    private static int[] center(View view) {
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        return new int[]{seen.centerX(), seen.centerY()};
    }

    /**
     * A finger down at that point of the window, held there for that many ms (the time passes), then up: the view there takes it, as on a phone.
     * Meanwhile the screen's frames come as the clock moves (an endless animation moves it no further).
     */
    private static void touch(View window, int[] at, long hold) throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        for (long left = hold; left > 0; left = down + hold - SystemClock.uptimeMillis()) {
            Thread.sleep(Math.min(left, 100));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, 100)));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, Math.max(down + 50, SystemClock.uptimeMillis()), MotionEvent.ACTION_UP, at[0], at[1], 0));
        ShadowChoreographer.setPaused(false);
    }

    /** A finger dragged from right to left across the middle of the window in a fifth of a second (the time passes), then up: a pager there turns to its next page. */
    private static void swipe(View window) {
        long down = SystemClock.uptimeMillis();
        float y = window.getHeight() / 2f, width = window.getWidth();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, width * (0.9f - i * 0.08f), y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, width * 0.1f, y, 0));
    }

    /**
     * The keyboard's action key on a field: the editor action its imeOptions name (search, done, go, ...) goes to the field
     * as the keyboard sends it; a field that listens for keys also gets the Enter key, down and up, and a multi-line field
     * gets the Enter key alone.
     */
    private static void enter(EditText field) {
        field.requestFocus();
        EditorInfo editor = new EditorInfo();
        InputConnection input = field.onCreateInputConnection(editor);
        boolean newline = (editor.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0;
        if (!newline) input.performEditorAction(editor.imeOptions & EditorInfo.IME_MASK_ACTION);
        Object listeners = ReflectionHelpers.getField(field, "mListenerInfo");
        if (newline || listeners != null && ReflectionHelpers.getField(listeners, "mOnKeyListener") != null) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
    }

    private static final Map<Character, Long> UNITS = Map.of('s', 1000L, 'm', 60_000L, 'h', 3_600_000L, 'd', 86_400_000L);

    /**
     * The phone's clock moves on by that many ms: SystemClock and the clock Robolectric gives to System.currentTimeMillis
     * jump from one alarm to the next; at each the app's timers that came due run and the alarm goes off (its PendingIntent
     * is sent, a repeating one comes again), as on a phone that sleeps between its alarms.
     */
    private void clock(long millis) throws Exception {
        long end = SystemClock.elapsedRealtime() + millis;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        while (true) {
            ShadowAlarmManager.ScheduledAlarm next = null;
            long at = end;
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                boolean wall = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
                long due = alarm.triggerAtTime - (wall ? ShadowSystem.currentTimeMillis() - SystemClock.elapsedRealtime() : 0);
                if (due <= at) {
                    next = alarm;
                    at = due;
                }
            }
            if (at > SystemClock.elapsedRealtime()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(at - SystemClock.elapsedRealtime()));
            shadowOf(Looper.getMainLooper()).idle();
            if (next == null) return;
            alarms.fireAlarm(next);
            follow();
        }
    }

    /**
     * The user answers the system's oldest question; only permissions the manifest declares can be granted. A permission
     * question that showed covered the screen: it pauses, gets the answer and resumes.
     */
    private void answer(boolean allow) throws Exception {
        answer(allow, true);
    }

    private void answer(boolean allow, boolean shown) throws Exception {
        assertTrue("no question of the system to answer", !asked.isEmpty());
        Intent intent = asked.keySet().iterator().next();
        Activity screen = asked.remove(intent);
        if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction())) {
            // the user turns the setting on or leaves it, and comes back to the screen
            ShadowSettings.setCanDrawOverlays(allow);
            screens.peek().controller.pause().resume();
            return;
        }
        if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            if (allow) ShadowVpnService.setPrepareResult(null);
            shadowOf(screen).receiveResult(intent, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            return;
        }
        String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        List<String> declared = Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            if (allow && declared.contains(names[i]) && !refusedTwice.contains(names[i])) shadowOf(app).grantPermissions(names[i]);
            results[i] = app.checkSelfPermission(names[i]);
            // as a phone does: after a first refusal the app may ask again with its reason; a second one is final (don't ask again)
            if (!allow && shown && results[i] != PackageManager.PERMISSION_GRANTED && !refused.add(names[i])) refusedTwice.add(names[i]);
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(names[i],
                    results[i] != PackageManager.PERMISSION_GRANTED && refused.contains(names[i]) && !refusedTwice.contains(names[i]));
        }
        ActivityController<? extends Activity> covered = shown && !screens.isEmpty() && screens.peek().get() == screen ? screens.peek().controller : null;
        if (covered != null) covered.pause();
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        if (covered != null) covered.resume();
    }

    /** An activity the app starts: the system's question waits for the user; a screen of the app opens; any other leaves the app. */
    private void start(Intent intent, int requestCode) throws Exception {
        if (intent.getComponent() != null && intent.getComponent().equals(VPN_CONSENT.getComponent())
                || Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction())) {
            asked.put(intent, screens.peek().get());
            return;
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            boolean granted = true;
            for (String name : names) {
                granted &= app.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED || refusedTwice.contains(name);
            }
            for (int i = opened.size() - 1; i >= 0; i--) {
                ShadowActivity.PermissionsRequest request = shadowOf(opened.get(i)).getLastRequestedPermission();
                if (request == null || !Arrays.equals(request.requestedPermissions, names)) continue;
                if (opened.get(i).isFinishing()) break;
                asked.put(intent, opened.get(i));
                if (granted) answer(true, false);
                return;
            }
            System.out.println("-- asks for " + Arrays.toString(names) + " on a screen that is gone");
            return;
        }
        ResolveInfo found = intent.getComponent() == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        ComponentName component = found == null ? intent.getComponent() : new ComponentName(found.activityInfo.packageName, found.activityInfo.name);
        if (component == null && requestCode >= 0 && (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())
                || MediaStore.ACTION_PICK_IMAGES.equals(intent.getAction())
                || (Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction()))
                && (String.valueOf(intent.getType()).startsWith("image/") || String.valueOf(intent.getData()).startsWith("content://media/")))) {
            picture = intent;
            pictureCode = requestCode;
            pictureScreen = screens.peek().get();
            System.out.println("-- the gallery or the camera opens (photo:NAME hands back a picture, back none): " + intent);
            return;
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("-- leaves the app: " + intent);
            return;
        }
        Intent copy = copy(intent).setComponent(component);
        String name = component.getClassName();
        // the manifest's launch mode: a singleTop screen in front, or a singleTask one anywhere (the screens over it close),
        // gets the intent in onNewIntent and no second copy opens
        int mode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
        boolean singleTask = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TOP || singleTask;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            screens.forEach(s -> s.get().finish());
        } else if (((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || singleTask) && screens.stream().anyMatch(s -> s.get().getClass().getName().equals(name))) {
            for (Screen screen : screens) {
                boolean named = screen.get().getClass().getName().equals(name);
                if (named && singleTop) break;
                screen.get().finish();
                if (named) break;
            }
        }
        // a screen that finishes as it starts another closes once the new one shows, as on a phone: the one below stays stopped
        Screen top = screens.stream().filter(s -> !s.get().isFinishing()).findFirst().orElse(null);
        if (top != null && singleTop && top.get().getClass().getName().equals(name)) {
            closeFinished();
            if (comeBack()) top.controller.newIntent(copy).restart().resume();
            else top.controller.pause().newIntent(copy).resume();
            return;
        }
        open(copy, requestCode >= 0 ? intent : null);
    }

    /**
     * Opens a screen over the front one, which pauses, and stops once the new one shows (when the app was away it has
     * stopped already); one that finishes in onCreate goes no further.
     */
    private void open(Intent intent, Intent request) throws Exception {
        Screen below = screens.peek();
        boolean shown = !comeBack() && below != null;
        if (shown) below.controller.pause();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Screen screen = new Screen(Robolectric.buildActivity(type, intent).create(), below, request);
        opened.add(screen.get());
        if (screen.get().isFinishing()) {
            screen.controller.destroy();
            result(screen);
            if (below != null) (shown ? below.controller : below.controller.restart()).resume();
            return;
        }
        screens.push(screen);
        screen.controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        if (shown) below.controller.stop();
    }

    /** Closes the screens that finished, the front one first; the one below that stays comes back with its result (not while the app is away). */
    private void closeFinished() {
        for (Screen screen : new ArrayList<>(screens)) {
            if (!screen.get().isFinishing()) continue;
            boolean front = screens.peek() == screen && !away;
            screens.remove(screen);
            Screen below = screens.peek();
            boolean back = front && below != null && !below.get().isFinishing();
            if (front) screen.controller.pause();
            if (back) below.controller.restart();
            result(screen);
            if (back) below.controller.resume().topActivityResumed(true);
            if (front) screen.controller.stop();
            screen.controller.destroy();
        }
    }

    private void result(Screen screen) {
        if (screen.request != null && screen.parent != null && screens.contains(screen.parent)) {
            Intent data = shadowOf(screen.get()).getResultIntent();
            shadowOf(screen.parent.get()).receiveResult(screen.request, shadowOf(screen.get()).getResultCode(), data == null ? null : copy(data));
        }
    }

    /** What the app started: screens open, finished screens close, services start and stop; a task moved to the back (moveTaskToBack) goes behind the home screen, as after Home. */
    private void follow() throws Exception {
        for (Screen screen : screens) {
            if (!shadowOf(screen.get()).isTaskMovedToBack()) continue;
            ReflectionHelpers.setField(shadowOf(screen.get()), "isTaskMovedToBack", false);
            if (!away) home();
        }
        ShadowActivity shadow = shadowOf(opened.get(opened.size() - 1));
        for (ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult(); next != null; next = shadow.getNextStartedActivityForResult()) {
            shadow.getNextStartedActivity();
            start(next.intent, next.requestCode);
        }
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            String name = service(intent);
            if (name == null) continue;
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), copy(intent)).create());
            }
            services.get(name).withIntent(copy(intent)).startCommand(0, ++startId);
        }
        for (Intent intent = shadowOf(app).getNextStoppedService(); intent != null; intent = shadowOf(app).getNextStoppedService()) {
            ServiceController<?> service = services.remove(service(intent));
            if (service != null) service.destroy();
        }
        closeFinished();
    }

    /** The class of the manifest's service that an intent names (none: the system starts nothing). */
    private String service(Intent intent) {
        ResolveInfo found = app.getPackageManager().resolveService(intent, 0);
        if (found == null) System.out.println("-- no such service in the manifest: " + intent);
        return found == null ? null : found.serviceInfo.name;
    }

    /** The copy of an intent that another screen gets, through a parcel as between processes: no object is shared. */
    private static Intent copy(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(Start.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /** Lets the app's pending work run and follows what it starts, then prints and draws the front screen. */
    private void show(String step) throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            follow();
        }
        if (screens.isEmpty()) {
            System.out.println("== " + step + " -> no screen: the app is closed");
            return;
        }
        List<View> windows = away ? List.of() : windows();
        StringBuilder text = new StringBuilder("== " + step + " -> " + (away ? "the phone's home screen; the app is in the background, "
                + screens.peek().get().getClass().getSimpleName() + " stopped" : screens.peek().get().getClass().getName()) + "\n");
        for (View window : windows) {
            if (window != windows.get(0)) text.append("-- window ").append(window.getClass().getSimpleName()).append(":\n");
            collect(window, text);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            text.append("-- toast: ").append(toast.getView() != null ? collect(toast.getView(), new StringBuilder()) : ShadowToast.getTextOfLatestToast()).append('\n');
        }
        List<Notification> notifications = notifications();
        for (int i = 0; i < notifications.size(); i++) {
            Bundle extras = notifications.get(i).extras;
            CharSequence body = extras.getCharSequence(Notification.EXTRA_TEXT);
            text.append("-- notification ").append(i + 1).append(": ").append(extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(body == null ? "" : " / " + body).append('\n');
        }
        for (Intent request : asked.keySet()) {
            text.append("-- asks for ").append(question(request)).append(": allow or deny\n");
        }
        System.out.println(text);
        if (!away) draw(windows);
    }

    /**
     * A push of the server (its data as key=value&key=value) reaches the app's messaging service of the manifest; the
     * server stand-in keeps what the push announces (the Assistant's message).
     */
    private void push(String data) throws Exception {
        RemoteMessage.Builder push = new RemoteMessage.Builder("push");
        Map<String, String> sent = new LinkedHashMap<>();
        for (String pair : data.split("&")) {
            sent.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            push.addData(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        TzimCore.getInstance().push(sent);
        String name = service(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()));
        ((FirebaseMessagingService) Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get()).onMessageReceived(push.build());
    }

    /** The user taps a notification: its intent is sent and, as the status bar does, one that cancels itself goes. */
    private void tap(Notification tapped) throws Exception {
        tapped.contentIntent.send();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications()) {
            if ((tapped.flags & Notification.FLAG_AUTO_CANCEL) != 0 && posted.getNotification() == tapped) manager.cancel(posted.getTag(), posted.getId());
        }
    }

    /** The notifications in the status bar, in the order they were posted. */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** A PNG of the screen with the dialogs and popups that show over it, each at its place, under target/screens/. */
    private void draw(List<View> windows) throws Exception {
        View screen = windows.get(0);
        // a state's change (a radio button checked) shows as it does once its animation has run
        windows.forEach(View::jumpDrawablesToCurrentState);
        int width = screen.getWidth() > 0 ? screen.getWidth() : 480, height = screen.getHeight() > 0 ? screen.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (View window : windows.subList(1, windows.size())) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            Rect place = new Rect();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, width, height), params.x, params.y, place, View.LAYOUT_DIRECTION_LTR);
            // as the window manager does, a window placed past the screen's edge is moved inside it
            Gravity.applyDisplay(params.gravity, new Rect(0, 0, width, height), place);
            canvas.save();
            canvas.translate(place.left, place.top);
            window.draw(canvas);
            canvas.restore();
        }
        File dir = new File(System.getProperty("buildDir", "target"), "screens");
        if (shot == 0 && dir.listFiles() != null) Arrays.stream(dir.listFiles()).forEach(File::delete);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, (shot++) + "-" + screens.peek().get().getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static StringBuilder collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return text;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
        return text;
    }
}
