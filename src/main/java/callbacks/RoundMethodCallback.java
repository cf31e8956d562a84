package callbacks;

import com.dormevo.time.AddProjectActivity;

import dialogs.ResultDialog;

/**
 * Round method picked on the project screen: the position indexes both the ids and the labels,
 * which are index-aligned.
 */
public final class RoundMethodCallback implements ResultDialog.ResultCallback<Integer> {

    public final AddProjectActivity activity;
    public final int[] roundMethodIds;
    public final String[] labels;

    public RoundMethodCallback(AddProjectActivity activity, int[] roundMethodIds, String[] labels) {
        this.activity = activity;
        this.roundMethodIds = roundMethodIds;
        this.labels = labels;
    }

    @Override
    public void onResult(Integer position) {
        activity.project.setRoundMethodId(roundMethodIds[position]);
        activity.roundMethodView.setText(labels[position]);
    }
}
