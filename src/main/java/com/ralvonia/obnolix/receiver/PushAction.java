/*
 * Holds the intent action strings for push events: token delivery, message arrival and message
 * click, with a separate arrival and click action for the MI channel.
 */
package com.ralvonia.obnolix.receiver;

public @interface PushAction {
    String PUSH_TOKEN_ACTION = "io.norletia.push.intent.PUSH_TOKEN";
    String MESSAGE_ARRIVED = "io.norletia.push.intent.MESSAGE_ARRIVED";
    String MESSAGE_CLICKED = "io.norletia.push.intent.MESSAGE_CLICKED";
    String MI_MESSAGE_ARRIVED = "io.norletia.push.intent.MI_MESSAGE_ARRIVED";
    String MI_MESSAGE_CLICKED = "io.norletia.push.intent.MI_MESSAGE_CLICKED";
}
