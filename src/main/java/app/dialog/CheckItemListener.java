/*
 * Writes each toggle into the owner's checked array at the clicked index; the array must cover
 * every item.
 */
package app.dialog;

import android.content.DialogInterface;

public final class CheckItemListener implements DialogInterface.OnMultiChoiceClickListener {
    public final MultiChoiceDialog owner;

    public CheckItemListener(MultiChoiceDialog owner) {
		this.owner = owner;
	}

    @Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		this.owner.checked[which] = isChecked;
	}

}
