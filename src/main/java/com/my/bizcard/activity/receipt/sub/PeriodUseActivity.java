/*
 * Lets the user choose a start and an end date-time and hands both back as compact strings to a
 * listener held in a static field. onCreate reads the initial strings and a Y/N flag from the
 * intent extras, parses them into Dates and copies each into five text fields for year, month,
 * day, hour and minute. Tapping either date row opens a DatePickerDialog2 whose callback replaces
 * that side's Date, its string and its fields together. Confirming needs both Dates set and start
 * not after end; only then are the strings passed on and the screen closed.
 */
package com.my.bizcard.activity.receipt.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.DatePickerDialog2;
import app.dialog.InfoDialog;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.util.TextFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PeriodUseActivity extends SuperActivity {

	/**
	 * Static, so it outlives any one screen: the caller must set it before starting this activity,
	 * and it stays set afterwards.
	 */
	private static OnPeriodSelectedListener periodListener = null;
	/**
	 * Each Date and its string below change together: the Dates drive the order check on confirm,
	 * and the strings are what the listener receives.
	 */
	private Date startDate, endDate;
	private String startDtm, endDtm;
	private TextView startYearText, startMonthText, startDayText, startHourText, startMinuteText;
	private TextView endYearText, endMonthText, endDayText, endHourText, endMinuteText;
	private String dueDateInputFlag;

	public static void setPeriodListener(OnPeriodSelectedListener _periodListener) {
		periodListener = _periodListener;
	}
	public interface OnPeriodSelectedListener {
		public void onPeriodSelected(String startDtm, String endDtm);
	}

	@Override
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()){
			case R.id.iv_left_btn:
				finish();
				break;
			case R.id.tv_title2_right:
				// If either side never parsed or was never picked, confirm does nothing.
				if(startDate != null && endDate != null) {
					// after() is strict, so equal start and end are accepted.
					if(startDate.after(endDate)) {
						InfoDialog mDialog = new InfoDialog(this);
						mDialog.setMessage(getString(R.string.POP_35));
						mDialog.centerMessage();
					} else {
						// With no listener registered, the screen stays open after confirm.
						if (periodListener != null) {
							periodListener.onPeriodSelected(startDtm, endDtm);
							finish();
						}
					}
				}
				break;
			case R.id.ll_sta_dt:
				// The picker opens on the current start Date (possibly null) and gets the same Y
				// test that hides the time rows.
				DatePickerDialog2 startDatePicker = new DatePickerDialog2(this, null, startDate, dueDateInputFlag.equalsIgnoreCase("Y"));
				startDatePicker.setOnDateSelectedListener(new DatePickerDialog2.DatePickerListener() {
					@Override
					public void onDateSelected(Date date) {
						startDate = date;
						// The string is rebuilt from the picked Date with the same flag, so the
						// value sent on confirm matches the fields shown.
						startDtm = TextFormatter.formatDateCompact(date, dueDateInputFlag.equalsIgnoreCase("Y"));
						Calendar cal = Calendar.getInstance();
						cal.setTime(date);
						startYearText.setText(String.valueOf(cal.get(Calendar.YEAR)));
						// Calendar.MONTH is zero-based, so a stored 2 is shown as "03"; the other
						// fields are zero-padded to two digits.
						startMonthText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.MONTH)+1));
						startDayText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.DAY_OF_MONTH)));
						startHourText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.HOUR_OF_DAY)));
						startMinuteText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.MINUTE)));
					}
				});
				break;
			case R.id.ll_end_dt:
				// Mirrors the start branch for the end side, seeded with the current end Date.
				DatePickerDialog2 endDatePicker = new DatePickerDialog2(this, null, endDate, dueDateInputFlag.equalsIgnoreCase("Y"));
				endDatePicker.setOnDateSelectedListener(new DatePickerDialog2.DatePickerListener() {
					@Override
					public void onDateSelected(Date date) {
						endDate = date;
						endDtm = TextFormatter.formatDateCompact(date, dueDateInputFlag.equalsIgnoreCase("Y"));
						Calendar cal = Calendar.getInstance();
						cal.setTime(date);
						endYearText.setText(String.valueOf(cal.get(Calendar.YEAR)));
						endMonthText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.MONTH)+1));
						endDayText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.DAY_OF_MONTH)));
						endHourText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.HOUR_OF_DAY)));
						endMinuteText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.MINUTE)));
					}
				});
				break;
		}
	}

	@Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_period_use );
		String title = "";

		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			title = extras.getString("TITLE", "");
			// Absent keys fall back to "", which leaves the matching Date null after parsing.
			startDtm = extras.getString("START_DTM", "");
			endDtm = extras.getString("END_DTM", "");
			dueDateInputFlag = extras.getString("DUE_DATE_INPUT_YN", "");
		}

		// With the flag other than Y, the hour and minute rows are shown; with Y they are removed
		// from layout.
		if(!dueDateInputFlag.equalsIgnoreCase("Y")) {
			findViewById(R.id.ll_start_time).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_end_time).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_start_time).setVisibility(View.GONE);
			findViewById(R.id.ll_end_time).setVisibility(View.GONE);
		}
		// Removing every non-digit, such as '-', ':' or spaces, means only a plain digit run
		// reaches parseDate.
		startDate = TextFormatter.parseDate(startDtm.replaceAll("[^\\d]", ""));
		endDate = TextFormatter.parseDate(endDtm.replaceAll("[^\\d]", ""));

		initToolbar("4",title);		// 우측 텍스트 타이틀형
		setRightText(getResources().getString(R.string.CON_01));
		LinearLayout ll_sta_dt = findViewById(R.id.ll_sta_dt);
		LinearLayout ll_end_dt = findViewById(R.id.ll_end_dt);
		startYearText = findViewById(R.id.tv_year_s);
		startMonthText = findViewById(R.id.tv_month_s);
		startDayText = findViewById(R.id.tv_day_s);
		startHourText = findViewById(R.id.tv_hour_s);
		startMinuteText = findViewById(R.id.tv_minute_s);

		endYearText = findViewById(R.id.tv_year_e);
		endMonthText = findViewById(R.id.tv_month_e);
		endDayText = findViewById(R.id.tv_day_e);
		endHourText = findViewById(R.id.tv_hour_e);
		endMinuteText = findViewById(R.id.tv_minute_e);

		// Fields are filled only for values that parsed; otherwise they keep whatever the layout
		// shows.
		if(startDate != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(startDate);
			startYearText.setText(String.valueOf(cal.get(Calendar.YEAR)));
			startMonthText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.MONTH)+1));
			startDayText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.DAY_OF_MONTH)));
			startHourText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.HOUR_OF_DAY)));
			startMinuteText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.MINUTE)));
		}
		if(endDate != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(endDate);
			endYearText.setText(String.valueOf(cal.get(Calendar.YEAR)));
			endMonthText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.MONTH)+1));
			endDayText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.DAY_OF_MONTH)));
			endHourText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.HOUR_OF_DAY)));
			endMinuteText.setText(String.format(Locale.getDefault(), "%02d", cal.get(Calendar.MINUTE)));
		}

		// Both rows dispatch to onClick, which tells them apart by view id.
		ll_sta_dt.setOnClickListener(this);
		ll_end_dt.setOnClickListener(this);

	}

}
