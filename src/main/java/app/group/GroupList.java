/*
 * Holds a list of items plus a nested string map of metadata, and finds an item by its key.
 */
package app.group;

import android.text.TextUtils;

import com.smart.cleaner.StringResolver;

import java.util.List;
import java.util.Map;

public class GroupList {

    private List<GroupItem> groups;

    private Map<String, Map<String, String>> metadata;

    /**
     * Scans the list in order and returns the first item whose key equals the given one. Returns
     * null for a null or empty list, a null or empty key, or no match, and skips null entries.
     */
    public GroupItem findGroup(String key) {
        if(groups == null || groups.isEmpty())
            return null;
        if(TextUtils.isEmpty(key))
            return null;
        for(GroupItem item : groups){
            if(item == null)
                continue;
            if( key.equals(item.getKey())  ){
                return item;
            }
        }
        return null;
    }

    public Map<String, Map<String, String>> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, Map<String, String>> metadata) {
        this.metadata = metadata;
    }

    public void setGroups(List<GroupItem> groups) {
        this.groups = groups;
    }

    @Override
    public String toString() {
        return StringResolver.decrypt("") + groups + '}';
    }
}
