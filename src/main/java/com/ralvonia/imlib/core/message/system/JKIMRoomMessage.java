/*
 * Declares JKIMRoomMessage with no fields or methods.
 */
package com.ralvonia.imlib.core.message.system;

public class JKIMRoomMessage {
}
