/*
 * Paging state from one page query: whether rows came, last _id.
 */
package app.core3;

public final class ScanResult2 {
    public boolean hasMore;
    public int lastId;

    public ScanResult2() {
        this.hasMore = false;
    }
}
