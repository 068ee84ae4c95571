/*
 * Backs a list of international top-up charge records, one row per charge that is not pending. The
 * constructor and resetData copy the caller's list into chargeHistoryList and drop STATUS_PENDDING
 * entries, and getCount, getItem and getView all read that filtered copy. Each row shows a status
 * icon, the target number after its country code, the price in the product's currency and the
 * creation time formatted by InteTopupManager.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.activation.ActivationUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.InteTopupChargeModel;
import me.elrania.app.im.datatype.InteTopupCommissionPayType;
import me.elrania.app.im.datatype.InteTopupProduct;
import me.elrania.app.im.intetopup.InteTopupCustomer;
import me.elrania.app.im.intetopup.InteTopupManager;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

public class InteTopupChargeHistoryAdapter extends BaseAdapter {
    
    private final static String TAG = "InteTopupChargeHistoryAdapter";
    
    private Activity mActivity;
    
    /**
     * Owned copy of the shown charges, refilled in place by resetData, so positions always refer
     * to the filtered list and not to the caller's list.
     */
    private ArrayList<InteTopupChargeModel> chargeHistoryList = new ArrayList<InteTopupChargeModel>();
    
    public InteTopupChargeHistoryAdapter(Activity activity,ArrayList<InteTopupChargeModel> chargeHisList) {
        this.mActivity = activity;
        resetData(chargeHisList);
    }

    @Override
    public int getCount() {
        return chargeHistoryList.size();
    }

    @Override
    public InteTopupChargeModel getItem(int position) {
        // Positions past the end give null instead of throwing.
        if(position < chargeHistoryList.size()){
            return chargeHistoryList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are inflated once and reused afterwards; the ViewHolder kept in the tag saves the
        // findViewById lookups on every later bind.
        if(convertView == null){
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_inte_topup_charge_history_item, null);
            viewHolder = new ViewHolder();
            viewHolder.chargeStatus = (ImageView) convertView.findViewById(R.id.charge_history_status_icon);
            viewHolder.phoneNumber = (AlwaysMarqueeTextView) convertView.findViewById(R.id.charge_history_phone_number);
            viewHolder.productPrice = (TextView)convertView.findViewById(R.id.charge_history_price);
            viewHolder.chargeDate = (TextView)convertView.findViewById(R.id.charge_history_date);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InteTopupChargeModel model = chargeHistoryList.get(position);
        InteTopupCustomer customer = model.getCustomer();
        int status =  model.status;
        // Complete charges get the ok icon and paid ones the loading icon. Any other status, which
        // after the filter in resetData excludes pending, gets the fail icon.
        if(status == InteTopupChargeModel.STATUS_COMPLETE){
            viewHolder.chargeStatus.setImageResource(R.drawable.icon_sendmoney_ok);
        }else if(status == InteTopupChargeModel.STATUS_PAYD){
            viewHolder.chargeStatus.setImageResource(R.drawable.icon_sendmoney_loading);
        }else{
            viewHolder.chargeStatus.setImageResource(R.drawable.icon_sendmoney_fail);
        }
        String purePhoneNumber = InteTopupManager.getPurePhoneNumber(customer.getCountryCode(),customer.getTargetPhoneNumber());
        // Country code "1" gets the number passed through the US formatter; every other code shows
        // the plain number, e.g. "+44 " followed by the digits.
        if("1".equals(customer.getCountryCode())){
            viewHolder.phoneNumber.setText("+"+customer.getCountryCode()+" "+ActivationUtil.getFormatUsaPhoneNumber(purePhoneNumber));
        }else{
            viewHolder.phoneNumber.setText("+"+customer.getCountryCode()+" "+purePhoneNumber);
        }
        InteTopupProduct product = model.getProduct();
        String currency = InteTopupManager.getCurrency(product.currencyCode);
        // The default price is amount plus commission, e.g. amount 10 and commission 0.5 give 10.5
        // to format. When the chosen commission pay type is 1, the next lines replace it with the
        // amount alone, 10.
        String checkAndProductPriceStr = InteTopupManager.getFormatPrice(product.currencyCode, (product.amount + product.commission), 2);
        InteTopupCommissionPayType commissionType = product.commissionPayTypeChoosed;
        if(commissionType != null && commissionType.getType() == 1){
            checkAndProductPriceStr = InteTopupManager.getFormatPrice(product.currencyCode, product.amount, 2);
        }
        viewHolder.productPrice.setText(currency+" "+checkAndProductPriceStr);
        long time = model.createTime;
        
        String chargeTime = InteTopupManager.getInstance().getTimeToSystemFormat(time);
        
        viewHolder.chargeDate.setText(chargeTime);
        return convertView;
    }
    
    /**
     * Clears before refilling, so each call replaces the old rows. A null list throws from the
     * loop after the clear has already emptied the adapter.
     */
    public void resetData(ArrayList<InteTopupChargeModel> chargeHisList){
        chargeHistoryList.clear();
        for(InteTopupChargeModel model : chargeHisList){
            if(model.status != InteTopupChargeModel.STATUS_PENDDING){
                chargeHistoryList.add(model);
            }
        }
    }

    /**
     * Holds the four row views so a reused row can be bound without searching its layout again.
     */
    public static class ViewHolder{
        ImageView chargeStatus;
        AlwaysMarqueeTextView phoneNumber;
        TextView productPrice;
        TextView chargeDate;
    }
}
