/*
 * Runs the in-app steps taken when the app opens. If more than 900 seconds have passed since the
 * HTML asset cache was last cleared, it deletes cached assets for the HTML campaigns the
 * repository reports as active and self-handled, then records the time. It then syncs remote
 * config and integration validation every time. Any Throwable is logged and swallowed.
 */
package inapp.campaign

import app.inapp.ModuleRegistry
import app.inapp.mapper.AssetDownloader
import app.inapp.mapper.CampaignMapper
import app.inapp2.ContentType

import android.content.Context

import app.core.SdkInstance

import app.core.TimeUtils

internal class AppOpenHandler(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {

    private val tag = "InApp_8.2.0_AppOpenHandler"

    /**
     * Resolved once at construction, and shared by onAppOpen, clearHtmlAssetsCache and
     * isUpdateDue.
     */
    private val repository = ModuleRegistry.getRepository(context, sdkInstance)

    fun onAppOpen() {
        try {
            sdkInstance.logger.log { "$tag onAppOpen() : Processing app open" }
            val now = TimeUtils.currentSecondsUTC
            // Clearing runs before the new time is saved. If clearing throws, the time is not
            // updated and the next open tries again.
            if (isUpdateDue(now)) {
                clearHtmlAssetsCache()
                repository.updateCacheUpdateTime(now)
            }
            // These syncs run on every open, whether or not the cache was due.
            ModuleRegistry.getController(sdkInstance).syncRemoteConfig(context)
            ModuleRegistry.getController(sdkInstance).syncIntegrationValidation(context)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag onAppOpen() : " }
        }
    }

    fun clearHtmlAssetsCache() {
        sdkInstance.logger.log { "$tag clearHtmlAssetsCache() : clearing html assets" }
        val campaignsMeta = CampaignMapper().entitiesToCampaigns(repository.getActiveSelfHandledCampaign())
            .filter { it.campaignMeta.contentType == ContentType.HTML }

        // Building a set collapses duplicate campaign ids into one clearCache entry.
        val campaignId: Set<String> = campaignsMeta.map { it.campaignMeta.campaignId }.toSet()
        AssetDownloader(context, sdkInstance).clearCache(campaignId)
    }

    fun isUpdateDue(now: Long): Boolean {
        // The comparison is strict and uses epoch seconds. A last clear at 1000 is due at now 1901
        // but not at 1900.
        return repository.getCacheLastClearTime() + 900 < now
    }
}
