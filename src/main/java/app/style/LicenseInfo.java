/*
 * Holds the licence bytes by reference, without copying, along with an optional update flag.
 */
package app.style;

/**
 * The licence file given to the face core, and whether the core may update it.
 */
public class LicenseInfo {
    public final byte[] license;
    public final Boolean licenseUpdate;

    public LicenseInfo(byte[] license) {
        // Leaves licenseUpdate null, a third state distinct from true and false.
        this(license, null);
    }

    public LicenseInfo(byte[] license, Boolean licenseUpdate) {
        this.license = license;
        this.licenseUpdate = licenseUpdate;
    }

    public byte[] getLicense() {
        return license;
    }

    public Boolean getLicenseUpdate() {
        return licenseUpdate;
    }
}
