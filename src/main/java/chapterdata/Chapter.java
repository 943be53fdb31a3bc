/*
 * Holds the three fixed values that ChapterAdapter shows in a row and sends on a click. All fields
 * are final and set once.
 */
package chapterdata;

/**
 * One notes chapter: its title, its image and the path of its notes.
 */
public class Chapter {
    public final String title;
    public final int imageRes;
    public final String path;

    public Chapter(String title, int imageRes, String path) {
        this.title = title;
        this.imageRes = imageRes;
        this.path = path;
    }
}
