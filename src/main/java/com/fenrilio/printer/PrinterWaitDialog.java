/*
 * Transparent wait dialog showing the printer layout; setCancelable(false) blocks back and outside
 * taps, so code must dismiss it.
 */
package com.fenrilio.printer;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

public class PrinterWaitDialog extends Dialog {
    public PrinterWaitDialog(@NonNull Context context) {
        super(context, R.style.Transparent_Dialog);
        setContentView(R.layout.dialog_printer_wait);
        setCancelable(false);
    }
}
