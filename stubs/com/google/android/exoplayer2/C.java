// Stand-in for the ExoPlayer 2.9-2.11 API (com.google.android.exoplayer2), which cannot be had here: its constants.
package com.google.android.exoplayer2;

public final class C {
    public static final int INDEX_UNSET = -1;
}
