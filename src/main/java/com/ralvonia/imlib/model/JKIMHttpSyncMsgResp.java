/*
 * Pairs a list of JKIMHttpSyncMsgBean records with a sync timestamp.
 */
package com.ralvonia.imlib.model;

import java.util.List;

public class JKIMHttpSyncMsgResp {

    /**
     * msgs : []
     * synctime : 1557918947750
     */

    private List<JKIMHttpSyncMsgBean> msgs;
    /**
     * A long is needed because a value like the sample above has 13 digits, far beyond the int
     * limit of 2147483647.
     */
    private long synctime;

    public List<JKIMHttpSyncMsgBean> getMsgs() {
        return msgs;
    }

    public long getSynctime() {
        return synctime;
    }

    public void setMsgs(List<JKIMHttpSyncMsgBean> msgs) {
        this.msgs = msgs;
    }

    public void setSynctime(long synctime) {
        this.synctime = synctime;
    }
}
