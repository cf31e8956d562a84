package ui;

import base.BackPressHelper;

/** Back press handling of the screens. */
public final class BackHandler {

    private BackHandler() {
    }

    /** Decides what a back press does: true when handled, false to let it go on. */
    public interface Callback extends BackPressHelper.BackHandler {
        boolean onBack();

        @Override
        default boolean handleBack() {
            return onBack();
        }
    }
}
