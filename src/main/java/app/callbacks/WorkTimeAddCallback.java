/*
 * Three roles over one untyped target. As a back handler on an edit screen, it asks before leaving
 * with unsaved changes. As a permission result callback on the work time editor, it starts a
 * location request when permission is granted and shows a hint when it is refused. Method e builds
 * an empty EnumSet from a parameterized EnumSet type held in target, and reports any other type
 * with Gson's JsonIOException.
 */
package app.callbacks;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import app.net.compat.ResponseStartedTask;

import base.BackPressHelper;

import com.dormevo.time.R;
import com.dormevo.time.WorkTimeAddActivity;
import com.google.gson.JsonIOException;

import dialogs.ExitEditDialog;
import app.helper.LocationRequester;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

public final class WorkTimeAddCallback
        implements BackPressHelper.BackHandler, ActivityResultCallback, kb.i_2 {

    public final Object target;

    public WorkTimeAddCallback(Object target) {
        this.target = target;
    }

    @Override
    public boolean handleBack() {
        BaseSaveDeleteActivity activity = (BaseSaveDeleteActivity) target;
        int DEFAULT_ID = BaseSaveDeleteActivity.DEFAULT_ID;
        // Without unsaved changes, returning false lets the normal back behaviour close the
        // screen.
        if (activity.hasUnsavedChanges()) {
            ResponseStartedTask listener = new ResponseStartedTask(activity);
            // Returning true keeps the screen open while the exit dialog waits for the user's
            // choice.
            ExitEditDialog.show(activity, listener);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(Object result) {
        WorkTimeAddActivity activity = (WorkTimeAddActivity) target;
        boolean granted = (Boolean) result;
        int DEFAULT_VALUE = WorkTimeAddActivity.DEFAULT_VALUE;
        if (granted) {
            LocationRequester helper = activity.locationHelper;
            // If locationHelper is null, a granted permission starts no request.
            if (helper != null) {
                helper.requestLocation();
            }
        } else {
            Toast.makeText(activity, R.string.msgGetLocation, Toast.LENGTH_LONG).show();
        }
    }

    /// Creates an empty [EnumSet] for the element type of a parameterized EnumSet type.
    @Override
    public Object e() {
        Type ts = (Type) target;
        if (!(ts instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + target);
        }
        // Example: for EnumSet<Thread.State> the first type argument is Thread.State.class; a
        // wildcard or type-variable argument is not a Class and is rejected.
        Type elementType = ((ParameterizedType) ts).getActualTypeArguments()[0];
        if (!(elementType instanceof Class<?>)) {
            throw new JsonIOException("Invalid EnumSet type: " + target);
        }
        return EnumSet.noneOf((Class) elementType);
    }
}
