/*
 * Runtime-readable annotation for message types, giving each one an action name, a
 * ContentConverter class (MessageContentConverter unless set) and an int flag that defaults to
 * LOW_PRIORITY.
 */
package app.im.annotation;

import app.im.dispatch.ContentConverter;
import app.im.dispatch.MessageContentConverter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageType {

    /**
     * The flag values are plain ints: HIGH_PRIORITY is 1, NORMAL_PRIORITY is 0 and LOW_PRIORITY is
     * 3.
     */
    int HIGH_PRIORITY = 1;
    int NORMAL_PRIORITY = 0;
    int LOW_PRIORITY = 3;

    /**
     * message action name
     *
     * @return action name
     */
    String actionName();

    /**
     * message Serialization
     *
     * @return ContentConverter
     */
    Class<? extends ContentConverter> serializationMessage() default MessageContentConverter.class;

    /**
     * message flag
     *
     * @return 优先级
     */
    int flag() default LOW_PRIORITY;
}
