package app.model;

/**
 * A single item within a {@link Section}.
 */
public class Item {
    private String name;

    public String getName() {
        return name;
    }
}
