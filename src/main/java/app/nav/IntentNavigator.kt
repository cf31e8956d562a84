/*
 * Builds explicit intents for the app's screens, its month-calendar widget and an in-app
 * broadcast, then starts them. Each method fills a fresh Intent with a target class, flags and
 * extras under fixed string keys, and hands it to Context.startActivity, an
 * ActivityResultLauncher, sendBroadcast or a TaskStackBuilder. No state is kept between calls; the
 * only contract is that each receiving screen reads the same keys and value types written here.
 * Methods that take a launcher return nothing: the result reaches the callback registered with
 * that launcher, which must be registered before launch is called.
 */
package app.nav

import android.app.Activity
import android.app.TaskStackBuilder
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.dormevo.nonsync.BaseActivity
import androidx.appcompat.app.AppCompatActivity
import com.dormevo.nonsync.bean.Tag
import com.dormevo.time.AddClientActivity
import com.dormevo.time.AddCompanyActivity
import com.dormevo.time.AddDescriptionActivity
import com.dormevo.time.AddExpenseCategoryActivity
import com.dormevo.time.AddOverTimeActivity
import com.dormevo.time.AddPremiumHourActivity
import com.dormevo.time.AddProjectActivity
import com.dormevo.time.AddTagActivity
import com.dormevo.time.CalendarWeekActivity
import com.dormevo.time.HomeActivity
import com.dormevo.time.InvoiceAddActivity
import com.dormevo.time.InvoiceViewerActivity
import com.dormevo.time.ListClientActiveActivity
import com.dormevo.time.ListDescriptionActivity
import com.dormevo.time.ListProjectActiveActivity
import com.dormevo.time.ListTagActivity
import com.dormevo.time.PaymentAddActivity
import com.dormevo.time.PaymentAddNewActivity
import com.dormevo.time.SplashActivity
import com.dormevo.time.TimeAddBreakActivity
import com.dormevo.time.TimeAddExpenseActivity
import com.dormevo.time.TimeAddMileageActivity
import com.dormevo.time.WorkTimeAddActivity
import com.dormevo.time.WorkTimeLinkActivity
import com.dormevo.time.WorkTimeListActivity
import com.dormevo.time.bean.Client
import com.dormevo.time.bean.Description
import com.dormevo.time.bean.Expense
import com.dormevo.time.bean.ExpenseCategory
import com.dormevo.time.bean.FilterList
import com.dormevo.time.bean.Invoice
import com.dormevo.time.bean.Mileage
import com.dormevo.time.bean.OverTime
import com.dormevo.time.bean.Payment
import com.dormevo.time.bean.PremiumHour
import com.dormevo.time.bean.Profile
import com.dormevo.time.bean.Project
import com.dormevo.time.bean.Time
import com.dormevo.time.bean.TimeBreak
import com.dormevo.time.bean.TimerTime
import com.dormevo.time.view.WidgetMonthCalendar

object IntentNavigator {
    @JvmStatic
    fun startAddClient(context: Context, client: Client?) {
        val intent = Intent()
        intent.setClass(context, AddClientActivity::class.java)
        // With CLEAR_TOP, if an AddClientActivity already sits in the task, the screens above it
        // are closed and that instance takes the intent instead of a second copy being stacked;
        // most launchers below set the same flag.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        // A null client is still written, as a null "bean" extra; several editors here (client,
        // project, company, tag, description and others) share this one "bean" key.
        bundle.putParcelable("bean", client)
        intent.putExtras(bundle)
        // context should normally be an Activity: started from an application or service context
        // without FLAG_ACTIVITY_NEW_TASK, startActivity throws.
        context.startActivity(intent)
    }

    @JvmStatic
    fun startAddProject(context: Context, project: Project?) {
        val intent = Intent()
        intent.setClass(context, AddProjectActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        bundle.putParcelable("bean", project)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startAddCompany(context: Context, profile: Profile?) {
        val intent = Intent()
        intent.setClass(context, AddCompanyActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        bundle.putParcelable("bean", profile)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    @JvmStatic
    fun launchTimeAddExpenseForResult(
        activity: Activity?, launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        expense: Expense?, position: Int, action: Int
    ) {
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // activity!! throws NullPointerException on a null activity before anything is launched;
        // the activity only supplies the package context for the explicit component, while the
        // launch itself goes through the launcher.
        intent.setClass(activity!!, TimeAddExpenseActivity::class.java)
        val extras = Bundle()
        // action and position are copied verbatim as ints with no range check, so the target
        // screen and the caller's result callback must agree on what they mean.
        extras.putInt("action", action)
        extras.putInt("position", position)
        extras.putParcelable("timeExpense", expense)
        intent.putExtras(extras)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchTimeAddMileageForResult(
        activity: Activity?, launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        mileage: Mileage?, position: Int, action: Int
    ) {
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.setClass(activity!!, TimeAddMileageActivity::class.java)
        val extras = Bundle()
        extras.putInt("action", action)
        extras.putInt("position", position)
        // The mileage goes under "timeMileage", not "bean"; the expense and break launchers
        // likewise use their own keys, so the target screen must read this exact name.
        extras.putParcelable("timeMileage", mileage)
        intent.putExtras(extras)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchTimeAddBreakForResult(
        activity: Activity?, launcher: androidx.activity.result.ActivityResultLauncher<Intent>, time: Time,
        timeBreak: TimeBreak?, duration: Int, position: Int, action: Int
    ) {
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.setClass(activity!!, TimeAddBreakActivity::class.java)
        val extras = Bundle()
        extras.putParcelable("timeBreak", timeBreak)
        extras.putInt("action", action)
        extras.putInt("position", position)
        // Only the start date string of time is sent, not the Time itself; time is a non-null
        // parameter, so a Java caller passing null fails on entry.
        extras.putString("dateStart", time.date1)
        extras.putInt("duration", duration)
        intent.putExtras(extras)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchAddExpenseCategoryForResult(
        context: Context, launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        category: ExpenseCategory?
    ) {
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.setClass(context, AddExpenseCategoryActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("bean", category)
        intent.putExtras(bundle)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchWorkTimeAddForResult(
        activity: Activity?, launcher: androidx.activity.result.ActivityResultLauncher<Intent>, time: Time?
    ) {
        // Same target and "time" key as launchWorkTimeAddWithDate, which only adds "chooseDate"; a
        // null time is stored as a null extra.
        val bundle = Bundle()
        bundle.putParcelable("time", time)
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.setClass(activity!!, WorkTimeAddActivity::class.java)
        intent.putExtras(bundle)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchWorkTimeAddWithDate(
        activity: Activity?, launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        time: Time?, chooseDate: String?
    ) {
        val bundle = Bundle()
        bundle.putParcelable("time", time)
        // chooseDate is put even when null, so the key is present with a null value.
        bundle.putString("chooseDate", chooseDate)
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.setClass(activity!!, WorkTimeAddActivity::class.java)
        intent.putExtras(bundle)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchPaymentAddNewForResult(
        activity: Activity?, launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        invoice: Invoice?, payment: Payment?
    ) {
        val intent = Intent()
        intent.setClass(activity!!, PaymentAddNewActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The cast to Parcelable? selects the Parcelable overload of putExtra; a null invoice or
        // payment passes the cast and is stored as null.
        intent.putExtra("invoice", invoice as Parcelable?)
        intent.putExtra("payment", payment as Parcelable?)
        launcher.launch(intent)
    }

    @JvmStatic
    fun startPaymentAdd(context: BaseActivity, invoice: Invoice?, payment: Payment?) {
        // Writes the same "invoice" and "payment" extras as launchPaymentAddNewForResult but
        // targets PaymentAddActivity and starts it with no result callback; BaseActivity serves
        // only as the launching Context.
        val intent = Intent()
        intent.setClass(context, PaymentAddActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("invoice", invoice as Parcelable?)
        intent.putExtra("payment", payment as Parcelable?)
        context.startActivity(intent)
    }

    @JvmStatic
    fun launchCalendarWeekForResult(
        context: Activity?, launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        chooseDate: String?
    ) {
        val intent = Intent()
        // context!! throws on a null activity; the parameter is named context but typed Activity?.
        intent.setClass(context!!, CalendarWeekActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        bundle.putString("chooseDate", chooseDate)
        intent.putExtras(bundle)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchWorkTimeLink(
        activity: Activity?,
        launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        activityTitle: String?,
        filter: FilterList?,
        periodType: Int,
        dateStart: String?,
        dateEnd: String?,
        sortType: Int
    ) {
        val intent = Intent()
        intent.setClass(activity!!, WorkTimeLinkActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Packs the date range, title, period type, sort type and filter into one Bundle; the date
        // strings are passed as given with no format check, and null values become null extras.
        val extras = Bundle()
        extras.putString("dateStart", dateStart)
        extras.putString("dateEnd", dateEnd)
        extras.putString("activityTitle", activityTitle)
        extras.putInt("periodType", periodType)
        extras.putInt("sortType", sortType)
        extras.putParcelable("filter", filter)
        intent.putExtras(extras)
        launcher.launch(intent)
    }

    @JvmStatic
    fun returnToHome(activity: Activity) {
        val intent = Intent(activity, HomeActivity::class.java)
        // NEW_TASK with CLEAR_TASK discards every activity in the task HomeActivity lands in, so
        // Home becomes its root and Back from it leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        // The caller is finished explicitly as well, after the start request has been issued.
        activity.finish()
    }

    @JvmStatic
    fun launchAddTagForResult(
        activity: Activity?, launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        tag: Tag?
    ) {
        val intent = Intent()
        intent.setClass(activity!!, AddTagActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        bundle.putParcelable("bean", tag)
        intent.putExtras(bundle)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchAddProjectForResult(
        activity: Activity?, launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        project: Project?
    ) {
        val intent = Intent()
        // Same extras and flags as startAddProject, but launched through the launcher so the
        // caller's registered callback receives AddProjectActivity's result.
        intent.setClass(activity!!, AddProjectActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        bundle.putParcelable("bean", project)
        intent.putExtras(bundle)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchAddDescriptionForResult(
        context: Context?, launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        description: Description?
    ) {
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.setClass(context!!, AddDescriptionActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("bean", description)
        intent.putExtras(bundle)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchAddClientForResult(
        activity: Activity?, launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        client: Client?
    ) {
        val intent = Intent()
        // Same intent as startAddClient, sent through the launcher instead of startActivity so a
        // result can come back.
        intent.setClass(activity!!, AddClientActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        bundle.putParcelable("bean", client)
        intent.putExtras(bundle)
        launcher.launch(intent)
    }

    @JvmStatic
    fun updateMonthCalendarWidget(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(context, WidgetMonthCalendar::class.java)
        )
        // With zero placed widget instances no broadcast is sent at all; with one or more, a
        // single broadcast covers them.
        if (appWidgetIds.size != 0) {
            // The intent names WidgetMonthCalendar explicitly and also sets this app's package, so
            // only that receiver gets the custom UPDATE action.
            val intent = Intent(context, WidgetMonthCalendar::class.java)
            intent.action = "com.dormevo.time.action.UPDATE"
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }
    }

    @JvmStatic
    fun launchInvoiceAdd(context: Context, invoiceId: Long) {
        val intent = Intent()
        intent.setClass(context, InvoiceAddActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        // Only the id travels, as a long under "invoiceId", unlike the payment launchers that pass
        // whole Parcelable objects; launchInvoiceViewer uses the same key and type.
        bundle.putLong("invoiceId", invoiceId)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    @JvmStatic
    fun launchInvoiceViewer(context: Context, invoiceId: Long) {
        val intent = Intent()
        intent.setClass(context, InvoiceViewerActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        bundle.putLong("invoiceId", invoiceId)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    @JvmStatic
    fun launchAddOverTimeForResult(
        context: Context, launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        overTime: OverTime?
    ) {
        val intent = Intent()
        intent.setClass(context, AddOverTimeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        bundle.putParcelable("bean", overTime)
        intent.putExtras(bundle)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchAddPremiumHourForResult(
        context: Context, launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        premiumHour: PremiumHour?
    ) {
        val intent = Intent()
        intent.setClass(context, AddPremiumHourActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val bundle = Bundle()
        bundle.putParcelable("bean", premiumHour)
        intent.putExtras(bundle)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchListDescriptionForResult(
        context: BaseActivity, launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        descFilter: String?
    ) {
        val intent = Intent()
        intent.setClass(context, ListDescriptionActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The int 1 under "action_type" is sent the same way by the client, project and tag list
        // launchers; descFilter goes under "name" and may be null.
        intent.putExtra("action_type", 1)
        intent.putExtra("name", descFilter)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchListClientActiveForResult(
        context: Context,
        launcher: androidx.activity.result.ActivityResultLauncher<Intent>
    ) {
        val intent = Intent()
        intent.setClass(context, ListClientActiveActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("action_type", 1)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchListProjectActiveForResult(
        context: BaseActivity,
        launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        clientId: Long,
        clientName: String?
    ) {
        val intent = Intent()
        intent.setClass(context, ListProjectActiveActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("action_type", 1)
        // clientId is a Kotlin Long, so putExtra resolves to the long overload and the target must
        // read it with getLongExtra.
        intent.putExtra("clientId", clientId)
        intent.putExtra("clientName", clientName)
        launcher.launch(intent)
    }

    @JvmStatic
    fun launchWorkTimeList(activity: Activity?, periodType: Int) {
        val intent = Intent()
        // After activity!! Kotlin smart-casts activity to non-null, which is why the later
        // activity.startActivity needs no second assertion.
        intent.setClass(activity!!, WorkTimeListActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val extras = Bundle()
        extras.putInt("periodType", periodType)
        intent.putExtras(extras)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun launchListTagForResult(
        context: BaseActivity,
        launcher: androidx.activity.result.ActivityResultLauncher<Intent>,
        tagId: String?
    ) {
        val intent = Intent()
        intent.setClass(context, ListTagActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("action_type", 1)
        // The tag id string is passed under "ids" as given, with no parsing or null check here.
        intent.putExtra("ids", tagId)
        launcher.launch(intent)
    }

    @JvmStatic
    fun stopTimerFromWidget(context: AppCompatActivity, time: Time?) {
        val intent = Intent()
        intent.setClass(context, SplashActivity::class.java)
        // The stop request is routed through SplashActivity with a custom action rather than
        // opening a timer screen directly; the same "punch" value of 1 is also sent by
        // navigateHomeAndWorkTimeAdd.
        intent.action = "com.dormevo.time.action.APPWIDGET_STOP"
        val bundle = Bundle()
        bundle.putParcelable("time", time)
        bundle.putInt("punch", 1)
        intent.putExtras(bundle)
        // CLEAR_TOP plus SINGLE_TOP: if SplashActivity is already on top of the task it receives
        // this intent in onNewIntent instead of being recreated; CLEAR_TOP alone would finish and
        // recreate a standard-mode instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }

    @JvmStatic
    fun broadcastPunch(context: Context, time: TimerTime?) {
        // A broadcast with the action "broadcastPunch"; setPackage limits delivery to receivers
        // inside this app.
        val intent = Intent("broadcastPunch")
        intent.putExtra("timerTime", time)
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    @JvmStatic
    fun navigateHomeAndWorkTimeAdd(context: Context, time: Time) {
        val homeIntent = Intent(context, HomeActivity::class.java)
        // NEW_TASK lets this run from a non-Activity Context, and CLEAR_TASK drops the task's
        // existing activities so HomeActivity becomes the root.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val i = Intent(context, WorkTimeAddActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("time", time)
        bundle.putInt("punch", 1)
        i.putExtras(bundle)
        // TaskStackBuilder starts both intents together, Home first and WorkTimeAddActivity on
        // top, so Back from the add screen returns to Home instead of leaving the app.
        val builder = TaskStackBuilder.create(context)
        builder.addNextIntent(homeIntent)
        builder.addNextIntent(i)
        builder.startActivities()
    }
}
