/*
 * Process-wide holder of in-app metadata: one slot for the general in-app, replaced on each set,
 * and a list of nudges.
 */
package cache;

import java.util.ArrayList;
import java.util.List;
import meta.InAppConfigMeta;

/** The in-apps on screen, kept to dismiss or show them again after a configuration change. */
public final class ConfigCache {
    public static final ConfigCache INSTANCE = new ConfigCache();
    private InAppConfigMeta generalMeta;
    private final List<InAppConfigMeta> nudgeMetas = new ArrayList<>();

    private ConfigCache() {
    }

    public InAppConfigMeta getGeneralMeta() {
        return generalMeta;
    }

    public void setGeneralMeta(InAppConfigMeta generalMeta) {
        this.generalMeta = generalMeta;
    }

    public List<InAppConfigMeta> getNudgeMetas() {
        // The live list is returned, so callers add nudges to it and remove them from it directly.
        return nudgeMetas;
    }
}
