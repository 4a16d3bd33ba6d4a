/*
 * Callback that receives the LikeView on which a like occurred.
 */
package app.image.util;

import com.ralvonia.view.likeview.LikeView;

public interface LikeClickListener {
    void onLike(LikeView likeButton);
}
