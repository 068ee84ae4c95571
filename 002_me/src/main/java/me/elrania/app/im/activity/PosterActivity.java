/*
 * Picks a poster by the type extra and shows it from its file when that file exists, otherwise
 * from a bundled drawable. The same image is what gets shared. Both start helpers put the type
 * under the same key, and only the second one expects a result. Each share button calls
 * sharePoster, which builds one ACTION_SEND intent and either targets a fixed package or opens a
 * chooser.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.File;

import me.elrania.app.im.core.R;
import me.elrania.app.im.core.databinding.ActivityPosterBinding;
import me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.PosterBean.PosterConfigInfoBean.PosterListBean;
import me.elrania.app.im.mvp.modules.point.manager.SharedPosterMgr;
import me.elrania.app.im.util.NougatTools;
import me.syvovik.app.im.log.TZLog;

/**
 * Shows the share poster of a type (SharedPosterMgr.TYPE_WALLET_NEW, TYPE_WALLET_SHARE,
 * TYPE_CHECK_IN) and shares it through Facebook, Twitter or any app that takes an image. Started
 * for a result, it answers RESULT_OK once the poster was handed to a share app.
 */
public class PosterActivity extends DTActivity implements View.OnClickListener {

    private static final String tag = "PosterActivity";
    /**
     * Key written by both start methods and read in onCreate.
     */
    private static final String EXTRA_TYPE = "poster_type";
    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    private static final String PACKAGE_TWITTER = "com.twitter.android";

    private ActivityPosterBinding binding;
    private PosterListBean posterBean;

    /**
     * Plain start, so the caller gets no result back.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, PosterActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, PosterActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPosterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing extra falls back to the wallet share poster.
        int type = getIntent().getIntExtra(EXTRA_TYPE, SharedPosterMgr.TYPE_WALLET_SHARE);
        posterBean = SharedPosterMgr.getCurrentPostImageBeanByType(type);
        // sharePoster repeats this existence check, so the shared image follows the file's state
        // at tap time.
        File file = posterBean.getFile();
        if (file != null && file.exists()) {
            binding.ivPoster.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        } else {
            binding.ivPoster.setImageResource(posterBean.getDrawableRes());
        }
        TZLog.i(tag, "onCreate type = " + type + " file = " + file);

        binding.flBack.setOnClickListener(this);
        binding.llFacebook.setOnClickListener(this);
        binding.llTwitter.setOnClickListener(this);
        binding.llMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views are told apart by resource id, so these ids must match the layout's.
        if (id == R.id.fl_back) {
            finish();
        } else if (id == R.id.ll_facebook) {
            sharePoster(PACKAGE_FACEBOOK);
        } else if (id == R.id.ll_twitter) {
            sharePoster(PACKAGE_TWITTER);
        } else if (id == R.id.ll_more) {
            sharePoster(null);
        }
    }

    /**
     * A null package lets the user choose the app. A poster that is only a built-in drawable is
     * shared as its resource uri.
     */
    private void sharePoster(String packageName) {
        Uri uri;
        File file = posterBean.getFile();
        if (file != null && file.exists()) {
            uri = NougatTools.formatFileProviderUri(this, file);
        } else {
            uri = Uri.parse("android.resource://" + getPackageName() + "/" + posterBean.getDrawableRes());
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the uri for this intent.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // With a package set, startActivity throws ActivityNotFoundException when that app
            // isn't installed. That is caught below, and then no result is set.
            if (packageName != null) {
                share.setPackage(packageName);
                startActivity(share);
            } else {
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
            // Set once an activity was started, even if the user then backs out of the chooser or
            // the share. The poster screen stays open.
            setResult(RESULT_OK);
        } catch (ActivityNotFoundException e) {
            TZLog.e(tag, "no app to share the poster with " + packageName);
        }
    }
}
