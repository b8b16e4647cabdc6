/*
 * Connects NFC tag processing in DocumentReaderManager to LiveData streams that a UI can observe.
 * readTag cancels any pending timeout, marks the reader busy, and passes the tag to the manager
 * with a callback. That callback turns events into message and progress values, and turns requests
 * with action 0 or 4 into a result. A main-thread Handler runs an optional timeout that emits
 * completionData. The timeout is armed at construction and by resetLiveData, and cancelled by
 * readTag and onCleared. The isShowingProgress flag carries over from one event to the next and
 * gates both messages and progress.
 */
package app.reader.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.R;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import callback.AbstractCallback;
import callback.ListenerSet;

import docreader.result.ReaderEvent;
import docreader.result.ScanResult;

import app.error4.ErrorDetails;

import app.camera.ReaderSession;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Reader ViewModel
 */

public class ReaderViewModel extends AndroidViewModel {

    /**
     * Current NFC tag, that is being read
     */
    public IUniversalNfcTag getCurrentTag() {
        return currentTag;
    }
    /**
     * NFC reader message
     */
    public MutableLiveData<String> getMessageData() {
        return messageData;
    }

    public MutableLiveData<ReaderEvent> getProgressData() {
        return progressData;
    }

    /**
     * NFC reader busy status
     */
    public MutableLiveData<Boolean> getBusyData() {
        return busyData;
    }

    /**
     * NFC reader status
     */
    public MutableLiveData<ReaderStatus> getStatusData() {
        return statusData;
    }

    /**
     * NFC result
     */
    public MutableLiveData<ScanResult> getTagResultData() {
        return tagResultData;
    }

    /**
     * NFC reader timeout event
     */
    public MutableLiveData<Void> getCompletionData() {
        return completionData;
    }

    /**
     * Takes the session from the manager's listener when one is registered and casts what it holds
     * to ReaderSession; otherwise session stays null and is passed as null to resolveString. Then
     * arms the first timeout.
     */
    public ReaderViewModel(Application application) {
        super(application);

        if (DocumentReaderManager.getInstance().getListener() != null) {
            session = (ReaderSession) DocumentReaderManager.getInstance().getListener().get();
        }

        scheduleDelayedReset();
    }

    @Override
    public void onCleared() {
        super.onCleared();

        session = null;

        // Cancelling here stops a timeout posted earlier from emitting to this model after it has
        // been cleared.
        cancelPendingCallbacks();
    }

    /**
     * Resets the live data and restarts the timeout
     */
    public void resetLiveData() {
        // Clears every stream except completionData, then arms a fresh timeout; timeouts posted
        // earlier stay queued unless cancelPendingCallbacks has run.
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
        // Removes any pending timeout so it cannot fire while this tag is being read.
        cancelPendingCallbacks();
        busyData.setValue(true);
        DocumentReaderManager.getInstance().processNfcTag(tag, new AbstractCallback() {
            @Override
            public void onResult(ReaderEvent event) {
                if (null == event) return;
                busyData.postValue(true);

                // 196608: a new data group is being read
                if (event.getHighWord() == 196608) {
                    Context context = ReaderViewModel.this.getApplication().getApplicationContext();
                    DocumentReaderManager.getInstance().helper.logInfo("New group: " + event.getLowWord());
                    String message;
                    // Each group code chooses a message and whether progress is shown; the default
                    // case keeps isShowingProgress as the previous group left it, so after group
                    // 21 (false) an unlisted group still posts a null message.
                    switch (event.getLowWord()) {
                        case 2:
                            isShowingProgress = true;
                            message = DocumentReaderManager.getInstance().resolveString(context, session, R.string.vp);
                            break;
                        case 3:
                        case 103:
                        case 153:
                            isShowingProgress = true;
                            message = DocumentReaderManager.getInstance().resolveString(context, session, R.string.up);
                            break;
                        case 21:
                        case 23:
                        case 150:
                        case 165:
                            isShowingProgress = false;
                            message = DocumentReaderManager.getInstance().resolveString(context, session, R.string.nj);
                            break;
                        case 102:
                        case 152:
                            isShowingProgress = true;
                            message = DocumentReaderManager.getInstance().resolveString(context, session, R.string.vp);
                            break;
                        default:
                            message = DocumentReaderManager.getInstance().resolveString(context, session, R.string.tp);
                            break;
                    }
                    messageData.postValue(isShowingProgress ? message : null);

                // 65536: reading progress update
                } else if (event.getHighWord() == 65536) {
                    // Progress events are forwarded only while the last group turned progress on,
                    // e.g. after group 3 but not after group 150.
                    if (isShowingProgress) {
                        progressData.postValue(event);
                    }
                    DocumentReaderManager.getInstance().helper.logInfo("Progress: " + event.getModeBits() + " code: " + event.getHighWord() + " type: " + event.getLowWord());
                }
            }

            @SuppressLint("SwitchIntDef")
            @Override
            public void onRequest(int action, final ScanResult results, ErrorDetails error) {
                // Only actions 0 and 4 are handled: they publish the results, which may be null,
                // and clear currentTag; any other action is ignored.
                switch (action) {
                    case 0:
                    case 4:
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
        // The timeout is read as seconds and truncated to whole seconds: 2.7 gives 2 and a 2000 ms
        // delay, while null, 0 or 0.5 schedules nothing.
        Double timeout = DocumentReaderManager.getInstance().getCoreConfig().timeout;
        Integer delay = timeout != null ? timeout.intValue() : null;
        if (delay != null && 0 < delay) {
            final ReaderViewModel model = this;
            handler.postDelayed(() -> model.emitCompletion(), delay * 1000);
        }
    }

    private void emitCompletion() {
        // Runs on the main looper, so setValue is used here; observers receive a null Void value
        // as the signal.
        completionData.setValue(null);
    }

    public void cancelPendingCallbacks() {
        // A null token removes every pending runnable and message on this handler, which here
        // means all queued timeouts.
        handler.removeCallbacksAndMessages(null);
    }

    public final MutableLiveData<String> messageData = new MutableLiveData<>();
    public final MutableLiveData<ReaderEvent> progressData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> busyData = new MutableLiveData<>();
    public final MutableLiveData<ReaderStatus> statusData = new MutableLiveData<>();
    public final MutableLiveData<ScanResult> tagResultData = new MutableLiveData<>();
    public final MutableLiveData<Void> completionData = new MutableLiveData<>();

    /**
     * Bound to the main looper so the delayed completion runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public IUniversalNfcTag currentTag;

    public ReaderSession session;
    /**
     * Set when a new group starts and read by the later progress events of the same read.
     */
    public boolean isShowingProgress;
}
