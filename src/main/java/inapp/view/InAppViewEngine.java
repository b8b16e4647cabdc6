/*
 * Builds the Android view tree for a native in-app campaign from its payload of nested containers
 * and widgets, then wires clicks, focus and rating changes to actions. createInAppView starts at
 * the primary container. That container wraps one content container and a close-button widget, and
 * createContainer recurses through child containers, handing each widget to a creator chosen by
 * its element type. Every level passes down a running toExclude size built from the border widths
 * of enclosing containers, so inner views shrink to fit inside those borders. Sizes come from the
 * campaign style against the device dimensions, raised where an unconstrained measure of the built
 * view is larger. Fields such as containerId, contentView, ctaButton and inAppView are written
 * during the build and read by later steps and listeners, so the order of calls matters.
 */
package inapp.view;

import app.inapp.ActionHandler;
import app.inapp.ActivityTracker;
import app.inapp.ImageRenderer;
import app.inapp.mapper.AssetDownloader;
import app.inapp.payload.Container;
import app.inapp.payload.Border;
import app.inapp.payload.InAppWidget;
import app.inapp.payload.Insets;
import app.inapp.payload.Margins;
import app.inapp.payload.NativeCampaignPayload;
import app.inapp.payload.Padding;
import app.inapp.payload.PayloadPair;
import app.inapp.payload.TextContent;
import app.inapp.payload.ViewContext;
import app.inapp2.Axis;
import app.inapp2.DisplayMode;
import app.inapp2.ElementType;
import app.inapp2.WidgetType;
import app.core.ThreadHelper;

import actions.Action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;




import triggers.RatingResource;

import ratings.RatingItem;
import ratings.RatingWidget;

import app.core.Dimensions;
import app.core.SdkInstance;

import androidx.core.content.res.ResourcesCompat;

import app.core.DeviceInfoUtils;
import app.core.GlideChecker;

import styles.ButtonStyle;
import styles.CloseButtonConfig;
import styles.ContainerStyle;
import styles.ImageStyle;
import styles.RatingStyle;
import styles.TextStyle;
import styles.WidgetStyle;

import com.cbd.mobile.R;

import app.error3.ImageException;
import app.error3.VideoException;
import app.error3.ViewCreationException;

import java.io.File;
import java.util.List;

/**
 * Each instance is bound to one campaign through its final fields and keeps per-build state in
 * mutable fields. The public create methods are steps of the build that createInAppView drives,
 * and they assume that the fields set by earlier steps are already in place.
 */
public class InAppViewEngine extends BaseViewEngine {

    public final SdkInstance sdkContext;
    public final NativeCampaignPayload campaign;
    public final AssetDownloader assetLoader;
    public final Dimensions deviceDimensions;
    /**
     * Added to the top margin of POP_UP and FULL_SCREEN primary containers in
     * setPrimaryContainerDimensions, so those layouts start below the status bar.
     */
    public final int statusBarHeight;
    /**
     * Density of the context given to the constructor. It converts dp values such as border
     * widths, the 42 dp close button box and rating heights to pixels, and each (int) cast
     * truncates toward zero.
     */
    public final float density;

    public final ElementFactory elementFactory;
    public final WidgetCreator widgetFactory;

    /**
     * Payload id of the content container wrapped by createContainerView. createContainer compares
     * every container's id against it to choose root or nested handling, so it must be set before
     * that recursion starts.
     */
    public int containerId;

    // required for padding of widgets inside container
    public Dimensions primaryContainerExcludeDimen;
    /**
     * The wrapper view returned by createContainerView. positionCloseButton aligns the close
     * button to this view's id in POP_UP templates, so it must be assigned before the close button
     * is positioned.
     */
    public View contentView;
    public View ctaButton = null;// if ctaButton is null then in-app view will be the ctaButton view
    /**
     * The finished root view. Every action run from a click or a rating change, and the focus
     * border, receives this view.
     */
    public View inAppView;

    public InAppViewEngine(
            Context context,
            SdkInstance sdkContext,
            NativeCampaignPayload campaign,
            ViewContext viewContext
    ) {
        // The base class gets the application context, while the density below is read from the
        // context that was passed in.
        super(context.getApplicationContext(), campaign, viewContext);

        this.sdkContext = sdkContext;
        this.campaign = campaign;

        // A single downloader is shared with elementFactory, so this class and the factory
        // download assets through the same instance.
        this.assetLoader = new AssetDownloader(context, sdkContext);

        this.deviceDimensions = viewContext.deviceDimensions;
        this.statusBarHeight = viewContext.statusBarHeight;

        this.density = context.getResources().getDisplayMetrics().density;
        this.elementFactory =
                new ElementFactory(context, sdkContext, viewContext, campaign, assetLoader, density);
        // The widget factory gets the application context, whereas elementFactory above gets the
        // context that was passed in.
        this.widgetFactory = new WidgetCreator(
                context.getApplicationContext(), sdkContext, viewContext, campaign, density);
    }

    /**
     * Returns the built view, or null when the primary container yields no view or any step
     * throws. A failure is logged. Missing Glide support (thrown as
     * UnsupportedOperationException), image failures and video failures are also tracked for the
     * campaign, each under its own code.
     */
    @SuppressLint("WrongThread")
    public View createInAppView() {
        try {
            sdkContext.logger.verbose(() -> logCreateInApp());
            sdkContext.logger.verbose(() -> logCreateInAppDimensions());

            inAppView = createPrimaryContainer(campaign.getPrimaryContainer());
            if (null == inAppView) return null;

            sdkContext.logger.verbose(() -> logInAppCreationComplete());

            ContainerStyle containerStyle =
                    (ContainerStyle) campaign.getPrimaryContainer().style;
            // The animation runs only when the style names one whose resource id is not -1. A null
            // animation object skips it as well.
            boolean animationExists = containerStyle.getAnimation() != null &&
                    containerStyle.getAnimation().resourceId != -1;
            if (animationExists) {
                Animation animation =AnimationUtils.loadAnimation(
                        super.getContext(), containerStyle.getAnimation().resourceId);
                // Keeps the view in the animation's final state after it ends instead of snapping
                // back to the start state.
                animation.setFillAfter(true);
                inAppView.setAnimation(animation);
            }

            // Events go to the button that createButton marked as selected, if there is one, and
            // otherwise to the whole in-app view. The in-app view is passed as the second view
            // either way.
            ViewUtils.setupViewEvents(sdkContext, super.getContext(), ctaButton==null?inAppView:ctaButton, inAppView, campaign);
            return inAppView;
        } catch (Throwable exception) {
            sdkContext.logger.logError(1, exception, () -> logCreateInAppStart());
            // Only these three exception kinds produce a tracked failure code. Anything else,
            // including ViewCreationException and IllegalStateException from the build, is logged
            // and then yields null.
            if (exception instanceof UnsupportedOperationException) {
                trackFailure(campaign, "IMP_GIF_LIB_MIS", sdkContext);
            } else if (exception instanceof ImageException) {
                trackFailure(campaign, "IMP_IMG_FTH_FLR", sdkContext);
            } else if (exception instanceof VideoException) {
                trackFailure(campaign, "IMP_VDO_FTH_FLR", sdkContext);
            }
            return null;
        }
    }

    /**
     * Wraps the primary container's content container in a RelativeLayout. The wrapper carries
     * that container's margins, padding and background, while createContainer builds the contents.
     * Width comes from the campaign style and height from measuring the built child, so the
     * wrapper grows to fit taller content.
     */
    @SuppressLint("ResourceType")
    public final View createContainerView(Container container, RelativeLayout parent)
            throws ViewCreationException, ImageException, VideoException {
        RelativeLayout containerLayout = new RelativeLayout(getContext());

        // createContainer compares against this id to know which container is the one wrapped
        // here. That one gets RelativeLayout params and skips its own margins, padding and style.
        containerId = container.id ;

        // Reads primaryContainerExcludeDimen, which createPrimaryContainer assigns before calling
        // here. Example at density 2: a 1 dp primary border gives 2 px per side, 4 px in all, and
        // a 2 dp content border adds 8 px. Children therefore receive a toExclude of 12 px on each
        // axis, provided both containers have a background.
        View child = createContainer(container, parent, getStyleDimensionsToExclude(container, false, new Dimensions(primaryContainerExcludeDimen.width, primaryContainerExcludeDimen.height)));

        if (null == child)
            throw new ViewCreationException("One of the container/widget creation wasn't "
                    + "successful cannot create view further");

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ContainerStyle style = (ContainerStyle) container.style;

        applyMargins(layoutParams, container.style);
        containerLayout.setLayoutParams(layoutParams);
        Padding padding = transformPadding(style.getPadding());
        containerLayout
                .setPadding(padding.left, padding.top, padding.right, padding.bottom);

        // The child is measured with no constraints before it is attached. Its measured height
        // becomes the height that styleContainer uses to size any background image.
        Dimensions dimensions = new Dimensions(ViewUtils.calculateDimensions(deviceDimensions,
                container.style).width, measureView(child).height);
        sdkContext.logger.verbose(() -> logPopUpDimensions(dimensions));
        // isRoot is false here, so a background image gets the height minus
        // primaryContainerExcludeDimen.height. Its width is reduced by the exclude width in either
        // case.
        styleContainer(containerLayout, style, dimensions, false, primaryContainerExcludeDimen);
        containerLayout.addView(child);

        // The campaign's alignment places this wrapper within the primary RelativeLayout that
        // createPrimaryContainer adds it to.
        ViewUtils.applyAlignmentRules(sdkContext, containerLayout, campaign.getAlignment());

        // Every wrapper gets this same fixed id, which is the id that positionCloseButton reads
        // back through contentView.getId().
        containerLayout.setId(12345);

        return containerLayout;
    }

    /**
     * Builds the outermost RelativeLayout. The first CONTAINER element becomes the content, and
     * the first WIDGET element must be a close button, or IllegalStateException is thrown. Height
     * is the larger of the campaign height and the measured height. The close button, layout
     * params and padding, and finally the background are applied in that order.
     */
    public final View createPrimaryContainer(Container container)
            throws ViewCreationException, ImageException, IllegalStateException,
            VideoException {
        sdkContext.logger.verbose(() -> logPrimaryContainerStart());

        RelativeLayout containerLayout = new RelativeLayout(getContext());
        ContainerStyle style = (ContainerStyle) container.style;

        // Starting from zero, this is twice the primary border width in pixels. It is zero unless
        // the style has both a background and a border. It must be set before createContainerView
        // reads it.
        primaryContainerExcludeDimen = getStyleDimensionsToExclude(container, true, new Dimensions(0, 0));

        // Containers get their payload id plus 20000 and widgets get theirs plus 30000 in
        // createWidget. A container and a widget that share a payload id therefore still get
        // different view ids.
        containerLayout.setId(container.id + 20000);

        PayloadPair pair = findWidgetByType(container.elements, WidgetType.CONTAINER);
        if (null == pair) throw new IllegalStateException("Unexpected Widget type");

        View child = createContainerView(((Container) pair.container), containerLayout);
        if (null == child) throw new ViewCreationException("One of the container/widget creation wasn't successful cannot create view further");
        // Assigned before the close button is positioned, because positionCloseButton aligns to
        // this view's id.
        contentView = child;
        containerLayout.addView(child);

        PayloadPair containerPair = findWidgetByType(container.elements, WidgetType.WIDGET);
        if (null == containerPair) throw new IllegalStateException("Unexpected Widget type");

        InAppWidget widget = (InAppWidget) containerPair.container;
        // Only the first WIDGET element is checked and used. Any other element type there aborts
        // the build.
        if (widget.getElementType() != ElementType.CLOSE_BUTTON) throw new IllegalStateException("Unexpected Widget type. Expected widget type is close button.");


        Dimensions mDimensions= ViewUtils.calculateDimensions(deviceDimensions, style);
        sdkContext.logger.verbose(() -> logPrimaryCampaignDimension(mDimensions));
        // Measured after the content is added, so the measured height includes it. Example: a
        // campaign height of 400 px and content measuring 520 px give a container height of 520
        // px.
        Dimensions computedDimensions = measureView(containerLayout);
        sdkContext.logger.verbose(() -> logPrimaryComputedDimension(computedDimensions));
        mDimensions.height =
                Math.max(mDimensions.height, computedDimensions.height);

        // close button
        if (widget.getPayload().container.isDisplay()) {
            // mDimensions is passed as the toExclude argument, so the close button's height is
            // capped at the container height computed above.
            View closeButton = createCloseButton(widget, mDimensions);
            positionCloseButton(closeButton, (CloseButtonConfig) widget.getPayload().container);
            containerLayout.addView(closeButton);
        }

        // Layout params and padding are set before styling. styleContainer sizes a background
        // image from the same mDimensions.
        setPrimaryContainerDimensions(container, mDimensions, containerLayout);
        styleContainer(containerLayout, (ContainerStyle) container.style, mDimensions,
                true, primaryContainerExcludeDimen);

        // Children drawn outside the layout's outline, which comes from its background, are
        // clipped.
        containerLayout.setClipToOutline(true);

        sdkContext.logger.verbose(() -> logPrimaryContainerComplete());
        return containerLayout;
    }

    /**
     * Recursively builds a LinearLayout for a container. Child containers and widgets are added in
     * payload order, and each child receives toExclude grown by this container's border. Elements
     * whose display flag is false are skipped. A null result aborts the whole build with
     * ViewCreationException. The container matching containerId gets only size params, because its
     * wrapper already carries its margins, padding and style.
     */
    public final View createContainer(
            Container container,
            RelativeLayout parent,
            Dimensions toExclude
    ) throws ViewCreationException, ImageException, VideoException {
        LinearLayout containerLayout = new LinearLayout(getContext());
        // Children are centred horizontally by default. An axis matching neither case keeps
        // LinearLayout's default horizontal orientation.
        containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        switch (container.axis) {
            case VERTICAL:
                containerLayout.setOrientation(LinearLayout.VERTICAL);
                break;
            case HORIZONTAL:
                containerLayout.setOrientation(LinearLayout.HORIZONTAL);
                containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            default:
                // unknown axis
        }

        View element = null;
        for (PayloadPair pair: container.elements) {
            switch (pair.campaign) {
                case CONTAINER:
                    Container childContainer = (Container) pair.container;
                    if (!childContainer.style.isDisplay()) {
                        sdkContext.logger.verbose(() -> logContainerDisplayFalse(childContainer));
                        continue;
                    }
                    // Children get this container's border on top of what arrived. Example at
                    // density 2 with a 1 dp border and a background at each of three nested
                    // levels: toExclude grows by 4 px per level, reaching 12 px for the innermost
                    // children.
                    element = createContainer(childContainer,
                            parent, getStyleDimensionsToExclude(container, false, toExclude));
                    break;
                case WIDGET:
                    InAppWidget widget = (InAppWidget) pair.container;
                    if (!widget.getPayload().container.isDisplay()) {
                        sdkContext.logger.verbose(() -> logWidgetDisplayFalse(widget));
                        continue;
                    }
                    element =
                            createWidget(widget, container.axis, parent, getStyleDimensionsToExclude(container, false, toExclude));
                    break;
                default:
                    // unidentified widget
            }

            if (null == element) throw new ViewCreationException("One of the container/widget creation wasn't successful cannot create view further");
            containerLayout.addView(element);
        }

        sdkContext.logger.verbose(() -> logContainerCreation(container));

        // Measured after all children are added. For a non-root container this installs
        // LinearLayout params, which the cast on the next line relies on.
        setViewDimensionsPopUp(containerLayout, container.style, containerId != container.id  ? false : true);

        if(containerId != container.id ) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();

            ViewUtils.applyLayoutMargins(layoutParams, container.style, deviceDimensions);
            containerLayout.setLayoutParams(layoutParams);

            ContainerStyle containerStyle = (ContainerStyle) container.style;

            ViewUtils.applyAlignment(layoutParams, container.axis, containerStyle);

            int padding = 0;
            Padding padding1 = transformPadding(containerStyle.getPadding());
            // Border width is added to the padding only when both background and border exist, the
            // same rule getStyleDimensionsToExclude uses, so content sits inside the border.
            // Example: a 2 dp border at density 3 adds 6 px to each side.
            if (containerStyle.getBackground() != null && containerStyle.getBorder() != null) {
                padding = (int)( containerStyle.getBorder().borderWidth * density );
            }
            containerLayout.setPadding(padding1.left + padding, padding1.top + padding, padding1.right + padding, padding1.bottom + padding);

            // Runs after the padding is set. It paints the background colour and, when a border
            // exists, a drawable with that border.
            applyContainerStyle(containerLayout, containerStyle);
        }

        containerLayout.setId(container.id + 20000);

        return containerLayout;
    }

    /**
     * Dispatches on element type to the matching creator, then applies setup shared by all
     * widgets: view id, clickability, click actions, display settings and focus handling. A type
     * with no case leaves view null, which raises ViewCreationException naming that type.
     */
    public final View createWidget(
            InAppWidget widget,
            Axis axis,
            RelativeLayout parent,
            Dimensions toExclude) throws ImageException, ViewCreationException, VideoException {
        sdkContext.logger.verbose(() -> logWidgetCreation(widget));
        sdkContext.logger.verbose(() -> logWidgetExclude(toExclude));

        View view = null;
        switch (widget.getElementType()) {
            // TEXT and FEEDBACK_TEXT share one creator, and createTextView treats them differently
            // only when choosing default gravity.
            case TEXT:
            case FEEDBACK_TEXT:
                view = createTextView(widget, axis, toExclude);
                break;
            case IMAGE:
                view = createImageView(widget, axis, parent, toExclude);
                break;
            case BUTTON:
                view = createButton(widget, axis, toExclude);
                break;
            case RATING:
                view = createRatingBar(widget, axis, toExclude);
                break;
            case VIDEO:
                view = elementFactory.createVideoView(widget, axis, parent, toExclude);
                break;
            case CUSTOM_RATING:
                view = createCustomRatingBar(widget, axis, toExclude);
                break;
        }

        if (null == view)
            throw new ViewCreationException("View type not recognised. Type "
                    + widget.getElementType());

        view.setId(widget.getId() + 30000);
        // Every widget is made clickable, but addClickAction attaches a listener only when its
        // action list is non-null.
        view.setClickable(true);
        addClickAction(view, widget.getActions());

        ViewUtils.applyDisplaySettings(sdkContext, view, widget.getSettings());

        // The style's focus flag drives both focus modes. The listener that draws the focus border
        // is attached only to focusable widgets.
        boolean isFocusable = widget.getPayload().container.isFocusable();
        view.setFocusable(isFocusable);
        view.setFocusableInTouchMode(isFocusable);
        if (isFocusable) {
            view.setOnFocusChangeListener((view1, hasFocus) ->
                    handleFocusChange(widget, view1, hasFocus));
        }

        return view;
    }

    /**
     * Builds a Button from the payload text and its ButtonStyle. Width comes from the campaign
     * style. Height is raised to the style's minimum when the measured button is shorter. A button
     * whose state is selected becomes ctaButton, which createInAppView uses as the event target.
     */
    public final Button createButton(InAppWidget widget, Axis axis, Dimensions toExclude) {
        sdkContext.logger.verbose(() -> logButtonStart(widget));
        Button button = new Button(getContext());
        setTextContent(button, widget.getPayload());

        ButtonStyle style = (ButtonStyle) widget.getPayload().container;
        sdkContext.logger.verbose(() -> logButtonStyle(style));
        button.setTextSize(style.getFont().size);
        if (style.getFont().color != null)
            button.setTextColor(ViewUtils.getTextColor(sdkContext,style));

        // getIdentifier returns 0 when no font resource has that name, so the button keeps its
        // default typeface.
        int typefaceId = getContext().getResources().getIdentifier(
                style.getFont().name, "font", getContext().getPackageName());
        if (typefaceId > 0) {
            button.setTypeface(ResourcesCompat.getFont(getContext(), typefaceId));
        }

        Dimensions cDimensions = ViewUtils.calculateDimensions(deviceDimensions, widget.getPayload().container);
        sdkContext.logger.verbose(() -> logButtonDimension(cDimensions));
        Padding padding = transformPadding(style.getPadding());
        sdkContext.logger.verbose(() -> logButtonPadding(padding));
        button.setPadding(padding.left, padding.top, padding.right, padding.bottom);

        // Measured after text, size, typeface and padding are set, so the measured height reflects
        // all of them.
        Dimensions mDimensions = measureView(button);
        sdkContext.logger.verbose(() -> logButtonCalculatedDimensions(mDimensions));
        int minHeight = dpToPx(style.getMinHeight());
        sdkContext.logger.verbose(() -> logButtonMinHeight(minHeight));
        // Example at density 2.5: a 40 dp minimum is 100 px. If the button measures 90 px, the
        // height becomes 100. If it measures 110, the calculated campaign height is kept
        // unchanged.
        if (minHeight > mDimensions.height) {
            cDimensions.height = minHeight;
        }

        // Only NON_INTRUSIVE templates subtract the enclosing borders from button width. Other
        // templates use the full campaign width.
        if (campaign.getTemplateType().equals("NON_INTRUSIVE")) cDimensions.width -= toExclude.width;
        sdkContext.logger.verbose(() -> logButtonFinalDimensions(cDimensions));

        LinearLayout.LayoutParams layoutParams;
        // With any display mode, the button fills its parent's width and keeps the computed
        // height.
        if (getPrimaryContainer().getDisplayMode() != null) {
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, cDimensions.height);
        } else {
            layoutParams = new LinearLayout.LayoutParams(cDimensions.width, cDimensions.height);
        }
        ViewUtils.applyAlignment(layoutParams, axis, style);

        Padding margins = ViewUtils.convertMargins(sdkContext, deviceDimensions, style.getMargins());
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        button.setLayoutParams(layoutParams);

        GradientDrawable backgroundGradient = ViewUtils.createBorderDrawable(sdkContext, density, style);
        ViewUtils.applyBackground(button, backgroundGradient, campaign.getTemplateType());
        Integer gravity = ViewUtils.toGravity(style.getAlignment());
        // OR-ing with CENTER keeps the text vertically centred. A left or right alignment from the
        // style overrides only the horizontal centring.
        button.setGravity(null != gravity ? Gravity.CENTER | gravity : Gravity.CENTER);
        if (style.getState() != null) {
            if (style.getState().isSelected()) {
               // When several buttons are selected, the last one created becomes the event target.
               ctaButton = button;
            }
        }

        return button;
    }

    /**
     * Builds the close button as a clickable ImageView. The image named by the payload text is
     * downloaded for the campaign, with the bundled close drawable as fallback. The box is 42 dp
     * square, with its height capped by the container height passed in as toExclude. The bitmap is
     * scaled to 24 dp and padded 6 dp on every side.
     */
    public final View createCloseButton(InAppWidget widget, Dimensions toExclude) {
        sdkContext.logger.verbose(() -> logCloseButtonStart(widget));
        Bitmap image = assetLoader.downloadBitmap(super.getContext(),
                widget.getPayload().text, campaign.getCampaignId());

        if (null == image) {
            int drawableId = R.drawable.inapp_close;
            image = BitmapFactory.decodeResource(getContext().getResources(), drawableId);
        }

        ImageView imageView = new ImageView(getContext());

        // Example at density 2: the box is 84 px wide and at most 84 px high. The bitmap becomes
        // 48 px square, and the padding is 12 px per side.
        int defaultDimension = (int) (42 * density); // default for the cross
        Dimensions finalDimension =
                new Dimensions(defaultDimension, Math.min(defaultDimension, toExclude.height));

        int size = (int) (density * 24);
        image = ViewUtils.scaleBitmap(image, new Dimensions(size, size));
        imageView.setImageBitmap(image);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(finalDimension.width, finalDimension.height);
        int padding = (int) (density * 6);
        Padding padding1 = new Padding(padding, padding, padding, padding);
        imageView.setPadding(padding1.left, padding1.top, padding1.right, padding1.bottom);
        imageView.setLayoutParams(layoutParams);
        imageView.setClickable(true);
        addClickAction(imageView, widget.getActions());
        return imageView;
    }

    /**
     * Builds an ImageView for a GIF or a still image. The target width is the campaign width minus
     * enclosing borders, and the loaders derive height from the aspect ratio. A GIF in any display
     * mode uses the primary container's dimensions and is returned wrapped by elementFactory.
     * Every other image is returned directly.
     */
    @SuppressLint("CheckResult")
    public final View createImageView(
            InAppWidget widget,
            Axis axis,
            RelativeLayout parent,
            Dimensions toExclude) throws ImageException {
        sdkContext.logger.verbose(() -> logImageViewWidget(widget));

        boolean isGif = DeviceInfoUtils.isGif(widget.getPayload().text);
        // The Glide check guards every image widget, not only GIFs. Its
        // UnsupportedOperationException is what createInAppView tracks as the missing-library
        // failure.
        if (!GlideChecker.isAvailable()) {
            sdkContext.logger.log(2, () -> logGifDependencyMissing());
            throw new UnsupportedOperationException("Library support not found: Image and gif "
                    + "require Glide library.");
        }

        ImageView imageView = new ImageView(getContext());

        ImageStyle style = (ImageStyle) widget.getPayload().container;
        ContainerStyle containerStyle = getPrimaryContainer();

        // A GIF counts as full screen whenever the primary container has any display mode. Only
        // FULLSCREEN mode additionally overrides the size below.
        boolean isFullScreenGif = isGif && containerStyle.getDisplayMode() != null;
        // resizable gif
        Dimensions cDimension;
        if (isFullScreenGif) {
            cDimension = ViewUtils.calculateDimensions(deviceDimensions, containerStyle);
        } else {
            cDimension = ViewUtils.calculateDimensions(deviceDimensions, style);
        }

        sdkContext.logger.verbose(() -> logImageCampaignDimension(cDimension));
        sdkContext.logger.verbose(() -> logImageExclude(toExclude));

        // FULLSCREEN mode replaces the size from either source above with the dimensions that
        // elementFactory computes.
        if (containerStyle.getDisplayMode() == DisplayMode.FULLSCREEN) {
            Dimensions dimensions = elementFactory.getFullscreenDimensions(containerStyle);
            sdkContext.logger.verbose(() -> logFullscreenDimensions(dimensions));
            cDimension.width = dimensions.width;
            cDimension.height = dimensions.height;
        }

        // Example: a campaign width of 1000 px with a 12 px toExclude passes 988 px to the loader.
        // The loader then overwrites the height from the image's aspect ratio.
        Dimensions dimensions =
                new Dimensions(cDimension.width - toExclude.width, cDimension.height - toExclude.height);

        if (isGif) {
            loadGif(imageView, isFullScreenGif, widget, style, dimensions, style.imageConfig);
        } else {
            loadBitmap(imageView, widget, dimensions, style.imageConfig);
        }

        // setting image
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                imageView.getLayoutParams().width, imageView.getLayoutParams().height);
        // The params above copy the width and height that loadGif or loadBitmap set on the view,
        // so those loaders must run first. Full-screen GIFs are centred, and other images follow
        // the style's gravity for the axis.
        if (isFullScreenGif) {
            layoutParams.gravity = Gravity.CENTER;
        } else {
            ViewUtils.applyGravity(layoutParams, axis, style);
        }

        Padding margins = ViewUtils.convertMargins(sdkContext, deviceDimensions, style.getMargins());
        sdkContext.logger.verbose(() -> logImageMargin(margins));
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        imageView.setLayoutParams(layoutParams);

        Padding padding = transformPadding(style.getPadding());
        sdkContext.logger.verbose(() -> logImagePadding(padding));
        imageView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        sdkContext.logger.verbose(() -> logImageCreationComplete(widget));

        // The full-screen GIF is wrapped by elementFactory inside the given parent, and that
        // wrapper is returned instead of the bare image view.
        if (isFullScreenGif) {
            sdkContext.logger.verbose(() -> logImageContainerCreation());
            return elementFactory
                    .wrapFullscreen(parent, imageView, containerStyle.getDisplayMode());
        } else {
            return imageView;
        }
    }

    /**
     * Builds a TextView whose width is the campaign width minus enclosing borders and whose height
     * wraps its content. It applies font, padding, margins, background, border, gravity,
     * visibility and an optional line limit from the TextStyle.
     */
    public final TextView createTextView(InAppWidget widget, Axis axis, Dimensions toExclude) {
        sdkContext.logger.verbose(() -> logTextViewStart(widget));
        TextView textView = new TextView(getContext());

        setTextContent(textView, widget.getPayload());

        TextStyle style = (TextStyle) widget.getPayload().container;

        textView.setTextSize(style.getFont().size);
        if (style.getFont().color != null)
            textView.setTextColor(ViewUtils.getTextColor(sdkContext,style));

        int typefaceId = getContext().getResources().getIdentifier(
                style.getFont().name, "font", getContext().getPackageName());
        if (typefaceId > 0) {
            textView.setTypeface(ResourcesCompat.getFont(getContext(), typefaceId));
        }

        Dimensions cDimensions = ViewUtils.calculateDimensions(deviceDimensions, widget.getPayload().container);
        // Unlike buttons and rating bars, text always subtracts the enclosing borders, whatever
        // the template.
        cDimensions.width -= toExclude.width;
        sdkContext.logger.verbose(() -> logTextViewCampaignDimension(cDimensions));
        sdkContext.logger.verbose(() -> logTextViewExclude(toExclude));
        cDimensions.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        Padding style_padding = transformPadding(style.getPadding());
        sdkContext.logger.verbose(() -> logTextViewPadding(style_padding));
        textView.setPadding(style_padding.left, style_padding.top, style_padding.right, style_padding.bottom);
        sdkContext.logger.verbose(() -> logTextViewFinalDimensions(cDimensions));

        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(cDimensions.width, cDimensions.height);
        ViewUtils.applyAlignment(layoutParams, axis, style);

        Padding margins = ViewUtils.convertMargins(sdkContext, deviceDimensions, style.getMargins());

        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        textView.setLayoutParams(layoutParams);

        GradientDrawable backgroundGradient = new GradientDrawable();
        if (style.getBackground() != null && style.getBackground().color != null)
            backgroundGradient.setColor(ViewUtils.parseColor(style.getBackground().color));

        if (style.getBorder() != null)
            ViewUtils.applyBorder(style.getBorder(), backgroundGradient, density);
        ViewUtils.applyBackground(textView, backgroundGradient, campaign.getTemplateType());

        Integer gravity = ViewUtils.toGravity(style.getAlignment());
        // An explicit alignment is combined with vertical centring. Without one, text is centred
        // unless the template is NON_INTRUSIVE, where only FEEDBACK_TEXT is centred and other text
        // keeps the default gravity.
        if (null != gravity) {
            textView.setGravity(Gravity.CENTER | gravity);
        } else if (!campaign.getTemplateType().equals("NON_INTRUSIVE")
                || widget.getElementType() == ElementType.FEEDBACK_TEXT) {
            textView.setGravity(Gravity.CENTER);
        }

        textView.setVisibility(style.getVisibility().toViewVisibility());

        // A max-lines value of -1 leaves the line count unlimited. Any other value caps the line
        // count and ends overflowing text with an ellipsis.
        if (style.getMaxLines() != -1) {
            textView.setMaxLines(style.getMaxLines());
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        return textView;
    }

    /**
     * Builds an interactive star rating bar. Star count, step and colour come from RatingStyle.
     * Width comes from the campaign, reduced by enclosing borders in NON_INTRUSIVE templates.
     * Height is the style's dp height in pixels.
     */
    public final RatingBarView createRatingBar(InAppWidget widget, Axis axis, Dimensions toExclude) {
        sdkContext.logger.verbose(() -> logRatingBarStart(widget));
        RatingBarView view = new RatingBarView(getContext());
        view.setIsIndicator(false);

        RatingStyle style = ((RatingStyle) widget.getPayload().container);

        view.setNumStars(style.numStars);
        // A half step lets users pick values such as 3.5. Otherwise only whole stars are
        // selectable.
        if (style.allowHalfStep) {
            view.setStepSize(0.5f);
        } else {
            view.setStepSize(1);
        }
        view.setColor(ViewUtils.parseColor(style.color));

        Dimensions dimensions = ViewUtils.calculateDimensions(deviceDimensions, style);
        // Example: a style height of 24 dp at density 2.5 gives a 60 px bar.
        Dimensions cDimensions = new Dimensions(dimensions.width, (int)(style.height * density));
        if (campaign.getTemplateType().equals("NON_INTRUSIVE")) cDimensions.width -= toExclude.width;
        sdkContext.logger.verbose(() -> logRatingBarDimensions(cDimensions));
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(cDimensions.width, cDimensions.height);
        ViewUtils.applyAlignment(layoutParams, axis, style);
        Padding margins = ViewUtils.convertMargins(sdkContext, deviceDimensions, style.getMargins());
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        view.setLayoutParams(layoutParams);

        GradientDrawable backgroundGradient = new GradientDrawable();
        // The border, if any, comes from the style's imageConfig and is drawn on the bar's
        // background.
        if (null != style.imageConfig) ViewUtils.applyBorder(style.imageConfig, backgroundGradient, density);
        ViewUtils.applyBackground(view, backgroundGradient, campaign.getTemplateType());

        return view;
    }

    /**
     * elementFactory is not involved here. widgetFactory builds the icon rating bar, and this
     * method only attaches a listener that runs the rating action. The cast assumes a
     * custom-rating widget's payload is a RatingWidget.
     */
    public final IconRatingBar createCustomRatingBar(InAppWidget widget, Axis axis, Dimensions toExclude) {
        sdkContext.logger.verbose(() -> logCustomRatingStart(widget));
        IconRatingBar view = widgetFactory.createCustomRatingBar(widget, axis, toExclude);
        RatingWidget ratingWidget = (RatingWidget) widget.getPayload();
        view.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            onCustomRatingChanged(widget, ratingWidget, ratingBar, rating, fromUser);
        });
        sdkContext.logger.verbose(() -> logCustomRatingCreated());
        return view;
    }

    //region Helper Methods
    public final ContainerStyle getPrimaryContainer() throws IllegalStateException {
        // Used by the button, image, container and sizing code for display-mode checks. A campaign
        // without a primary container fails with IllegalStateException, which createInAppView
        // catches and logs.
        if (null == campaign.getPrimaryContainer()) {
            throw new IllegalStateException("no primary container found");
        }
        return (ContainerStyle) campaign.getPrimaryContainer().style;
    }

    /**
     * Converts style insets to pixels, with left and right relative to device width and top and
     * bottom relative to device height. Zero insets skip the conversion and map straight to 0. The
     * Padding constructor takes left, right, top, bottom in that order.
     */
    public final Padding transformPadding(Insets insets) {
        Padding padding = new Padding(
                insets.left == 0 ? 0 : ViewUtils.toPixels(insets.left, deviceDimensions.width),
                insets.right == 0 ? 0 : ViewUtils.toPixels(insets.right, deviceDimensions.width),
                insets.top == 0 ? 0 : ViewUtils.toPixels(insets.top, deviceDimensions.height),
                insets.bottom == 0 ? 0 : ViewUtils.toPixels(insets.bottom, deviceDimensions.height)
        );
        sdkContext.logger.verbose(() -> logTransformPadding(padding));
        return padding;
    }

    /**
     * Converts dp to pixels with the display density and truncates the result. Example: 48 dp at
     * density 2.0 gives 96 px, and 10.5 dp at density 1.5 gives 15 px.
     */
    public final int dpToPx(double dp) {
        Resources r = getContext().getResources();
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                (float) dp,
                r.getDisplayMetrics()
        );
    }

    /**
     * Returns the first element of the given type, or null when none matches, which includes an
     * empty list.
     */
    public final PayloadPair findWidgetByType(List<PayloadPair> elements, WidgetType type) {
        for (PayloadPair pair: elements) {
            if (pair.campaign == type) return pair;
        }

        return null;
    }

    /**
     * Returns this container's border on both sides, in pixels, added to the exclusion inherited
     * from enclosing containers. The border counts only when the style has both a background and a
     * border. Example: a 2 dp border at density 3 gives 6 px per side, so 12 px is added to both
     * width and height of the previous exclusion.
     */
    public final Dimensions getStyleDimensionsToExclude(
            Container container,
            Boolean isRoot,
            Dimensions previous_exclude_dimension) {
        sdkContext.logger.verbose(() -> logStyleDimensionsStart());
        ContainerStyle containerStyle = ((ContainerStyle) container.style);
        int borderWidthPx = 0;
        if (containerStyle.getBackground() != null) {
            if (containerStyle.getBorder() != null) {
                borderWidthPx = (int) (containerStyle.getBorder().borderWidth * this.density);
            }
        }
        Dimensions toExclude = new Dimensions(borderWidthPx * 2, borderWidthPx * 2);
        sdkContext.logger.verbose(() -> logPrimaryExcludeDimen());
        sdkContext.logger.verbose(() -> logStyleDimensionsExclude(toExclude));

        toExclude.width = toExclude.width + previous_exclude_dimension.width;
        toExclude.height = toExclude.height + previous_exclude_dimension.height;

        sdkContext.logger.verbose(() -> logStyleDimensionsComplete(toExclude));
        return toExclude;
    }

    /**
     * Applies a container's background. It is either an image or GIF added as the bottom child, or
     * a colour and border drawable, followed by the border width. A style without a background
     * returns at once, so even applyBorderWidth is skipped.
     */
    public final void styleContainer(
            RelativeLayout container,
            ContainerStyle style,
            Dimensions dimensions,
            Boolean isRoot,
            Dimensions toExclude) throws ImageException {
        sdkContext.logger.verbose(() -> logStyleContainerProgress());
        if (null == style.getBackground()) {
            return;
        }

        int borderWidth = 0;
        int borderRadiusDP = 0;
        if (style.getBorder() != null) {
            borderWidth = (int) (style.getBorder().borderWidth * density);
            // The radius is kept in dp, truncated, and is only used in the log here.
            borderRadiusDP = (int) style.getBorder().borderRadius;
        }

        int loggedBorderWidth = borderWidth;
        int loggedBorderRadius = borderRadiusDP;
        sdkContext.logger.verbose(() -> logBorderRadius(loggedBorderWidth, loggedBorderRadius));

        if (style.getBackground().imageUrl != null) {
            sdkContext.logger.verbose(() -> logBackgroundContent());
            // Image backgrounds need Glide as well, and the resulting
            // UnsupportedOperationException is tracked as a missing-library failure by
            // createInAppView.
            if (!GlideChecker.isAvailable()) {
                sdkContext.logger.log(2, () -> logGlideMissing());
                throw new UnsupportedOperationException("Library support not found: Image and gif "
                        + "require Glide library.");
            }
            ImageView imageView = new ImageView(getContext());

            RelativeLayout.LayoutParams layoutParams;
            // With any display mode, the image fills the container and elementFactory configures
            // it for full screen. Otherwise it is sized from the given dimensions.
            if (getPrimaryContainer().getDisplayMode() != null) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                elementFactory.applyFullScreenImage(style, imageView);
            } else {
                // The root keeps the full height and subtracts only the exclude width. Non-root
                // containers subtract both. Example: dimensions of 600x800 and a 12 px exclusion
                // give 588x800 for the root and 588x788 otherwise.
                int height = isRoot ? dimensions.height : dimensions.height - toExclude.height;
                layoutParams =
                        new RelativeLayout.LayoutParams(
                                dimensions.width - toExclude.width,
                                height
                        );
            }

            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // GIFs are downloaded as a file and rendered animated. Other images are downloaded as
            // a bitmap, scaled, and rendered still. Any download or scaling failure throws
            // ImageException.
            if (DeviceInfoUtils.isGif(style.getBackground().imageUrl)) {
                File imageFile = assetLoader
                        .downloadFile(style.getBackground().imageUrl, campaign.getCampaignId());
                if (imageFile == null || !imageFile.exists()) {
                    throw new ImageException("Gif Download failure");
                }

                ImageRenderer.render(getContext(),
                        sdkContext, imageView, imageFile, style.getBorder(), density, true);
            } else {
                Bitmap image = assetLoader.downloadBitmap(getContext(),
                        style.getBackground().imageUrl, campaign.getCampaignId());
                if (image == null) {
                    throw new ImageException("Image Download failure");
                }

                // The bitmap is scaled to the full dimensions, not the reduced size. FIT_XY then
                // stretches it to whatever size the view's params give.
                image = ViewUtils.scaleBitmap(image, dimensions);
                if (image == null) {
                    throw new ImageException("Image Scaling failure");
                }

                ImageRenderer.render(getContext(), sdkContext, imageView, image,
                        style.getBorder(), density, false);
            }

            // Inserted at index 0, so the background image is drawn beneath the container's
            // existing children.
            container.addView(imageView, 0);
        } else {
            GradientDrawable gradient = new GradientDrawable();
            if (style.getBackground().color != null)
                gradient.setColor(ViewUtils.parseColor(style.getBackground().color));

            if (style.getBorder() != null)
                ViewUtils.applyBorder(style.getBorder(), gradient, density);
            ViewUtils.applyBackground(container, gradient, campaign.getTemplateType());
        }
        // Runs for both image and colour backgrounds, with 0 when no border is set.
        ViewUtils.applyBorderWidth(borderWidth, container);
    }

    /**
     * Sets the payload text. Turning off all-caps keeps the payload's own casing, which matters
     * for buttons whose theme may capitalise labels.
     */
    public final void setTextContent(TextView textView, TextContent textContent) {
        textView.setText(textContent.text);
        textView.setAllCaps(false);
    }

    /**
     * Downloads the GIF to a file and sizes the view from the style's aspect ratio at the given
     * width. Rendering is posted to the main thread, so this returns before the GIF is drawn. A
     * missing file throws ImageException here, whereas render failures are only logged later.
     */
    public final void loadGif(
            ImageView imageView,
            boolean fullscreen,
            InAppWidget widget,
            ImageStyle style,
            Dimensions realDimensions,
            Border config) throws ImageException {
        sdkContext.logger.verbose(() -> logGifLoadStart());
        File image =
                assetLoader.downloadFile(widget.getPayload().text, campaign.getCampaignId());
        if (null == image || !image.exists()) {
            throw new ImageException("Gif Download failure");
        }

        sdkContext.logger.verbose(() -> logGifRealDimensions(style));
        // Example: a 300x150 style at a width of 600 px gives a height of 300 px.
        realDimensions.height = (int)(style.height * realDimensions.width / style.width);
        sdkContext.logger.verbose(() -> logGifFinalDimensions(realDimensions));

        // Full-screen GIFs get FrameLayout params because elementFactory wraps them, and they are
        // stretched to fit. Others get LinearLayout params and keep their proportions within the
        // box.
        if (fullscreen) {
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(realDimensions.width, realDimensions.height);
            layoutParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView.setLayoutParams(
                    new LinearLayout.LayoutParams(realDimensions.width, realDimensions.height));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // The download and sizing happen on the calling thread. Only the render step is posted to
        // the main looper's handler.
        ThreadHelper.INSTANCE.getMainHandler().post(() -> {
            loadGifIntoView(imageView, image, config);
        });
        sdkContext.logger.verbose(() -> logGifLoadComplete());
    }

    /**
     * Runs on the main thread from the posted task. Any throwable from rendering is logged and not
     * rethrown, so a failed GIF leaves an empty view rather than stopping the build.
     */
    private void loadGifIntoView(ImageView imageView, File image, Border config) {
        try {
            ImageRenderer.render(super.getContext(), sdkContext, imageView, image, config, density, true);
        } catch (Throwable exception) {
            sdkContext.logger.logError(1, exception, () -> logStyleContainerStart());
        }
    }

    /**
     * Downloads the bitmap, derives height from its own aspect ratio at the given width, sets
     * LinearLayout params, scales the bitmap to that size and renders it. A failed download or
     * scale throws ImageException.
     */
    public final void loadBitmap(
            ImageView imageView,
            InAppWidget widget,
            Dimensions realDimensions,
            Border config) throws ImageException {
        sdkContext.logger.verbose(() -> logBitmapLoadStart());
        Bitmap image = assetLoader.downloadBitmap(
                getContext(), widget.getPayload().text, campaign.getCampaignId());
        if (null == image) {
            throw new ImageException("Image Download failure");
        }

        Dimensions originalDimensions = new Dimensions(image.getWidth(), image.getHeight());
        sdkContext.logger.verbose(() -> logBitmapDimensions(originalDimensions));

        int width = realDimensions.width;
        // Multiplying before dividing keeps integer precision. Example: an 800x400 bitmap at a
        // width of 600 px gives 400*600/800 = 300 px.
        realDimensions.height = originalDimensions.height * width / originalDimensions.width;
        sdkContext.logger.verbose(() -> logBitmapFinalDimensions(realDimensions));

        imageView.setLayoutParams(
                new LinearLayout.LayoutParams(realDimensions.width, realDimensions.height));

        image = ViewUtils.scaleBitmap(image, realDimensions);
        if (null == image) {
            throw new ImageException("Image Scaling failure");
        }

        ImageRenderer.render(getContext(), sdkContext, imageView, image, config, density, false);
        sdkContext.logger.verbose(() -> logBitmapLoadComplete());
    }

    /**
     * Converts the style's margins to pixels, with left and right relative to device width and top
     * and bottom relative to device height, and writes them into the given RelativeLayout params.
     */
    public final void applyMargins(RelativeLayout.LayoutParams layoutParams, WidgetStyle style) {
        Margins margins = style.getMargins();
        layoutParams.leftMargin = ViewUtils.toPixels(margins.left, deviceDimensions.width);
        layoutParams.rightMargin = ViewUtils.toPixels(margins.right, deviceDimensions.width);
        layoutParams.topMargin = ViewUtils.toPixels(margins.top, deviceDimensions.height);
        layoutParams.bottomMargin = ViewUtils.toPixels(margins.bottom, deviceDimensions.height);
    }

    /**
     * Places the close button. In POP_UP templates it is aligned to the top and one side of
     * contentView, then pulled up and outward by 21 dp, so at its full 42 dp size it straddles the
     * content's corner. Other templates pin it to the parent's left or right edge. A missing
     * position throws ViewCreationException.
     */
    public final void positionCloseButton(View view, CloseButtonConfig config)
            throws ViewCreationException {
        if (null != config.position) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) view.getLayoutParams();
            switch (config.position) {
                case LEFT:
                    if (campaign.getTemplateType().equals("POP_UP")) {
                        layoutParams.addRule(RelativeLayout.ALIGN_TOP, contentView.getId());
                        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, contentView.getId());
                        // The compound assignment narrows the float result to int. Example at
                        // density 2 with a zero configured margin: the left margin drops by 42 px,
                        // placing the button half outside the content.
                        layoutParams.leftMargin += ((ViewUtils.toPixels(config.getMargins().left, deviceDimensions.width)) - (21 * density));
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                    break;
                case RIGHT:
                    if (campaign.getTemplateType().equals("POP_UP")) {
                        layoutParams.rightMargin += ((ViewUtils.toPixels(config.getMargins().right, deviceDimensions.width)) - (21 * density));
                        layoutParams.addRule(RelativeLayout.ALIGN_TOP, contentView.getId());
                        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, contentView.getId());
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    break;
            }
            // Raises the button by half its full size in POP_UP templates, whichever side it is
            // on.
            if (campaign.getTemplateType().equals("POP_UP")) layoutParams.topMargin -= (int) (21 * density);
            view.setLayoutParams(layoutParams);
        } else {
            throw new ViewCreationException("Cannot create in-app position of close button is "
                    + "missing Campaign-id:" + campaign.getCampaignId());
        }
    }
    //endregion

    //region Style methods
    public final void setPrimaryContainerDimensions(
            Container container,
            Dimensions dimensions,
            RelativeLayout containerLayout) throws ViewCreationException {
        // Sets the primary container's layout params and padding. POP_UP and FULL_SCREEN margins
        // gain the status bar height on top. NON_INTRUSIVE layouts get their margins from
        // elementFactory, and the margins computed here are not used for them. Other templates get
        // the computed width and match their parent's height.
        sdkContext.logger.verbose(() -> logSetDimensionsStart());
        ContainerStyle style = (ContainerStyle) container.style;

        Padding margins = ViewUtils.convertMargins(sdkContext, deviceDimensions, container.style.getMargins());
        // Example: a top margin of 30 px and a status bar of 60 px give a top margin of 90 px.
        if (campaign.getTemplateType().equals("POP_UP") || campaign.getTemplateType().equals("FULL_SCREEN")) {
            margins = new Padding(margins.left, margins.right,
                    margins.top + statusBarHeight,
                    margins.bottom);
        }

        if (campaign.getTemplateType().equals("NON_INTRUSIVE")) {
            elementFactory.applyNonIntrusiveMargins(containerLayout, style, dimensions);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    dimensions.width,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
            containerLayout.setLayoutParams(layoutParams);
        }


        Padding padding = transformPadding(container.style.getPadding());
        containerLayout.setPadding(
                padding.left,
                padding.top,
                padding.right,
                padding.bottom
        );
        sdkContext.logger.verbose(() -> logSetDimensionsComplete());
    }

    /**
     * Sizes a container from the campaign style, raising the height to the measured height.
     * FULLSCREEN mode makes it match its parent's height. The root uses RelativeLayout params
     * because its parent is the wrapper's RelativeLayout, while nested containers sit in a
     * LinearLayout.
     */
    public final void setViewDimensionsPopUp(View view, WidgetStyle style, Boolean isRoot) {
        Dimensions dimensions = ViewUtils.calculateDimensions(deviceDimensions, style);
        sdkContext.logger.verbose(() -> logPopUpDimension(dimensions));
        Dimensions computedDimensions = measureView(view);
        sdkContext.logger.verbose(() -> logPopUpComputedDimension(computedDimensions));
        dimensions.height = Math.max(dimensions.height, computedDimensions.height);

        if (getPrimaryContainer().getDisplayMode() == DisplayMode.FULLSCREEN) {
            dimensions.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        ViewGroup.LayoutParams layoutParams;
        if (isRoot) {
            layoutParams = new RelativeLayout.LayoutParams(dimensions.width, dimensions.height);
        } else {
            layoutParams = new LinearLayout.LayoutParams(dimensions.width, dimensions.height);
        }

        view.setLayoutParams(layoutParams);
    }

    /**
     * Paints a nested container's background colour. When a border exists, a gradient drawable
     * carrying that border and the same colour replaces the plain colour, so the border and colour
     * are drawn together.
     */
    public final void applyContainerStyle(LinearLayout containerView, ContainerStyle containerStyle) {
        if (containerStyle.getBackground() != null) {
            if (containerStyle.getBackground().color != null) {
                containerView.setBackgroundColor(ViewUtils.parseColor(containerStyle.getBackground().color));
            }
        }
        if (containerStyle.getBorder() != null) {
            GradientDrawable drawable = ViewUtils.createGradient(containerStyle.getBorder(), density);
            if (containerStyle.getBackground() != null) {
                if (containerStyle.getBackground().color != null) {
                    drawable.setColor(ViewUtils.parseColor(containerStyle.getBackground().color));
                }
            }
            ViewUtils.applyBackground(containerView, drawable, campaign.getTemplateType());
        }
    }

    /**
     * Measures with no constraint on either axis and returns the size the view asks for. The view
     * need not be attached.
     */
    public final Dimensions measureView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return new Dimensions(view.getMeasuredWidth(), view.getMeasuredHeight());
    }
    //endregion

    private void onViewClick(List<Action> actionType, View v) {
        // Runs a clicked view's actions against the current activity. With no current activity it
        // logs and does nothing.
        Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
        if (null == activity) {
            sdkContext.logger.verbose(() -> logActivityNull());
            return;
        }
        ActionHandler actionHandler = new ActionHandler(activity, sdkContext);
        // Actions run one after another in list order, each receiving the root in-app view and the
        // campaign.
        for (Action action: actionType) {
            sdkContext.logger.verbose(() -> logClickAction(action));
            actionHandler.execute(inAppView, action, campaign);
        }
    }

    /**
     * Handles a change on the custom rating bar. It finds the rating action, looks up the item for
     * the new rating truncated to an int (3.5 becomes 3), passes both icons to applyRatingIcon and
     * then runs the action. It returns early when the action, the item or the activity is missing,
     * and any throwable is logged.
     */
    private void onCustomRatingChanged(
            InAppWidget widget,
            RatingWidget ratingWidget,
            RatingBar ratingBar,
            float rating,
            boolean fromUser) {
        try {
            sdkContext.logger.verbose(() -> logRatingChanged(rating));
            RatingResource ratingChangeAction = ViewUtils.findRatingResource(widget.getActions());
            if (null == ratingChangeAction) {
                sdkContext.logger.verbose(() -> logRatingActionNull());
                return;
            }

            RatingItem ratingItem = ratingWidget.getItems().get((int) rating);
            if (null == ratingItem) {
                sdkContext.logger.log(1, () -> logRatingIconMissing(rating));
                return;
            }

            ViewUtils.applyRatingIcon(ratingChangeAction.getIcon(), ratingItem.getIcon());

            Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
            if (null == activity) {
                sdkContext.logger.verbose(() -> logActivityNullAction());
                return;
            }

            ActionHandler actionHandler = new ActionHandler(activity, sdkContext);
            // The rating action runs only after the icon has been applied, and only when an
            // activity is current.
            actionHandler.execute(inAppView, ratingChangeAction, campaign);
        } catch (Throwable exception) {
            sdkContext.logger.logError(1, exception, () -> logCustomRatingEmpty());
        }
    }

    /**
     * Attaches a click listener that runs the given actions. A null list adds no listener and only
     * logs. The list is captured as given and read when the click happens.
     */
    public final void addClickAction(View view, List<Action> actions) {
        if (null == actions) {
            sdkContext.logger.verbose(() -> logNoActionType());
            return;
        }

        sdkContext.logger.verbose(() -> logActionExecution(actions));

        view.setOnClickListener((v) -> onViewClick(actions, v));
    }

    /**
     * Draws the focus border only when focus is gained, but lets ViewUtils handle both gain and
     * loss. Any throwable is logged so focus changes never propagate errors.
     */
    private void handleFocusChange(InAppWidget widget, View view, boolean hasFocus) {
        sdkContext.logger.verbose(() -> logFocusChange(hasFocus));

        try {
            if (hasFocus) ViewUtils.setFocusBorder(this.getContext(), this.sdkContext, view, inAppView, campaign);

            ViewUtils.handleFocus(this.sdkContext, view, widget, hasFocus);
        } catch (Throwable exception) {
            sdkContext.logger.logError(1, exception, () -> logFocusChangeEmpty());
        }
    }

    //region Logs
    private String logCreateInApp() {
        // The log builders below are passed to the logger as lambdas, so each string is built only
        // when the logger invokes it. This one, logCreateInAppDimensions and
        // logPrimaryExcludeDimen read instance fields, so they are not static.
        return "InApp_8.2.0_ViewEngine createInApp() : Will try to create in-app view for campaign-id: "
                + campaign.getCampaignId();
    }

    private String logCreateInAppDimensions() {
        // Relies on the toString of Dimensions to show the width and height.
        return "InApp_8.2.0_ViewEngine createInApp() : Device Dimensions: " + deviceDimensions
                + " Status Bar height: " + statusBarHeight;
    }

    public static String logInAppCreationComplete() {
        return "InApp_8.2.0_ViewEngine createInApp() : InApp creation complete, returning created view.";
    }

    public static String logCreateInAppStart() {
        // Used with logError in createInAppView, where the logged exception carries the details
        // after this prefix.
        return "InApp_8.2.0_ViewEngine createInApp() : ";
    }

    public static String logPopUpDimensions(Dimensions dimensions) {
        // Logged by createContainerView, with the width from the style and the measured height.
        return "InApp_8.2.0_ViewEngine createPopUp() : Pop up view Dimensions: " + dimensions;
    }

    public static String logPrimaryContainerStart() {
        return "InApp_8.2.0_ViewEngine createPrimaryContainer() : will create primary container";
    }

    public static String logPrimaryCampaignDimension(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine createPrimaryContainer() : Campaign Dimension: " + dimensions;
    }

    public static String logPrimaryComputedDimension(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine createPrimaryContainer() : Computed Dimension: " + dimensions;
    }

    public static String logPrimaryContainerComplete() {
        return "InApp_8.2.0_ViewEngine createPrimaryContainer() : creation completed.";
    }

    public static String logRatingBarStart(InAppWidget widget) {
        return "InApp_8.2.0_ViewEngine createRatingBar() : Will create rating widget: " + widget;
    }

    public static String logRatingBarDimensions(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine createRatingBar() : Campaign dimensions: " + dimensions;
    }

    public static String logTextViewStart(InAppWidget widget) {
        return "InApp_8.2.0_ViewEngine createTextView() : Will create text widget: " + widget;
    }

    public static String logTextViewCampaignDimension(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine createTextView() : Campaign Dimension: " + dimensions;
    }

    public static String logTextViewExclude(Dimensions toExclude) {
        return "InApp_8.2.0_ViewEngine createTextView() : toExclude: " + toExclude;
    }

    public static String logTextViewPadding(Padding padding) {
        return "InApp_8.2.0_ViewEngine createTextView() : Padding: " + padding;
    }

    public static String logTextViewFinalDimensions(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine createTextView() : Final Dimensions: " + dimensions;
    }

    public static String logWidgetCreation(InAppWidget widget) {
        return "InApp_8.2.0_ViewEngine createWidget() : Creating widget: " + widget;
    }

    public static String logWidgetExclude(Dimensions toExclude) {
        return "InApp_8.2.0_ViewEngine createWidget() : toExclude: " + toExclude;
    }

    public static String logFocusChange(boolean hasFocus) {
        return "InApp_8.2.0_ViewEngine onFocusChange() : hasFocus: " + hasFocus;
    }

    public static String logNoActionType() {
        // Logged when addClickAction receives a null action list.
        return "InApp_8.2.0_ViewEngine addAction() : View does not have any actionType.";
    }

    public static String logFocusChangeEmpty() {
        return "InApp_8.2.0_ViewEngine onFocusChange() :";
    }

    public static String logActionExecution(List<Action> actionType) {
        return "InApp_8.2.0_ViewEngine addAction() : Will try to execute actionType: " + actionType;
    }

    public static String logActivityNull() {
        return "InApp_8.2.0_ViewEngine addAction() : Activity is null, Returning";
    }

    public static String logStyleDimensionsStart() {
        return "InApp_8.2.0_ViewEngine getStyleDimensionsToExclude() : will set dimensions";
    }

    public static String logClickAction(Action action) {
        return "InApp_8.2.0_ViewEngine onClick() : Will execute actionType: " + action;
    }

    private String logPrimaryExcludeDimen() {
        // Shows the field's value at the moment the logger runs. It is logged from every
        // getStyleDimensionsToExclude call, including the one in createPrimaryContainer that
        // computes the field.
        return "InApp_8.2.0_ViewEngine getStyleDimensionsToExclude() : primaryContainerExcludeDimen: " +
                primaryContainerExcludeDimen;
    }

    public static String logStyleDimensionsExclude(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine getStyleDimensionsToExclude() : toExclude: " + dimensions;
    }

    public static String logButtonStart(InAppWidget widget) {
        return "InApp_8.2.0_ViewEngine createButton() : Will create button widget " + widget;
    }

    public static String logStyleDimensionsComplete(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine getStyleDimensionsToExclude() : completed toExclude: " + dimensions;
    }

    public static String logButtonStyle(ButtonStyle style) {
        return "InApp_8.2.0_ViewEngine createButton() : Style: " + style;
    }

    public static String logBitmapLoadStart() {
        return "InApp_8.2.0_ViewEngine loadBitmap() : will load bitmap in ImageView.";
    }

    public static String logButtonDimension(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine createButton() : Campaign Dimension: " + dimensions;
    }

    public static String logBitmapDimensions(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine loadBitmap() : Image dimensions: " + dimensions;
    }

    public static String logButtonPadding(Padding padding) {
        return "InApp_8.2.0_ViewEngine createButton() : Padding: " + padding;
    }

    public static String logBitmapFinalDimensions(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine loadBitmap() : Final dimensions: " + dimensions;
    }

    public static String logButtonCalculatedDimensions(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine createButton() : Calculated Dimensions: " + dimensions;
    }

    public static String logBitmapLoadComplete() {
        return "InApp_8.2.0_ViewEngine loadBitmap() : completed";
    }

    public static String logButtonMinHeight(int minHeight) {
        return "InApp_8.2.0_ViewEngine createButton() : Minimum height for widget: " + minHeight;
    }

    public static String logGifLoadStart() {
        return "InApp_8.2.0_ViewEngine loadGif() : will load gif in ImageView.";
    }

    public static String logButtonFinalDimensions(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine createButton() : Final Dimensions: " + dimensions;
    }

    public static String logGifRealDimensions(ImageStyle style) {
        // Casts the style's width and height to int only for display, while loadGif uses the style
        // values uncast.
        return "InApp_8.2.0_ViewEngine loadGif() : Real dimensions: " +
                new Dimensions((int) style.width, (int) style.height);
    }

    public static String logCloseButtonStart(InAppWidget widget) {
        return "InApp_8.2.0_ViewEngine createCloseButton() : Will create close button. " + widget;
    }

    public static String logGifFinalDimensions(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine loadGif() : Final Dimensions: " + dimensions;
    }

    public static String logWidgetDisplayFalse(InAppWidget widget) {
        return "InApp_8.2.0_ViewEngine createContainer() : Display type of widget is false. " +
                "Will not create widget. " + widget;
    }

    public static String logStyleContainerStart() {
        // Despite its text, this prefix is used by loadGifIntoView when rendering fails.
        return "InApp_8.2.0_ViewEngine styleContainer() : ";
    }

    public static String logContainerDisplayFalse(Container container) {
        return "InApp_8.2.0_ViewEngine createContainer() : Display type of container is false. " +
                "Will not create container. " + container;
    }

    public static String logContainerCreation(Container container) {
        // Logs only the container's style, once all its children have been added.
        return "InApp_8.2.0_ViewEngine createContainer() : " + container.style;
    }

    public static String logGifLoadComplete() {
        return "InApp_8.2.0_ViewEngine loadGif() : completed";
    }

    public static String logCustomRatingStart(InAppWidget widget) {
        return "InApp_8.2.0_ViewEngine createCustomRatingBar() : Will create rating widget: " + widget;
    }

    public static String logSetDimensionsStart() {
        return "InApp_8.2.0_ViewEngine setPrimaryContainerDimensions() : will set dimensions";
    }

    public static String logRatingChanged(float rating) {
        return "InApp_8.2.0_ViewEngine createCustomRatingBar() : onRatingChanged() : rating: " + rating;
    }

    public static String logSetDimensionsComplete() {
        return "InApp_8.2.0_ViewEngine setPrimaryContainerDimensions() : completed";
    }

    public static String logRatingActionNull() {
        // Logged when the rating bar's actions hold no rating action.
        return "InApp_8.2.0_ViewEngine createCustomRatingBar() " +
                "onRatingChanged() : ratingChangeAction is null.";
    }

    public static String logPopUpDimension(Dimensions dimension) {
        return "InApp_8.2.0_ViewEngine setViewDimensionsPopUp() : Campaign Dimension " + dimension;
    }

    public static String logRatingIconMissing(float rating) {
        // Logged when no rating item exists for the truncated rating.
        return "InApp_8.2.0_ViewEngine createCustomRatingBar() : Couldn't find rating icon for rating " + rating;
    }

    public static String logPopUpComputedDimension(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine setViewDimensionsPopUp() : Computed dimension: " + dimensions;
    }

    public static String logActivityNullAction() {
        // Same text as logActivityNull, used on the rating-change path.
        return "InApp_8.2.0_ViewEngine addAction() : Activity is null, Returning";
    }

    public static String logStyleContainerProgress() {
        return "InApp_8.2.0_ViewEngine styleContainer() : will style container";
    }

    public static String logCustomRatingEmpty() {
        // Prefix used with logError in onCustomRatingChanged, where the logged exception carries
        // the details.
        return "InApp_8.2.0_ViewEngine createCustomRatingBar() : ";
    }

    public static String logBorderRadius(int borderWidth, int borderRadius) {
        // The width is in pixels and the radius in truncated dp, as computed in styleContainer.
        return "InApp_8.2.0_ViewEngine styleContainer() : borderWidth: " + borderWidth + ", borderRadius: "
                + borderRadius;
    }

    public static String logBackgroundContent() {
        return "InApp_8.2.0_ViewEngine styleContainer() : background has content.";
    }

    public static String logCustomRatingCreated() {
        return "InApp_8.2.0_ViewEngine createCustomRatingBar() : IconRatingBar created successfully.";
    }

    public static String logGlideMissing() {
        // Logged by styleContainer before it throws for a background image without Glide, whether
        // or not the image is a GIF.
        return "InApp_8.2.0_ViewEngine styleContainer() : "
                + "Image is of gif type,glide library is missing.";
    }

    public static String logImageViewWidget(InAppWidget widget) {
        return "InApp_8.2.0_ViewEngine createImageView() : Will create this widget: " + widget;
    }

    public static String logTransformPadding(Padding padding) {
        return "InApp_8.2.0_ViewEngine transformPadding() : Padding: " + padding;
    }

    public static String logGifDependencyMissing() {
        // Logged by createImageView before it throws, for GIF and still images alike.
        return "InApp_8.2.0_ViewEngine createImageView() : Image is of gif type, gif dependency not present";
    }

    public static String logImageCampaignDimension(Dimensions cDimension) {
        return "InApp_8.2.0_ViewEngine createImageView() : Campaign Dimension: " + cDimension;
    }

    public static String logImageExclude(Dimensions toExclude) {
        return "InApp_8.2.0_ViewEngine createImageView() : toExclude: " + toExclude;
    }

    public static String logFullscreenDimensions(Dimensions dimensions) {
        return "InApp_8.2.0_ViewEngine createImageView(): fullscreen Dimensions: " + dimensions;
    }

    public static String logImageContainerCreation() {
        // Logged just before a full-screen GIF is wrapped by elementFactory.
        return "InApp_8.2.0_ViewEngine createImageView() : resizeable gif, creating container";
    }

    public static String logImageMargin(Padding margins) {
        return "InApp_8.2.0_ViewEngine createImageView() : Image marginSpacing: " + margins;
    }

    public static String logImagePadding(Padding padding) {
        return "InApp_8.2.0_ViewEngine createImageView() : Image Padding: " + padding;
    }

    public static String logImageCreationComplete(InAppWidget widget) {
        // Logged after margins and padding are set, before any full-screen wrapping.
        return "InApp_8.2.0_ViewEngine createImageView() : widget: " + widget
                + " creation completed";
    }
    //endregion
}
