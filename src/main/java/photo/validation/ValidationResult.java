/*
 * Mutable holder for the outcome of a validation: quality flags, the requirements checked, a
 * compliance flag and face crop information.
 */
package photo.validation;

import java.util.List;

import quality.QualityFlag;

public class ValidationResult {
    /**
     * All four fields start null and are set only through the setters or direct field access. The
     * setters store the given references as they are.
     */
    public List<QualityFlag> flags;
    public List<Requirement> requirements;
    public Boolean compliant;
    public CropResult faceInfo;


    public List<QualityFlag> getFlags() {
        return this.flags;
    }

    public List<Requirement> getRequirements() {
        return this.requirements;
    }

    public Boolean getCompliant() {
        return this.compliant;
    }

    public CropResult getFaceInfo() {
        return this.faceInfo;
    }


    public void setFlags(List<QualityFlag> flags) {
        this.flags = flags;
    }

    public void setRequirements(List<Requirement> requirements) {
        this.requirements = requirements;
    }

    public void setCompliant(Boolean compliant) {
        this.compliant = compliant;
    }

    public void setFaceInfo(CropResult faceInfo) {
        this.faceInfo = faceInfo;
    }
}
