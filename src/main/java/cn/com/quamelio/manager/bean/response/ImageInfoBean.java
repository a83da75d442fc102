/*
 * Describes one image as a source_image String and an int category; ProgandaDetailResponseBean
 * keeps a list of these in image_list.
 */
package cn.com.quamelio.manager.bean.response;

import java.io.Serializable;

public class ImageInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String source_image;
    /**
     * Defaults to 0 when setCategory is never called.
     */
    private int category;

    public String getSource_image() {
        return source_image;
    }

    public void setSource_image(String source_image) {
        this.source_image = source_image;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }


}
