package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base for the screens a widget starts: they have no layout of their own and finish at once.
 */
public abstract class WidgetBaseActivity extends AppCompatActivity {
}
