/*
 * A BaseItem card that shows either a new-task prompt or the wallet panel. The wallet panel holds
 * a token amount, a USD estimate and a level badge. initView finds the views, builds the prompt's
 * coloured text and hides the dot. showWalletContainer chooses which of the two containers is
 * visible. setAssets formats the amounts and styles the level badge using the level, name and
 * colours from the WalletManager singleton. Subclasses can change the size ratio of the token text
 * by overriding getSizeSpanProportion.
 */
package me.elrania.app.im.wallet.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.CollectionUtils;
import me.elrania.app.im.wallet.manager.WalletManager;
import me.elrania.app.im.wallet.util.FeedbackListener;

import org.apache.commons.lang.StringUtils;

public class WalletItem extends BaseItem implements View.OnClickListener {

    protected TextView tokenText;
    protected TextView usdView;
    /**
     * Starts empty and is rebuilt by each setAssets call. setUsdText changes the view only, not
     * this field.
     */
    protected String usdValue = "";
    protected TextView totalAssetsView;
    protected SpannableString assetsSpan;
    protected TextView levelView;
    protected FeedbackListener feedback;
    private LinearLayout walletContainer;
    private ConstraintLayout newTaskContainer;
    private View dotView;

    public WalletItem(@NonNull Context context) {
        super(context);
    }

    public WalletItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFeedback(FeedbackListener feedback) {
        this.feedback = feedback;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_wallet;
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {

    }

    @Override
    protected void initView() {
        newTaskContainer = findViewById(R.id.cl_wallet_new_task_container);
        TextView tvTaskNewPoint = findViewById(R.id.tv_task_new_point_online);

        //color
        int colorWalletDollar = ContextCompat.getColor(context, R.color.wallet_dollar);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorWalletDollar);
        List<ParcelableSpan> list = new ArrayList<>();
        list.add(foregroundColorSpan);


        SpannableString ssTaskNewPoint = CollectionUtils.buildSpannableString(context.getString(R.string.top_point_100_us), context.getString(R.string.connect_top_point_new_user), list,18);
        tvTaskNewPoint.setText(ssTaskNewPoint);
        walletContainer = findViewById(R.id.ll_wallet_container);
        tokenText = findViewById(R.id.tv_wallet_token);
        usdView = findViewById(R.id.tv_wallet_usd);
        totalAssetsView = findViewById(R.id.tv_total_assets);
        levelView = findViewById(R.id.tv_level);
        dotView = findViewById(R.id.view_dot);
        // The dot starts hidden, and only setDotVisible shows it.
        dotView.setVisibility(View.GONE);
    }

    public void showWalletContainer(boolean showWallet){
        // The two containers are always in opposite states, so exactly one of them is visible.
        newTaskContainer.setVisibility(showWallet?View.GONE:View.VISIBLE);
        walletContainer.setVisibility(showWallet?View.VISIBLE:View.GONE);

    }

    public void setAssets(double assets, double usd) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // The pattern has no grouping, so 1234.5 formats as "1234.50". Despite its name, this
        // variable holds the full two-decimal text.
        String tokenInteger = decimalFormat.format(assets);
        String tokenText = tokenInteger;
        // The locale's decimal separator ends the whole part, "," as well as ".".
        String separator = String.valueOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator());
        if (tokenText.contains(separator)) {
            // The local tokenText (which shadows the field) keeps only the whole part, so
            // "1234.50" gives "1234".
            tokenText = tokenText.substring(0, tokenText.indexOf(separator));
        }
        // With usd 12.3 this gives "≈ 12.30 USD".
        usdValue = "\u2248 " + new DecimalFormat("0.00").format(usd) + " USD";

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(getSizeSpanProportion());
        List<ParcelableSpan> list = new ArrayList<>();
        list.add(sizeSpan);
        // Both the whole part and the full two-decimal text are passed, together with the size
        // span from getSizeSpanProportion.
        assetsSpan = CollectionUtils.buildSpannableString(tokenText, tokenInteger, list, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // this. is needed here, because the local tokenText string shadows the TextView field.
        this.tokenText.setText(assetsSpan);
        usdView.setText(usdValue);

        levelView.setVisibility(View.VISIBLE);
        int level = WalletManager.getInstance().getLevel();
        String name = WalletManager.getInstance().getLevelName(context, level);
        int[] colors = WalletManager.getInstance().getLevelColors(context, level);
        levelView.setText(name);
        Drawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        ((GradientDrawable) drawable).setCornerRadius(context.getResources().getDimension(R.dimen.wallet_rights_radius));
        levelView.setBackground(drawable);
    }

    /**
     * When StringUtils.isEmpty(text) holds, the previous USD text stays.
     */
    public void setUsdText(String text){
        if(StringUtils.isEmpty(text)){
            return;
        }
        usdView.setText(text);
    }

    public void setDotVisible(boolean show){
        // The null check covers calls made before initView has assigned dotView.
        if(dotView!=null){
            dotView.setVisibility(show?View.VISIBLE:View.GONE);
        }
    }

    /**
     * A relative size of 1.8 gives text 1.8 times the TextView's base size.
     */
    protected float getSizeSpanProportion(){
        return 1.8f;
    }

    @Override
    public void onClick(View v) {
    }

}
