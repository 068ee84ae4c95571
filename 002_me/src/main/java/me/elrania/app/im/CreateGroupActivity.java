/*
 * Collects a group name and an optional round head photo, then creates a group along one of two
 * paths chosen by the conversation_id extra. Without that extra, the name and photo go to
 * ContactAddGroupMembersActivity, and that screen's result is passed straight back. With it, the
 * conversation's members are resolved to contacts and a type-6 create command is sent.
 * GroupResponseListener callbacks drive the rest: the add-group response triggers an add-members
 * command, and that command's response opens ContactGroupEditActivity. commandCookie ties each
 * response to the last command sent. A photo flows from the camera (6020) or gallery (6021)
 * through a crop (6022) into photoBytes.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import me.elrania.app.im.conversation.Conversation;
import me.elrania.app.im.conversation.ConversationManager;
import me.elrania.app.im.conversation.ConversationMember;
import me.elrania.app.im.database.ContactDataLoader;
import me.elrania.app.im.datatype.DTAddGroupCmd;
import me.syvovik.app.im.datatype.DTAddGroupResponse;
import me.syvovik.app.im.datatype.DTDelGroupResponse;
import me.syvovik.app.im.datatype.DTGroupContact;
import me.syvovik.app.im.datatype.DTUpdateGroupNameResponse;
import me.elrania.app.im.datatype.DTUpdateGroupUsersCmd;
import me.syvovik.app.im.datatype.DTUpdateGroupUsersResponse;
import me.elrania.app.im.dialog.ListDialogs;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.group.GroupTypeHelper;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.manager.GroupCommandManager;
import me.elrania.app.im.manager.GroupResponseListener;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.util.BitmapUtil;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.FileUtil;
import me.elrania.app.im.util.ToolsForGroupName;

public class CreateGroupActivity extends DTActivity implements OnClickListener,
        GroupResponseListener {
    private EditText nameEdit;
    private ImageView headView;
    private ImageView headCaptureButton;
    Button okButton;
    private LinearLayout backButton;
    private Activity activity;
    /**
     * Encoded head photo, null until a crop or the crop fallback succeeds. Both paths use it, and
     * it is saved for the group once the server assigns an id.
     */
    private byte[] photoBytes;
    /**
     * Cookie of the last group command sent from here; responses carrying any other cookie are
     * ignored. It is overwritten when the member add follows the create.
     */
    private int commandCookie = 0;
    /**
     * Built on the conversation path and filled in from the server responses before it is handed
     * to the edit screen.
     */
    private GroupModel group;
    LinearLayout clearButton;

    /**
     * Pixel edge of the square crop output, taken from the photo height dimension.
     */
    private int headSize;
    /**
     * Set by initPhotoUris each time the chooser opens. The gallery intent gets tempPhotoUri, and
     * the crop writes to clipPhotoUri, which the 6022 result then reads.
     */
    private Uri tempPhotoUri;
    private Uri clipPhotoUri;

    /**
     * Kept in fields so the 6020 result can find and size-check the file the camera wrote.
     */
    private String photoPath;
    private File photoFile;
    /**
     * Stays -1 when the extra is absent, which selects the member-picker path and skips listener
     * registration.
     */
    private long conversationId;
    /**
     * Contacts resolved from the conversation, added to the group model once the server confirms
     * the members.
     */
    private ArrayList<ContactListItemModel> members;

    /**
     * Runs from the delayed message: hides the keyboard, focuses the name field and shows the
     * keyboard again. The null checks cover a message that arrives after onDestroy has cleared
     * activity.
     */
    final void applyStoredLanguage() {
        if (nameEdit != null && activity != null) {

            CurrencyUtil.hideKeyboard(activity, nameEdit);
            nameEdit.setFocusable(true);
            nameEdit.requestFocus();
            CurrencyUtil.showKeyboard(activity);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);

        activity = this;
        // getDimension returns pixels as a float, and the cast truncates, so 96.75 becomes 96.
        headSize = (int) this.getResources().getDimension(R.dimen.dip_photo_height);
        nameEdit = (EditText) findViewById(R.id.create_group_et_name);
        okButton = (Button) findViewById(R.id.create_group_btn_ok);
        backButton = (LinearLayout) findViewById(R.id.create_group_btn_back);
        headView = (ImageView) findViewById(R.id.create_group_ib_headview);
        headCaptureButton = (ImageView) findViewById(R.id.create_group_head_capture);
        clearButton = (LinearLayout) findViewById(R.id.create_group_et_name_clear);
        conversationId = getIntent().getLongExtra("conversation_id", -1);

        // Only the conversation path sends commands from this screen, so only it listens.
        // onDestroy checks the same condition, so removal pairs with registration.
        if (conversationId != -1) {
            GroupCommandManager.getInstance().addListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (conversationId != -1) {
            GroupCommandManager.getInstance().removeListener(this);
        }
        // Clearing activity turns later clicks and the pending keyboard message into no-ops.
        activity = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        okButton.setOnClickListener(this);
        headView.setOnClickListener(this);
        headCaptureButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = nameEdit.getText().toString();
                // The clear button shows only while the name is non-empty, so setting the text to
                // "" hides it again.
                if (!TextUtils.isEmpty(content)) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        // Raises the keyboard 300 ms after start, through handler and then applyStoredLanguage.
        handler.sendEmptyMessageDelayed(msgShowKeyboard, 300);
    }

    /**
     * Group id, Elrania id and counters start at 0 because no server group exists yet; the member
     * picker performs the creation. Its result comes back as request 5010.
     */
    private void createNewGroup(String name) {
        GroupModel model = new GroupModel();
        model.setGroupId(0);
        model.setGroupName(ToolsForGroupName.formatName(name));
        model.setPhoto(photoBytes);

        model.setElraniaId(0);
        model.setCallCount(0);
        model.setMsgCount(0);

        Intent intent = new Intent(activity, ContactAddGroupMembersActivity.class);
        intent.putExtra("GroupModel", model);
        intent.putExtra("Type", ContactAddGroupMembersActivity.TYPE.CREATE);
        // The photo travels both inside the model and as its own photo_byte extra, and may be null
        // if none was chosen.
        intent.putExtra("photo_byte", photoBytes);
        activity.startActivityForResult(intent, 5010);
    }

    /**
     * Resolves the conversation by its id string. When none exists, nothing is sent and no loading
     * dialog appears.
     */
    private void updateExistingGroup(String name) {
        Conversation conversation = ConversationManager.getInstance().getConversation(
                String.valueOf(conversationId));
        if (conversation != null) {
            ArrayList<ConversationMember> mList = conversation.getMembers();
            // This local list of wire contacts shadows the members field, which holds the matching
            // ContactListItemModel entries for later.
            ArrayList<DTGroupContact> members = new ArrayList<DTGroupContact>();

            if (mList != null && !mList.isEmpty()) {
                // The field is replaced only when the conversation has members. Each member's user
                // id must parse as a long, and members with no contact entry are left out of both
                // lists.
                this.members = new ArrayList<ContactListItemModel>();
                for (ConversationMember m : mList) {
                    ContactListItemModel contact = ContactManager.getInstance().getContactItem(
                            Long.parseLong(m.getUserId()));
                    if (contact != null) {
                        DTGroupContact dgc = new DTGroupContact();
                        dgc.setElraniaID(contact.getElraniaId());
                        dgc.setUserID(contact.getUserId());
                        dgc.setDisplayName(contact.getContactNameForUI());
                        dgc.setContactId(contact.getContactId());
                        members.add(dgc);
                        this.members.add(contact);
                    }
                }
            }

            this.group = new GroupModel();
            group.setGroupName(name);
            // Type 6 is the value onAddGroupResponse checks before it continues.
            group.setGroupType(6);
            group.setGroupOwnerId(Long.parseLong(UserManager.getInstance().getUserId()));
            // onAddGroupResponse must see the cookie returned here. The loading dialog stays up
            // until the members response arrives or a create error occurs.
            commandCookie = GroupCommandManager.getInstance().createGroup(name, members,
                    6, true);
            this.showLoading(R.string.create_group_notice);
        }
    }
    
    private void submit() {
        String name = nameEdit.getText().toString();
        if (activity != null) {
            // validateName gates both paths; if it rejects the name, nothing happens here.
            if (ToolsForGroupName.validateName(name, activity)) {
                if (conversationId != -1) {
                    updateExistingGroup(name);
                } else {
                    createNewGroup(name);
                }

            }

        }

    }

    private final static String TAG = "CreateGroupActivity";

    private void showPhotoChooser() {
        // The URIs must exist before either intent is launched, since pickPhoto and startCrop read
        // them.
        initPhotoUris();
        String destructive = getResources().getString(R.string.messages_chat_choose_exist);
        String contactChooserText = getResources()
                .getString(R.string.messages_chat_choose_photo_new);

        final String[] list = new String[] { destructive, contactChooserText };
        ListDialogs.showItems(this, null, null, list, null, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int item) {
                // The choice is resolved by comparing text, not position: the new-photo label
                // starts the camera, and anything else opens the gallery.
                if (list[item].equals(contactChooserText)) {
                    takePhoto();
                } else {
                    pickPhoto();
                }
            }

        });
    }

    private void initPhotoUris() {
        // These are fixed file names, so each crop overwrites the previous clip.jpg.
        String photoFilePath = FileUtil.dirPath + "temp.jpg";
        String clipFilePath = FileUtil.dirPath + "clip.jpg";

        File tempPhotoFile = new File(photoFilePath);
        File clipPhotoFile = new File(clipFilePath);

        tempPhotoUri = Uri.fromFile(tempPhotoFile);
        clipPhotoUri = Uri.fromFile(clipPhotoFile);
    }

    public void onClick(View v) {
        final int pressId = v.getId();

        if (pressId == R.id.create_group_btn_ok) {
            submit();
        } else if (pressId == R.id.create_group_ib_headview
                || pressId == R.id.create_group_head_capture) {
            if (activity != null) {
                CurrencyUtil.hideKeyboard(activity, nameEdit);
                showPhotoChooser();
            }
        } else if (pressId == R.id.create_group_btn_back) {
            if (activity != null) {
                CurrencyUtil.hideKeyboard(activity, nameEdit);
            }
            // Back finishes without calling setResult, so the caller receives RESULT_CANCELED.
            finish();
        } else if (pressId == R.id.create_group_et_name_clear) {
            DTLog.d(TAG, "clear editext");
            if (nameEdit != null) {
                nameEdit.setText("");
            }

        }

    }

    final void takePhoto() {
        DTLog.d(TAG, "takePhoto");

        // Capture is attempted only when storage is mounted; otherwise the method only logs.
        if (FileUtil.isSdCardMounted()) {
            try {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                String fileDir = FileUtil.captureDir;

                File path = new File(fileDir);
                if (!path.exists()) {
                    path.mkdirs();
                }

                // Storing the path and file here is what lets onActivityResult check the captured
                // file's length before cropping.
                photoPath = fileDir + BitmapUtil.newPhotoFileName();
                photoFile = new File(photoPath);

                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024);

                intent.putExtra("return-data", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

                startActivityForResult(intent, 6020);
            } catch (Exception e) {
                DTLog.i(TAG, "takePhoto, exception:" + e.toString());
            }
        } else {
            DTLog.i(TAG, "takePhoto, sd card un mounted!");
        }
    }

    /**
     * Crops the image at uri to a headSize square written to clipPhotoUri. With return-data false,
     * the result is read back from that file under request 6022. A null or empty uri does nothing.
     */
    private void startCrop(Uri uri) {
        DTLog.i(TAG, "startClipPhoto");
        if (null == uri) {
            return;
        }

        if ("".equals(uri.toString())) {
            return;
        }

        try {
            DTLog.i(TAG, "startClipPhoto, uri:" + uri.toString());

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("outputX", headSize);
            intent.putExtra("outputY", headSize);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, clipPhotoUri);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection

            startActivityForResult(intent, 6022);
        } catch (Exception e) {
            // If the crop intent cannot start, the uncropped image is decoded from the uri's
            // encoded path, shown rounded and re-encoded as JPEG at quality 100 into photoBytes.
            DTLog.i(TAG, "startClipPhoto, exception: " + e.toString());
            Bitmap bitmap = BitmapUtil.decodeBitmap(uri.getEncodedPath());
            if (bitmap != null) {
                // show captured photo without clipping
                headView.setImageBitmap(HeadImgMgr.getInstance().roundBitmap(bitmap));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                photoBytes = baos.toByteArray();
            } else {
                String notice = "Save photo image failed!";
                Toast.makeText(this, notice, Toast.LENGTH_SHORT).show();
            }
        }
    }

    final void pickPhoto() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempPhotoUri);
            // The picked image's URI comes back in the result data under 6021 and is then cropped.
            startActivityForResult(intent, 6021);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty path, or an undecodable file, leaves the current head image unchanged.
     */
    private void showHeadImage(String path) {
        if (path == null || "".equals(path)) {
            return;
        }

        Bitmap bitmap = BitmapUtil.decodeBitmap(path);
        if (bitmap != null) {
            headView.setImageBitmap(HeadImgMgr.getInstance().roundBitmap(bitmap));
        }
    }

    /**
     * Called with clipPhotoUri after the crop. The file is shown through its resolved path, and
     * its raw bytes become photoBytes.
     */
    public void onPhotoPicked(Uri uri) {
        DTLog.i(TAG, "onPhotoPicked");

        if (uri != null) {
            String imageAbsolutePath = BitmapUtil.getRealPath(this, uri);
            showHeadImage(imageAbsolutePath);
            photoBytes = CurrencyUtil.readImageBytes(uri);
        } else {
            String notice = "Save photo image failed!";
            Toast.makeText(this, notice, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 5010:
                // The member picker's result intent is forwarded unchanged to this screen's
                // caller.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case 6020:
                // An empty or missing capture file skips the crop. On the camera path, 6020 starts
                // the crop, and the crop's 6022 result reaches onPhotoPicked.
                if (photoFile != null && photoFile.length() > 0) {
                    startCrop(Uri.fromFile(photoFile));
                }
                break;
            case 6021:
                if (intent != null && intent.getData() != null) {
                    startCrop(intent.getData());
                }
                break;
            case 6022:
                onPhotoPicked(clipPhotoUri);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onAddGroupResponse(final DTAddGroupResponse addGroupResponse,
            final DTAddGroupCmd request) {
        // Responses to any command other than the last one sent are logged and dropped.
        if (addGroupResponse.getCommandCookie() != commandCookie) {
            DTLog.d(TAG,
                    String.format(
                            "The commandCookie(%d) of response is not equal(%d)",
                            addGroupResponse.getCommandCookie(), commandCookie));
            return;
        }

        // Only type-6 groups, the type this screen creates, are handled; any other type is
        // ignored.
        int type = GroupTypeHelper.getGroupType(addGroupResponse.getGroupID());
        DTLog.i(TAG,
                "onAddGroupResponse is called!  errorCode = " + addGroupResponse.getErrCode()
                        + " groupType = " + type + " groupName = " + request.getGroupName());

        if (type == 6) {
            if (this.photoBytes != null && this.photoBytes.length > 0) {
                // The photo is stored under the server's group id whenever photo bytes exist.
                ContactDataLoader.saveGroupPhoto(addGroupResponse.getGroupID(), this.photoBytes);
            }

            if (addGroupResponse.getErrCode() == 0) {
                // Copies the server ids and version into group, then adds the resolved members.
                // The new cookie means only that command's response gets past
                // onUpdateGroupUsersResponse.
                group.setElraniaId(addGroupResponse.getElraniaID());
                group.setGroupId(addGroupResponse.getGroupID());
                group.setGroupVersion(addGroupResponse.getGroupVersion());
                commandCookie = GroupCommandManager.getInstance().addMembers(
                        addGroupResponse.getGroupID(), request.getSubUsers());
            } else {
                // On a create error, the loading dialog closes and the screen finishes without a
                // result.
                this.dismissLoading();
                finish();
            }
        }
    }

    @Override
    public void onDelGroupResponse(final DTDelGroupResponse delGroupResponse) {
    }

    @Override
    public void onUpdateGroupNameResponse(final DTUpdateGroupNameResponse updateGroupNameResponse) {
    }

    @Override
    public void onUpdateGroupUsersResponse(
            final DTUpdateGroupUsersResponse updateGroupUsersResponse,
            final DTUpdateGroupUsersCmd request) {

        if (updateGroupUsersResponse.getCommandCookie() != commandCookie) {
            DTLog.d(TAG,
                    String.format("commandCookie(%d) is not equal to cookie of response(%d)",
                            commandCookie, updateGroupUsersResponse.getCommandCookie()));
            return;
        }

        DTLog.i(TAG,
                "onAddGroupUsersResponse is called! groupId = "
                        + updateGroupUsersResponse.getGroupID());
        // The loading dialog closes on every matched response. On success, the group model gets
        // the new version, member list and user count before the edit screen opens as owner and
        // contacts reload.
        this.dismissLoading();
        if (updateGroupUsersResponse.getErrCode() == 0) {
            group.setGroupVersion(updateGroupUsersResponse.getGroupVersion());
            this.group.addSubUserList(members);
            group.setUserCount(updateGroupUsersResponse.getUserCount());
            Intent intent = new Intent(this, ContactGroupEditActivity.class);
            intent.putExtra("GroupModel", group);
            intent.putExtra("isGroupOwner", true);
            startActivity(intent);
            ContactDataLoader.reload();
        }
        // finish runs whether or not the update succeeded.
        finish();
    }

    @Override
    public void onGroupUsersUpdated(final DTUpdateGroupUsersResponse notify,
            final ArrayList<Long> deletedGroups) {

    }

    /**
     * Message code used only for the delayed keyboard request posted in onStart.
     */
    private final int msgShowKeyboard = 12;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (handler == null) {
                return;
            }
            switch (msg.what) {
            case msgShowKeyboard:
                applyStoredLanguage();
                break;
            default:
                break;
            }
        }
    };

}
