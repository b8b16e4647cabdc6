/*
 * Holds an immutable id, name and default flag for one instance. InstanceRegistry keys its map by
 * the id and finds instances by the name or by the flag.
 */
package app.core;

/** Identity of one marketing instance: the app id it was initialised with. */
public final class InstanceMeta {
    private final String instanceId;
    private final String instanceName;
    private final boolean isDefaultInstance;

    public InstanceMeta(String instanceId, String instanceName, boolean isDefaultInstance) {
        this.instanceId = instanceId;
        this.instanceName = instanceName;
        this.isDefaultInstance = isDefaultInstance;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getInstanceName() {
        return instanceName;
    }

    /**
     * When several instances set this flag, InstanceRegistry.getDefaultInstance returns the one
     * added earliest.
     */
    public boolean isDefaultInstance() {
        return isDefaultInstance;
    }
}
