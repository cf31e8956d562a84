package com.dormevo.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dormevo.ui.UIActivity;

/**
 * Base for the app's fragments. The host activity must be a UIActivity, since the attaching
 * context is cast to one.
 */
public class UIFragment extends Fragment {

    public UIActivity host;

    /** The host activity again, under the name most fragments read it; set in onAttach. */
    public UIActivity activity;

    /** The attaching context, set in onAttach. */
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (UIActivity) context;
        this.activity = host;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState);}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        host.getClass().asSubclass(host.getClass()).getClass();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view by default; subclasses that show content override this.
        return null;
    }

    @Override
    public final void onStart() {super.onStart();}

    @Override
    public final void onStop() {super.onStop();}

    @Override
    public void onPause() {super.onPause();}

    @Override
    public void onDestroy() {super.onDestroy();}

    @Override
    public void onResume() {super.onResume();}

    @Override
    public void onDestroyView() {super.onDestroyView();}

    /**
     * Saves nothing by default. BasePagerFragment overrides this to keep the page position and
     * periodType.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){}
}
