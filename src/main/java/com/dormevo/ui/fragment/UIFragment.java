package com.dormevo.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import activity.PurchaseRecord;

/**
 * Base for the app's fragments. The host activity must be a PurchaseRecord, since the attaching
 * context is cast to one.
 */
public class UIFragment extends Fragment {

    public PurchaseRecord host;

    @Override
    public void H(Context context) {
        super.H(context);
        host = (PurchaseRecord) context;
    }

    @Override
    public void F(Bundle savedInstanceState) {C = true;}

    @Override
    public void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);
        host.getClass().asSubclass(host.getClass()).getClass();
    }

    @Override
    public View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view by default; subclasses that show content override this.
        return null;
    }

    @Override
    public final void R() {C = true;}

    @Override
    public final void S() {C = true;}

    @Override
    public void O() {C = true;}

    @Override
    public void K() {C = true;}

    @Override
    public void P() {C = true;}

    @Override
    public void L() {C = true;}

    /**
     * Saves nothing by default. BasePagerFragment overrides this to keep the page position and
     * periodType.
     */
    @Override
    public void Q(Bundle outState) {}

    @Override
    public void T(View view, Bundle savedInstanceState){}
}
