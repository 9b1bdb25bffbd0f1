/*
 * Wraps a list of StoriesModel and answers two questions from each story's seen flag: whether
 * every story was viewed, and the index of the last viewed one.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class StoriesResponse extends Response {

    List<StoriesModel> data;


    public List<StoriesModel> getData() {
        return data;
    }

    public void setData(List<StoriesModel> data) {
        this.data = data;
    }

    /**
     * Returns true for a null or empty list. Otherwise it returns false at the first unseen story,
     * so seen flags [true, false] give false.
     */
    public boolean areAllStoriesVisited() {
        if (data != null) {
            for (StoriesModel storiesModel : data) {
                if (!storiesModel.isSeen()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the highest index whose story is seen, which need not end a leading run: flags
     * [true, false, true] give 2. A null, empty or all-unseen list gives -1.
     */
    public int getLastVisited() {
        int index = -1;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSeen())
                    index = i;
            }
        }
        return index;
    }
}
