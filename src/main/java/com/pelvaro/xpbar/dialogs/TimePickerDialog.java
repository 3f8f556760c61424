/*
 * Lets the user pick a future date and time and hands it as a Date to the TimePickerListener set
 * through setInterface. onCreate closes the dialog when no listener is set. onCreateView builds
 * the pickers and the submit button. The submit handler rejects times before now with a toast;
 * otherwise it reports the time and dismisses.
 */
package com.pelvaro.xpbar.dialogs;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.base.AFGActivity;

import java.util.Calendar;
import java.util.Date;

public class TimePickerDialog extends DialogFragment {

    private DatePicker datePicker;
    private TimePicker timePicker;
    private Button submit;
    private TimePickerListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created after a rotation it has no listener to report to, so it closes.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_timepicker, container, false);
        datePicker = (DatePicker) v.findViewById(R.id.datePicker);
        timePicker = (TimePicker) v.findViewById(R.id.timePicker);

        // The calendar view is hidden and the date picker centred only on mobile layouts with an
        // API level above Honeycomb. Other devices and older versions keep the layout's own
        // arrangement.
        if (((AFGActivity)getActivity()).isMobile() && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            datePicker.setCalendarViewShown(false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            datePicker.setLayoutParams(params);
        }

        submit = (Button) v.findViewById(R.id.submit_time);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar starts at the current moment and only the date, hour and minute are
                // replaced, so seconds and milliseconds keep the click's values. For example,
                // picking 14:05 at 13:50:20 gives 14:05:20.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, datePicker.getYear());
                // DatePicker months count from zero, like Calendar's, so the value passes through
                // unchanged.
                cal.set(Calendar.MONTH, datePicker.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                cal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                cal.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                if (cal.getTime().before(new Date())) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.date_before), Toast.LENGTH_SHORT).show();
                } else {
                    listener.onDateSet(cal.getTime());
                    dismiss();
                }
            }
        });
        // The title is set here, so unlike the other dialogs in this package this one keeps its
        // title bar.
        getDialog().setTitle(getResources().getString(R.string.dialog_title_reminder));
        return v;
    }

    public void setInterface(TimePickerListener listener) {
        this.listener = listener;
    }

    public interface TimePickerListener {
        void onDateSet(Date date);
    }
}
