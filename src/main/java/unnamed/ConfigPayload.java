/*
 * Message type with no fields of its own; it registers its default instance with TaskConfig when
 * the class loads and answers TaskConfig's method numbers in dynamicMethod.
 */
package unnamed;

public final class ConfigPayload extends TaskConfig {
    private static final ConfigPayload DEFAULT_INSTANCE;

    static {
        ConfigPayload instance = new ConfigPayload();
        DEFAULT_INSTANCE = instance;
        TaskConfig.registerDefaultInstance(ConfigPayload.class, instance);
    }

    public static ConfigPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, TaskConfig input) {
        // Method 3 becomes case 2 and returns the schema; method 4 (NEW_MUTABLE_INSTANCE) becomes
        // case 3 and returns a new ConfigPayload; method 5 (NEW_BUILDER) becomes case 4; any other
        // number returns null.
        switch (CommonUtils.ordinal(method)) {
            case 2:
                return new MessageSchema(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new ConfigPayload();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }
}
