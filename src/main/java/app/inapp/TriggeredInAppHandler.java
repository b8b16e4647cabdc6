/*
 * Connects the in-app module to the IN_APP trigger evaluator in both directions. Events go to the
 * evaluator through showTriggeredInAppIfPossible, and the evaluator's results come back through
 * the CampaignEvaluationListener callbacks. Those results become display requests to the
 * controller, delivery-failure logs, or entries in pendingCampaigns. Initialisation, which
 * registers the listener, must complete before results arrive; onAppOpen retries it until it
 * succeeds. Campaign ids are resolved to TriggerCampaign objects from the in-memory nudge cache
 * first and then from storage.
 */
package app.inapp;

import android.content.Context;

import app.inapp.mapper.CampaignMapper;
import app.inapp.mapper.InAppCache;

import app.inapp.payload.CampaignEntity;

import app.inapp2.DeliveryResult;

import app.core.AppVisibility;

import app.campaign.CampaignEvaluationListener;
import app.campaign.CampaignFailureReason;
import app.campaign.SdkModule;
import app.campaign.TriggerCampaignData;

import evaluator.EvaluatorHelper;
import evaluator.EvaluatorManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import app.campaign.EnrichedEvent;
import app.core.SdkInstance;

import org.json.JSONObject;

import model.CampaignMeta;
import model.TriggerCampaign;

public final class TriggeredInAppHandler implements CampaignEvaluationListener {
	public final Context context;
	/**
	 * Becomes true only after the listener is registered and evaluations are flushed; it stops
	 * onSdkInitialised from repeating that work and tells onAppOpen whether to retry.
	 */
	public boolean initialised;
	/**
	 * Monitor held by onSdkInitialised so that checking and setting initialised happen as one
	 * step.
	 */
	public final Object lock;
	/**
	 * Maps an eligible campaign id to its triggering event while in-app meta is unsynced; the
	 * LinkedHashMap keeps arrival order, and a later result for the same id replaces the earlier
	 * event.
	 */
	public final Map<String, EnrichedEvent> pendingCampaigns;
	public final SdkInstance sdkInstance;
	public final String tag;

	public TriggeredInAppHandler(Context context, SdkInstance sdkInstance) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		this.context = context;
		this.sdkInstance = sdkInstance;
		this.tag = "InApp_8.2.0_TriggeredInAppHandler";
		this.lock = new Object();
		this.pendingCampaigns = new LinkedHashMap<>();
	}

	/**
	 * Runs as a task on the SDK task handler. Only SECONDARY_PATH_TIME_EXPIRED is recorded as a
	 * delivery failure, for whichever ids resolve to campaigns; every other reason is only logged.
	 * Any Throwable, including one from the cache or storage lookup, is caught and logged, so the
	 * task itself does not throw.
	 */
	public static final void handleCampaignFailure(CampaignFailureReason campaignFailureReason, TriggeredInAppHandler handler, Set campaignIds) {
		Intrinsics.checkNotNullParameter(campaignFailureReason, "$campaignFailureReason");
		Intrinsics.checkNotNullParameter(handler, "this$0");
		Intrinsics.checkNotNullParameter(campaignIds, "$campaignIds");
		try {
			if (campaignFailureReason == CampaignFailureReason.SECONDARY_PATH_TIME_EXPIRED) {
				ModuleRegistry.INSTANCE.getDeliveryLogger(handler.sdkInstance).logCampaignFailures(handler.getTriggerCampaignsForCampaignIds(campaignIds), DeliveryResult.TRIGGERED_CONDITION_SECONDARY_PATH_EXPIRED);
			} else {
				Logger.log$default(handler.sdkInstance.logger, 0, null, new Function0<String>() {
					@Override public final String invoke() {
						return TriggeredInAppHandler.getTag(handler) + " onCampaignEvaluationFailed() : stats logging not required";
					}
				}, 3, null);
			}
		} catch (Throwable th) {
			handler.sdkInstance.logger.log(1, th, new Function0<String>() {
				@Override public final String invoke() {
					return TriggeredInAppHandler.getTag(handler) + " onCampaignEvaluationFailed() : ";
				}
			});
		}
	}

	/**
	 * The checks run in a fixed order. A disabled module discards the results without recording
	 * anything. A backgrounded app records failures instead of queuing. Unsynced meta queues the
	 * results, because only synced meta lets ids be matched against the cache. Any exception is
	 * logged and not rethrown.
	 */
	@Override
	public void onCampaignEvaluationSuccess(Map<String, EnrichedEvent> eligibleCampaigns) {
		Intrinsics.checkNotNullParameter(eligibleCampaigns, "eligibleCampaigns");
		try {
			Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
				@Override public final String invoke() {
					return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onCampaignEvaluationSuccess() : " + eligibleCampaigns;
				}
			}, 3, null);
			if (!InAppUtils.isModuleEnabled(this.context, this.sdkInstance)) {
				Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
					@Override public final String invoke() {
						return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onCampaignEvaluationSuccess() : Module not enabled, not processing further";
					}
				}, 3, null);
				return;
			}
			if (AppVisibility.isAppInBackground()) {
				Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
					@Override public final String invoke() {
						return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onCampaignEvaluationSuccess() : User not on app, logging failure.";
					}
				}, 3, null);
				// Each eligible id that resolves to a campaign is logged as USER_NOT_ON_APP, and
				// nothing is kept for later.
				ModuleRegistry.INSTANCE.getDeliveryLogger(this.sdkInstance).logCampaignFailures(getTriggerCampaignsForCampaignIds(eligibleCampaigns.keySet()), DeliveryResult.TRIGGERED_CONDITION_USER_NOT_ON_APP);
				return;
			}
			if (!ModuleRegistry.INSTANCE.getController(this.sdkInstance).isMetaSynced()) {
				Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
					@Override public final String invoke() {
						return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onCampaignEvaluationSuccess() : InApp meta not synced, adding campaigns to pending list";
					}
				}, 3, null);
				// putAll merges these results with ones already pending, so an id that is already
				// queued keeps only the newer event; they wait for processPendingCampaignsIfAny.
				this.pendingCampaigns.putAll(eligibleCampaigns);
				return;
			}
			// The map follows cache order rather than the order of eligibleCampaigns, because the
			// sorted lookup filters the cached nudge list. Ids missing from the cache are skipped,
			// and the LinkedHashMap carries that order into showTriggeredCampaigns.
			Map<TriggerCampaign, EnrichedEvent> map = new LinkedHashMap<>();
			for (TriggerCampaign triggerCampaign : getTriggerCampaignsForCampaignIdsInSortedOrder(eligibleCampaigns.keySet())) {
				EnrichedEvent analyticsEvent = eligibleCampaigns.get(triggerCampaign.getCampaignMeta().campaignId);
				if (analyticsEvent != null) {
					map.put(triggerCampaign, analyticsEvent);
				}
			}
			ModuleRegistry.INSTANCE.getController(this.sdkInstance).showTriggeredCampaigns(this.context, map);
		} catch (Throwable th) {
			this.sdkInstance.logger.log(1, th, new Function0<String>() {
				@Override public final String invoke() {
					return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onCampaignEvaluationSuccess() : ";
				}
			});
		}
	}

	/**
	 * Only logs on the calling thread; the lookups in handleCampaignFailure are submitted to the
	 * SDK task handler and run as a separate task, not inside this callback.
	 */
	@Override
	public void onCampaignEvaluationFailed(CampaignFailureReason campaignFailureReason, Set<String> campaignIds) {
		Intrinsics.checkNotNullParameter(campaignFailureReason, "campaignFailureReason");
		Intrinsics.checkNotNullParameter(campaignIds, "campaignIds");
		Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
			@Override public final String invoke() {
				return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onCampaignEvaluationFailed() : " + campaignFailureReason + ", " + campaignIds;
			}
		}, 3, null);
		this.sdkInstance.getTaskHandler().submitRunnable(() -> handleCampaignFailure(campaignFailureReason, this, campaignIds));
	}

	/**
	 * Deletes the in-app module's stored trigger paths, then starts evaluation again.
	 */
	public final void deleteData() {
		try {
			Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
				@Override public final String invoke() {
					return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " deleteData() : ";
				}
			}, 3, null);
			// Deletion comes before startEvaluation, so the restarted evaluation does not see the
			// removed trigger data.
			EvaluatorManager.instance.getEvaluator(this.context, this.sdkInstance, SdkModule.IN_APP).deleteData();
			EvaluatorHelper.instance.startEvaluation(this.context, this.sdkInstance, SdkModule.IN_APP);
		} catch (Throwable th) {
			this.sdkInstance.logger.log(1, th, new Function0<String>() {
				@Override public final String invoke() {
					return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " deleteData() : ";
				}
			});
		}
	}

	/**
	 * Resolves each id by scanning the cached nudge campaigns, and if that fails, by loading the
	 * entity from the repository and mapping it. Ids found in neither place are logged and left
	 * out, so the list can be shorter than the input, and it follows the iteration order of
	 * campaignIds. Example: ids {a, b, c}, with a cached, b only in storage and c unknown, give
	 * [a, b].
	 */
	public final List<TriggerCampaign> getTriggerCampaignsForCampaignIds(Set<String> campaignIds) {
		Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
			@Override public final String invoke() {
				return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " getTriggerCampaignsForCampaignIDs() : " + campaignIds;
			}
		}, 3, null);
		List<TriggerCampaign> list = new ArrayList<>();
		// One mapper serves every storage hit in the loop.
		CampaignMapper mapper = new CampaignMapper();
		Iterator<String> it = campaignIds.iterator();
		while (it.hasNext()) {
			final String campaignId = it.next();
			TriggerCampaign triggerCampaign = null;
			// The cache list is fetched again for each id, so every lookup scans the nudge list as
			// it currently stands.
			Iterator<TriggerCampaign> cacheIterator = ModuleRegistry.INSTANCE.getCache(this.sdkInstance).getNudgeCampaigns().iterator();
			while (true) {
				if (!cacheIterator.hasNext()) break;
				TriggerCampaign cachedCampaign = cacheIterator.next();
				if (Intrinsics.areEqual(cachedCampaign.getCampaignMeta().campaignId, campaignId)) {
					Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
						@Override public final String invoke() {
							return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " getTriggerCampaignsForCampaignIDs() : " + campaignId + " fetched from cache";
						}
					}, 3, null);
					triggerCampaign = cachedCampaign;
					// the first cached match is used
					break;
				}
			}
			if (triggerCampaign == null) {
				Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
					@Override public final String invoke() {
						return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " getTriggerCampaignsForCampaignIDs() : " + campaignId + " not available in cache, trying to fetch from storage";
					}
				}, 3, null);
				CampaignEntity entity = ModuleRegistry.INSTANCE.getRepository(this.context, this.sdkInstance).getCampaignById(campaignId);
				if (entity != null) {
					Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
						@Override public final String invoke() {
							return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " getTriggerCampaignsForCampaignIDs() : " + campaignId + " fetched from storage";
						}
					}, 3, null);
					triggerCampaign = mapper.entityToCampaign(entity);
				}
			}
			if (triggerCampaign == null) {
				Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
					@Override public final String invoke() {
						return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " getTriggerCampaignsForCampaignIDs() : " + campaignId + " not found";
					}
				}, 3, null);
			}
			if (triggerCampaign != null) {
				Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
					@Override public final String invoke() {
						return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " getTriggerCampaignsForCampaignIDs() : adding " + campaignId + " to list";
					}
				}, 3, null);
				list.add(triggerCampaign);
			}
		}
		return list;
	}

	/**
	 * Walks the cached nudge list and keeps the campaigns whose id was requested, so the result
	 * follows cache order and storage is not consulted. Example: cache [x, y, z] with ids {z, x,
	 * q} gives [x, z], and q is dropped. A campaign listed twice in the cache would appear twice.
	 */
	public final List<TriggerCampaign> getTriggerCampaignsForCampaignIdsInSortedOrder(Set<String> campaignIds) {
		Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
			@Override public final String invoke() {
				return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " getTriggerCampaignsForCampaignIdsInSortedOrder() : " + campaignIds;
			}
		}, 3, null);
		List<TriggerCampaign> list = new ArrayList<>();
		Iterable iterable = ModuleRegistry.INSTANCE.getCache(this.sdkInstance).getNudgeCampaigns();
		Collection collection = new ArrayList();
		for (Object element : iterable) {
			Object copy = element;
			if (campaignIds.contains(((TriggerCampaign) copy).getCampaignMeta().campaignId)) {
				collection.add(copy);
			}
		}
		list.addAll(collection);
		return list;
	}

	/**
	 * Retries initialisation on each app open until it succeeds; this unlocked read is only a
	 * shortcut, because onSdkInitialised checks the flag again under the lock.
	 */
	public final void onAppOpen() {
		Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
			@Override public final String invoke() {
				return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onAppOpen() : ";
			}
		}, 3, null);
		if (!this.initialised) {
			Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
				@Override public final String invoke() {
					return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onAppOpen() : will try to process sdk initialisation";
				}
			}, 3, null);
			onSdkInitialised();
		}
	}

	/**
	 * Rebuilds the evaluator's campaign set from the cached nudge campaigns that carry a trigger;
	 * campaigns with a null trigger are not passed on.
	 */
	public final void onMetaSyncCompleted() {
		try {
			Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
				@Override public final String invoke() {
					return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onMetaSyncCompleted() : ";
				}
			}, 3, null);
			InAppCache cache = ModuleRegistry.INSTANCE.getCache(this.sdkInstance);
			List<TriggerCampaignData> list = new ArrayList();
			for (TriggerCampaign triggerCampaign : cache.getNudgeCampaigns()) {
				CampaignMeta campaignMeta = triggerCampaign.getCampaignMeta().trigger;
				if (campaignMeta != null) {
					String campaignId = triggerCampaign.getCampaignMeta().campaignId;
					Intrinsics.checkNotNullExpressionValue(campaignId, "triggerCampaign.campaignMeta.campaignId");
					JSONObject metaJson = campaignMeta.toJson();
					// expiryTime is multiplied by 1000 to give the delay, so 3600 becomes 3600000.
					long delay = triggerCampaign.getCampaignMeta().expiryTime * 1000;
					list.add(new TriggerCampaignData(campaignId, metaJson, delay));
				}
			}
			// The full list is passed even when it is empty, that is, when no cached campaign has
			// a trigger.
			EvaluatorHelper.instance.updateCampaigns(this.context, this.sdkInstance, SdkModule.IN_APP, list);
		} catch (Throwable th) {
			this.sdkInstance.logger.log(1, th, new Function0<String>() {
				@Override public final String invoke() {
					return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onMetaSyncCompleted() : ";
				}
			});
		}
	}

	/**
	 * Under the lock, returns early if initialisation is already done or the module is disabled.
	 * Otherwise it registers this handler as the IN_APP listener and flushes evaluations. A
	 * disabled module or a thrown exception leaves initialised false, so a later onAppOpen calls
	 * this again.
	 */
	public final void onSdkInitialised() {
		synchronized (this.lock) {
			try {
				Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
					@Override public final String invoke() {
						return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onSdkInitialised() : ";
					}
				}, 3, null);
				if (this.initialised) {
					Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
						@Override public final String invoke() {
							return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onSdkInitialised() : SDK initialisation already processed";
						}
					}, 3, null);
					return;
				}
				if (!InAppUtils.isModuleEnabled(this.context, this.sdkInstance)) {
					Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
						@Override public final String invoke() {
							return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onSdkInitialised() : module not enabled";
						}
					}, 3, null);
					return;
				}
				Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
					@Override public final String invoke() {
						return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onSdkInitialised() : processing SDK initialisation";
					}
				}, 3, null);
				EvaluatorHelper evaluatorHelper = EvaluatorHelper.instance;
				SdkInstance sdkInstanceCopy = this.sdkInstance;
				SdkModule module = SdkModule.IN_APP;
				// The listener is registered before flushEvaluations, so any results produced by
				// the flush can reach this handler's callbacks.
				evaluatorHelper.registerEvaluationListener(sdkInstanceCopy, module, this);
				evaluatorHelper.flushEvaluations(this.context, this.sdkInstance, module);
				// Set last, so that if either call above throws, the flag stays false and the
				// whole step is retried.
				this.initialised = true;
			} catch (Throwable th) {
				this.sdkInstance.logger.log(1, th, new Function0<String>() {
					@Override public final String invoke() {
						return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " onSdkInitialised() : ";
					}
				});
			}
		}
	}

	/**
	 * Replays results parked while meta was unsynced and does nothing when none are pending. Going
	 * back through onCampaignEvaluationSuccess applies the module, foreground and sync checks
	 * again.
	 */
	public final void processPendingCampaignsIfAny() {
		Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
			@Override public final String invoke() {
				return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " processPendingCampaignsIfAny() : ";
			}
		}, 3, null);
		try {
			if (!this.pendingCampaigns.isEmpty()) {
				Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
					@Override public final String invoke() {
						return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " processPendingCampaignsIfAny() : will process all pending campaign";
					}
				}, 3, null);
				// A copy is handed on after the clear, so that campaigns put back while meta is
				// still not synced stay pending.
				Map<String, EnrichedEvent> pending = new LinkedHashMap<>(this.pendingCampaigns);
				this.pendingCampaigns.clear();
				onCampaignEvaluationSuccess(pending);
			}
		} catch (Throwable th) {
			this.sdkInstance.logger.log(1, th, new Function0<String>() {
				@Override public final String invoke() {
					return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " processPendingCampaignsIfAny() : ";
				}
			});
		}
	}

	/**
	 * Only passes the event to the evaluator; any display happens later, when the evaluator calls
	 * back onCampaignEvaluationSuccess with eligible campaigns.
	 */
	public final void showTriggeredInAppIfPossible(EnrichedEvent event) {
		Intrinsics.checkNotNullParameter(event, "event");
		try {
			Logger.log$default(this.sdkInstance.logger, 0, null, new Function0<String>() {
				@Override public final String invoke() {
					return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " showTriggeredInAppIfPossible() : " + event;
				}
			}, 3, null);
			EvaluatorHelper.instance.evaluateEvent(this.context, this.sdkInstance, SdkModule.IN_APP, event);
		} catch (Throwable th) {
			this.sdkInstance.logger.log(1, th, new Function0<String>() {
				@Override public final String invoke() {
					return TriggeredInAppHandler.getTag(TriggeredInAppHandler.this) + " showTriggeredInAppIfPossible() : ";
				}
			});
		}
	}

	public static final String getTag(TriggeredInAppHandler handler) {
		return handler.tag;
	}
}
