/*
 * Saved state for a suspended StateLoader.load call; resuming stores the result and re-enters load
 * with this object.
 */
package unnamed;

import java.io.Serializable;

public final class SuspendState extends ContinuationBase {
    public Object first;
    public Object second;
    public Object input;
    public Serializable token;
    public LoadState state;
    public boolean started;
    public int index;
    public int labelBits;
    public final StateLoader owner;

    public SuspendState(StateLoader owner, ContinuationBase parent) {
        super(parent);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit and keeps the low bits of labelBits
        // intact.
        this.labelBits |= Integer.MIN_VALUE;
        return StateLoader.load(owner, false, this);
    }
}
