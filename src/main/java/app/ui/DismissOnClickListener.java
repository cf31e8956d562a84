/*
 * Closes whichever dialog it is attached to, whatever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissOnClickListener
  implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
