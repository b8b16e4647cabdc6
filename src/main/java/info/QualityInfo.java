/*
 * Holds one FrameIssue, fixed at construction and exposed both as a field and through a getter.
 */
package info;

import model.FrameIssue;

/**
 * What was wrong with the frames of a failed liveness session.
 */
public class QualityInfo {
    public final FrameIssue issue;

    public QualityInfo(FrameIssue issue) {
        this.issue = issue;
    }

    public FrameIssue getIssue() {
        return issue;
    }
}
