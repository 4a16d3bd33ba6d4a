/*
 * Action-name constants, of which JKIMRecallMessage's @MessageType uses RE_CALL.
 */
package com.ralvonia.imlib.core.message.plug;

public interface JKIMLibTagCommand {
    //撤回消息
    String RE_CALL = "JKIM:Recall";
    //系统消息
    String SYSTEM = "JKIM:System";
}
