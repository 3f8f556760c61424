package com.pelvaro.xpbar.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a day. By default only today or later can be picked (a goal's due date, which then lasts to
 * the end of that day); with pastDates only today or earlier (the day of an entry already made).
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String KEY_PAST_DATES = "past_dates";

    private DateInterface dateInterface;

    public DatePickerFragment() {
        this(false);
    }

    public DatePickerFragment(boolean pastDates) {
        // Kept in the arguments so a fragment recreated after rotation keeps the same range.
        Bundle args = new Bundle();
        args.putBoolean(KEY_PAST_DATES, pastDates);
        setArguments(args);
    }

    public void setInterface(DateInterface dateInterface) {
        this.dateInterface = dateInterface;
    }

    private boolean _isPastDates() {
        return getArguments() != null && getArguments().getBoolean(KEY_PAST_DATES);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        if (_isPastDates()) {
            dialog.getDatePicker().setMaxDate(now.getTimeInMillis());
        } else {
            // A second back, so today itself stays selectable.
            dialog.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The listener is not kept across a rotation; a date set after one goes nowhere.
        if (dateInterface == null) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth);
        if (!_isPastDates()) {
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
        }
        dateInterface.dateSet(cal.getTime());
    }

    public interface DateInterface {
        void dateSet(Date date);
    }
}
