/*
 * Builds a colour picker dialog entirely in code. The constructor lays out a vertical root holding
 * the palette grid, a hidden hex field, a button that reveals that field, and a Cancel/OK bar.
 * build() picks the current colour and redraws the swatches, ringing the current one in grey;
 * show() runs it, and so does every swatch tap when autoDismiss is off. OK takes the typed hex
 * colour when the field is visible and parses, otherwise the current colour, and hands it to
 * pick(), which tells both listeners and closes the dialog. The alias setters only forward to
 * setColor, setCustomEnabled and setColumns.
 */
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

/**
 * Dialog with a grid of preset colours and an optional hex field for a custom colour. The picked
 * colour goes to listener (colour only) and to the listener given to setListener (id and colour);
 * cancelling tells the latter. With autoDismiss a tap on a swatch picks at once, otherwise OK does.
 */
public class ColorPickerDialog {

    /** Preset palette, shown row by row. */
    public static final int[] PRESETS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
            0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800,
            0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF000000};

    public final Context context;
    public final LinearLayout rootView;
    public final GridLayout paletteView;
    public final EditText hexInput;
    public final Button customButton;
    public final LinearLayout buttonBar;

    public OnColorSelected listener;
    public OnColorSelectListener selectListener;

    /** Preselected colour; the first non-zero of these is used. */
    public int initialColor;
    public int selectedColor;
    public int defaultColor;
    /** Swatches per row; the first positive of these is used, else 5. */
    public int columns;
    public int columnCount;

    public boolean showPreview;
    public boolean showPresets = true;
    public boolean presetsOnly;
    public boolean showSelection = true;
    public boolean roundButtons;
    /** Whether back and outside taps cancel the dialog (they do unless set otherwise). */
    public boolean cancelable = true;
    public boolean autoDismiss;
    public boolean customEnabled;

    private int currentColor;
    private AlertDialog dialog;

    public ColorPickerDialog(Context context) {
        this.context = context;
        // Sizes are given in dp and turned into pixels; at a density of 2.0, dp(16) gives 32 px of
        // padding on each side.
        int pad = dp(16);
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setPadding(pad, pad, pad, pad);
        paletteView = new GridLayout(context);
        rootView.addView(paletteView);
        hexInput = new EditText(context);
        hexInput.setHint("#RRGGBB");
        hexInput.setSingleLine(true);
        // Nine characters fit a "#" plus eight hex digits, the #AARRGGBB form that
        // Color.parseColor accepts.
        hexInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        // The field stays hidden until the custom button is pressed, and readHexOr reads it only
        // while it is visible.
        hexInput.setVisibility(View.GONE);
        rootView.addView(hexInput);
        customButton = new Button(context);
        customButton.setText("Custom colour");
        customButton.setOnClickListener(v -> hexInput.setVisibility(View.VISIBLE));
        rootView.addView(customButton);
        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> cancel());
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // The error is cleared first, so a non-null error after readHexOr can only come from
            // the current text failing to parse. In that case nothing is picked and the dialog
            // stays open.
            hexInput.setError(null);
            int color = readHexOr(currentColor);
            if (hexInput.getError() == null) {
                pick(color);
            }
        });
        buttonBar.addView(cancel);
        buttonBar.addView(ok);
        rootView.addView(buttonBar);
    }

    public void setListener(OnColorSelectListener listener) {
        selectListener = listener;
    }

    public ColorPickerDialog setColor(int color) {
        selectedColor = color;
        return this;
    }

    public ColorPickerDialog setCustomEnabled(boolean enabled) {
        customEnabled = enabled;
        return this;
    }

    public ColorPickerDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ColorPickerDialog setColumns(int count) {
        columns = count;
        return this;
    }

    /** Reports the picked colour, or onDismiss when the dialog is left without one. */
    public void setColorListener(final ColorListener colorListener) {
        setListener(new OnColorSelectListener() {
            @Override
            public void onColorSelected(int id, int color) {
                colorListener.onColorSelected(id, color);
            }

            @Override
            public void onCancel() {
                colorListener.onDismiss();
            }
        });
    }

    public ColorPickerDialog setSelectedColor(int color) {
        return setColor(color);
    }

    public ColorPickerDialog setCustomColorEnabled(boolean enabled) {
        return setCustomEnabled(enabled);
    }

    public ColorPickerDialog setColumnCount(int count) {
        return setColumns(count);
    }

    /** Fills the palette from the presets; show() does it too. */
    public void build() {
        // initialColor ranks above selectedColor, which ranks above defaultColor, and 0 counts as
        // unset. For example, 0, 0xFF2196F3 and 0xFF000000 give 0xFF2196F3.
        currentColor = firstNonZero(initialColor, selectedColor, defaultColor);
        // With columns 0 and columnCount 4 the grid gets 4 columns; with both 0 it gets 5, and the
        // 20 presets then fill 4 rows.
        int count = columns > 0 ? columns : (columnCount > 0 ? columnCount : 5);
        // The old swatches are removed so that the rebuild after a tap does not add a second set.
        paletteView.removeAllViews();
        paletteView.setColumnCount(count);
        int size = dp(40);
        int margin = dp(4);
        if (showPresets || presetsOnly) {
            for (final int color : PRESETS) {
                View swatch = new View(context);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(roundButtons ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
                shape.setColor(color);
                // The comparison is exact, alpha included, so a current colour with a different
                // alpha rings no swatch.
                if (showSelection && color == currentColor) {
                    shape.setStroke(dp(3), Color.GRAY);
                }
                swatch.setBackground(shape);
                // Masking drops the alpha byte, so 0xFFF44336 is described as "#F44336".
                swatch.setContentDescription(String.format("#%06X", color & 0xFFFFFF));
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = size;
                params.height = size;
                params.setMargins(margin, margin, margin, margin);
                swatch.setLayoutParams(params);
                swatch.setOnClickListener(v -> {
                    // Storing the tapped colour in initialColor, the highest-ranked source in
                    // firstNonZero, makes the next build treat it as current and move the ring
                    // onto it.
                    initialColor = color;
                    if (autoDismiss) {
                        pick(color);
                    } else {
                        build();
                    }
                });
                paletteView.addView(swatch);
            }
        }
        // When custom input is allowed, the button keeps whatever visibility it already has;
        // otherwise it is hidden.
        boolean custom = !presetsOnly && (customEnabled || showPreview);
        customButton.setVisibility(custom ? customButton.getVisibility() : View.GONE);
        if (custom && currentColor != 0) {
            // The hex field is prefilled with the current colour minus its alpha, e.g. 0xFF00BCD4
            // becomes "#00BCD4".
            hexInput.setText(String.format("#%06X", currentColor & 0xFFFFFF));
        }
    }

    /** Same as build. */
    public void setupPalette() {
        build();
    }

    /** Same as build. */
    public void loadColors() {
        build();
    }

    public void show() {
        build();
        // The root view still has the previous dialog as its parent after an earlier show(). A
        // view can have only one parent, so it is detached before it is handed to the new dialog.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        dialog = new AlertDialog.Builder(context).setView(rootView).setCancelable(cancelable).create();
        // This listener runs on back presses and outside taps. The Cancel button goes through
        // cancel() instead, which reports onCancel itself and then dismisses; dismissing does not
        // fire this listener, so the cancel is reported once.
        dialog.setOnCancelListener(d -> {
            if (selectListener != null) {
                selectListener.onCancel();
            }
        });
        dialog.show();
    }

    public void dismiss() {
        // dialog stays null until show() has run, so calling this earlier does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void cancel() {
        if (selectListener != null) {
            selectListener.onCancel();
        }
        dismiss();
    }

    private void pick(int color) {
        // The colour-only listener and the id-and-colour listener are told independently, and
        // either may be unset; the id is always 0.
        if (listener != null) {
            listener.onColorSelected(color);
        }
        if (selectListener != null) {
            selectListener.onColorSelected(0, color);
        }
        dismiss();
    }

    /** The colour typed in the hex field when it is shown and valid, else fallback. */
    private int readHexOr(int fallback) {
        if (hexInput.getVisibility() == View.VISIBLE) {
            String text = hexInput.getText().toString().trim();
            try {
                // A missing "#" is added first, so "00bcd4" becomes "#00bcd4" and parses to
                // 0xFF00BCD4; six digits get full alpha.
                return Color.parseColor(text.startsWith("#") ? text : "#" + text);
            } catch (IllegalArgumentException e) {
                // The field is flagged with the rejected text as its error, which tells the OK
                // handler not to pick.
                hexInput.setError(text);
            }
        }
        return fallback;
    }

    private static int firstNonZero(int a, int b, int c) {
        return a != 0 ? a : (b != 0 ? b : c);
    }

    private int dp(int value) {
        // The value is rounded to the nearest pixel, so dp(3) at a density of 1.5 gives 5 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** Receives the picked colour. */
    public interface OnColorSelected {
        void onColorSelected(int color);
    }

    /** Receives the picked colour. */
    public interface ColorPickerListener extends OnColorSelected {
    }

    /** Receives the picked colour. */
    public interface OnColorSelectedListener extends OnColorSelected {
    }

    /** Receives the dialog id (0) with the picked colour, or the dismissal without one. */
    public interface ColorListener {
        void onDismiss();

        void onColorSelected(int dialogId, int color);
    }

    /** Receives the dialog id (0) with the picked colour, or the cancel. */
    public interface OnColorSelectListener {
        void onColorSelected(int id, int color);

        void onCancel();
    }
}
