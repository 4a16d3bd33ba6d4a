/*
 * Carries the four values of a continue-asking check: an int flag, a round count, a round fee and
 * a department id. The int fields stay 0 when the source leaves them out.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class ContinueAskCheckResponse {
    private int canContinue;
    private int askRound;
    private int askRoundFee;
    private String parentDepartmentId;

    public int getAskRound() {
        return askRound;
    }

    public int getAskRoundFee() {
        return askRoundFee;
    }

    public int getCanContinue() {
        return canContinue;
    }

    public String getParentDepartmentId() {
        return parentDepartmentId;
    }

    public void setAskRound(int askRound) {
        this.askRound = askRound;
    }

    public void setAskRoundFee(int askRoundFee) {
        this.askRoundFee = askRoundFee;
    }

    public void setCanContinue(int canContinue) {
        this.canContinue = canContinue;
    }

    public void setParentDepartmentId(String parentDepartmentId) {
        this.parentDepartmentId = parentDepartmentId;
    }
}
