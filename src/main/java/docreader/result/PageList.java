/*
 * Groups the page results of a scan with page totals and image source entries; its one method
 * reorders the pages in place by page type.
 */
package docreader.result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PageList {
    public int order = 2;
    public int pageTotal;
    public int pageCount;
    public List<PageResult> pages = new ArrayList<>();
    public List<ImageInfo> imageSources = new ArrayList<>();

    /**
     * Collections.sort is stable, so pages sharing a pageType keep their relative order; e.g.
     * types [3, 1, 3] become [1, 3, 3] ascending and [3, 3, 1] descending.
     */
    public void sortPages(final boolean descending) {
        Collections.sort(this.pages, new Comparator<PageResult>() {
            @Override
            public int compare(PageResult pageA, PageResult pageB) {
                return descending
                        ? Integer.valueOf(pageB.pageType).compareTo(pageA.pageType)
                        : Integer.valueOf(pageA.pageType).compareTo(pageB.pageType);
            }
        });
    }
}
