package basedialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base for screens that show only a dialog, with no layout of their own.
 */
public abstract class BaseDialogActivity extends AppCompatActivity {
}
