/*
 * Turns a push payload into custom notification views. build parses the rich push JSON into
 * template objects and works out timer progress when a timer is present. It then fills the
 * collapsed and expanded RemoteViews and, for a timed template, sets alarms for the next refresh
 * and the expiry. Times are epoch milliseconds, except the chronometer base, which is moved onto
 * the elapsed-realtime clock. Any failure inside build is logged and yields an empty
 * NotificationTemplate.
 */
package builder;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.core.SdkInstance;
import app.garbeto.NotificationTemplate;
import app.garbeto.TemplateData;
import app.push.CacheStrategy;
import app.push.ImageHelper;

import com.cbd.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import richpush.NotificationDismisser;

import widget.BannerTemplate;
import widget.Card;
import widget.CollapsedBannerTemplate;
import widget.DefaultText;
import widget.ElementFactory;
import widget.ExpandedBannerBase;
import widget.ExpandedBannerTemplate;
import widget.LayoutStyle;
import widget.ProgressProperties;
import widget.TimedTemplate;
import widget.TimerProperties;
import widget.Widget;

/**
 * Builds a rich notification from "moeFeatures".richPush: {templateName, collapsed and expanded
 * ({type, bgColor, cards: [{id, widgets: [{type, id, content}]}]}), timer: {duration, expiry}
 * (seconds; expiry is an epoch time)}. The views show the title and message, the image widget
 * (id 0) of the first card, a countdown to the expiry and, for timerWithProgressbar, the share of
 * the duration that has passed. Each build schedules the next progress tick and the expiry.
 */
public final class TemplateBuilder {

    public NotificationTemplate build(Context context, TemplateData templateData, SdkInstance sdkInstance) {
        try {
            Bundle payload = templateData.getPayload().getPayload();
            // A payload with no rich push entry, or with JSON that does not parse, throws here and
            // ends in the catch.
            ElementFactory template = parse(new JSONObject(payload.getString("moeFeatures")).getJSONObject("richPush"),
                    new DefaultText(templateData.getPayload().getText().getTitle(),
                            templateData.getPayload().getText().getMessage(), templateData.getPayload().getText().getSummary()));
            // Only timed templates get progress. Its presence decides the timer and progress
            // views, the alarms and the third flag of the result.
            ProgressProperties progress = template instanceof TimedTemplate
                    ? progress((TimedTemplate) template) : null;
            NotificationCompat.Builder builder = templateData.getNotificationBuilder();
            // A state missing from the JSON leaves that content view unset on the builder.
            if (template.getCollapsedTemplate() != null) {
                builder.setCustomContentView(views(context, R.layout.push_rich_collapsed, template,
                        template.getCollapsedTemplate().getType(), template.getCollapsedTemplate().getLayoutStyle(),
                        template.getCollapsedTemplate().getCards(), progress, sdkInstance));
            }
            if (template.getExpandedTemplate() != null) {
                builder.setCustomBigContentView(views(context, R.layout.push_rich_expanded, template,
                        template.getExpandedTemplate().getType(), template.getExpandedTemplate().getLayoutStyle(),
                        template.getExpandedTemplate().getCards(), progress, sdkInstance));
            }
            if (progress != null) {
                schedule(context, payload, template.getTemplateName(), progress);
            }
            // The three flags say whether a collapsed view was set, whether an expanded view was
            // set and whether a timer runs.
            return new NotificationTemplate(template.getCollapsedTemplate() != null,
                    template.getExpandedTemplate() != null, progress != null);
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "RichPush_5.0.1_TemplateBuilder build() : ");
            return new NotificationTemplate();
        }
    }

    private static ElementFactory parse(JSONObject richPush, DefaultText defaultText) throws Exception {
        // Both states are optional, but each one present needs a type. A missing bgColor becomes
        // an empty string, which views skips.
        JSONObject collapsed = richPush.optJSONObject("collapsed");
        JSONObject expanded = richPush.optJSONObject("expanded");
        ElementFactory template = new ElementFactory(richPush.optString("templateName"), defaultText,
                collapsed == null ? null : new CollapsedBannerTemplate(new BannerTemplate(collapsed.getString("type"),
                        new LayoutStyle(collapsed.optString("bgColor")), cards(collapsed)), false),
                expanded == null ? null : new ExpandedBannerTemplate(new ExpandedBannerBase(expanded.getString("type"),
                        new LayoutStyle(expanded.optString("bgColor")), cards(expanded)), false));
        JSONObject timer = richPush.optJSONObject("timer");
        // With a timer, the plain template is wrapped so progress() can read the duration and
        // expiry. Both keys are required once a timer is present.
        return timer == null ? template
                : new TimedTemplate(template, new TimerProperties(timer.getLong("duration"), timer.getLong("expiry")));
    }

    private static List<Card> cards(JSONObject state) throws Exception {
        List<Card> cards = new ArrayList<>();
        JSONArray cardsJson = state.optJSONArray("cards");
        // Missing cards or widgets arrays give empty lists rather than errors. A widget needs a
        // type and an id, while its content defaults to empty and the card id to 0.
        for (int i = 0; cardsJson != null && i < cardsJson.length(); i++) {
            JSONObject card = cardsJson.getJSONObject(i);
            List<Widget> widgets = new ArrayList<>();
            JSONArray widgetsJson = card.optJSONArray("widgets");
            for (int j = 0; widgetsJson != null && j < widgetsJson.length(); j++) {
                JSONObject widget = widgetsJson.getJSONObject(j);
                widgets.add(new Widget(widget.getString("type"), widget.getInt("id"), widget.optString("content")));
            }
            cards.add(new Card(card.optInt("id"), widgets));
        }
        return cards;
    }

    /** Progress in percent of the duration passed; a tick each hundredth of it, at least a second. */
    private static ProgressProperties progress(TimedTemplate template) {
        TimerProperties timer = template.getTimerProperties();
        long now = System.currentTimeMillis();
        // A duration of 0 or less counts as one second, so the division below never divides by
        // zero.
        long duration = Math.max(1L, timer.getDuration()) * 1000L;
        ProgressProperties progress = new ProgressProperties(timer.getExpiry() * 1000L, timer);
        long left = Math.max(0L, progress.getTimerEndTime() - now);
        // Example: a 120 s duration with 90 s left has passed 30000 ms, so 30000*100/120000 gives
        // 25 %. If more time is left than the whole duration the share is 0, and after expiry it
        // is 100.
        int current = (int) Math.min(100L, (duration - Math.min(duration, left)) * 100L / duration);
        // The tick interval is a hundredth of the duration but never under a second: 120 s gives
        // 1200 ms and 30 s gives 1000 ms.
        progress.update(Math.max(1000L, duration / 100L), 1, current, 100, current);
        return progress;
    }

    private static RemoteViews views(Context context, int layout, ElementFactory template, String type,
            LayoutStyle style, List<Card> cards, ProgressProperties progress, SdkInstance sdkInstance) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        views.setTextViewText(R.id.push_rich_title, template.getDefaultText().getTitle());
        views.setTextViewText(R.id.push_rich_message, template.getDefaultText().getMessage());
        // Color.parseColor throws on a malformed colour, which aborts the whole build through its
        // catch.
        if (!style.getBackgroundColor().isEmpty()) {
            views.setInt(R.id.push_rich_root, "setBackgroundColor", Color.parseColor(style.getBackgroundColor()));
        }
        Bitmap image = null;
        // Only the first card's widgets are searched. If several are image widgets with id 0, the
        // last one loaded wins.
        for (Widget widget : cards.isEmpty() ? new ArrayList<Widget>() : cards.get(0).getWidgets()) {
            if (widget.getId() == 0 && "image".equals(widget.getType())) {
                image = new ImageHelper(sdkInstance).getBitmap(widget.getContent(), CacheStrategy.MEMORY);
            }
        }
        if (image != null) {
            views.setImageViewBitmap(R.id.push_rich_image, image);
        } else {
            // Without an image, the view is hidden rather than left empty.
            views.setViewVisibility(R.id.push_rich_image, View.GONE);
        }
        if (progress != null) {
            long left = Math.max(0L, progress.getTimerEndTime() - System.currentTimeMillis());
            // RemoteViews chronometers count on elapsedRealtime, so the wall-clock time left is
            // added to that clock instead of passing the expiry itself.
            views.setChronometer(R.id.push_rich_timer, SystemClock.elapsedRealtime() + left, null, true);
            views.setChronometerCountDown(R.id.push_rich_timer, true);
        } else {
            views.setViewVisibility(R.id.push_rich_timer, View.GONE);
        }
        // Other timed types show only the countdown; the bar also stays hidden for untimed
        // templates.
        if (progress != null && "timerWithProgressbar".equals(type)) {
            views.setProgressBar(R.id.push_rich_progress, progress.getMaxUpdatesCount(), progress.getCurrentProgress(), false);
        } else {
            views.setViewVisibility(R.id.push_rich_progress, View.GONE);
        }
        return views;
    }

    /** The next progress tick (while the timer runs) and the timer's expiry, as alarms. */
    private static void schedule(Context context, Bundle payload, String templateName, ProgressProperties progress) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm extras are a new Bundle made from the payload plus the template name.
        Bundle extras = new Bundle(payload);
        extras.putString("displayName", templateName);
        long now = System.currentTimeMillis();
        // The refresh alarm is set only if it fires before the end. With 1200 ms ticks and 500 ms
        // left, only the expiry alarm is set.
        if (now + progress.getUpdateInterval() < progress.getTimerEndTime()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, now + progress.getUpdateInterval(),
                    NotificationDismisser.actionIntent(context, "action_progress_update", extras));
        }
        // The expiry alarm is set on every build, whatever the refresh decision.
        alarmManager.set(AlarmManager.RTC_WAKEUP, progress.getTimerEndTime(),
                NotificationDismisser.actionIntent(context, "action_timer_on_expiry", extras));
    }
}
