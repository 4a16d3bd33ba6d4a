/*
 * A box for one String, fixed at construction, with no setter.
 */
package app.holder;

public class StringHolder {

    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
