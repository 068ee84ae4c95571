/*
 * Lets the user choose a payment method from an array of display names and reports the choice
 * through OnPaymentClickListener. With one or two entries, tapping a row dismisses the dialog and
 * reports that entry at once; the checkboxes, separators and pay button are hidden. With three or
 * more entries, a tap only marks a row, the last successful payment type is preselected if it is
 * offered, and the pay button reports the marked row. The close button and cancellation both call
 * onCancel. When the array is null or empty, or the listener is null, only the title is set and no
 * handlers are attached.
 */
package me.elrania.app.im.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.apache.commons.lang.StringUtils;

import me.elrania.app.im.core.R;
import me.elrania.app.im.pay.PaymentTypeUtil;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.log.TZLog;

/**
 * 购买时选择支付
 * 
 */
public class PurchasePaymentDialog extends SuperDialog implements View.OnClickListener{
    
    private static final String TAG = "PurchasePaymentDialog";
    private Context context = null;
    
    /**
     * Stays null when the constructor gets a null or empty array.
     */
    private String[] paymentArray = null;
    /**
     * Decides the mode: 3 entries give true (mark then pay), and 2 entries give false (pay on
     * tap).
     */
    private boolean isPaymentTypeMoreTwo;
    private OnPaymentClickListener itemClickListener = null;
    private ListView listView;
    private String payGooglePlay;
    
    public PurchasePaymentDialog(Context context, String[] paymentArray, OnPaymentClickListener itemClickListener) {
        super(context, R.style.TranslucentFloatDialog);
        this.context = context;
        if (paymentArray != null && paymentArray.length > 0) {
            this.paymentArray = paymentArray;
            isPaymentTypeMoreTwo = paymentArray.length > 2;
        }
        this.itemClickListener = itemClickListener;
        // Compared with each entry in the adapter to choose the Google Play icon.
        payGooglePlay = context.getResources().getString(R.string.pay_google_play);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_payment_dialog);
        initView();
    }

    private void initView() {
        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.select_dialog_listview);
        View tvPay = (Button) findViewById(R.id.btn_pay);
        View viewTop = findViewById(R.id.view_top);
        View viewBottom = findViewById(R.id.view_bottom);
        
        View rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        tvTitle.setText(context.getResources().getString(R.string.pay_choose_payment_title));
        // This early return also skips the close-button, pay-button and cancel listeners, and the
        // outside-touch setting.
        if (paymentArray == null || paymentArray.length == 0 ||
                itemClickListener == null) {
            return;
        }
        listView.setAdapter(new PaymentAdapter());
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TZLog.d("PurchasePaymentDialog", "onItemClick: " + position);
                if (isPaymentTypeMoreTwo) {
                    // Only marks the row; the pay button later reads the checked position.
                    listView.setItemChecked(position, true);
                } else {
                    // The dialog is dismissed before the listener is called, so the listener runs
                    // with the dialog already closed.
                    PurchasePaymentDialog.this.dismiss();
                    itemClickListener.onPaymentClick(paymentArray[position]);
                }
            }
        });
        
        if (!isPaymentTypeMoreTwo) {
            viewTop.setVisibility(View.GONE);
            viewBottom.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
        } else {
            // A stored value of -1 is treated as "no successful payment recorded".
            int lastSuccessPaymentType = SharedPreferencesUtil.getPurchaseLastSuccessPaymentType();
            TZLog.d("PurchasePaymentDialog", "lastSuccessPaymentType: " + lastSuccessPaymentType);
            int indexFound = -1;
            // Preselect the payment type that last succeeded, if it is offered
            if (lastSuccessPaymentType != -1) {
                // The stored type is turned into a display string and matched with equals against
                // the entries; the first match wins.
                String recentSuccessPayment = PaymentTypeUtil.getTypeString(lastSuccessPaymentType);
                if (!StringUtils.isEmpty(recentSuccessPayment)) {
                    for (int i = 0; i < paymentArray.length; i++) {
                        if (paymentArray[i].equals(recentSuccessPayment)) {
                            indexFound = i;
                            TZLog.d("PurchasePaymentDialog", "indexFound: " + indexFound);
                            break;
                        }
                    }
                }
            }
            // Falls back to the first row, for example when the last successful type is not among
            // the offered entries.
            if (indexFound == -1) {
                indexFound = 0;
            }

            listView.setItemChecked(indexFound, true);
            tvPay.setOnClickListener(this);
        }
        rlClose.setOnClickListener(this);
        // Back-key cancellation also reports onCancel. The close button calls dismiss, which does
        // not trigger this listener, and then calls onCancel itself, so onCancel is reported once.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface dialog) {
                itemClickListener.onCancel();
            }
        });
        // Stops a tap outside the dialog from cancelling it.
        setCanceledOnTouchOutside(false);
    }
    
    public class PaymentAdapter extends BaseAdapter {
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Inflates a row once and keeps its views in a ViewHolder tag; recycled rows reuse the
            // holder instead of looking the views up again.
            if(convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_purchase_payment,null);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHolder.ivChoose = (CheckBox) convertView.findViewById(R.id.iv_choose);
                // INVISIBLE hides the checkbox but keeps its space, so rows have the same layout
                // in both modes.
                if (!isPaymentTypeMoreTwo) {
                    viewHolder.ivChoose.setVisibility(View.INVISIBLE);
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            if (paymentArray != null) {
                if (paymentArray.length > position) {
                    String payment = paymentArray[position];
                    // An entry gets the Google Play icon only when it equals the localized Google
                    // Play label.
                    if (payment.equals(payGooglePlay)) {
                        viewHolder.ivIcon.setImageResource(R.drawable.icon_googleplay);
                    }
                    viewHolder.tvName.setText(payment);
                }
             }
            
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // Gives 0 rows when there is no array, so getView is not called for any position.
            return paymentArray == null ? 0 : paymentArray.length;
        }

        @Override
        public Object getItem(int position) {
            return (paymentArray == null || paymentArray.length == 0) ? null : paymentArray[position];
        }

        public final class ViewHolder {
            public TextView tvName;
            public ImageView ivIcon;
            public CheckBox ivChoose;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_pay) {
            // getCheckedItemPosition returns -1 when no row is marked, and in that case nothing is
            // reported and the dialog stays open.
            int checkedItemPos = listView.getCheckedItemPosition();
            TZLog.d("PurchasePaymentDialog", "button click checkedItemPos: " + checkedItemPos);
            if (checkedItemPos > -1) {
                PurchasePaymentDialog.this.dismiss();
                itemClickListener.onPaymentClick(paymentArray[checkedItemPos]);
            }
        } else if (id == R.id.rl_close) {
            // Both dismissing and reporting happen only when a listener exists.
            if (itemClickListener != null) {
                this.dismiss();
                itemClickListener.onCancel();
            }
        }
    }
    
    public interface OnPaymentClickListener {
        
        public void onPaymentClick(String name);

        public void onCancel();
    }
}
