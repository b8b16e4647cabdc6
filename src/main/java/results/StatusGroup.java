/*
 * Pairs a group type code with its status items, starting with none.
 */
package results;

import java.util.ArrayList;
import java.util.List;

public class StatusGroup {
    public int type;
    public List<StatusItem> items = new ArrayList<>();
}
