/*
 * Base for builders: the constructor asks the default instance for a fresh mutable message through
 * NEW_MUTABLE_INSTANCE and keeps both.
 */
package unnamed;

/** Base of the message builders: holds a new message made from the default instance. */
public abstract class BaseTask {
    public final TaskConfig defaultInstance;
    public final TaskConfig instance;

    protected BaseTask(TaskConfig defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (TaskConfig) defaultInstance.dynamicMethod(TaskConfig.NEW_MUTABLE_INSTANCE, null);
    }
}
