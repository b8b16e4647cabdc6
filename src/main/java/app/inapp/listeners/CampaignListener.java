package app.inapp.listeners;

/** A listener the app registers for campaign callbacks; the in-app module keeps it. */
public interface CampaignListener {
}
