package com.valvitor.mmbs.module.newGroup.model.body;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post's media: image urls, or a video (type 3) with its cover image.
 */
public class Exts implements Serializable {
    public ArrayList<String> iocUrl;
    public String videoImage;
    public int type;
}
