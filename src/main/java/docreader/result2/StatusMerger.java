/*
 * Merges two status codes: a 0 on either side gives 0, (2, 1) gives 1 and (2, 3) gives 2.
 */
package docreader.result2;

public class StatusMerger {
    public static int mergeStatus(int status, int otherStatus) {
        if ((status == 0) || (otherStatus == 0)) {
            return 0;
        }

        if (status == 1 || status == 2) {
            if (otherStatus == 1) {
                return 1;
            }
        }

        return status;
    }
}
