package com.cbd.mobile;

/** Starts the loopback stand-in servers of stubs/ that the app's settings point at (once per JVM). */
final class StandIns {
    private static boolean started;

    private StandIns() {}

    static synchronized void startAll() throws Exception {
        if (started) return;
        started = true;
        // marketing
        app.network.MarketingServer.start(18081, "zb5cgVGFYR22msWUVyHaquzPDH86RyTIpPAIFVrIOTs=");
        inapp.InAppTest.putDemoCampaigns();

        // document reader
        app.network2.ProcessingServer.start();
        com.ralnevio.documentreader.api.DatabaseServer.start();
        // what Android does at install and start: grant the manifest's INTERNET permission, create its providers
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.INTERNET);
        org.robolectric.Robolectric.setupContentProvider(app.util.AppContextProvider.Installer.class);

        // face
        app.liveness2.FaceServer.start();
        // A device grants the manifest's INTERNET permission at install; Robolectric does not.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.INTERNET);

    }
}
