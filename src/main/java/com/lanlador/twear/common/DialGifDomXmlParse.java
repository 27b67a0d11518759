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

    public static class Image {
        public String least;
        public String item0;
        public String item1;
        public String item2;
        public String item3;
        public String item4;
        public String item5;
        public String gif;
    }

    public static List<Image> parse(InputStream in) throws Exception {
        List<Image> list = new ArrayList<>();
        for (Element e : DomXmlParse.images(in)) {
            Image image = new Image();
            image.least = DomXmlParse.text(e, "least");
            image.item0 = DomXmlParse.text(e, "item0");
            image.item1 = DomXmlParse.text(e, "item1");
            image.item2 = DomXmlParse.text(e, "item2");
            image.item3 = DomXmlParse.text(e, "item3");
            image.item4 = DomXmlParse.text(e, "item4");
            image.item5 = DomXmlParse.text(e, "item5");
            image.gif = DomXmlParse.text(e, "gif");
            list.add(image);
        }
        return list;
    }
}
