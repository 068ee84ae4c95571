/*
 * Shows a swipeable introduction to the free number, then sends the user to the main screen to
 * make a call. createViews builds three pages, or four in free mode, and hands them to a
 * BGABanner. The page-change listener relabels the single next button from the page count and
 * position. Tapping the button either moves forward one page or, on the last page, runs
 * goMakeCall, which also finishes this activity.
 */
package me.elrania.app.im.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewpager.widget.ViewPager

import cn.bingoogolapple.bgabanner.BGABanner

import me.elrania.app.im.call.DTCallManager
import me.elrania.app.im.core.R
import me.elrania.app.im.manager.FreeModeManager
import me.elrania.app.im.resource.Resources
import me.elrania.app.im.util.BroadcastAction

import org.apache.commons.lang.StringUtils

/**
 * desc   : 免费号码引导页面
 */
class FreeNumberIntroduceActivity : DTActivity() {
    /**
     * Assigned in onCreate before the listeners that change its text and handle its clicks.
     */
    lateinit var tvNext: TextView

    private fun createView(@DrawableRes imgRes: Int, @StringRes title: Int, @StringRes desc: Int): View {
        // The page is inflated with no parent, then its image, title and description are filled
        // from the given resource IDs.
        val view = View.inflate(this, R.layout.item_free_number_introduce, null)
        view.findViewById<ImageView>(R.id.iv_introduce).setImageResource(imgRes)
        view.findViewById<TextView>(R.id.tv_title).setText(title)
        view.findViewById<TextView>(R.id.tv_desc).setText(desc)
        return view
    }

    private fun createViews(): List<View> {
        val page1 = createView(R.drawable.img_free_number_guide1, R.string.free_number_introduce_title1, R.string.free_number_introduce_feature1)
        val page2 = createView(R.drawable.img_free_number_guide2, R.string.free_number_introduce_title2, R.string.free_number_introduce_feature2)
        val page3 = createView(R.drawable.img_free_number_guide3, R.string.free_number_introduce_title3, R.string.free_number_introduce_feature3)
        // The fourth page exists only in free mode, so later code relies on banner.itemCount
        // rather than a fixed page count.
        return if (FreeModeManager.isFreeMode()) {
            val page4 = createView(R.drawable.img_free_number_guide4, R.string.free_number_introduce_title4, R.string.free_number_introduce_feature4)
            arrayListOf(page1, page2, page3, page4)
        } else arrayListOf(page1, page2, page3)
    }

    private fun goMakeCall() {
        val intent = Intent(this, Resources.MAIN_ACTIVITY_CLAZZ)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The keypad extra is added only when the flag is set and a last call number exists.
        // Clearing the flag makes it apply once.
        if (DTCallManager.getInstance().isShouldGoToKeyPad() && !StringUtils.isEmpty(DTCallManager.getInstance().getLastCallPhoneNumber())) {
            DTCallManager.getInstance().setShouldGoToKeyPad(false)
            intent.putExtra("bind_number_and_go_keypad", true)
        }
        startActivity(intent)

        val switchLayoutIntent = Intent(BroadcastAction.SWITCH_LAYOUT_OF_MAIN_UI)
        // This broadcast is sent after the main activity is started so that it switches layout.
        // This activity then finishes.
        switchLayoutIntent.putExtra("layout_index", 6)
        sendBroadcast(switchLayoutIntent)

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_free_number_introduce)
        tvNext = findViewById(R.id.tv_next)

        val banner = findViewById<BGABanner>(R.id.banner)
        banner.setData(createViews())
        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Labels depend on the page count. With 4 pages, position 2 shows the any-else
                // text; with 3 pages, position 2 is the last page and shows lets-go. Any other
                // count leaves the text unchanged.
                val itemCount = banner.itemCount
                if (itemCount == 4) {
                    when (position) {
                        0 -> {
                            tvNext.setText(R.string.free_number_introduce_button_got_it)
                        }
                        1 -> {
                            tvNext.setText(R.string.free_number_introduce_button_sounds_good)
                        }
                        2 -> {
                            tvNext.setText(R.string.free_number_introduce_button_any_else)
                        }
                        3 -> {
                            tvNext.setText(R.string.free_number_introduce_button_lets_go)
                        }
                    }
                } else if (banner.itemCount == 3) {
                    when (position) {
                        0 -> {
                            tvNext.setText(R.string.free_number_introduce_button_got_it)
                        }
                        1 -> {
                            tvNext.setText(R.string.free_number_introduce_button_sounds_good)
                        }
                        2 -> {
                            tvNext.setText(R.string.free_number_introduce_button_lets_go)
                        }
                    }
                }

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        tvNext.setOnClickListener {
            // Moves forward with animation until the last index, itemCount - 1. For example, with
            // 3 pages a tap on index 1 moves to 2, and a tap on 2 calls goMakeCall.
            if (banner.currentItem < banner.itemCount - 1) {
                banner.viewPager.setCurrentItem(banner.currentItem + 1, true)
            } else {  // 拨打电话
                goMakeCall()
            }
        }
    }

    companion object {

        @JvmStatic
        fun start(activity: Activity) {
            // Plain start with no result expected, unlike the extend-period page.
            activity.startActivity(Intent(activity, FreeNumberIntroduceActivity::class.java))
        }
    }
}
