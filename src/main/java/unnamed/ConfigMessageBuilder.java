/*
 * Builder whose mutable message comes from the default instance passed to BaseTask.
 */
package unnamed;

public final class ConfigMessageBuilder extends BaseTask {

    public ConfigMessageBuilder(ConfigMessage defaultInstance) {
        super(defaultInstance);
    }
}
