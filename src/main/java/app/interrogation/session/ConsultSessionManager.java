package app.interrogation.session;

import app.config.callback.MedicalInterrogation;
import app.config.callback.RefreshCallback;

/**
 * The patient's consultation session: when a consultation chat is closed, the app's refresh hook
 * (given to MedicalInterrogation.init) brings the conversations up to date.
 */
public class ConsultSessionManager {
    private static final ConsultSessionManager INSTANCE = new ConsultSessionManager();

    public static ConsultSessionManager getInstance() {
        return INSTANCE;
    }

    public void onChatClosed() {
        RefreshCallback callback = MedicalInterrogation.getCallback();
        if (callback != null) {
            callback.onRefresh();
        }
    }
}
