/*
 * Computes short hashes of this app's signing certificates. getAppSignatures reads the signers of
 * the running package from the wrapped Context's PackageManager, hashes each one together with the
 * package name through hashSignature, and collects the results. getAppSignature returns the first
 * of those hashes, or the text "NA" when there are none.
 */
package pay.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public final class AppSignatureHelper extends ContextWrapper {

    public static final String TAG = AppSignatureHelper.class.getSimpleName();

    public static final String HASH_ALGORITHM = "SHA-256";
    /**
     * Nine bytes encode to exactly 12 Base64 characters with no padding (9 / 3 * 4 = 12), and
     * hashCharCount then keeps the first 11 of them.
     */
    public static final int hashByteCount = 9;
    public static final int hashCharCount = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    public String getAppSignature() {
        ArrayList<String> appSignatureHashes = getAppSignatures();

        // Only the first signer's hash is returned, and the list is empty when the package lookup
        // failed.
        if (!appSignatureHashes.isEmpty()) {
            return appSignatureHashes.get(0);
        }
        return "NA";
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();

        try {
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            Signature[] signatures;
            // API 28 and later read the signers through SigningInfo, while older releases use the
            // GET_SIGNATURES field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Signing certificates API from Android 9 on
                SigningInfo sig = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                signatures = sig.getApkContentsSigners();
            } else {
                @SuppressLint("PackageManagerGetSignatures") Signature[] signaturesLocal = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                signatures = signaturesLocal;
            }
            for (Signature signature : signatures) {
                // Each signer is hashed from its character form together with the package name,
                // and a signer whose hash came back null is skipped.
                String hash = hashSignature(packageName, signature.toCharsString());
                if (hash != null) {
                    appCodes.add(hash);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, so the caller gets an empty list rather than an
            // exception.
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }
        return appCodes;
    }

    public String hashSignature(String packageName, String signature) {
        // The hashed text is the package name, one space and the signature string, encoded as
        // UTF-8 bytes below.
        String appInfo = packageName + " " + signature;
        String hashSignature = null;
        try {
            MessageDigest messageDigest = null;

            messageDigest = MessageDigest.getInstance(HASH_ALGORITHM);

            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature1 = messageDigest.digest();
            // Keeps the first 9 of the 32 bytes that SHA-256 produces.
            hashSignature1 = Arrays.copyOfRange(hashSignature1, 0, hashByteCount);
            hashSignature = Base64.encodeToString(hashSignature1, Base64.NO_PADDING | Base64.NO_WRAP);
            // Cuts the 12-character encoding down to 11 characters.
            hashSignature = hashSignature.substring(0, hashCharCount);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "hash:NoSuchAlgorithm", e);
        }
        // Stays null only when SHA-256 is unavailable, and getAppSignatures drops such results.
        return hashSignature;
    }
}
