/*
 * A generic callback that receives one result value of type T.
 */
package constraints;

public interface ResultCallback<T> {

    void onResult(T result);
}
