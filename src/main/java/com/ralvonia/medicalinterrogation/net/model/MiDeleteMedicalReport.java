/*
 * Carries only the int healthCheckId that names a report to delete; it is 0 until set.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class MiDeleteMedicalReport {
    private int healthCheckId;

    public int getHealthCheckId() {
        return healthCheckId;
    }

    public void setHealthCheckId(int healthCheckId) {
        this.healthCheckId = healthCheckId;
    }
}
