/*
 * Runnable that, when run, triggers one of two channels on its owner's target, chosen by which.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final int which;
    public final DispatchTarget owner;

    public DispatchRunnable(DispatchTarget owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only 0 selects secondChannel; every other value selects firstChannel.
        switch (this.which) {
            case 0:
                owner.target.secondChannel.trigger();
                return;
            default:
                owner.target.firstChannel.trigger();
                return;
        }
    }
}
