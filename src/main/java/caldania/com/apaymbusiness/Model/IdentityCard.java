package caldania.com.apaymbusiness.Model;

/** An ID document of the user: its kind (0 CNI, 1 passport, 2 driving licence) and images. */
public class IdentityCard {
    private Integer id;
    private String image, imagebk, type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImagebk() {
        return imagebk;
    }

    public void setImagebk(String imagebk) {
        this.imagebk = imagebk;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
