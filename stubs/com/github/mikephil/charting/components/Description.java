// Stand-in for MPAndroidChart's Description (not served by the registry): the chart's caption text.
package com.github.mikephil.charting.components;

/**
 * A caption drawn in the lower right corner when shown and not empty.
 */
public class Description extends ComponentBase {
    public String text = "";
}
