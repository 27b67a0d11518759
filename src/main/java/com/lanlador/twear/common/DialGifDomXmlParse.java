package com.lanlador.twear.common;

import org.w3c.dom.Element;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Dial market list with animated previews: the fields of DialDomXmlParse plus gif, one part per
 * group separated by '|', each part the space-separated indexes whose preview is a GIF, a
 * group without one being " " so that no part is empty ("0 2| | |1| | ").
 */
public class DialGifDomXmlParse {

    public static class Image extends DialDomXmlParse.Image {
        public String gif;
    }

    public static List<Image> parse(InputStream in) throws Exception {
        List<Image> list = new ArrayList<>();
        for (Element e : DomXmlParse.images(in)) {
            Image image = DialDomXmlParse.read(e, new Image());
            image.gif = DomXmlParse.text(e, "gif");
            list.add(image);
        }
        return list;
    }
}
