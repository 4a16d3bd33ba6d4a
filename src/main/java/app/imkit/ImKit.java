/*
 * Gives a lazily created singleton and one static renderer registry that every caller shares;
 * getRegistry returns that same static registry.
 */
package app.imkit;

import app.message.render.BaseMessageRender;
import app.message.util.MessageRendererRegistry;

public class ImKit {

    public static ImKit getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The nested holder class is initialised only on the first getInstance call, and the JVM's
     * class initialisation makes that creation happen once.
     */
    public static class InstanceHolder {
        public static final ImKit INSTANCE = new ImKit();
    }

    private ImKit() {
    }

    public static MessageRendererRegistry registry = new MessageRendererRegistry();


    public static void register(Class<? extends BaseMessageRender> cl) {
        registry.registerRenderer(cl);
    }

    public static void unregister(Class<? extends BaseMessageRender> cl) {
        registry.setDefaultRenderer(cl);
    }

    public MessageRendererRegistry getRegistry() {
        return registry;
    }
}
