package home.model;

/**
 * One tile of the tools tab: its title and icon, the action it hands to the screen it opens, and
 * the screens it opens (the second one only where FunctionFragment picks between two).
 */
public class HomeFunction {

    private final int title;
    private final int iconRes;
    private final String action;
    private final Class<?>[] classes;

    public HomeFunction(int title, int iconRes, String action, Class<?>... classes) {
        this.title = title;
        this.iconRes = iconRes;
        this.action = action;
        this.classes = classes;
    }

    public int getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getAction() {
        return action;
    }

    public Class<?>[] getClasses() {
        return classes;
    }
}
