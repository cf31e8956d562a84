/*
 * Backs the data tab of the invoice editor. It binds an Invoice shared with the hosting
 * InvoiceAddActivity to labels and edit fields, opens pickers and dialogs for client, profile,
 * times, taxes, payments, discount, notes and dates, and writes their results back into that
 * invoice. The calls must run in order: onCreate builds the helpers, onCreateView inflates and
 * wires the views, and onActivityCreated takes the activity's invoice and fills the views, all
 * before any click or result arrives. Picked times trigger a reload of expenses, mileage and
 * breaks, which set the subtotals. recalculateTotals then rebuilds the tax amounts, the total and
 * the amount due from those stored figures.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.time.ClientListActivity;
import com.dormevo.time.InvoiceAddActivity;
import com.dormevo.time.InvoiceTaxChooseActivity;
import com.dormevo.time.PaymentListNewActivity;
import com.dormevo.time.ProfileListActivity;
import com.dormevo.time.R;
import com.dormevo.time.TimePickerActivity;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Payment;
import com.dormevo.time.bean.Profile;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;

import backup.BaseFragment;
import app.core.filter.FileNameFilter;
import app.currency.CurrencyFormatter;
import app.dao.ExpenseLoadTask;
import app.dao.ExpenseService;
import app.dao.InvoiceTimeLoader;
import app.dao.MileageLoadTask;
import app.dao.MileageTask;
import app.dao.TimeBreakDao;
import app.dao.TimeBreakLoadTask;
import app.dao.TimeCalculator;
import app.dialog.ConfirmDialog;
import app.dialog.NoteDialog;
import app.export.Navigator;
import app.export.PreferenceStore;
import app.export.TimeDateComparator;
import app.format.CommonUtils;
import app.format.DateFormatUtils;
import app.format.DatePickerHelper;
import app.format.DecimalMath;
import app.format.NumberFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the click listener for every clickable row and for the clear button, and onClick tells
 * them apart by comparing view identity against the fields below.
 */
public class InvoiceAddDataFragment extends BaseFragment implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Host activity, cast in onCreate. It supplies the invoice and launches most of the picker
     * screens.
     */
    public InvoiceAddActivity activity;
    public LinearLayout clientButton;
    public LinearLayout profileButton;
    public LinearLayout timeButton;
    public LinearLayout taxLayout;
    public LinearLayout commentsButton;
    public LinearLayout paymentDetailButton;
    public LinearLayout dueDateButton;
    public LinearLayout paidButton;
    public LinearLayout discountButton;
    public LinearLayout createDateButton;

    public TextView profileText;
    public TextView clientText;
    public TextView timeText;
    public TextView expenseText;
    public TextView mileageText;
    public TextView subtotalText;
    public TextView commentsText;
    public TextView paymentDetailText;
    public TextView discountText;
    public TextView createDateText;
    public EditText invoiceNumEdit;
    public TextView dueText;
    public TextView tax1Text;
    public TextView tax2Text;
    public TextView tax3Text;
    public TextView paidText;
    public TextView dueDateText;
    public EditText pdfFileEdit;
    public Button clearButton;
    public CurrencyFormatter moneyFormatter;
    /**
     * After onActivityCreated this is the activity's invoice object. It is taken again from the
     * activity on tax and payment results, and every edit in this class mutates it directly.
     */
    public Invoice invoice;
    /**
     * Project returned by the time picker, passed back to the picker when it is opened again.
     */
    public Project project;
    /**
     * Times chosen for the invoice. It is replaced by the picker's result and cleared when a
     * different client is chosen.
     */
    public ArrayList<Time> timePicks;
    public PreferenceStore settings;
    /**
     * Computed once in onActivityCreated and read by recalculateTotals to decide whether tax slots
     * are rebuilt or the tax row is hidden.
     */
    public boolean hasTax;
    public Resources resources;
    /**
     * Digits setting passed to NumberFormatUtils.formatDuration when showing worked time.
     */
    public int timeFormat;
    public String dateFormat;
    /**
     * Each loader below is handed to a task, and after execute the result is read from a list
     * field on the loader: timeBreaks, times, expenses or mileages.
     */
    public TimeBreakDao timeBreakLoader;
    public TimeCalculator unbilledTimeLoader;
    public ExpenseService expenseLoader;
    public MileageTask mileageLoader;

    /**
     * Rebuilds the three tax slots from scratch, then the total and the amount due. With taxes on,
     * every name, rate and amount is first zeroed and the labels hidden, so applyTaxes accumulates
     * into empty slots and only slots it names again become visible. Total is subtotal plus the
     * three tax amounts minus the discount, and due is total minus paid. Example: subtotal 200,
     * tax1 20, discount 10 and paid 50 give a total of 210 and a due amount of 160.
     */
    public final void recalculateTotals() {
        if (hasTax) {
            invoice.setTaxName1("");
            invoice.setTaxRate1(0);
            invoice.setTaxName2("");
            invoice.setTaxRate2(0);
            invoice.setTaxName3("");
            invoice.setTaxRate3(0);
            invoice.setTaxAmt1(0);
            invoice.setTaxAmt2(0);
            invoice.setTaxAmt3(0);
            tax1Text.setVisibility(View.INVISIBLE);
            tax2Text.setVisibility(View.INVISIBLE);
            tax3Text.setVisibility(View.INVISIBLE);

            // taxWay chooses the tax base. Modes 1 and 3 tax one combined base, with 3 negating
            // the rates, and mode 2 taxes each category with its own id list. Any other value
            // leaves all three tax amounts at zero.
            short taxWay = invoice.getTaxWay();
            double timeTaxableTotal;// total amount of taxable items.
            double expenseTaxableTotal;// total amount of taxable items.
            double mileageTaxableTotal;// total amount of taxable items.

            if (taxWay == 1) {
                // apply the rates on the combined taxable total
                timeTaxableTotal = invoice.getTimeTotal();
                // These are running sums, so mileageTaxableTotal ends as time plus taxable expense
                // plus taxable mileage. Example: time 100, taxable expense 30 and taxable mileage
                // 20 give a base of 150.
                expenseTaxableTotal = invoice.getExpenseTaxTotal() + timeTaxableTotal;
                mileageTaxableTotal = invoice.getMileageTaxTotal() + expenseTaxableTotal;
                String taxIdsTime = invoice.getTaxIdsHour();
                if (!TextUtils.isEmpty(taxIdsTime)) {
                    // In this mode only the hour tax ids are consulted, so the expense and mileage
                    // id lists do not affect the result.
                    applyTaxes(taxIdsTime, mileageTaxableTotal, 1);
                }
            } else if (taxWay == 2) {
                //apply tax only on taxable items.
                // the discount is taken off the first taxed base only
                boolean discounted = false;
                // A category is taxed only when its total is positive and it has a non-empty id
                // list.
                if (invoice.getTimeTotal() > 0) {
                    String taxIds = invoice.getTaxIdsHour();
                    if (!TextUtils.isEmpty(taxIds)) {
                        applyTaxes(taxIds, invoice.getTimeTotal(), 1);
                        discounted = true;
                    }
                }
                if (invoice.getExpenseTaxTotal() > 0) {
                    String taxIds = invoice.getTaxIdsExpense();
                    if (!TextUtils.isEmpty(taxIds)) {
                        // applyTaxes subtracts the discount from every base it receives, so once
                        // an earlier category has been taxed the discount is added back here. This
                        // keeps it deducted just once overall. Example: with discount 10, time 100
                        // and taxable expense 50, the time base is 100−10=90 and the expense base
                        // is 50+10−10=50.
                        applyTaxes(taxIds, invoice.getExpenseTaxTotal() + (discounted ? invoice.getDiscountAmt() : 0), 1);
                        discounted = true;
                    }
                }
                if (invoice.getMileageTaxTotal() > 0) {
                    String taxIds = invoice.getTaxIdsMileage();
                    if (!TextUtils.isEmpty(taxIds)) {
                        // Same add-back as for expenses, so mileage is not discounted a second
                        // time once time or expenses already took the discount.
                        applyTaxes(taxIds, invoice.getMileageTaxTotal() + (discounted ? invoice.getDiscountAmt() : 0), 1);
                    }
                }

            } else if (taxWay == 3) {
                // apply the negated rates on the combined taxable total
                timeTaxableTotal = invoice.getTimeTotal();
                expenseTaxableTotal = invoice.getExpenseTaxTotal() + timeTaxableTotal;
                mileageTaxableTotal = invoice.getMileageTaxTotal() + expenseTaxableTotal;
                String taxIdsTime = invoice.getTaxIdsHour();
                if (!TextUtils.isEmpty(taxIdsTime)) {
                    // Mode −1 stores each configured rate as negative, so the computed tax amounts
                    // carry the negated rate and reduce the total instead of raising it.
                    applyTaxes(taxIdsTime, mileageTaxableTotal, -1);
                }
            }

            // A label becomes visible only for a slot that applyTaxes gave a name. The slot 1
            // amount text is refreshed on the next line even while that label stays hidden.
            if (!TextUtils.isEmpty(invoice.getTaxName1())) {
                tax1Text.setVisibility(View.VISIBLE);
                tax1Text.setText(moneyFormatter.format(invoice.getTaxAmt1()));
            }
            tax1Text.setText(moneyFormatter.format(invoice.getTaxAmt1()));

            if (!TextUtils.isEmpty(invoice.getTaxName2())) {
                tax2Text.setVisibility(View.VISIBLE);
                tax2Text.setText(moneyFormatter.format(invoice.getTaxAmt2()));
            }

            if (!TextUtils.isEmpty(invoice.getTaxName3())) {
                tax3Text.setVisibility(View.VISIBLE);
                tax3Text.setText(moneyFormatter.format(invoice.getTaxAmt3()));
            }

        } else {
            // Without taxes the whole tax row is hidden and the stored tax amounts are left
            // untouched. They are still added into the total below.
            taxLayout.setVisibility(View.GONE);
        }

        double total;
        total = invoice.getSubtotal();
        total = total + invoice.getTaxAmt1();
        total = total + invoice.getTaxAmt2();
        total = total + invoice.getTaxAmt3();
        total = total - invoice.getDiscountAmt();
        // The total is rounded before it is stored, so the due amount is derived from the stored
        // figure.
        invoice.setTotal(DecimalMath.round(total));
        invoice.setDueAmount(DecimalMath.subtract2(invoice.getTotal(), invoice.getPaid()));
        dueText.setText(moneyFormatter.format(invoice.getDueAmount()));

    }

    /**
     * apply tax rate on a total.
     *
     * @param taxIds taxIds
     * @param total  total
     * @param mode   sign applied to the configured rates
     */
    public final void applyTaxes(String taxIds, double total, int mode) {
        // taxIds is a comma-separated list of slot ids. Each token is compared exactly with "1",
        // "2" or "3", any other token is ignored, and a repeated id adds that slot's tax again.
        // Example: "1,3" fills slots 1 and 3.
        String[] taxIdArray = taxIds.split(",");
        for (String id : taxIdArray) {
            if ("1".equals(id)) {
                // The rate comes from preference key taxRate1 (default 0) multiplied by mode. The
                // name comes from the settings, which is what makes the slot visible in
                // recalculateTotals.
                invoice.setTaxRate1(mode * (double) settings.preferences.getFloat("taxRate1", 0.0F));
                invoice.setTaxName1(settings.getTaxName1());
                // The base is the passed total minus the invoice discount. The amount is added to
                // the slot rather than assigned, so in tax mode 2 a slot used by several
                // categories sums their taxes.
                double taxAmt = DecimalMath.percentOf(total - invoice.getDiscountAmt(), invoice.getTaxRate1());
                invoice.setTaxAmt1(invoice.getTaxAmt1() + taxAmt);
            } else if ("2".equals(id)) {
                invoice.setTaxRate2(mode * (double) settings.preferences.getFloat("taxRate2", 0.0F));
                invoice.setTaxName2(settings.getTaxName2());
                double taxAmt = DecimalMath.percentOf(total - invoice.getDiscountAmt(), invoice.getTaxRate2());
                invoice.setTaxAmt2(invoice.getTaxAmt2() + taxAmt);
            }
            // This check stands apart from the chain above, but a token can equal only one id, so
            // each token still fills at most one slot.
            if ("3".equals(id)) {
                invoice.setTaxRate3(mode * (double) settings.preferences.getFloat("taxRate3", 0.0F));
                invoice.setTaxName3(settings.getTaxName3());
                double taxAmt = DecimalMath.percentOf(total - invoice.getDiscountAmt(), invoice.getTaxRate3());
                invoice.setTaxAmt3(invoice.getTaxAmt3() + taxAmt);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // get invoice from activity
        invoice = activity.invoice;
        // True when tax is enabled in settings or the invoice already carries any nonzero tax
        // amount. This lets a stored tax stay visible after tax is switched off, and the value is
        // not recomputed later.
        hasTax = settings.isTaxEnabled() || invoice.getTaxAmt1() != 0 || invoice.getTaxAmt2() != 0
                || invoice.getTaxAmt3() != 0;
        // Starts empty, so a saved invoice's times are loaded only when the time row is clicked.
        timePicks = new ArrayList<>();
        // Setting this text fires the watcher added in onCreateView, which copies the number into
        // the PDF file field.
        invoiceNumEdit.setText(invoice.getInvoiceNum());

        // check for profile
        Profile profile = invoice.getProfile();
        // An invoice without a profile leaves the label with its layout text.
        if (null != profile) {
            profileText.setText(profile.getName());
        }
        clientText.setText(invoice.getClientName());
        // Shows the time amount followed by the worked minutes formatted as a duration in
        // parentheses.
        timeText.setText(moneyFormatter.format(invoice.getTimeTotal()) + "(" +
                NumberFormatUtils.formatDuration(resources, invoice.getTotalMinute(), timeFormat) + ")");
        expenseText.setText(moneyFormatter.format(invoice.getExpenseTotal()));
        mileageText.setText(moneyFormatter.format(invoice.getMileageTotal()));
        subtotalText.setText(moneyFormatter.format(invoice.getSubtotal()));
        String discountRate;
        // The rate suffix appears only for a positive rate, so a fixed-amount discount shows just
        // the amount.
        if (invoice.getDiscountRate() > 0D) {
            discountRate = "(" + NumberFormatUtils.formatWithDigits(2, invoice.getDiscountRate()) + "%)";
        } else {
            discountRate = "";
        }
        discountText.setText(moneyFormatter.format(invoice.getDiscountAmt()) + discountRate);
        paidText.setText(moneyFormatter.format(invoice.getPaid()));
        dueText.setText(moneyFormatter.format(invoice.getDueAmount()));
        // Dates are stored as strings on the invoice and are reformatted to the user's date format
        // only for display.
        dueDateText.setText(DateFormatUtils.reformatDate(invoice.getDueDate(), dateFormat));
        createDateText.setText(DateFormatUtils.reformatDate(invoice.getCreateDate(), dateFormat));
        commentsText.setText(invoice.getComments());
        paymentDetailText.setText(invoice.getPaymentDetail());

        // Runs after the invoice number is set, because that step's watcher overwrote this field
        // with the number. This line restores the stored file name.
        pdfFileEdit.setText(invoice.getPdfFile());

        // The clear button is offered only when a due date exists. The clear action resets the
        // date to null, which this check recognises.
        if (invoice.getDueDate() != null) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }

        // Setup tax calculation
        boolean isTaxExisting = !(settings.isTaxEnabled() || invoice.getTaxAmt1() != 0
                || invoice.getTaxAmt2() != 0 || invoice.getTaxAmt3() != 0);
        // isTaxExisting is the negation of the hasTax condition, so the row is hidden in exactly
        // the case recalculateTotals hides it. Otherwise each slot with a stored name shows its
        // stored amount, without any recalculation.
        if (isTaxExisting) {
            taxLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(invoice.getTaxName1())) {
                tax1Text.setVisibility(View.VISIBLE);
                tax1Text.setText(moneyFormatter.format(invoice.getTaxAmt1()));
            }
            tax1Text.setText(moneyFormatter.format(invoice.getTaxAmt1()));

            if (!TextUtils.isEmpty(invoice.getTaxName2())) {
                tax2Text.setVisibility(View.VISIBLE);
                tax2Text.setText(moneyFormatter.format(invoice.getTaxAmt2()));
            }

            if (!TextUtils.isEmpty(invoice.getTaxName3())) {
                tax3Text.setVisibility(View.VISIBLE);
                tax3Text.setText(moneyFormatter.format(invoice.getTaxAmt3()));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers change nothing. Request codes match those sent from onClick: 9
        // profile, 2 client, 11 tax choice, 10 payment list, 4 time picker.
        if (resultCode == Activity.RESULT_OK) {
            Bundle b;
            if (requestCode == 9) {
                b = data.getExtras();
                Profile p = b.getParcelable("profile");
                // The id and the object are stored together so both stay consistent.
                invoice.setProfileId(p.getId());
                invoice.setProfile(p);
                profileText.setText(p.getName());
            } else if (requestCode == 2) {
                b = data.getExtras();
                Client c = b.getParcelable("client");

                // if the client doesn't equal to existing
                if (c.getId() != invoice.getClientId()) {
                    // clear this parameter;
                    timePicks.clear();
                    invoice.setTimes(new ArrayList<Time>());
                    invoice.setExpenseTotal(0);
                    invoice.setExpenseTaxTotal(0);
                    invoice.setMileageTotal(0);
                    invoice.setMileage(0);
                    invoice.setMileageTaxTotal(0);
                    invoice.setTotalMinute(0);
                    invoice.setTimeTotal(0);
                    invoice.setSubtotal(0);
                    invoice.setDiscountAmt(0);
                    invoice.setDiscountRate(0);
                    invoice.setTaxAmt1(0);
                    invoice.setTaxAmt2(0);
                    invoice.setTaxAmt3(0);
                    invoice.setTotal(0);
                    invoice.setDueAmount(0);
                    invoice.setPaid(0);

                    // Zero time is shown through the hours string resource rather than
                    // formatDuration.
                    String timeDuration = String.format(resources.getString(R.string.hours), "0");
                    timeText.setText(moneyFormatter.format(0) + "(" + timeDuration + ")");
                    expenseText.setText(moneyFormatter.format(0));
                    mileageText.setText(moneyFormatter.format(0));
                    discountText.setText(moneyFormatter.format(0));
                    subtotalText.setText(moneyFormatter.format(0));
                    dueText.setText(moneyFormatter.format(0));
                    tax1Text.setText(moneyFormatter.format(0));
                    tax2Text.setText(moneyFormatter.format(0));
                    tax3Text.setText(moneyFormatter.format(0));
                    paidText.setText(moneyFormatter.format(0));
                }
                // The client fields are written in both cases. Clearing the error removes the
                // message set when the time row was clicked without a client.
                invoice.setClient(c);
                invoice.setClientId(c.getId());
                invoice.setClientName(c.getName());
                clientText.setText(invoice.getClientName());
                clientText.setError(null);

            } else if (requestCode == 11) {
                // Takes the activity's invoice again so the tax choices returned there are used,
                // then rebuilds the taxes and totals.
                invoice = activity.invoice;
                recalculateTotals();
            } else if (requestCode == 10) {
                // Paid becomes the rounded sum of all payment amounts and due becomes total minus
                // paid. The total itself is not recalculated. Example: payments 40 and 60.5
                // against a total of 250 give paid 100.5 and due 149.5.
                double paidAmt = 0;
                // get invoice from activity
                invoice = activity.invoice;
                for (Payment p : invoice.getPayments()) {
                    paidAmt = paidAmt + p.getAmount();
                }
                invoice.setPaid(DecimalMath.round(paidAmt));
                invoice.setDueAmount(DecimalMath.subtract2(invoice.getTotal(), invoice.getPaid()));
                paidText.setText(moneyFormatter.format(invoice.getPaid()));
                dueText.setText(moneyFormatter.format(invoice.getDueAmount()));

            } else if (requestCode == 4) {
                b = data.getExtras();
                // The picker's list replaces timePicks, and the next line's project replaces the
                // stored one.
                timePicks = b.getParcelableArrayList("timePick");
                project = b.getParcelable("project");
                //sort by date
                Collections.sort(timePicks, new TimeDateComparator());
                // The invoice holds the same list object as timePicks.
                invoice.setTimes(timePicks);
                //calculate the total time
                int timeWorkingMinutes = 0;
                double timeEarning = 0;
                // Only billable times count. Working and overtime values are summed as they are
                // stored. Example: working 120 plus overtime 30 adds 150 to the minute total.
                for (Time time : invoice.getTimes()) {
                    if (!time.isNonBillable()) {
                        timeEarning = timeEarning + time.getAmount();
                        int minutes = time.getWorking() + time.getOverTimeHour();
                        timeWorkingMinutes = timeWorkingMinutes + minutes;
                    }
                }
                // calculate expenses
                ExpenseLoadTask expenseTask = new ExpenseLoadTask(expenseLoader, invoice.getTimes());
                // The task is given the invoice's times, and the loaded expenses are read from
                // expenseLoader.expenses right after execute.
                expenseTask.execute();
                List<Expense> expenses = expenseLoader.expenses;
                double expenseEarning = 0;
                double expenseTaxableEarning = 0;
                // Billable expenses add to the expense total, and only those that are also taxable
                // add to the taxable total. Example: billable taxable 30, billable untaxed 20 and
                // non-billable 50 give a total of 50 and a taxable total of 30.
                for (Expense e : expenses) {
                    if (!e.isNonBillable()) {
                        expenseEarning = expenseEarning + e.getAmount();
                        if (e.isTaxable()) {
                            expenseTaxableEarning = expenseTaxableEarning + e.getAmount();
                        }
                    }

                }
                // The full list, non-billable items included, is stored on the invoice.
                invoice.setExpenses(expenses);
                // calculate mileages
                MileageLoadTask mileageTask = new MileageLoadTask(mileageLoader, invoice.getTimes());
                mileageTask.execute();
                List<Mileage> mileages = mileageLoader.mileages;
                double distance = 0;
                double mileageEarning = 0;
                double mileageTaxableEarning = 0;
                // Mileage follows the same rules, and distance is summed from billable entries
                // only.
                for (Mileage m : mileages) {
                    if (!m.isNonBillable()) {
                        mileageEarning = mileageEarning + m.getAmount();
                        distance = distance + m.getMileage();
                        if (m.isTaxable()) {
                            mileageTaxableEarning = mileageTaxableEarning + m.getAmount();
                        }
                    }

                }
                invoice.setMileages(mileages);

                // Breaks are reloaded only when the invoice shows both breaks and in/out times and
                // the setting allows start/end breaks. Otherwise the invoice's existing break list
                // is kept.
                if (invoice.isShowBreak() && invoice.isShowTimeInOut()
                        && settings.isStartEndBreakTimeEnabled()) {
                    //calculate time break summary.
                    TimeBreakLoadTask timeBreakTask = new TimeBreakLoadTask(timeBreakLoader, invoice.getTimes());
                    timeBreakTask.execute();
                    List<TimeBreak> timeBreaks = timeBreakLoader.timeBreaks;
                    invoice.setTimeBreaks(timeBreaks);
                }

                invoice.setExpenseTotal(expenseEarning);
                invoice.setExpenseTaxTotal(expenseTaxableEarning);
                invoice.setMileageTotal(mileageEarning);
                invoice.setMileage(distance);
                invoice.setMileageTaxTotal(mileageTaxableEarning);
                invoice.setTimeTotal(timeEarning);
                invoice.setTotalMinute(timeWorkingMinutes);
                // The subtotal is the rounded sum of the three earnings. A positive discount rate
                // is reapplied to the new subtotal, while a fixed discount amount is kept as it
                // was.
                invoice.setSubtotal(DecimalMath.round(expenseEarning + mileageEarning + timeEarning));
                if (invoice.getDiscountRate() > 0) {
                    invoice.setDiscountAmt(DecimalMath.percentOf(invoice.getSubtotal(), invoice.getDiscountRate()));
                }

                String timeDuration = NumberFormatUtils.formatDuration(resources, invoice.getTotalMinute(), timeFormat);
                timeText.setText(moneyFormatter.format(invoice.getTimeTotal()) + "("
                        + timeDuration + ")");
                expenseText.setText(moneyFormatter.format(invoice.getExpenseTotal()));
                mileageText.setText(moneyFormatter.format(invoice.getMileageTotal()));
                timeText.setError(null);
                subtotalText.setText(moneyFormatter.format(invoice.getSubtotal()));
                // Unlike onActivityCreated, this always appends the rate suffix, even when the
                // rate is zero.
                discountText.setText(moneyFormatter.format(invoice.getDiscountAmt()) + "("
                        + NumberFormatUtils.formatWithDigits(2, invoice.getDiscountRate()) + "%)");
                // Runs last so the taxes, total and due amount use the totals just set.
                recalculateTotals();
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // All clickable rows are LinearLayouts. The clear button is a Button, so it reaches the
        // else branch.
        if (v instanceof LinearLayout) {
            if (v == clientButton) {
                Intent intent = new Intent();
                intent.setClass(activity, ClientListActivity.class);
                intent.putExtra("action_type", 4);
                // Unlike the other pickers, the client list is started from the fragment itself,
                // with request code 2. The same action_type 4 is sent to the profile list.
                startActivityForResult(intent, 2);
            } else if (v == profileButton) {
                Intent intent = new Intent();
                intent.setClass(activity, ProfileListActivity.class);
                intent.putExtra("action_type", 4);
                activity.startActivityForResult(intent, 9);
            } else if (v == timeButton) {
                // Times can be picked only after a client is chosen. The error is cleared when a
                // client comes back.
                if (TextUtils.isEmpty(clientText.getText().toString())) {
                    clientText.setError(resources.getString(R.string.errorEmpty));
                    clientText.requestFocus();
                } else {
                    // For a saved invoice (id above zero) whose times the activity has not marked
                    // as new, the times already billed on it are appended to timePicks so the
                    // picker opens with them selected.
                    if (invoice.getId() > 0 && !activity.newTimes) {
                        // The client name is embedded in a quoted SQL fragment, so single quotes
                        // are escaped first.
                        String clause = " and clientName='" + CommonUtils.escapeSingleQuotes(invoice.getClientName()) + "'";

                        // load the times already on this invoice for the client
                        InvoiceTimeLoader timeTask = new InvoiceTimeLoader(unbilledTimeLoader, invoice.getId(), clause);
                        timeTask.execute();
                        timePicks.addAll(unbilledTimeLoader.times);
                    }
                    Intent intent = new Intent();
                    intent.setClass(activity, TimePickerActivity.class);
                    // The picker receives the current picks, project, client and invoice id, and
                    // its result returns under code 4.
                    intent.putParcelableArrayListExtra("timePick", timePicks);
                    intent.putExtra("project", project);
                    intent.putExtra("client", invoice.getClient());
                    intent.putExtra("invoiceId", invoice.getId());
                    activity.startActivityForResult(intent, 4);
                }
            } else if (v == taxLayout) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The invoice travels as the extra "invoice". The empty bundle adds no extras, and
                // the result returns under code 11.
                intent.putExtra("invoice", invoice);
                intent.setClass(activity, InvoiceTaxChooseActivity.class);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 11);
            } else if (v == commentsButton) {
                // The note length limit comes from an integer resource. The chosen text is stored
                // and shown when the dialog reports a result.
                NoteDialog dialog = new NoteDialog(activity, getResources().getInteger(R.integer.note_length), invoice.getComments());
                dialog.setTitleResource(R.string.lbNote);
                dialog.resultListener = new ConfirmDialog.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        invoice.setComments((String) result);
                        commentsText.setText(invoice.getComments());
                    }
                };
                dialog.show();
            } else if (v == paymentDetailButton) {
                NoteDialog dialog = new NoteDialog(activity, getResources().getInteger(R.integer.note_length), invoice.getPaymentDetail());
                dialog.setTitleResource(R.string.lbPaymentDetail);
                dialog.resultListener = new ConfirmDialog.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        invoice.setPaymentDetail((String) result);
                        paymentDetailText.setText(invoice.getPaymentDetail());
                    }
                };
                dialog.show();
            } else if (v == discountButton) {
                // The dialog is seeded with the current rate and amount and reports a double array
                // holding rate then amount.
                DiscountDialog dialog = new DiscountDialog(activity, invoice.getDiscountRate(), invoice.getDiscountAmt());
                dialog.setTitleResource(R.string.discount);
                dialog.resultListener = new ConfirmDialog.ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        double[] discount = (double[]) result;
                        double disRate = discount[0];
                        double disAmt = discount[1];
                        // a rate takes precedence over a fixed amount
                        if (disRate > 0) {
                            // Example: rate 10 on a subtotal of 200 stores percentOf(200, 10) as
                            // the amount, replacing any amount typed in the dialog.
                            disAmt = DecimalMath.percentOf(invoice.getSubtotal(), disRate);
                        }
                        invoice.setDiscountRate(disRate);
                        invoice.setDiscountAmt(disAmt);
                        // Only the amount is shown here, without the rate suffix.
                        // recalculateTotals then updates the taxes and due amount for the new
                        // discount.
                        discountText.setText(moneyFormatter.format(invoice.getDiscountAmt()));
                        recalculateTotals();
                    }
                };
                dialog.show();
            } else if (v == paidButton) {
                // set user selection
                if (invoice.getPayments().isEmpty()) {
                    // With no payments yet the add-payment screen opens directly. Otherwise the
                    // payment list opens under code 10, whose result re-sums the paid figure.
                    Navigator.openPaymentAddNew(activity, invoice, null, 1);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, PaymentListNewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("invoice", invoice);
                    activity.startActivityForResult(intent, 10);
                }
            } else if (v == createDateButton) {
                // The picker starts at the current create date. The chosen string is stored as is
                // and shown reformatted.
                DatePickerHelper.showDatePicker(activity, invoice.getCreateDate(), new DatePickerHelper.DateSelectedListener() {
                    @Override
                    public void onDateSelected(String date) {
                        createDateText.setText(DateFormatUtils.reformatDate(date, dateFormat));
                        invoice.setCreateDate(date);
                    }
                });
            } else if (v == dueDateButton) {
                // Choosing a due date also reveals the clear button.
                DatePickerHelper.showDatePicker(activity, invoice.getDueDate(), new DatePickerHelper.DateSelectedListener() {
                    @Override
                    public void onDateSelected(String date) {
                        dueDateText.setText(DateFormatUtils.reformatDate(date, dateFormat));
                        invoice.setDueDate(date);
                        clearButton.setVisibility(View.VISIBLE);
                    }
                });
            }

        } else {
            if (v == clearButton) {
                clearButton.setVisibility(View.GONE);
                // A null due date is what onActivityCreated checks to hide the clear button.
                invoice.setDueDate(null);
                dueDateText.setText("");
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an InvoiceAddActivity, or the cast throws. All helpers are built from
        // it before any view exists.
        this.activity = (InvoiceAddActivity) getActivity();
        this.resources = getResources();
        this.settings = new PreferenceStore(activity);
        this.moneyFormatter = new CurrencyFormatter(activity);
        // The time digits and date format are read once, so changing the settings affects this
        // screen only when it is created again.
        this.timeFormat = settings.getTimeDigits();
        this.dateFormat = settings.getDateFormat();
        this.expenseLoader = new ExpenseService(activity);
        this.mileageLoader = new MileageTask(activity);
        this.timeBreakLoader = new TimeBreakDao(activity);
        this.unbilledTimeLoader = new TimeCalculator(activity);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container. Each clickable row registers this fragment
        // as its click listener.
        View layout = inflater.inflate(R.layout.fragment_invoice_add_data, container, false);
        // define button
        clientButton = (LinearLayout) layout.findViewById(R.id.btnClient);
        clientButton.setOnClickListener(this);
        profileButton = (LinearLayout) layout.findViewById(R.id.btnCompany);
        profileButton.setOnClickListener(this);
        timeButton = (LinearLayout) layout.findViewById(R.id.btnTime);
        timeButton.setOnClickListener(this);
        taxLayout = (LinearLayout) layout.findViewById(R.id.layoutTax);
        taxLayout.setOnClickListener(this);
        commentsButton = (LinearLayout) layout.findViewById(R.id.btnComments);
        commentsButton.setOnClickListener(this);
        paymentDetailButton = (LinearLayout) layout.findViewById(R.id.btnPaymentDetail);
        paymentDetailButton.setOnClickListener(this);
        discountButton = (LinearLayout) layout.findViewById(R.id.btnDiscount);
        discountButton.setOnClickListener(this);
        discountText = (TextView) layout.findViewById(R.id.tvDiscount);
        paidButton = (LinearLayout) layout.findViewById(R.id.btnPaid);
        paidButton.setOnClickListener(this);
        dueDateButton = (LinearLayout) layout.findViewById(R.id.btnDueDate);
        dueDateButton.setOnClickListener(this);
        createDateButton = (LinearLayout) layout.findViewById(R.id.btnCreateDate);
        createDateButton.setOnClickListener(this);

        // define text view
        invoiceNumEdit = (EditText) layout.findViewById(R.id.etInvoiceNum);
        profileText = (TextView) layout.findViewById(R.id.tvCompany);
        clientText = (TextView) layout.findViewById(R.id.tvClient);
        timeText = (TextView) layout.findViewById(R.id.tvTime);
        expenseText = (TextView) layout.findViewById(R.id.tvExpense);
        mileageText = (TextView) layout.findViewById(R.id.tvMileage);
        subtotalText = (TextView) layout.findViewById(R.id.tvSubtotal);
        paidText = (TextView) layout.findViewById(R.id.tvPaid);
        dueText = (TextView) layout.findViewById(R.id.tvTotalDue);
        dueDateText = (TextView) layout.findViewById(R.id.tvDueDate);
        createDateText = (TextView) layout.findViewById(R.id.tvCreateDate);
        commentsText = (TextView) layout.findViewById(R.id.tvComments);
        paymentDetailText = (TextView) layout.findViewById(R.id.tvPaymentDetail);
        pdfFileEdit = (EditText) layout.findViewById(R.id.etPdfFile);

        // Select-all on focus makes typing replace the whole value.
        invoiceNumEdit.setSelectAllOnFocus(true);
        pdfFileEdit.setSelectAllOnFocus(true);
        clearButton = (Button) layout.findViewById(R.id.btnClearDueDate);
        clearButton.setOnClickListener(this);

        clientText.setHint(R.string.hintClient);

        // define tax text view.
        tax1Text = (TextView) layout.findViewById(R.id.tvTax1);
        tax2Text = (TextView) layout.findViewById(R.id.tvTax2);
        tax3Text = (TextView) layout.findViewById(R.id.tvTax3);

        // Typing in the PDF name field passes through FileNameFilter.
        pdfFileEdit.setFilters(new InputFilter[]{new FileNameFilter()});
        invoiceNumEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the invoice number, including the programmatic one in
                // onActivityCreated, overwrites the PDF file field with the new number.
                String s1 = s.toString();
                pdfFileEdit.setText(s1);
            }
        });
        return layout;
    }

}
