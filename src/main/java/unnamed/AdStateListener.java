/*
 * Two boolean callbacks; the default methods forward applyPrimary to onStateChanged and
 * applySecondary to onVisibilityChanged.
 */
package unnamed;

public interface AdStateListener {
    void onStateChanged(boolean value);

    void onVisibilityChanged(boolean value);

    default void applyPrimary(boolean value) {
        onStateChanged(value);
    }

    default void applySecondary(boolean value) {
        onVisibilityChanged(value);
    }
}
