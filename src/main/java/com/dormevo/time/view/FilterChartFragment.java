/*
 * Lets the user choose project, client, tag and non-billable options for the chart filter, and
 * saves them when the user confirms. onCreateView inflates the layout, finds the views and sends
 * their clicks to onClick. onActivityCreated runs afterwards and builds the filter straight from
 * the stored preferences, then shows it. The selection rows open dialogs seeded from the current
 * filter, each given a callback built on this fragment. Confirm copies the switch state into the
 * filter, stores it through settings.saveFilterChart and finishes the activity.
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

import app.ui.ClientFilterCallback;
import app.ui.FieldSelectDialog;
import app.ui.ProjectFilterCallback;
import app.ui.TagFilterCallback;
import app.ui.TagSelectDialog;

import ads.ActivityLifecycleHelper;

import com.dormevo.nonsync.bean.Field;
import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.FilterChart;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.AdController;

/**
 * Fragment chart for filtering displaying items.
 * 
 */
public class FilterChartFragment extends AppFragment implements View.OnClickListener {

	/**
	 * The only toggle on this screen; its state reaches the filter only on confirm.
	 */
	public MaterialSwitch nonBillableSwitch;
	public TextView projectText;
	public TextView clientText;
	public TextView tagText;

	/**
	 * Click targets that onClick matches against the clicked view by identity.
	 */
	public LinearLayout projectLayout;
	public LinearLayout clientLayout;
	public LinearLayout tagLayout;

    public Button confirmButton;

	/**
	 * Working filter, built in onActivityCreated and read by the dialogs and the confirm step.
	 */
	public FilterChart filter;
	/**
	 * Tags keyed by ID: maps stored IDs to names and supplies the tag dialog's choices.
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

		// Missing keys give empty names and tag IDs and a non-billable flag of true.
		FilterChart chart = new FilterChart();
		SharedPreferences prefs = settings.prefs;
		chart.setClientNames(prefs.getString("prefFilterChartClientNames", ""));
		chart.setProjectNames(prefs.getString("prefFilterChartProjectNames", ""));
		chart.setTagIds(prefs.getString("prefFilterChartTagIds", ""));
		chart.setNonBillable(prefs.getBoolean("prefFilterChartNonBillable", true));
		filter = chart;
		// tag
		tagsById = FinanceApp.instance.getTags();
		if (!TextUtils.isEmpty(filter.getTagIds())) {
			// If the stored IDs format to empty text, the label falls back to the "all" string.
			String tagNames = TagFormatter.format(filter.getTagIds(), tagsById);
			if (TextUtils.isEmpty(tagNames)) {
				tagNames = context.getString(R.string.all);
			}
			tagText.setText(tagNames);
		}

		// project
		if (!TextUtils.isEmpty(filter.getProjectNames())) {
			// Semicolon-separated names are shown comma-separated, so "Alpha;Beta" reads "Alpha,
			// Beta".
			projectText.setText(filter.getProjectNames().replace(";", ", "));
		}

		// client
		if (!TextUtils.isEmpty(filter.getClientNames())) {
			clientText.setText(filter.getClientNames().replace(";", ", "));
		}

		nonBillableSwitch.setChecked(filter.isNonBillable());
	}

	// Inflates the layout and sets up the banner ad
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_filter_chart, container, false);

		FrameLayout adContainerView = view.findViewById(R.id.adContainerView);
		// Either purchase hides the container and skips ad setup, so adController stays null.
		if (FinanceApp.isBasicPurchased() || FinanceApp.isInvoicePurchased()) {
			adContainerView.setVisibility(View.GONE);
		} else {
			SharedPreferences preferences = activity.getSharedPreferences("appInstall_prefs", Context.MODE_PRIVATE);
			// An absent first-launch time reads as 0, which triggers the call below with the
			// current time.
			if (preferences.getLong("date_firstlaunch", 0) == 0) {
				hg.d(preferences, "date_firstlaunch", System.currentTimeMillis());
			}
			System.currentTimeMillis();
			adController = ActivityLifecycleHelper.createBanner(activity, adContainerView,
					"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", true);
		}

		nonBillableSwitch = view.findViewById(R.id.switchNonBillable);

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
		// The null check covers the purchased case; clearing the field stops the banner being
		// destroyed twice.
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
			dialog.resultListener=new ProjectFilterCallback(this);
            dialog.show();
		}else if(view == clientLayout){
			List<Field> items = clientService.getClientFields();
			FieldSelectDialog dialog = new FieldSelectDialog(activity, items, filter.getClientNames());
			dialog.setTitleResource(R.string.dlgTitleClientSelect);
			dialog.resultListener=new ClientFilterCallback(this);
            dialog.show();
		}else if(view == tagLayout){
			// The dialog's list follows the map's iteration order.
			ArrayList<Tag> items = new ArrayList<>(tagsById.values());
            TagSelectDialog dialog = new TagSelectDialog(activity, items, filter.getTagIds());
            dialog.resultListener=new TagFilterCallback(this);
            dialog.show();
		}else if(view == confirmButton){
			// Only the switch is copied in here; names and tag IDs are saved as the filter holds
			// them now.
			filter.setNonBillable(nonBillableSwitch.isChecked());
			settings.saveFilterChart(filter);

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
