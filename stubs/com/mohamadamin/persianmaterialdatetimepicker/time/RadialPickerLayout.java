// Stand-in for com.mohamadamin:PersianMaterialDateTimePicker, written for this app: the time picker's view.
package com.mohamadamin.persianmaterialdatetimepicker.time;

import android.content.Context;
import android.widget.TimePicker;

public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
