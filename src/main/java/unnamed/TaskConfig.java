/*
 * Messages register a default instance in a shared concurrent map keyed by class. createBuilder
 * and BaseTask reach the subclass through dynamicMethod with a method number.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** Base of the lite messages; the subclass answers each method number in dynamicMethod. */
public abstract class TaskConfig {
    /** Method numbers: the case in CommonUtils.ordinal plus one. */
    static final int NEW_MUTABLE_INSTANCE = 4;
    static final int NEW_BUILDER = 5;

    private static final ConcurrentHashMap<Class<?>, TaskConfig> defaultInstances = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, TaskConfig instance) {
        defaultInstances.put(type, instance);
    }

    /**
     * NEW_BUILDER is 5, which CommonUtils.ordinal turns into case 4; the subclass must return a
     * BaseTask there, or the cast throws.
     */
    public final BaseTask createBuilder() {
        return (BaseTask) dynamicMethod(NEW_BUILDER, null);
    }

    public abstract Object dynamicMethod(int method, TaskConfig input);
}
