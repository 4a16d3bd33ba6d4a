/*
 * Mutable holder of nine strings, each starting as an empty string, with one getter and one setter
 * per slot. A second set of named getters aliases the first eight slots, so a value set through
 * setFirstText is what getCode returns. ninthText has no named alias.
 */
package app.image;

public class TextBean {

    /**
     * Fields start as an empty string, so getters return "" rather than null unless a setter is
     * passed null.
     */
    public String firstText = "";
    public String secondText = "";
    public String thirdText = "";
    public String fourthText = "";
    public String fifthText = "";
    public String sixthText = "";
    public String seventhText = "";
    public String eighthText = "";
    public String ninthText = "";

    public String getSixthText() {
        return sixthText;
    }

    public String getFifthText() {
        return fifthText;
    }

    public String getFirstText() {
        return firstText;
    }

    public String getThirdText() {
        return thirdText;
    }

    public String getSecondText() {
        return secondText;
    }

    public String getEighthText() {
        return eighthText;
    }

    public String getSeventhText() {
        return seventhText;
    }

    public String getNinthText() {
        return ninthText;
    }

    public String getFourthText() {
        return fourthText;
    }

    public void setSixthText(String string) {
        this.sixthText = string;
    }

    public void setFifthText(String string) {
        this.fifthText = string;
    }

    public void setFirstText(String string) {
        this.firstText = string;
    }

    public void setThirdText(String string) {
        this.thirdText = string;
    }

    public void setSecondText(String string) {
        this.secondText = string;
    }

    public void setEighthText(String string) {
        this.eighthText = string;
    }

    public void setSeventhText(String string) {
        seventhText = string;
    }

    public void setNinthText(String string) {
        this.ninthText = string;
    }

    public void setFourthText(String string) {
        this.fourthText = string;
    }

    /*
     * The fields of an API reply that JsonResponseParser fills, one slot each: code, data,
     * errorCode, errorMsg, info, msg, result and status are the first to eighth texts.
     */

    public String getCode() {
        // Returns the same field as getFirstText. Changing either the slot order or this mapping
        // changes which reply field callers read.
        return firstText;
    }

    public String getData() {
        return secondText;
    }

    public String getErrorCode() {
        return thirdText;
    }

    public String getErrorMsg() {
        return fourthText;
    }

    public String getInfo() {
        return fifthText;
    }

    public String getMsg() {
        return sixthText;
    }

    public String getResult() {
        return seventhText;
    }

    public String getStatus() {
        // Ends the aliases at the eighth slot. ninthText is reachable only through getNinthText.
        return eighthText;
    }
}
