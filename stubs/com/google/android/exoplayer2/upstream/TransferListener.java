// Stand-in for the ExoPlayer 2.9-2.11 API (com.google.android.exoplayer2), which cannot be had here: listens to data transfers.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
