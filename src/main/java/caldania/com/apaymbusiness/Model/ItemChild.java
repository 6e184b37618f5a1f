/*
 * Pairs a String title with an int image value, set together by the constructor and replaceable
 * one at a time through the setters.
 */
package caldania.com.apaymbusiness.Model;

public class ItemChild {

    private String Title;
    private int Image;

    /**
     * The fields are capitalized, so these assignments work without this only because the
     * parameter names are lowercase.
     */
    public ItemChild(String title, int image) {
        Title = title;
        Image = image;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }
}
