package com.app.nobrokerhood.nameMentions;

import org.json.JSONArray;

import java.util.List;

import tokenization.MentionQuery;

/**
 * Holds the items that mentions are suggested from; subclasses match them against a query and
 * read them from a JSON array.
 */
public abstract class MentionDataLoader<T> {

    protected List<T> mData;

    public MentionDataLoader(List<T> data) {
        this.mData = data;
    }

    public abstract List<T> getSuggestions(MentionQuery query);

    public abstract T[] loadData(JSONArray jsonArray);
}
