/*
 * Spinner whose two setSelection overloads call the listener by hand only when the position is
 * unchanged; a new position is left to the normal Spinner path.
 */
package dialogs;

import android.content.Context;

import views.BaseSpinner;

/**
 * A Spinner that also notifies its OnItemSelectedListener when the already selected position is set again.
 */
public final class ReselectSpinner extends BaseSpinner {

  public boolean reselectNotify;

  {
    reselectNotify = true;
  }

  public ReselectSpinner(Context context) {
    super(context, null);
  }

  @Override
  public void setSelection(int position) {
    // Compared before super.setSelection, because afterwards the current position would already
    // equal the requested one. For example, at position 2, setSelection(2) notifies here, while
    // setSelection(3) does not go through this branch.
    boolean sameSelection = position == getSelectedItemPosition();
    super.setSelection(position);

    if (sameSelection && getOnItemSelectedListener() != null) {
      getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
    }
  }

  @Override
  public final void setSelection(int position, boolean animate) {
    boolean sameSelection = position == getSelectedItemPosition();
    super.setSelection(position, animate);

    if (sameSelection && getOnItemSelectedListener() != null) {
      getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
    }
  }
}
