/*
 * Holds what a lite message's schema is made from, as given: the default instance, the info string
 * and the objects array, which is not copied.
 */
package unnamed;

/** The message info of a lite message: its default instance, field info and objects. */
public final class MessageSchema {
    public final TaskConfig defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageSchema(TaskConfig defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
