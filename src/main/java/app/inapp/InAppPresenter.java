/*
 * Turns a show request into at most one in-app. It gathers candidates (all cached campaigns, the
 * nudges at a position, triggered campaigns or active self-handled campaigns), lets the Evaluator
 * pick one using the stored global state and the controller's contexts, fetches that campaign's
 * payload and passes it to the view handler. Nothing is shown when no campaign is eligible or when
 * the payload fetch fails. Self-handled campaigns go to the app's listener on the main thread
 * instead.
 */
package app.inapp;

import android.content.Context;
import app.inapp.data.SelfHandledData;
import app.inapp.listeners.InAppListener;
import app.inapp.mapper.InAppRepository;
import app.inapp.payload.CampaignPayload;
import app.inapp.payload.NativeCampaignPayload;
import app.user.AccountMeta;
import campaign.CampaignData;
import inapp.model.NudgePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import app.campaign.EnrichedEvent;
import app.core.SdkInstance;
import model.TriggerCampaign;

/** Picks the campaign to show (Evaluator), fetches its payload and hands it to the view handler. */
public final class InAppPresenter {
    public final Context context;
    public final SdkInstance sdkInstance;
    private final InAppController controller;
    private final InAppRepository repository;

    public InAppPresenter(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.controller = ModuleRegistry.INSTANCE.getController(sdkInstance);
        this.repository = ModuleRegistry.INSTANCE.getRepository(context, sdkInstance);
    }

    private TriggerCampaign pick(List<TriggerCampaign> campaigns) {
        // A new Evaluator is made on each call, and the global state is read from preferences each
        // time, so the time since the last shown in-app is current.
        return new Evaluator(sdkInstance).getEligibleCampaignFromList(campaigns, repository.getGlobalState(), controller.getContexts(), context);
    }

    private void show(TriggerCampaign campaign) {
        // A null pick means no campaign is eligible, and a null payload means the fetch failed,
        // which the repository has already recorded.
        if (campaign == null) return;
        CampaignPayload payload = repository.fetchCampaignPayload(campaign);
        if (payload != null) controller.getViewHandler().showInApp(context, campaign, payload);
    }

    public void showInApp() {
        show(pick(ModuleRegistry.INSTANCE.getCache(sdkInstance).getCampaigns()));
    }

    public void showNudge(NudgePosition position) {
        Map<NudgePosition, List<TriggerCampaign>> byPosition = ModuleRegistry.INSTANCE.getCache(sdkInstance).getCampaignsByPosition();
        List<TriggerCampaign> campaigns = new ArrayList<>();
        for (Map.Entry<NudgePosition, List<TriggerCampaign>> entry : byPosition.entrySet()) {
            // ANY takes the campaigns of every position, while any other value takes only the list
            // at that position, so a position with no entry gives the Evaluator an empty list.
            if (position == NudgePosition.ANY || entry.getKey() == position) campaigns.addAll(entry.getValue());
        }
        show(pick(campaigns));
    }

    public void checkAndShowTriggerBased(Map<TriggerCampaign, EnrichedEvent> campaigns, InAppListener listener) {
        show(pick(new ArrayList<>(campaigns.keySet())));
    }

    public void showDelayedInAppCampaign(TriggerCampaign campaign, CampaignPayload payload, InAppListener listener) {
        // The campaign is removed from the cache's scheduled set, by campaign id, before it is
        // shown.
        ModuleRegistry.INSTANCE.getCache(sdkInstance).getScheduledCampaigns().remove(campaign.getCampaignMeta().campaignId);
        controller.getViewHandler().showInApp(context, campaign, payload);
    }

    /** The eligible self-handled campaign goes to the self-handled listener (null when there is none); the app shows it itself. */
    public void showSelfHandledInApp(InAppListener inAppListener) {
        app.inapp.listeners.SelfHandledListener listener = controller.getSelfHandledListener();
        if (listener == null) return;
        TriggerCampaign campaign = pick(new app.inapp.mapper.CampaignMapper().entitiesToCampaigns(repository.getActiveSelfHandledCampaign()));
        CampaignPayload payload = campaign == null ? null : repository.fetchCampaignPayload(campaign);
        SelfHandledData data = null;
        // Only a native payload becomes SelfHandledData. An HTML payload, a failed fetch or no
        // eligible campaign all leave data null, and the listener is still called with null.
        if (payload instanceof NativeCampaignPayload) {
            data = new SelfHandledData(new AccountMeta(sdkInstance.getInstanceMeta().getInstanceId()), new CampaignData(payload.getCampaignId(), payload.getCampaignName(), payload.getCampaignContext()), ((NativeCampaignPayload) payload).getCustomPayload(), payload.getDismissInterval());
        }
        // A final copy is needed because the lambda below can capture only an effectively final
        // variable.
        SelfHandledData result = data;
        app.core.DeviceInfoUtils.runOnMainThread(() -> {
            listener.onSelfHandledAvailable(result);
            return kotlin.Unit.INSTANCE;
        });
    }
}
