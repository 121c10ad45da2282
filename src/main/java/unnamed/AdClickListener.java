/*
 * A callback interface with one method, which implementers receive after an ad click ends.
 */
package unnamed;

public interface AdClickListener {
    /** The user came back from a click. */
    void onClickFinished();
}
