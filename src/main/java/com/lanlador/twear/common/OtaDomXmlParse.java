package com.lanlador.twear.common;

import org.w3c.dom.Element;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Firmware list of a device type whose firmware also names its project: the name must match
 * the watch's project name (SP data_project_name) for the image to apply.
 */
public class OtaDomXmlParse {

    public static class Image {
        public String id;
        public String name;
        public String least;
        public String file;
    }

    public static List<Image> parse(InputStream in) throws Exception {
        List<Image> list = new ArrayList<>();
        for (Element e : DomXmlParse.images(in)) {
            Image image = new Image();
            image.id = DomXmlParse.text(e, "id");
            image.name = DomXmlParse.text(e, "name");
            image.least = DomXmlParse.text(e, "least");
            image.file = DomXmlParse.text(e, "file");
            list.add(image);
        }
        return list;
    }
}
