/*
 * Adds to StateView the button-listener setters: one default listener and one for each of the
 * empty, error and no-network views.
 */
package app.loading.api;

public interface StateViewController extends StateView {

    public void setDefaultButtonClickListener(ButtonClickListener clickListener);

    public void setOnEmptyButtonClickListener(ButtonClickListener clickListener);

    public void setOnErrorButtonClickListener(ButtonClickListener clickListener);

    public void setOnNoNetButtonClickListener(ButtonClickListener clickListener);
}
