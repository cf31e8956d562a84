package com.dormevo.ui.view;

import androidx.recyclerview.widget.GridLayoutManager;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    protected AutoFitGridLayoutManager() {
        super(0);
    }
}
