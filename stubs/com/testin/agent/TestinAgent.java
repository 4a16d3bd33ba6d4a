// Stand-in for the Testin crash SDK (com.testin.agent), which cannot be had here: reports nothing.
package com.testin.agent;

import android.content.Context;

public class TestinAgent {
    public static void init(Context context) {
    }
}
