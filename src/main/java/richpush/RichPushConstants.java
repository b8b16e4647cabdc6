package richpush;

import java.util.Set;

import jg.d0_2;
import jg.e0_2;

public final class RichPushConstants {
  public static final Set<String> richPushTemplates;

  public static final Set<String> timerTemplates;

  public static final Set<String> vivoDevices;
  static {
    // Every timer template also appears in richPushTemplates.
    timerTemplates = e0_2.e(new String[] {"stylizedBasic",
        "imageBanner",
        "timer",
        "timerWithProgressbar"});
    richPushTemplates = e0_2.e(new String[] {"stylizedBasic",
        "imageCarousel",
        "imageBanner",
        "imageBannerText",
        "timer",
        "timerWithProgressbar"});
    vivoDevices = d0_2.a("VIVO");
  }

  /**
   * The getters return the same set objects on every call.
   */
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
