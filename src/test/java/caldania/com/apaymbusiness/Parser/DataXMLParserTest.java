/*
 * Checks that parseCountry makes one Pays per indices element in document order, reading value and
 * country from its children with accents kept.
 */
package caldania.com.apaymbusiness.Parser;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import caldania.com.apaymbusiness.Model.Pays;

public class DataXMLParserTest {

    @Test
    public void readsEachIndicesIntoACountry() {
        // The newline between elements adds no entry.
        List<Pays> list = DataXMLParser.parseCountry("<list><indices><value>225</value><country>Côte d'Ivoire</country></indices>\n"
                + "<indices><value>221</value><country>Sénégal</country></indices></list>");
        assertEquals(2, list.size());
        assertEquals("Côte d'Ivoire", list.get(0).getCountry());
        assertEquals("225", list.get(0).getValue());
        assertEquals("221", list.get(1).getValue());
    }
}
