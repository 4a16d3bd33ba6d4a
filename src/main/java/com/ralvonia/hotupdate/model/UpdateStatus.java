package com.ralvonia.hotupdate.model;

/**
 * State of one update package, stored as its value() in UpdateDetail.status. In workflow order:
 * found, downloaded, unzipped and verified, being copied into the working folder, old package
 * backed up, copied, started successfully; or rolling back / failed.
 */
public enum UpdateStatus {
    UNDOWNLOADED(0),
    DOWNLOAD_SUCCESS(1),
    UNINITIALIZED_BUNDLE_PATH(2),
    START_INIT_BUNDLE_PATH(3),
    BACKUP_BUNDLE_PATH_SUCCESS(4),
    INIT_BUNDLE_PATH_SUCCESS(5),
    SUCCESS(6),
    ROLL_BACKING(7),
    FAILED(8);

    private final int value;

    UpdateStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static UpdateStatus valueOf(int value) {
        for (UpdateStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
