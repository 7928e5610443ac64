/*
 * Binds ReceiptGroup objects and their Receipt lists to a two-level expandable list, one header
 * row per group and one child row per receipt. getChildView reuses a single row layout that holds
 * two alternative sub-layouts: a compact image card for receipts with tx type "8", etcRegYn not
 * "Y" and etcImgYn "Y", and a detailed row for all others. The detailed row takes its colours,
 * strike-through, badges and checkbox state from the receipt's status codes. getGroupView draws
 * the header title and a group checkbox; a click flips the group's selected flag, reports it
 * through AdapterCallback and redraws the list. Selection and long-click flags are read from the
 * model objects on every bind.
 */
package com.my.bizcard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.Target;
import com.my.bizcard.R;
import com.my.bizcard.adapter.item.ReceiptGroup;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.Receipt;
import com.my.bizcard.common.ui.PercentageCropImageView;
import com.webcash.sws.pref.PrefStore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

public class ReceiptExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The list passed to the constructor is kept as the same reference, and list positions index
     * straight into it, so a change to its contents is only seen after notifyDataSetChanged.
     */
    private ArrayList<ReceiptGroup> groups;
    /**
     * Receives the group position and new checked state each time a group header's checkbox area
     * is clicked.
     */
    private AdapterCallback callback;

    public ReceiptExpandableAdapter(Context context, ArrayList<ReceiptGroup> groups, AdapterCallback callback) {
        this.context = context;
        this.groups = groups;
        this.callback = callback;
    }
    /**
     * Resolves a colour resource id to an ARGB int through ContextCompat, so colours follow the
     * adapter's context and theme.
     */
    private int getColor(int data){
        return ContextCompat.getColor(context, data);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both indexes go straight into the lists, so an out-of-range position throws
        // IndexOutOfBoundsException; getChildView catches it inside its own try block.
        final Receipt receipt = groups.get(groupPosition).getReceipts().get(childPosition);
        return receipt;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only unique within one group, which matches hasStableIds returning false.
        return childPosition;
    }


    /**
     * Builds one child row. Rows are recycled by the list, so each branch below sets the
     * visibility, colour and paint flags of every view it uses instead of relying on layout
     * defaults. Any exception is caught, and the row is returned as far as it was bound.
     */
    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Starts as the recycled view, so a throw before inflation still returns whatever view the
        // list passed in.
        View view = convertView;
        try {
            final Receipt receipt = (Receipt) getChild(groupPosition, childPosition);

            // Inflating with a null parent means the row root's layout_* attributes are ignored;
            // the InflateParams warning is suppressed above for this reason.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.tab_receipt_list_item, null);
            }
            view = convertView;
            // Both sub-layouts live in the same inflated row and exactly one of them is made
            // visible per bind, so switching between receipt kinds on a recycled row needs no
            // re-inflation.
            final RelativeLayout rl_etc_rcpt_info = view.findViewById(R.id.rl_receipt_a);
            final RelativeLayout rl_receipt = view.findViewById(R.id.rl_receipt);
            // Compact image card: tx type "8", etcRegYn anything but "Y" in any case, and etcImgYn
            // "Y". A tx type "8" receipt that fails either flag test falls through to the detailed
            // row's type "8" branch below.
            if (receipt.getTxType().equals("8") && !receipt.getEtcRegYn().equalsIgnoreCase("Y") && receipt.getEtcImgYn().equalsIgnoreCase("Y")) {
                rl_etc_rcpt_info.setVisibility(View.VISIBLE);
                rl_receipt.setVisibility(View.GONE);

                final PercentageCropImageView imgEtcRcpt = rl_etc_rcpt_info.findViewById(R.id.img_etc_rcpt_url);

                final RelativeLayout rl_check = rl_etc_rcpt_info.findViewById(R.id.rl_check_a);
                final ImageView chk_blank = rl_etc_rcpt_info.findViewById(R.id.chk_blank_a);
                final CheckBox chk_receipt = rl_etc_rcpt_info.findViewById(R.id.chk_receipt_a);
                final TextView tv_receipt_place = rl_etc_rcpt_info.findViewById(R.id.tv_receipt_place_a);
                final TextView tv_receipt_amount = rl_etc_rcpt_info.findViewById(R.id.tv_receipt_amount_a);
                final TextView tv_receip_date = rl_etc_rcpt_info.findViewById(R.id.tv_receip_date_a);
                // An empty merchant name is replaced by the A012_13 string; a null name would
                // throw and end binding in the catch.
                tv_receipt_place.setText(receipt.getMerchantName().isEmpty() ? context.getString(R.string.A012_13): receipt.getMerchantName()); //가맹점명

                // Outside long-click mode the check area and checkbox are hidden; the blank
                // placeholder is hidden first and only re-shown by the rule below.
                rl_check.setVisibility(receipt.isLongClicked() ? View.VISIBLE : View.GONE);
                chk_receipt.setVisibility(receipt.isLongClicked() ? View.VISIBLE : View.GONE);
                chk_blank.setVisibility(View.GONE);
                chk_receipt.setChecked(receipt.isChecked());

                if (receipt.isLongClicked()) {
                    // By De Morgan this is true unless PppApprStatus is "1" and PppApprType is
                    // "4". Only a receipt with both values keeps a usable checkbox; every other
                    // one shows the blank image. INVISIBLE keeps the checkbox's space so the row
                    // does not shift.
                    if (!receipt.getPppApprStatus().equals("1") || !receipt.getPppApprType().equals("4")) {
                        rl_check.setVisibility(View.VISIBLE);
                        chk_receipt.setVisibility(View.INVISIBLE);
                        chk_blank.setVisibility(View.VISIBLE);
                    }
                }
                // The compact card uses one fixed background regardless of status, unlike the
                // detailed row.
                rl_etc_rcpt_info.setBackgroundColor(getColor(R.color.color_eef4ff));
                tv_receip_date.setText(TextFormatter.formatLocalizedDateOnly(context,receipt.getApvDate(),2));
                // The amount slot shows the A012_14 string followed by a space instead of a
                // formatted amount, drawn in monospace italic.
                tv_receipt_amount.setText(context.getString(R.string.A012_14)+" ");
                tv_receipt_amount.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);

                // Glide is started with the row's context and the receipt's image URL string as
                // the model.
                DrawableRequestBuilder<String> req = Glide.with(context).load(receipt.getEtcReceiptImgUrl());

                // Both callbacks return false, so Glide still applies its normal result to the
                // target (the image on success, any error drawable on failure). The image view is
                // made visible in either case.
                req.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target,boolean isFirstResource) {
                        imgEtcRcpt.setVisibility(View.VISIBLE);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        imgEtcRcpt.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                // Binds into the recycled image view; Glide replaces any earlier request on that
                // same view target.
                req.into(imgEtcRcpt);

            }
            /*일반 거래내역*/
            else {
                // Detailed row: the image card is hidden so a recycled compact row does not leave
                // it on screen.
                rl_etc_rcpt_info.setVisibility(View.GONE);
                rl_receipt.setVisibility(View.VISIBLE);

                final RelativeLayout rl_check = rl_receipt.findViewById(R.id.rl_check);
                final ImageView iv_receipt_error = rl_receipt.findViewById(R.id.iv_receipt_error);
                final ImageView chk_blank = rl_receipt.findViewById(R.id.chk_blank);
                final CheckBox chk_receipt = rl_receipt.findViewById(R.id.chk_receipt);
                final TextView tv_receipt_place = rl_receipt.findViewById(R.id.tv_receipt_place);
                final TextView tv_receipt_amount = rl_receipt.findViewById(R.id.tv_receipt_amount);
                final TextView tv_receip_date = rl_receipt.findViewById(R.id.tv_receip_date);
                final TextView tv_receipt_holder = rl_receipt.findViewById(R.id.tv_receipt_holder);
                final TextView tv_completed_name = rl_receipt.findViewById(R.id.tv_receipt_completed_name);
                final TextView tv_receipt_one = rl_receipt.findViewById(R.id.tv_receipt_one);
                final TextView tv_receipt_return = rl_receipt.findViewById(R.id.tv_receipt_return);
                final TextView tv_completed_message = rl_receipt.findViewById(R.id.tv_resolution);
                final TextView tv_minus = rl_receipt.findViewById(R.id.tv_minus);
                final LinearLayout ll_cancel = rl_receipt.findViewById(R.id.ll_receipt_cancel);
                final LinearLayout ll_self_deny = rl_receipt.findViewById(R.id.ll_receipt_self);
                final LinearLayout ll_solution_message = rl_receipt.findViewById(R.id.ll_resolution);
                final TextView tv_solution_status = rl_receipt.findViewById(R.id.tv_solution_status);
                final ImageView imv_has_image = rl_receipt.findViewById(R.id.iv_photo_added);

                // Base colours are reset here because the status branches and refuse block below
                // recolour these views and a recycled row would otherwise keep them.
                tv_receipt_place.setTextColor(getColor(R.color.srch_filter_text_color));
                tv_receip_date.setTextColor(getColor(R.color.color_7d7d7f));
                tv_receipt_amount.setTextColor(getColor(R.color.app_color));

                // trim() is applied only here; the tx type "8" branch below overwrites this text
                // with the untrimmed name.
                tv_receipt_place.setText(receipt.getMerchantName().trim());

                rl_check.setVisibility(receipt.isLongClicked() ? View.VISIBLE : View.GONE);
                chk_receipt.setVisibility(receipt.isLongClicked() ? View.VISIBLE : View.GONE);
                chk_blank.setVisibility(View.GONE);
                // With long-click active and ReceiptTxStatus "1", the checkbox shows when
                // PppApprStatus is "1" or PppApprType is "4", else the blank image replaces it.
                // For any other tx status the blank image is shown while chk_receipt keeps the
                // VISIBLE set just above.
                if (receipt.isLongClicked()) {
                    if ("1".equals(receipt.getReceiptTxStatus())) {
                        if (receipt.getPppApprStatus().equals("1") || receipt.getPppApprType().equals("4")) {
                            chk_receipt.setVisibility(View.VISIBLE);
                            chk_blank.setVisibility(View.GONE);
                        } else {
                            chk_receipt.setVisibility(View.INVISIBLE);
                            chk_blank.setVisibility(View.VISIBLE);
                        }
                    } else {
                        chk_blank.setVisibility(View.VISIBLE);
                    }
                }
                chk_receipt.setChecked(receipt.isChecked());
                DecimalFormat df = new DecimalFormat("###,###");
                // An 8-character approval date goes through formatLocalizedDateOnly with mode 2.
                // Any other length is shown unchanged, followed by the day name in parentheses, so
                // a 10-character value becomes itself plus "(" + dayName + ")".
                tv_receip_date.setText(receipt.getApvDate().length() == 8 ? TextFormatter.formatLocalizedDateOnly(context,receipt.getApvDate() , 2) : receipt.getApvDate() + "(" + receipt.getDayName() + ")");
                tv_completed_name.setText(TextUtils.isEmpty(receipt.getTranKindName()) ? "" : receipt.getTranKindName());
                // Clears any strike drawable the refuse block may have set on this view in an
                // earlier bind of the recycled row.
                tv_completed_name.setBackgroundResource(0);
                tv_completed_name.setVisibility(View.VISIBLE);
                tv_completed_name.setTextColor(getColor(R.color.text_color2));
                // PppApprStatus "2" shows a status badge only for type "2" or "9" and always hides
                // the resolution message. Status "1" with type "4" shows the compromise badge. Any
                // other status hides the badge and shows the resolution message only for status
                // "8".
                if ("2".equals(receipt.getPppApprStatus()) ) {
                    if (receipt.getPppApprType().equals("2")) {
                        tv_solution_status.setVisibility(View.VISIBLE);
                        tv_solution_status.setBackgroundResource(R.drawable.rcpt_solution_progress_bg);
                        tv_solution_status.setText(R.string.PPP_APPR_GB_2);
                        tv_solution_status.setTextColor(getColor(R.color.app_color));
                    }else if(receipt.getPppApprType().equalsIgnoreCase("9")){
                        tv_solution_status.setVisibility(View.VISIBLE);
                        tv_solution_status.setBackgroundResource(R.drawable.rcpt_solution_complete_bg);
                        tv_solution_status.setText(R.string.PPP_APPR_GB_9);
                        tv_solution_status.setTextColor(getColor(R.color.bg_color1));

                    }else{
                        tv_solution_status.setVisibility(View.GONE);
                    }
                    ll_solution_message.setVisibility(View.GONE);
                }
                else {
                    if( "1".equals(receipt.getPppApprStatus()) && receipt.getPppApprType().equals("4")){
                        ll_solution_message.setVisibility(View.GONE);
                        tv_solution_status.setVisibility(View.VISIBLE);
                        tv_solution_status.setBackgroundResource(R.drawable.rcpt_solution_compromise);
                        tv_solution_status.setText(R.string.PPP_APPR_GB_4);
                        tv_solution_status.setTextColor(getColor(R.color.text_color14));

                    }else{
                        if( "8".equals(receipt.getPppApprStatus())) {
                            tv_completed_message.setText(context.getString(R.string.A006_10));
                            ll_solution_message.setVisibility(View.VISIBLE);
                        }else{
                            ll_solution_message.setVisibility(View.GONE);
                        }
                        tv_solution_status.setVisibility(View.GONE);
                    }
                }
                // The photo marker follows imgYn, matched case-insensitively against "y".
                if (receipt.getImgYn().equalsIgnoreCase("y")) {
                    imv_has_image.setVisibility(View.VISIBLE);
                } else {
                    imv_has_image.setVisibility(View.GONE);
                }
                // Tx type "8" receipts that reached the detailed row get a fixed style here. The
                // status switch, refuse handling and card-number suffix are skipped, and return,
                // minus, cancel, self-deny and error markers are hidden; the cancel block after
                // this can still show the minus sign.
                if (receipt.getTxType().equals("8")) {
                    tv_receipt_place.setText(receipt.getMerchantName());
                    // Background depends on PppApprStatus for this type, whereas the else branch
                    // keys it on ReceiptTxStatus.
                    rl_receipt.setBackgroundColor(receipt.getPppApprStatus().equals("0") ? getColor(R.color.color_eef4ff) : getColor(R.color.highligh_color));
                    tv_receipt_holder.setText(receipt.getCardOrgName()); //발행카드사
                    tv_receipt_holder.setTextColor(getColor(R.color.text_color6));
                    tv_receipt_amount.setText(TextFormatter.formatWholeNumber(receipt.getApvAmount()));
                    // Paint flags set to 0 clear any strike-through left by a status "2" bind on
                    // the recycled row.
                    tv_receipt_amount.setPaintFlags(0);
                    tv_receipt_return.setVisibility(View.INVISIBLE);
                    tv_minus.setVisibility(View.GONE);
                    tv_completed_name.setPaintFlags(0);
                    tv_receipt_one.setTextColor(getColor(R.color.app_color));
                    tv_receipt_one.setPaintFlags(0);
                    ll_cancel.setVisibility(View.GONE);
                    ll_self_deny.setVisibility(View.GONE);
                    iv_receipt_error.setVisibility(View.GONE);
                }
                /*일반*/
                else {
                    tv_receipt_holder.setTextColor(getColor(R.color.text_color6));
                    tv_receipt_one.setTextColor(getColor(R.color.app_color));

                    // ReceiptTxStatus "0" takes the light background; every case in the switch
                    // below sets the background again.
                    if( receipt.getReceiptTxStatus().equals("0")){
                        rl_receipt.setBackgroundColor(getColor(R.color.color_eef4ff));
                    }else{
                        rl_receipt.setBackgroundColor(getColor(R.color.highligh_color));
                    }
                    tv_receipt_amount.setText(TextFormatter.formatWholeNumber(receipt.getApvAmount())); //승인금액
                    // Shows the card issuer name and the last four characters of the card number,
                    // e.g. "1234567812345678" gives "5678". A number shorter than four characters
                    // throws, and the catch leaves the rest of the row as last bound.
                    tv_receipt_holder.setText(receipt.getCardOrgName() + " " + receipt.getCardNo().substring(receipt.getCardNo().length() - 4)); // card name, card number

                    // Each case sets the full set of colours, paint flags and cancel/self-deny
                    // visibility, so no state from a previous bind survives.
                    switch (receipt.getReceiptTxStatus()) {

                        case "1":
                            tv_receipt_place.setTextColor(getColor(R.color.srch_filter_text_color));
                            tv_receip_date.setTextColor(getColor(R.color.color_7d7d7f));
                            tv_receipt_holder.setTextColor(getColor(R.color.text_color6));
                            tv_receipt_amount.setTextColor(getColor(R.color.app_color));
                            tv_receipt_amount.setPaintFlags(0);
                            tv_receipt_one.setTextColor(getColor(R.color.app_color));
                            tv_receipt_one.setPaintFlags(0);
                            rl_receipt.setBackgroundColor(getColor(R.color.highligh_color));
                            tv_completed_name.setVisibility(View.VISIBLE);
                            tv_completed_name.setTextColor(getColor(R.color.color_c2c2c2));
                            tv_completed_name.setPaintFlags(0);
                            ll_self_deny.setVisibility(View.GONE);
                            ll_cancel.setVisibility(View.GONE);
                            break;
                        // Status "2" strikes through the transaction name, amount and unit text,
                        // greys the row and shows the cancel marker.
                        case "2":
                            tv_completed_name.setVisibility(View.VISIBLE);
                            tv_completed_name.setTextColor(getColor(R.color.text_color2));
                            tv_completed_name.setPaintFlags(tv_receipt_one.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            tv_receipt_place.setTextColor(getColor(R.color.text_color2));
                            tv_receip_date.setTextColor(getColor(R.color.text_color2));
                            tv_receipt_holder.setTextColor(getColor(R.color.text_color2));

                            tv_receipt_amount.setTextColor(getColor(R.color.text_color2));
                            tv_receipt_amount.setPaintFlags(tv_receipt_amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            tv_receipt_one.setTextColor(getColor(R.color.text_color2));
                            tv_receipt_one.setPaintFlags(tv_receipt_one.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            rl_receipt.setBackgroundColor(getColor(R.color.highligh_color));

                            ll_self_deny.setVisibility(View.GONE);
                            ll_cancel.setVisibility(View.VISIBLE);
                            break;
                        // Status "3" greys the row without strike-through and shows the self-deny
                        // marker instead of the cancel marker.
                        case "3":
                            tv_completed_name.setVisibility(View.VISIBLE);
                            tv_completed_name.setTextColor(getColor(R.color.text_color2));
                            tv_completed_name.setPaintFlags(0);
                            tv_receipt_place.setTextColor(getColor(R.color.text_color2));
                            tv_receip_date.setTextColor(getColor(R.color.text_color2));
                            tv_receipt_holder.setTextColor(getColor(R.color.text_color2));
                            tv_receipt_amount.setTextColor(getColor(R.color.text_color2));
                            tv_receipt_amount.setPaintFlags(0);
                            tv_receipt_one.setTextColor(getColor(R.color.text_color2));
                            tv_receipt_one.setPaintFlags(0);
                            rl_receipt.setBackgroundColor(getColor(R.color.highligh_color));
                            ll_self_deny.setVisibility(View.VISIBLE);
                            ll_cancel.setVisibility(View.GONE);
                            break;

                        // Any other status, including "0", restores the base colours, clears
                        // strike-through and hides the transaction name while keeping its space.
                        default:
                            tv_receipt_place.setTextColor(getColor(R.color.srch_filter_text_color));
                            tv_receip_date.setTextColor(getColor(R.color.color_7d7d7f));
                            tv_receipt_holder.setTextColor(getColor(R.color.text_color6));
                            tv_receipt_amount.setTextColor(getColor(R.color.app_color));
                            tv_receipt_amount.setPaintFlags(0);
                            tv_receipt_one.setTextColor(getColor(R.color.app_color));
                            tv_receipt_one.setPaintFlags(0);
                            rl_receipt.setBackgroundColor(getColor(R.color.color_eef4ff));
                            tv_completed_name.setVisibility(View.INVISIBLE);
                            tv_completed_name.setPaintFlags(0);
                            ll_self_deny.setVisibility(View.GONE);
                            ll_cancel.setVisibility(View.GONE);
                            break;
                    }
                    // Runs after the switch, so a refused receipt's colours override the status
                    // colours, and the strike drawable is applied to the transaction name as a
                    // background. The error icon is hidden for every non-refused receipt.
                    if (receipt.getReceiptRefuseStatus().equals("Y")) {
                        tv_receipt_place.setTextColor(getColor(R.color.text_color2));
                        tv_receip_date.setTextColor(getColor(R.color.text_color8));
                        tv_receipt_holder.setTextColor(getColor(R.color.text_color8));
                        tv_receipt_amount.setTextColor(getColor(R.color.text_color2));
                        tv_receipt_one.setTextColor(getColor(R.color.text_color2));
                        //strikeThru
                        tv_completed_name.setVisibility(View.VISIBLE);
                        iv_receipt_error.setVisibility(View.VISIBLE);
                        tv_completed_name.setBackgroundResource(R.drawable.bg_strike_red);
                    } else {
                        iv_receipt_error.setVisibility(View.GONE);
                    }
                }

                /*영수증 반품 및 취소 보여주기*/
                if (receipt.getCancelYn().equalsIgnoreCase("b")) {
                    // Runs after the refuse block for both row types, so a cancelYn of "b"
                    // overrides the amount colours and hides the transaction name even on a
                    // refused receipt. The return label stays hidden for tx type "8".
                    tv_receipt_return.setVisibility(receipt.getTxType().equals("8") ? View.INVISIBLE : View.VISIBLE);
                    tv_receipt_amount.setTextColor(getColor(R.color.text_color14));
                    tv_receipt_one.setTextColor(getColor(R.color.text_color14));
                    tv_minus.setVisibility(View.VISIBLE);
                    tv_completed_name.setVisibility(View.INVISIBLE);
                } else {
                    tv_receipt_return.setVisibility(View.INVISIBLE);
                    tv_minus.setVisibility(View.GONE);
                }
                // Applied last, so extra "Y" wins over every background set earlier; a null extra
                // is skipped by the check before trim().
                if (receipt.getExtra() != null && receipt.getExtra().trim().equalsIgnoreCase("Y")) {
                    (rl_receipt).setBackgroundColor(getColor(R.color.color_f1f1f1));
                }
            }
        } catch (Exception e) {
            // Any exception during binding is only logged, and the partly bound row is still
            // returned below.
            e.printStackTrace();

        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count comes straight from the group's list, so an empty group expands to no rows.
        return groups.get(groupPosition).getReceipts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Group count is read live from the shared list on each call.
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Starts as null, so if anything throws before the assignment below, null is returned.
        View view = null;

        final ReceiptGroup receiptGroup = (ReceiptGroup) getGroup(groupPosition);
        // Read from preferences on every header bind, so a change to APPR_USE_YN shows up on the
        // next redraw.
        final String apprUseYn = PrefStore.getInstance().getString("APPR_USE_YN");

        try {

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.group_item, null);
            }
            view = convertView;


            final TextView txtName = (TextView) view.findViewById(R.id.txt_group_name);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_double);
            LinearLayout ll_double = (LinearLayout) view.findViewById(R.id.ll_checkbox);

            // The group checkbox area is shown only when APPR_USE_YN is "Y", matched
            // case-insensitively.
            ll_double.setVisibility(apprUseYn.equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);
            // Title "0000" shows the A012_10 string.
            if (receiptGroup.getTitle().equalsIgnoreCase("0000")) {  //타이틀 분기
                txtName.setText(context.getString(R.string.A012_10));
            } else if (receiptGroup.getTitle().equalsIgnoreCase("null") || receiptGroup.getTitle().isEmpty()) {
                // The literal "null" or an empty title is shown unchanged.
                txtName.setText(receiptGroup.getTitle());
            } else if (receiptGroup.getTitle().length() == 4) {
                // A 4-character title gets "20" prepended, so "2403" becomes "202403", before
                // localizeDate. Titles of any other length set no text, so a recycled header keeps
                // its previous title.
                txtName.setText(TextFormatter.localizeDate(context,"20" + receiptGroup.getTitle()));
            }
            // The checkbox mirrors the model flag on each bind, so a recycled header never shows
            // another group's state.
            checkBox.setChecked(receiptGroup.isSelected());
            // The listener is attached to the whole checkbox area, and a new one replaces the old
            // on every bind, capturing this group and position.
            ll_double.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles the selected flag on the shared group object so the new state
                    // survives recycling.
                    boolean checkState = false;
                    if (receiptGroup.isSelected()) {
                        receiptGroup.setSelected(false);
                        checkState = false;
                    } else {
                        receiptGroup.setSelected(true);
                        checkState = true;
                    }
                    checkBox.setChecked(checkState);
                    // The callback gets the group index and new state; any change it makes to the
                    // receipts appears after the redraw below.
                    callback.onMethodCallback(groupPosition, checkState); //공동 체크박스 콜백
                    // Redraws the headers and their children so rows pick up any flags changed
                    // through the callback.
                    notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so the list cannot track rows across changes to the data.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so the list delivers child click events for all of
        // them.
        return true;
    }

}
