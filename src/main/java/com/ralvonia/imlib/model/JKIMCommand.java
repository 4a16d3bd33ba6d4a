/*
 * Groups int command codes into two nested sets, kick-out reasons and send types. Their values
 * overlap (1 appears in both), so a code only means something within its own set.
 */
package com.ralvonia.imlib.model;

public interface JKIMCommand {
    interface KickOutCMD {
        int CMD_TOKEN_EXPIRE = 1;
        int CMD_TOKEN_OTHER_LOGIN = 2;
    }

    interface SendMsyCMD {
        int CMD_NORMAL_MSG = 0;
        int CMD_RECALL_MSG = 1;
    }
}
