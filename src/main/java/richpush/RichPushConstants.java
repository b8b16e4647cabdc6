/*
 * Fixed sets of template names that RichPushEvaluator checks payload types against, plus a set of
 * device makers.
 */
package richpush;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.collections.SetsKt;

public final class RichPushConstants {
  public static final Set<String> richPushTemplates;

  public static final Set<String> timerTemplates;

  public static final Set<String> vivoDevices;
  static {
    // All four names here also appear in richPushTemplates, while imageCarousel and
    // imageBannerText are absent from this set.
    timerTemplates = SetsKt.setOf(new String[] {"stylizedBasic",
        "imageBanner",
        "timer",
        "timerWithProgressbar"});
    richPushTemplates = SetsKt.setOf(new String[] {"stylizedBasic",
        "imageCarousel",
        "imageBanner",
        "imageBannerText",
        "timer",
        "timerWithProgressbar"});
    // Single uppercase entry; a set lookup must match this case exactly.
    vivoDevices = SetsKt.setOf("VIVO");
  }

  public static final Set<String> getRichPushTemplates() {
    return richPushTemplates;
  }

  public static final Set<String> getTimerTemplates() {
    return timerTemplates;
  }

  public static final Set<String> getVivoDevices() {
    return vivoDevices;
  }

}
