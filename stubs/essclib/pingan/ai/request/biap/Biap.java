// Stand-in for the Pingan ESSC SDK (essclib), which cannot be had here: its face-check service is not reachable,
// so no key is posted and every photo check comes back empty (the caller reports failure).
package essclib.pingan.ai.request.biap;

import java.util.Map;

public class Biap {
    private static final Biap INSTANCE = new Biap();

    public static Biap getInstance() {
        return INSTANCE;
    }

    public void postPublicKey() {
    }

    public String checkPhoto(Map<String, String> request, byte[] photo) {
        return "";
    }
}
