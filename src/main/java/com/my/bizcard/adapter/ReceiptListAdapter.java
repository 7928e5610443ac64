package com.my.bizcard.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.Receipt;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Binds Receipt rows. Rows are recycled, so every colour, visibility, paint flag and background
 * that any branch sets must be reset or set again for every row.
 */
public class ReceiptListAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List<Receipt> receipts;

	public ReceiptListAdapter(Activity activity, List<Receipt> receipts) {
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
		return position;
	}

	@SuppressLint({"SetTextI18n", "InflateParams"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rootView = convertView;
		
		// The inflater is fetched once from the activity and kept. If inflating fails, the
		// possibly null convertView is returned unchanged.
		try {
			if (inflater == null)
				inflater = (LayoutInflater) activity
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			if (rootView == null)
				rootView = inflater.inflate(R.layout.receipt_list_item, null);
		} catch (Exception e) {
			e.printStackTrace();
			return rootView;
		}

		// Any exception while binding is printed, and the partly bound row is still returned.
		// Examples are a null field, a card number shorter than four characters, or a non-numeric
		// amount.
		try {
			RelativeLayout receipt_layout = rootView.findViewById(R.id.rl_receipt);
			TextView tv_receipt_place = rootView
					.findViewById(R.id.tv_receipt_place);
			TextView tv_receipt_date = rootView
					.findViewById(R.id.tv_receip_date);
			TextView tv_receipt_holder = rootView
					.findViewById(R.id.tv_receipt_holder);
			TextView tv_receipt_amount = rootView
					.findViewById(R.id.tv_receipt_amount);
			TextView tv_receipt_completed_name = rootView
					.findViewById(R.id.tv_receipt_completed_name);
			TextView tv_receipt_one = rootView
					.findViewById(R.id.tv_receipt_one);
			ImageView iv_receipt_error = rootView
					.findViewById(R.id.iv_receipt_error);
			LinearLayout ll_receipt_cancel = rootView
					.findViewById(R.id.ll_receipt_cancel);
			LinearLayout ll_receipt_self = rootView
					.findViewById(R.id.ll_receipt_self);
			TextView tv_receipt_return = (TextView) rootView
					.findViewById(R.id.tv_receipt_return);
			TextView tv_reipt_minus = rootView.findViewById(R.id.tv_minus);
			// The item is read only after all views are found, so a bad position fails inside this
			// try.
			Receipt item = receipts.get(position);

			// set default color
			tv_receipt_place.setTextColor(Color.parseColor("#2a2e37"));
			tv_receipt_date.setTextColor(Color.parseColor("#727883"));
			tv_receipt_holder.setTextColor(Color.parseColor("#586c95"));
			tv_receipt_amount.setTextColor(Color.parseColor("#0091ea"));
			tv_receipt_one.setTextColor(Color.parseColor("#3e4449"));
			receipt_layout.setBackgroundColor(Color.parseColor("#e6edf7"));
			// Reset the visibility of the kind name and the two badges, since a recycled row keeps
			// what an earlier status set.
			tv_receipt_completed_name.setVisibility(View.INVISIBLE);
			ll_receipt_cancel.setVisibility(View.GONE);
			ll_receipt_self.setVisibility(View.GONE);

			// Clears every paint flag, not only the strike-through that status "2" adds.
			tv_receipt_amount.setPaintFlags(0);
			tv_receipt_one.setPaintFlags(0);

			// Groups digits with no decimals. The amount is cast to long first, so "1234567.9"
			// becomes 1234567 and shows as 1,234,567 with the locale's grouping separator.
			DecimalFormat formatter = new DecimalFormat("###,###");

			String tranKindName;
			// Status picks the base styling. A null status throws NullPointerException on the
			// switch, which is caught below.
			switch (item.getReceiptTxStatus()) {
			case "1":
				tv_receipt_place.setTextColor(Color.parseColor("#202024"));
				tv_receipt_date.setTextColor(Color.parseColor("#7d7d7f"));
				tv_receipt_holder.setTextColor(Color.parseColor("#586c95"));
				tv_receipt_amount.setTextColor(Color.parseColor("#4286f5"));
				tv_receipt_one.setTextColor(Color.parseColor("#4286f5"));
				receipt_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
				tv_receipt_completed_name.setVisibility(View.VISIBLE);
				tv_receipt_completed_name.setTextColor(Color.parseColor("#c2c2c2"));
				tv_receipt_completed_name.setPaintFlags(0);

				tranKindName = TextUtils.isEmpty(item.getTranKindName()) ? "" : item.getTranKindName();

				tv_receipt_completed_name.setText(tranKindName);

				tv_receipt_place.setText(item.getMerchantName());

				// Shows the last four characters of the card number. Fewer than four throws
				// StringIndexOutOfBoundsException.
				tv_receipt_holder.setText(item.getCardOrgName() + " "
						+ item.getCardNo().substring(
						item.getCardNo().length() - 4));
				
				tv_receipt_amount.setText(formatter.format((long) Double
						.parseDouble(item.getApvAmount())));
				
				// An eight-character date goes through the localized formatter. Any other length
				// is shown as is, with the day name in parentheses.
				if (item.getApvDate().length()==8) {
					tv_receipt_date.setText(TextFormatter.formatLocalizedDateOnly(activity, item.getApvDate(),2));
				} else {
					tv_receipt_date.setText(item.getApvDate() + "(" + item.getDayName() + ")");
				}
				break;
			case "3":
				tv_receipt_completed_name.setVisibility(View.VISIBLE);
				tv_receipt_completed_name.setTextColor(Color.parseColor("#a4a4a4"));
				tv_receipt_completed_name.setPaintFlags(0);
				tv_receipt_place.setTextColor(Color.parseColor("#a4a4a4"));
				tv_receipt_date.setTextColor(Color.parseColor("#a4a4a4"));
				tv_receipt_holder.setTextColor(Color.parseColor("#a4a4a4"));
				tv_receipt_amount.setTextColor(Color.parseColor("#a4a4a4"));
				tv_receipt_one.setTextColor(Color.parseColor("#a4a4a4"));
				receipt_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
				ll_receipt_self.setVisibility(View.VISIBLE);

				tranKindName = TextUtils.isEmpty(item.getTranKindName()) ? "" : item.getTranKindName();

				tv_receipt_completed_name.setText(tranKindName);
				tv_receipt_place.setText(item.getMerchantName());

				tv_receipt_holder.setText(item.getCardOrgName() + " "
						+ item.getCardNo().substring(
						item.getCardNo().length() - 4));
				tv_receipt_amount.setText(formatter.format((long) Double
						.parseDouble(item.getApvAmount())));
				if (item.getApvDate().length()==8) {
					tv_receipt_date.setText(TextFormatter.formatLocalizedDateOnly(activity, item.getApvDate(),2));
				} else {
					tv_receipt_date.setText(item.getApvDate() + "("
							+ item.getDayName() + ")");
				}
				break;
			case "2":
				tv_receipt_completed_name.setVisibility(View.VISIBLE);
				tv_receipt_completed_name.setTextColor(Color.parseColor("#a4a4a4"));
				// Starts from tv_receipt_one's flags, already cleared above, and adds
				// strike-through.
				tv_receipt_completed_name.setPaintFlags(tv_receipt_one.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				tv_receipt_place.setTextColor(Color.parseColor("#a4a4a4"));
				tv_receipt_date.setTextColor(Color.parseColor("#a4a4a4"));
				tv_receipt_holder.setTextColor(Color.parseColor("#a4a4a4"));
				tv_receipt_amount.setTextColor(Color.parseColor("#a4a4a4"));
				tv_receipt_one.setTextColor(Color.parseColor("#a4a4a4"));
				receipt_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
				ll_receipt_cancel.setVisibility(View.VISIBLE);
				tv_receipt_amount.setPaintFlags(tv_receipt_amount.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
				tv_receipt_one.setPaintFlags(tv_receipt_one.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);

				tranKindName = TextUtils.isEmpty(item.getTranKindName()) ? "" : item.getTranKindName();

				tv_receipt_completed_name.setText(tranKindName);
				
				tv_receipt_place.setText(item.getMerchantName());

				tv_receipt_holder.setText(item.getCardOrgName() + " "
						+ item.getCardNo().substring(
						item.getCardNo().length() - 4));
				tv_receipt_amount.setText(formatter.format((long) Double
						.parseDouble(item.getApvAmount())));
				// Status "2" always uses the localized formatter, whatever the date length.
				tv_receipt_date.setText(TextFormatter.formatLocalizedDateOnly(activity, item.getApvDate(),2));
				break;
			// Unknown codes land here. The amount goes through TextFormatter.formatWholeNumber
			// instead of the DecimalFormat used by statuses "1" to "3".
			default:
				tv_receipt_place.setTextColor(Color.parseColor("#202024"));
				tv_receipt_date.setTextColor(Color.parseColor("#7d7d7f"));
				tv_receipt_holder.setTextColor(Color.parseColor("#586c95"));
				tv_receipt_amount.setTextColor(Color.parseColor("#4286f5"));
				tv_receipt_one.setTextColor(Color.parseColor("#4286f5"));
				receipt_layout.setBackgroundColor(Color.parseColor("#eef4ff"));
				tv_receipt_completed_name.setVisibility(View.INVISIBLE);
				tv_receipt_completed_name.setPaintFlags(0);

				tranKindName = TextUtils.isEmpty(item.getTranKindName()) ? "" : item.getTranKindName();

				tv_receipt_completed_name.setText(tranKindName);

				tv_receipt_place.setText(item.getMerchantName());

				tv_receipt_holder.setText(item.getCardOrgName() + " "
						+ item.getCardNo().substring(
						item.getCardNo().length() - 4));

				tv_receipt_amount.setText(TextFormatter.formatWholeNumber(item.getApvAmount()));

				if (item.getApvDate().length()==8) {
					tv_receipt_date.setText(TextFormatter.formatLocalizedDateOnly(activity, item.getApvDate(),2));
				} else {
					tv_receipt_date.setText(item.getApvDate() + "(" + item.getDayName() + ")");
				}
				break;
			}

			// Check Refuse
			if (item.getReceiptRefuseStatus().equals("Y")) {

				// Refusal runs after the status switch and overrides its colours, strike-through
				// and badges, whatever the status. It shows the error icon and rebinds the texts.
				tv_receipt_place.setTextColor(Color.parseColor("#a4a4a4"));
				tv_receipt_date.setTextColor(Color.parseColor("#727883"));
				tv_receipt_holder.setTextColor(Color.parseColor("#727883"));
				tv_receipt_amount.setTextColor(Color.parseColor("#a4a4a4"));
				tv_receipt_one.setTextColor(Color.parseColor("#a4a4a4"));

				tv_receipt_completed_name.setVisibility(View.VISIBLE);

				iv_receipt_error.setVisibility(View.VISIBLE);
				// Set here and cleared to 0 in the else branch, so a recycled row does not keep
				// it.
				tv_receipt_completed_name.setBackgroundResource(R.drawable.bg_strike_red);
				ll_receipt_cancel.setVisibility(View.GONE);
				ll_receipt_self.setVisibility(View.GONE);

				tv_receipt_amount.setPaintFlags(0);
				tv_receipt_one.setPaintFlags(0);

				tranKindName = !TextUtils.isEmpty(item.getTranKindName()) ? item.getTranKindName() : "";

				tv_receipt_completed_name.setText(tranKindName);

				tv_receipt_place.setText(item.getMerchantName());
				
				tv_receipt_holder.setText(item.getCardOrgName() + " "
						+ item.getCardNo().substring(
						item.getCardNo().length() - 4));
				tv_receipt_amount.setText(TextFormatter.formatWholeNumber(item.getApvAmount()));
				if (item.getApvDate().length()==8) {
					tv_receipt_date.setText(TextFormatter.formatLocalizedDateOnly(activity, item.getApvDate(),2));
				} else {
					tv_receipt_date.setText(item.getApvDate() + "("
							+ item.getDayName() + ")");
				}


			} else {
				// The status branches never touch the error icon, so this is the only place a
				// recycled row hides it again.
				iv_receipt_error.setVisibility(View.GONE);
				tv_receipt_completed_name.setBackgroundResource(0);
			}

			// Checked last, so for "b" in either case the amount colour overrides both the status
			// and refusal colours, and the kind name is hidden even on a refused row.
			if (item.getCancelYn().equalsIgnoreCase("b")) {

				tv_receipt_return.setVisibility(View.VISIBLE);
				tv_receipt_amount.setTextColor(Color.parseColor("#ff3f34"));
				tv_receipt_one.setTextColor(Color.parseColor("#ff3f34"));
				tv_reipt_minus.setVisibility(View.VISIBLE);
				tv_receipt_completed_name.setVisibility(View.INVISIBLE);

			} else {
				tv_receipt_return.setVisibility(View.INVISIBLE);
				tv_reipt_minus.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

}
