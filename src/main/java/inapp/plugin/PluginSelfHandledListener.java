/*
 * Relays the notice that a self-handled in-app is available. The listener is bound to one account
 * when it is built. Each callback logs the received data at debug level, then tracks an
 * INAPP_SELF_HANDLED_AVAILABLE AccountEvent that carries both that fixed account and the data.
 */
package inapp.plugin;

import app.event.EventTracker;

import app.event.data.AccountEvent;

import app.logging.PluginLogger;

import app.user.AccountMeta;

import events.EventType;

import logging.Logger;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.inapp.listeners.SelfHandledListener;

import app.inapp.data.SelfHandledData;

public final class PluginSelfHandledListener implements SelfHandledListener {
    /**
     * Every event this listener tracks goes to this account, whatever the data passed to the
     * callback contains.
     */
    public final AccountMeta accountMeta;

    public final String tag;

    public PluginSelfHandledListener(AccountMeta accountMeta) {
        Intrinsics.checkNotNullParameter(accountMeta, "accountMeta");
        this.accountMeta = accountMeta;
        this.tag = "MoEPluginBase_4.0.2_PluginSelfHandledInAppListener";
    }

    @Override
    public void onSelfHandledAvailable(final SelfHandledData data) {
        final class SelfHandledLog extends Lambda<String> implements Function0<String> {
            @Override
            public final String invoke() {
                // The data is joined into the string as it is, so a null here prints the text null
                // instead of failing.
                return getTag(PluginSelfHandledListener.this) + " onSelfHandledAvailable(): " + data;
            }
            public SelfHandledLog() {
                super(0);
            }
        }
        Logger.log(PluginLogger.getLogger(), 0, null, new SelfHandledLog(), 3, null);
        // The data is passed on without a null check. The account always comes from the
        // constructor and not from the data.
        EventTracker.trackEvent(accountMeta, new AccountEvent(EventType.INAPP_SELF_HANDLED_AVAILABLE, accountMeta, data));
    }

    public static final String getTag(PluginSelfHandledListener listener) {
        return listener.tag;
    }
}
