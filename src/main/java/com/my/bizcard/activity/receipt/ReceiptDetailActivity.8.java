package com.my.bizcard.activity.receipt;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import app.card.approval.GoodsSummary;
import app.card.approval.ApprovalDetail;
import app.card.approval.OrderRecord;
import app.upload.ApiClient;
import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.ui.TooltipPopup;
import com.my.bizcard.common.util.TextFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONException;

/**
 * Shows receipt details. The add*Items methods append summary views to ll_brief_info and full
 * views to ll_product_full_cont.
 */
public class ReceiptDetailActivity extends SuperActivity implements ApiClient.ResponseListener {

    private boolean isCardReceipt;
    private boolean isEditMode;
    private String approverName;

    private boolean insuranceFlag;
    private boolean onlineShoppingFlag;


    private String category03Value = "";
    private String category06Value = "";

    private TextView supplyAmount2View;
    private TextView rateValueView;
    private TextView dateView;
    private TextView categoryView;
    private TextView tranDispNameView;
    private TextView attachPhotoView;
    private TextView amountTitleView;


    /**
     * Adds one brief and one full insurance view per order row, but only when the order-detail
     * flag is "Y" (any case). Country, dates, user, type and status come from the approval itself,
     * so every row shows the same values for them.
     */
    private void addInsuranceItems(ApprovalDetail approvalDetail) throws JSONException {

        if(approvalDetail.getOrderDetailYn().equalsIgnoreCase("Y")){

            OrderRecord orderRecord = approvalDetail.getOrderDetailRecord();
            // getOrderItemN reads the row the cursor is on. Rewinding first makes the loop start
            // at row 0, and next() at the end of each pass moves to the following row.
            orderRecord.rewind(0);

            for(int i = 0; i < orderRecord.size(); i++ ){
                // With a null parent, the root's layout_width and layout_height attributes are not
                // applied until addView gives it the container's parameters.
                View briefInfoInsurView = LayoutInflater.from(this).inflate(R.layout.brief_info_insurance_layout,null);
                TextView insurCountryView = briefInfoInsurView.findViewById(R.id.tv_country);
                // The brief view always fills the country through INSURANCE_00, even when item7 is
                // empty. The full view below shows its country row only for a non-empty item7.
                insurCountryView.setText(getString(R.string.INSURANCE_00, approvalDetail.getAdditionalItem7()));
                TextView insurDateStartView = briefInfoInsurView.findViewById(R.id.tv_insurance_start);

                insurDateStartView.setText(TextFormatter.formatLocalizedDateTime(this, approvalDetail.getFromDateTime(), 6));
                TextView insurDateEndView = briefInfoInsurView.findViewById(R.id.tv_insurance_end);
                insurDateEndView.setText(TextFormatter.formatLocalizedDateTime(this, approvalDetail.getToDateTime(), 6));
                ((LinearLayout)findViewById(R.id.ll_brief_info)).addView(briefInfoInsurView);

                View fullInfoInsurView = LayoutInflater.from(this).inflate(R.layout.full_info_insurance_layout,null);
                TextView startDateView=fullInfoInsurView.findViewById(R.id.tv_insurance_start);
                startDateView.setText(TextFormatter.formatLocalizedDateOnly(this,approvalDetail.getFromDateTime(), 4));

                TextView endDateView=fullInfoInsurView.findViewById(R.id.tv_insurance_end);
                endDateView.setText(TextFormatter.formatLocalizedDateOnly(this,approvalDetail.getToDateTime(), 4));

                if(approvalDetail.getAdditionalItem7() != null && !approvalDetail.getAdditionalItem7().isEmpty()) {
                    fullInfoInsurView.findViewById(R.id.ll_country).setVisibility(View.VISIBLE);
                    TextView countryView = fullInfoInsurView.findViewById(R.id.tv_country);
                    countryView.setText(approvalDetail.getAdditionalItem7());
                }
                if(approvalDetail.getAdditionalItem3() != null && !approvalDetail.getAdditionalItem3().isEmpty()) {
                    fullInfoInsurView.findViewById(R.id.ll_user_name).setVisibility(View.VISIBLE);
                    TextView userNmView = fullInfoInsurView.findViewById(R.id.tv_user_nm);
                    userNmView.setText(approvalDetail.getAdditionalItem3());
                }
                // If item9 is empty, item8 alone is used. Otherwise the text is "item9/item8". The
                // type row appears only when the result is non-empty.
                String insurType = approvalDetail.getAdditionalItem9();
                if(insurType == null || insurType.isEmpty()) {
                    insurType = approvalDetail.getAdditionalItem8();
                } else {
                    insurType += "/" + approvalDetail.getAdditionalItem8();
                }
                if(insurType != null && !insurType.isEmpty()) {
                    fullInfoInsurView.findViewById(R.id.ll_insurance_type).setVisibility(View.VISIBLE);
                    TextView insurTypeView = fullInfoInsurView.findViewById(R.id.tv_insurance_type);
                    insurTypeView.setText(insurType);
                }

                String insurStatus = approvalDetail.getAdditionalItem2();
                if(insurStatus != null && !insurStatus.isEmpty()) {
                    // N, C and T map to localized labels. Any other non-empty code is shown as the
                    // raw code. C adds cancel and cancel-refund dates, and T adds request dates
                    // and the refund amount, all taken from the current row.
                    switch (insurStatus) {
                        case "N":
                            insurStatus = getString(R.string.INSURANCE_12);
                            break;
                        case "C":
                            insurStatus = getString(R.string.INSURANCE_13);
                            if(orderRecord.getOrderItem2() != null && !orderRecord.getOrderItem2().isEmpty()) {
                                fullInfoInsurView.findViewById(R.id.ll_cancel_date).setVisibility(View.VISIBLE);
                                TextView cancelDate=fullInfoInsurView.findViewById(R.id.tv_cancel_date);
                                cancelDate.setText(TextFormatter.formatLocalizedDateOnly(this, orderRecord.getOrderItem2(), 4));
                            }
                            if(orderRecord.getOrderItem3() != null && !orderRecord.getOrderItem3().isEmpty()) {
                                fullInfoInsurView.findViewById(R.id.ll_cancel_refund_date).setVisibility(View.VISIBLE);
                                TextView cancelRefundDate=fullInfoInsurView.findViewById(R.id.tv_cancel_refund_date);
                                cancelRefundDate.setText(TextFormatter.formatLocalizedDateOnly(this, orderRecord.getOrderItem3(), 4));

                            }
                            break;
                        case "T":
                            insurStatus = getString(R.string.INSURANCE_14);

                            if(orderRecord.getOrderItem4() != null && !orderRecord.getOrderItem4().isEmpty()) {
                                fullInfoInsurView.findViewById(R.id.ll_request_cancel_date).setVisibility(View.VISIBLE);
                                TextView requestCancelDateView=fullInfoInsurView.findViewById(R.id.tv_request_cancel_date);
                                requestCancelDateView.setText(TextFormatter.formatLocalizedDateOnly(this, orderRecord.getOrderItem4(), 4));
                            }

                            if(orderRecord.getOrderItem5() != null && !orderRecord.getOrderItem5().isEmpty()) {
                                fullInfoInsurView.findViewById(R.id.ll_request_refund_date).setVisibility(View.VISIBLE);
                                TextView requestRefundDateView=fullInfoInsurView.findViewById(R.id.tv_request_refund_date);
                                requestRefundDateView.setText(TextFormatter.formatLocalizedDateOnly(this, orderRecord.getOrderItem5(), 4));
                            }

                            if(orderRecord.getOrderItem6() != null && !orderRecord.getOrderItem6().isEmpty()) {
                                fullInfoInsurView.findViewById(R.id.ll_refund_amount).setVisibility(View.VISIBLE);
                                TextView refundAmountView=fullInfoInsurView.findViewById(R.id.tv_refund_amount);
                                // The text reads as the formatted amount followed by a space and
                                // the RECEIPT_26 string.
                                refundAmountView.setText(String.format("%s %s",TextFormatter.formatNumberWithCommas(orderRecord.getOrderItem6()), getString(R.string.RECEIPT_26)));
                            }
                            break;
                    }
                    fullInfoInsurView.findViewById(R.id.ll_status).setVisibility(View.VISIBLE);
                    TextView statusView = fullInfoInsurView.findViewById(R.id.tv_status);
                    statusView.setText(insurStatus);
                }
                // The divider is hidden after the last row so the list does not end with a
                // separator.
                fullInfoInsurView.findViewById(R.id.divider).setVisibility(i == orderRecord.size() - 1 ? View.GONE : View.VISIBLE);

                ((LinearLayout)findViewById(R.id.ll_product_full_cont)).addView(fullInfoInsurView);

                orderRecord.next();
            }
        }
    }

    /**
     * Adds one brief and one full trip view per order row, but only when the order-detail flag is
     * "Y". The destination and the personnel fields come from the row, and the rest from the
     * approval.
     */
    private void addKakaoTaxiItems(ApprovalDetail approvalDetail) throws JSONException {

        if(approvalDetail.getOrderDetailYn().equalsIgnoreCase("Y")){

            OrderRecord orderRecord = approvalDetail.getOrderDetailRecord();
            orderRecord.rewind(0);

            // Departure and arrival times come from the approval, not the row, so they are
            // formatted once and reused for every row.
            String departTime = TextFormatter.formatLocalizedDateTime(this, approvalDetail.getFromDateTime(), 5);
            String arriveTime = TextFormatter.formatLocalizedDateTime(this, approvalDetail.getToDateTime(), 5);
            String transDate = approvalDetail.getTransactionDateTime();
            // Only the first 8 characters are kept for the date-only fields below. Values of 8
            // characters or fewer pass unchanged.
            if (transDate != null && !transDate.isEmpty() && transDate.length() > 8) {
                transDate = transDate.substring(0, 8);
            }

            for(int i = 0; i < orderRecord.size(); i++ ){
                View briefInfoKakaoView = LayoutInflater.from(this).inflate(R.layout.brief_info_kakao_layout,null);
                // Lookups are scoped under kakao_receipt, so only a view with this id inside that
                // container is used.
                TextView departurePointView =  briefInfoKakaoView.findViewById(R.id.kakao_receipt).findViewById(R.id.tv_start_point);
                departurePointView.setText(approvalDetail.getAdditionalItem6() + "(" + departTime + ")");

                TextView arrivalPointView = briefInfoKakaoView.findViewById(R.id.kakao_receipt).findViewById(R.id.tv_dest_point);
                arrivalPointView.setText(orderRecord.getOrderItem18() + "(" + arriveTime + ")");

                TextView ticketDateView = briefInfoKakaoView.findViewById(R.id.kakao_receipt).findViewById(R.id.tv_ticket_date);
                ticketDateView.setText(TextFormatter.formatLocalizedDateOnly(this,transDate, 6));
                ((LinearLayout)findViewById(R.id.ll_brief_info)).addView(briefInfoKakaoView);

                View fullInfoKakaoView = LayoutInflater.from(this).inflate(R.layout.full_info_kakao_layout,null);
                TextView departPointView = fullInfoKakaoView.findViewById(R.id.tv_start_point);
                departPointView.setText(approvalDetail.getAdditionalItem6());

                TextView arrivePointView = fullInfoKakaoView.findViewById(R.id.tv_dest_point);
                arrivePointView.setText(orderRecord.getOrderItem18());

                TextView dateView=(TextView)fullInfoKakaoView.findViewById(R.id.tv_date);

                dateView.setText(TextFormatter.formatLocalizedDateOnly(this,transDate, 4));

                TextView departTimeView = fullInfoKakaoView.findViewById(R.id.tv_depart_time);
                departTimeView.setText(departTime);

                TextView arriveTimeView = fullInfoKakaoView.findViewById(R.id.tv_arrive_time);
                arriveTimeView.setText(arriveTime);

                String type = approvalDetail.getMemo().trim();
                if(type != null && !type.isEmpty()){
                    fullInfoKakaoView.findViewById(R.id.ll_type).setVisibility(View.VISIBLE);
                    TextView typeView = fullInfoKakaoView.findViewById(R.id.tv_type);
                    // string resource looked up by the type code, e.g. KAKAO_INFO_01
                    typeView.setText(getResources().getIdentifier("KAKAO_INFO_0" + type,"string",   getPackageName()));
                }
                if(orderRecord.getOrderItem6() != null && !orderRecord.getOrderItem6().isEmpty()) {
                    fullInfoKakaoView.findViewById(R.id.ll_emp_name).setVisibility(View.VISIBLE);
                    TextView empNameView = fullInfoKakaoView.findViewById(R.id.tv_emp_name);
                    empNameView.setText(orderRecord.getOrderItem6());
                }
                if(orderRecord.getOrderItem4() != null && !orderRecord.getOrderItem4().isEmpty()) {
                    fullInfoKakaoView.findViewById(R.id.ll_group_name).setVisibility(View.VISIBLE);
                    TextView groupNmView = fullInfoKakaoView.findViewById(R.id.tv_group_name);
                    groupNmView.setText(orderRecord.getOrderItem4());
                }
                if(approvalDetail.getAdditionalItem4() != null && !approvalDetail.getAdditionalItem4().isEmpty()) {
                    fullInfoKakaoView.findViewById(R.id.ll_reason).setVisibility(View.VISIBLE);
                    TextView reasonView = fullInfoKakaoView.findViewById(R.id.tv_reason);
                    reasonView.setText(approvalDetail.getAdditionalItem4());
                }
                if(approvalDetail.getAdditionalItem6() != null && !approvalDetail.getAdditionalItem6().isEmpty()) {
                    fullInfoKakaoView.findViewById(R.id.ll_departure).setVisibility(View.VISIBLE);
                    TextView departureView = fullInfoKakaoView.findViewById(R.id.tv_departure);
                    departureView.setText(approvalDetail.getAdditionalItem6());
                }
                if(orderRecord.getOrderItem18() != null && !orderRecord.getOrderItem18().isEmpty()) {
                    fullInfoKakaoView.findViewById(R.id.ll_arrival).setVisibility(View.VISIBLE);
                    TextView arrivalView = fullInfoKakaoView.findViewById(R.id.tv_arrival);
                    arrivalView.setText(orderRecord.getOrderItem18());
                }
                if(approvalDetail.getApprovalNumber() != null && !approvalDetail.getApprovalNumber().isEmpty()) {
                    fullInfoKakaoView.findViewById(R.id.ll_ticket_code).setVisibility(View.VISIBLE);
                    TextView aprnoView = fullInfoKakaoView.findViewById(R.id.tv_ticket_code);
                    aprnoView.setText(approvalDetail.getApprovalNumber());
                }
                // As with insurance, the last row gets no trailing divider.
                fullInfoKakaoView.findViewById(R.id.divider).setVisibility(i == orderRecord.size() - 1 ? View.GONE : View.VISIBLE);

                ((LinearLayout)findViewById(R.id.ll_product_full_cont)).addView(fullInfoKakaoView);

                orderRecord.next();
            }
        }
    }

    /**
     * Builds the online order view when the order-detail flag is "Y". It hides tv_details, shows
     * the icon row, adds one header, then adds one full view per order row with its goods.
     */
    private void addOnlineShoppingItems(ApprovalDetail approvalDetail) throws JSONException {

        if(approvalDetail.getOrderDetailYn().equalsIgnoreCase("Y")){
            findViewById(R.id.tv_details).setVisibility(View.GONE);
            (findViewById(R.id.ll_online_ic)).setVisibility(View.VISIBLE);
            c.b.a.g_2.u(this).x(approvalDetail.getThumbUrl()).p((ImageView) findViewById(R.id.img_online_ic));
            // The tooltip popup is anchored to the tooltip icon itself.
            findViewById(R.id.img_tooltip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new TooltipPopup(ReceiptDetailActivity.this).showTooltip(findViewById(R.id.img_tooltip));
                }
            });

            OrderRecord orderRecord = approvalDetail.getOrderDetailRecord();
            // The record is reset before the header reads getOrderCode, so the header uses the
            // first row and the loop below also starts there.
            orderRecord.reset();

            // The header is added once, before any order rows, so it sits at the top of the full
            // section.
            View headerView = LayoutInflater.from(this).inflate(R.layout.full_info_online_shppping_header_layout,null);
            // The order code is read once from the first row after reset. Code "10" shows the
            // order date with "." separators instead of the localized form, and it also hides the
            // payment number below.
            if("10".equals(orderRecord.getOrderCode().trim())){
                if(approvalDetail.getFromDateTime()!= null && !approvalDetail.getFromDateTime().isEmpty()){

                    TextView orderDateView = headerView.findViewById(R.id.tv_order_date);
                    orderDateView.setText(TextFormatter.toDateWithSeparator(approvalDetail.getFromDateTime(), "."));
                    headerView.findViewById(R.id.ll_order_date).setVisibility(View.VISIBLE);
                }
            }
            else{

                if(approvalDetail.getFromDateTime()!= null && !approvalDetail.getFromDateTime().isEmpty()){
                    TextView orderDateView = headerView.findViewById(R.id.tv_order_date);
                    orderDateView.setText(TextFormatter.formatLocalizedDateTime(this, approvalDetail.getFromDateTime(), 4));
                    headerView.findViewById(R.id.ll_order_date).setVisibility(View.VISIBLE);
                }
            }

            if(approvalDetail.getAdditionalItem1()!= null && !approvalDetail.getAdditionalItem1().isEmpty()){
                TextView orderNoView = headerView.findViewById(R.id.tv_order_no);
                orderNoView.setText(approvalDetail.getAdditionalItem1());
                headerView.findViewById(R.id.ll_order_no).setVisibility(View.VISIBLE);

            }
            if(!"10".equals(orderRecord.getOrderCode().trim())){
                if(approvalDetail.getAdditionalItem2()!= null && !approvalDetail.getAdditionalItem2().isEmpty()){
                    TextView paymentNoView = headerView.findViewById(R.id.tv_payment_no);
                    paymentNoView.setText(approvalDetail.getAdditionalItem2());
                    headerView.findViewById(R.id.ll_payment_no).setVisibility(View.VISIBLE);
                }
            }
            ((LinearLayout)findViewById(R.id.ll_product_full_cont)).addView(headerView);


            for(int i = 0; i < orderRecord.size(); i++ ){

                View fullInfoOnlineView = LayoutInflater.from(this).inflate(R.layout.full_info_online_shopping_layout,null);
                GoodsSummary goodsSummary = orderRecord.getGoodsDetail();
                // Each order row has its own goods cursor. It is reset before the inner loop so
                // every good of this row is read from the first one, advancing with next().
                goodsSummary.reset();

                // One brief entry and one full entry are added per good. The brief entries of all
                // rows go into one shared list, while the full entries go into the row's own
                // items_container.
                for (int j = 0; j < orderRecord.getGoodsDetail().size(); j++) {
                    View briefInfoOnlineView = LayoutInflater.from(this).inflate(R.layout.brief_info_online_shopping_layout, null);
                    TextView productNmView = briefInfoOnlineView.findViewById(R.id.tv_product_nm);
                    productNmView.setText(goodsSummary.getName());
                    TextView amountView = briefInfoOnlineView.findViewById(R.id.tv_amount);
                    amountView.setText(goodsSummary.getCount() + " | " + String.format("%s %s", TextFormatter.formatNumberWithCommas(goodsSummary.getAmount()), getString(R.string.RECEIPT_26)));
                    ((LinearLayout) findViewById(R.id.ll_brief_info)).addView(briefInfoOnlineView);

                    // The same item layout is inflated a second time for the full section.
                    // Ellipsizing and single-line are turned off so the full product name wraps
                    // instead of being cut.
                    View fullBriefInfoOnlineView = LayoutInflater.from(this).inflate(R.layout.brief_info_online_shopping_layout, null);
                    TextView fullProductNmView = fullBriefInfoOnlineView.findViewById(R.id.tv_product_nm);
                    fullProductNmView.setEllipsize(null);
                    fullProductNmView.setSingleLine(false);
                    fullProductNmView.setText(goodsSummary.getName());
                    TextView fullAmountView = fullBriefInfoOnlineView.findViewById(R.id.tv_amount);
                    fullAmountView.setText(goodsSummary.getCount() + " | " + String.format("%s %s", TextFormatter.formatNumberWithCommas(goodsSummary.getAmount()), getString(R.string.RECEIPT_26)));
                    ((LinearLayout) fullInfoOnlineView.findViewById(R.id.items_container)).addView(fullBriefInfoOnlineView);
                    goodsSummary.next();
                }

               // This check reads the current row's order code, unlike the header checks, which
               // read the first row. Seller details are filled only for rows whose code is not
               // "10".
               if(!"10".equals(orderRecord.getOrderCode().trim())){

                   // The seller section is made visible only when at least one of the five seller
                   // fields below is non-empty. Otherwise the whole block stays hidden.
                   boolean addFlag = false;
                   if(orderRecord.getOrderItem7()!= null && !orderRecord.getOrderItem7().isEmpty()){
                       TextView bizNmView = fullInfoOnlineView.findViewById(R.id.tv_biz_nm);
                       bizNmView.setText(orderRecord.getOrderItem7());
                       fullInfoOnlineView.findViewById(R.id.ll_biz_nm).setVisibility(View.VISIBLE);
                       addFlag = true;
                   }
                   if(orderRecord.getOrderItem9()!= null && !orderRecord.getOrderItem9().isEmpty()){
                       TextView bizNoView = fullInfoOnlineView.findViewById(R.id.tv_biz_no);
                       bizNoView.setText(orderRecord.getOrderItem9());
                       fullInfoOnlineView.findViewById(R.id.ll_biz_no).setVisibility(View.VISIBLE);
                       addFlag = true;
                   }
                   // Fields are shown in the order name, number (item9), seller (item8), phone
                   // (item11), address (item10), which is not the item-number order.
                   if(orderRecord.getOrderItem8()!= null && !orderRecord.getOrderItem8().isEmpty()){
                       TextView seller = fullInfoOnlineView.findViewById(R.id.tv_seller_nm);
                       seller.setText(orderRecord.getOrderItem8());
                       fullInfoOnlineView.findViewById(R.id.ll_seller_nm).setVisibility(View.VISIBLE);
                       addFlag = true;
                   }
                   if(orderRecord.getOrderItem11()!= null && !orderRecord.getOrderItem11().isEmpty()){
                       TextView phoneNoView = fullInfoOnlineView.findViewById(R.id.tv_phone_no);
                       phoneNoView.setText(orderRecord.getOrderItem11());
                       fullInfoOnlineView.findViewById(R.id.ll_phone_no).setVisibility(View.VISIBLE);
                       addFlag = true;
                   }
                   if(orderRecord.getOrderItem10()!= null && !orderRecord.getOrderItem10().isEmpty()){
                       TextView addrView = fullInfoOnlineView.findViewById(R.id.tv_address);
                       addrView.setText(orderRecord.getOrderItem10());
                       fullInfoOnlineView.findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
                       addFlag = true;
                   }

                   if(addFlag)
                       fullInfoOnlineView.findViewById(R.id.ll_seller_info).setVisibility(View.VISIBLE);
                }

                ((LinearLayout)findViewById(R.id.ll_product_full_cont)).addView(fullInfoOnlineView);

                orderRecord.next();
            }
        }
    }

    /**
     * Unlike the other builders, this one is not gated on the order-detail flag. It always adds
     * exactly one brief and one full view from the approval fields.
     */
    private void addQuickServiceItems(ApprovalDetail approvalDetail) throws ParseException, JSONException {
        View briefInfoQuickServiceView = LayoutInflater.from(this).inflate(R.layout.brief_info_quick_service_layout,null);
        TextView departmentView = briefInfoQuickServiceView.findViewById(R.id.tv_department);
        // The department is shown as "item10(item9)", and the full view below uses the same form.
        departmentView.setText(approvalDetail.getAdditionalItem10() + "(" + approvalDetail.getAdditionalItem9() + ")");

        TextView typeView = briefInfoQuickServiceView.findViewById(R.id.tv_delivery_type);
        typeView.setText(approvalDetail.getAdditionalItem2() );

        TextView DeliveryView = briefInfoQuickServiceView.findViewById(R.id.tv_delivery_method);
        DeliveryView.setText(approvalDetail.getAdditionalItem3());
        ((LinearLayout)findViewById(R.id.ll_brief_info)).addView(briefInfoQuickServiceView);

        View fullInfoQuickServiceView = LayoutInflater.from(this).inflate(R.layout.full_info_quick_service_layout,null);
        TextView orderNoView = fullInfoQuickServiceView.findViewById(R.id.tv_order_no);
        orderNoView.setText(approvalDetail.getAdditionalItem1());

        // Only digits are kept. If 12 or 14 digits remain, the first 12 are read as yyyyMMddHHmm
        // and shown as "yyyy.MM.dd HH:mm", so a 14-digit value loses its last two digits. Any
        // other length shows the original string unchanged. A ParseException goes to the caller.
        String dateStr = approvalDetail.getTransactionDateTime().replaceAll("[^0-9]", "");
        if(dateStr ==null || !(dateStr.length() == 14 || dateStr.length() == 12)){
            dateStr = approvalDetail.getTransactionDateTime();
        }
        else{
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMddHHmm");
            Date date = simpleDateFormat1.parse(dateStr.substring(0, 12));
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String dateString = simpleDateFormat2.format(date);
            dateStr = dateString;
        }
        TextView orderDateView =(TextView) fullInfoQuickServiceView.findViewById(R.id.tv_order_date);
        orderDateView.setText(dateStr);


        TextView bizNmView = fullInfoQuickServiceView.findViewById(R.id.tv_biz_nm);
        bizNmView.setText(approvalDetail.getAdditionalItem8());
        TextView departView = fullInfoQuickServiceView.findViewById(R.id.tv_department);
        departView.setText(approvalDetail.getAdditionalItem10() + "(" + approvalDetail.getAdditionalItem9() + ")");
        TextView deliveryView = fullInfoQuickServiceView.findViewById(R.id.tv_delivery_method);
        deliveryView .setText(approvalDetail.getAdditionalItem3());
        TextView deliveryTypeView = fullInfoQuickServiceView.findViewById(R.id.tv_type);
        deliveryTypeView.setText(approvalDetail.getAdditionalItem2());

        // The first TableRow gets item4 and the second gets item5, each into the child at index 1.
        // The layout must keep at least two rows, each with a TextView in the second column, or
        // these casts and lookups fail.
        TableLayout departTableView = fullInfoQuickServiceView.findViewById(R.id.table_depart);
        ((TextView)((TableRow)departTableView.getChildAt(0)).getChildAt(1)).setText(approvalDetail.getAdditionalItem4());
        ((TextView)((TableRow)departTableView.getChildAt(1)).getChildAt(1)).setText(approvalDetail.getAdditionalItem5());

        // This follows the same row mapping as the departure table, with item6 in the first row
        // and item7 in the second.
        TableLayout arriveTableView = fullInfoQuickServiceView.findViewById(R.id.table_arrive);
        ((TextView)((TableRow)arriveTableView.getChildAt(0)).getChildAt(1)).setText(approvalDetail.getAdditionalItem6());
        ((TextView)((TableRow)arriveTableView.getChildAt(1)).getChildAt(1)).setText(approvalDetail.getAdditionalItem7());

        ((LinearLayout)findViewById(R.id.ll_product_full_cont)).addView(fullInfoQuickServiceView);
    }

}
