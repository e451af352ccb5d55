/*
 * Reads an XML pull-parser stream into a list holding one AyatTextModel per aya element, built
 * from that element's text attribute; callers get one lazily created shared instance from
 * getInstance and call parser on a parser whose input is already set.
 */
package Utils;

import com.renritix.main.model.AyatTextModel;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLParser {

    private static XMLParser xmlParser;

    public static synchronized XMLParser getInstance() {
        if (xmlParser == null) {
            xmlParser = new XMLParser();
        }
        return xmlParser;
    }

    /**
     * The list is created on START_DOCUMENT, so the parser must still be at the start of its
     * input; other tags and events are passed over.
     */
    public <T> ArrayList<T> parser(XmlPullParser parser) throws XmlPullParserException, IOException {

        int event = parser.getEventType();

        ArrayList<T> arrayList = null;


        while (event != XmlPullParser.END_DOCUMENT) {

            switch (event) {

                case XmlPullParser.START_DOCUMENT:
                    arrayList = new ArrayList();
                    break;

                case XmlPullParser.START_TAG:
                    if (parser.getName().equalsIgnoreCase("aya")) {
                        String ayaText = parser.getAttributeValue(null, "text");
                        AyatTextModel ayatTextModel = new AyatTextModel(ayaText);
                        // The cast is unchecked, so T must be AyatTextModel at the call site.
                        arrayList.add((T) ayatTextModel);
                    }
                    break;
            }

            event = parser.next();
        }
        return arrayList;
    }
}
