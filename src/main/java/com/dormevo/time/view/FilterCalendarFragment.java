/*
 * Lets the user choose project, client, tag and billable options for the calendar filter, and
 * saves them when the user confirms. onCreateView inflates the layout, finds the views and sends
 * their clicks to onClick. The fragment lifecycle runs onActivityCreated after that, so it can
 * load the saved filter into the views. The project, client and tag rows open selection dialogs
 * seeded from the current filter, each given a callback built on this fragment. Confirm copies the
 * chip states into the filter, writes every value to the shared preferences and finishes the
 * activity.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.hg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.ClientDao;
import app.dao.ProjectService;

import app.text.TagFormatter;

import app.ui.CalendarClientCallback;
import app.ui.CalendarProjectCallback;
import app.ui.CalendarTagCallback;
import app.ui.FieldSelectDialog;
import app.ui.TagSelectDialog;

import ads.ActivityLifecycleHelper;

import com.dormevo.nonsync.bean.Field;
import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.FilterCalendar;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.AdController;

/**
 * Fragment calendar for filtering displaying items.
 * 
 */

public class FilterCalendarFragment extends AppFragment implements View.OnClickListener {

	/**
	 * The two chips are independent, so both, one or neither may be checked; their states reach
	 * the filter only on confirm.
	 */
	public Chip billableChip;
	public Chip nonBillableChip;
	/**
	 * Left at their layout text when the matching filter value is empty.
	 */
	public TextView projectText;
	public TextView clientText;
	public TextView tagText;

	/**
	 * Whole rows are the click targets; onClick matches the clicked view against these by
	 * identity.
	 */
	public LinearLayout projectLayout;
	public LinearLayout clientLayout;
	public LinearLayout tagLayout;

    public Button confirmButton;

	/**
	 * Working filter, loaded in onActivityCreated and read by the dialogs and the confirm step.
	 */
	public FilterCalendar filter;
	/**
	 * Tags keyed by ID: maps stored IDs to names and supplies the choices for the tag dialog.
	 */
	public Map<String, Tag> tagsById;

	public ProjectService projectService;
	public ClientDao clientService;

	/**
	 * Stays null when a purchase hides the banner.
	 */
	public AdController adController;
	
	// Loads the saved filter and shows it in the views
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        projectService = new ProjectService(activity);
        clientService = new ClientDao(activity);

        filter = settings.getFilterCalendar();
        // tag
        tagsById = FinanceApp.instance.getTags();
		if (!TextUtils.isEmpty(filter.getTagIds())) {
			// Tag IDs are stored as one string and formatted to names through tagsById; if that
			// gives empty text, the label shows the "all" string instead.
			String tagNames = TagFormatter.format(filter.getTagIds(), tagsById);
			if (TextUtils.isEmpty(tagNames)) {
				tagNames = context.getString(R.string.all);
			}
			tagText.setText(tagNames);
		}

		// project
		if (!TextUtils.isEmpty(filter.getProjectNames())) {
			// Names are stored separated by semicolons and shown separated by commas, so
			// "Alpha;Beta" reads "Alpha, Beta".
			projectText.setText(filter.getProjectNames().replace(";", ", "));
		}

		// client
		if (!TextUtils.isEmpty(filter.getClientNames())) {
			clientText.setText(filter.getClientNames().replace(";", ", "));
		}

		billableChip.setChecked(filter.isBillable());
		nonBillableChip.setChecked(filter.isNonBillable());
	}

	// Inflates the layout and sets up the banner ad
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_filter_calendar, container, false);

		FrameLayout adContainerView = view.findViewById(R.id.adContainerView);
		// Either purchase hides the banner container and skips ad setup, leaving adController
		// null.
		if (FinanceApp.isBasicPurchased() || FinanceApp.isInvoicePurchased()) {
			adContainerView.setVisibility(View.GONE);
		} else {
			SharedPreferences preferences = activity.getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
			// An absent first-launch time reads as the default 0, which triggers the call below
			// with the current time.
			if (preferences.getLong("date_firstlaunch", 0) == 0) {
				hg.d(preferences, "date_firstlaunch", System.currentTimeMillis());
			}
			System.currentTimeMillis();
			adController = ActivityLifecycleHelper.createBanner(activity, adContainerView,
					"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", true);
		}

		billableChip = view.findViewById(R.id.chipBillable);
		nonBillableChip = view.findViewById(R.id.chipNonBillable);

		projectLayout = view.findViewById(R.id.layoutProject);
		clientLayout = view.findViewById(R.id.layoutClient);
		tagLayout = view.findViewById(R.id.layoutTag);

		projectText = view.findViewById(R.id.tvProject);
		clientText = view.findViewById(R.id.tvClient);
		tagText = view.findViewById(R.id.tvTag);

        confirmButton = view.findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(this);

		projectLayout.setOnClickListener(this);
		clientLayout.setOnClickListener(this);
		tagLayout.setOnClickListener(this);
		return view;

	}

	// Releases the banner ad
	@Override
	public final void onDestroyView() {
		// The null check covers the purchased case; clearing the field stops a second call from
		// destroying the banner again.
		if (adController != null) {
			adController.destroy();
			adController = null;
		}
		super.onDestroyView();
	}

	@Override
	public final void onClick(View view) {
		
		if(view == projectLayout){
			List<Field> items = projectService.getProjectFields();
			// The dialog is seeded with the currently selected names.
			FieldSelectDialog dialog = new FieldSelectDialog(activity, items, filter.getProjectNames());
			dialog.setTitleResource(R.string.dlgTitleProjectSelect);
			dialog.resultListener=new CalendarProjectCallback(this);
			dialog.show();
		}else if(view == clientLayout){
			List<Field> items = clientService.getClientFields();
			FieldSelectDialog dialog = new FieldSelectDialog(activity, items, filter.getClientNames());
			dialog.setTitleResource(R.string.dlgTitleClientSelect);
			dialog.resultListener=new CalendarClientCallback(this);
            dialog.show();
		}else if(view == tagLayout){
			// The dialog's list follows the map's iteration order.
			ArrayList<Tag> items = new ArrayList<>(tagsById.values());
            TagSelectDialog dialog = new TagSelectDialog(activity, items, filter.getTagIds());
            dialog.resultListener=new CalendarTagCallback(this);
            dialog.show();
		}else if(view == confirmButton){
			// Names and tag IDs are saved as the filter holds them now; only the chip states are
			// copied in at this step.
			filter.setBillable(billableChip.isChecked());
			filter.setNonBillable(nonBillableChip.isChecked());
			// These keys are written directly here, and apply() commits them asynchronously.
			SharedPreferences.Editor editor = settings.prefs.edit();
			editor.putString("prefFilterCalendarClientNames", filter.getClientNames());
			editor.putString("prefFilterCalendarProjectNames", filter.getProjectNames());
			editor.putString("prefFilterCalendarTagIds", filter.getTagIds());
			editor.putBoolean("prefFilterCalendarBillable", filter.isBillable());
			editor.putBoolean("prefFilterCalendarNonBillable", filter.isNonBillable());
			editor.apply();

			Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
			// RESULT_OK tells the launching activity the filter was saved; the extras bundle is
			// empty.
			activity.setResult(Activity.RESULT_OK,intent);
			activity.finish();
		}
	}

}
