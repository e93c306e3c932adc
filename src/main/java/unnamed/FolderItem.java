package unnamed;

/** A folder that holds videos. */
public class FolderItem {
    private final String name;

    public FolderItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
