package com.lanlador.twear.common;

import org.w3c.dom.Element;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Dial market list of one screen size: least is the list's version, item0 to item5 the number
 * of dials in groups 0 to 5 (dial i of group g lies at g/i/dial.bin with g/i/preview.png).
 */
public class DialDomXmlParse {

    public static class Image {
        public String least;
        public String item0;
        public String item1;
        public String item2;
        public String item3;
        public String item4;
        public String item5;
    }

    public static List<Image> parse(InputStream in) throws Exception {
        List<Image> list = new ArrayList<>();
        for (Element e : DomXmlParse.images(in)) {
            list.add(read(e, new Image()));
        }
        return list;
    }

    static <T extends Image> T read(Element e, T image) {
        image.least = DomXmlParse.text(e, "least");
        image.item0 = DomXmlParse.text(e, "item0");
        image.item1 = DomXmlParse.text(e, "item1");
        image.item2 = DomXmlParse.text(e, "item2");
        image.item3 = DomXmlParse.text(e, "item3");
        image.item4 = DomXmlParse.text(e, "item4");
        image.item5 = DomXmlParse.text(e, "item5");
        return image;
    }
}
