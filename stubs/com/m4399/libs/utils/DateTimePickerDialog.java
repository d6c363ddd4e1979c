// Stand-in for the host's date picker: opens at the "year", "month" (0-based, as the platform's picker)
// and "day" arguments and hands the picked date to the listener with the month counted from 1.
package com.m4399.libs.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

public class DateTimePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static class DateTimeSetListenerImpl {
        public void onDateSet(int year, int month, int day) {
        }
    }

    private DateTimeSetListenerImpl mListener;

    public void setDateTimeSetListener(DateTimeSetListenerImpl listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new DatePickerDialog(getActivity(), this, args.getInt("year"), args.getInt("month"), args.getInt("day"));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (mListener != null) {
            mListener.onDateSet(year, month + 1, day);
        }
    }
}
