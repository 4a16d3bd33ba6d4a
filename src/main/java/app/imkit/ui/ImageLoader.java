/*
 * Image loading contract: a URL into an image view with a corner value, and a user's avatar into a
 * circular view.
 */
package app.imkit.ui;

import android.widget.ImageView;

import com.ralvonia.imlib.model.JKIMIUser;

import de.hdodenhof.circleimageview.CircleImageView;

public interface ImageLoader {
    void loadImage(ImageView view, String url, final float corner);

    void loadAvatar(CircleImageView v, JKIMIUser bean);
}
