/*
 * Front end for per-app in-app messaging. Each public entry point resolves an SdkInstance from
 * InstanceRegistry (by app id, by name or as the default instance) and passes the work to an
 * internal method that calls ModuleRegistry's in-app or listener module. When no instance is
 * found, showInApp, showNudge and getSelfHandledInApp log first, while the other entry points
 * return silently. The delivery, dismiss and click paths check ImageRenderer.canRender before
 * acting, and each context change is followed by a tracked event. One shared helper is created
 * lazily through Companion.getInstance, and logTag prefixes every log message built here.
 */
package inapp2;

import android.content.Context;

import app.inapp.ImageRenderer;
import app.inapp.InAppEventTracker;
import app.inapp.InAppGlobalState;
import app.inapp.ModuleRegistry;
import app.nortavan.NortaVanEventHelper;

import java.util.Set;

import kotlin.collections.SetsKt;

import logging.Logger;

import app.core.SdkInstance;

import app.core.DeviceInfoUtils;

import app.core.InstanceRegistry;

import testmodel.TestInAppEventData;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.inapp.listeners.CampaignListener;
import app.inapp.listeners.InAppListener;
import app.inapp.listeners.SelfHandledListener;

import app.inapp.data.SelfHandledData;

import inapp.model.NudgePosition;

public final class InAppHelper {

    /**
     * Prefix for every log message built in this class, read through getLogTag.
     */
    public final String logTag = "InApp_8.2.0_MoEInAppHelper";

    public InAppHelper() {
    }

    /**
     * Singleton slot that Companion.getInstance fills lazily through setCurrentInstance; being
     * public, it can also be assigned directly.
     */
    public static InAppHelper instance = null;

    public static final Companion Companion = new Companion(null);

    /**
     * An unknown appId returns without logging, so the listener is silently not registered.
     */
    public void registerListener(String appId, InAppListener listener) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(listener, "listener");
        SdkInstance instance = InstanceRegistry.INSTANCE.getInstanceById(appId);
        if (instance == null)
            return;
        addListener(instance, listener);
    }

    public void addListener(SdkInstance instance, InAppListener listener) {
        // Appends to the instance's in-app listener collection held by the listener module; no
        // method in this class removes listeners again.
        ModuleRegistry.INSTANCE.getListenerModule(instance).getInAppListeners().add(listener);
    }

    /**
     * When no instance matches appId, the listener still receives onSelfHandledAvailable(null) on the main
     * thread, so the caller gets an answer either way.
     */
    public void getSelfHandledInApp(Context context, String appId, SelfHandledListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(listener, "listener");

        // On the found path the listener is handed to the instance's in-app module, and this
        // method does not call it itself.
        SdkInstance instance = InstanceRegistry.INSTANCE.getInstanceById(appId);
        if (instance != null) {
            fetchSelfHandledInApp(instance, context, listener);
        } else {
            // The log text is supplied as a Function0, so the string concatenation runs only when
            // the logger invokes it.
            final class InstanceNotFoundLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return getLogTag(InAppHelper.this) + " getSelfHandledInApp() : Instance not found";
                }

                InstanceNotFoundLog() {
                    super(0);
                }
            }

            Logger.Companion.logDefault(Logger.DEFAULT, 1, null, new InstanceNotFoundLog(), 2, null);

            DeviceInfoUtils.runOnMainThread((Function0)new Function0() {
                public Object invoke() {
                    listener.onSelfHandledAvailable(null);
                    return Unit.INSTANCE;
                }
            });
            return;
        }

    }

    public void fetchSelfHandledInApp(SdkInstance instance, Context context, SelfHandledListener listener) {
        final class SelfHandledLog extends Lambda<String> implements Function0<String> {
            @Override
            public final String invoke() {
                return getLogTag(InAppHelper.this) + " getSelfHandledInApp() : ";
            }

            SelfHandledLog() {
                super(0);
            }
        }

        // Logs entry first, then leaves both the request and the listener to the instance's in-app
        // module.
        Logger.logTo(instance.logger, 0, null, new SelfHandledLog(), 3, null);

        ModuleRegistry.INSTANCE.getInAppModule(instance).getSelfHandledInApp(context, listener);
    }

    public void enableGlobalState() {
        // Sets a process-wide flag on the shared InAppGlobalState rather than on any single
        // SdkInstance.
        InAppGlobalState.Companion.getInstance().setEnabled(true);
    }


    public void resetContext(String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");

        SdkInstance instance = InstanceRegistry.INSTANCE.getInstanceById(appId);
        // An unknown appId makes this a silent no-op.
        if (instance == null) return;

        resetContextForInstance(instance);
    }

    public void resetContextForInstance(SdkInstance instance) {
        // Reset the contexts to an empty set
        ModuleRegistry.INSTANCE.getInAppModule(instance).setContexts(SetsKt.emptySet());

        // Tracked only after the contexts are cleared, so an exception from setContexts prevents
        // the CONTEXT_RESET event from being recorded.
        NortaVanEventHelper.INSTANCE.trackEventData(instance, new TestInAppEventData("CONTEXT_RESET", null, 2, null));
    }

    public void deliverPayload(Context context, final SdkInstance instance, SelfHandledData data, int i) {
        // When canRender returns false the click is not tracked; otherwise the int argument is
        // passed unchanged to trackClick.
        boolean canRender = ImageRenderer.canRender(context, instance);
        if (!canRender) return;

        InAppEventTracker.trackClick(context, instance, data.getInAppData(), i);
    }

    public void deliverPayloadToCurrentInstance(Context context, SelfHandledData data, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");

        // Uses the default instance instead of an app id; with no default instance the call does
        // nothing.
        SdkInstance defaultInstance = InstanceRegistry.INSTANCE.getDefaultInstance();
        if (defaultInstance == null) return;

        deliverPayload(context, defaultInstance, data, i);
    }

    public void onSelfHandledDismissed(Context context, final SdkInstance instance, SelfHandledData data) {
        // Everything, including canRender, runs inside the try, so an exception is logged on the
        // instance's logger instead of reaching the caller.
        try {
            boolean canRender = ImageRenderer.canRender(context, instance);
            if (!canRender) return;

            InAppEventTracker.trackDismiss(context, instance, data.getInAppData());
        } catch (Exception e) {
            final class DismissFailureLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return getLogTag(InAppHelper.this) + " selfHandledDismissed() : ";
                }

                DismissFailureLog() {
                    super(0);
                }
            }

            instance.logger.log(1, e, new DismissFailureLog());

        }
    }

    public void dismissSelfHandled(Context context, SelfHandledData data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");

        SdkInstance defaultInstance = InstanceRegistry.INSTANCE.getDefaultInstance();
        if (defaultInstance == null) return;

        onSelfHandledDismissed(context, defaultInstance, data);
    }

    public void handleClickInternal(Context context, final SdkInstance instance, SelfHandledData data) {
        // Same canRender gate as the delivery path: when it returns false, neither the dismiss nor
        // the event happens.
        boolean canRender = ImageRenderer.canRender(context, instance);
        if (!canRender) return;

        // Calls the module's dismissSelfHandled first, then tracks an in-app shown event keyed by
        // the campaign id taken from data.
        ModuleRegistry.INSTANCE.getInAppModule(instance).dismissSelfHandled(context, data);

        NortaVanEventHelper.INSTANCE.trackInAppShownEvent(instance, data.getInAppData().getCampaignId());
    }

    public void handleClick(Context context, SelfHandledData data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");

        // Same default-instance lookup as the other current-instance wrappers; with no default
        // instance, no action is taken.
        SdkInstance defaultInstance = InstanceRegistry.INSTANCE.getDefaultInstance();
        if (defaultInstance == null) return;

        handleClickInternal(context, defaultInstance, data);
    }

    public void setCampaignListener(String appId, CampaignListener listener) {
        // listener is not null-checked, so a null passes straight through to the listener module.
        Intrinsics.checkNotNullParameter(appId, "appId");

        SdkInstance instance = InstanceRegistry.INSTANCE.getInstanceById(appId);
        if (instance == null) return;

        setCampaignListenerInternal(instance, listener);

    }

    public void setCampaignListenerInternal(SdkInstance instance, CampaignListener listener) {
        // Hands the listener to the listener module of this instance only; other instances keep
        // their own.
        ModuleRegistry.INSTANCE.getListenerModule(instance).setCampaignListener(listener);
    }

    public void setContexts(Set<String> contexts, String appId) {
        Intrinsics.checkNotNullParameter(contexts, "contexts");
        Intrinsics.checkNotNullParameter(appId, "appId");

        SdkInstance instance = InstanceRegistry.INSTANCE.getInstanceById(appId);
        if (instance == null) return;

        setContextsInternal(instance, contexts);
    }

    public void setContextsInternal(SdkInstance instance, Set<String> contexts) {
        // Contexts are applied to the module before the CONTEXT_SET event is tracked.
        ModuleRegistry.INSTANCE.getInAppModule(instance).setContexts(contexts);

        // Add an event for track context set action
        NortaVanEventHelper.INSTANCE.trackEventData(instance, new TestInAppEventData("CONTEXT_SET", null, 2, null));
    }

    public void setSelfHandledListener(String appId, SelfHandledListener listener) {
        Intrinsics.checkNotNullParameter(appId, "appId");

        SdkInstance instance = InstanceRegistry.INSTANCE.getInstanceById(appId);
        if (instance == null) return;

        setSelfHandledListenerInternal(instance, listener);
    }

    /**
     * listener may be null here, since setSelfHandledListener does not check it.
     */
    public void setSelfHandledListenerInternal(SdkInstance instance, final SelfHandledListener listener) {
        final class SetListenerLog extends Lambda<String> implements Function0<String> {
            @Override
            public final String invoke() {
                // The message embeds the listener's string form, so the log shows which listener
                // was set.
                return getLogTag(InAppHelper.this) + " setSelfHandledListener() : Setting self handled listener: " + listener;
            }

            SetListenerLog() {
                super(0);
            }
        }

        Logger.logTo(instance.logger, 0, null, new SetListenerLog(), 3, null);

        ModuleRegistry.INSTANCE.getListenerModule(instance).setSelfHandledListener(listener);
    }

    public void showInApp(Context context, String appId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appId, "appId");

        SdkInstance instance = InstanceRegistry.INSTANCE.getInstanceById(appId);
        // Unlike registerListener, a missing instance here is logged before returning.
        if (instance == null) {
            final class ShowInAppNotInitialisedLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return getLogTag(InAppHelper.this) + " showInApp() : Instance not initialised, cannot process further";
                }

                ShowInAppNotInitialisedLog() {
                    super(0);
                }
            }
            Logger.Companion.logDefault(Logger.DEFAULT, 0, null, new ShowInAppNotInitialisedLog(), 3, null);
            return;
        }

        showInAppInternal(instance, context);


    }

    public void showInAppInternal(SdkInstance instance, Context context) {
        ModuleRegistry.INSTANCE.getInAppModule(instance).showInApp(context);
    }

    public void showNudge(Context context, NudgePosition inAppPosition, String instanceName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(inAppPosition, "inAppPosition");

        // Looks the instance up by name rather than by app id, and instanceName is not
        // null-checked before the lookup.
        SdkInstance instance = InstanceRegistry.INSTANCE.getInstanceByName(instanceName);
        if (instance == null) {
            final class ShowNudgeNotInitialisedLog extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return getLogTag(InAppHelper.this) + " showNudge() : Instance not initialised, cannot process further";
                }

                ShowNudgeNotInitialisedLog() {
                    super(0);
                }
            }

            Logger.Companion.logDefault(Logger.DEFAULT, 0, null, new ShowNudgeNotInitialisedLog(), 3, null);

            return;
        }

        showNudgeInternal(instance, context, inAppPosition);
    }

    public void showNudgeInternal(SdkInstance instance, Context context, NudgePosition inAppPosition) {
        ModuleRegistry.INSTANCE.getInAppModule(instance).showNudge(context, inAppPosition);
    }

    /**
     * Delegates to the no-argument constructor; Companion.getInstance creates the helper through
     * it.
     */
    public InAppHelper(DefaultConstructorMarker marker) {
        this();
    }

    public static final InAppHelper getCurrentInstance() {
        return instance;
    }

    /**
     * Static accessor that the local log classes use to read the enclosing helper's logTag.
     */
    public static final String getLogTag(InAppHelper helper) {
        return helper.logTag;
    }

    public static final void setCurrentInstance(InAppHelper helper) {
        instance = helper;
    }

    /**
     * Creates the shared helper lazily with double-checked locking.
     */
    public static final class Companion {
        public final InAppHelper getInstance() {
            // Fast path reads the slot without locking; once the slot is set, later calls return
            // it immediately.
            InAppHelper _instance = InAppHelper.getCurrentInstance();
            if (_instance == null) {
                synchronized(InAppHelper.class) {
                    // Rechecked under the class lock, so when two threads race on the first call,
                    // the second one to enter sees the first one's helper and returns it.
                    _instance = InAppHelper.getCurrentInstance();
                    if (_instance == null) {
                        _instance = new InAppHelper((DefaultConstructorMarker)null);
                    }

                    // Runs even when the recheck found an existing helper, writing the same
                    // reference back.
                    InAppHelper.setCurrentInstance(_instance);
                }
            }

            return _instance;
        }

        public Companion() {
        }

        /**
         * Delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
