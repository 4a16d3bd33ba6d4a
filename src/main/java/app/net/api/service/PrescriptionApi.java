/*
 * Exposes one string bound through ConfigSource to the prescriptionImage key.
 */
package app.net.api.service;

import app.network.remote.ConfigSource;

public interface PrescriptionApi {
    @ConfigSource("prescriptionImage")
    String getPrescriptionImage();
}
