package gov.va.med.ccht.service.dmpreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.va.med.ccht.TestStandIns;
import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyQuestionResult;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyTrendEntry;
import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.fw.util.DateUtils;

import java.math.BigDecimal;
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
public class SurveyReportServicesTest {

	@BeforeClass
	public static void standIns() throws Exception {
		TestStandIns.start();
	}

	@Autowired
	private SatisfactionSurveyResultService satisfactionSurveyResultService;

	@Autowired
	private SatisfactionSurveyTrendService satisfactionSurveyTrendService;

	@Autowired
	private ResponseRateReportService responseRateReportService;

	private static PatientSatSurveyReportParameters params() throws Exception {
		PatientSatSurveyReportParameters params = new PatientSatSurveyReportParameters();
		params.setSurveyVersion(1);
		params.setFromDate(DateUtils.parseDate("10/01/2026", "MM/dd/yyyy"));
		params.setToDate(DateUtils.parseDate("11/30/2026", "MM/dd/yyyy"));
		return params;
	}

	@Test
	public void reportsEachQuestionsAnswersAndTheirShares() throws Exception {
		List<SatisfactionSurveyQuestionResult> results = satisfactionSurveyResultService
				.findSatisfactionSurveyResultReport(params());
		assertEquals(3, results.size());
		assertEquals(4, results.get(0).getAnsweredCount());
		assertEquals(new BigDecimal("50.00"), results.get(0).getAnswerShares().get("Very satisfied"));
		assertEquals(new BigDecimal("25.00"), results.get(0).getAnswerShares().get("Dissatisfied"));
		assertEquals(1, results.get(2).getAnsweredCount());

		PatientSatSurveyReportParameters filtered = params();
		filtered.setVisn("1");
		filtered.setVendor("A");
		filtered.setFacility("518");
		results = satisfactionSurveyResultService.findSatisfactionSurveyResultReport(filtered);
		assertEquals(1, results.get(0).getAnsweredCount());
		assertEquals(0, results.get(2).getAnsweredCount());
		assertTrue(results.get(2).getAnswerShares().isEmpty());
	}

	@Test
	public void givesTheQuestionsOfAVersion() throws Exception {
		assertEquals(Arrays.asList(1, 2), new ArrayList<Integer>(satisfactionSurveyResultService
				.getQuestionsForReportVersion(2).getQuestions().keySet()));
		assertEquals("Was the device easy to use?", satisfactionSurveyTrendService.getQuestionsForReportVersion(1)
				.getQuestionText(2));
		assertTrue(satisfactionSurveyResultService.getQuestionsForReportVersion(9).getQuestions().isEmpty());
	}

	@Test
	public void givesEachMonthsShareOfSatisfiedAnswers() throws Exception {
		List<String> trend = new ArrayList<String>();
		for (SatisfactionSurveyTrendEntry entry : satisfactionSurveyTrendService.findSatisfactionSurveyTrendReport(params()))
			trend.add(entry.getPeriod() + " " + entry.getQuestionNumber() + " " + entry.getAnsweredCount() + " "
					+ entry.getSatisfiedShare());
		assertEquals(Arrays.asList("2026-10 1 3 66.67", "2026-10 2 2 50.00", "2026-10 3 1 100.00", "2026-11 1 1 100.00",
				"2026-11 2 1 100.00"), trend);
	}

	@Test
	public void givesTheResponseRatePerVisnAndNationally() throws Exception {
		ResponseRateParameters params = new ResponseRateParameters();
		params.setFromDate(DateUtils.parseDate("10/01/2026", "MM/dd/yyyy"));
		params.setToDate(DateUtils.parseDate("10/31/2026", "MM/dd/yyyy"));
		ResponseRateResults results = responseRateReportService.getNationalReport(params);
		assertEquals(2, results.getVisns().size());
		assertEquals("VISN 1", results.getVisns().get(0).getName());
		assertEquals(60, results.getVisns().get(0).getSent());
		assertEquals(new BigDecimal("66.67"), results.getVisns().get(0).getRate());
		assertEquals(new BigDecimal("40.00"), results.getVisns().get(1).getRate());
		assertEquals(90, results.getNational().getSent());
		assertEquals(new BigDecimal("57.78"), results.getNational().getRate());

		params.setVendor("B");
		params.setFromDate(DateUtils.parseDate("12/01/2026", "MM/dd/yyyy"));
		params.setToDate(DateUtils.parseDate("12/31/2026", "MM/dd/yyyy"));
		assertEquals(new BigDecimal("0.00"), responseRateReportService.getNationalReport(params).getNational().getRate());
	}
}
