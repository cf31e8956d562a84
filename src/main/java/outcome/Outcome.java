package outcome;

import java.io.Serializable;

/**
 * Result of a computation that may have failed; a failed result is held as a Failure.
 */
public final class Outcome {
    private Outcome() {
    }

    /**
     * A failed result, holding the exception that caused it.
     */
    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Failure && this.exception.equals(((Failure) other).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.exception + ")";
        }
    }
}
