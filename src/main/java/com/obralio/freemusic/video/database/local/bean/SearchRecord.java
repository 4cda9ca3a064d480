package com.obralio.freemusic.video.database.local.bean;

/**
 * One search history entry; the keyword itself is the key.
 */
public class SearchRecord {
    private String record;

    public SearchRecord(String record) {
        this.record = record;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
