package app.model;

/** One download item of the web page: where it comes from and how it is described. */
public class ItemData {
    public int priority;
    public int count;
    public int version;
    public int quality;
    public String description;
    public String path;
}
