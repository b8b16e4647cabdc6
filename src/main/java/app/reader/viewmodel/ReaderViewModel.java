package app.reader.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralnevio.documentreader.api.e3_2;
import com.ralnevio.documentreader.api.j2_2;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import callback.AbstractCallback;
import callback.ListenerSet;

import docreader.result.ReaderEvent;
import docreader.result.ScanResult;

import errors.ErrorDetails;

import app.camera.ReaderSession;
import app.viewmodel.ApplicationViewModel;
import app.viewmodel.LiveValue;

/**
 * Reader ViewModel
 */

public class ReaderViewModel extends ApplicationViewModel {

    /**
     * Current NFC tag, that is being read
     */
    public IUniversalNfcTag getCurrentTag() {
        return currentTag;
    }
    /**
     * NFC reader message
     */
    public LiveValue<String> getMessageData() {
        return messageData;
    }

    public LiveValue<ReaderEvent> getProgressData() {
        return progressData;
    }

    /**
     * NFC reader busy status
     */
    public LiveValue<Boolean> getBusyData() {
        return busyData;
    }

    /**
     * NFC reader status
     */
    public LiveValue<ReaderStatus> getStatusData() {
        return statusData;
    }

    /**
     * NFC result
     */
    public LiveValue<ScanResult> getTagResultData() {
        return tagResultData;
    }

    /**
     * NFC reader timeout event
     */
    public LiveValue<Void> getCompletionData() {
        return completionData;
    }

    public ReaderViewModel(Application application) {
        super(application);

        if (j2_2.F0().e() != null) {
            session = (ReaderSession) j2_2.F0().e().get();
        }

        // The timeout starts as soon as the model is created, before any tag is read.
        scheduleDelayedReset();
    }

    @Override
    public void onCleared() {
        super.onCleared();

        // Dropping the session and pending callbacks keeps the handler from firing on a cleared
        // model.
        session = null;

        cancelPendingCallbacks();
    }

    /**
     * Resets the live data and restarts the timeout
     */
    public void resetLiveData() {
        messageData.setValue(null);
        progressData.setValue(null);
        busyData.setValue(null);
        statusData.setValue(null);
        tagResultData.setValue(null);

        scheduleDelayedReset();
    }

    /**
     * Assigns current tag for later use
     */
    public void setCurrentTag(IUniversalNfcTag currentTag) {
        this.currentTag = currentTag;
    }

    /**
     * Processes NFC tag
     */
    @SuppressLint("MissingPermission")
    public void readTag(final IUniversalNfcTag tag, ListenerSet listenerSet) {
        // Drops the pending timeout so completion does not fire while a tag is being read.
        cancelPendingCallbacks();
        busyData.setValue(true);
        j2_2.F0().X0(tag, new AbstractCallback() {
            @Override
            public void onResult(ReaderEvent event) {
                if (null == event) return;
                // Posted rather than set because the callback may run off the main thread.
                busyData.postValue(true);

                // 196608: a new data group is being read
                if (event.getCode() == 196608) {
                    Context context = ReaderViewModel.this.getApplication().getApplicationContext();
                    j2_2.F0().b.b("New group: " + event.getType());
                    String message;
                    switch (event.getType()) {
                        case 2:
                            // The chosen group decides whether later progress events reach
                            // progressData; the flag persists until another group event changes
                            // it.
                            isShowingProgress = true;
                            message = j2_2.F0().f(context, session, e3_2.vp);
                            break;
                        case 3:
                        case 103:
                        case 153:
                            isShowingProgress = true;
                            message = j2_2.F0().f(context, session, e3_2.up);
                            break;
                        case 21:
                        case 23:
                        case 150:
                        case 165:
                            isShowingProgress = false;
                            message = j2_2.F0().f(context, session, e3_2.nj);
                            break;
                        case 102:
                        case 152:
                            isShowingProgress = true;
                            message = j2_2.F0().f(context, session, e3_2.vp);
                            break;
                        // Unlisted group types keep the previous progress flag and only pick a
                        // message.
                        default:
                            message = j2_2.F0().f(context, session, e3_2.tp);
                            break;
                    }
                    // Groups that hide progress also clear the message.
                    messageData.postValue(isShowingProgress ? message : null);

                // 65536: reading progress update
                } else if (event.getCode() == 65536) {
                    if (isShowingProgress) {
                        progressData.postValue(event);
                    }
                    j2_2.F0().b.b("Progress: " + event.getProgress() + " code: " + event.getCode() + " type: " + event.getType());
                }
            }

            @SuppressLint("SwitchIntDef")
            @Override
            public void onCompleted(int action, final ScanResult results, ErrorDetails error) {
                switch (action) {
                    case 0:
                    case 4:
                        // Only actions 0 and 4 publish a result and release the current tag; other
                        // actions leave both unchanged. setValue here assumes this callback runs
                        // on the main thread.
                        tagResultData.setValue(results);
                        currentTag = null;
                        break;
                }
            }
        }, listenerSet);
    }

    /**
     * Schedules the configured timeout event
     */
    public void scheduleDelayedReset() {
        Integer delay;
        // A null or non-positive delay schedules nothing, so no completion event is emitted.
        if ((delay = j2_2.F0().O0().m()) != null && 0 < delay) {
            final ReaderViewModel model = this;
            // The configured delay is in seconds; a value of 5 posts the completion after 5000 ms.
            handler.postDelayed(() -> model.emitCompletion(), delay * 1000);
        }
    }

    private void emitCompletion() {
        completionData.setValue(null);
    }

    public void cancelPendingCallbacks() {
        // A null token removes every callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public final LiveValue<String> messageData = new LiveValue<>();
    public final LiveValue<ReaderEvent> progressData = new LiveValue<>();
    public final LiveValue<Boolean> busyData = new LiveValue<>();
    public final LiveValue<ReaderStatus> statusData = new LiveValue<>();
    public final LiveValue<ScanResult> tagResultData = new LiveValue<>();
    public final LiveValue<Void> completionData = new LiveValue<>();

    /**
     * Bound to the main looper so the delayed completion can use setValue.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public IUniversalNfcTag currentTag;

    public ReaderSession session;
    public boolean isShowingProgress;
}
