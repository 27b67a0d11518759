package com.lanlador.twear.common;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a server list such as version.xml:
 * {@code <list><image><id>0025</id><least>1.0.5</least><file>ota_1.0.5.zip</file></image>...</list>}.
 * Each image element gives one Image; a field missing from it reads as "". The other list parsers
 * of this package read the same layout with their own fields.
 */
public class DomXmlParse {

    public static class Image {
        public String id;
        public String least;
        public String file;
    }

    public static List<Image> parse(InputStream in) throws Exception {
        List<Image> list = new ArrayList<>();
        for (Element e : images(in)) {
            Image image = new Image();
            image.id = text(e, "id");
            image.least = text(e, "least");
            image.file = text(e, "file");
            list.add(image);
        }
        return list;
    }

    static List<Element> images(InputStream in) throws Exception {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getDocumentElement().getElementsByTagName("image");
        List<Element> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    static String text(Element image, String field) {
        NodeList nodes = image.getElementsByTagName(field);
        if (nodes.getLength() == 0) {
            return "";
        }
        return nodes.item(0).getTextContent();
    }
}
