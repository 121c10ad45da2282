/*
 * Six callbacks without arguments, one for each step of an ad's lifecycle.
 */
package unnamed;

public interface AdLifecycleListener {
    void onOpened();

    void onStarted();

    void onPaused();

    void onResumed();

    void onStopped();

    void onAdFinished();
}
