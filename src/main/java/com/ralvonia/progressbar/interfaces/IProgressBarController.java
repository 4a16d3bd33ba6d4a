/*
 * Adds setters for the empty, error, no-network and fallback "repeat" button listeners to the
 * progress view interface.
 */
package com.ralvonia.progressbar.interfaces;

public interface IProgressBarController extends IProgressView{
    void setOnEmptyButtonClickListener(OnButtonClickListener listener);

    void setOnErrorButtonClickListener(OnButtonClickListener listener);

    void setOnNoNetButtonClickListener(OnButtonClickListener listener);

    void setOnRepeatButtonClickListener(OnButtonClickListener listener);
}
