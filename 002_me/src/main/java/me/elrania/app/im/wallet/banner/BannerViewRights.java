/*
 * Shows a swipeable card for each membership level from 1 to 4, telling the user which levels are
 * reached and how many tokens remain for the others. The constructor inflates the layout and
 * configures the ViewPager. loadLevels turns the user's level, token balance and per-level
 * thresholds into RightsLevelItem values, installs a RightsLevelAdapter over them and opens the
 * user's own level. The adapter inflates one card per item and picks the reached or the progress
 * layout. For progress cards it posts a pass that places the owned-token marker once the bar has
 * been laid out.
 */
package me.elrania.app.im.wallet.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.CollectionUtils;
import me.elrania.app.im.wallet.manager.WalletManager;

public class BannerViewRights extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private Context context;
    private ViewPager viewPager;
    private List<RightsLevelItem> levels;
    /**
     * Kept so the adapter can tell the card for the user's current level, which alone shows the
     * balance, from lower reached levels.
     */
    private int userLevel;

    public BannerViewRights(Context context) {
        this(context, null);
    }

    public BannerViewRights(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewRights(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_banner_rights_layout, this, true);
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.addOnPageChangeListener(this);
        // The dimension is read as a float in pixels and truncated to int.
        int pageMargin = (int) context.getResources().getDimension(R.dimen.wallet_banner_rights_page_margin);
        viewPager.setPageMargin(pageMargin);
        // With only four cards, a limit of 3 keeps every card instantiated whichever page is
        // selected.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Rebuilds all cards on each call. levelLimit is indexed by level number, so it needs at least
     * five entries and index 0 is never read. A level counts as reached when its number is at most
     * userLevel, whatever the token balance, and isPoint only chooses between two description
     * strings.
     */
    public void loadLevels(int userLevel, double userTokens, double[] levelLimit, boolean isPoint) {
        this.userLevel = userLevel;
        levels = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            String currentName = WalletManager.getInstance().getLevelName(context, i);
            // Thresholds are truncated to int, so 999.9 becomes 999 in both the distance and the
            // threshold text.
            int currentTokens = (int) levelLimit[i];
            double distanceTokens = currentTokens - userTokens;
            String description;
            int progress;
            boolean reached;
            if (i <= userLevel) {
                description = context.getString(R.string.top_have_reach_level, currentName);
                progress = 100;
                reached = true;
            } else {
                // Distance is shown with two decimals: a threshold of 1000 and a balance of 250
                // give 750.00.
                String distanceTokenStr = new DecimalFormat("0.00").format(distanceTokens);
                if (isPoint) {
                    description = context.getString(R.string.top_distance_reach_level, currentName, distanceTokenStr);
                } else {
                    description = context.getString(R.string.top_distance_reach_level_point, currentName, distanceTokenStr);
                }
                // Progress is the balance as a whole percentage of the threshold: 250 of 1000
                // gives 25000 / 1000 = 25. The division is done in double, so a zero threshold
                // does not throw.
                double percent = 100 * userTokens;
                progress = (int) (percent / currentTokens);
                reached = false;
            }
            // Every item carries the same owned balance; only the threshold, distance, description
            // and progress vary per level.
            RightsLevelItem item = new RightsLevelItem(i, currentName, userTokens, distanceTokens, "" + currentTokens, reached, description, progress);
            levels.add(item);
        }
        viewPager.setAdapter(new RightsLevelAdapter(context, levels));
        // Pages are zero-based, so user level 3 opens on index 2, the level-3 card.
        viewPager.setCurrentItem(userLevel - 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Finite pager over the level items. Positions map one-to-one onto items because getCount
     * equals the list size.
     */
    class RightsLevelAdapter extends PagerAdapter {

        private Context context;
        private List<RightsLevelItem> levels;

        public RightsLevelAdapter(Context context, List<RightsLevelItem> levels) {
            this.levels = levels;
            this.context = context;
        }

        @Override
        public int getCount() {
            return levels == null ? 0 : levels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, so the root's layout attributes from XML are not applied.
            // The view is added to the container at the end instead.
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_rights, null);
            TextView tvLevel = (TextView) view.findViewById(R.id.tv_level);
            ImageView ivState = (ImageView) view.findViewById(R.id.iv_active);
            RelativeLayout rlLevelArrival = (RelativeLayout) view.findViewById(R.id.rl_level_arrive);
            TextView tvToken = (TextView) view.findViewById(R.id.tv_token);
            TextView tvTokenDetail = (TextView) view.findViewById(R.id.tv_token_detail);

            RelativeLayout rlLevelNotArrival = (RelativeLayout) view.findViewById(R.id.rl_level_not_arrive);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_level);

            final RelativeLayout rlOwnTokenContainer = (RelativeLayout) view.findViewById(R.id.rl_own_token_container);
            TextView tvLevelToken = (TextView) view.findViewById(R.id.tv_level_token);
            TextView tvLevelTokenDetail = (TextView) view.findViewById(R.id.tv_level_token_detail);

            TextView tvOwnToken = (TextView) view.findViewById(R.id.tv_level_own_token);

            // The modulo has no effect here because positions stay below the list size.
            final RightsLevelItem rightsLevelItem = levels.get(position % levels.size());
            tvLevel.setText(rightsLevelItem.title);
            int[] colors = WalletManager.getInstance().getLevelColors(context, rightsLevelItem.level);
            SpannableString ownTokenStr;
            if (rightsLevelItem.reached) {
                rlLevelArrival.setVisibility(VISIBLE);
                rlLevelNotArrival.setVisibility(GONE);
                ivState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wallet_other_unlock));
                ownTokenStr = CollectionUtils.buildTokenSpan(rightsLevelItem.ownedTokens, 0.625f);
                // Only the user's current level shows the balance. Lower reached levels hide it
                // and centre the description vertically instead.
                if (rightsLevelItem.level == userLevel) {
                    tvToken.setVisibility(VISIBLE);
                    tvToken.setText(ownTokenStr);
                    tvTokenDetail.setText(rightsLevelItem.description);
                } else {
                    tvToken.setVisibility(GONE);
                    tvTokenDetail.setText(rightsLevelItem.description);
                    RelativeLayout.LayoutParams params = (LayoutParams) tvTokenDetail.getLayoutParams();
                    params.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
                    tvTokenDetail.setLayoutParams(params);
                }
            } else {
                rlLevelArrival.setVisibility(GONE);
                rlLevelNotArrival.setVisibility(VISIBLE);

                // Unreached cards show the lock icon, the progress bar, the threshold and a detail
                // span built from the remaining distance.
                ivState.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wallet_other_lock));
                progressBar.setProgress(rightsLevelItem.progress);
                tvLevelToken.setText(rightsLevelItem.tokensText);
                tvLevelTokenDetail.setText(CollectionUtils.buildTokenDetailSpan(rightsLevelItem.tokensToNext, rightsLevelItem.description, 0.5f));

                ownTokenStr = CollectionUtils.buildTokenSpan(rightsLevelItem.ownedTokens, 0.5f);
                // The first level colour tints the balance, matching the start of the card's
                // gradient.
                tvOwnToken.setTextColor(colors[0]);
                tvOwnToken.setText(ownTokenStr);
                // Posted so it runs after layout; before that, getWidth on the bar and on the
                // marker container returns 0.
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        alignProgressMarker(progressBar, rlOwnTokenContainer);
                    }
                });

            }

            // Every card, reached or not, gets a left-to-right gradient in its level's colours
            // with rounded corners.
            GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    colors);
            background.setCornerRadius(context.getResources().getDimension(R.dimen.wallet_banner_rights_radius));
            view.setBackground(background);
            container.addView(view);
            return view;
        }

        // Centers the own-token marker above the current progress position
        private void alignProgressMarker(ProgressBar progressBar, RelativeLayout ownTokenLayout) {
            int progress = progressBar.getProgress();
            int maxWidth = progressBar.getWidth();
            int left = progressBar.getLeft();

            // All values are pixels from laid-out views. A 600 px bar at progress 25 gives toLeft
            // 150, and an 80 px marker gives delta 110. With the bar's left edge at 40, the margin
            // is 150, which centres the marker at 190, over the 25% point. Multiplying before
            // dividing avoids integer division rounding 25 / 100 to 0.
            int toLeft = maxWidth * progress / 100;
            int width = ownTokenLayout.getWidth();

            int delta = toLeft - width / 2;
            int toLeftDp = delta;

            MarginLayoutParams layoutParams = (MarginLayoutParams) ownTokenLayout.getLayoutParams();
            layoutParams.leftMargin = toLeftDp + left;
            ownTokenLayout.setLayoutParams(layoutParams);
        }

    }


    /**
     * Data for one card. tokensText is the level threshold as text. tokensToNext is the threshold
     * minus the balance, which is negative once the balance passes the threshold. progress is a
     * percentage and is 100 for reached levels.
     */
    private class RightsLevelItem {
        int level;
        String title;
        double ownedTokens;
        double tokensToNext;
        String tokensText;
        boolean reached;
        String description;
        int progress;

        public RightsLevelItem(int level, String title, double ownedTokens, double tokensToNext, String tokens, boolean reached, String description, int progress) {
            this.level = level;
            this.title = title;
            this.ownedTokens = ownedTokens;
            this.tokensToNext = tokensToNext;
            this.tokensText = tokens;
            this.reached = reached;
            this.description = description;
            this.progress = progress;
        }
    }
}
