/*
 * Base for frames; the subclass constructor sets the id once.
 */
package unnamed;

/** A frame with an identifier. */
public abstract class TaggedFrame {
    public final String id;

    protected TaggedFrame(String id) {
        this.id = id;
    }
}
