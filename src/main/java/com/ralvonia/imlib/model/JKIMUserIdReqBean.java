package com.ralvonia.imlib.model;

import java.util.List;

/**
 * Body of the "which users are these mids" request (api/logic/user/getUserIds); the reply is a
 * list of JKIMUserIdRespBean.
 */
public class JKIMUserIdReqBean {
    private List<String> mids;

    public JKIMUserIdReqBean(List<String> mids) {
        this.mids = mids;
    }

    public List<String> getMids() {
        return mids;
    }

    public void setMids(List<String> mids) {
        this.mids = mids;
    }
}
