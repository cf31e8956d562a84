/*
 * Two-step contract: tryRegister reports success as a boolean, and complete takes a result.
 */
package meltetec;

public interface SelectClauseHandler<R> {
    boolean tryRegister(Object clause, Object result);

    void complete(Object result);
}
