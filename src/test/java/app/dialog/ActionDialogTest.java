/*
 * Checks ActionDialog's buttons: positive runs confirmListener and closes, negative runs
 * cancelListener and closes, and positive with no confirmListener leaves it showing. The two
 * counters record how often each listener ran.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActionDialogTest {
	private ActionDialog dialog;
	/**
	 * Index 0 counts confirmListener calls, index 1 cancelListener calls.
	 */
	private final int[] calls = new int[2];

	@Before
	public void setUp() {
		AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		dialog = new ActionDialog(activity);
	}

	private void show() {
		dialog.show();
		// The main looper is drained so the work queued by show() has run before a button is
		// looked up.
		ShadowLooper.idleMainLooper();
	}

	private void press(int which) {
		dialog.dialog.getButton(which).performClick();
		// Draining after the click lets the dismissal finish before isShowing is checked.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void confirmRunsTheListenerAndCloses() {
		dialog.confirmListener = () -> calls[0]++;
		dialog.cancelListener = () -> calls[1]++;
		show();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, calls[0]);
		assertEquals(0, calls[1]);
		assertFalse(dialog.dialog.isShowing());
	}

	@Test
	public void cancelRunsItsListenerAndCloses() {
		dialog.confirmListener = () -> calls[0]++;
		dialog.cancelListener = () -> calls[1]++;
		show();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, calls[0]);
		assertEquals(1, calls[1]);
		assertFalse(dialog.dialog.isShowing());
	}

	@Test
	public void confirmWithoutListenerKeepsTheDialogOpen() {
		show();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(dialog.dialog.isShowing());
	}
}
