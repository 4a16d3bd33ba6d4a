/*
 * Keeps a list of conversations unique by id and sorted by the conversations' natural order. A new
 * conversation is appended, or an existing one is replaced in place, and the whole list is then
 * re-sorted. updateConversation also tells a RecyclerView adapter which rows changed, comparing
 * positions before and after the sort. indexOfConversation is the linear lookup both methods use.
 */
package app.chat.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.obnolix.bean.JKIMUIConversation;

import java.util.Collections;
import java.util.List;

/**
 * @ClassName ConversationListUtils
 */
public class ConversationListUtils
{

    private ConversationListUtils() {
    }

    public static void addOrUpdateConversation(List<JKIMUIConversation> conversationList,
                                               JKIMUIConversation conversationMo) {
        // Only the first entry with a matching id is replaced, so duplicate ids already in the
        // list remain.
        int oldPosition = indexOfConversation(conversationList, conversationMo.getId());
        if (oldPosition != -1) {
            conversationList.set(oldPosition, conversationMo);
        } else {
            conversationList.add(conversationMo);
        }
        // Requires JKIMUIConversation to be Comparable. Collections.sort is stable, so entries
        // that compare equal keep their relative order.
        Collections.sort(conversationList);
    }

    public static void updateConversation(List<JKIMUIConversation> conversationList,
                                          JKIMUIConversation conversationMo,
                                          androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        int oldPosition = indexOfConversation(conversationList, conversationMo.getId());
        if (oldPosition != -1) {
            conversationList.set(oldPosition, conversationMo);
        } else {
            conversationList.add(conversationMo);
        }
        Collections.sort(conversationList);
        // Example: in a list of 10, an entry moving from index 7 to 0 gives a start of 0 and a
        // count of 8. A newly added entry is reported as an insertion, because oldPosition is
        // -1.
        int newPosition = indexOfConversation(conversationList, conversationMo.getId());
        if (oldPosition == -1) {
            adapter.notifyItemInserted(newPosition);
        } else if (newPosition != oldPosition) {
            // Sorting shifts every row between the old and new positions by one, so the whole span
            // is reported as changed, not just the two end rows.
            int start = Math.min(oldPosition, newPosition);
            adapter.notifyItemRangeChanged(start,
                    Math.max(oldPosition, newPosition) - start + 1);
        } else {
            adapter.notifyItemChanged(newPosition);
        }
    }


    /**
     * Returns -1 for a null or empty list or when no id matches; jsid must be non-null because
     * equals is called on it.
     */
    public static int indexOfConversation(List<JKIMUIConversation> conversationList, String jsid) {
        if (conversationList == null || conversationList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < conversationList.size(); i++) {
            if (jsid.equals(conversationList.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

}
