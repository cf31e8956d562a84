package app.holiday;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.time.R;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the download of one year's holidays for a country and language: a loading message first,
 * then the holidays found, which the Import button hands to the listener.
 */
public class HolidayImportDialog {

    /** Receives the downloaded holidays when the user taps Import. */
    public interface OnHolidayImportedListener {
        void onImported(HolidayMaster holidayMaster);
    }

    public OnHolidayImportedListener listener;

    /** The year, country and language asked for. */
    public final HolidayMaster holidayMaster;

    /** True when holidays of this year, country and language are already saved. */
    public final boolean alreadyImported;

    public final Context context;
    public final AlertDialog dialog;

    /** The downloaded holidays, null until a download succeeded. */
    public HolidayMaster importedMaster;

    public HolidayImportDialog(Context context, HolidayMaster holidayMaster, boolean alreadyImported) {
        this.context = context;
        this.holidayMaster = holidayMaster;
        this.alreadyImported = alreadyImported;
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.titleImportHoliday)
                .setMessage(R.string.loadingMsg)
                .setPositiveButton(R.string.btnImport, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null && importedMaster != null) {
                            listener.onImported(importedMaster);
                        }
                    }
                })
                .setNegativeButton(R.string.btnCancel, null)
                .create();
        dialog.show();
        // Import is possible only once holidays have arrived.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    /**
     * Takes the answer of the holiday service (serviceStatus "1" and the holidays in serviceData on
     * success) and shows the holidays found, or why there are none.
     */
    public void onDownloaded(HashMap result) {
        Object data = result == null ? null : result.get("serviceData");
        if (result == null || !"1".equals(result.get("serviceStatus")) || !(data instanceof HolidayMaster)) {
            dialog.setMessage(context.getString(R.string.msgHolidayDownloadFailed));
            return;
        }
        HolidayMaster master = (HolidayMaster) data;
        // The answer belongs to the year, country and language that were asked for.
        master.setYear(holidayMaster.getYear());
        master.setCountry(holidayMaster.getCountry());
        master.setLanguage(holidayMaster.getLanguage());
        List<HolidayDetail> details = master.getHolidayDetailList();
        if (details == null || details.isEmpty()) {
            dialog.setMessage(context.getString(R.string.msgHolidayNone));
            return;
        }
        StringBuilder text = new StringBuilder();
        if (alreadyImported) {
            text.append(context.getString(R.string.msgHolidayExists)).append("\n\n");
        }
        for (HolidayDetail detail : details) {
            text.append(detail.getStartDate()).append("  ").append(detail.getName()).append('\n');
        }
        importedMaster = master;
        dialog.setMessage(text.toString().trim());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
    }
}
