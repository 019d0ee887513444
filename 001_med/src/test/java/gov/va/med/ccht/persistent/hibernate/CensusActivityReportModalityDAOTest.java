/*
 * Checks the census activity modality DAO against the Spring context, starting the LDAP and mail
 * servers first. Each report's rows are flattened to strings and compared, in order, with expected
 * lists whose totals follow from the rows above them.
 */
package gov.va.med.ccht.persistent.hibernate;

import static org.junit.Assert.assertEquals;

import gov.va.med.ccht.TestStandIns;
import gov.va.med.ccht.model.car.CensusActivityModalityRecord;
import gov.va.med.ccht.model.car.CensusActivityReportParameters;
import gov.va.med.ccht.persistent.CensusActivityReportModalityDAO;
import gov.va.med.fw.ui.model.TermType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-med.xml")
public class CensusActivityReportModalityDAOTest {

	/**
	 * Runs before the Spring runner builds the context, so the server ports are already set when
	 * beans connect.
	 */
	@BeforeClass
	public static void standIns() throws Exception {
		TestStandIns.start();
	}

	@Autowired
	private CensusActivityReportModalityDAO censusActivityReportModalityDAO;

	/**
	 * Only the VISN and vendor vary; date and modality stay fixed, and the VISN label is "VISN "
	 * plus its id.
	 */
	private static CensusActivityReportParameters params(String visnId, String vendorId) {
		CensusActivityReportParameters params = new CensusActivityReportParameters();
		params.setReportDate("2026-11-28");
		params.setModality(new TermType("Home Telehealth", "Home_Telehealth"));
		params.setVisn(new TermType("VISN " + visnId, visnId));
		params.setVendor(new TermType("vendor", vendorId));
		return params;
	}

	/** each record as name:vendor:facility:patients:modality */
	private static List<String> rows(List<CensusActivityModalityRecord> records) {
		List<String> rows = new ArrayList<String>();
		// Null fields print as "null", showing which columns each report fills.
		for (CensusActivityModalityRecord r : records)
			rows.add(r.getVisnName() + ":" + r.getVendor() + ":" + r.getFacility() + ":" + r.getPatientTotals() + ":"
					+ r.getSelectedModalityTotal());
		return rows;
	}

	@Test
	public void reportsAWeeksActivityByModalityEndingWithTheTotal() throws Exception {
		// Totals row sums the VISNs: 190+100=290 patients, 90+60=150 on the modality.
		assertEquals(Arrays.asList("VISN 1:null:null:190:90", "VISN 2:null:null:100:60", "null:null:null:290:150"),
				rows(censusActivityReportModalityDAO.getSingleModalityAllVendorAllVisnReport(params("1", "1"))));
		// Per-vendor rows add up per VISN: VISN 1 is 150+40=190, VISN 2 is 30+70=100; the total
		// row carries the name "Total".
		assertEquals(Arrays.asList("VISN 1:Alpha Health:null:150:80", "VISN 1:Beta Monitoring:null:40:10",
				"VISN 2:Alpha Health:null:30:10", "VISN 2:Beta Monitoring:null:70:50", "Total:null:null:290:150"),
				rows(censusActivityReportModalityDAO.getSingleModalitySubtotaledVisnReport(params("1", "1"))));
		assertEquals(Arrays.asList("VISN 2:null:null:100:60", "null:null:null:100:60"),
				rows(censusActivityReportModalityDAO.getSingleVisnSingleModalityAllVendorVisnReport(params("2", "1"))));
		// Vendor 1 in VISN 2 gives 30/10, the Alpha Health row for VISN 2 above.
		assertEquals(Arrays.asList("VISN 2:null:null:30:10", "null:null:null:30:10"),
				rows(censusActivityReportModalityDAO.getSingleVisnSingleModalitySingleVendorReport(params("2", "1"))));
		assertEquals(Arrays.asList("VISN 1:Alpha Health:null:150:80", "VISN 1:Beta Monitoring:null:40:10",
				"Total:null:null:190:90"),
				rows(censusActivityReportModalityDAO.getSingleVisnSingleModalitySubtotaledVisnReport(params("1", "1"))));
		// VISN 1 is passed, yet both VISNs appear; vendor 2's rows match Beta Monitoring:
		// 40+70=110, 10+50=60.
		assertEquals(Arrays.asList("VISN 1:null:null:40:10", "VISN 2:null:null:70:50", "Total:null:null:110:60"),
				rows(censusActivityReportModalityDAO.getSingleModalitySingleVendorVisnReport(params("1", "2"))));
	}

	@Test
	public void drillsDownToTheFacilitiesOfAVisn() throws Exception {
		// Passing "All Vendors" lists VISN 1's facilities: 100+90=190 and 60+30=90, with the total
		// row labelled "Totals" in the facility column.
		assertEquals(Arrays.asList("VISN 1:null:523 - Boston HCS:100:60", "VISN 1:null:518 - Bedford:90:30",
				"null:null:Totals:190:90"),
				rows(censusActivityReportModalityDAO.getFacilityDrilldownData(params("1", "All Vendors"))));
		// With vendor 2, only Bedford remains, at 40/10, like Beta Monitoring's VISN 1 row.
		assertEquals(Arrays.asList("VISN 1:null:518 - Bedford:40:10", "null:null:Totals:40:10"),
				rows(censusActivityReportModalityDAO.getFacilityDrilldownData(params("1", "2"))));
	}
}
