/*
 * Guards a component's one-time setup: initialize runs the subclass hook once, counts it in the
 * shared context and sets the flag that checkInitialized enforces.
 */
package app.measurement;

public abstract class InitializableComponent extends BaseComponent {
    public boolean initialized;

    public InitializableComponent(MeasurementContext measurementContext) {
        super(measurementContext);
        this.context.componentCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (!this.initialized) {
            onInitialize();
            MeasurementContext measurementContext = this.context;
            // Runs only after onInitialize returns, so a hook that throws leaves the flag false
            // and initialize can be tried again.
            measurementContext.initializationCount++;
            this.initialized = true;
            return;
        }
        throw new IllegalStateException("Can't initialize twice");
    }

    public abstract void onInitialize();
}
