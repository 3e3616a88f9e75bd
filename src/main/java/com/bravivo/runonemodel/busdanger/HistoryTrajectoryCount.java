package com.bravivo.runonemodel.busdanger;

/**
 * Size of a trajectory query: allCount records in pageSize pages of pageCount records each.
 */
public class HistoryTrajectoryCount {
    private int allCount;
    private int pageCount;
    private int pageSize;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
