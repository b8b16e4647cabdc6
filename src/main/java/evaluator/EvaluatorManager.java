/*
 * Keeps process-wide registries of per-instance objects in three static LinkedHashMaps: trigger
 * campaign repositories and module cache managers keyed by instance id, and campaign evaluators
 * keyed by instance id plus module name. Each getter follows the same pattern. It does an unlocked
 * lookup, and on a miss a second lookup under the map's monitor, which creates the object if it is
 * still absent and stores it. No method here removes entries.
 */
package evaluator;

import android.content.Context;

import app.campaign.SdkModule;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.SdkInstance;

import app.trigger.TriggerCampaignRepository;

import trigger.LocalTriggerRepository;

import app.core.DataTrackingUtils;

import kotlin.jvm.internal.Intrinsics;

public final class EvaluatorManager {

    public static final Map<String, TriggerCampaignRepository> handlers;
    public static final Map<String, ModuleCacheManager> cacheManagers;
    public static final Map<String, CampaignEvaluator> moduleEvaluators;
    public static final EvaluatorManager instance;

    /**
     * Once an evaluator exists for a key, later calls return it, and their context and sdkInstance
     * arguments go unused.
     */
    public final CampaignEvaluator getEvaluator(Context context, SdkInstance sdkInstance, SdkModule module) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(module, "module");

        Map<String, CampaignEvaluator> evaluators = moduleEvaluators;
        // The key is the instance id with the module, so each module of an instance has its own
        // evaluator.
        String key = sdkInstance.getInstanceMeta().getInstanceId() + "_" + module.name();
        // For an instance id of a1 and a module whose name() is M, the key is a1_M.
        CampaignEvaluator evaluator = evaluators.get(key);
        if (evaluator == null) {
            synchronized(evaluators) {
                evaluator = evaluators.get(key);
                if (evaluator == null) {
                    evaluator = new CampaignEvaluator(context, sdkInstance, module);
                }

                // The put runs both for an evaluator found on the second lookup and for a newly
                // built one; in the first case it stores the same value back.
                evaluators.put(key, evaluator);
            }
        }

        return evaluator;
    }


    public final ModuleCacheManager getCacheManager(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");


        Map<String, ModuleCacheManager> managers = cacheManagers;
        // Cache managers are keyed by instance only, so one ModuleCacheManager holds the caches
        // for all modules of that instance.
        ModuleCacheManager cacheManager = managers.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (cacheManager == null) {
            synchronized(managers) {
                cacheManager = managers.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (cacheManager == null) {
                    cacheManager = new ModuleCacheManager(sdkInstance);
                }

                String instanceId = sdkInstance.getInstanceMeta().getInstanceId();
                managers.put(instanceId, cacheManager);
            }
        }

        return cacheManager;
    }

    public final TriggerCampaignRepository getMigrationHandler(Context context, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");


        Map<String, TriggerCampaignRepository> evaluatorHandlers = handlers;
        TriggerCampaignRepository handler = evaluatorHandlers.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (handler == null) {
            synchronized(evaluatorHandlers) {
                handler = evaluatorHandlers.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (handler == null) {
                    // The repository wraps a LocalTriggerRepository built from the
                    // DataTrackingUtils data accessor for this context and instance.
                    handler = new TriggerCampaignRepository(sdkInstance, new LocalTriggerRepository(context, DataTrackingUtils.INSTANCE.getDataAccessor(context, sdkInstance), sdkInstance));
                }

                String instanceId = sdkInstance.getInstanceMeta().getInstanceId();
                evaluatorHandlers.put(instanceId, handler);
            }
        }

        return handler;
    }


    static {
        // The maps are created in the static initializer, so they exist before any getter can run
        // on instance.
        instance = new EvaluatorManager();
        handlers = new LinkedHashMap<>();
        cacheManagers = new LinkedHashMap<>();
        moduleEvaluators = new LinkedHashMap<>();
    }
}
