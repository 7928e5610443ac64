/*
 * Builds and shows a date-and-time picker in an AlertDialog straight from the constructor, and can
 * hide the time part. The pickers start at the selected date if one is given, otherwise at the
 * initial date, otherwise at the current moment. On Set, the picked values are written into
 * selectedCalendar and passed to the listener. On the receipt-creation screen, a date later than
 * the initial date brings up a warning dialog instead. Cancel just closes the picker.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.my.bizcard.R;
import com.my.bizcard.activity.receipt.CreateNewReceiptActivity;
import com.my.bizcard.utils.CustomDatePicker;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog2 {

    /**
     * This is the reference point for the receipt-screen check, and it falls back to the current
     * time when no initial date is passed.
     */
    private Calendar initialCalendar;
    private Calendar selectedCalendar;
    private DatePickerListener listener;

    /**
     * With this constructor the time picker is also shown.
     */
    public DatePickerDialog2(Context context, Date initialDate, Date selectedDate) {
        showDialog(context, initialDate, selectedDate, false);
    }
    public DatePickerDialog2(final Context context, Date initialDate, Date selectedDate, final boolean hideTime) {
        showDialog(context, initialDate, selectedDate, hideTime);
    }


    /**
     * If building the dialog throws, the exception is printed and no dialog appears.
     */
    private void showDialog(final Context context, Date initialDate, Date selectedDate, final boolean hideTime) {
        try {

            this.initialCalendar = Calendar.getInstance();
            this.selectedCalendar = Calendar.getInstance();
            if (initialDate != null) this.initialCalendar.setTime(initialDate);

            View content = View.inflate(context, R.layout.date_time_picker, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final AlertDialog dialog = builder.create();
            final CustomDatePicker datePicker = (CustomDatePicker) content.findViewById(R.id.datepicker);
            final TimePicker timePicker = (TimePicker) content.findViewById(R.id.timepicker);
            timePicker.setVisibility(hideTime ? View.GONE : View.VISIBLE);

            // A given selected date takes precedence over the initial date for what the pickers
            // show first.
            if (selectedDate == null) {
                datePicker.updateDate(this.initialCalendar.get(Calendar.YEAR), this.initialCalendar.get(Calendar.MONTH), this.initialCalendar.get(Calendar.DAY_OF_MONTH));
                timePicker.setCurrentHour(this.initialCalendar.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(this.initialCalendar.get(Calendar.MINUTE));
            } else {
                selectedCalendar.setTime(selectedDate);
                datePicker.updateDate(this.selectedCalendar.get(Calendar.YEAR), this.selectedCalendar.get(Calendar.MONTH), this.selectedCalendar.get(Calendar.DAY_OF_MONTH));
                timePicker.setCurrentHour(this.selectedCalendar.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(this.selectedCalendar.get(Calendar.MINUTE));
            }


            content.findViewById(R.id.btnSet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // With the time hidden, the result is midnight of the chosen day. Seconds
                        // are zero in both branches and the next line clears the milliseconds, so
                        // equal picks give equal Dates.
                        if (hideTime) {
                            selectedCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
                        } else {
                            selectedCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        }
                        selectedCalendar.set(Calendar.MILLISECOND, 0);

                        // The match compares simple class names only. Example: initial date today
                        // 10:00 with the time hidden. Picking today gives today 00:00, which is
                        // not after it, so it is accepted. Picking tomorrow gives tomorrow 00:00,
                        // which is after it, so the warning shows and the listener is not called.
                        if (CreateNewReceiptActivity.class.getSimpleName().equals(context.getClass().getSimpleName())) { // 계산서 작성 화면
                            if (selectedCalendar.getTime().after(initialCalendar.getTime())) { // After the initial date, warn user.
                                dialog.dismiss();
                                InfoDialog infoDialog = new InfoDialog(context);
                                infoDialog.setMessage(context.getString(R.string.POP_34));
                                return;
                            }
                        }

                        if (listener != null) listener.onDateSelected(selectedCalendar.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This is also reached after a caught exception, so the dialog closes even
                    // when the listener throws.
                    dialog.dismiss();
                }
            });

            content.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setView(content);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface DatePickerListener {
        public void onDateSelected(Date date);
    }

    public void setOnDateSelectedListener(DatePickerListener listener) {
        this.listener = listener;
    }

}
