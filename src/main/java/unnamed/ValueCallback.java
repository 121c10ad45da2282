/*
 * Callback receiving one untyped result object.
 */
package unnamed;

public interface ValueCallback {
    void onResult(Object result);
}
