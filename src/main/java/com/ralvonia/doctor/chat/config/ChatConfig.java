package com.ralvonia.doctor.chat.config;

/** Build settings of the doctors' chat. */
public class ChatConfig {

    /** True to use the chat service's test host. */
    public static final boolean IsHostTest = false;
}
