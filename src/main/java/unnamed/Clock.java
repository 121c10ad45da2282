/*
 * Time source adding a tick count, elapsed milliseconds and an adjustment of a millisecond time.
 */
package unnamed;

public interface Clock extends TimeSource {

    int getTickCount();

    long getElapsedMillis();

    long adjust(long timeMillis);

}
