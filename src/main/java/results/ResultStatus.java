/*
 * Holds a mutable list of status groups, empty until groups are added.
 */
package results;

import java.util.ArrayList;
import java.util.List;

/**
 * Status groups added to a scan result by the capture screen.
 */
public class ResultStatus {
    public List<StatusGroup> groups = new ArrayList<>();
}
