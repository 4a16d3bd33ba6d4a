/*
 * Process-wide relay holding a single NewMessageListener: setNewMessage forwards text to it, and
 * each new listener replaces the previous one.
 */
package com.ralvonia.listener;

/**
 * @description 最新消息单例
 */
public class NewMessageSingleInstance {
    private static volatile NewMessageSingleInstance instance = null;
    private NewMessageListener newMessageListener = null;

    public static NewMessageSingleInstance getInstance() {
        // Double-checked locking; volatile makes the unlocked first read see a fully built
        // instance.
        if (instance == null) {
            synchronized (NewMessageSingleInstance.class) {
                if (instance == null) {
                    instance = new NewMessageSingleInstance();
                }
            }
        }
        return instance;
    }

    public void setNewMessage(String object) {
        if (newMessageListener != null) {
            newMessageListener.getNewMessage(object);
        }
    }

    public void setNewMessageListener(NewMessageListener listener) {
        newMessageListener = listener;
    }
}
