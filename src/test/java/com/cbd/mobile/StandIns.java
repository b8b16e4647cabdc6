package com.cbd.mobile;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the loopback stand-in servers of stubs/ that the app's settings point at (once per JVM), and
 * does what Android does when it installs the app (for each test, as Robolectric installs it anew).
 */
public final class StandIns {
    private static boolean started;

    private StandIns() {}

    public static synchronized void startAll() throws Exception {
        if (!started) {
            // The flag is set before the servers start, so a start that throws is not tried again
            // in the same JVM.
            started = true;
            app.network.MarketingServer.start(18081, "zb5cgVGFYR22msWUVyHaquzPDH86RyTIpPAIFVrIOTs=");
            app.network2.ProcessingServer.start();
            com.ralnevio.documentreader.api.DatabaseServer.start();
            app.liveness2.FaceServer.start();
        }
        // install runs on every call because Robolectric creates a new application and package
        // manager for each test.
        install();
    }

    /** Android's install: the manifest's INTERNET permission granted, its providers created, the APK's signing certificate recorded. */
    private static void install() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        Robolectric.setupContentProvider(app.util.AppContextProvider.Installer.class);
        // The package manager returns this same PackageInfo object, so setting its signingInfo
        // below changes what app code reads back.
        PackageInfo info = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The certificate is read from signing.pem beside this class, parsed as X.509 and stored
        // as the package's only signature.
        try (InputStream in = StandIns.class.getResourceAsStream("signing.pem")) {
            byte[] certificate = CertificateFactory.getInstance("X.509").generateCertificate(in).getEncoded();
            info.signingInfo = new SigningInfo();
            Shadows.shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature(certificate)});
        }
    }
}
