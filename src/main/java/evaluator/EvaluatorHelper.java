package evaluator;

import android.content.Context;

import app.core.ThreadHelper;

import storage.DbAdapter;

import model.CampaignEvaluationListener;
import model.EvaluationTriggerPoint;
import model.SdkModule;
import model.TriggerCampaignInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sdk.AnalyticsEvent;
import sdk.JobCompleteResult;
import sdk.JobContext;
import sdk.SdkInstance;

import internal.SdkInstanceRegistry;

import trigger.TriggerDatabaseMigration;

import wg.l_2;

public final class EvaluatorHelper {
    public static final EvaluatorHelper instance = new EvaluatorHelper();

    public final void registerEvaluationListener(SdkInstance sdkInstance, SdkModule module, CampaignEvaluationListener campaignEvaluationListener) {
        l_2.e(sdkInstance, "sdkInstance");
        l_2.e(module, "module");
        l_2.e(campaignEvaluationListener, "campaignEvaluationListener");
        // Throws nothing for a new module, and makes it available to every other
        // ModuleCacheManager call.
        EvaluatorManager.instance.getCacheManager(sdkInstance).addModuleForCampaignEvaluation2(module, campaignEvaluationListener);
    }

    public final void updateCampaigns(Context context, SdkInstance sdkInstance, SdkModule module, List<TriggerCampaignInfo> campaignsData) {
        l_2.e(context, "context");
        l_2.e(sdkInstance, "sdkInstance");
        l_2.e(module, "module");
        l_2.e(campaignsData, "campaignsData");
        EvaluatorManager.instance.getEvaluator(context, sdkInstance, module).updateCampaigns(campaignsData);
    }

    public final void startEvaluation(Context context, SdkInstance sdkInstance, SdkModule module) {
        l_2.e(context, "context");
        l_2.e(sdkInstance, "sdkInstance");
        l_2.e(module, "module");
        EvaluatorManager.instance.getEvaluator(context, sdkInstance, module).evaluate();
    }


    public final void evaluateEvent(Context context, SdkInstance sdkInstance, SdkModule module, AnalyticsEvent event) {
        l_2.e(context, "context");
        l_2.e(sdkInstance, "sdkInstance");
        l_2.e(module, "module");
        l_2.e(event, "event");
        EvaluatorManager.instance.getEvaluator(context, sdkInstance, module).evaluateEvent(event);
    }

    public final void evaluateCampaignsAsync(Context context, String campaignId, String moduleName, EvaluationTriggerPoint evaluationTriggerPoint, JobContext jobContext) {
        l_2.e(context, "context");
        l_2.e(campaignId, "campaignId");
        l_2.e(moduleName, "moduleName");
        l_2.e(evaluationTriggerPoint, "evaluationTriggerPoint");
        // Returns as soon as the task is queued; evaluation and job completion happen later on the
        // executor thread.
        ThreadHelper.INSTANCE.getExecutor().submit(() -> evaluateForAllInstances(context, moduleName, campaignId, evaluationTriggerPoint, jobContext));
    }

    public final void flushEvaluations(Context context, SdkInstance sdkInstance, SdkModule module) {
        l_2.e(context, "context");
        l_2.e(sdkInstance, "sdkInstance");
        l_2.e(module, "module");
        EvaluatorManager.instance.getEvaluator(context, sdkInstance, module).flush();
    }

    public final void migrateDatabase(Context context, SdkInstance unencryptedSdkInstance, SdkInstance encryptedSdkInstance, DbAdapter unencryptedDbAdapter, DbAdapter encryptedDbAdapter) {
        l_2.e(context, "context");
        l_2.e(unencryptedSdkInstance, "unencryptedSdkInstance");
        l_2.e(encryptedSdkInstance, "encryptedSdkInstance");
        l_2.e(unencryptedDbAdapter, "unencryptedDbAdapter");
        l_2.e(encryptedDbAdapter, "encryptedDbAdapter");
        (new TriggerDatabaseMigration(context, unencryptedSdkInstance, encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter)).migrate();
    }

    // Evaluates the campaign for every registered SDK instance, then reports the job as finished.
    public static void evaluateForAllInstances(Context context, String moduleName, String campaignId, EvaluationTriggerPoint evaluationTriggerPoint, JobContext jobContext) {
        Iterator iterator = SdkInstanceRegistry.INSTANCE.getInstances().entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // valueOf throws IllegalArgumentException for an unknown module name, ending the loop
            // before jobComplete is reached.
            EvaluatorManager.instance.getEvaluator(context, (SdkInstance)entry.getValue(), SdkModule.valueOf(moduleName)).evaluateCampaign(campaignId, evaluationTriggerPoint);
        }
        // The job is reported only after every instance has been evaluated; a null jobContext
        // means no job service waits on this.
        if (jobContext != null) {
            // The false flag is passed to JobCompleteResult together with the job id.
            jobContext.getJobService().jobComplete(new JobCompleteResult(jobContext.getJobId(), false));
        }
    }
}
