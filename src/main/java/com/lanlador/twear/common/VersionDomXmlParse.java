/*
 * Turns a version list into one Image per image element, keeping only its least field, read
 * through the shared DomXmlParse helpers.
 */
package com.lanlador.twear.common;

import org.w3c.dom.Element;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * App version list: least is the newest version ("1.01.19"), compared without its dots.
 */
public class VersionDomXmlParse {

    public static class Image {
        public String least;
    }

    public static List<Image> parse(InputStream in) throws Exception {
        List<Image> list = new ArrayList<>();
        for (Element e : DomXmlParse.images(in)) {
            Image image = new Image();
            // An image with no least element gets "" rather than null.
            image.least = DomXmlParse.text(e, "least");
            list.add(image);
        }
        return list;
    }
}
