/*
 * Checks small classes one at a time through their own calls: ConfigMessage's range-checked
 * setters, default config and builder, FileAttachment's content-based equality and text,
 * ErrorCodeException and AccountOptions, the message RenderFlagSupplier yields for each mode,
 * which channel DispatchRunnable triggers, and what SuspendState.invokeSuspend returns and
 * records. The tests share no state; each builds the objects it checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** Messages, values and small parts, each from its own call. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndValuesTest {
    @Test
    public void configMessageFieldsAndBuilder() {
        ConfigMessage message = new ConfigMessage();
        // Modes 2 to 5 read back unchanged, while 1 is refused with IllegalArgumentException.
        for (int mode = 2; mode <= 5; mode++) {
            message.setMode(mode);
            assertEquals(mode, message.getMode());
        }
        assertThrows(IllegalArgumentException.class, () -> message.setMode(1));
        message.setStatus(4);
        assertEquals(4, message.getStatus());
        // An out-of-range status does not throw but reads back as 1: 4 is kept, 10 becomes 1.
        message.setStatus(10);
        assertEquals(1, message.getStatus());

        // Before any setConfig the getter yields the shared default instance itself; afterwards,
        // the exact object passed in.
        assertSame(ConfigPayload.getDefaultInstance(), message.getConfig());
        ConfigPayload payload = new ConfigPayload();
        message.setConfig(payload);
        assertSame(payload, message.getConfig());

        ConfigMessageBuilder builder = ConfigMessage.newBuilder();
        // The builder's working instance is a ConfigMessage separate from its defaultInstance.
        assertTrue(builder.instance instanceof ConfigMessage);
        assertNotSame(builder.defaultInstance, builder.instance);
    }

    @Test
    public void fileAttachmentEqualityAndText() {
        FileAttachment a = new FileAttachment("image/png", "a.png", "cover", new byte[]{1, 2});
        FileAttachment same = new FileAttachment("image/png", "a.png", "cover", new byte[]{1, 2});
        // Equality and hashCode compare the byte array's contents, not its identity: two separate
        // {1, 2} arrays match, {1, 3} does not, and a null mime type is unequal to a set one
        // without throwing.
        assertEquals(a, same);
        assertEquals(a.hashCode(), same.hashCode());
        assertNotEquals(a, new FileAttachment("image/png", "a.png", "cover", new byte[]{1, 3}));
        assertNotEquals(a, new FileAttachment(null, "a.png", "cover", new byte[]{1, 2}));
        // The expected text starts with ": " and no class name, then the three string fields in
        // order; the bytes are not printed.
        assertEquals(": mimeType=image/png, filename=a.png, description=cover", a.toString());
    }

    @Test
    public void errorCodesAndAccountOptions() {
        // Code 0 with a cause throws NullPointerException, while code 3 keeps the cause as given.
        assertThrows(NullPointerException.class, () -> new ErrorCodeException(0, new RuntimeException()));
        RuntimeException cause = new RuntimeException();
        assertSame(cause, new ErrorCodeException(3, cause).getCause());

        // AccountOptions compare, and hash, by their account string.
        assertEquals(new AccountOptions("a@example.com"), new AccountOptions("a@example.com"));
        assertEquals(new AccountOptions("a@example.com").hashCode(), new AccountOptions("a@example.com").hashCode());
        assertNotEquals(new AccountOptions("a@example.com"), new AccountOptions("b@example.com"));
    }

    @Test
    public void renderFlagMessages() {
        Set<Object> messages = new HashSet<>();
        // Modes 0 to 3 each give a message ending in the raw value, and the set holding four
        // entries proves no two are the same; mode 4 gives the unrecognized-boolean text instead.
        for (int mode = 0; mode <= 3; mode++) {
            String message = (String) new RenderFlagSupplier("maybe", mode).get();
            assertTrue(message, message.endsWith("maybe"));
            messages.add(message);
        }
        assertEquals(4, messages.size());
        assertEquals("Unrecognized boolean value for -force-render-outside-safearea: maybe",
                new RenderFlagSupplier("maybe", 4).get());
    }

    @Test
    public void dispatchTriggersOneChannel() {
        ChannelPair pair = new ChannelPair();
        DispatchTarget target = new DispatchTarget(pair);
        // Mode 0 triggers the second channel once and leaves the first untouched; mode 1 then
        // triggers the first, so the numbers run opposite to the field names.
        new DispatchRunnable(target, 0).run();
        assertEquals(1, pair.secondChannel.triggers);
        assertEquals(0, pair.firstChannel.triggers);
        new DispatchRunnable(target, 1).run();
        assertEquals(1, pair.firstChannel.triggers);
    }

    @Test
    public void suspendStateResumesTheLoad() {
        StateLoader loader = new StateLoader();
        SuspendState state = new SuspendState(loader, null);
        // The first resume with a fresh state returns the loader's state object, stores the input
        // it got and sets the sign bit of labelBits; Integer.MIN_VALUE is 0x80000000, so the mask
        // keeps only that bit.
        Object loaded = state.invokeSuspend("result");
        assertSame(loader.state, loaded);
        assertEquals("result", state.input);
        assertEquals(Integer.MIN_VALUE, state.labelBits & Integer.MIN_VALUE);
        // A state built on the earlier one and resumed with null still returns the same loaded
        // object, while calling StateLoader.load directly with true and that state gives a
        // different object.
        assertSame(loaded, new SuspendState(loader, state).invokeSuspend(null));
        assertNotSame(loaded, StateLoader.load(loader, true, state));
    }
}
