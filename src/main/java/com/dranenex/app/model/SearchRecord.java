/*
 * A mutable record of a content string, an id and a time. Each setter returns this, so calls can
 * be chained, for example new SearchRecord().setId(1).setContent("x").
 */
package com.dranenex.app.model;

public class SearchRecord {
    private String content;
    private long Id;
    private long time;

    public String getContent() { return this.content; }

    public long getId() { return this.Id; }

    public long getTime() { return this.time; }

    public SearchRecord setContent(String content) {
        this.content = content;
        return this;
    }

    public SearchRecord setId(long id) {
        this.Id = id;
        return this;
    }

    public SearchRecord setTime(long time) {
        this.time = time;
        return this;
    }

    /**
     * The output is labelled QueryRecord, not SearchRecord, so search logs for that label.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("QueryRecord{Id=");
        builder.append(this.Id);
        builder.append(", content='");
        builder.append(this.content);
        builder.append("', time=");
        builder.append(this.time);
        builder.append("}");
        return builder.toString();
    }
}
