/*
 * Keeps the process-wide set of modules and tells each registered module when the app goes to the
 * background.
 */
package app.core;

import android.content.Context;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The modules that were initialised (FcmModuleManager, ...). */
public final class ModuleRegistry {
    public static final ModuleRegistry INSTANCE = new ModuleRegistry();
    /**
     * Copy-on-write, so onAppBackground iterates a snapshot while another thread adds a module;
     * adding an equal module twice keeps one entry.
     */
    private final Set<SdkModule> modules = new CopyOnWriteArraySet<>();

    public void addModule(SdkModule module) {
        modules.add(module);
    }

    public void onAppBackground(Context context) {
        for (SdkModule module : modules) module.onAppBackground(context);
    }
}
