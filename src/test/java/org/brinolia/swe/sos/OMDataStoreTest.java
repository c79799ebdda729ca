/*
 * Tests the O&M data store against stubs/sos/observation1.xml. Stores are built through
 * OMDataStoreFactory with a sosURL parameter, as a host would build them, and features are read
 * back through getFeatureReader, a FeatureSource and OMDataStore.main. Edited copies of the
 * observation, written to temporary files, drive the edge cases: missing coordinate fields, an
 * extra humidity field, and tabs around the result. OMToGMLConverterTest also uses readAll and
 * printedBy.
 */
package org.brinolia.swe.sos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Point;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import org.geotools.data.DataSourceException;
import org.geotools.data.DataStore;
import org.geotools.data.DataUtilities;
import org.geotools.data.FeatureReader;
import org.geotools.data.FeatureSource;
import org.geotools.data.Query;
import org.geotools.data.Transaction;
import org.geotools.feature.Feature;
import org.geotools.feature.FeatureType;
import org.geotools.filter.Filter;
import org.junit.Test;

public class OMDataStoreTest {
	/**
	 * The path is relative, so the tests must run with the project root as the working directory.
	 */
	static final String OBSERVATION_1 = "stubs/sos/observation1.xml";

	static DataStore createStore(String url) throws IOException {
		Map params = new HashMap();
		params.put("sosURL", url);
		return new OMDataStoreFactory().createDataStore(params);
	}

	static DataStore createStore(File file) throws IOException {
		// toURI gives a file: URL, which the store accepts as its sosURL just like a remote one.
		return createStore(file.toURI().toString());
	}

	/**
	 * A copy of observation 1 with its text edited.
	 */
	static File observation1(UnaryOperator<String> edit) throws IOException {
		// Each call writes a fresh temp file that is deleted when the JVM exits, so edits never
		// touch the shared observation and tests cannot affect one another.
		Path document = Files.createTempFile("observation", ".xml");
		document.toFile().deleteOnExit();
		Files.writeString(document, edit.apply(Files.readString(new File(OBSERVATION_1).toPath())));
		return document.toFile();
	}

	static List<Feature> readAll(FeatureReader reader) throws Exception {
		List<Feature> features = new ArrayList<Feature>();
		while (reader.hasNext()) {
			features.add(reader.next());
		}
		return features;
	}

	/**
	 * What the code prints to System.out while it runs.
	 */
	static String printedBy(Runnable code) {
		// The old stream is kept and restored in finally, so code that throws still leaves
		// System.out working for later tests. The autoflush PrintStream makes sure everything
		// printed reaches the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			code.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void mainPrintsTheSchemaOfTheGivenObservation() {
		String url = new File(OBSERVATION_1).toURI().toString();
		// The FeatureType stub prints as its name followed by its attribute list, so
		// "station1_weather[" shows that main printed the schema of this observation.
		assertTrue(printedBy(() -> OMDataStore.main(new String[] { url })).contains(
				"Schema: station1_weather["));
	}

	@Test
	public void typeNameAndSchemaComeFromTheObservation() throws Exception {
		DataStore store = createStore(new File(OBSERVATION_1));
		assertArrayEquals(new String[] { "station1_weather" }, store.getTypeNames());
		FeatureType schema = store.getSchema("station1_weather");
		// Six attributes in this order. The longitude and latitude fields do not appear on their
		// own, and removing them makes getSchema fail (see the next test), so the_geom is where
		// the coordinates go.
		String[] names = { "oid", "the_geom", "datasetid", "time", "temperature", "pressure" };
		Class[] classes = { Integer.class, Point.class, Integer.class, String.class, Double.class,
				Double.class };
		assertEquals(names.length, schema.getAttributeCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], schema.getAttributeType(i).getName());
			assertEquals(classes[i], schema.getAttributeType(i).getType());
		}
	}

	@Test(expected = DataSourceException.class)
	public void schemaWithoutLongitudeAndLatitudeFails() throws Exception {
		// (?s) lets .*? cross line ends, and the lazy match removes only the longitude and
		// latitude field elements, each up to its own closing tag.
		createStore(observation1(text -> text.replaceAll(
				"(?s)<swe:field name=\"l(ongitude|atitude)\">.*?</swe:field>", ""))).getSchema(
						"station1_weather");
	}

	@Test
	public void eachStoreKeepsItsOwnFieldsAndReadsThemAll() throws Exception {
		DataStore store = createStore(new File(OBSERVATION_1));
		// The edit adds a humidity field to the DataRecord and inserts ",80" before each "@@2007"
		// and before the closing om:result tag. That adds 80 to the end of each of the three rows.
		DataStore humid = createStore(observation1(text -> text.replace("</swe:DataRecord>",
				"<swe:field name=\"humidity\">\n</swe:field>\n</swe:DataRecord>").replace("@@2007", ",80@@2007")
				.replace("</om:result>", ",80</om:result>")));
		// The unedited store still has six attributes, so the field added to the other store does
		// not leak across store instances.
		assertEquals(6, store.getSchema("station1_weather").getAttributeCount());
		FeatureType schema = humid.getSchema("station1_weather");
		Feature first = readAll(humid.getFeatureReader(schema, Filter.NONE,
				Transaction.AUTO_COMMIT)).get(0);
		// Pressure keeps its value and humidity is parsed to the Double 80.0, so the extra column
		// lands after pressure.
		assertEquals(1013.2, first.getAttribute("pressure"));
		assertEquals(80.0, first.getAttribute("humidity"));
	}

	@Test
	public void tabsAroundTheResultBlocksAreNotPartOfTheRows() throws Exception {
		// Tabs just inside om:result must not reach the rows. The first row's ID, time and
		// longitude check the start of the block, and the third row's pressure checks the end.
		DataStore store = createStore(observation1(text -> text.replace("<om:result>",
				"<om:result>\t").replace("</om:result>", "\t</om:result>")));
		List<Feature> features = readAll(store.getFeatureReader(store.getSchema(
				"station1_weather"), Filter.NONE, Transaction.AUTO_COMMIT));
		assertEquals("station1_weather.1", features.get(0).getID());
		assertEquals("2007-01-01T00:00:00Z", features.get(0).getAttribute("time"));
		assertEquals(151.2, features.get(0).getDefaultGeometry().getCoordinate().x, 0);
		assertEquals(1011.5, features.get(2).getAttribute("pressure"));
	}

	@Test
	public void readsEveryResultBlockAsAFeature() throws Exception {
		DataStore store = createStore(new File(OBSERVATION_1));
		FeatureType schema = store.getSchema("station1_weather");
		List<Feature> features = readAll(store.getFeatureReader(schema, Filter.NONE,
				Transaction.AUTO_COMMIT));
		assertEquals(3, features.size());
		Feature third = features.get(2);
		// IDs are the type name, a dot and the row number counting from 1, and oid follows the
		// same count. datasetid is checked on its own, since it is not the row number.
		assertEquals("station1_weather.3", third.getID());
		assertEquals(Integer.valueOf(3), third.getAttribute("oid"));
		assertEquals(Integer.valueOf(2), third.getAttribute("datasetid"));
		assertEquals("2007-01-01T02:00:00Z", third.getAttribute("time"));
		// Longitude is the Point's x and latitude its y. A delta of 0 requires an exact match.
		assertEquals(150.9, third.getDefaultGeometry().getCoordinate().x, 0);
		assertEquals(-34.1, third.getDefaultGeometry().getCoordinate().y, 0);
		assertEquals(19.4, third.getAttribute("temperature"));
		assertEquals(1011.5, third.getAttribute("pressure"));
		assertEquals("station1_weather.1", features.get(0).getID());
		assertEquals(21.5, features.get(0).getAttribute("temperature"));
	}

	@Test
	public void filtersAndRetypesFeatures() throws Exception {
		DataStore store = createStore(new File(OBSERVATION_1));
		FeatureType schema = store.getSchema("station1_weather");
		// Filter.ALL passes nothing, so the reader is empty at once.
		assertFalse(store.getFeatureReader(schema, Filter.ALL, Transaction.AUTO_COMMIT).hasNext());

		// Temperatures are 21.5, 20.9 and 19.4, so rows 1 and 2 pass and row 3 does not. The
		// second passing feature therefore keeps ID station1_weather.2.
		Filter warm = feature -> (Double) feature.getAttribute("temperature") > 20;
		List<Feature> features = readAll(store.getFeatureReader(schema, warm,
				Transaction.AUTO_COMMIT));
		assertEquals(2, features.size());
		assertEquals("station1_weather.2", features.get(1).getID());

		// A narrower requested type retypes each feature. Attributes are taken by name into the
		// new order, and IDs stay unchanged.
		FeatureType narrower = DataUtilities.createType("station1_weather",
				"the_geom:Point,pressure:Double");
		features = readAll(store.getFeatureReader(narrower, Filter.NONE, Transaction.AUTO_COMMIT));
		assertEquals(3, features.size());
		assertEquals(narrower, features.get(1).getFeatureType());
		assertEquals("station1_weather.2", features.get(1).getID());
		assertEquals(1012.8, features.get(1).getAttribute(1));
		assertEquals(151.3, ((Point) features.get(1).getAttribute(0)).getX(), 0);
	}

	@Test
	public void featureSourceCountsAndBoundsTheFeatures() throws Exception {
		FeatureSource source = createStore(new File(OBSERVATION_1)).getFeatureSource(
				"station1_weather");
		assertEquals(3, source.getCount(Query.ALL));
		// The JTS Envelope arguments are minX, maxX, minY, maxY. They span the three points'
		// longitudes 150.9 to 151.3 and latitudes -34.1 to -33.8.
		assertEquals(new Envelope(150.9, 151.3, -34.1, -33.8), source.getBounds(Query.ALL));
	}

	@Test(expected = FileNotFoundException.class)
	public void anObservationThatCannotBeReadFailsTheStore() throws Exception {
		// Creating the store already reads the observation, so a missing file fails here rather
		// than on the first read.
		createStore(new File("stubs/sos/no-such-observation.xml"));
	}

	@Test(expected = MalformedURLException.class)
	public void factoryNeedsAWellFormedSosURL() throws Exception {
		// The assert runs first. If canProcess accepted an empty map, the AssertionError would
		// fail the test instead of the expected MalformedURLException.
		assertFalse(new OMDataStoreFactory().canProcess(new HashMap()));
		createStore("no scheme here");
	}
}
