/*
 * Plain data holder for one configured item: a key, display text, image and icon URLs, a
 * timestamp, a numeric count, child keys, tags and an enabled flag. Two getters hand back existing
 * fields under other names, and the count doubles as a type code that isNativeType classifies. Two
 * setters accept a value and store nothing.
 */
package app.group;

import com.smart.cleaner.StringResolver;

import java.util.List;

public class GroupItem {

    private String key;

    private String title;

    private String summary;

    private String description;

    private String link;

    private String imageUrl;

    private String iconUrl;

    private long timestamp;

    private long count;

    /**
     * Setters store the caller's list reference as is, so later changes to that list show through
     * this item's getters.
     */
    private List<String> childKeys;

    private List<String> tags;

    private boolean enabled;

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public long getCount() {
        return count;
    }

    public List<String> getChildKeys() {
        return childKeys;
    }

    public List<String> getTags() {
        return tags;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getKey() {
        return key;
    }

    public String getSummary() {
        return summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the key field, so the placement name and the key are always the same value.
     */
    public String getPlacementName() {
        return key;
    }

    /**
     * Returns the summary field, so changing the summary also changes the banner unit id.
     */
    public String getBannerUnitId() {
        return summary;
    }

    // A count of 1..5 is a native layout type; banners carry their size code (1000 and up).
    public boolean isNativeType() {
        // A count of 0 or below, as with an unset field, returns false, and so does a count of
        // exactly 1000.
        return count > 0 && count < 1000;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setChildKeys(List<String> childKeys) {
        this.childKeys = childKeys;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // Builds the text from resolved string pieces around key, title and summary, each value
        // followed by a quote character, and ends with a closing brace.
        return StringResolver.decrypt("") + key + '\'' + StringResolver.decrypt("") + title + '\'' + StringResolver.decrypt("") + summary + '\'' + '}';
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    // value is ignored
    public void setExtraText(String text) {}

    // value is ignored
    public void setExtraValue(int value) {}
}
