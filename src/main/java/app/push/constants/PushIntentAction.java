/*
 * Annotation type used as a holder for intent action strings. Its fields are implicitly public
 * static final, with separate MI variants for arrival and click.
 */
package app.push.constants;

public @interface PushIntentAction {
    String ACTION_MESSAGE_ARRIVED = "io.norletia.push.intent.MESSAGE_ARRIVED";
    String ACTION_MESSAGE_CLICKED = "io.norletia.push.intent.MESSAGE_CLICKED";
    String ACTION_PUSH_TOKEN = "io.norletia.push.intent.PUSH_TOKEN";

    String ACTION_MI_MESSAGE_CLICKED = "io.norletia.push.intent.MI_MESSAGE_CLICKED";
    String ACTION_MI_MESSAGE_ARRIVED = "io.norletia.push.intent.MI_MESSAGE_ARRIVED";

}
