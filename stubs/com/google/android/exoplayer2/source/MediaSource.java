// Stand-in for the ExoPlayer 2.9-2.11 API (com.google.android.exoplayer2), which cannot be had here: a media source.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
