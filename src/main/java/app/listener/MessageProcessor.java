package app.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

import java.util.List;

/**
* Message preprocessing interface
*/
public interface MessageProcessor {

   /**
    * Key names of the non-standard attributes of a message.
    */
   List<String> getKeys();
   /**
    * Returns a copy of the given message.
    */
   public JKIMMessage copyMessage(JKIMMessage message);
}
