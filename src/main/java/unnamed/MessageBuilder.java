/*
 * BaseTask subclass that hands its TaskConfig body straight to the superclass.
 */
package unnamed;

public final class MessageBuilder extends BaseTask {

    public MessageBuilder(TaskConfig body) {
        super(body);
    }
}
