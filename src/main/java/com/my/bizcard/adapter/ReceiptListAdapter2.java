/*
 * Binds a flat list of receipts to the same row layout the expandable adapter uses, but fills only
 * the detailed sub-layout and uses hard-coded colours instead of resources. getView inflates the
 * row when needed, resets colours and markers, fills merchant, card issuer, amount, date and
 * transaction name, then applies refuse styling and then return/cancel styling. The cancel step
 * runs last, so its colours win over the refuse colours. Exceptions in either phase are logged and
 * the row is returned as far as it was bound.
 */
package com.my.bizcard.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.common.log.AppLog;

import com.my.bizcard.R;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.Receipt;

import java.text.DecimalFormat;
import java.util.List;

public class ReceiptListAdapter2 extends BaseAdapter {
    private Activity activity;
    /**
     * Created lazily on the first getView call and then reused for every later row.
     */
    private LayoutInflater inflater;
    /**
     * Held by reference from the constructor; positions index straight into this list.
     */
    private List<Receipt> receipts;

    public ReceiptListAdapter2(Activity activity, List<Receipt> receipts) {
        this.activity = activity;
        this.receipts = receipts;
    }

    @Override
    public int getCount() {
        return receipts.size();
    }

    @Override
    public Object getItem(int location) {
        return receipts.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they only identify a row while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            // The inflater comes from the Activity passed to the constructor.
            if (inflater == null)
                inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            // Inflation with a null parent happens only when the list has no recycled row to
            // offer.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.tab_receipt_list_item, null);

        } catch (Exception e) {
            e.printStackTrace();
            // On an inflation failure the possibly null recycled view is returned without binding.
            return convertView;
        }

        try {
            RelativeLayout rl_receipt = (RelativeLayout) convertView.findViewById(R.id.rl_receipt);
            TextView tv_receipt_place = (TextView) convertView.findViewById(R.id.tv_receipt_place);
            TextView tv_receip_date = (TextView) convertView.findViewById(R.id.tv_receip_date);
            TextView tv_receipt_holder = (TextView) convertView.findViewById(R.id.tv_receipt_holder);
            TextView tv_receipt_amount = (TextView) convertView.findViewById(R.id.tv_receipt_amount);
            TextView tv_receipt_completed_name = (TextView) convertView.findViewById(R.id.tv_receipt_completed_name);
            TextView tv_receipt_one = (TextView) convertView.findViewById(R.id.tv_receipt_one);
            ImageView iv_receipt_error = (ImageView) convertView.findViewById(R.id.iv_receipt_error);
            TextView tv_receipt_return = (TextView) convertView.findViewById(R.id.tv_receipt_return);

            TextView tv_minus = (TextView) convertView.findViewById(R.id.tv_minus);

            Receipt receipt = receipts.get(position);

            //color initialize
            tv_receipt_place.setTextColor(Color.parseColor("#202024"));
            tv_receip_date.setTextColor(Color.parseColor("#7d7d7f"));
            tv_receipt_holder.setTextColor(Color.parseColor("#586c95"));
            tv_receipt_amount.setTextColor(Color.parseColor("#4286f5"));
            tv_receipt_one.setTextColor(Color.parseColor("#4286f5"));

            // Background and transaction-name styling are reset because the refuse and cancel
            // blocks below change them and the row may be recycled.
            rl_receipt.setBackgroundColor(Color.parseColor("#FFFFFF"));

            tv_receipt_completed_name.setVisibility(View.VISIBLE);
            tv_receipt_completed_name.setTextColor(Color.parseColor("#a4a4a4"));
            tv_receipt_completed_name.setBackgroundResource(0); //strikeline remove

            DecimalFormat df = new DecimalFormat("###,###");

            String tranName="";
            // The transaction name is shown only when it is neither empty nor the literal string
            // "null" in any case; otherwise the label is cleared to an empty string.
            if(!receipt.getTranKindName().equalsIgnoreCase("null") && !TextUtils.isEmpty(receipt.getTranKindName())){
                AppLog.debug("jjj",receipt.getTranKindName());
                tranName=receipt.getTranKindName();
            }
            tv_receipt_completed_name.setText(tranName);

            tv_receipt_place.setText(receipt.getMerchantName());
            tv_receipt_holder.setText(receipt.getCardOrgName());
            tv_receipt_amount.setText(TextFormatter.formatWholeNumber(receipt.getApvAmount()));
            // An 8-character approval date is formatted with mode 2; any other length is shown as
            // is, followed by the day name in parentheses.
            if(receipt.getApvDate().length() == 8) {
                tv_receip_date.setText(TextFormatter.formatLocalizedDateOnly(activity,receipt.getApvDate() , 2));

            } else {
                tv_receip_date.setText(receipt.getApvDate()+"("+receipt.getDayName()+")");
            }


            // A refuse status of exactly "Y" greys the text, shows the error icon and puts the
            // strike drawable behind the transaction name.
            if(receipt.getReceiptRefuseStatus().equals("Y")){
                tv_receipt_place.setTextColor(Color.parseColor("#a4a4a4"));
                tv_receip_date.setTextColor(Color.parseColor("#727883"));
                tv_receipt_holder.setTextColor(Color.parseColor("#727883"));
                tv_receipt_amount.setTextColor(Color.parseColor("#a4a4a4"));
                tv_receipt_one.setTextColor(Color.parseColor("#a4a4a4"));

                //strikeThru
                tv_receipt_completed_name.setVisibility(View.VISIBLE);
                iv_receipt_error.setVisibility(View.VISIBLE);
                tv_receipt_completed_name.setBackgroundResource(R.drawable.bg_strike_red);

            } else {
                iv_receipt_error.setVisibility(View.GONE);
            }


            // cancelYn "b" in any case colours the amount and unit text and shows the minus sign,
            // overriding the refuse colours above. The return label stays hidden when tx type is
            // "8".
            if(receipt.getCancelYn().equalsIgnoreCase("b"))
            {
                if(receipt.getTxType().equals("8")) {
                    tv_receipt_return.setVisibility(View.INVISIBLE);
                } else {
                    tv_receipt_return.setVisibility(View.VISIBLE);
                }

                tv_receipt_amount.setTextColor(Color.parseColor("#ff3f34"));
                tv_receipt_one.setTextColor(Color.parseColor("#ff3f34"));
                tv_minus.setVisibility(View.VISIBLE);

                tv_receipt_completed_name.setVisibility(View.INVISIBLE);
            }
            else
            {
                tv_receipt_return.setVisibility(View.INVISIBLE);
                tv_minus.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            // Binding errors are logged and the row is returned with whatever was set before the
            // throw.
            e.printStackTrace();
            return convertView;
        }

        return convertView;
    }
}
