package evaluator;

import android.content.Context;

import model.SdkModule;

import java.util.LinkedHashMap;
import java.util.Map;

import sdk.SdkInstance;

import evaluation.TriggerEvaluator;

import trigger.LocalTriggerRepository;

import internal.DataTrackingUtils;

import wg.l_2;

public final class EvaluatorManager {

    public static final Map<String, TriggerEvaluator> handlers;
    public static final Map<String, ModuleCacheManager> cacheManagers;
    public static final Map<String, CampaignEvaluator> moduleEvaluators;
    public static final EvaluatorManager instance;

    /**
     * Returns one evaluator per SDK instance id, found by a lock-free first read and then checked
     * again under the map's lock.
     */
    public final CampaignEvaluator getEvaluator(Context context, SdkInstance sdkInstance, SdkModule module) {
        l_2.e(context, "context");
        l_2.e(sdkInstance, "sdkInstance");
        l_2.e(module, "module");

        Map<String, CampaignEvaluator> evaluators = moduleEvaluators;
        // The key is the instance id alone, so the module given on a later call is ignored once an
        // evaluator exists for that instance.
        CampaignEvaluator evaluator = evaluators.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (evaluator == null) {
            synchronized(evaluators) {
                evaluator = evaluators.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (evaluator == null) {
                    evaluator = new CampaignEvaluator(context, sdkInstance, module);
                }

                String instanceId = sdkInstance.getInstanceMeta().getInstanceId();
                // This put also runs when another thread created the evaluator first, which
                // rewrites the same entry with the same value.
                evaluators.put(instanceId, evaluator);
            }
        }

        return evaluator;
    }


    public final ModuleCacheManager getCacheManager(SdkInstance sdkInstance) {
        l_2.e(sdkInstance, "sdkInstance");


        Map<String, ModuleCacheManager> managers = cacheManagers;
        // The first get runs without a lock on a plain LinkedHashMap, so it can race with a put
        // made under the lock.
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

    public final TriggerEvaluator getMigrationHandler(Context context, SdkInstance sdkInstance) {
        l_2.e(context, "context");
        l_2.e(sdkInstance, "sdkInstance");


        Map<String, TriggerEvaluator> evaluatorHandlers = handlers;
        TriggerEvaluator handler = evaluatorHandlers.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (handler == null) {
            synchronized(evaluatorHandlers) {
                handler = evaluatorHandlers.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (handler == null) {
                    // Each instance gets its own TriggerEvaluator, built over a
                    // LocalTriggerRepository that uses that instance's data accessor.
                    handler = new TriggerEvaluator(sdkInstance, new LocalTriggerRepository(context, DataTrackingUtils.INSTANCE.getDataAccessor(context, sdkInstance), sdkInstance));
                }

                String instanceId = sdkInstance.getInstanceMeta().getInstanceId();
                evaluatorHandlers.put(instanceId, handler);
            }
        }

        return handler;
    }


    static {
        // The maps are filled after instance is set; they are still ready before any caller can
        // reach instance.
        instance = new EvaluatorManager();
        handlers = new LinkedHashMap<>();
        cacheManagers = new LinkedHashMap<>();
        moduleEvaluators = new LinkedHashMap<>();
    }
}
