/*
 * Room entity for one localized string, identified by the composite key of language, region and
 * resource id, so each combination holds at most one row. The three key columns are NOT NULL in
 * the table. The content column allows null in the schema, even though the constructor annotates
 * it @NonNull. Instances are built by ResourceManager from fetched data and by the DAO from query
 * results.
 */
package com.lorbevia.im.recruiter.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "literal_resource", primaryKeys = {"lang", "region", "resource_id"})
public class LiteralResource {

    @ColumnInfo(name = "lang", index = true)
    @NonNull
    private String lang;

    @ColumnInfo(name = "region", index = true)
    @NonNull
    private String region;

    @ColumnInfo(name = "resource_id", index = true)
    @NonNull
    private String resourceId;

    @ColumnInfo(name = "content")
    private String content;

    // This is the only constructor, so Room uses it when mapping a queried row back into an
    // object.
    public LiteralResource(@NonNull String lang, @NonNull String region, @NonNull String resourceId, @NonNull String content) {
        this.lang = lang;
        this.region = region;
        this.resourceId = resourceId;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getLang() {
        return lang;
    }

    public String getRegion() {
        return region;
    }

    public String getResourceId() {
        return resourceId;
    }
}
