package unnamed;

import java.io.Serializable;

/**
 * A file attached to feedback: a photo (type 1) or a video (type 2).
 */
public class FeedbackItem implements Serializable {
    private String path;
    private int type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isPhoto() {
        return type == 1;
    }

    public boolean isVideo() {
        return type == 2;
    }
}
