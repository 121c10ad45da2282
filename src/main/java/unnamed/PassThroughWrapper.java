/*
 * Passes its TaskConfig to BaseTask and adds nothing else.
 */
package unnamed;

public final class PassThroughWrapper extends BaseTask {

    public PassThroughWrapper(TaskConfig config) {
        super(config);
    }

}
