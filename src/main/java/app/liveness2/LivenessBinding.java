/*
 * Looks up every view of the capture layout once, by id, and keeps them in final fields so the
 * screen code reads views without repeated lookups. The constructor takes a root that is already
 * inflated, and inflate builds that root from LayoutIds.layoutSecondary without a parent.
 * HintPanel searches the whole root for the hint texts, while Onboarding searches only inside the
 * face_onboarding view. All lookups run at construction, so the fields hold the views as they were
 * when the layout was inflated.
 */
package app.liveness2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cbd.mobile.R;
import com.ralnevio.facesdk.animation.AnimationSurfaceView;
import com.ralnevio.facesdk.view.FaceAreaView;

import app.liveness.LayoutIds;

/**
 * The views of the capture screens' layout (LayoutIds.layoutSecondary). The liveness and detector
 * views are the face area itself.
 */
public final class LivenessBinding {
    public final View root;
    public final ViewGroup closeContainer, topContainer, bottomContainer, cameraContainer, progressContainer;
    /**
     * Three names for one view: livenessView and detectorView are assigned the same object as
     * faceArea, so a change made through any of them shows in all three.
     */
    public final FaceAreaView faceArea, livenessView, detectorView;
    public final AnimationSurfaceView cameraView;
    public final View progressView, loadingView, overlayBackground, cameraLayer, overlayLayer, resultLayer;
    public final HintPanel hintPanel;
    public final Onboarding onboarding;

    /**
     * findViewById returns null for an id the layout lacks, and such a field then stays null. Only
     * the face_onboarding view must be present, because the Onboarding constructor calls
     * findViewById on it right away.
     */
    public LivenessBinding(View root) {
        this.root = root;
        closeContainer = root.findViewById(R.id.face_close_container);
        topContainer = root.findViewById(R.id.face_top_container);
        bottomContainer = root.findViewById(R.id.face_bottom_container);
        cameraContainer = root.findViewById(R.id.face_camera_container);
        progressContainer = root.findViewById(R.id.face_progress_container);
        faceArea = root.findViewById(R.id.face_area);
        livenessView = faceArea;
        detectorView = faceArea;
        cameraView = root.findViewById(R.id.face_animation);
        progressView = root.findViewById(R.id.face_progress_view);
        loadingView = root.findViewById(R.id.face_loading);
        overlayBackground = root.findViewById(R.id.face_overlay_background);
        cameraLayer = root.findViewById(R.id.face_camera_layer);
        overlayLayer = root.findViewById(R.id.face_overlay_layer);
        resultLayer = root.findViewById(R.id.face_result_layer);
        hintPanel = new HintPanel(root);
        onboarding = new Onboarding(root.findViewById(R.id.face_onboarding));
    }

    /**
     * The layout is inflated with a null parent and attachToRoot false, so the root gets no layout
     * params from a container and is not attached. The caller adds getRoot() to its own view tree.
     */
    public static LivenessBinding inflate(LayoutInflater inflater) {
        return new LivenessBinding(inflater.inflate(LayoutIds.layoutSecondary, null, false));
    }

    public View getRoot() {
        return root;
    }

    public static final class HintPanel {
        public final TextView titleView, descriptionView, primaryView, secondaryView, tertiaryView, skipView;

        /**
         * The hint views are looked up from the capture root, not from a sub-container, so they
         * may sit anywhere in the layout.
         */
        HintPanel(View root) {
            titleView = root.findViewById(R.id.face_hint_title);
            descriptionView = root.findViewById(R.id.face_hint_description);
            primaryView = root.findViewById(R.id.face_hint_primary);
            secondaryView = root.findViewById(R.id.face_hint_secondary);
            tertiaryView = root.findViewById(R.id.face_hint_tertiary);
            skipView = root.findViewById(R.id.face_hint_skip);
        }
    }

    public static final class Onboarding {
        public final View root;
        public final ImageButton closeButton;
        public final Button startButton;
        public final TextView titleLabel, subtitleLabel, messageLabel1, messageLabel2, messageLabel3;
        public final ImageView illuminationIcon, accessoriesIcon, cameraLevelIcon;

        /**
         * Receives the face_onboarding view and searches only beneath it, so these ids are found
         * only inside that subtree.
         */
        Onboarding(View root) {
            this.root = root;
            closeButton = root.findViewById(R.id.face_onboarding_close);
            startButton = root.findViewById(R.id.face_onboarding_start);
            titleLabel = root.findViewById(R.id.face_onboarding_title);
            subtitleLabel = root.findViewById(R.id.face_onboarding_subtitle);
            messageLabel1 = root.findViewById(R.id.face_onboarding_message1);
            messageLabel2 = root.findViewById(R.id.face_onboarding_message2);
            messageLabel3 = root.findViewById(R.id.face_onboarding_message3);
            illuminationIcon = root.findViewById(R.id.face_onboarding_illumination);
            accessoriesIcon = root.findViewById(R.id.face_onboarding_accessories);
            cameraLevelIcon = root.findViewById(R.id.face_onboarding_camera_level);
        }

        public View getRoot() {
            return root;
        }
    }
}
