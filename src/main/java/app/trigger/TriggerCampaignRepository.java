/*
 * Wraps a TriggeredCampaignPathDao so that trigger campaigns can be read and written as
 * CampaignPathInfo objects. Every interface method runs a Kotlin non-null check and then forwards
 * to the wrapped localRepository. The two conversion methods use CampaignPathManager to translate
 * between the stored entity form and the in-memory path. getActiveCampaignPaths builds a triggered
 * path from each stored entity, and saveCampaignPathInfo builds a trigger-condition JSONObject,
 * then inserts or updates by campaign id. Both conversion methods log through sdkInstance's logger
 * and catch every Throwable, so on failure callers get an empty list or a silent no-op.
 */
package app.trigger;

import app.campaign.CampaignPathInfo;
import app.campaign.SdkModule;
import app.campaign.trigger.TriggerCampaignEntity;

import evaluator.CampaignPathManager;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import app.core.SdkInstance;

import trigger.TriggeredCampaignPathDao;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TriggerCampaignRepository implements TriggeredCampaignPathDao {
    /**
     * Supplies the logger for every log call and is passed to each CampaignPathManager this class
     * creates.
     */
    public final SdkInstance sdkInstance;
    /**
     * Backing store: all persistence goes through it, and this class holds no campaign state of
     * its own.
     */
    public final TriggeredCampaignPathDao localRepository;
    /**
     * Prefix for every log message from this class, read through getTag by the local logging
     * classes.
     */
    public final String tag = "TriggerEvaluator_1.0.0_TriggerEvaluatorRepository";

    public TriggerCampaignRepository(SdkInstance sdkInstance, TriggeredCampaignPathDao localRepository) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(localRepository, "localRepository");
        this.sdkInstance = sdkInstance;
        this.localRepository = localRepository;
    }

    /**
     * The module null check runs before the try block, so a null module throws instead of
     * returning the empty list that other failures produce.
     */
    public final List<CampaignPathInfo> getActiveCampaignPaths(SdkModule sdkModule) {
        Intrinsics.checkNotNullParameter(sdkModule, "module");
        List<CampaignPathInfo> activeCampaignPaths;
        try {
            // Messages reach Logger.log as Function0 objects rather than as finished strings; each
            // local class captures the values it prints.
            final class ActiveCampaignsRequestLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return TriggerCampaignRepository.getTag(TriggerCampaignRepository.this) + " getActiveCampaignsPathInfo() : module = " + String.valueOf(sdkModule);
                }

                public ActiveCampaignsRequestLog() {
                    super(0);
                }
            }
            Logger.log(this.sdkInstance.logger, 0, null, new ActiveCampaignsRequestLog(), 3, null);
            // Reads through this class's own getActiveCampaignsForModule, which forwards to
            // localRepository.
            List<TriggerCampaignEntity> paths = getActiveCampaignsForModule(sdkModule);
            activeCampaignPaths = new ArrayList();
            // One manager is created per call and reused for every entity in the loop.
            CampaignPathManager campaignPathManager = new CampaignPathManager(this.sdkInstance);
            for (TriggerCampaignEntity triggerCampaignEntity : paths) {
                // The two constructors take their arguments in different orders. Only the campaign
                // path is transformed, and every other value is copied as read.
                activeCampaignPaths.add(new CampaignPathInfo(triggerCampaignEntity.getCampaignModule(), triggerCampaignEntity.getCampaignId(), triggerCampaignEntity.getCampaignExpiryTime(), campaignPathManager.buildCampaignTriggeredPath(triggerCampaignEntity.getCampaignPath()), triggerCampaignEntity.getPrimaryEventTime(), triggerCampaignEntity.getAllowedDurationForSecondaryCondition(), triggerCampaignEntity.getJobId(), triggerCampaignEntity.getLastPerformedPrimaryEvent()));
            }
            // Copied into a final local because activeCampaignPaths is reassigned in the catch
            // block, so the local class below cannot capture it.
            final List<CampaignPathInfo> resultPaths = activeCampaignPaths;
            final class ActiveCampaignsResultLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return TriggerCampaignRepository.getTag(TriggerCampaignRepository.this) + " getActiveCampaignsPathInfo() : activeCampaignPaths = " + String.valueOf(resultPaths);
                }

                public ActiveCampaignsResultLog() {
                    super(0);
                }
            }
            Logger.log(this.sdkInstance.logger, 0, null, new ActiveCampaignsResultLog(), 3, null);
        } catch (Throwable throwable) {
            final class ActiveCampaignsErrorLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return TriggerCampaignRepository.getTag(TriggerCampaignRepository.this) + " getActiveCampaignsPathInfo() : ";
                }

                public ActiveCampaignsErrorLog() {
                    super(0);
                }
            }
            this.sdkInstance.logger.print(1, throwable, new ActiveCampaignsErrorLog());
            // Any failure, including one thrown while building a single path, discards the whole
            // list, so callers cannot tell an error from a module with no active campaigns.
            activeCampaignPaths = CollectionsKt.emptyList();
        }
        return activeCampaignPaths;
    }

    public final void saveCampaignPathInfo(final CampaignPathInfo campaignPathInfo) {
        Intrinsics.checkNotNullParameter(campaignPathInfo, "campaignPathInfo");
        try {
            final class SaveCampaignRequestLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return TriggerCampaignRepository.getTag(TriggerCampaignRepository.this) + " saveCampaignForModule() : pathInfo = " + String.valueOf(campaignPathInfo);
                }

                public SaveCampaignRequestLog() {
                    super(0);
                }
            }
            Logger.log(this.sdkInstance.logger, 0, null, new SaveCampaignRequestLog(), 3, null);
            // Converts the in-memory path into the JSON form stored on the entity, the reverse of
            // buildCampaignTriggeredPath used when reading.
            JSONObject buildTriggerCondition2 = new CampaignPathManager(this.sdkInstance).buildTriggerCondition(campaignPathInfo);
            TriggerCampaignEntity triggerCampaignEntity = new TriggerCampaignEntity(campaignPathInfo.getCampaignId(), campaignPathInfo.getCampaignModule(), buildTriggerCondition2, campaignPathInfo.getPrimaryEventTime(), campaignPathInfo.getCampaignExpiryTime(), campaignPathInfo.getAllowedDurationForSecondaryCondition(), campaignPathInfo.getJobId(), campaignPathInfo.getLastPerformedPrimaryEvent());
            // Upsert keyed on campaign id: an existing row is updated, otherwise a new one is
            // saved, both through this class's delegating methods.
            if (isCampaignPathExist(triggerCampaignEntity.getCampaignId())) {
                updateCampaign(triggerCampaignEntity);
            } else {
                saveCampaign(triggerCampaignEntity);
            }
        } catch (Throwable throwable) {
            final class SaveCampaignErrorLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return TriggerCampaignRepository.getTag(TriggerCampaignRepository.this) + " saveCampaignForModule() : ";
                }

                public SaveCampaignErrorLog() {
                    super(0);
                }
            }
            // Errors from building the condition or from writing are logged and swallowed, and the
            // method returns normally either way.
            this.sdkInstance.logger.print(1, throwable, new SaveCampaignErrorLog());
        }
    }

    /**
     * Static accessor that the local logging classes use to read the tag of the enclosing
     * instance.
     */
    public static final String getTag(TriggerCampaignRepository repository) {
        return repository.tag;
    }

    /**
     * This and the following overrides only run Kotlin's non-null check on object parameters and
     * forward to localRepository unchanged, so a null argument throws before the store is touched.
     */
    @Override
    public boolean isCampaignPathExist(String campaignId) {
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        return this.localRepository.isCampaignPathExist(campaignId);
    }

    @Override
    public List<Integer> getJobIdsForModule(SdkModule sdkModule) {
        Intrinsics.checkNotNullParameter(sdkModule, "module");
        return this.localRepository.getJobIdsForModule(sdkModule);
    }

    @Override
    public void updateCampaign(TriggerCampaignEntity triggerCampaignEntity) {
        Intrinsics.checkNotNullParameter(triggerCampaignEntity, "campaignEntity");
        this.localRepository.updateCampaign(triggerCampaignEntity);
    }

    @Override
    public void updateExpiryTime(String campaignId, long timestamp) {
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        this.localRepository.updateExpiryTime(campaignId, timestamp);
    }

    /**
     * Keeps the id of the last scheduled evaluation job.
     */
    @Override
    public void saveLastScheduledJobId(int id) {
        this.localRepository.saveLastScheduledJobId(id);
    }

    @Override
    public List<TriggerCampaignEntity> getActiveCampaignsForModule(SdkModule sdkModule) {
        Intrinsics.checkNotNullParameter(sdkModule, "module");
        return this.localRepository.getActiveCampaignsForModule(sdkModule);
    }

    @Override
    public int getLastScheduledJobId() {
        return this.localRepository.getLastScheduledJobId();
    }

    @Override
    public void saveCampaign(TriggerCampaignEntity triggerCampaignEntity) {
        Intrinsics.checkNotNullParameter(triggerCampaignEntity, "campaignEntity");
        this.localRepository.saveCampaign(triggerCampaignEntity);
    }

    @Override
    public void deleteCampaign(String campaignId) {
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        this.localRepository.deleteCampaign(campaignId);
    }

    @Override
    public void deleteAllCampaignsForModule(SdkModule sdkModule) {
        Intrinsics.checkNotNullParameter(sdkModule, "module");
        this.localRepository.deleteAllCampaignsForModule(sdkModule);
    }
}
