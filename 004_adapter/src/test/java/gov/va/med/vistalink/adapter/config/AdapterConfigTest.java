/*
 * Exercises the configuration bindings end to end. A sample connectors file is parsed from a File,
 * a String and a stream, its typed values are read, then the document is edited and round-tripped
 * through xmlText. Schema validation is checked before and after an out-of-range port. Further
 * tests check that a wrong root element is refused, that listener lists and a station element can
 * be edited, and what the allow and deny retry strategies return.
 */
package gov.va.med.vistalink.adapter.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.va.med.vistalink.adapter.config.impl.ConnectorsDocumentImpl;
import gov.va.med.vistalink.adapter.record.VistaLinkRequestRetryStrategyAllow;
import gov.va.med.vistalink.adapter.record.VistaLinkRequestRetryStrategyDeny;
import gov.va.med.vistalink.adapter.record.VistaLinkRequestVO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.apache.xmlbeans.XmlException;
import org.junit.Test;

public class AdapterConfigTest {

	private static final String NS = "http://med.DNS   /vistalink/adapter/config";
	/**
	 * The path is relative, so it resolves against the working directory and the test must run
	 * from the module directory.
	 */
	private static final File SAMPLE = new File("src/example/connectors.xml");

	@Test
	public void readsChangesAndWritesConnectors() throws Exception {
		String xml = new String(Files.readAllBytes(SAMPLE.toPath()), StandardCharsets.UTF_8);
		ConnectorsDocument fromFile = ConnectorsDocument.Factory.parse(SAMPLE);
		// Confirms that the factory yields the implementation class above.
		assertTrue(fromFile instanceof ConnectorsDocumentImpl);
		assertTrue(ConnectorsDocument.Factory.parse(xml).validate());
		ConnectorsDocument document = ConnectorsDocument.Factory.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

		// The sample holds exactly two connectors, with Boston first and Albany second.
		Connector[] connectors = document.getConnectors().getConnectorArray();
		assertEquals(2, connectors.length);
		Connector boston = connectors[0];
		assertArrayEquals(new String[] { "523", "523A4" }, boston.getStationNumbers().getStationArray());
		assertEquals(523, boston.getPrimaryStation());
		// isSet false means the optional element is absent from the sample.
		assertFalse(boston.isSetPrimaryStationSuffix());
		assertEquals("vlj/Boston523", boston.getJndiName());
		assertEquals("127.0.0.1", boston.getIp());
		assertEquals(8000, boston.getPort());
		assertEquals("ac523", boston.getAccessCode());
		assertEquals("vc523", boston.getVerifyCode());
		assertFalse(boston.isSetEncrypted());
		assertTrue(boston.getEnabled());
		assertFalse(boston.isSetTimestamp());
		assertEquals(30000, boston.getTimeout());
		assertFalse(boston.getAlwaysUseDefaultAsMin());
		Connector albany = connectors[1];
		assertFalse(albany.isSetStationNumbers());
		assertEquals("A8", albany.getPrimaryStationSuffix());
		assertTrue(albany.getEncrypted());
		assertFalse(albany.isSetTimeout());

		// The new connector is appended after Albany.
		Connector added = document.getConnectors().addNewConnector();
		added.setPrimaryStation(640);
		added.setJndiName("vlj/PaloAlto640");
		added.setIp("127.0.0.1");
		added.setPort(8002);
		added.setAccessCode("ac640");
		added.setVerifyCode("vc640");
		added.setEnabled(true);
		Calendar stamp = Calendar.getInstance();
		added.setTimestamp(stamp);
		added.setAlwaysUseDefaultAsMin(false);
		added.addNewStationNumbers().addStation("640");
		// The boston and albany references are live views into the document, so these edits change
		// it directly.
		boston.unsetTimeout();
		albany.setIp("127.0.0.2");
		// Boston is removed after its timeout was unset, leaving Albany at index 0 and the new
		// connector at index 1.
		document.getConnectors().removeConnector(0);
		// Validation covers the new connector too, so every field it needs has to be set above.
		assertTrue(document.validate());

		// Re-parsing the serialized text proves the edits survive output.
		ConnectorsDocument reread = ConnectorsDocument.Factory.parse(document.xmlText());
		assertEquals(2, reread.getConnectors().sizeOfConnectorArray());
		assertEquals("127.0.0.2", reread.getConnectors().getConnectorArray(0).getIp());
		Connector paloAlto = reread.getConnectors().getConnectorArray(1);
		assertEquals("vlj/PaloAlto640", paloAlto.getJndiName());
		// Timestamps are compared in milliseconds.
		assertEquals(stamp.getTimeInMillis(), paloAlto.getTimestamp().getTimeInMillis());
		assertEquals("640", paloAlto.getStationNumbers().getStationArray(0));

		// The setter accepts 70000 without throwing, and only validate() reports the document as
		// invalid.
		paloAlto.setPort(70000);
		assertFalse(reread.validate());
	}

	@Test
	public void refusesAnotherRootElement() throws Exception {
		try {
			// fail() is reached only if parsing a listeners root through the connectors factory
			// does not throw XmlException.
			ConnectorsDocument.Factory.parse("<listeners xmlns=\"" + NS + "\"/>");
			fail();
		} catch (XmlException e) {
		}
	}

	@Test
	public void listenersAndStation() throws Exception {
		ListenersDocument listeners = ListenersDocument.Factory.parse("<listeners xmlns=\"" + NS + "\"><listener/></listeners>");
		assertEquals(1, listeners.getListeners().sizeOfListenerArray());
		listeners.getListeners().addNewListener();
		assertEquals(2, listeners.getListeners().getListenerArray().length);
		// The second listener shifts to index 0 after the first removal, so index 0 is removed
		// twice.
		listeners.getListeners().removeListener(0);
		listeners.getListeners().removeListener(0);
		assertEquals(0, listeners.getListeners().sizeOfListenerArray());
		// An empty listener list still validates.
		assertTrue(listeners.validate());

		StationDocument station = StationDocument.Factory.parse("<station xmlns=\"" + NS + "\">523</station>");
		assertEquals("523", station.getStation());
		station.setStation("528A8");
		assertEquals("528A8", StationDocument.Factory.parse(station.xmlText()).getStation());
		// A fresh document has no station element, so the getter returns null.
		assertNull(StationDocument.Factory.newInstance().getStation());
	}

	@Test
	public void retryStrategies() {
		// VistaLinkRequestVO declares no methods, so an empty anonymous class is enough to call
		// the strategies.
		VistaLinkRequestVO request = new VistaLinkRequestVO() {
		};
		assertTrue(new VistaLinkRequestRetryStrategyAllow().execute(request));
		assertFalse(new VistaLinkRequestRetryStrategyDeny().execute(request));
	}
}
