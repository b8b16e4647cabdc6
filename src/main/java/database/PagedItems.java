/*
 * Immutable holder for one page of server results: L is the type of the item collection, page is
 * this page's number and totalPages is the count the server reports.
 */
package database;

/**
 * One page of a list the face server returns.
 */
public class PagedItems<L, T> {
    public final L items;
    public final int page;
    public final int totalPages;

    public PagedItems(L items, int page, int totalPages) {
        this.items = items;
        this.page = page;
        this.totalPages = totalPages;
    }

    public L getItems() {
        return items;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
