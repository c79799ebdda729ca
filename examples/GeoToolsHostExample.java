// Example: the part a GeoTools host plays. It finds the O&M data store plug-in through its
// META-INF/services registration and reads the observation at the SOS URL given as argument,
// then prints it converted to GML.
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.brinolia.swe.sos.OMToGMLConverter;
import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFactorySpi;
import org.geotools.data.FeatureReader;
import org.geotools.data.FeatureSource;
import org.geotools.data.Query;
import org.geotools.data.Transaction;
import org.geotools.feature.Feature;
import org.geotools.feature.FeatureType;
import org.geotools.filter.Filter;

public class GeoToolsHostExample {
	public static void main(String[] args) throws Exception {
		Map params = new HashMap();
		// args[0] must be given; without it this line throws ArrayIndexOutOfBoundsException before
		// any plug-in is looked up.
		params.put("sosURL", args[0]);
		// No break follows a match, so every registered factory that accepts the parameters and is
		// available is run in turn. The output then repeats for each one.
		for (DataStoreFactorySpi factory : ServiceLoader.load(DataStoreFactorySpi.class)) {
			if (!factory.canProcess(params) || !factory.isAvailable()) {
				continue;
			}
			System.out.println("Data store: " + factory.getDisplayName());
			DataStore store = factory.createDataStore(params);
			String[] typeNames = store.getTypeNames();
			System.out.println("Type names: " + Arrays.toString(typeNames));
			// Only the first type name is read. The tests' observation gives one name,
			// station1_weather.
			FeatureType schema = store.getSchema(typeNames[0]);
			System.out.println("Schema: " + schema);
			FeatureSource source = store.getFeatureSource(typeNames[0]);
			System.out.println("Count: " + source.getCount(Query.ALL));
			System.out.println("Bounds: " + source.getBounds(Query.ALL));
			// Filter.NONE passes every feature and AUTO_COMMIT reads outside any transaction, so
			// each result block comes back in the store's full schema.
			FeatureReader reader = store.getFeatureReader(schema, Filter.NONE, Transaction.AUTO_COMMIT);
			while (reader.hasNext()) {
				Feature feature = reader.next();
				StringBuilder line = new StringBuilder("Feature " + feature.getID() + ":");
				for (int i = 0; i < schema.getAttributeCount(); i++) {
					// Values are printed by index in schema order, for example oid, the_geom,
					// datasetid, time, temperature and pressure for the tests' observation.
					line.append(" " + schema.getAttributeType(i).getName() + "=" + feature.getAttribute(i));
				}
				System.out.println(line);
			}
			reader.close();
			// The converter reads the same source again, independently of the store, and prints
			// GML to System.out.
			OMToGMLConverter.convertOMToGML(args[0]);
		}
	}
}
