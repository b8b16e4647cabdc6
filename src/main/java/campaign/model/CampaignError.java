/*
 * Immutable value describing a campaign error: a numeric code, a non-null message, and whether the
 * error came from a parsing failure. equals, hashCode and toString all cover the same three
 * fields, so errors with equal fields compare equal and hash alike.
 */
package campaign.model;

import kotlin.jvm.internal.Intrinsics;

public final class CampaignError {
    public final int code;

    public final String message;

    public final boolean hasParsingException;

    public CampaignError(int code, String message, boolean hasParsingException) {
        // A null message is rejected here; hashCode depends on message being non-null.
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
        this.hasParsingException = hasParsingException;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean isParsingException() {
        return this.hasParsingException;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Also returns false for null, since null is never an instance of CampaignError.
        if (!(o instanceof CampaignError)) {
            return false;
        }
        CampaignError other = (CampaignError) o;
        if (this.code != other.code) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        return this.hasParsingException == other.hasParsingException;
    }

    public int hashCode() {
        int result = this.code;
        // Example: code 2, a message with hash h, and parsing true give (2*31 + h)*31 + 1; int
        // overflow simply wraps around.
        int result2 = (((result * 31) + this.message.hashCode()) * 31) + (this.hasParsingException ? 1 : 0);
        return result2;
    }

    public String toString() {
        return "CampaignError(code=" + this.code + ", message=" + this.message + ", hasParsingException=" + this.hasParsingException + ')';
    }
}
