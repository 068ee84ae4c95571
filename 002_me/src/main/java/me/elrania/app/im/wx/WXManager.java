/*
 * Wraps the WeChat open SDK for login, invites and shares. Each instance from getWXManager
 * registers its own IWXAPI with an app id chosen from the package name, and unregisterApp clears
 * both the API and the context, so a fresh instance is needed afterwards. Invite and share entry
 * points record a support item, build a link, report the invite, then funnel into the private
 * sendWebPageMessage. That method first tries a poster image carrying a QR code of the link, drawn
 * with ZXing on a randomly chosen configured poster. If no poster is produced, it sends a webpage
 * card with the app icon as thumbnail.
 */
package me.elrania.app.im.wx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import me.elrania.app.im.util.ImageLoaderWrapper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetInviteLinkCmd;
import me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.manager.ActivationManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.modules.point.manager.PointManager;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.support.InviterSupport;
import me.elrania.app.im.support.ShareSupport;
import me.elrania.app.im.support.manager.SupportMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BitmapUtil;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.NougatTools;
import me.elrania.app.im.util.SDCardUtil;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;
import me.syvovik.app.im.log.TZLog;

public class WXManager {
    private static final String TAG = "WXManager";
    // 微信登录
    public static final String WECHAT_LOGIN = "wechat_login";
    /**
     * Context given at construction, used for the package name, toasts and resources;
     * unregisterApp sets it to null.
     */
    private Context mContext;
    /**
     * SDK handle created and registered in the constructor; null after unregisterApp.
     */
    private IWXAPI mApi;
    public static final String LOTTERY_SHARE = "lottery_share";
    public static final String IS_POST_EARN = "post_earn_text";

    // Minimum WeChat API level that accepts FileProvider uris for shared images.
    private static final int FILEPROVIDER_SUPPORTED_VERSION = 0x27000D00;
    /**
     * Compared with getWXAppSupportAPI in checkSupportTimeline to decide whether timeline posts
     * are allowed.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;


    /**
     * Returns a new instance on each call, so every call creates and registers a fresh IWXAPI;
     * nothing is cached.
     */
    public static WXManager getWXManager(Context context) {
        WXManager wxManager = new WXManager(context);
        return wxManager;
    }

    private WXManager(Context context) {
        mContext = context;
        regToWx();
    }

    /**
     * A package name containing "debug" anywhere selects the debug app id; any other name uses the
     * release id.
     */
    private String getWechatAppId() {
        String appId;
        if (mContext.getPackageName().contains("debug")) {
            appId = Resources.WECHAT_APP_ID_DEBUG;
        } else {
            appId = Resources.WECHAT_APP_ID;
        }
        TZLog.i(TAG, "current wx id is " + appId);
        return appId;
    }

    /**
     * Registration happens once per instance, and its boolean result is only logged, so a failed
     * registration does not stop construction.
     */
    private void regToWx() {
        String appId = getWechatAppId();
        //注册到微信
        mApi = WXAPIFactory.createWXAPI(mContext, appId, true);

        boolean result = mApi.registerApp(appId);
        TZLog.i(TAG, "register to WX ret= " + result);

    }

    /**
     * Same as the two-argument form with user id 0.
     */
    public void inviteWeChatFriends(boolean hasCash) {
        inviteWeChatFriends(hasCash, 0l);
    }

    public void loginWeixin() {
        // Without the client installed, a short toast is shown and neither the progress dialog nor
        // the request is started.
        if (!mApi.isWXAppInstalled()) {
            Toast.makeText(mContext.getApplicationContext(),
                    "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef\uff01", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog is shown before the auth request is sent; nothing in this class
        // dismisses it.
        ActivationManager.getInstance().showProgressDialog(R.string.wait);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "chatapp.im_app_wechat_login";
        // The fixed transaction WECHAT_LOGIN identifies this request in the SDK response.
        req.transaction = WECHAT_LOGIN;
        mApi.sendReq(req);
    }

    /**
     * Friend invite flow: records an InviterSupport with the invite key, builds link type 7,
     * reports the invite, requests an invite link from TpClient, then shares to a chat session
     * with a "webpage" transaction.
     */
    public void inviteWeChatFriends(boolean hasCash, long userId) {
        TZLog.i(TAG, "inviteWeChatFriends hasBonus=" + hasCash);
        String inviteKey = DtAppInfo.getInstance().getInviteKey();
        SupportMgr.getInstance().addItem(new InviterSupport("wechatFriend", hasCash, inviteKey));
        String title = DtUtil.getCNWeChatShareContentWithInviteKey(hasCash);
        String webpageUrl = DtUtil.getCNLinkUrlWithInviteKey(7);
        InviteUtil.sendToInvitee(7, 1, hasCash, userId, webpageUrl);
        DTGetInviteLinkCmd inviteLinkCmd = new DTGetInviteLinkCmd();
        TpClient.getInstance().getInviteLink(inviteLinkCmd);
        sendWebPageMessage(webpageUrl, title, false, false);
    }

    /**
     * Writes the bitmap to a timestamped file, points the SDK at either a FileProvider uri or the
     * raw path, attaches a 150-pixel-wide thumbnail and sends it; the return value is the SDK's
     * send result.
     */
    public  boolean sendImageMessage(Bitmap bitmap, String title, boolean isFriend, String action) {

        WXImageObject imageObject = new WXImageObject();

        // The tempImage directory under the storage root is created on first use.
        File cacheDir = new File(SDCardUtil.RootDirPathOnSdcard, "tempImage");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // The millisecond suffix gives each share its own file name; this method does not delete
        // these files.
        File imagePicFile = new File(cacheDir, "tempImage" + System.currentTimeMillis());
        BitmapUtil.saveBitmapFile(imagePicFile.getAbsolutePath(), bitmap);

        // The FileProvider uri is used only when the installed client reports at least
        // FILEPROVIDER_SUPPORTED_VERSION, because checkAndroidNotBelowN returns true
        // unconditionally; older clients get the absolute file path.
        boolean ret = checkVersionValid() && checkAndroidNotBelowN();
        if (ret) {
            Context context = DTApplication.getInstance();
            imageObject.setImagePath(getWXFileUri(context, imagePicFile));
        } else {
            imageObject.setImagePath(imagePicFile.getAbsolutePath());
        }
        WXMediaMessage msg = new WXMediaMessage(imageObject);

        // 设置缩略图
        int width = 150;
        // Height keeps the aspect ratio with integer math; for example, a 1080x1920 bitmap gives
        // 150 x (150*1920/1080) = 150x266.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width, width * bitmap.getHeight() / bitmap.getWidth(), true);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = action;
        req.message = msg;
        // isFriend true targets the timeline; false targets a chat session.
        req.scene = isFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        ret = mApi.sendReq(req);
        TZLog.i(TAG, "sendImageMessage trandaction=" + req.transaction + " ret="+ret);
        return ret;
    }

    /**
     * Group share: it stops early when the client is too old for the timeline
     * (checkSupportTimeline shows the toast). Otherwise it mirrors the friend invite with link
     * type 8, and isPostEarn chooses the transaction prefix.
     */
    public void postToWeChatGroup(boolean hasCash, boolean isPostEarn) {
        TZLog.d(TAG, "postToGroup hasBonus=" + hasCash);
        if(!checkSupportTimeline())
            return;
        SupportMgr.getInstance().addItem(new ShareSupport("wechat"));
        String title = DtUtil.getCNWeChatShareContentWithInviteKey(hasCash);
        String webpageUrl = DtUtil.getCNLinkUrlWithInviteKey(8);
        InviteUtil.sendToInvitee(8, 1, hasCash, 0, webpageUrl);
        DTGetInviteLinkCmd inviteLinkCmd = new DTGetInviteLinkCmd();
        TpClient.getInstance().getInviteLink(inviteLinkCmd);
        sendWebPageMessage(webpageUrl, title, true, isPostEarn);
    }

    /**
     * Shares the fixed website with a comment built from the user's private number; when no valid
     * number exists, the format argument is null.
     */
    public void sharePhoneWeChat(boolean hasCash) {
          SupportMgr.getInstance().addItem(new ShareSupport("wechat"));
        String comments = null;
        PrivatePhoneItemOfMine mine = PrivatePhoneNumberManager.getInstance().getValidPrivatePhoneNumberItem();
        String tempWholeNum = null;
        if (mine != null) {
            tempWholeNum = DtUtil.getFormatedPrivatePhoneNumber(mine.getPhoneNumber());
        }
        // Android's format-string resources render a null argument as the text "null".
        comments = mContext.getResources().getString(R.string.share_comments, tempWholeNum);

        sendWebPageMessage(Resources.WEB_SITE, comments, false, false);
    }

    /**
     * Unregisters from the SDK and drops both the API and the context; a second call only logs a
     * warning.
     */
    public void unregisterApp() {
        if(mApi != null) {
              mApi.unregisterApp();
              mApi = null;
              mContext = null;
        } else {
              TZLog.w(TAG, "unregisterApp when mApi is null");
        }
    }

    /**
     * Transaction ids are the prefix followed by the current epoch milliseconds, such as "webpage"
     * plus the time; a null type gives just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Compares the client's reported API level with the FileProvider threshold; mApi must be
     * non-null here.
     */
    public boolean checkVersionValid() {
        return mApi.getWXAppSupportAPI() >= FILEPROVIDER_SUPPORTED_VERSION;
    }

    public boolean checkAndroidNotBelowN() {
        return true;
    }

    /**
     * Returns false with a log line when the API was unregistered or the client is not installed.
     */
    public boolean checkWXAppInstalled() {
        if (this.mApi == null) {
            TZLog.i(TAG, "checkWXAppInstalled mApi is null");
            return false;
        }
        if (!this.mApi.isWXAppInstalled()) {
            TZLog.e(TAG, "checkWXAppInstalled wx is not installed");
            return false;
        }
        return true;
    }

    /**
     * Returns null when the file is null or does not exist. Otherwise it converts the file to a
     * FileProvider uri and grants the WeChat package read access, so the client can open it.
     */
    public String getWXFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            Uri uri = NougatTools.formatFileProviderUri(file);
            String packageName = "com.tencent.mm";
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        } else {
            return null;
        }
    }

    /**
     * Lottery share: the title comes from the lottery win key for idx and the link uses type 7,
     * while the invite report uses type 8. It always posts to the timeline, with a lottery_share
     * or webpage transaction prefix.
     */
    public void lotteryWinShareWeChatFriends(boolean hasCash, long bountyCents, int idx) {
        TZLog.i(TAG, "inviteWeChatFriends hasBonus=" + hasCash);

        SupportMgr.getInstance().addItem(new ShareSupport("wechat"));
        String sendTitle = DtUtil.getLotteryWinShareKey(idx, 7);
        int type = 7;
        String webpageUrl = DtUtil.getCNLinkUrlWithInviteKey(type);
        InviteUtil.sendToInvitee(8, 1, hasCash, 0, webpageUrl);
        DTGetInviteLinkCmd inviteLinkCmd = new DTGetInviteLinkCmd();
        TpClient.getInstance().getInviteLink(inviteLinkCmd);
        sendWebPageMessage(webpageUrl, sendTitle, true, buildTransaction(hasCash ? LOTTERY_SHARE : "webpage"));

    }

    /**
     * True when the client's API level reaches TIMELINE_SUPPORTED_VERSION; otherwise it shows a
     * long toast if a context is still held and returns false.
     */
    public boolean checkSupportTimeline() {
        if (mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            return true;
        } else if (mContext != null) {
            Toast.makeText(mContext, R.string.wx_timeline_notsupport, Toast.LENGTH_LONG).show();
            return false;
        }
        // if not support, return fasle;
        return false;
    }

    /**
     * Turns likeImage into the transaction prefix: post_earn_text when true, webpage otherwise.
     */
    public void sendWebPageMessage(String webpageUrl, String title, boolean isFriend, boolean likeImage) {
        sendWebPageMessage(webpageUrl, title, isFriend, buildTransaction(likeImage ? IS_POST_EARN : "webpage"));
    }

    /**
     * @param isFriend 是否分享到微信朋友圈
     */
    private boolean sendWebPageMessage(String webpageUrl, String title, boolean isFriend, String action) {
        // add for poster share, check it was enable, use zxing generate pic
        boolean posterShareWithZxingEnabled = PointManager.getInstance().getWalletRateConfig().getContent().getWechatQRImageShare() == 1;
        // When the wallet config enables QR poster sharing, a poster carrying the link as a QR
        // code replaces the webpage card; a null poster falls through to the card.
        if (posterShareWithZxingEnabled) {
            TZLog.i(TAG, "current now enabled wechatQRImageShare");
            Bitmap randomPosterBitmap = getPosterBitmapContainsLinkZxing(webpageUrl);
            if (randomPosterBitmap != null) {
                TZLog.i(TAG, "randomPosterBitmapContainsZxing is not null, switch wechat share poster with zxing from share link");
                return sendImageMessage(randomPosterBitmap, title, isFriend, action);
            }
            TZLog.i(TAG, "randomPosterBitmapContainsZxing is  null, switch wechat share link");
        }

        // This check covers only the webpage card path; it returns false without sending.
        if (mApi == null) {
            TZLog.i(TAG, "sendWebPageMessage mApi is null");
            return false;
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        // Timeline posts use the share text as the title; chat cards use the app name as the
        // title, and both use the text as the description.
        if (isFriend) {
            msg.title = title;
        } else {
            msg.title = DTApplication.getInstance().getResources().getString(R.string.share_app_name);
        }
        msg.description = title;
        // The app icon is flattened onto a white background to make the thumbnail.
        Bitmap icon = BitmapFactory.decodeResource(DTApplication.getInstance().getResources(), R.drawable.icon);
        msg.setThumbImage(drawBg4Bitmap(DTApplication.getInstance().getResources().getColor(R.color.white), icon));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = action;
        req.message = msg;
        req.scene = isFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        boolean ret = mApi.sendReq(req);
        TZLog.i(TAG, "sendWebPageMessage trandaction=" + req.transaction + " ret="+ret);
        return ret;
    }

    /**
     * Draws the bitmap over an opaque rectangle of the given color at the same size and config, so
     * transparent pixels show that color; the source bitmap is not recycled.
     */
    private static Bitmap drawBg4Bitmap(int color, Bitmap orginBitmap) {
        Paint paint = new Paint();
        paint.setColor(color);

        Bitmap bitmap = Bitmap.createBitmap(orginBitmap.getWidth(), orginBitmap.getHeight(), orginBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, orginBitmap.getWidth(), orginBitmap.getHeight(), paint);
        canvas.drawBitmap(orginBitmap, 0, 0, paint);
        return bitmap;
    }

    /**
     * Loads the configured check-in posters, picks one at random and draws
     * a QR code of the share link onto it at the configured location.
     */
    public static Bitmap getPosterBitmapContainsLinkZxing(String shareUrl) {
        List<DTWalletPointInviteConfigResponse.PosterBean.PosterConfigInfoBean.PosterListBean> posterListBeans;
        try {
            // Any exception while walking the config chain yields null, which sendWebPageMessage
            // treats as a fall back to the link card.
            posterListBeans = PointManager.getInstance().getCommonInviteConfig().getCheckInWeChatPoster()
                    .getConfigInfo().getPosterInfoList();
        } catch (Exception e) {
            TZLog.e(TAG, e.getMessage());
            return null;
        }

        Map<DTWalletPointInviteConfigResponse.PosterBean.PosterConfigInfoBean.PosterListBean, Bitmap> requestBlendImageResultMap = new
                HashMap<>();
        // Each poster url is loaded, and only the posters that load are kept, keyed by their
        // config bean.
        if (posterListBeans != null) {
            for (DTWalletPointInviteConfigResponse.PosterBean.PosterConfigInfoBean.PosterListBean info : posterListBeans) {
                Bitmap bitmap = ImageLoaderWrapper.loadBitmap(info.getPostUrl());
                if (bitmap != null) {
                    requestBlendImageResultMap.put(info, bitmap);
                }
            }
        }

        Bitmap resultPoster = null;
        TZLog.i(TAG, " poster with link and zxing map size is " + requestBlendImageResultMap.size());
        if (requestBlendImageResultMap.size() > 0) {
            // The index is a random value from 0 to 99 taken modulo the number of loaded posters;
            // for example, 3 posters and a draw of 71 give index 2. The order comes from the
            // HashMap key set.
            int randomIndex = (new Random().nextInt(100)) % requestBlendImageResultMap.size();
            TZLog.i(TAG, " poster with link and zxing map random index is " + randomIndex);
            Object[] objects = requestBlendImageResultMap.keySet().toArray();
            DTWalletPointInviteConfigResponse.PosterBean.PosterConfigInfoBean.PosterListBean selectPosterBean =
                    (DTWalletPointInviteConfigResponse.PosterBean.PosterConfigInfoBean.PosterListBean) objects[randomIndex];
            TZLog.i(TAG, " the selected poster url is " + selectPosterBean.getPostUrl());
            Bitmap randomPosterBitmap = requestBlendImageResultMap.get(selectPosterBean);
            if (randomPosterBitmap != null) {

                // Left and top come from getCenterX and getCenterY; right and bottom add the width
                // and height; all are truncated to int. For example, centerX 100.7 and width 200
                // give left 100 and right 300.
                Rect location = new Rect(Float.valueOf(selectPosterBean.getCenterX()).intValue(),
                        Float.valueOf(selectPosterBean.getCenterY()).intValue(),
                        Float.valueOf(selectPosterBean.getCenterX() + selectPosterBean.getWidth()).intValue(),
                        Float.valueOf(selectPosterBean.getCenterY() + selectPosterBean.getHeight()).intValue());
                // The QR code is encoded at exactly the rect size, then drawn with its top-left
                // corner at location.left and location.top.
                resultPoster = createPosterWithZxing(shareUrl, location, randomPosterBitmap);
                TZLog.i(TAG, "Created poster with zxing");
            }
        }
        return resultPoster;
    }

    /**
     * Draws a QR code of shareUrl onto the poster at the given location.
     *
     * @return Poster Bitmap contains zxing.
     */
    public static Bitmap createPosterWithZxing(String shareUrl, Rect location, Bitmap posterBitmap) {
        Bitmap bmp;
        try {
            Paint paint;
            Canvas canvas;
            // No logo is passed, so the QR code fills the whole rect; an empty shareUrl or an
            // encoding failure returns null.
            bmp = createImage(shareUrl, location.width(), location.height(), null);
            if (bmp == null) {
                return null;
            }
            Bitmap blankBitmap = Bitmap.createBitmap(posterBitmap.getWidth(),
                    posterBitmap.getHeight(), posterBitmap.getConfig());
            paint = new Paint();
            canvas = new Canvas(blankBitmap);
            canvas.drawBitmap(posterBitmap, 0, 0, paint);
            canvas.drawBitmap(bmp, location.left, location.top, paint);
            // Both the QR bitmap and the input poster are recycled, so callers must not use
            // posterBitmap afterwards. Any exception returns null.
            bmp.recycle();
            posterBitmap.recycle();

            return blankBitmap;
        } catch (Exception e) {
            return null;
        }


    }

    /**
     * generate QR Code Bitmap with content.
     */
    public static Bitmap createImage(String content, int width, int height, Bitmap qrPicBitmap) {
        // Null or empty content returns null before encoding.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            int QR_WIDTH = width, QR_HEIGHT = height;
            Bitmap logo = getScaleLogo(qrPicBitmap, QR_WIDTH, QR_HEIGHT);
            // 配置参数
            int x = QR_WIDTH / 2;
            int y = QR_HEIGHT / 2;
            int logoWidth = 0;
            int logoHeight = 0;
            // 配置参数
            if (null != logo) {
                logoWidth = logo.getWidth();
                logoHeight = logo.getHeight();
                // With a logo, x and y become its top-left corner so it sits centered; for
                // example, a 500x500 code with a 100x100 logo gives x = y = 200.
                x = (QR_WIDTH - logoWidth) / 2;
                y = (QR_HEIGHT - logoHeight) / 2;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // High error correction lets the code still decode when a logo covers part of it.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A margin of 0 removes the quiet zone, so the matrix fills the requested size.
            hints.put(EncodeHintType.MARGIN, 0);
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // 开始利用二维码数据创建Bitmap图片，分别设为黑白
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int flag_y = 0; flag_y < QR_HEIGHT; flag_y++) {
                for (int flag_x = 0; flag_x < QR_WIDTH; flag_x++) {
                    // 在logo区域内使用logo的像素
                    if (null != logo && flag_x >= x && flag_x < x + logoWidth && flag_y >= y && flag_y < y + logoHeight) {
                        int pixel = logo.getPixel(flag_x - x, flag_y - y);
                        // logo透明的点显示二维码
                        if (pixel == 0) {
                            if (bitMatrix.get(flag_x, flag_y)) {
                                pixel = 0xff000000;
                            } else {
                                pixel = 0xffffffff;
                            }
                        }
                        // Row-major index, row times width plus column, matching setPixels with
                        // stride QR_WIDTH.
                        pixels[flag_y * QR_WIDTH + flag_x] = pixel;
                        continue;
                    }
                    // Outside the logo box, set modules become opaque black and all others opaque
                    // white.
                    if (bitMatrix.get(flag_x, flag_y)) {
                        pixels[flag_y * QR_WIDTH + flag_x] = 0xff000000;
                    } else {
                        pixels[flag_y * QR_WIDTH + flag_x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取缩放后的Logo图像数据
     * 把Logo压缩到二维码尺寸的1/5
     *
     * @param iconBitmap Logo图像
     * @return iconBitmap 缩放后的数据
     */
    private static Bitmap getScaleLogo(Bitmap iconBitmap, int QR_WIDTH, int QR_HEIGHT) {
        if (null == iconBitmap) {
            return null;
        }
        // 定义预转换成的图片的宽度和高度
        Matrix matrix = new Matrix();

        // The target box is one fifth of the QR size on each side.
        float scaleWidth = QR_WIDTH * 1f / 5f;
        float scaleHeight = QR_HEIGHT * 1f / 5f;

        float scaleX = scaleWidth / iconBitmap.getWidth();
        float scaleY = scaleHeight / iconBitmap.getHeight();
        // Scaling uniformly by the smaller ratio keeps the aspect ratio. For example, with a
        // 500x500 code and a 200x100 logo, the ratios are 0.5 and 1.0, the scale is 0.5, and the
        // logo becomes 100x50.
        float minScale = Math.min(scaleX, scaleY);
        matrix.postScale(minScale, minScale);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(iconBitmap, 0, 0, iconBitmap.getWidth(), iconBitmap.getHeight(), matrix,
                true);

        return newBitmap;
    }
}
