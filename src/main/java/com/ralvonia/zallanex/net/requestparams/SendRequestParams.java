/*
 * Carries the answers for one step as plain strings, with the current step number and a send time,
 * and the snake-case names become the bean property names seen through the getters.
 */
package com.ralvonia.zallanex.net.requestparams;

import java.util.List;

public class SendRequestParams {

    private List<String> answers;
    private int current_step;
    private long send_time;

    public List<String> getAnswers() {
        return answers;
    }

    public int getCurrent_step() {
        return current_step;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public void setCurrent_step(int current_step) {
        this.current_step = current_step;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }
}
