/*
 * Records one display of a stored campaign. It loads the campaign by id, and returns early if the
 * campaign is missing or, when selfHandled is requested, is not of type SELF_HANDLED. Otherwise it
 * saves the current time as the stat update time, writes the state with shownCount raised by one
 * and lastShowTime set to now, and then calls clearCampaignStates. updateType is used only in the
 * log.
 */
package inapp.campaign

import app.inapp.ModuleRegistry
import app.inapp.mapper.CampaignMapper
import app.inapp2.ImpressionType

import android.content.Context

import app.core.SdkInstance

import model.CampaignState

import app.core.TimeUtils

internal class UpdateCampaignState(
    private val context: Context,
    private val sdkInstance: SdkInstance,
    private val updateType: ImpressionType,
    private val campaignId: String,
    private val selfHandled: Boolean,
) {
    private val tag = "InApp_8.2.0_UpdateCampaignState"

    fun update() {
        try {
            sdkInstance.logger.log { "$tag update() : Update State: $updateType, Campaign-id:$campaignId" }
            val currentTime = TimeUtils.currentSecondsUTC
            val repository = ModuleRegistry.getRepository(context, sdkInstance)

            val payload = repository.getCampaign(campaignId)
            // The elvis return ends update silently when no campaign is stored under the id.
            val campaign = CampaignMapper()
                .entityToCampaign(payload ?: return)


            // This filter applies only when selfHandled is true; any type passes when it is false.
            if (selfHandled && campaign.campaignMeta.inAppType != "SELF_HANDLED") {
                sdkInstance.logger.log { "$tag update() : Expected template type was self-handled. Not a self handled campaign will ignore update." }
                return
            }

            // Saved before the state write, so it is kept even if updateCampaignState matches no
            // row.
            repository.saveAppStatUpdateTime(currentTime)
            // Only shownCount and lastShowTime change. isClicked is carried over unchanged.
            val state = CampaignState(
                shownCount = campaign.campaignState.shownCount + 1,
                lastShowTime = currentTime,
                isClicked = campaign.campaignState.isClicked
            )
            val rowCount = repository.updateCampaignState(state, campaign.campaignMeta.campaignId)
            repository.clearCampaignStates()
            sdkInstance.logger.log { "$tag update() : State Updates: $campaignId, Count: $rowCount" }
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "$tag update() : " }
        }
    }
}
