/*
 * Shows hint text. Changing the hint fades the view in over 250 ms and sets the text only when the
 * fade ends. A null or empty hint hides the view at once.
 */
package com.ralnevio.facesdk.view;

import app.liveness.ViewAttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class NotificationTextView extends AppCompatTextView {

    public String hintText = "";

    public NotificationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void showText(String text) {
        setText(text);
        setVisibility(VISIBLE);
    }

    /**
     * Reads one boolean attribute, false by default. The finally block recycles the TypedArray
     * even if a read throws.
     */
    public final void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray attr = context.getTheme().obtainStyledAttributes(attrs, ViewAttrIds.attrsGroupB, 0, 0);
        try {
            setShowBlinkingAnimation(attr.getBoolean(ViewAttrIds.attrDefault, false));
        } finally {
            attr.recycle();
        }
    }

    public void setHintText(String newText) {
        // The same text returns early, so a repeated hint doesn't restart the fade. A null current
        // hint always falls through.
        if (hintText != null && hintText.equals(newText)) return;

        hintText = newText;
        if (hintText == null || hintText.isEmpty()) {
            // Cancelling the running fade keeps its end action from showing the old text again
            // after the hide.
            animate().cancel();
            setAlpha(0f);
            setVisibility(GONE);
        } else {
            // The old text stays on screen during the fade, because setText and VISIBLE run only
            // when it ends.
            animate().withEndAction(() -> showText(newText)).alpha(1f).setDuration(250).start();
        }
    }

    public void setShowBlinkingAnimation(boolean showBlinkingAnimation) {
    }
}
