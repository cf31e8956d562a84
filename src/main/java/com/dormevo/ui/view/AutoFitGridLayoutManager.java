/*
 * Grid layout manager that starts with one span; its protected constructor limits creation to
 * subclasses and this package.
 */
package com.dormevo.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    protected AutoFitGridLayoutManager(Context context) {
        super(context, 1);
    }
}
