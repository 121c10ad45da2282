/*
 * Pairs a unit type number with its payload buffer; both are final fields stored as given.
 */
package unnamed;

import java.nio.ByteBuffer;

/** One unit of a frame: its type and payload. */
public final class FrameUnit {
    public final int type;
    public final ByteBuffer payload;

    public FrameUnit(int type, ByteBuffer payload) {
        this.type = type;
        this.payload = payload;
    }
}
