/*
 * Callback told with the LikeView when it is liked or unliked.
 */
package app.image.util;

import com.ralvonia.view.likeview.LikeView;

public interface LikeStateListener {
    void onLike(LikeView likeButton);

    void onUnlike(LikeView likeButton);
}
