/*
 * Names the view ids of the face capture and liveness layouts: the camera screen's controls, its
 * containers, and the processing, retry and success views.
 */
package app.liveness;

import com.cbd.mobile.R;

/**
 * View ids of the face capture and liveness layouts.
 */
public final class ViewIds {
    public static final int cameraHintLabel = R.id.face_camera_hint_label;
    public static final int cameraLightButton = R.id.face_camera_light;
    public static final int cameraSwitchButton = R.id.face_camera_switch;
    public static final int closeButton = R.id.face_close_button;
    public static final int containerId = R.id.face_camera_fragment;
    public static final int uiContainerId = R.id.face_ui_container;
    public static final int fragmentContainer = R.id.face_fragment_container;
    public static final int processingCloseButton = R.id.face_processing_close;
    public static final int processingContainer = R.id.face_processing_container;
    public static final int processingTitle = R.id.face_processing_title;
    /**
     * progressBar and progress_bar point to two different resources, face_processing_progress and
     * face_progress_bar, so the one chosen must match the layout in use.
     */
    public static final int progressBar = R.id.face_processing_progress;
    public static final int progress_bar = R.id.face_progress_bar;
    public static final int retryButton = R.id.face_retry_button;
    public static final int retryContainer = R.id.face_retry_container;
    /**
     * These retry hint constants share their names with constants in StringIds but hold view ids,
     * not string ids.
     */
    public static final int retryEnvironmentHint = R.id.face_retry_environment_hint;
    public static final int retrySubjectHint = R.id.face_retry_subject_hint;
    public static final int retrySubtitle = R.id.face_retry_subtitle;
    public static final int retryTitle = R.id.face_retry_title;
    public static final int successContainer = R.id.face_success_container;
    public static final int successImage = R.id.face_success_image;
}
