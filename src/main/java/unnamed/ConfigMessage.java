/*
 * Message type holding a config payload, a count and two enum-like ints that are stored offset
 * from their public values. A shared default instance, registered at class load, backs newBuilder
 * and the dynamicMethod hook.
 */
package unnamed;

public final class ConfigMessage extends TaskConfig {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField;
    private ConfigPayload config;
    private int count;
    private int mode;
    private int status;

    static {
        // Runs once at class load, so DEFAULT_INSTANCE is set before newBuilder or dynamicMethod
        // read it.
        DEFAULT_INSTANCE = new ConfigMessage();
        TaskConfig.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final int getCount() {
        return this.count;
    }

    public final void setConfig(ConfigPayload value) {
        this.config = value;
        // Bit 0 of bitField records that a config was set, while getConfig falls back to the
        // default payload whenever the field is null.
        this.bitField |= 1;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    /**
     * Stored values 0 to 3 map back to 2 to 5, and anything else reads as 1; for example,
     * setMode(3) stores 1, which reads back as 3.
     */
    public final int getMode() {
        switch (this.mode) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            default:
                return 1;
        }
    }

    public final int getStatus() {
        int status = StatusCodes.fromValue(this.status);
        // A zero from StatusCodes.fromValue is reported as 1.
        return status == 0 ? 1 : status;
    }

    public final void setMode(int value) {
        if (value == 1) {
            EnumErrors.invalidValue();
            throw null;
        }
        this.mode = value - 2;
    }

    public final void setStatus(int value) {
        this.status = value - 2;
    }

    @Override
    public final Object dynamicMethod(int method, TaskConfig input) {
        // Ordinal 2 yields the schema, 3 a fresh instance, 4 a builder over the default, and any
        // other ordinal null.
        switch (CommonUtils.ordinal(method)) {
            case 2:
                return new MessageSchema(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public final ConfigPayload getConfig() {
        return this.config == null ? ConfigPayload.getDefaultInstance() : this.config;
    }
}
