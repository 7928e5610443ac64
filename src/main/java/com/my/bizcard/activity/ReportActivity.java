/*
 * Shows a monthly report for one card, or for the first picker row, in one of two modes picked by
 * the header radio group: a usage report (code MYCD_MBL_L016) with a total, rows by kind and a pie
 * chart, and an offer report (code MYCD_MBL_L017) with total, confirmed and unconfirmed amounts
 * plus a switchable row list. onCreate builds the views, fills the card wheel picker from
 * MyCardFragment.cardItems, prepares the chart and fires the first query. Month arrows, the
 * picker's OK button and radio changes all end in requestReport, which sends through ApiClient;
 * results come back to onResponse, which rebuilds the visible panel. The month in calendar and the
 * card id in selectedCardId are shared by every request.
 */
package com.my.bizcard.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.card.approval.CardTxMonthRequest;
import app.card.approval.MonthlyCardRequest;
import app.card.approval.TotalAmountResponse;
import app.card.approval.TotalAmountSummary;
import app.card.approval.TransactionSummary;
import app.card.approval.TransactionSummary2;
import app.card.approval.UnsettledTxResponse;

import app.upload.ApiClient;

import com.aigestudio.wheelpicker.WheelPicker;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.my.bizcard.R;
import com.my.bizcard.carouselview.MyPageItem;
import com.my.bizcard.common.ui.BizTitleBar;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.tab.MyCardFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own click handler, API response listener and chart selection listener, so every
 * button, server reply and slice tap is routed back into this one instance.
 */
public class ReportActivity extends SuperActivity implements View.OnClickListener, ApiClient.ResponseListener, OnChartValueSelectedListener {

    /**
     * Five row and slice colours: indices 0 to 2 go to the first three usage rows and the three
     * pie slices, index 3 to the middle rows, and index 4 to the last row.
     */
    public static final int[] chartColors = {ColorTemplate.rgb("#20b1c3"), ColorTemplate.rgb("#6968b2"), ColorTemplate.rgb("#e6892e"), ColorTemplate.rgb("#202024"), ColorTemplate.rgb("#7d7d7f")};
    private RadioGroup headerRadioGroup;
    private TextView spinnerText;
    private LinearLayout cardListContainer;
    private PieChart pieChart;
    private LinearLayout chartComponentContainer;
    private LinearLayout offerListContainer;
    private TextView amountText, monthText;
    private WheelPicker cardWheelPicker;
    private RelativeLayout spinnerContainer;
    /**
     * The month being reported on, starting at the current month; the month arrows shift it and
     * both the heading text and the request parameter are formatted from it.
     */
    private Calendar calendar;
    /**
     * Entry labels for pie slices, indexed by slice position with wrap-around in showPieChart.
     */
    protected String[] labels = {"Label A", "Label B", "Label C", "Label D", "Label D"};

    private ApiClient apiClient;
    /**
     * Card id sent with each request; it stays empty until a card other than the first picker row
     * is confirmed, and the first row sets it back to empty.
     */
    private String selectedCardId = "";

    /**
     * Fades a view over 300 ms, changing its visibility only once the fade ends, so a view being
     * hidden keeps its space until the animation completes.
     */
    private void fadeView(View view, boolean visible) {
        ViewPropertyAnimator animator;
        AnimatorListenerAdapter listenerAdapter;

        if (visible) {
            animator = view.animate().alpha(1f).setDuration(300);
            listenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.VISIBLE);
                }
            };
        } else {
            animator = view.animate().alpha(0f).setDuration(300);
            listenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            };
        }

        // ViewPropertyAnimator starts on the next frame, so a listener attached after the property
        // calls still receives the end event.
        animator.setListener(listenerAdapter);
    }

    /**
     * Plays a slide animation from an anim resource and sets visibility at once, unlike fadeView,
     * which waits for the animation to finish.
     */
    private void slideView(View view, boolean visible) {
        int visibility;

        if (visible) {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_top));
            visibility = View.VISIBLE;
        } else {
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_top));
            visibility = View.GONE;
        }

        view.setVisibility(visibility);
    }

    @Override
    public void finish() {
        try {
            super.finish();
            // Gives the closing screen a slide exit that pairs with the slide entry set in
            // onCreate; the call must follow super.finish() to apply to this transition.
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 라디오 버튼에 맞는 API 호출
     */
    private void queryByCheckedType() {
        // Re-issues the request for whichever mode is checked; if no button is checked (-1) or the
        // id is unknown, nothing is sent.
        int checkedId = headerRadioGroup.getCheckedRadioButtonId();
        String transactionCode;

        switch (checkedId) {
            case R.id.rb_use_amount:
                transactionCode = "MYCD_MBL_L016";
                break;
            case R.id.rb_offer_amount:
                transactionCode = "MYCD_MBL_L017";
                break;
            default:
                return;
        }

        requestReport(transactionCode, selectedCardId);
    }

    /**
     * Configures the pie chart once; it must run before any response arrives, because showPieChart
     * uses the pieChart field assigned here.
     */
    private void setupChart() {
        try {
            pieChart = (PieChart) findViewById(R.id.chart1);
            pieChart.setUsePercentValues(true); // 백분률 텍스트를 표시할지
            pieChart.getDescription().setEnabled(false); // 차트 설명을 숨길지
            pieChart.setExtraOffsets(5, 10, 5, 5);
            // Inverts the chart's current entry-label setting instead of setting a fixed value, so
            // the result depends on the library default.
            pieChart.setDrawEntryLabels(!pieChart.isDrawEntryLabelsEnabled()); // 각 항목의 레이블을 그릴지 여부 설정

            pieChart.getLegend().setEnabled(false);

            pieChart.setDrawHoleEnabled(true); // 가운데 부분이 비어있는 도넛 모양이 생성된다.
            pieChart.setHoleColor(Color.WHITE); // 가운데 부분이 비어있는 도넛 모양의 색상을 설정한다.

            // Animates the chart's first appearance along the Y axis over 1400 ms with
            // ease-in-out.
            pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad); // 차트를 처음 표시할 때 애니메이션을 적용한다.
            pieChart.setRotationEnabled(true); // 차트를 회전할 수 있는지를 결정한다.
            pieChart.setHighlightPerTapEnabled(true); // 차트에서 클릭한 항목을 강조하는 기능을 결정지을 때 사용
            pieChart.setOnChartValueSelectedListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Branches that end in break fall through to queryByCheckedType, so confirming a card or
     * changing the month reloads the current mode; branches that return only change the UI.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.iv_title2_left:
                    onBackPressed();
                    return;
                case R.id.tv_OK:
                    // Picker row 0 is the extra R.string.Report_7 row that onCreate adds first, so
                    // it clears the card id rather than reading a card.
                    if (cardWheelPicker.getCurrentItemPosition() == 0) {
                        applySelection("", getString(R.string.Report_7));
                    } else {
                        // Picker rows sit one past their cardItems index because of that extra
                        // first row; for example, picker position 2 reads cardItems.get(1). This
                        // offset holds only while the picker has one row per cardItems entry.
                        MyPageItem pageItem = MyCardFragment.cardItems.get(cardWheelPicker.getCurrentItemPosition() - 1);
                        applySelection(pageItem.getSubtitle(), pageItem.getCompany());
                    }

                    setSpinnerVisible(false);

                    break;
                case R.id.spinner_text:
                    setSpinnerVisible(true);
                    return;
                case R.id.prev_month:
                    // Calendar.add rolls the year over, so stepping back from January gives
                    // December of the year before; the heading is refreshed before the reload.
                    calendar.add(Calendar.MONTH, -1);
                    monthText.setText(TextFormatter.formatYearMonthDotted(calendar));
                    break;
                case R.id.next_month:
                    calendar.add(Calendar.MONTH, 1);
                    monthText.setText(TextFormatter.formatYearMonthDotted(calendar));
                    break;
                default:
                    // Taps on the spinner container and card list container also land here and do
                    // nothing further.
                    return;
            }

            // Only reached after a card confirm or a month change, so the data matches the new
            // selection.
            queryByCheckedType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 레이아웃 초기화 및 onClick Listener 부착이 목적
     *
     * @param savedInstanceState 이전 화면의 동작상태를 유지하고 있는 번들 객체
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main_report);

            // Sets the entry animation for this screen; finish sets the matching exit animation.
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);

            // The activity is both the context and the response listener, so results come back
            // through onResponse and onError.
            apiClient = new ApiClient(this, this);
            // Holds the report month, starting at the current month.
            calendar = Calendar.getInstance();

            BizTitleBar bizTitleBar = (BizTitleBar) findViewById(R.id.toolbar);
            headerRadioGroup = (RadioGroup) findViewById(R.id.rg_header);
            cardListContainer = (LinearLayout) findViewById(R.id.ll_card_list);
            chartComponentContainer = (LinearLayout) findViewById(R.id.ll_chart_component);
            spinnerContainer = (RelativeLayout) findViewById(R.id.rl_spinner_container);
            offerListContainer = (LinearLayout) findViewById(R.id.container);
            monthText = (TextView) findViewById(R.id.tv_month);
            amountText = (TextView) findViewById(R.id.tv_amount);
            spinnerText = (TextView) findViewById(R.id.spinner_text);
            cardWheelPicker = (WheelPicker) findViewById(R.id.cards_wheel_picker);

            bizTitleBar.applyBackgroundColor("5", "#000000");
            bizTitleBar.setTitle(getString(R.string.Report_18));
            bizTitleBar.setOnClickListener(this);

            spinnerText.setOnClickListener(this);
            findViewById(R.id.tv_OK).setOnClickListener(this);
            findViewById(R.id.prev_month).setOnClickListener(this);
            findViewById(R.id.next_month).setOnClickListener(this);
            // Registering click listeners makes these containers clickable, even though onClick
            // ignores their ids.
            spinnerContainer.setOnClickListener(this);
            cardListContainer.setOnClickListener(this);

            monthText.setText(TextFormatter.formatYearMonthDotted(calendar));
            // Switching modes fades out the other mode's panel and requests the new mode; the new
            // panel fades in only when onResponse handles the reply.
            headerRadioGroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            String transactionCode;
                            switch (checkedId) {
                                case R.id.rb_use_amount:
                                    fadeView(findViewById(R.id.ll_offer_amount), false);
                                    transactionCode = "MYCD_MBL_L016";
                                    break;
                                case R.id.rb_offer_amount:
                                    fadeView(findViewById(R.id.ll_use_amount), false);
                                    transactionCode = "MYCD_MBL_L017";
                                    break;
                                default:
                                    return;
                            }

                            requestReport(transactionCode, selectedCardId);
                        }

                    });

            // Picker rows: the R.string.Report_7 label first, then one masked number per non-null
            // card item, in cardItems order.
            List<String> cardNoList = new ArrayList<>();
            cardNoList.add(getString(R.string.Report_7));
            for (int i = 0; i < MyCardFragment.cardItems.size(); i++) {
                MyPageItem pageItem = MyCardFragment.cardItems.get(i);
                if (pageItem != null) {
                    cardNoList.add(TextFormatter.maskCardNumber(pageItem.getCompany(), pageItem.getSubtitle()));
                }
            }
            cardWheelPicker.setData(cardNoList);

            // setupChart runs before the first query so the chart field is ready when the response
            // arrives.
            setupChart();

            queryByCheckedType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * API 응답시 호출되는 CallBack.
     *
     * @param transactionCode API 응답중인 트랜잭션 코드 지정된 상수 값과 매칭하여 API CallBack Handler 로직을 수행한다.
     * @param object          API 응답 전문
     */
    @Override
    public void onResponse(String transactionCode, Object object) {
        // Dispatches on the transaction code; replies with any other code are ignored. Any
        // exception in either branch is caught at the bottom, which leaves the screen partly
        // updated.
        try {
            if (transactionCode.equals("MYCD_MBL_L016")) {     // 월별 카드 사용 내역 조회
                TotalAmountResponse totalAmountResponse = new TotalAmountResponse(object);
                TransactionSummary transactionList = totalAmountResponse.getUseReportRecord();
                // The API can return an empty string or the literal text "null" for a missing
                // value, and both display as 0; this check is repeated for every field below.
                if (!totalAmountResponse.getTotalAmount().equals("") && !totalAmountResponse.getTotalAmount().equals("null")) {
                    amountText.setText(TextFormatter.formatWholeNumber(totalAmountResponse.getTotalAmount()));
                } else {
                    amountText.setText("0");
                }

                // With no rows, the chart, its header and the row list are all hidden and the old
                // rows are cleared.
                if (transactionList.getCount() > 0) {
                    findViewById(R.id.chart1).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_chart_component_head).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_chart_component).setVisibility(View.VISIBLE);
                    List<Float> amounts = new ArrayList<>();
                    // Old rows are cleared before rebuilding so a new month or card does not add
                    // to the previous list.
                    chartComponentContainer.removeAllViews();
                    for (int i = 0; i < transactionList.getCount(); i++) {
                        // moveTo(i) is called before each row's getters.
                        transactionList.moveTo(i);

                        // Inflating with the container but without attaching gives the row the
                        // container's layout params; addView attaches it after its texts and
                        // colours are set.
                        View view = getLayoutInflater().inflate(R.layout.chart_component, chartComponentContainer, false);
                        TextView useType = (TextView) view.findViewById(R.id.tv_kind_nm);
                        TextView useAmount = (TextView) view.findViewById(R.id.tv_tx_amt);
                        if (!transactionList.getTranKindNm().equals("") && !transactionList.getTranKindNm().equals("null")) {
                            useType.setText(transactionList.getTranKindNm());
                        }
                        if (!transactionList.getTxAmt().equals("") && !transactionList.getTxAmt().equals("null")) {
                            useAmount.setText(TextFormatter.formatWholeNumber(transactionList.getTxAmt()));
                        }

                        // Only the first three rows feed the pie chart. With five rows, rows 0 to
                        // 2 use colours 0 to 2 and become slices, row 3 uses colour 3, and row 4
                        // uses colour 4; when there are three rows or fewer, the last row still
                        // takes this first branch.
                        if (i < 3) {
                            useType.setTextColor(chartColors[i]);
                            useAmount.setTextColor(chartColors[i]);
                            String txAmt = transactionList.getTxAmt();
                            // A missing amount counts as a zero slice; a non-numeric amount makes
                            // parseFloat throw, which the outer catch swallows, so the rows added
                            // so far stay and the chart is not redrawn.
                            amounts.add(txAmt.equals("") || txAmt.equals("null") ? 0f : Float.parseFloat(txAmt));
                        } else if (i > 2 && i < transactionList.getCount() - 1) {
                            useType.setTextColor(chartColors[3]);
                            useAmount.setTextColor(chartColors[3]);
                        } else if (i == transactionList.getCount() - 1) {
                            useType.setTextColor(chartColors[4]);
                            useAmount.setTextColor(chartColors[4]);
                        }
                        chartComponentContainer.addView(view);
                    }
                    // Percentages are relative to these three amounts only; for example, 100, 300
                    // and 600 show as 10%, 30% and 60% whatever the later rows hold.
                    showPieChart(amounts);

                } else {
                    chartComponentContainer.removeAllViews();
                    findViewById(R.id.chart1).setVisibility(View.GONE);
                    findViewById(R.id.ll_chart_component_head).setVisibility(View.GONE);
                    findViewById(R.id.ll_chart_component).setVisibility(View.GONE);
                }

                // Fades in the usage panel; the radio listener faded out the offer panel when this
                // mode was chosen.
                fadeView(findViewById(R.id.ll_use_amount), true);
            } else if (transactionCode.equals("MYCD_MBL_L017")) {     // 월별 신청 금액 내역 조회
                // The offer reply holds three totals plus two row lists, confirmed and
                // unconfirmed, that share one row layout.
                TotalAmountSummary summary = new TotalAmountSummary(object);
                TransactionSummary2 confirmedList = summary.getRcvRptRec();
                UnsettledTxResponse unconfirmedList = summary.getUnrcvRptRec();
                RadioGroup offerRadioGroup = (RadioGroup) findViewById(R.id.rg_offer);
                TextView totalAmount = (TextView) findViewById(R.id.tv_total_amt);
                TextView confirmAmount = (TextView) findViewById(R.id.tv_confirm_amt);
                TextView unconfirmAmount = (TextView) findViewById(R.id.tv_unconfirm_amt);

                // Each of the three totals falls back to 0 when empty or the text "null".
                if (!summary.getTotAmt().equals("") && !summary.getTotAmt().equals("null")) {
                    totalAmount.setText(TextFormatter.formatWholeNumber(summary.getTotAmt()));
                } else {
                    totalAmount.setText("0");
                }
                if (!summary.getRcvAmt().equals("") && !summary.getRcvAmt().equals("null")) {
                    confirmAmount.setText(TextFormatter.formatWholeNumber(summary.getRcvAmt()));
                } else {
                    confirmAmount.setText("0");
                }
                if (!summary.getUnRcvAmt().equals("") && !summary.getUnRcvAmt().equals("null")) {
                    unconfirmAmount.setText(TextFormatter.formatWholeNumber(summary.getUnRcvAmt()));
                } else {
                    unconfirmAmount.setText("0");
                }

                // The listener is replaced on every offer reply and captures that reply's two
                // lists, so switching between confirmed and unconfirmed later redraws from the
                // latest data without a new request.
                offerRadioGroup.setOnCheckedChangeListener(
                        new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                View view;
                                switch (checkedId) {
                                    case R.id.rb_confirm_amt:
                                        // These list getters declare JSONException, which Java
                                        // makes the listener catch here; a failure stops the
                                        // rebuild, and the rows added so far stay.
                                        try {
                                            offerListContainer.removeAllViews();
                                            if (confirmedList.getCount() > 0) {
                                                for (int i = 0; i < confirmedList.getCount(); i++) {
                                                    confirmedList.moveTo(i);
                                                    view = getLayoutInflater().inflate(R.layout.offer_component_item, offerListContainer, false);
                                                    TextView offerDate = (TextView) view.findViewById(R.id.tv_use_dt);
                                                    TextView offerMarket = (TextView) view.findViewById(R.id.tv_usage);
                                                    TextView offerTotalAmount = (TextView) view.findViewById(R.id.tv_use_amt);
                                                    TextView requestAmount = (TextView) view.findViewById(R.id.tv_offer_amt);
                                                    TextView receiveDate = (TextView) view.findViewById(R.id.tv_deposit_dt);
                                                    // Dates are shortened with toMonthDay and amounts
                                                    // formatted with formatWholeNumber; an empty or
                                                    // "null" field leaves the inflated layout's default
                                                    // text.
                                                    if (!confirmedList.getTxDt().equals("") && !confirmedList.getTxDt().equals("null")) {
                                                        offerDate.setText(TextFormatter.toMonthDay(confirmedList.getTxDt()));
                                                    }
                                                    if (!confirmedList.getMestNm().equals("") && !confirmedList.getMestNm().equals("null")) {
                                                        offerMarket.setText(confirmedList.getMestNm());
                                                    }
                                                    if (!confirmedList.getTxAmt().equals("") && !confirmedList.getTxAmt().equals("null")) {
                                                        offerTotalAmount.setText(TextFormatter.formatWholeNumber(confirmedList.getTxAmt()));
                                                    }
                                                    if (!confirmedList.getReqAmt().equals("") && !confirmedList.getReqAmt().equals("null")) {
                                                        requestAmount.setText(TextFormatter.formatWholeNumber(confirmedList.getReqAmt()));
                                                    }
                                                    if (!confirmedList.getRecDt().equals("") && !confirmedList.getRecDt().equals("null")) {
                                                        receiveDate.setText(TextFormatter.toMonthDay(confirmedList.getRecDt()));
                                                    }

                                                    offerListContainer.addView(view);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case R.id.rb_unconfirm_amt:
                                        try {
                                            offerListContainer.removeAllViews();
                                            if (unconfirmedList.getCount() > 0) {
                                                for (int i = 0; i < unconfirmedList.getCount(); i++) {
                                                    unconfirmedList.moveTo(i);
                                                    view = getLayoutInflater().inflate(R.layout.offer_component_item, offerListContainer, false);
                                                    TextView offerDate = (TextView) view.findViewById(R.id.tv_use_dt);
                                                    TextView offerMarket = (TextView) view.findViewById(R.id.tv_usage);
                                                    TextView offerTotalAmount = (TextView) view.findViewById(R.id.tv_use_amt);
                                                    TextView requestAmount = (TextView) view.findViewById(R.id.tv_offer_amt);
                                                    TextView receiveDate = (TextView) view.findViewById(R.id.tv_deposit_dt);
                                                    if (!unconfirmedList.getTxDate().equals("") && !unconfirmedList.getTxDate().equals("null")) {
                                                        offerDate.setText(TextFormatter.toMonthDay(unconfirmedList.getTxDate()));
                                                    }
                                                    if (!unconfirmedList.getMestName().equals("") && !unconfirmedList.getMestName().equals("null")) {
                                                        offerMarket.setText(unconfirmedList.getMestName());
                                                    }
                                                    if (!unconfirmedList.getTxAmount().equals("") && !unconfirmedList.getTxAmount().equals("null")) {
                                                        offerTotalAmount.setText(TextFormatter.formatWholeNumber(unconfirmedList.getTxAmount()));
                                                    }
                                                    if (!unconfirmedList.getReqAmount().equals("") && !unconfirmedList.getReqAmount().equals("null")) {
                                                        requestAmount.setText(TextFormatter.formatWholeNumber(unconfirmedList.getReqAmount()));
                                                    }
                                                    if (!unconfirmedList.getRecDate().equals("") && !unconfirmedList.getRecDate().equals("null")) {
                                                        receiveDate.setText(TextFormatter.toMonthDay(unconfirmedList.getRecDate()));
                                                    }

                                                    offerListContainer.addView(view);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        });

                // Draws the currently checked list at once, because the listener only fires on
                // later changes; if neither button is checked the list is left as it was.
                int checkedId = offerRadioGroup.getCheckedRadioButtonId();
                switch (checkedId) {
                    case R.id.rb_confirm_amt:
                        offerListContainer.removeAllViews();
                        if (confirmedList.getCount() > 0) {
                            for (int i = 0; i < confirmedList.getCount(); i++) {
                                confirmedList.moveTo(i);
                                // Same row building as in the listener; here any exception is
                                // caught by the outer catch instead.
                                View view = getLayoutInflater().inflate(R.layout.offer_component_item, offerListContainer, false);
                                TextView offerDate = (TextView) view.findViewById(R.id.tv_use_dt);
                                TextView offerMarket = (TextView) view.findViewById(R.id.tv_usage);
                                TextView offerTotalAmount = (TextView) view.findViewById(R.id.tv_use_amt);
                                TextView requestAmount = (TextView) view.findViewById(R.id.tv_offer_amt);
                                TextView receiveDate = (TextView) view.findViewById(R.id.tv_deposit_dt);
                                if (!confirmedList.getTxDt().equals("") && !confirmedList.getTxDt().equals("null")) {
                                    offerDate.setText(TextFormatter.toMonthDay(confirmedList.getTxDt()));
                                }
                                if (!confirmedList.getMestNm().equals("") && !confirmedList.getMestNm().equals("null")) {
                                    offerMarket.setText(confirmedList.getMestNm());
                                }
                                if (!confirmedList.getTxAmt().equals("") && !confirmedList.getTxAmt().equals("null")) {
                                    offerTotalAmount.setText(TextFormatter.formatWholeNumber(confirmedList.getTxAmt()));
                                }
                                if (!confirmedList.getReqAmt().equals("") && !confirmedList.getReqAmt().equals("null")) {
                                    requestAmount.setText(TextFormatter.formatWholeNumber(confirmedList.getReqAmt()));
                                }
                                if (!confirmedList.getRecDt().equals("") && !confirmedList.getRecDt().equals("null")) {
                                    receiveDate.setText(TextFormatter.toMonthDay(confirmedList.getRecDt()));
                                }

                                offerListContainer.addView(view);
                            }
                        }
                        break;
                    case R.id.rb_unconfirm_amt:
                        offerListContainer.removeAllViews();
                        if (unconfirmedList.getCount() > 0) {
                            for (int i = 0; i < unconfirmedList.getCount(); i++) {
                                unconfirmedList.moveTo(i);
                                View view = getLayoutInflater().inflate(R.layout.offer_component_item, offerListContainer, false);
                                TextView offerDate = (TextView) view.findViewById(R.id.tv_use_dt);
                                TextView offerMarket = (TextView) view.findViewById(R.id.tv_usage);
                                TextView offerTotalAmount = (TextView) view.findViewById(R.id.tv_use_amt);
                                TextView requestAmount = (TextView) view.findViewById(R.id.tv_offer_amt);
                                TextView receiveDate = (TextView) view.findViewById(R.id.tv_deposit_dt);
                                if (!unconfirmedList.getTxDate().equals("") && !unconfirmedList.getTxDate().equals("null")) {
                                    offerDate.setText(TextFormatter.toMonthDay(unconfirmedList.getTxDate()));
                                }
                                if (!unconfirmedList.getMestName().equals("") && !unconfirmedList.getMestName().equals("null")) {
                                    offerMarket.setText(unconfirmedList.getMestName());
                                }
                                if (!unconfirmedList.getTxAmount().equals("") && !unconfirmedList.getTxAmount().equals("null")) {
                                    offerTotalAmount.setText(TextFormatter.formatWholeNumber(unconfirmedList.getTxAmount()));
                                }
                                if (!unconfirmedList.getReqAmount().equals("") && !unconfirmedList.getReqAmount().equals("null")) {
                                    requestAmount.setText(TextFormatter.formatWholeNumber(unconfirmedList.getReqAmount()));
                                }
                                if (!unconfirmedList.getRecDate().equals("") && !unconfirmedList.getRecDate().equals("null")) {
                                    receiveDate.setText(TextFormatter.toMonthDay(unconfirmedList.getRecDate()));
                                }

                                offerListContainer.addView(view);
                            }
                        }
                        break;
                }

                // Shows the offer panel once its totals and rows are set.
                fadeView(findViewById(R.id.ll_offer_amount), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * API 에러처리에 대한 CallBack.
     *
     * @param transactionCode API 응답중인 트랜잭션 코드
     * @param object          API 응답 전문
     */
    @Override
    public void onError(String transactionCode, Object object) {

    }

    /**
     * Required by OnChartValueSelectedListener; clearing a slice selection has no other effect.
     */
    @Override
    public void onNothingSelected() {

    }

    /**
     * Stores the card id and sets the spinner text. For a real card, the text is the company
     * followed by the card number from index 12 on; a 16-character number adds its last 4
     * characters.
     */
    private void applySelection(String cardNo, String cardCompany) {
        selectedCardId = cardNo;
        // The first picker row passes the label itself as company and an empty card id, so it is
        // shown as is and substring is not called.
        if (cardCompany.equals(getString(R.string.Report_7))) {
            spinnerText.setText(cardCompany);
        } else {
            spinnerText.setText(cardCompany.concat(cardNo.substring(12)));
        }
        setSpinnerVisible(false);
    }

    /**
     * Required by OnChartValueSelectedListener; tapping a slice only highlights it.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    /**
     * 트랜잭션 코드에 맞는 리포트 조회 요청
     */
    private void requestReport(String transactionCode, String cardCompany) {
        try {
            HashMap<String, Object> params;

            // The cardCompany argument carries the selected card id. Both request types send it
            // with the report month as formatYearMonth(calendar); a code other than these two
            // sends nothing.
            if (transactionCode.equals("MYCD_MBL_L016")) {
                CardTxMonthRequest useReport = new CardTxMonthRequest();
                useReport.setCardNumber(cardCompany);
                useReport.setTransactionYearMonth(TextFormatter.formatYearMonth(calendar));

                params = useReport.toMap();

                // The reply arrives later through onResponse with the same transaction code, which
                // picks the branch that handles it.
                apiClient.request(transactionCode, params, true);
            } else if (transactionCode.equals("MYCD_MBL_L017")) {
                MonthlyCardRequest offerReport = new MonthlyCardRequest();
                offerReport.setCardNo(cardCompany);
                offerReport.setTxYm(TextFormatter.formatYearMonth(calendar));

                params = offerReport.toMap();

                apiClient.request(transactionCode, params, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one slice per amount; callers pass at most three amounts, the first three usage rows.
     */
    private void showPieChart(List<Float> amounts) {
        try {
            ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

            for (int i = 0; i < amounts.size(); i++) {
                // The modulo keeps the label index inside the array for any number of slices.
                entries.add(new PieEntry(amounts.get(i), labels[i % labels.length]));
            }

            // The dataset label is not shown, because setupChart turns the legend off.
            PieDataSet dataSet = new PieDataSet(entries, "Election Results");
            dataSet.setSliceSpace(3f);
            dataSet.setIconsOffset(new MPPointF(0f, 40f));
            dataSet.setSelectionShift(5f);
            dataSet.setDrawIcons(false);

            ArrayList<Integer> colors = new ArrayList<Integer>();

            // Slices take colours in order, so slice i uses chartColors[i], matching the text
            // colour of usage row i.
            for (int c : chartColors)
                colors.add(c);

            dataSet.setColors(colors);
            ChartData<IPieDataSet> chartData
                    = new PieData(dataSet);

            // With setUsePercentValues on, slice values are shown as percentages of the slice
            // total.
            chartData.setValueFormatter(new PercentFormatter());
            chartData.setValueTextSize(11f);
            chartData.setValueTextColor(Color.WHITE);
            pieChart.setData((PieData) chartData);

            // Clears any highlight left from the previous data before redrawing.
            pieChart.highlightValues(null);

            pieChart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the card picker panel; the outer container is made visible before the list
     * slides in, and the slide-out starts before the container is hidden.
     */
    private void setSpinnerVisible(boolean visible) {

        try {
            if (visible) {
                spinnerContainer.setVisibility(View.VISIBLE);
                slideView(cardListContainer, visible);
            } else {
                slideView(cardListContainer, visible);
                spinnerContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
