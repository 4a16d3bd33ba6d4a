/*
 * Response model holding a nested VersionsBean with the device privacy and service protocol
 * versions as ints, whereas ProtocolVersion keeps the same two values as strings.
 */
package com.ralvonia.doctor.entity;

public class ProtocolVerisonResponse {

    private VersionsBean versions;

    public VersionsBean getVersions() {
        return versions;
    }

    public void setVersions(VersionsBean versions) {
        this.versions = versions;
    }

    /**
     * Declared static, so it can be created without an enclosing ProtocolVerisonResponse instance.
     */
    public static class VersionsBean {

        /**
         * Both versions default to 0 when they are never set.
         */
        private int devicePrivacyVersion;
        private int deviceServiceVersion;

        public int getDevicePrivacyVersion() {
            return devicePrivacyVersion;
        }

        public int getDeviceServiceVersion() {
            return deviceServiceVersion;
        }

        public void setDevicePrivacyVersion(int devicePrivacyVersion) {
            this.devicePrivacyVersion = devicePrivacyVersion;
        }

        public void setDeviceServiceVersion(int deviceServiceVersion) {
            this.deviceServiceVersion = deviceServiceVersion;
        }
    }
}
