/*
 * Builds an interactive star rating bar for an in-app campaign widget from its custom rating
 * style. The constructor's context, SDK instance, device dimensions, campaign payload and screen
 * density are shared by the method, which sizes the bar from the style and device dimensions, sets
 * margins, and applies an optional border and a background.
 */
package inapp.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import app.core.Dimensions
import app.core.SdkInstance
import ratings.RatingWidget
import app.inapp.payload.InAppWidget
import app.inapp.payload.NativeCampaignPayload
import app.inapp.payload.ViewContext
import app.inapp2.Axis
import app.inapp2.RatingIcon
import styles.CustomRatingStyle


internal class WidgetCreator(
    private val context: Context,
    private val sdkInstance: SdkInstance,
    private val viewCreationMeta: ViewContext,
    private val payload: NativeCampaignPayload,
    private val density: Float,
) {

    private val logTag = "InApp_8.2.0_WidgetCreator"

    fun createCustomRatingBar(
        widget: InAppWidget,
        parentOrientation: Axis,
        toExclude: Dimensions,
    ): IconRatingBar {
        sdkInstance.logger.print { "$logTag createCustomRatingBar() : Will create rating widget: $widget" }
        val ratingBar = IconRatingBar(context, RatingIcon.STAR)
        ratingBar.setIsIndicator(false)
        // The widget's style must be a CustomRatingStyle and its component a RatingWidget, or
        // these casts throw ClassCastException.
        val details = widget.component.style as CustomRatingStyle
        ratingBar.setNumStars(details.getNumberOfRatings())
        // A step of 1 allows whole-star ratings only.
        ratingBar.setStepSize(1f)
        ratingBar.setRatingIcons((widget.component as RatingWidget).getRatingIcons())
        // Despite its name, maxHeight holds the width computed from the device dimensions and
        // style, and becomes the bar's width.
        val maxHeight: Int = ViewUtils.getViewDimensions(viewCreationMeta.deviceDimensions, details).width
        // Style height is scaled by density into pixels, for example 40 at density 2.5 gives 100.
        val height = (details.getHeight() * density).toInt()
        val dimensions = Dimensions(maxHeight, height)
        // Non-intrusive campaigns leave out the excluded width
        if (payload.getTemplateType() == "NON_INTRUSIVE") {
            // For example, a width of 800 with 100 excluded leaves 700.
            dimensions.width -= toExclude.width
        }
        sdkInstance.logger.print { "$logTag createCustomRatingBar() : Campaign dimensions: $dimensions" }
        val layoutParams = LinearLayout.LayoutParams(dimensions.width, dimensions.height)
        ViewUtils.updateLayoutParams(layoutParams, parentOrientation, details)
        val displayMargin = ViewUtils.transformMargin(sdkInstance, viewCreationMeta.deviceDimensions, details.getMargin())
        layoutParams.setMargins(
            displayMargin.left,
            displayMargin.top,
            displayMargin.right,
            displayMargin.bottom
        )
        ratingBar.setLayoutParams(layoutParams)
        // The drawable is passed to applyBackground whether or not a border was applied to it.
        val gradientDrawable = GradientDrawable()
        val widgetBorder = details.getBorder()
        if (widgetBorder != null) {
            ViewUtils.applyBorder(widgetBorder, gradientDrawable, density)
        }
        ViewUtils.applyBackground(ratingBar, gradientDrawable, payload.getTemplateType())
        sdkInstance.logger.print { "$logTag createCustomRatingBar() : IconRatingBar created successfully." }
        return ratingBar
    }
}
