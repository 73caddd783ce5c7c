/*
 * Shows one DatePicker inside an AlertDialog, set to the given date, and reports the picked date
 * to OnDateSetListener when the positive button is pressed. The dialog is itself the positive
 * button's listener, and the negative button has none.
 */
package com.module.template.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.module.template.R;

/**
 * A date dialog under a title; 确定 hands the picked date to the listener, 取消 closes it.
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private DatePicker mDatePicker;
    private OnDateSetListener mCallBack;

    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth);
    }

    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth, boolean calendarViewShown, String title) {
        super(context, theme);
        mCallBack = callBack;
        setTitle(title);
        setButton(BUTTON_POSITIVE, "确定", this);
        // The cast selects the setButton overload that takes a click listener; with null the
        // button only closes the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        View view = LayoutInflater.from(context).inflate(R.layout.double_date_picker_dialog, null);
        setView(view);
        mDatePicker = (DatePicker) view.findViewById(R.id.datePicker);
        mDatePicker.init(year, monthOfYear, dayOfMonth, null);
        mDatePicker.setCalendarViewShown(calendarViewShown);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing focus first commits a value still being typed in a picker field, so the getters
        // read it.
        mDatePicker.clearFocus();
        // The month is zero-based, as DatePicker reports it: June arrives as 5.
        mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
    }
}
