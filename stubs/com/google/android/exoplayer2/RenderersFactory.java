// Stand-in for the ExoPlayer 2.9-2.11 API (com.google.android.exoplayer2), which cannot be had here: what builds a player's renderers.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
