/*
 * Abstract base joining the DataSink and Disposable contracts without adding members.
 */
package unnamed;

public abstract class BaseSink implements DataSink, Disposable {
}
