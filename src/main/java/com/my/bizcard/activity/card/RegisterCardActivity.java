/*
 * Collects a card number in four four-character fields, plus an optional start and end date-time,
 * and sends them as one registration request. The text watchers cap each field at four characters
 * and move focus forward when a field fills. The key listeners on fields 2 to 4 move focus back on
 * backspace, sharing one flag that marks a first press at position 0. Each date-time comes from a
 * date picker followed by a time picker and is kept only if it keeps start no later than end. The
 * register button builds the card number, checks its length against a stored minimum and calls
 * submitCard; a reply arrives in onResponse, which saves the number, sets RESULT_OK and shows a
 * dialog whose right button finishes the screen.
 */
package com.my.bizcard.activity.card;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import app.state.AppState;
import app.ui.dialog.DialogUtils;
import app.upload.ApiClient;
import app.card.approval.CardTxQuery;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.common.util.MaskedTransformationMethod;
import com.webcash.sws.pref.PreferenceDelegator;
import com.webcash.sws.pref.PrefStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RegisterCardActivity extends SuperActivity implements ApiClient.ResponseListener {

    /**
     * Display pattern for the set-date button labels; submitCard uses its own compact pattern, so
     * changing this one only changes what the user sees.
     */
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private EditText cardNumberPart1;
    private EditText cardNumberPart2;
    private EditText cardNumberPart3;
    private EditText cardNumberPart4;
    /**
     * Built from the four fields on each register click and read later by submitCard and
     * onResponse, so it must be assigned before submitCard runs.
     */
    private String cardNumber;
    /**
     * One flag shared by fields 2, 3 and 4. A first backspace at position 0 of a non-empty field
     * sets it, and a second press then jumps to the previous field. A focus change in any of the
     * three fields clears it, as does a backspace at position 1.
     */
    private boolean backspaceAtBoundary = false;
    private RadioGroup startRadioGroup;
    private RadioButton startNoDateButton;
    private RadioButton startSetDateButton;
    private RadioGroup endRadioGroup;
    private RadioButton endNoDateButton;
    private RadioButton endSetDateButton;
    /**
     * Both calendars start as today at 0:00 and are reset to that by the no-date buttons. They
     * seed the date pickers and are sent by submitCard only when their set-date radio is checked
     * and its label is no longer the REGISTER_14 string.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Candidate values built in the time pickers; they are copied into startCalendar or
     * endCalendar only after passing the start-before-end check, so a rejected pick leaves the old
     * value in place.
     */
    private Calendar pendingStartCalendar;
    private Calendar pendingEndCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_card);
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
        initToolbar("5", getResources().getString(R.string.REGISTER_01));
        HighlightHelper.apply(this, findViewById(R.id.ll_main_register));

        findViewById(R.id.btn_register).setOnClickListener(this);

        startRadioGroup = findViewById(R.id.start_radio_group);
        startNoDateButton = findViewById(R.id.start_rd_no_date);
        startSetDateButton = findViewById(R.id.start_rd_set_date);
        // Click listeners rather than a checked-change listener, so tapping an already checked
        // set-date button opens the pickers again.
        startNoDateButton.setOnClickListener(this);
        startSetDateButton.setOnClickListener(this);

        endRadioGroup = findViewById(R.id.end_radio_group);
        endNoDateButton = findViewById(R.id.end_rd_no_date);
        endSetDateButton = findViewById(R.id.end_rd_set_date);
        endNoDateButton.setOnClickListener(this);
        endSetDateButton.setOnClickListener(this);

        // Only hour and minute are cleared; seconds and milliseconds keep the current clock
        // values.
        startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);

        endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.HOUR_OF_DAY, 0);
        endCalendar.set(Calendar.MINUTE, 0);

        cardNumberPart1 = findViewById(R.id.et_cardnum1);
        cardNumberPart2 = findViewById(R.id.et_cardnum2);
        cardNumberPart3 = findViewById(R.id.et_cardnum3);
        cardNumberPart4 = findViewById(R.id.et_cardnum4);

        cardNumberPart1.requestFocus();
        // The masking changes only how parts 2 and 3 are drawn; getText still returns the typed
        // digits that the register click joins.
        cardNumberPart2.setTransformationMethod(new MaskedTransformationMethod());
        cardNumberPart3.setTransformationMethod(new MaskedTransformationMethod());
        // Editing the Editable inside afterTextChanged calls this watcher again. Example: the
        // field holds 1234 with the cursor at 2 and the user types 9, giving 12934 with the cursor
        // at 3. delete(2, 3) drops the new 9, and the nested call sees length 4 with the cursor at
        // 2, so focus stays and the cursor goes to the end. The early return leaves the
        // 4-character case to that nested call.
        cardNumberPart1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() >= 4) {
                    if (editable.length() > 4) {
                        editable.delete(cardNumberPart1.getSelectionStart() - 1, cardNumberPart1.getSelectionStart());
                        return;
                    }
                    // A full field advances only when the cursor sits after the fourth character,
                    // which is what typing the last digit leaves. Filling it by an edit in the
                    // middle only moves the cursor to the end of the same field.
                    if (cardNumberPart1.getSelectionStart() != 4) {
                        cardNumberPart1.requestFocus();
                        cardNumberPart1.setSelection(cardNumberPart1.getText().length());
                    } else {
                        cardNumberPart2.requestFocus();
                        cardNumberPart2.setSelection(cardNumberPart2.getText().length());
                    }
                }
            }
        });
        // Same cap and advance rule as part 1, moving on to part 3.
        cardNumberPart2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() >= 4) {
                    if (editable.length() > 4) {
                        editable.delete(cardNumberPart2.getSelectionStart() - 1, cardNumberPart2.getSelectionStart());
                        return;
                    }
                    if (cardNumberPart2.getSelectionStart() != 4) {
                        cardNumberPart2.requestFocus();
                        cardNumberPart2.setSelection(cardNumberPart2.getText().length());
                    } else {
                        cardNumberPart3.requestFocus();
                        cardNumberPart3.setSelection(cardNumberPart3.getText().length());
                    }
                }
            }
        });
        // Backspace at the start of a field moves to the previous field (on the second press if the field is not empty)
        cardNumberPart2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles only the key-down half of a backspace. When the field is empty, focus
                // moves to the end of part 1 and false is returned. When the field is not empty
                // and the cursor is at 0, the event is consumed: the first press arms the flag,
                // and the second moves focus to part 1. With the cursor at 1 the flag is cleared
                // and false lets the normal delete run.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (cardNumberPart2.getText().length() == 0
                            && cardNumberPart2.getSelectionStart() == 0) {
                        // The selection is placed at the end of part 1 before it takes focus, so
                        // the next backspace there deletes its last digit.
                        cardNumberPart1.setSelection(cardNumberPart1.getText().length());
                        cardNumberPart1.requestFocus();
                    } else {
                        if (cardNumberPart2.getSelectionStart() == 1) {
                            backspaceAtBoundary = false;
                        } else {
                            if (cardNumberPart2.getSelectionStart() == 0) {
                                if (backspaceAtBoundary) {
                                    cardNumberPart1.setSelection(cardNumberPart1.getText().length());
                                    cardNumberPart1.requestFocus();
                                } else {
                                    cardNumberPart2.requestFocus();
                                    cardNumberPart2.setSelection(0);
                                    backspaceAtBoundary = true;
                                }
                                return true;
                            }
                        }
                    }
                } else if (cardNumberPart2.getSelectionEnd() == 0) {
                }
                return false;
            }
        });
        // Fires on both gaining and losing focus. This keeps a press armed in one field from
        // causing a jump after the user moves to another field.
        cardNumberPart2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                backspaceAtBoundary = false;
            }
        });
        // Same cap and advance rule, moving from part 3 to part 4.
        cardNumberPart3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() >= 4) {
                    if (editable.length() > 4) {
                        editable.delete(cardNumberPart3.getSelectionStart() - 1, cardNumberPart3.getSelectionStart());
                        return;
                    }
                    if (cardNumberPart3.getSelectionStart() != 4) {
                        cardNumberPart3.requestFocus();
                        cardNumberPart3.setSelection(cardNumberPart3.getText().length());
                    } else {
                        cardNumberPart4.requestFocus();
                        cardNumberPart4.setSelection(cardNumberPart4.getText().length());
                    }
                }
            }
        });
        cardNumberPart3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                backspaceAtBoundary = false;
            }
        });
        // Same two-press backspace rule as part 2, but the previous field is part 2.
        cardNumberPart3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (cardNumberPart3.getText().length() == 0
                            && cardNumberPart3.getSelectionStart() == 0) {
                        cardNumberPart2.setSelection(cardNumberPart2.getText().length());
                        cardNumberPart2.requestFocus();
                    } else {
                        if (cardNumberPart3.getSelectionStart() == 1) {
                            backspaceAtBoundary = false;
                        } else {
                            if (cardNumberPart3.getSelectionStart() == 0) {
                                if (backspaceAtBoundary) {
                                    cardNumberPart2.setSelection(cardNumberPart2.getText().length());
                                    cardNumberPart2.requestFocus();
                                } else {
                                    cardNumberPart3.requestFocus();
                                    cardNumberPart3.setSelection(0);
                                    backspaceAtBoundary = true;
                                }
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
        // The last field has no next field to advance to, so it only caps the length. Whenever the
        // cursor is not at 4 it is moved to the end of the text, even when fewer than four
        // characters are present; with four characters and the cursor at 4 nothing changes.
        cardNumberPart4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 4) {
                    editable.delete(cardNumberPart4.getSelectionStart() - 1, cardNumberPart4.getSelectionStart());
                    return;
                }
                if (cardNumberPart4.getSelectionStart() != 4) {
                    cardNumberPart4.requestFocus();
                    cardNumberPart4.setSelection(cardNumberPart4.getText().length());
                }
            }
        });
        cardNumberPart4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                backspaceAtBoundary = false;
            }
        });
        // Same two-press backspace rule, jumping back to part 3.
        cardNumberPart4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (cardNumberPart4.getText().length() == 0
                            && cardNumberPart4.getSelectionStart() == 0) {
                        cardNumberPart3.setSelection(cardNumberPart3.getText().length());
                        cardNumberPart3.requestFocus();
                    } else {
                        if (cardNumberPart4.getSelectionStart() == 1) {
                            backspaceAtBoundary = false;
                        } else {
                            if (cardNumberPart4.getSelectionStart() == 0) {
                                if (backspaceAtBoundary) {
                                    cardNumberPart3.setSelection(cardNumberPart3.getText().length());
                                    cardNumberPart3.requestFocus();
                                } else {
                                    cardNumberPart4.requestFocus();
                                    cardNumberPart4.setSelection(0);
                                    backspaceAtBoundary = true;
                                }
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Handles only the one transaction code passed from onClick; any other code sends nothing.
     * Exceptions are caught and printed, so a failure here leaves the screen as it was.
     */
    private void submitCard(String txCodeStr) {
        try {
            switch (txCodeStr) {
                case "MYCD_MBL_C012":
                    // Local compact pattern, distinct from the display field. Its 12 characters
                    // split at index 8 into the 8-character date and the 4-character HHmm time.
                    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
                    String startDt = "";
                    String startTm = "";
                    // A date is sent only when set-date is checked and a picked time has replaced
                    // the REGISTER_14 label; otherwise both the date and time strings stay empty.
                    if (startRadioGroup.getCheckedRadioButtonId() == R.id.start_rd_set_date &&
                            !startSetDateButton.getText().equals(getString(R.string.REGISTER_14))) {
                        String startCalendarStr = dateTimeFormat.format(startCalendar.getTime());
                        startDt = startCalendarStr.substring(0, 8);
                        startTm = startCalendarStr.substring(8);
                    }
                    String endDt = "";
                    String endTm = "";
                    if (endRadioGroup.getCheckedRadioButtonId() == R.id.end_rd_set_date &&
                            !endSetDateButton.getText().equals(getString(R.string.REGISTER_14))) {
                        String endCalendarStr = dateTimeFormat.format(endCalendar.getTime());
                        endDt = endCalendarStr.substring(0, 8);
                        endTm = endCalendarStr.substring(8);
                    }
                    CardTxQuery query = new CardTxQuery();
                    query.setTxGb("1");
                    query.setCardNo(cardNumber);
                    query.setStartDt(startDt);
                    query.setStartTm(startTm);
                    query.setEndDt(endDt);
                    query.setEndTm(endTm);
                    query.setSeqNo("");
                    // This activity is the listener, so the reply arrives in onResponse under
                    // the same code.
                    new ApiClient(this, this).request(txCodeStr, query.toMap());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the slide pair used in onCreate, so the screen leaves the way it
        // came in.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    @Override
    public void onClick(View view) {
        // The superclass handler runs before the local cases.
        super.onClick(view);
        int viewId = view.getId();
        switch (viewId) {
            // The REGISTER_14 label marks "no date chosen". submitCard and every picker cancel
            // handler test that label, so it must be restored here along with the calendar.
            case R.id.start_rd_no_date:
                startSetDateButton.setText(getString(R.string.REGISTER_14));
                startCalendar = Calendar.getInstance();
                startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                startCalendar.set(Calendar.MINUTE, 0);
                break;
            // The radio is already checked when the pickers open, while the label still reads
            // REGISTER_14 until a time is accepted. This lets the cancel handlers switch back to
            // no-date.
            case R.id.start_rd_set_date:
                showStartDatePicker();
                break;
            case R.id.end_rd_no_date:
                endSetDateButton.setText(getString(R.string.REGISTER_14));
                endCalendar = Calendar.getInstance();
                endCalendar.set(Calendar.HOUR_OF_DAY, 0);
                endCalendar.set(Calendar.MINUTE, 0);
                break;
            case R.id.end_rd_set_date:
                showEndDatePicker();
                break;
            case R.id.btn_register:
                // The parts are joined as they stand, so the result may be shorter than 16
                // characters or empty.
                cardNumber = cardNumberPart1.getText().toString()
                        + cardNumberPart2.getText().toString()
                        + cardNumberPart3.getText().toString()
                        + cardNumberPart4.getText().toString();
                // If the stored value is missing or not numeric, parseInt throws, the exception is
                // printed, and the minimum stays 0, so no length can fail the check below.
                String minCardDigitStr = PrefStore.getInstance().getString("MIN_CARD_DIGIT");
                int minCardDigit = 0;
                try {
                    minCardDigit = Integer.parseInt(minCardDigitStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An empty number skips the length check and goes straight to submitCard. Example:
                // with a minimum of 16 and 12 digits entered, the POP_65 dialog is shown and no
                // request is sent.
                if (!"".equals(cardNumber) && cardNumber.length() < minCardDigit) {
                    DialogUtils.showMessageDialog(this, getString(R.string.DlG_ALERT_TITER), getString(R.string.POP_65), getString(R.string.DLG_ALERT_OK), null, true);
                } else {
                    submitCard("MYCD_MBL_C012");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chains a date picker, starting on endCalendar's day, into a 24-hour time picker starting at
     * 0:00. The end value changes only when both pickers are confirmed and the order check passes.
     */
    private void showEndDatePicker() {
        DatePickerDialog endDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                TimePickerDialog endTimePicker = new TimePickerDialog( RegisterCardActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                // Starts from the current instant and overwrites the date, hour
                                // and minute, so seconds and milliseconds come from the moment of
                                // picking.
                                pendingEndCalendar = Calendar.getInstance();
                                pendingEndCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                pendingEndCalendar.set(Calendar.MINUTE, minute);
                                pendingEndCalendar.set(Calendar.YEAR, year);
                                pendingEndCalendar.set(Calendar.MONTH, month);
                                pendingEndCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                // The check applies only while the start set-date radio is
                                // checked. Example: with a start at 10:00 on some day, an end of
                                // 09:00 that day is before it and is rejected with POP_66. An end
                                // equal to the start is accepted.
                                if (pendingEndCalendar.before(startCalendar) && startSetDateButton.isChecked()) {
                                    DialogUtils.showSingleButtonDialog(RegisterCardActivity.this, getString(R.string.DlG_ALERT_TITER), getString(R.string.POP_66), getString(R.string.DLG_ALERT_OK), new DialogUtils.DialogListener() {
                                        @Override
                                        public void onButtonClick(int type, DialogUtils.DialogButton buttonType) {
                                            // After a rejection the selection returns to no-date
                                            // only if no end value was ever accepted; an earlier
                                            // accepted end stays shown.
                                            if (endSetDateButton.getText().equals(getString(R.string.REGISTER_14)))
                                                endNoDateButton.performClick();
                                        }
                                    });
                                } else {
                                    endCalendar = pendingEndCalendar;
                                    endSetDateButton.setText(dateTimeFormat.format(endCalendar.getTime()));
                                }
                            }
                        }, 0, 0, true);
                // Cancelling the time step follows the same rule: it reverts to no-date only when
                // the label still reads REGISTER_14.
                endTimePicker.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.POP_47), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (endSetDateButton.getText().equals(getString(R.string.REGISTER_14)))
                            endNoDateButton.performClick();
                    }
                });
                endTimePicker.show();
            }
        }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
        // Cancelling at the date step keeps a previously accepted end value and its set-date
        // radio.
        endDatePicker.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.POP_47), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (endSetDateButton.getText().equals(getString(R.string.REGISTER_14)))
                    endNoDateButton.performClick();
            }
        });
        endDatePicker.show();
    }

    /**
     * Mirror of showEndDatePicker for the start value, seeded from startCalendar.
     */
    private void showStartDatePicker() {

        DatePickerDialog startDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                TimePickerDialog startTimePicker = new TimePickerDialog( RegisterCardActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                pendingStartCalendar = Calendar.getInstance();
                                pendingStartCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                pendingStartCalendar.set(Calendar.MINUTE, minute);
                                pendingStartCalendar.set(Calendar.YEAR, year);
                                pendingStartCalendar.set(Calendar.MONTH, month);
                                pendingStartCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                // A start is rejected when it is after endCalendar while the end
                                // set-date radio is checked. A start equal to the end passes both
                                // this check and the end-side check.
                                if (pendingStartCalendar.after(endCalendar) && endSetDateButton.isChecked()) {
                                    DialogUtils.showSingleButtonDialog(RegisterCardActivity.this, getString(R.string.DlG_ALERT_TITER), getString(R.string.POP_66), getString(R.string.DLG_ALERT_OK), new DialogUtils.DialogListener() {
                                        @Override
                                        public void onButtonClick(int type, DialogUtils.DialogButton buttonType) {
                                            // A rejected start falls back to no-date only if no
                                            // start value was accepted before.
                                            if (startSetDateButton.getText().equals(getString(R.string.REGISTER_14)))
                                                startNoDateButton.performClick();
                                        }
                                    });
                                } else {
                                    startCalendar = pendingStartCalendar;
                                    startSetDateButton.setText(dateTimeFormat.format(startCalendar.getTime()));
                                }
                            }
                        }, 0, 0, true);
                // The time-step cancel keeps an earlier start value and reverts only when the
                // label is still REGISTER_14.
                startTimePicker.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.POP_47), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (startSetDateButton.getText().equals(getString(R.string.REGISTER_14)))
                            startNoDateButton.performClick();
                    }
                });
                startTimePicker.show();
            }
        }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        // The date-step cancel follows the same label rule as the other cancel handlers.
        startDatePicker.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.POP_47), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (startSetDateButton.getText().equals(getString(R.string.REGISTER_14)))
                    startNoDateButton.performClick();
            }
        });
        startDatePicker.show();
    }

    /**
     * Only the registration code is handled; any other reply is ignored, and exceptions are
     * printed and swallowed.
     */
    @Override
    public void onResponse(String s, Object o) {
        try {
            switch (s) {
                case "MYCD_MBL_C012":
                    PreferenceDelegator delegator = PreferenceDelegator.getInstance(this);
                    // Saves the number that was sent, taken from the cardNumber field assigned on
                    // the register click that started this request.
                    delegator.putString(AppState.CARD_NUMBER_KEY, cardNumber);
                    // The result is set before the dialog, so RESULT_OK stands whichever button
                    // closes it; only the right button also finishes the activity.
                    setResult(RESULT_OK);
                    DialogUtils.showSingleButtonDialog(this, getString(R.string.DlG_ALERT_TITER), getString(R.string.POP_64), getString(R.string.DLG_ALERT_OK), new DialogUtils.DialogListener() {
                        @Override
                        public void onButtonClick(int type, DialogUtils.DialogButton buttonType) {
                            if (buttonType.equals(DialogUtils.DialogButton.RIGHT_BTN)) finish();
                        }
                    });
                    DialogUtils.enableCancel();
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s, Object o) {
    }
}
