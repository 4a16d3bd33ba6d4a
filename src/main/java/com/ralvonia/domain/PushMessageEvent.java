/*
 * Carries a single PushMsgBean reference, set and read as given, with null allowed.
 */
package com.ralvonia.domain;

public class PushMessageEvent {
    private PushMsgBean pushMsgBean;

    public PushMsgBean getPushMsgBean() {
        return pushMsgBean;
    }

    public void setPushMsgBean(PushMsgBean pushMsgBean) {
        this.pushMsgBean = pushMsgBean;
    }
}
