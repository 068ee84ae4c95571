/*
 * Shows the countries that offer a given special phone number type, which is passed in the
 * SPECIAL_TYPE intent extra. initView sets the tip text from the remote config for that type and
 * registers a row delegate. It then loads country rows from CountryListOfPhoneNumberModel into
 * dataList, which backs the adapter. Tapping a row passes the country name and the type to
 * onCountryClickListener. Callers open the screen through start, which sets the extra.
 */
package me.elrania.app.im.phonenumber.buy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.drakeet.multitype.MultiTypeAdapter
import me.elrania.app.im.activity.DTActivity
import me.elrania.app.im.config.AppConfigClientHelper
import me.elrania.app.im.config.model.PhoneNumberSpecialTypeConfig
import me.elrania.app.im.core.R
import me.elrania.app.im.core.databinding.ActivitySpecialPhoneNumberCountryListBinding
import me.elrania.app.im.phonenumber.buy.adapter.OnItemClickListener
import me.elrania.app.im.phonenumber.buy.adapter.SpecialTypeCountryItemViewDelegate
import me.elrania.app.im.phonenumber.buy.model.CountryListOfPhoneNumberModel
import me.elrania.app.im.phonenumber.buy.model.SpecialTypeCountryDataForUI
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.phonenumber.buy.utils.onCountryClickListener

class CountryListOfSpecialPhoneNumberActivity : DTActivity() {

    private lateinit var binding: ActivitySpecialPhoneNumberCountryListBinding
    private val adapter = MultiTypeAdapter()
    /**
     * The click handler indexes this list by adapter position, so its order must match what the
     * adapter shows.
     */
    private val dataList: MutableList<Any> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpecialPhoneNumberCountryListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.viewBack.root.setOnClickListener {
            this@CountryListOfSpecialPhoneNumberActivity.finish()
        }
        val specialType = this.getSpecialType()
        // A type with no config entry yields null, so desc falls back to an empty string.
        val specialTypeConfig =
            AppConfigClientHelper.specialTypeConfig.get(specialType) as PhoneNumberSpecialTypeConfig?
        var desc = specialTypeConfig?.desc ?: ""
        // Only type 1 gets the built-in fallback text. For example, type 2 with no config
        // description shows a blank tip.
        if(desc.isEmpty()
            && specialType == 1
        ){
            desc = R.string.special_type_desc.asIdToString()
            binding.tvTip.text = desc
        }else{
            binding.tvTip.text = desc
        }

        adapter.register(
            SpecialTypeCountryDataForUI::class.java,
            SpecialTypeCountryItemViewDelegate(
                object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // This cast holds because only SpecialTypeCountryDataForUI rows are ever
                        // added to dataList.
                        val item = dataList[position] as SpecialTypeCountryDataForUI
                        onCountryClickListener(this@CountryListOfSpecialPhoneNumberActivity,
                            item.countryNameWithCC,
                            this@CountryListOfSpecialPhoneNumberActivity.getSpecialType()
                        )
                    }
                }
            )
        )
        binding.rvSpecialPhoneNumberCountry.adapter = adapter
        val decoration = DividerItemDecoration(
            this,
            DividerItemDecoration.VERTICAL
        )
        // The !! throws if the divider drawable cannot be resolved.
        decoration.setDrawable(this@CountryListOfSpecialPhoneNumberActivity.getDrawable(R.drawable.shape_divider_color_eeeeee_05)!!)
        binding.rvSpecialPhoneNumberCountry.addItemDecoration(decoration)
        val list = CountryListOfPhoneNumberModel.getSpecialTypeCountryDataForUI(
            this.getSpecialType()
        )
        // A null result leaves dataList empty, so the screen shows no rows.
        if (null != list) {
            dataList.addAll(list)
        }
        adapter.items = dataList
    }

    fun getSpecialType(): Int {
        // A missing extra yields 0, and type 0 gets no fallback description in initView.
        return this.intent.getIntExtra("SPECIAL_TYPE", 0)
    }

    companion object {

        /**
         * 启动国家列表界面
         */
        @JvmStatic
        fun start(
            activity: Activity,
            specialType: Int
        ) {
            val intent = Intent(activity, CountryListOfSpecialPhoneNumberActivity::class.java)
            // This key must match the one read in getSpecialType.
            intent.putExtra("SPECIAL_TYPE",specialType)
            activity.startActivity(intent)
        }

    }


}
