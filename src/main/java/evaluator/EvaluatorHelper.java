/*
 * Forwards campaign registration, updates, evaluation, flushing and migration calls to
 * per-instance objects kept by EvaluatorManager. Listener registration goes to the instance's
 * ModuleCacheManager, which rejects later calls for a module that has no registered listener.
 * Campaign updates, evaluation, event evaluation and flushing go to the CampaignEvaluator for the
 * instance and module pair. Asynchronous evaluation runs on the shared ThreadHelper executor and
 * walks every registered instance.
 */
package evaluator;

import android.content.Context;

import app.core.ThreadHelper;

import storage.DbAdapter;

import app.campaign.CampaignEvaluationListener;
import app.campaign.TriggerType;
import app.campaign.SdkModule;
import app.campaign.TriggerCampaignData;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.campaign.EnrichedEvent;
import sdk.JobCompleteResult;
import sdk.JobContext;
import app.core.SdkInstance;

import app.core.InstanceRegistry;

import trigger.TriggerMigrationHandler;

import kotlin.jvm.internal.Intrinsics;

public final class EvaluatorHelper {
    /**
     * Single shared instance; the class has no fields of its own.
     */
    public static final EvaluatorHelper instance = new EvaluatorHelper();

    public final void registerEvaluationListener(SdkInstance sdkInstance, SdkModule module, CampaignEvaluationListener campaignEvaluationListener) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(campaignEvaluationListener, "campaignEvaluationListener");
        // Registering again replaces any earlier ModuleCache for the same module, because
        // addModuleForCampaignEvaluation puts a new one into the map.
        EvaluatorManager.instance.getCacheManager(sdkInstance).addModuleForCampaignEvaluation(module, campaignEvaluationListener);
    }

    public final void updateCampaigns(Context context, SdkInstance sdkInstance, SdkModule module, List<TriggerCampaignData> campaignsData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(campaignsData, "campaignsData");
        // getEvaluator builds the evaluator on first use for this instance and module and returns
        // the cached one afterwards.
        EvaluatorManager.instance.getEvaluator(context, sdkInstance, module).updateCampaigns(campaignsData);
    }

    public final void startEvaluation(Context context, SdkInstance sdkInstance, SdkModule module) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(module, "module");
        EvaluatorManager.instance.getEvaluator(context, sdkInstance, module).evaluate();
    }


    public final void evaluateEvent(Context context, SdkInstance sdkInstance, SdkModule module, EnrichedEvent event) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(event, "event");
        EvaluatorManager.instance.getEvaluator(context, sdkInstance, module).evaluateEvent(event);
    }

    /**
     * Returns at once and the work runs later on the ThreadHelper executor. campaignId and
     * moduleName swap places when passed on, since evaluateForAllInstances takes the module name
     * first. jobContext may be null, and then no job completion is reported.
     */
    public final void evaluateCampaignsAsync(Context context, String campaignId, String moduleName, TriggerType evaluationTriggerPoint, JobContext jobContext) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        Intrinsics.checkNotNullParameter(evaluationTriggerPoint, "evaluationTriggerPoint");
        ThreadHelper.INSTANCE.getExecutor().submit(() -> evaluateForAllInstances(context, moduleName, campaignId, evaluationTriggerPoint, jobContext));
    }

    public final void flushEvaluations(Context context, SdkInstance sdkInstance, SdkModule module) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(module, "module");
        EvaluatorManager.instance.getEvaluator(context, sdkInstance, module).flush();
    }

    /**
     * A new TriggerMigrationHandler is built on each call, so nothing from one migration is kept
     * for the next.
     */
    public final void migrateDatabase(Context context, SdkInstance unencryptedSdkInstance, SdkInstance encryptedSdkInstance, DbAdapter unencryptedDbAdapter, DbAdapter encryptedDbAdapter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unencryptedSdkInstance, "unencryptedSdkInstance");
        Intrinsics.checkNotNullParameter(encryptedSdkInstance, "encryptedSdkInstance");
        Intrinsics.checkNotNullParameter(unencryptedDbAdapter, "unencryptedDbAdapter");
        Intrinsics.checkNotNullParameter(encryptedDbAdapter, "encryptedDbAdapter");
        (new TriggerMigrationHandler(context, unencryptedSdkInstance, encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter)).migrateTriggeredCampaignPaths();
    }

    // Evaluates the campaign for every registered SDK instance, then reports the job as finished.
    public static void evaluateForAllInstances(Context context, String moduleName, String campaignId, TriggerType evaluationTriggerPoint, JobContext jobContext) {
        // The loop runs once per registered instance; with none, no evaluator is created and only
        // the completion step below runs.
        Iterator iterator = InstanceRegistry.INSTANCE.getInstances().entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // SdkModule.valueOf throws IllegalArgumentException for a name that is not one of its
            // constants, which ends the loop before the job is reported complete; getEvaluator
            // also creates an evaluator for any instance that has none yet.
            EvaluatorManager.instance.getEvaluator(context, (SdkInstance)entry.getValue(), SdkModule.valueOf(moduleName)).evaluateCampaign(campaignId, evaluationTriggerPoint);
        }
        if (jobContext != null) {
            // Completion is reported once, after all instances are evaluated, using the job id
            // from jobContext.
            jobContext.getJobService().jobComplete(new JobCompleteResult(jobContext.getJobId(), false));
        }
    }
}
