/*
 * Subclasses do their step in invokeSuspend; completion holds the continuation passed in at
 * construction, which lets steps chain.
 */
package unnamed;

/** A suspended call that goes on with a result. */
public abstract class ContinuationBase {
    public final ContinuationBase completion;

    protected ContinuationBase(ContinuationBase completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
