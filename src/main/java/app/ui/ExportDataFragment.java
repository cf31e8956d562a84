/*
 * Lets the user narrow an export by date range, client, project, tag and status, and set the
 * report title and file name, showing each current choice on its button. On start it reads the
 * saved filter and date format from a PreferenceStore, fills the views bound in onCreateView, and
 * asks the host activity's time manager to load the matching records. Each click in onClick opens
 * a picker or dialog. The date pickers update fromDate or toDate and reload at once, while the
 * other dialogs pass their result to a listener built with this fragment, which shares these
 * fields.
 */
package app.ui;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import backup.BaseFragment;
import app.dao.ClientDao;
import app.dao.ClientFieldLoadTask;
import app.dao.ExpenseCategoryService;
import app.dao.ProjectListLoader;
import app.dao.ProjectService;
import app.db.DatabaseHelper;
import app.dialog.MultiChoiceDialog;
import app.dialog.TextInputDialog;
import app.dialog.ValidatedInputDialog;
import app.export.PreferenceStore;
import app.export.ReportUtils;
import app.format.Analytics;
import app.format.DateFormatUtils;
import app.format.DatePickerHelper;
import app.tag.TagChipsHelper;

import com.dormevo.nonsync.bean.Field;
import com.dormevo.nonsync.bean.Tag;
import com.dormevo.time.ExportEmailActivity;
import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExportDataFragment
  extends BaseFragment
  implements View.OnClickListener
{
  public Button fromDateButton;
  public Button toDateButton;
  public Button clientButton;
  public Button projectButton;
  /**
   * Raw date strings from the arguments; they go unchanged to the date pickers and the
   * where-clause builder, and are reformatted with dateFormat only for display.
   */
  public String fromDate;
  public String toDate;
  public String dateFormat;
  public String reportTitle;
  /**
   * Starts null, so onActivityCreated builds a default from the app name and the two dates; any
   * value is stripped to word characters before display.
   */
  public String reportFileName;
  public Button statusButton;
  public Button expenseButton;
  public Button tagButton;
  /**
   * Set by the cast in onCreate; onClick uses its timeManager to reload records after a date
   * change.
   */
  public ExportEmailActivity activity;
  public TextView recordNumView;
  public TextView reportTitleView;
  public TextView reportFileNameView;
  public ClientDao clientRepository;
  public ProjectService projectRepository;
  public ExpenseCategoryService expenseRepository;
  public Filter filter;
  public PreferenceStore settingsHelper;
  public Resources resources;
  public String[] statusNames;
  public Map<String, Tag> tagMap;
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    
    // The cast throws a ClassCastException unless the host activity is an ExportEmailActivity.
    activity = ((ExportEmailActivity)getActivity());
    
    resources = getResources();
  }
  
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    
    // Without arguments both dates stay null, the date buttons keep their layout text, and the
    // null dates are still passed to the where-clause builder below.
    Bundle arguments = getArguments();
    if (arguments != null)
    {
      fromDate = arguments.getString("fromDate");
      toDate = arguments.getString("toDate");
    }
    // This runs after onCreateView, so the buttons used below are already bound.
    settingsHelper = new PreferenceStore(activity);
    
    filter = settingsHelper.getFilter();
    
    dateFormat = settingsHelper.getDateFormat();
    
    clientRepository = new ClientDao(activity);
    projectRepository = new ProjectService(activity);
    expenseRepository = new ExpenseCategoryService(activity);
    
    statusNames = resources.getStringArray(R.array.timeStatus);
    
    tagMap = FinanceApp.instance.getTags();
    if ((fromDate != null) && (toDate != null))
    {
      fromDateButton.setText(DateFormatUtils.reformatDate(fromDate, dateFormat));
      toDateButton.setText(DateFormatUtils.reformatDate(toDate, dateFormat));
    }
    // Stored names are joined by semicolons, so "A;B" is shown as "A, B"; expense names further
    // down are shown unchanged.
    if (!TextUtils.isEmpty(filter.getClientNames())) {
      clientButton.setText(filter.getClientNames().replace(";", ", "));
    }
    if (!TextUtils.isEmpty(filter.getProjectNames())) {
      projectButton.setText(filter.getProjectNames().replace(";", ", "));
    }
    if (!TextUtils.isEmpty(filter.getExpenseNames())) {
      expenseButton.setText(filter.getExpenseNames());
    }
    if (!TextUtils.isEmpty(filter.getTagIds()))
    {
      String tagIds = filter.getTagIds();
      
      // If none of the saved tag IDs resolve to a name, the generic tag label is shown instead of
      // an empty button.
      String tagNames = TagChipsHelper.getTagNames(tagMap, tagIds);
      if (TextUtils.isEmpty(tagNames)) {
        tagNames = resources.getString(R.string.lbTag);
      }
      tagButton.setText(tagNames);
    }
    // The four flags are passed in the order open, follow-up, invoiced, paid, the same order the
    // status dialog in onClick uses for its checked array.
    statusButton.setText(ReportUtils.describeStatus(activity, statusNames, filter.isOpen(), filter.isFollowUp(), filter.isInvoiced(), filter.isPaid()));
    
    // An empty saved title falls back to the app name, then " - ", then the report label.
    reportTitle = settingsHelper.prefs.getString("prefReportTitle", "");
    if (TextUtils.isEmpty(reportTitle)) {
      reportTitle = (resources.getString(R.string.app_name) + " - " + resources.getString(R.string.report));
    }
    reportTitleView.setText(reportTitle);
    if (TextUtils.isEmpty(reportFileName))
    {
      // The pattern [\W] drops every character that is not a letter, digit or underscore, so an
      // app name "My App" with dates "x-1" and "y-2" yields "MyApp_x1_y2".
      reportFileName = (resources.getString(R.string.app_name) + "_" + fromDate + "_" + toDate);
      reportFileName = reportFileName.replaceAll("[\\W]", "");
    }
    else
    {
      reportFileName = reportFileName.replaceAll("[\\W]", "");
    }
    reportFileNameView.setText(reportFileName);
    // Loads the records for the restored filter and dates once the views are filled.
    String sqlWhere = ReportUtils.buildFilterWhereClause(filter, fromDate, toDate);
    activity.timeManager.loadTimes(sqlWhere, null);
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_export_data, container, false);
    
    // Each button and both text views send clicks to onClick, which tells them apart by identity.
    recordNumView = ((TextView)view.findViewById(R.id.tvRecordNum));
    fromDateButton = ((Button)view.findViewById(R.id.btnFromDate));
    fromDateButton.setOnClickListener(this);
    toDateButton = ((Button)view.findViewById(R.id.btnToDate));
    toDateButton.setOnClickListener(this);
    statusButton = ((Button)view.findViewById(R.id.btnStatus));
    statusButton.setOnClickListener(this);
    projectButton = ((Button)view.findViewById(R.id.btnProject));
    projectButton.setOnClickListener(this);
    clientButton = ((Button)view.findViewById(R.id.btnClient));
    clientButton.setOnClickListener(this);
    expenseButton = ((Button)view.findViewById(R.id.btnExpense));
    expenseButton.setOnClickListener(this);
    tagButton = ((Button)view.findViewById(R.id.btnTag));
    tagButton.setOnClickListener(this);
    reportTitleView = ((TextView)view.findViewById(R.id.tvReportTitle));
    reportFileNameView = ((TextView)view.findViewById(R.id.tvReportFileName));
    
    reportTitleView.setOnClickListener(this);
    reportFileNameView.setOnClickListener(this);
    // The expense button is bound and listened to but hidden.
    expenseButton.setVisibility(View.GONE);
    
    return view;
  }
  
  @Override
  public final void onClick(View v)
  {
    // The view's resource name is logged in all three analytics slots; each registered view was
    // found by ID, so it has a name to give.
    Analytics.logContentSelected(resources.getResourceName(v.getId()), resources.getResourceName(v.getId()), resources.getResourceName(v.getId()));
    if (v == fromDateButton)
    {
      // The picker opens on the current start date; the chosen date is stored and paired with the
      // unchanged end date to reload the records.
      DatePickerHelper.showDatePicker(activity, fromDate, new DatePickerHelper.DateSelectedListener()
      {
        @Override
        public void onDateSelected(String newDate)
        {
          fromDateButton.setText(DateFormatUtils.reformatDate(newDate, dateFormat));
          fromDate = newDate;
          String sqlWhere = ReportUtils.buildFilterWhereClause(filter, newDate, toDate);
          activity.timeManager.loadTimes(sqlWhere, null);
        }
      });
    }
    else if (v == toDateButton)
    {
      // Mirrors the start-date branch, with the chosen date as the end of the range.
      DatePickerHelper.showDatePicker(activity, toDate, new DatePickerHelper.DateSelectedListener()
      {
        @Override
        public void onDateSelected(String newDate)
        {
          toDateButton.setText(DateFormatUtils.reformatDate(newDate, dateFormat));
          toDate = newDate;
          String sqlWhere = ReportUtils.buildFilterWhereClause(filter, fromDate, newDate);
          activity.timeManager.loadTimes(sqlWhere, null);
        }
      });
    }
    else if (v == statusButton)
    {
      // The flags mirror the saved filter, so the dialog opens with the current statuses ticked.
      boolean[] status = { filter.isOpen(), filter.isFollowUp(), filter.isInvoiced(), filter.isPaid() };
      
      MultiChoiceDialog statusSelectDialog = new MultiChoiceDialog(activity, R.array.timeStatus, status);
      
      statusSelectDialog.setTitleResource(R.string.dlgTitleStatusSelect);
      StateSetListener statusSetListener = new StateSetListener(this);
      statusSelectDialog.resultListener = statusSetListener;
      statusSelectDialog.show();
    }
    else if (v == projectButton)
    {
      // The dialog is built from whatever list projectRepository.fields holds right after execute
      // is called, with the saved project names as the preselection.
      ProjectListLoader loader = new ProjectListLoader(projectRepository);
      loader.execute();
      List<Field> fields = projectRepository.fields;
      FieldSelectDialog projectDialog = new FieldSelectDialog(activity, fields, filter.getProjectNames());
      
      projectDialog.setTitleResource(R.string.dlgTitleProjectSelect);
      ProjectNamesCallback projectNamesCallback = new ProjectNamesCallback(this);
      projectDialog.resultListener = projectNamesCallback;
      projectDialog.show();
    }
    else if (v == clientButton)
    {
      // Same flow as the project branch, using the client repository and the saved client names.
      ClientFieldLoadTask loadTask = new ClientFieldLoadTask(clientRepository);
      loadTask.execute();
      List<Field> fields = clientRepository.fields;
      FieldSelectDialog clientDialog = new FieldSelectDialog(activity, fields, filter.getClientNames());
      
      clientDialog.setTitleResource(R.string.dlgTitleClientSelect);
      ClientNamesCallback clientNamesCallback = new ClientNamesCallback(this);
      clientDialog.resultListener = clientNamesCallback;
      clientDialog.show();
    }
    else if (v == expenseButton)
    {
      // load the expense categories sorted by name
      DatabaseHelper helper = expenseRepository.categoryDao;
      // An empty table makes moveToFirst return false, so the list stays empty and the dialog
      // opens with no choices; the cursor is closed either way.
      ArrayList<Field> list = new ArrayList<>();
      Cursor cursor = helper.database.query(false, "EXPENSE_CATEGORY", new String[] { "rowid as _id", "name" }, null, null, null, null, "name COLLATE NOCASE", null);
      if (cursor.moveToFirst()) {
        do
        {
          long id = cursor.getLong(0);
          String name = cursor.getString(1);
          list.add(new Field(id, name));
        } while (cursor.moveToNext());
      }
      cursor.close();
      // The fresh list is stored on the repository before the dialog reads it back.
      expenseRepository.fields = list;
      List<Field> fields = expenseRepository.fields;
      FieldSelectDialog expenseDialog = new FieldSelectDialog(activity, fields, filter.getExpenseNames());
      
      expenseDialog.setTitleResource(R.string.lbExpense);
      ExpenseNamesPickListener expenseNamesCallback = new ExpenseNamesPickListener(this);
      expenseDialog.resultListener = expenseNamesCallback;
      expenseDialog.show();
    }
    else if (v == tagButton)
    {
      // The tag dialog gets a new list of all known tags plus the saved tag string for
      // preselection.
      TagSelectDialog tagListDialog = new TagSelectDialog(activity, new ArrayList<>(tagMap.values()), filter.getTagIds());
      
      TagSetListener tagSetListener = new TagSetListener(this);
      tagListDialog.resultListener = tagSetListener;
      tagListDialog.show();
    }
    else if (v == reportTitleView)
    {
      TextValueListener textSetListener = new TextValueListener(this);
      // The title is capped at the normal_length integer resource, and allowEmpty false stops it
      // from being cleared.
      ValidatedInputDialog dialog = new ValidatedInputDialog(activity, activity.getResources().getInteger(R.integer.normal_length), reportTitle);
      
      dialog.allowEmpty = false;
      dialog.setTitleResource(R.string.reportTitle);
      dialog.resultListener = textSetListener;
      dialog.show();
    }
    else if (v == reportFileNameView)
    {
      // This dialog is given no length limit or empty check; onActivityCreated strips a stored
      // file name to word characters.
      TextSetListener textSetListener = new TextSetListener(this);
      TextInputDialog dialog = new TextInputDialog(activity, reportFileName);
      dialog.setTitleResource(R.string.reportFileName);
      dialog.resultListener = textSetListener;
      dialog.show();
    }
  }
}
