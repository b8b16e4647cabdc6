/*
 * Static helpers for in-app images and campaign data: drawing an image into an ImageView, checking
 * whether the module may render, parsing screen orientations, grouping campaigns by nudge position
 * and loading the test session's campaign through the repository and mapper.
 */
package app.inapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import app.inapp.mapper.CampaignMapper;
import app.inapp.mapper.InAppRepository;
import app.inapp.payload.Border;
import app.inapp.payload.CampaignEntity;
import app.inapp2.ScreenOrientation;
import inapp.model.NudgePosition;
import inapp.view.ViewUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import model.InAppConfig;
import app.core.SdkInstance;
import model.TriggerCampaign;
import org.json.JSONArray;
import org.json.JSONException;

/** Image drawing and the small conversions the in-app cache and mapper share. */
public final class ImageRenderer {
    private ImageRenderer() {
    }

    /** Draws a bitmap, or the first frame of an image file, with the border's rounded corners. */
    public static void render(Context context, SdkInstance sdkInstance, ImageView imageView, Object image, Border border, float density, boolean isGif) {
        // The image must be a File or a Bitmap; a file BitmapFactory cannot decode yields null,
        // which leaves the view empty.
        Bitmap bitmap = image instanceof File ? BitmapFactory.decodeFile(((File) image).getAbsolutePath()) : (Bitmap) image;
        imageView.setImageBitmap(bitmap);
        if (border != null) {
            imageView.setBackground(ViewUtils.createGradient(border, density));
            // Clipping to the outline makes the drawn image follow the border background's shape;
            // with no border, the background is left unchanged.
            imageView.setClipToOutline(true);
        }
    }

    public static boolean canRender(Context context, SdkInstance sdkInstance) {
        return InAppUtils.isModuleEnabled(context, sdkInstance);
    }

    public static Set<ScreenOrientation> screenOrientationsFromJson(JSONArray array) throws JSONException {
        Set<ScreenOrientation> orientations = new LinkedHashSet<>();
        // Upper-casing with Locale.ROOT lets a lower-case entry match a constant name whatever the
        // device locale; an unknown name makes valueOf throw IllegalArgumentException. The linked
        // set keeps array order and drops repeats.
        for (int i = 0; i < array.length(); i++) orientations.add(ScreenOrientation.valueOf(array.getString(i).toUpperCase(Locale.ROOT)));
        return orientations;
    }

    public static Map<NudgePosition, List<TriggerCampaign>> groupByPosition(List<TriggerCampaign> campaigns) {
        Map<NudgePosition, List<TriggerCampaign>> groups = new HashMap<>();
        for (TriggerCampaign campaign : campaigns) {
            NudgePosition position = campaign.getCampaignMeta().position;
            // Campaigns without a position are left out of every group.
            if (position == null) continue;
            if (!groups.containsKey(position)) groups.put(position, new ArrayList<>());
            // Each group keeps input order, e.g. positions [A, none, A, B] give A: first and
            // third, B: fourth; the order of the groups themselves is not fixed.
            groups.get(position).add(campaign);
        }
        return groups;
    }

    public static InAppConfig loadInAppConfig(InAppRepository repository) {
        return repository.getTestInAppSession();
    }

    /** The campaign of the running test session, when it is stored. */
    public static TriggerCampaign loadDisplayedCampaign(InAppRepository repository, InAppConfig session, CampaignMapper mapper) {
        if (session == null) return null;
        CampaignEntity entity = repository.getCampaignById(session.getCampaignId());
        // A missing session and a campaign id with no stored entity both give null.
        return entity == null ? null : mapper.entityToCampaign(entity);
    }
}
