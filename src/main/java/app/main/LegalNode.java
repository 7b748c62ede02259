/*
 * Tree node for legal text: each node holds a numeric type, a title, a number, text and its child
 * nodes, and getTypeName turns the type code into a label.
 */
package app.main;

import java.util.ArrayList;

public class LegalNode {
    /**
     * Shared by all nodes; every new node starts with this type, and changing it changes which
     * code reads as "null".
     */
    public static long nullType;
    public long index;
    public long type;
    public String title;
    public String number;
    public String text;
    public ArrayList<LegalNode> children;

    public LegalNode() {
        index = 0;
        type = nullType;
        title = "";
        number = "";
        text = "";
        children = new ArrayList<>();
    }

    public String getTypeName() {
        // nullType is checked before the codes 1 to 10, so if it equals one of them that code
        // reads as "null"; codes outside these give an empty string.
        if (type == nullType) {
            return "null";
        }
        if (type == 1) {
            return "law";
        }
        if (type == 2) {
            return "chapter";
        }
        if (type == 3) {
            return "annex";
        }
        if (type == 4) {
            return "section";
        }
        if (type == 5) {
            return "article";
        }
        if (type == 6) {
            return "sectionParagraph";
        }
        if (type == 7) {
            return "indent";
        }
        if (type == 8) {
            return "paragraph";
        }
        if (type == 9) {
            return "point";
        }
        if (type == 10) {
            return "letter";
        }
        return "";
    }

}
