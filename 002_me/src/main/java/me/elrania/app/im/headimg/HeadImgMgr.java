/*
 * Stores, names and shows head images for users, contacts and groups. Image bytes are saved as
 * files in one image directory, named from a type prefix, a size marker, the current HD display
 * version and the id. Display methods show an existing small file through a memory cache.
 * Otherwise they fall back to a placeholder that AsyncCircleImageWorker loads: a letter tile or a
 * default head on a rounded grey square. A single instance, reached through a holder class, owns
 * the paints, default bitmaps, cache and cached directory path. Follower head downloads and HD
 * uploads also pass through here.
 */
package me.elrania.app.im.headimg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTHdImageVer;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.followlist.FollowListDBUtil;
import me.elrania.app.im.followlist.FollowListMgr;
import me.elrania.app.im.group.HybridGroup;
import me.elrania.app.im.group.HybridGroupManager;
import me.elrania.app.im.group.HybridGroupMember;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.HdImageManager;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.newprofile.activity.NewProfileBaseActivity;
import me.elrania.app.im.newprofile.view.CircleImageView;
import me.elrania.app.im.profile.ProfileUtils;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.task.DTTask.TaskType;
import me.elrania.app.im.task.DTTaskManager;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ToolsForImage;
import me.elrania.app.im.util.ToolsForMessage;
import me.syvovik.app.im.datatype.DTFollowerInfo;
import me.syvovik.app.im.datatype.DTFriend;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

public class HeadImgMgr {

    /**
     * In the shown callers, Local is used with contact ids (prefix "lo_") and Elrania with user
     * and group ids (prefix "dt_"), so one number can name two different files.
     */
    public static enum HeaderType {
        Elrania,
        Local
    }

    /**
     * Only IMG_SIZE_BIG changes the file name, by adding the "hd_" marker; every existence check,
     * display and plain save uses the small size.
     */
    public static final int IMG_SIZE_BIG = 1;
    public static final int IMG_SIZE_SMALL = 2;
    public static final int DEFAULT_IMAGE_SIZE = IMG_SIZE_SMALL;

    private static final String tag = "HeadImgMgr";
    private static final String PREFIX_DT = "dt_";
    private static final String PREFIX_LOCAL = "lo_";
    private static final String PREFIX_TYPE_HD = "hd_";
    /**
     * Field initializers run in declaration order, so this context must be set before the
     * dimension fields below read resources through it.
     */
    private Context mContext = DTApplication.getInstance().getApplicationContext();
    private HeaderImageMemoryCache mImageCache = null;

    /**
     * getDimension returns a float in pixels, and the cast truncates it; these three sizes drive
     * every generated bitmap.
     */
    private final int IMAGE_DIMEN = (int)mContext.getResources().getDimension(R.dimen.profile_head_img_size_small_new); 
    private final int IMAGE_RADIUS = (int)mContext.getResources().getDimension(R.dimen.profile_head_img_radius);
    private final int IMAGE_TEXT_SIZE = (int)mContext.getResources().getDimension(R.dimen.profile_head_img_text_size);
    /**
     * Canvas size for default heads; it stays IMAGE_DIMEN unless resizing the default drawables
     * throws in loadDefaultHeadImages.
     */
    private int mDefaultImageDimen = IMAGE_DIMEN; 
    private Bitmap mDefaultUserHead = null;
    private Bitmap mDefaultGroupHead = null;

    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint();
    /**
     * Set once in the constructor from the text paint's font metrics; createCircleImage subtracts
     * it from the centre to place the text baseline.
     */
    private float mOffset;
    private static final int COLOR_CIRCLE_BG = 0xFFDDDDDD;
    private static final int COLOR_NAME_TEXT = 0xFFFFFFFF;

    /**
     * Filled on the first getImageDirectoryPath call and reused afterwards, so every file path
     * shares one directory for the life of the instance.
     */
    private String mImageDirPath = null;

    /**
     * Center-crops the bitmap to a square of its shorter side and gives it corners of radius
     * IMAGE_RADIUS, not a full circle. For a 200x120 input, size is 120, dw is (200-120)/2 = 40
     * and the source rect is (40,0,160,120). A null input is logged and returned as null.
     */
    public Bitmap convertToCircleImage(Bitmap bitmap) {
        if (bitmap == null) {
            TZLog.w(tag, "convertToCircleImage - bitmap is null!");
            return bitmap;
        }

        int dx = bitmap.getWidth();
        int dy = bitmap.getHeight();
        int size = Math.min(dx, dy);

        Bitmap output = Bitmap.createBitmap(size, size, Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        int color = 0xFF424242;
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(color);

        // Clears the new bitmap to transparent, so the pixels outside the rounded rect stay
        // see-through in the result.
        canvas.drawARGB(0, 0, 0, 0);

        Rect src = null;
        if(dx < dy){
            int dh = (dy - dx)/2;
            src = new Rect(0, dh, size, dh + size);
        }else{
            int dw = (dx - dy)/2;
            src = new Rect(dw, 0, dw + size, size);
        }
        Rect dest = new Rect(0, 0, size, size);
        RectF rect = new RectF(0, 0, size, size);

        // The rounded rect is drawn first as a mask; with SRC_IN the bitmap then keeps its pixels
        // only where the mask has alpha. Swapping the two draws would lose the corner shape.
        canvas.drawRoundRect(rect, IMAGE_RADIUS, IMAGE_RADIUS, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dest, paint);
        

        return output;
    }

    /**
     * Reads the whole small file into an array sized from the file length. It returns null when
     * the id is 0 or no small file exists at the current versioned path.
     */
    private byte[] getPhotoById(long id, HeaderType headerType) {
        byte[] photo = null;

        try {
            if (isImageCached(id, headerType)) {
                File photoFile = generateDstFile(headerType, id, IMG_SIZE_SMALL);
                photo = new byte[(int)photoFile.length()];
                try {
                    FileInputStream fis = new FileInputStream(photoFile);
                    fis.read(photo);
                    fis.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    TZLog.e(tag, "getPhotoByUserId failure - " + ex);
                }
            } else {
                TZLog.d(tag, "getPhotoById - image of " + id + " doesn't exist");
            }
        } catch (Throwable t) {
        }

        return photo;
    }

    /**
     * Checks the disk only, not the memory cache, and only the small file at the path for the
     * current version; a file saved under an older version does not count.
     */
    public boolean isImageCached(long id, HeaderType headerType) {
        if (id == 0) {
            return false;
        }

        File f = generateDstFile(headerType, id, HeadImgMgr.IMG_SIZE_SMALL);
        if (f.exists()) {
            return true;
        }

        return false;
    }

    /**
     * Picks the single character drawn on a letter tile. For "alice" the first char is an ASCII
     * letter, giving "A". For " bob" the leading space fails that test, so non-word chars are
     * stripped and "b" stays lowercase. For "@#", or a name with no ASCII word chars, nothing is
     * left and the result is null, as for a null or empty name.
     */
    private String getStringOnHeadImg(String name) {
        String data = null;

        if (name != null && name.length() > 0) {
            char c = name.charAt(0);
            if ((c >= 'A' && c <= 'Z')
                    || (c >= 'a' && c <= 'z')) {
                data = new String(""+c).toUpperCase(Locale.US);
            } else {
                data = name.replaceAll("\\W", "");
                if (data != null && data.length() > 0) {
                    data = data.substring(0, 1);
                } else {
                    data = null;
                }
            }
        }

        return data;
    }

    /**
     * Compares against the user id in MyProfileMgr's profile at call time.
     */
    private static boolean isMyself(long userId) {
        boolean isMe = false;

        long myUserId = MyProfileMgr.getMyProfile().getUserID();
        if (userId == myUserId) {
            isMe = true;
        }

        return isMe;
    }

    /**
     * Private so that only the holder creates the instance. The cache and default bitmaps must
     * exist before any display or default-head call.
     */
    private HeadImgMgr() {
        mImageCache = new HeaderImageMemoryCache(mContext);
        loadDefaultHeadImages();

        mBgPaint.setAntiAlias(true);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(IMAGE_TEXT_SIZE);

        FontMetrics fm = mTextPaint.getFontMetrics();
        // The offset runs from the baseline to the middle of the glyph box; top is negative. With
        // top -30 and bottom 10 it is 40/2 - 30 = -10, so createCircleImage puts the baseline 10
        // px below the centre and the box spans centre-20 to centre+20.
        mOffset = (fm.bottom - fm.top) / 2 + fm.top;
    }

    /**
     * Both resized bitmaps are assigned only after both resizes succeed, so the two defaults never
     * differ in size. If resizing throws, the decoded originals stay and mDefaultImageDimen takes
     * the user head's width, or 100 when decoding gave null.
     */
    private void loadDefaultHeadImages() {
        mDefaultUserHead = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_head);
        mDefaultGroupHead = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_group_head);
        try {
            Bitmap resizedUserHead = ToolsForImage.ReSizeBitmap(mDefaultUserHead, IMAGE_DIMEN, IMAGE_DIMEN);
            Bitmap resizedGroupHead = ToolsForImage.ReSizeBitmap(mDefaultGroupHead, IMAGE_DIMEN, IMAGE_DIMEN);

            mDefaultUserHead = resizedUserHead;
            mDefaultGroupHead = resizedGroupHead;
        } catch (Exception e) {
            if (mDefaultUserHead != null) {
                mDefaultImageDimen = mDefaultUserHead.getWidth();
            } else {
                mDefaultImageDimen = 100;
            }
        }
    }

    /**
     * Holder idiom: the JVM creates the instance once, when HeadImgMgrHolder is first initialized,
     * without explicit locking.
     */
    public static HeadImgMgr getInstance() {
        return HeadImgMgrHolder.sInstance;
    }

    public abstract static class HeadImgMgrHolder {
        public static HeadImgMgr sInstance = new HeadImgMgr();
    }

    /**
     * Draws a filled rounded square of IMAGE_DIMEN and centres the text horizontally by summing
     * its glyph widths. With IMAGE_DIMEN 100 and a width of 30, left is 50 - 15 = 35.
     * IMAGE_DIMEN/2 is integer division, so 101 also gives 50. The colours set here stay on the
     * shared paints for later calls.
     */
    public Bitmap createCircleImage(int color, String name, int textColor) {
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(color);

        Bitmap tmpBitmap = Bitmap.createBitmap(IMAGE_DIMEN, IMAGE_DIMEN, Config.ARGB_8888);
        Canvas tmpCanvas = new Canvas(tmpBitmap);
 
        RectF bounds = new RectF(0, 0, IMAGE_DIMEN, IMAGE_DIMEN);
        tmpCanvas.drawRoundRect(bounds, IMAGE_RADIUS, IMAGE_RADIUS, mBgPaint);

        if (name != null) {
            mTextPaint.setColor(textColor);
            int count = name.length();
            float[] widths = new float[count];
            mTextPaint.getTextWidths(name, widths);

            float textWidth = 0;

            for (int i = 0; i < count; i++) {
                textWidth += widths[i];
            }

            float left = (float)(IMAGE_DIMEN / 2) - textWidth / 2;
            float bottom = (float)(IMAGE_DIMEN / 2) - mOffset;

            tmpCanvas.drawText(name, left, bottom, mTextPaint);
        }

        return tmpBitmap;
    }

    /**
     * Returns the worker's cached bitmap for the same (isGroup, id) key when present and not
     * recycled. Otherwise it renders a new one, which this method does not store.
     */
    public Bitmap getDefaultHeadBitmap(boolean isGroup, long userId) {
        Bitmap image = null;
        DefaultHeadParam params = new DefaultHeadParam(isGroup, userId);
        BitmapDrawable drawable = AsyncCircleImageWorker.getInstance().getDefaultHeadImageFromCache(
                params);

        if (drawable != null && drawable.getBitmap() != null && !drawable.getBitmap().isRecycled()) {
            TZLog.d(tag, "getDefaultHeadBitmap cache hit id " + userId);
            return drawable.getBitmap();
        }

        image = getDefaultHeadBitmap(params);

        return image;
    }

    /**
     * Fills a rounded square with the id's colour, then draws the group or user default at (0,0)
     * on top with the same paint. The base must be no larger than mDefaultImageDimen to fit.
     */
    public Bitmap getDefaultHeadBitmap(DefaultHeadParam params) {
        Bitmap base = params.mIsGroup ? mDefaultGroupHead : mDefaultUserHead;
        Bitmap result = Bitmap.createBitmap(mDefaultImageDimen, mDefaultImageDimen, Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        mBgPaint.setColor(getColorById(params.mId));
        RectF bounds = new RectF(0, 0, mDefaultImageDimen, mDefaultImageDimen);
        canvas.drawRoundRect(bounds, IMAGE_RADIUS, IMAGE_RADIUS, mBgPaint);
        canvas.drawBitmap(base, 0, 0, mBgPaint);

        return result;
    }

    /**
     * Every id maps to COLOR_CIRCLE_BG; the parameter does not change the result.
     */
    public static int getColorById(long userId) {
        int color = COLOR_CIRCLE_BG;

        return color;
    }

    public Bitmap getRoundedBitmap(Bitmap bitmap) {
        return convertToCircleImage(bitmap);
    }

    /**
     * Builds the File object only; nothing is created on disk, and the path depends on the current
     * version lookup.
     */
    public File generateDstFile(HeaderType type, long id, int imageSize) {
        
        String filePathStr = generateDstFilePathStr(type, id, imageSize);
        TZLog.d(tag, "filePath:" + filePathStr);
        File file = new File(filePathStr);

        return file;
    }
    
    public String generateDstFilePathStr(HeaderType type, long id, int imgSize) {
        String fileName = generateDstFileStr(type, id, imgSize);
        return getImageDirectoryPath() + "/" + fileName;
    }
    
    /**
     * The version comes from getHdImageInfoFromCache, so the same id and type give a new file name
     * whenever the display version changes; -1 adds no version segment.
     */
    public String generateDstFileStr(HeaderType type, long id, int imgSize) {
        
        int version = getHdImageInfoFromCache(id);
        TZLog.d(tag, "generateDstFileStr id " + id + " " + version);
        return generateSpecificVersionHeadImageFilePath(type, id, imgSize, version);
    }

    /**
     * Returns the first match in this order: the HdImageManager cache's displayVer, the own
     * profile, a friend, a contact group, a follower, then a hybrid group. It returns -1 when none
     * knows the id. Changing the order can change which file name an id resolves to.
     */
    public int getHdImageInfoFromCache(long id) {
        DTHdImageVer dtImageVer = HdImageManager.getInstance().getHdImageVersionCache(id);
        if (dtImageVer != null) {
            TZLog.d(tag, " getHdImageInfoFromCache " + dtImageVer.hdVer + " " + dtImageVer.displayVer);
            return dtImageVer.displayVer;
        }

        if (id == DtAppInfo.getInstance().getMyUserIdAsLong()) {
            return MyProfileMgr.getMyProfile().hdHeadImgVersion;
        }

        DTFriend friend = ContactDataMgr.getInstance().getDTFriend(id);
        if (friend != null) {
            return friend.hdHeadImgVersion;
        }

        GroupModel group = ContactDataMgr.getInstance().getGroupModelByGroupId(id);
        if (group != null) {
            return group.getHdHeadImgVersion();
        }

        DTFollowerInfo follower = FollowListMgr.getInstance().getFollowInfo(id);
        if (follower != null) {
            return follower.hdHeadImgVersion;
        }

        GroupModel hybridGroup = HybridGroupManager.getInstance().getGroupById(id);
        if (hybridGroup != null) {
            return hybridGroup.getHdHeadImgVersion();
        }

        return -1;
    }
    
    /**
     * File name is a type prefix ("dt_" or "lo_"), then "hd_" for the big size only, then
     * "version_" when the version is above 0, then the id. For example, Elrania, big, version 3,
     * id 12345 gives "dt_hd_3_12345", and Local, small, version -1, id 7 gives "lo_7". A type that
     * is neither value gets no prefix.
     */
    public String generateSpecificVersionHeadImageFilePath(HeaderType type, long id, int imgSize, int version)
    {

        StringBuilder sb = new StringBuilder();

        if (type == HeaderType.Elrania) {
            sb.append(PREFIX_DT);
            if (imgSize == IMG_SIZE_BIG) {
                sb.append(PREFIX_TYPE_HD);
            }
        } else if (type == HeaderType.Local) {
            sb.append(PREFIX_LOCAL);
            if (imgSize == IMG_SIZE_BIG) {
                sb.append(PREFIX_TYPE_HD);
            }
        }

        if (version > 0) {
            sb.append(version);
            sb.append("_");
        }

        sb.append(id);
        
        return sb.toString();
    }
    
    
    /**
     * Same path as the real file plus "_uptmp", for example "<dir>/dt_hd_3_12345_uptmp", using the
     * version current when it is called.
     */
    private File generateTmpDstFile(HeaderType type, long id, int imageSize) {
        File dstFile = null;
        String dstFilePath = generateTmpDstFilePathStr(type, id, imageSize);
        
        dstFile = new File(dstFilePath);

        return dstFile;
    }
    
    public String generateTmpDstFilePathStr(HeaderType type, long id, int imgSize) {
        String dstFilePath =generateDstFilePathStr(type, id, imgSize) + "_uptmp";
        return dstFilePath;
    }

    /**
     * Uses the app's external "imagecache" dir only when external is requested and storage reports
     * mounted. A NullPointerException from the state query leaves state empty, which fails that
     * test. Null results fall back to the internal files dir, then to a fixed path under the
     * package's data dir. The directory is not created here.
     */
    private File getImageDirectory(boolean external) {
        String state = "";

        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException npe) {
        }

        File dir = null;

        if (external && Environment.MEDIA_MOUNTED.equals(state)) {
            dir = DTApplication.getInstance().getExternalFilesDir("imagecache");
        }

        if (dir == null) {
            dir = mContext.getFilesDir();
        }

        if (dir == null) {
            final String dirPath = "/data/data/" + mContext.getPackageName() + "/imagecache/";
            TZLog.w(tag, "Can't define system cache directory! " + dirPath + " will be used.");
            dir = new File(dirPath);
        }

        return dir;
    }

    /**
     * The first resolved path is kept, so later mount or unmount changes do not move the files.
     */
    public String getImageDirectoryPath() {
        if (mImageDirPath == null) {
            File f = getImageDirectory(true);
            mImageDirPath = f.getAbsolutePath();
        }

        return mImageDirPath;
    }

    public byte[] getPhotoByContactId(long contactId) {
        return getPhotoById(contactId, HeaderType.Local);
    }

    public byte[] getPhotoByUserId(long userId) {
        return getPhotoById(userId, HeaderType.Elrania);
    }

    /**
     * Deletes the existing small and big files at the current version before writing; a null photo
     * does nothing.
     */
    public void saveGroupHeadImage(long id, HeaderType headType, byte[] photo) {
        if (photo == null) {
            return;
        }

        boolean exist = isImageCached(id, headType);
        if (exist) {
            removeHeadImage(id, headType);
        }

        saveHeadImage(id, headType, photo);
    }

    /**
     * Writes the bytes to the small-size path, the one all display and existence checks read. A
     * null photo or id 0 is only logged. A write error is logged, not thrown. The memory cache is
     * then told to update the path if the file exists, or to add it otherwise.
     */
    public void saveHeadImage(long id, HeaderType headerType, byte[] photo) {
        if (photo == null || id == 0) {
            TZLog.w(tag, "failed to save head image, id=" + id + ", type=" + headerType + ", photo="
                    + photo);
            return;
        }

        File bigImageFile = generateDstFile(headerType, id, IMG_SIZE_SMALL);
        
        try {
            FileOutputStream fos = new FileOutputStream(bigImageFile);
            try {
                fos.write(photo);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            TZLog.e(tag, "failed to save head image for ID: " + id);
        }

        if (bigImageFile.exists()) {
            TZLog.w(tag, "head image for id " + id + " exists");
            mImageCache.updateCache(bigImageFile.getAbsolutePath());
        } else {
            mImageCache.addToCache(bigImageFile.getAbsolutePath());
        }
    }
    
    /**
     * The big temp file must be written first, because the small copy is cropped from that file on
     * disk, encoded as JPEG at quality 100 and written to the small temp path. Any exception in
     * the small step, including a null cropped bitmap, is logged and leaves only the big temp
     * file.
     */
    public void saveTmpHdHeadImage(long id, HeaderType headerType, byte[] photo) {
        TZLog.d(tag, "saveHeadImage" + id);
        if (photo == null || id == 0) {
            TZLog.w(tag, "failed to save head image, id=" + id + ", type=" + headerType + ", photo="
                    + photo);
            return;
        }

        //Save Big Image
        File bigImageFile = generateTmpDstFile(headerType, id, IMG_SIZE_BIG);
        TZLog.d(tag, "prepare save bigImage" + bigImageFile.getAbsolutePath());
        saveHeadImage(bigImageFile, photo);
        
        //Create small header image
        Bitmap smallBitmap = ToolsForImage.getDefaultCropedBitmap(bigImageFile.getAbsolutePath());
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            smallBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] smallPhoto = baos.toByteArray();

            //Save Small Image
            File smallImageFile = generateTmpDstFile(headerType, id, IMG_SIZE_SMALL);
            TZLog.d(tag, "prepare save smallImage" + smallImageFile.getAbsolutePath());
            saveHeadImage(smallImageFile, smallPhoto);
        } catch (Exception e) {
            TZLog.e(tag, "saveHeadImag:" + e.getMessage());
        }
    }

    /**
     * Shared writer for both temp files; it follows the same write-then-update-or-add cache rule
     * as the public saveHeadImage.
     */
    private void saveHeadImage(File bigImageFile, byte[] photo) {
        try {
            FileOutputStream fos = new FileOutputStream(bigImageFile);
            try {
                fos.write(photo);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            TZLog.e(tag, "failed to save head image for ID: ");
        }

        if (bigImageFile.exists()) {
            mImageCache.updateCache(bigImageFile.getAbsolutePath());
        } else {
            mImageCache.addToCache(bigImageFile.getAbsolutePath());
        }
    }

    /**
     * Deletes the small and big files at the current version and evicts both paths from the memory
     * cache, whether or not they existed. Temp "_uptmp" files are left alone.
     */
    public void removeHeadImage(long id, HeaderType headerType) {
        File f = generateDstFile(headerType, id, IMG_SIZE_SMALL);
        if (f != null && f.exists()) {
            f.delete();
        }
        mImageCache.removeFromCache(f.getAbsolutePath());
        
        f = generateDstFile(headerType, id, IMG_SIZE_BIG);
        if (f != null && f.exists()) {
            f.delete();
        }
        
        mImageCache.removeFromCache(f.getAbsolutePath());
    }

    /**
     * Own messages show the own Elrania head. Conversation type 0 looks the sender up by user id.
     * Type 5 first tries the hybrid group member by raw id. Other types, and type 5 without a
     * group or member, look the sender up as a phone number, and without a match fall back to the
     * raw id.
     */
    public void displayHeadFromMessage(DTMessage message, ImageView imageView) {
        if (message == null) {
            return;
        }
        if(message.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
            displayHeadImage(Long.parseLong(DtAppInfo.getInstance().getUserID()), HeaderType.Elrania, imageView);
        } else {
            if (message.getConversationType() == 0) {
                long userId = Long.parseLong(message.getSenderId());
                ContactListItemModel item = ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
                if(item != null) {
                    displayHeadImage(item.getContactId(), item.getUserId(), item.getSocialID(), item.getPhotoUrl(), imageView);
                } else {
                    displayHeadImage(userId, HeaderType.Elrania, imageView);
                }
            } else if (message.getConversationType() == 5) {
                long groupId = Long.parseLong(message.getConversationId());
                HybridGroup group = HybridGroupManager.getInstance().getGroupById(groupId);
                if (group != null) {
                    HybridGroupMember m = group.getGroupMemberByRawId(message.getSenderId());
                    if (m != null) {
                        ContactListItemModel contactItem = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(m.getRawId());
                        // With no system contact the contact id is 0, which isImageCached always
                        // rejects, so only the member's user id can find a file.
                        displayHeadImage(contactItem != null ? contactItem.getContactId() : 0, m.getUserId(), 0L, null, m.getRawId(), m.getContactNameForUI(), imageView);
                        return;
                    }
                }
                
                String senderId = message.getSenderId();
                ContactListItemModel item = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(senderId);
                if(item != null) {
                    displayHeadImage(item.getContactId(), item.getUserId(), 0L, null, senderId, item.getContactNameForUI(), imageView);
                } else {
                    displayHeadImageByRawId(senderId, imageView);
                }
            } else {
                String senderId = message.getSenderId();
                ContactListItemModel item = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(senderId);
                if(item != null) {
                    displayHeadImage(item.getContactId(), item.getUserId(), 0L, null, senderId, item.getContactNameForUI(), imageView);
                } else {
                    displayHeadImageByRawId(senderId, imageView);
                }
            }
        }
    }

    /**
     * Zero social id and null photo url mean no Facebook request is made.
     */
    public void displayHeadImage(long contactId, long userId, ImageView imageView) {
        displayHeadImage(contactId, userId, 0L, null, imageView);
    }

    /**
     * Null raw id and name make the last fallback key on userId and end with the default head.
     */
    public void displayHeadImage(long contactId, long userId, long socialId, String photoUrl, ImageView imageView) {
        displayHeadImage(contactId, userId, socialId, photoUrl, null, null, imageView);
    }

    /**
     * Priority: the local contact file, then the Elrania file, then a placeholder. The
     * placeholder is the own default drawable, a letter tile, or the default head. A Facebook
     * photo is then requested when socialId is above 0, and an HD refresh when the HD version
     * cache has an entry for userId.
     */
    public void displayHeadImage(long contactId, long userId, long socialId, String photoUrl, String rawId, String name, ImageView imageView) {
        if (isImageCached(contactId, HeadImgMgr.HeaderType.Local)) {
            displayHeadImage(contactId, HeadImgMgr.HeaderType.Local, imageView, null);
            TZLog.d(tag, "display local head image for " + contactId);
        } else if (isImageCached(userId, HeadImgMgr.HeaderType.Elrania)) {
            displayHeadImage(userId, HeadImgMgr.HeaderType.Elrania, imageView, null);
            TZLog.d(tag, "display Elrania head image for " + userId);
        } else {
            // get contact name
            ContactListItemModel item = ContactDataMgr.getInstance()
                    .getSystemItemFromListForContactId(contactId);
            if (item == null) {
                item = ContactDataMgr.getInstance().getElraniaItemFromMap(userId);
            }

            if (item != null) {
                if (HeadImgMgr.isMyself(userId)) {
                    if(imageView instanceof CircleImageView){
                        imageView.setImageResource(R.drawable.new_profile_default_hd_img);
                    }
                    else{
                        imageView.setImageDrawable(mContext.getResources().getDrawable(
                                R.drawable.img_head_me));
                    }

                } else {
                    String initial = getStringOnHeadImg(item.getContactNameForUI());
                    if (initial != null) {
                        // The tile key prefers the contact id and uses the user id only when the
                        // contact id is 0, so the worker caches one tile per visible person.
                        long tmpId = (contactId == 0 ? userId : contactId);
                        CircleImageParam param = new CircleImageParam(tmpId, initial, Color.WHITE);
                        AsyncCircleImageWorker.getInstance().loadCircleImageWorker(param, imageView);
                    } else {
                        DefaultHeadParam param = new DefaultHeadParam(false, contactId == 0 ? userId : contactId);
                        AsyncCircleImageWorker.getInstance().loadDefaultHeadImageWorker(param,
                                imageView);
                    }
                }
            } else if (HeadImgMgr.isMyself(userId)) {
                if(imageView instanceof CircleImageView){
                    imageView.setImageResource(R.drawable.new_profile_default_hd_img);
                }
                else{
                    imageView.setImageDrawable(mContext.getResources().getDrawable(
                            R.drawable.img_head_me));
                }
            } else {
                // The raw id's hashCode, an int widened to long, stands in for an id when no
                // contact matches; for a null rawId the user id is used.
                long id = rawId != null ? rawId.hashCode() : userId;
                String initial = getStringOnHeadImg(name);
                if (initial != null) {
                    CircleImageParam param = new CircleImageParam(id, initial, Color.WHITE);
                    AsyncCircleImageWorker.getInstance().loadCircleImageWorker(param, imageView);
                } else {
                    DefaultHeadParam param = new DefaultHeadParam(false, id);
                    AsyncCircleImageWorker.getInstance().loadDefaultHeadImageWorker(param,
                            imageView);
                }
            }

            // Runs only when neither file exists, after the placeholder is set. A missing url is
            // looked up from the social id, and an empty one skips the request.
            if (socialId > 0) {
                if (photoUrl == null) {
                    photoUrl = ContactDataMgr.getInstance().getFacebookPhotoUrlBySocialId(socialId);
                }

                if (!StringUtils.isEmpty(photoUrl)) {
                    FacebookHeadImageFetcher.displayImage(photoUrl, imageView);
                }
            }
            
            // Checks the HD version cache by userId alone and always refreshes with the Elrania
            // type, even when the shown image came from a contact id.
            DTHdImageVer dtImageVer = HdImageManager.getInstance().getHdImageVersionCache(userId);
            if (dtImageVer != null) {
                refreshSmallHdImage(userId, HeaderType.Elrania);
            }

        }

    }
    
    /**
     * Delegates to HdImageManager; the type argument is passed through unchanged.
     */
    private void refreshSmallHdImage(final long userId, final HeaderType elrania) {
        HdImageManager.getInstance().NewSmallHdImageCheckTask(userId, elrania);
    }

    public void displayHeadImage(long id, HeaderType headerType, ImageView imageView) {
        displayHeadImage(id, headerType, imageView, null);
    }

    /**
     * An existing small file is shown through the memory cache. Otherwise the own id (Elrania
     * type only) gets a static drawable that depends on the current activity, and any other id
     * gets a letter tile or the default head.
     */
    public void displayHeadImage(long id, HeaderType headerType, ImageView imageView, String name) {
        
        File bigImageFile = generateDstFile(headerType, id, IMG_SIZE_SMALL);
        if (!bigImageFile.exists()) {
            TZLog.d(tag, "file not exist!, display head id=" + id + ", type=" + headerType);
            boolean exist = false;
            // Only the Elrania type can match the own id; a Local id equal to the own user id gets
            // a tile or default head instead.
            if(headerType == HeaderType.Elrania){
                exist = isMyself(id);
            }
            if (exist) {
                if(imageView instanceof CircleImageView){
                    // The drawable chosen for a CircleImageView depends on whether the app's
                    // current activity is a NewProfileBaseActivity at call time.
                    Activity activity = DTApplication.getInstance().getCurrentActivity();
                    if(activity instanceof NewProfileBaseActivity){
                        imageView.setImageResource(R.drawable.new_profile_default_hd_img);
                    }
                    else{
                        imageView.setImageResource(R.drawable.profile_default_photo);
                    }
                }
                else{
                    imageView.setImageDrawable(mContext.getResources().getDrawable(
                            R.drawable.profile_default_photo));
                }

            } else {

                // A caller-supplied name skips the lookup. Otherwise the same id is tried as a
                // contact id, then as a user id.
                if (name == null) {
                    
                    ContactListItemModel item = ContactDataMgr.getInstance().getSystemItemFromListForContactId(id);
                    if (item == null) {
                        item = ContactDataMgr.getInstance().getElraniaItemFromMap(id);
                    }

                    if (item != null) {
                        name = item.getContactNameForUI();
                    }
                }

                name = getStringOnHeadImg(name);
                if (name != null) {
                    CircleImageParam param = new CircleImageParam(id, name, Color.WHITE);
                    AsyncCircleImageWorker.getInstance().loadCircleImageWorker(param, imageView);
                } else {
                    DefaultHeadParam param = new DefaultHeadParam(false, id);
                    AsyncCircleImageWorker.getInstance().loadDefaultHeadImageWorker(param,
                            imageView);
                }
            }
            
            // The HD refresh is requested after any placeholder, including the own-id drawable,
            // whenever the version cache has this id.
            DTHdImageVer dtImageVer = HdImageManager.getInstance().getHdImageVersionCache(id);
            if (dtImageVer != null) {
                refreshSmallHdImage(id, headerType);
            }
        } else {
            // The memory cache loads and sets the bitmap by absolute path.
            mImageCache.displayImage(bigImageFile.getAbsolutePath(), imageView);
        }
    }

    /**
     * Both file checks fail for zero ids. Unless a contact item or the own id matches id 0, the
     * null name leads to the default head keyed by rawId's hash.
     */
    public void displayHeadImageByRawId(final String rawId, ImageView imageView) {
        displayHeadImage(0, 0, 0, null, rawId, null, imageView);
    }

    /**
     * The raw id's hashCode becomes the group id, so the file name and placeholder key both hold
     * that hash.
     */
    public void displayGroupHeadImageByRawId(final String rawId, HeaderType headType, ImageView imageView) {
        displayGroupHeadImage(rawId.hashCode(), headType, imageView);
    }

    /**
     * Without a file, the group title from ToolsForMessage is tried first and the hybrid group
     * name second. An empty or null name, or one with no usable initial, gets the default group
     * head, keyed with isGroup true so it never shares a cache entry with a user head of the same
     * id.
     */
    public void displayGroupHeadImage(long id, HeaderType type, ImageView imageView) {
        File bigImageFile = generateDstFile(type, id, IMG_SIZE_SMALL);
        if (!bigImageFile.exists()) {
            
            String name = ToolsForMessage.getNewGroupTitle(id);
            if (name == null || name.isEmpty()) {
                GroupModel group = HybridGroupManager.getInstance().getGroupById(id);
                if (group != null) {
                    name = group.getGroupName();
                }
            }

            if (name == null || name.isEmpty()) {
                DefaultHeadParam param = new DefaultHeadParam(true, id);
                AsyncCircleImageWorker.getInstance().loadDefaultHeadImageWorker(param, imageView);
            } else {
                name = getStringOnHeadImg(name);
                if (name != null) {
                    CircleImageParam param = new CircleImageParam(id, name, Color.WHITE);
                    AsyncCircleImageWorker.getInstance().loadCircleImageWorker(param, imageView);
                } else {
                    DefaultHeadParam param = new DefaultHeadParam(true, id);
                    AsyncCircleImageWorker.getInstance().loadDefaultHeadImageWorker(param,
                            imageView);
                }
            }

            DTHdImageVer dtImageVer = HdImageManager.getInstance().getHdImageVersionCache(id);
            if (dtImageVer != null) {
                refreshSmallHdImage(id, type);
            }
        } else {
            mImageCache.displayImage(bigImageFile.getAbsolutePath(), imageView);
        }
    }

    /**
     * Same as the lookup version, but only the caller's group name is used and no title or hybrid
     * group lookup is made.
     */
    public void displayGroupHeadImage(long id, HeaderType type, ImageView imageView, String groupName) {
        File bigImageFile = generateDstFile(type, id, IMG_SIZE_SMALL);
        if (!bigImageFile.exists()) {

            if (groupName == null || groupName.isEmpty()) {
                DefaultHeadParam param = new DefaultHeadParam(true, id);
                AsyncCircleImageWorker.getInstance().loadDefaultHeadImageWorker(param, imageView);
            } else {
                String name = getStringOnHeadImg(groupName);
                if (name != null) {
                    CircleImageParam param = new CircleImageParam(id, name, Color.WHITE);
                    AsyncCircleImageWorker.getInstance().loadCircleImageWorker(param, imageView);
                } else {
                    DefaultHeadParam param = new DefaultHeadParam(true, id);
                    AsyncCircleImageWorker.getInstance().loadDefaultHeadImageWorker(param,
                            imageView);
                }
            }

            DTHdImageVer dtImageVer = HdImageManager.getInstance().getHdImageVersionCache(id);
            if (dtImageVer != null) {
                refreshSmallHdImage(id, type);
            }
        } else {
            mImageCache.displayImage(bigImageFile.getAbsolutePath(), imageView);
        }
    }

    /**
     * Unlike isImageCached, this checks any size and has no guard for id 0.
     */
    public boolean haveGroupHeadImage(long id, HeaderType headType, int size) {
        File bigImageFile = generateDstFile(headType, id, size);
        if (bigImageFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the small file exists or the worker holds the default group head in memory; a
     * cached letter tile is not counted.
     */
    public boolean isGroupHeadImageCached(long groupId, HeaderType headType) {
        if (isImageCached(groupId, headType)) {
            return true;
        }

        return AsyncCircleImageWorker.getInstance().isDefaultHeadImageCached(
                new DefaultHeadParam(true, groupId));
    }

    /**
     * Mirrors the fallback choices of the seven-argument displayHeadImage so that it checks the
     * same worker key that call would produce, and the two must change together. Here the socialId
     * string's hash plays the part rawId plays there. For the own id it checks the default-head
     * key, while display uses a static drawable.
     */
    public boolean isHeadImageCached(long contactId, long userId, String socialId, String name) {
        if (isImageCached(contactId, HeaderType.Local)) {
            return true;
        } else if (isImageCached(userId, HeaderType.Elrania)) {
            return true;
        } 

        boolean isResExist = false;

        ContactListItemModel item = ContactDataMgr.getInstance().getSystemItemFromListForContactId(
                contactId);

        if (item == null) {
            item = ContactDataMgr.getInstance().getElraniaItemFromMap(userId);
        }

        if (item != null) {
            if (isMyself(userId)) {
                isResExist = AsyncCircleImageWorker.getInstance().isDefaultHeadImageCached(
                        new DefaultHeadParam(false, userId));
            } else {
                String initial = getStringOnHeadImg(item.getContactNameForUI());
                if (initial != null) {
                    long id = contactId == 0 ? userId : contactId;
                    CircleImageParam param = new CircleImageParam(id, initial, Color.WHITE);
                    isResExist = AsyncCircleImageWorker.getInstance().isCircleHeadImageCached(
                            param);
                } else {
                    long id = contactId == 0 ? userId : contactId;
                    DefaultHeadParam param = new DefaultHeadParam(false, id);
                    isResExist = AsyncCircleImageWorker.getInstance().isDefaultHeadImageCached(
                            param);
                }
            }
        } else {

            if (isMyself(userId)) {
                isResExist = AsyncCircleImageWorker.getInstance().isDefaultHeadImageCached(
                        new DefaultHeadParam(false, userId));
            } else {
                long id = 0;
                if (socialId != null) {
                    id = socialId.hashCode();
                } else {
                    id = userId;
                }
                String initial = getStringOnHeadImg(name);
                if (initial != null) {
                    CircleImageParam param = new CircleImageParam(id, initial, Color.WHITE);
                    isResExist = AsyncCircleImageWorker.getInstance().isCircleHeadImageCached(
                            param);
                } else {
                    DefaultHeadParam param = new DefaultHeadParam(false, id);
                    isResExist = AsyncCircleImageWorker.getInstance().isDefaultHeadImageCached(
                            param);
                }
            }
        }

        return isResExist;
    }
    
    /**
     * Does nothing for an id not in the follow list. For a follower it updates the in-memory
     * record and both DB fields, and writes the small file before broadcasting, so receivers of
     * the refresh can already read the image.
     */
    public void updateFollowListHeadImg(long userId, byte[] headImg)
    {
        DTFollowerInfo follower = FollowListMgr.getInstance().getFollowInfo(userId);
        
        if (follower != null) {
            TZLog.d(tag, "yy: updateFollowListHeadImg" + userId);
            follower.isHeadimgDownloadSucess = 1;
            follower.photo = headImg;
            FollowListDBUtil.updateFollowInfoPhotoDB(userId, headImg);
            FollowListDBUtil.updateFollowLoadImgSuccessDB(userId, 1);
            HeadImgMgr.getInstance().saveHeadImage(userId, HeaderType.Elrania, headImg);
            Intent intent = new Intent(BroadcastAction.REFRESH_FOLLOWLIST_HEADIMG);
            DTApplication.getInstance().sendBroadcast(intent);
        }
    }
    
    /**
     * Works on a snapshot of the list and only touches followers already known. A positive new HD
     * version starts an HD url task only when it is above the old one; for old 2 and new 2 nothing
     * happens, and photo codes are not compared. Otherwise a photo ver code rising from 2 to 3
     * clears the success flag and queues a download for code 3.
     */
    public void donwloadFollowlistHeadImg(ArrayList<DTFollowerInfo> followers) {
        if (followers != null && followers.size() > 0) {
            HdImageManager.getInstance().setIsFollowMerging(true);

            ArrayList<DTFollowerInfo> newFollowers = new ArrayList<DTFollowerInfo>();
            newFollowers.addAll(followers);

            for (int i = 0; i < newFollowers.size(); i++) {
                DTFollowerInfo followerInfo = newFollowers.get(i);
                long userId = followerInfo.userID;
                DTFollowerInfo oldFollowerInfo = FollowListMgr.getInstance().getFollowInfo(userId);
                TZLog.d(tag, "followUser:" + userId + " " + followerInfo.displayName);
                if (oldFollowerInfo != null) {
                    TZLog.d(tag, "follow, " + userId + " old hdimage version "
                            + oldFollowerInfo.hdHeadImgVersion + " new hdimage version " + followerInfo.hdHeadImgVersion);
                    if (followerInfo.hdHeadImgVersion > 0) {
                        TZLog.d(tag, "donwloadFollowlistHeadImg follower hdVersion > 0 " + followerInfo.hdHeadImgVersion + " name = " + followerInfo.displayName);
                        if (followerInfo.hdHeadImgVersion > oldFollowerInfo.hdHeadImgVersion) {
                            TZLog.i(tag, "donwloadFollowlistHeadImg need download hd head image from server");
                            HdImageManager.getInstance()
                                    .startGetHdImageUrlTask(followerInfo.userID, 5, null);
                        }
                    } else {
                        boolean isShouldDownloadHeadImg = false;
                        if (ProfileUtils.getPhotoVerCode(followerInfo.profileVerCode) > 
                        ProfileUtils.getPhotoVerCode(oldFollowerInfo.profileVerCode)) {
                            isShouldDownloadHeadImg = true;
                        }

                        TZLog.d(tag, "donwloadFollowlistHeadImg serverheadimg version code=" + ProfileUtils.getPhotoVerCode(followerInfo.profileVerCode) + 
                                " local headimg version code =" + ProfileUtils.getPhotoVerCode(oldFollowerInfo.profileVerCode));

                        TZLog.d(tag, "yy:is_should_download head img=" + isShouldDownloadHeadImg);
                        if (isShouldDownloadHeadImg) {
                            TZLog.d(tag, "donwloadFollowlistHeadImg donwloadFollowlistHeadImg" + followerInfo.userID);
                            oldFollowerInfo.isHeadimgDownloadSucess = 0;
                            FollowListDBUtil.updateFollowLoadImgSuccessDB(oldFollowerInfo.userID, 0);
                            int verCode = ProfileUtils.getPhotoVerCode(followerInfo.profileVerCode);
                            
                            //check current task
                            DTTask task = DTTaskManager.getInstance().getTaskByTag(followerInfo.userID, TaskType.DOWNLOAD_HEADIMG);
                            if (task == null) {
                                DTDownloadHeadimgTask mDTDownloadHeadimgTask = new DTDownloadHeadimgTask(followerInfo.userID, verCode);
                                DTTaskManager.getInstance().addTask(mDTDownloadHeadimgTask);
                                mDTDownloadHeadimgTask.setTag(followerInfo.userID);
                            } else {
                                TZLog.e(tag, " download foller head image task alreay exist userId = " + followerInfo.userID);
                            }
                        }
                    }
                }
            }

            HdImageManager.getInstance().setIsFollowMerging(false);

        }
    }
    
    /**
     * Both temp files are written before the upload call starts; errors while writing are only
     * logged, so the upload is requested either way.
     */
    public void saveHdImageAndUpload(long userId, HeaderType headerType, byte[] bigImageByte, int uploadOption,  HdImageManager.ImageUploaderListener listener){
        
        saveTmpHdHeadImage(userId, headerType, bigImageByte);
        HdImageManager.getInstance().uploadHdImage(userId, uploadOption, listener);
    }
    
}
