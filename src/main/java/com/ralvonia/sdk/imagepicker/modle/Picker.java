/*
 * Pairs an image path with whether it is currently picked. switchState inverts the flag, so
 * calling it twice restores the state it started from.
 */
package com.ralvonia.sdk.imagepicker.modle;

public class Picker
{
    private String path;
    private boolean isPicked;

    public Picker(String path, boolean isPicked)
    {
        this.path = path;
        this.isPicked = isPicked;
    }

    public String getPath()
    {
        return path;
    }

    public boolean isPicked() {return isPicked;}

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setPicked(boolean picked)
    {
        isPicked = picked;
    }

    public void switchState()
    {
        this.isPicked = !isPicked;
    }
}
