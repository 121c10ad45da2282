/*
 * Two independent counters; triggering either channel adds one to its own count, without
 * synchronization.
 */
package unnamed;

/** Two channels, each counting its triggers. */
public final class ChannelPair {
    public final Channel firstChannel = new Channel();
    public final Channel secondChannel = new Channel();

    public static final class Channel {
        public int triggers;

        public final void trigger() {
            triggers++;
        }
    }
}
