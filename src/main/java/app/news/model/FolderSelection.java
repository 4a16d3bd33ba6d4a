/*
 * Mutable holder of a label and a checked flag. toggleChecked flips the flag in place, so two
 * calls restore the original state.
 */
package app.news.model;

/*** 目录选择bean*/
public class FolderSelection {
    private String label;
    private boolean checked;

    public FolderSelection(String label, boolean checked) {
        this.label = label;
        this.checked = checked;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /*** 处理选中*/
    public void toggleChecked() {
        this.checked = !this.checked;
    }
}
