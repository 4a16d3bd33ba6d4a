/*
 * Holds one server reply of a stepwise exchange, mapped by fastjson: the next step number, a reply
 * time, and a list of replies. Each reply has text content, a type, and answer options that carry
 * detail entries. The JSONField names map snake-case keys such as next_step and answer_options
 * onto camel-case fields. needCheckInput walks the replies and decides from their option counts
 * whether input has to be checked.
 */
package com.ralvonia.zallanex.net.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SendModel {

    @JSONField(name = "next_step")
    private int nextStep;
    private List<RepliesDTO> replies;
    @JSONField(name = "reply_time")
    private long replyTime;
    /**
     * These are type strings for the type fields, and of them only REPLY_TYPE_SHOW is read inside
     * this class.
     */
    public static final String ANSWER_TYPE_RADIO = "radio";
    public static final String ANSWER_TYPE_CHECKBOX = "checkbox";
    public static final String ANSWER_TYPE_INPUT = "input";
    public static final String REPLY_TYPE_SHOW = "show";
    public static final String REPLY_TYPE_QUESTION = "question";

    public static class RepliesDTO {
        @JSONField(name = "answer_options")
        private List<AnswerOptionsDTO> answerOptions;
        private String content;
        private String type;

        /**
         * An option holds its own type and a list of details, and needCheckInput only counts
         * options and never reads the details.
         */
        public static class AnswerOptionsDTO {
            private List<DetailsDTO> details;
            private String type;

            public static class DetailsDTO {
                /**
                 * exclusive and needInput stay false when their keys are absent from the JSON.
                 */
                private boolean exclusive;
                @JSONField(name = "need_input")
                private boolean needInput;
                private String placeholder;
                private String value;

                public String getPlaceholder() {
                    return placeholder;
                }

                public String getValue() {
                    return value;
                }

                public boolean isExclusive() {
                    return exclusive;
                }

                public boolean isNeedInput() {
                    return needInput;
                }

                public void setExclusive(boolean exclusive) {
                    this.exclusive = exclusive;
                }

                public void setNeedInput(boolean needInput) {
                    this.needInput = needInput;
                }

                public void setPlaceholder(String placeholder) {
                    this.placeholder = placeholder;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            public List<DetailsDTO> getDetails() {
                return details;
            }

            public String getType() {
                return type;
            }

            public void setDetails(List<DetailsDTO> details) {
                this.details = details;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        public List<AnswerOptionsDTO> getAnswerOptions() {
            return answerOptions;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public void setAnswerOptions(List<AnswerOptionsDTO> answerOptions) {
            this.answerOptions = answerOptions;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Only the last reply whose type is not show decides the result. For example, replies with 2
     * options, then a show reply, then 1 option give true, then a skip, then false, so false is
     * returned. An empty list returns false, while a null replies list or a reply with null answer
     * options throws NullPointerException.
     */
    public boolean needCheckInput() {
        boolean needInput = false;
        for (RepliesDTO replies : replies) {
            // The type field is the argument of equals, so a null type counts as not show.
            if (REPLY_TYPE_SHOW.equals(replies.type)) {
                continue;
            }

            // a reply with at most one option resets the result, later replies may set it again
            if (replies.getAnswerOptions().size() > 1) {
                needInput = true;
            } else {
                needInput = false;
            }
        }
        return needInput;
    }

    public int getNextStep() {
        return nextStep;
    }

    public List<RepliesDTO> getReplies() {
        return replies;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setNextStep(int nextStep) {
        this.nextStep = nextStep;
    }

    public void setReplies(List<RepliesDTO> replies) {
        this.replies = replies;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }
}
