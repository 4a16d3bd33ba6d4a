/*
 * A mutable box for one int that can be passed by reference and changed in place.
 */
package app.holder;

public class IntHolder {

    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
