/*
 * Turns an XML string into Pays objects, then into spinner entries. parseCountry walks pull-parser
 * events, opens a new Pays at each indices element and fills it from the text of its value and
 * country children. getTable maps that list, in order, onto ListableObjectSpinner items.
 */
package caldania.com.apaymbusiness.Parser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import caldania.com.apaymbusiness.Adapter.ListableObjectSpinner;
import caldania.com.apaymbusiness.Model.Pays;

public class DataXMLParser {

    public static List<Pays> parseCountry(String xml) {
        try {
            // Holds the name of the tag whose text is expected next. It is cleared on every end
            // tag so that whitespace between tags is not stored into a field.
            String elementName = "";
            List<Pays> paysList = new ArrayList<>();
            Pays pays = null;
            // True only between an indices start tag and its end tag, which limits text capture to
            // that element.
            boolean _go = false;

            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        elementName = parser.getName();
                        if ((elementName.equals("indices"))) {
                            // The Pays joins the list as soon as it is created, so an indices
                            // element without value or country still yields an entry with those
                            // fields unset.
                            pays = new Pays();
                            paysList.add(pays);
                            _go = true;
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if ((parser.getName().equals("indices"))) {
                            _go = false;
                        }
                        elementName = "";
                        break;

                    case XmlPullParser.TEXT:
                        if (_go) {
                            if (pays != null) {
                                switch (elementName) {
                                    case "value":
                                        pays.setValue(parser.getText());
                                        break;

                                    case "country":
                                        pays.setCountry(parser.getText());
                                        break;

                                }
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }

            return paysList;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<ListableObjectSpinner> getTable(List<Pays> paysList) {
        List<ListableObjectSpinner> marchands = new ArrayList<>();
        int position=0;
        for (Pays pays : paysList) {
            // Inserting at position, which always equals the current size, appends, so the spinner
            // order matches paysList. A null list throws NullPointerException at the loop.
            marchands.add(position,new ListableObjectSpinner(pays.getCountry(),pays.getValue()));
            position++;
        }
        return marchands;
    }
}
