package menu;

import android.content.res.Resources;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/**
 * Menu item click listener of a bar that keeps the screen's resources at hand; subclasses handle
 * the item in onMenuItem, and every click counts as handled.
 */
public abstract class ResourceMenuListener implements Toolbar.OnMenuItemClickListener {

    public final Resources resources;

    public ResourceMenuListener(Resources resources) {
        this.resources = resources;
    }

    public abstract void onMenuItem(MenuItem item);

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        onMenuItem(item);
        return true;
    }
}
