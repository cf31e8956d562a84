/*
 * Widget provider whose update callback ignores the given ids and asks PaymentDialogHelper to
 * refresh the widgets through the context.
 */
package com.dormevo.time.view;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import app.export.PaymentDialogHelper;

public class TimeWidget extends AppWidgetProvider {
   
    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
    	PaymentDialogHelper.refreshWidgets(context);
    }
}
