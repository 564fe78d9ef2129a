package rendavan.lifecycle;

import java.util.HashMap;
import java.util.Map;

/**
 * The pod (host) a session talks to and the classes that poll messages of each type are read
 * into. Types that are not registered stay raw JSON.
 */
public class RendaVanConfig {
    private final String pod;
    private final Map<String, Class<?>> messageTypes = new HashMap<>();

    public RendaVanConfig(String pod) {
        this.pod = pod;
    }

    public String getPod() {
        return pod;
    }

    public RendaVanConfig registerMessageType(String type, Class<?> messageClass) {
        messageTypes.put(type, messageClass);
        return this;
    }

    public Class<?> getMessageType(String type) {
        return messageTypes.get(type);
    }
}
