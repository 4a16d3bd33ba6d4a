/*
 * Shared base for scale answer entities holding an archive id and an int status; being abstract,
 * it exists only as part of a subclass such as DiseaseScaleAnswer.
 */
package com.ralvonia.medicalinterrogation.entity;

public abstract class DiseaseScaleAnswerBase {
    private String archiveId;
    private int status;

    public String getArchiveId() {
        return archiveId;
    }

    public int getStatus() {
        return status;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
