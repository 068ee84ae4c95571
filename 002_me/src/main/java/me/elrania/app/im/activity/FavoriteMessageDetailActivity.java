/*
 * Shows one saved favorite message in full. The key from the launching intent is looked up through
 * MessageFavoriteManager; the header gets the sender's avatar, name and short date, and a fragment
 * chosen by message type fills the container. The type switch copies the fields each fragment
 * needs into its argument bundle, so the bundle keys must match what those fragments read. A
 * drop-down menu offers forward, which queues the message in ChatMgr and opens
 * MessageForwardActivity, and delete, which removes the favorite after confirmation and closes the
 * screen. Volume keys adjust the stream from TpClient.getVolumeMode().
 */
package me.elrania.app.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.FavoriteMessage;
import me.elrania.app.im.datatype.message.DTSmsLocationMessage;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.fragment.FavoriteMessageMapFragment;
import me.elrania.app.im.fragment.FavoriteMessageVoiceFragment;
import me.elrania.app.im.fragment.FavoriteMsgImageFragment;
import me.elrania.app.im.fragment.FavoriteMsgTextFragment;
import me.elrania.app.im.fragment.FavoriteMsgVideoFragment;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MessageFavoriteManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTAudioUtility;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.view.PopupMenu;
import me.syvovik.app.im.datatype.message.DtLocationMessage;
import me.syvovik.app.im.datatype.message.DtS3LocationMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

/**
 * mMessage is set once in onCreate and read by every later handler; they can assume it is non-null
 * because onCreate finishes before building the view when the lookup fails.
 */
public class FavoriteMessageDetailActivity extends DTActivity implements View.OnClickListener {
    /**
     * Intent extra holding the lookup key passed to MessageFavoriteManager.getFavoriteMessage;
     * callers must put it under this name.
     */
    public static final String MESSAGE_KEY = "message";

    private static final String TAG = "FavoriteMessageDetailActivity";

    private FavoriteMessage mMessage;
    private View mMenuLayout;
    private View mContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_message_detail);
        EventTracker.getInstance().sendView(TAG);

        String key = getIntent().getStringExtra(MESSAGE_KEY);
        mMessage = MessageFavoriteManager.getInstance().getFavoriteMessage(key);
        // A missing or stale key leaves nothing to show. Returning here keeps initView from
        // dereferencing mMessage.msg and also skips setVolumeControlStream.
        if (mMessage == null) {
            TZLog.d(TAG, "can not find favorite message by key: " + key);
            finish();
            return;
        }

        initView();
        // Routes hardware volume changes on this screen to the same stream that onKeyDown adjusts
        // explicitly.
        setVolumeControlStream(TpClient.getVolumeMode());
    }

    private void initView() {
        View back = findViewById(R.id.v_back);
        TextView time = (TextView) findViewById(R.id.tv_time);
        ImageView avatar = (ImageView) findViewById(R.id.iv_head);
        TextView name = (TextView) findViewById(R.id.tv_name);
        mContainer = findViewById(R.id.container);
        mMenuLayout = findViewById(R.id.layout_edit);

        back.setOnClickListener(this);
        // The edit area opens the forward/delete menu and is also the anchor that showMenu drops
        // the menu from.
        mMenuLayout.setOnClickListener(this);

        HeadImgMgr.getInstance().displayHeadFromMessage(mMessage.msg, avatar);
        name.setText(ToolsForMessage.getMessageSenderName(mMessage.msg));
        time.setText(ToolsForTime.GetSystemTimeForShortDate(mMessage.timestamp));

        showContent();
    }

    private void showContent() {
        Fragment fragment = getContentView();
        // commit() schedules the transaction, so the fragment is attached on a later main-thread
        // pass rather than before this method returns.
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    private Fragment getContentView() {
        Fragment fragment;
        Bundle bundle = new Bundle();

        // Any code not listed in a case, text included, takes the default branch even though that
        // label is written first. Every branch assigns fragment, so setArguments below always has
        // a target.
        switch (mMessage.msg.getMsgType()) {
            default:
                // text and any other type
                fragment = new FavoriteMsgTextFragment();
                bundle.putString("content", mMessage.msg.getContent());
                break;

            case 3:
            case 18:
            case 93:
                // location
                fragment = new FavoriteMessageMapFragment();
                double latitude, longitude;
                boolean isSentBySelf;
                int zoomLevel;
                String imagePath, locationName, thoroughfare;

                // The three location types are each cast to their own class before the same
                // getters are read; the cast must agree with the type code or a ClassCastException
                // is thrown.
                if (mMessage.msg.getMsgType() == 3) {
                    DtLocationMessage message = (DtLocationMessage) mMessage.msg;

                    latitude = message.getLatitude();
                    longitude = message.getLongitude();
                    zoomLevel = message.getZoomLevel();
                    // Both the account user ID and the bound Facebook ID are handed to the
                    // message's own check, which reports whether the current user sent it.
                    isSentBySelf = message.isSentBySelf(
                            DtAppInfo.getInstance().getUserID(),
                            DtAppInfo.getInstance().getBindFacebookId());
                    locationName = message.getLocationName();
                    thoroughfare = message.getThoroughfare();
                    // The thumbnail path is plain string concatenation of the conversation's
                    // download directory and the small clip name; no separator is added and no
                    // existence check is made here.
                    imagePath = ToolsForAll.GetDownloadPathOfMessage(message.getConversationUserId()) + message.getSmallClipName();
                } else if (mMessage.msg.getMsgType() == 18) {
                    DTSmsLocationMessage message = (DTSmsLocationMessage) mMessage.msg;

                    latitude = message.getLatitude();
                    longitude = message.getLongitude();
                    zoomLevel = message.getZoomLevel();
                    isSentBySelf = message.isSentBySelf(
                            DtAppInfo.getInstance().getUserID(),
                            DtAppInfo.getInstance().getBindFacebookId());
                    locationName = message.getLocationName();
                    thoroughfare = message.getThoroughfare();
                    imagePath = ToolsForAll.GetDownloadPathOfMessage(message.getConversationUserId()) + message.getSmallClipName();
                } else {
                    DtS3LocationMessage message = (DtS3LocationMessage) mMessage.msg;

                    latitude = message.getLatitude();
                    longitude = message.getLongitude();
                    zoomLevel = message.getZoomLevel();
                    isSentBySelf = message.isSentBySelf(
                            DtAppInfo.getInstance().getUserID(),
                            DtAppInfo.getInstance().getBindFacebookId());
                    locationName = message.getLocationName();
                    thoroughfare = message.getThoroughfare();
                    imagePath = ToolsForAll.GetDownloadPathOfMessage(message.getConversationUserId()) + message.getSmallClipName();
                }

                // Location keys are capitalised, while the image case uses lower-case "imagePath";
                // each key has to match the fragment that reads it.
                bundle.putDouble("Latitude", latitude);
                bundle.putDouble("Longitude", longitude);
                bundle.putInt("ZoomLevel", zoomLevel);
                bundle.putBoolean("SentBySelf", isSentBySelf);
                bundle.putString("LocationName", locationName);
                bundle.putString("Thoroughfare", thoroughfare);
                bundle.putString("ImagePath", imagePath);
                break;

            case 2:
            case 17:
            case 91:
                // image
                fragment = new FavoriteMsgImageFragment();
                DtSharingContentMessage contentMessage = (DtSharingContentMessage) mMessage.msg;
                // The image fragment gets the big clip name. The video case below uses the small
                // clip for ImagePath and the big clip for VideoPath.
                imagePath = ToolsForAll.GetDownloadPathOfMessage(contentMessage.getConversationUserId()) + contentMessage.getBigClipName();
                bundle.putString("imagePath", imagePath);
                break;

            case 6:
            case 19:
            case 92:
                // video
                fragment = new FavoriteMsgVideoFragment();
                // contentMessage and imagePath were declared in earlier cases. All switch cases
                // share one scope, so here they are only assigned, not declared again.
                contentMessage = (DtSharingContentMessage) mMessage.msg;
                imagePath = ToolsForAll.GetDownloadPathOfMessage(contentMessage.getConversationUserId()) + contentMessage.getSmallClipName();
                String videoPath = ToolsForAll.GetDownloadPathOfMessage(contentMessage.getConversationUserId()) + contentMessage.getBigClipName();
                bundle.putString("ImagePath", imagePath);
                bundle.putString("VideoPath", videoPath);
                break;

            case 9:
            case 336:
            case 592:
                // voice
                fragment = new FavoriteMessageVoiceFragment();
                // The voice fragment receives one string joining message ID and sender ID with a
                // colon; for example, ID 42 from sender 7 gives "42:7".
                bundle.putString("message", mMessage.msg.getMsgId() + ":" + mMessage.msg.getSenderId());
                break;
        }

        // The arguments must be set before showContent adds the fragment.
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.v_back) {
            finish();
        } else if (id == R.id.layout_edit) {
            showMenu();
        }
    }

    private void showMenu() {
        String delete = getString(R.string.delete);
        String forward = getString(R.string.forward);

        List<String> items = new ArrayList<>();
        // Menu positions follow this list order, 0 for forward and 1 for delete. Reordering the
        // items requires the switch in the click listener to change as well.
        items.add(forward);
        items.add(delete);
        final PopupMenu menu = new PopupMenu(this);
        menu.addItems(items.toArray(new String[items.size()]), null);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // forward
                        onClickForward();
                        break;

                    case 1:
                        // delete
                        onClickDelete();
                        break;
                }

                // The menu closes after either choice, including when delete has only opened its
                // confirmation dialog.
                menu.dismiss();
            }
        });

        menu.showAsDropDown(mMenuLayout);
    }

    private void onClickDelete() {
        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.info),
                getString(R.string.favorite_delete_dialog_content),
                null,
                getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteFavorites takes a list, so the single favorite is wrapped in one.
                        // The activity then finishes because the favorite it shows is gone.
                        ArrayList<FavoriteMessage> items = new ArrayList<>();
                        items.add(mMessage);
                        MessageFavoriteManager.getInstance().deleteFavorites(items);
                        dialog.dismiss();
                        finish();
                    }
                },
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog and leaves the favorite untouched.
                        dialog.dismiss();
                    }
                });
    }

    private void onClickForward() {
        if (mMessage.msg.getMsgType() == 592) {
            // this message type cannot be forwarded
            DialogUtil.showMessageForwardUnsupportDialog(this, 592);
            return;
        }

        // Forwarding depends on the message's local file. If checkMessageFileExists fails, an
        // error dialog with a lone OK button appears and nothing is queued.
        if (!ToolsForMessage.checkMessageFileExists(mMessage.msg)) {
            CustomAlertDialog.showCustomAlertDialog(this,
                    getString(R.string.error),
                    getString(R.string.message_forward_failed),
                    null,
                    getString(R.string.ok),
                    null);
            return;
        }

        // The message is queued in ChatMgr before the forward screen starts, and that screen
        // receives only the key string under "contents".
        ChatMgr.getInstance().addForwardMessage(mMessage.msg);
        String contents = ChatMgr.GetKeyStr(mMessage.msg);

        Intent intent = new Intent(this, MessageForwardActivity.class);
        intent.putExtra("contents", contents);
        startActivity(intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so only the stream from getVolumeMode() changes.
        // FLAG_SHOW_UI shows the system volume panel.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            DTAudioUtility.adjustStreamVolume(TpClient.getVolumeMode(), AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            DTAudioUtility.adjustStreamVolume(TpClient.getVolumeMode(), AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        // All other keys keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
