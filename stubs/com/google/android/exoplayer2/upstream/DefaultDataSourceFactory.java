// Stand-in for the ExoPlayer 2.9-2.11 API (com.google.android.exoplayer2), which cannot be had here: the default data sources (nothing is read).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
    }
}
