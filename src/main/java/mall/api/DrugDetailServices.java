/*
 * Lazily creates one shared DrugDetailApi client for the drug-detail base URL and returns that
 * same instance to every caller.
 */
package mall.api;

import app.network.ApiClient;
import app.endpoint.MallUrl;
import app.network3.DrugDetailApi;

public class DrugDetailServices {
    private static volatile DrugDetailApi drugDetailApi; // Drug details

    public static DrugDetailApi getDrugDetailApi() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops racing first calls from building two clients.
        if (drugDetailApi == null) {
            synchronized (DrugDetailApi.class) {
                if (drugDetailApi == null) {
                    drugDetailApi = ApiClient.fetchService(MallUrl.MALL_BJ_DRUG_DETAIL.getBaseUrl(), DrugDetailApi.class);
                }
            }
        }

        return drugDetailApi;
    }
}
