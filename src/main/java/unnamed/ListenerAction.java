/*
 * One method that applies an action to a listener passed as a plain Object.
 */
package unnamed;

public interface ListenerAction {
    void dispatch(Object listener);
}
