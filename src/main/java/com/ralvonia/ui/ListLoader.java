package com.ralvonia.ui;

/** The paging state of a list loaded a page at a time: the last page read and whether a page is on its way. */
public class ListLoader {

    private int page;
    private boolean loading;

    /** Takes the next page to load, or -1 while one is still loading. */
    public synchronized int next() {
        if (loading) {
            return -1;
        }
        loading = true;
        return ++page;
    }

    /** The page arrived; the next one may be asked for. */
    public synchronized void done() {
        loading = false;
    }

    /** The page failed; next() asks for it again. */
    public synchronized void failed() {
        page--;
        loading = false;
    }

    public synchronized void reset() {
        page = 0;
        loading = false;
    }
}
