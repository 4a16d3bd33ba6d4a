/*
 * Marks a class with the message content type it handles; runtime retention lets reflection read
 * that pairing while the app runs.
 */
package app.imkit.ui;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageContentBinding {
    Class<? extends JKIMMessageContent> messageContent();
}
