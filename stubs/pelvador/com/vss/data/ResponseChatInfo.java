// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// One chat message of a room's history: its data (the text) and its context (the users it mentions).
package pelvador.com.vss.data;

import java.util.List;

public class ResponseChatInfo {
    private DataBean data;
    private ContextBean context;

    public DataBean getData() {
        return data;
    }

    public ContextBean getContext() {
        return context;
    }

    public static class DataBean {
        private String text_content;

        public String getText_content() {
            return text_content;
        }

        public void setText_content(String text_content) {
            this.text_content = text_content;
        }
    }

    public static class ContextBean {
        private List<AtListBean> atList;

        public List<AtListBean> getAtList() {
            return atList;
        }

        public static class AtListBean {
            private String nickName;

            public String getNickName() {
                return nickName;
            }
        }
    }
}
