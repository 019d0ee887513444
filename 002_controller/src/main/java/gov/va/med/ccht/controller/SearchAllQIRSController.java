/*
 * Serves a search page for QIR records and an Excel export of them. Both search handlers run a
 * query through the inherited qirService, turn each returned Object[] row into a QIRSearchResult
 * for the view, add the lookup lists the form's drop-downs need, and store the set of returned ids
 * in the HTTP session under lastQIRSearchResultIDs. The export handler reads that session set,
 * unless a single qirId is passed, and loads the full QIR entities through qirDao. It then writes
 * an .xlsx workbook to the response stream: five rows of notes, a header row, then one row per QIR
 * built by appendData. An export without a qirId therefore depends on a search having run earlier
 * in the same session.
 */
package gov.va.med.ccht.controller;

import edu.emory.mathcs.backport.java.util.Collections;

import gov.va.med.ccht.model.inventory.SimpleFacility;
import gov.va.med.ccht.model.qir.QIR;
import gov.va.med.ccht.model.qir.QIRRemarks;
import gov.va.med.ccht.model.qir.QIRSearchParameters;
import gov.va.med.ccht.model.qir.QIRSearchResult;
import gov.va.med.ccht.model.qir.QIRStatusType;
import gov.va.med.ccht.model.qir.QIRVendorAction;
import gov.va.med.ccht.persistent.QIRDAO;
import gov.va.med.ccht.service.common.TerminologyException;
import gov.va.med.fw.persistent.DAOException;
import gov.va.med.fw.persistent.hibernate.AbstractDAOAction;
import gov.va.med.fw.ui.model.TermType;
import gov.va.med.fw.util.DateUtils;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.fw.util.date.TimeZoneUtils;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.persistence.EntityManager;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class SearchAllQIRSController extends CommonCchtController {
    /**
     * Used only by the export to load full QIR entities by id; searches go through qirService
     * instead.
     */
    @Autowired
    private QIRDAO qirDao;

    /**
     * Initial page load: searches with a freshly constructed QIRSearchParameters, so whatever
     * filters that object holds by default apply, and the same object becomes the form's command
     * so the form starts from those defaults.
     */
    @RequestMapping(value = "/searchAllQirs.html", method = RequestMethod.GET)
    public String showSearchAllQirs(Model model, HttpSession session) throws Exception {
        QIRSearchParameters qirSearchParameters = new QIRSearchParameters();
        // Collects the ids shown in the result list so that a later export without a qirId covers
        // exactly these QIRs; the HashSet drops repeated ids.
        Set<Long> uniqueIds = new HashSet<>();
        List<Object[]> myQirs = qirService.searchQIR(qirSearchParameters);
        List<QIRSearchResult> results = new ArrayList<>();
        // Each row is read by position: 0 is the id, 1 to 9 are strings, 10 is a Date, 11 and 13
        // are strings, 12 is a Short and 14 is an Integer. A row whose cells have other types
        // fails on the cast with ClassCastException, and the whole request fails.
        for (Object[] objs : myQirs) {
            QIRSearchResult record = new QIRSearchResult();
            record.id = String.valueOf(objs[0]);
            uniqueIds.add(Long.parseLong(record.id));
            record.qirType = (String) objs[1];
            record.qirStatusType = (String) objs[2];
            record.visn = (String) objs[3];
            record.facilityCode = (String) objs[4];
            record.facility = (String) objs[5];
            record.deviceType = (String) objs[6];
            record.vendor = (String) objs[7];
            record.complaint = (String) objs[8];
            record.headline = (String) objs[9];
            record.submittedDate = (Date) objs[10];
            record.submittedDateAsString = DateUtils.format((Date) objs[10], "MM/dd/yyyy");
            record.submittedBy = (String) objs[11];
            // The Short becomes text by string concatenation, e.g. 2 becomes "2".
            record.version = ((Short) objs[12]).shortValue() + "";
            record.submittedByName = (String) objs[13];
            // objs[14] is the attachment count: a count of 3 gives attachmentCount "3" and
            // hasAttachments "true", while 0 leaves hasAttachments at the record's own default.
            record.attachmentCount = ((Integer) objs[14]).toString();
            if (((Integer) objs[14]) > 0) {
                record.hasAttachments = "true";
            } // fi
            results.add(record);
        } // end foreach    

        addReferenceData(model);
        model.addAttribute("qirList", results);
        model.addAttribute("command", qirSearchParameters);
        // Replaces any id set from an earlier search, so an export without a qirId follows the
        // most recent search in this session.
        session.setAttribute("lastQIRSearchResultIDs", uniqueIds);

        return "searchAllQirs";
    }

    /**
     * Uses the same URL as the initial GET, but params = "Search" limits this mapping to requests
     * that carry a Search parameter, which makes Spring prefer it over the plain GET handler when
     * that parameter is present.
     */
    @RequestMapping(value = "/searchAllQirs.html", method = {
        RequestMethod.POST,
        RequestMethod.GET
    }, params = "Search")
    public String showSearchAllQirs(@ModelAttribute("command") QIRSearchParameters command, Model model,
            HttpSession session) throws Exception {
        // The form posts plain string ids. Each one is copied into the typed field the search
        // reads only when it is non-empty and not the "-1" value the drop-downs use for no
        // selection; otherwise that criterion stays unset.
        String selectedFacilityId = command.getSelectedFacilityId();

        if (selectedFacilityId != null && selectedFacilityId.length() > 0 && !selectedFacilityId
            .equalsIgnoreCase(
                "-1")) {
            command.setFacility(new TermType(selectedFacilityId, selectedFacilityId));
        } // fi

        String selectedVendorId = command.getSelectedVendorId();

        if (selectedVendorId != null && selectedVendorId.length() > 0 && !selectedVendorId
            .equalsIgnoreCase(
                "-1")) {
            command.setVendor(new TermType(selectedVendorId, selectedVendorId));
        } // fi

        String selectedComplaintTypeId = command.getSelectedComplaintTypeId();

        if (selectedComplaintTypeId != null && selectedComplaintTypeId.length() > 0
                && !selectedComplaintTypeId
                        .equalsIgnoreCase("-1")) {
            command.setQirType(new TermType(selectedComplaintTypeId, selectedComplaintTypeId));
        } // fi

        String selectedStatusTypeId = command.getSelectedStatusTypeId();

        if (selectedStatusTypeId != null && selectedStatusTypeId.length() > 0 && !selectedStatusTypeId
            .equalsIgnoreCase(
                "-1")) {
            // The status criterion is a list, so the single selected status is wrapped in a
            // one-element list.
            command.setQirStatuses(Arrays.asList(new String[] {
                    selectedStatusTypeId
            }));
        } // fi

        String fromDateAsString = command.getFromDateAsString();

        // A length greater than one skips null, empty and one-character input; longer text is
        // parsed with the MM/dd/yyyy pattern. There is no try here, so any exception
        // DateUtils.parseDate throws ends the request.
        if (fromDateAsString != null && fromDateAsString.length() > 1) {
            Date fromDate = DateUtils.parseDate(fromDateAsString, "MM/dd/yyyy");
            command.setSubmittedFromDate(fromDate);
        } // fi

        String toDateAsString = command.getToDateAsString();

        if (toDateAsString != null && toDateAsString.length() > 1) {
            Date toDate = DateUtils.parseDate(toDateAsString, "MM/dd/yyyy");
            command.setSubmittedToDate(toDate);
        } // fi

        // Runs the search and records the result ids in the session as the export's default
        // selection.
        List<QIRSearchResult> results = getQirs(command, session);

        // The reference lists are rebuilt on every render so the drop-downs are filled again after
        // a POST, and the bound command is added back so the form keeps the user's selections.
        addReferenceData(model);
        model.addAttribute("qirList", results);
        model.addAttribute("command", command);

        return "searchAllQirs";
    }

    /**
     * Fills the four lists the search form's drop-downs read; getTerms is given the fully
     * qualified class name of each terminology type.
     */
    private void addReferenceData(Model model) throws Exception, TerminologyException {
        model.addAttribute("vendors", getVendors());
        model.addAttribute("facilities", getFacilities());
        model.addAttribute("dmpQirTypes", getTerms("gov.va.med.ccht.model.qir.QIRType"));
        model.addAttribute("qirStatusTypes", getTerms("gov.va.med.ccht.model.qir.QIRStatusType"));
    }

    /**
     * Maps rows exactly as the initial GET handler does, with the same positional layout and
     * casts, and replaces the session id set with this search's ids. If the query's column order
     * changes, both loops must be changed together.
     */
    private List<QIRSearchResult> getQirs(QIRSearchParameters searchParams, HttpSession session) throws Exception {
        List<QIRSearchResult> results = new ArrayList<QIRSearchResult>();
        List<Object[]> myQirs = qirService.searchQIR(searchParams);

        Set<Long> uniqueIds = new HashSet<Long>();

        for (Object[] objs : myQirs) {
            QIRSearchResult record = new QIRSearchResult();
            record.id = String.valueOf(objs[0]);
            uniqueIds.add(Long.valueOf(record.id));
            record.qirType = (String) objs[1];
            record.qirStatusType = (String) objs[2];
            record.visn = (String) objs[3];
            record.facilityCode = (String) objs[4];
            record.facility = (String) objs[5];
            record.deviceType = (String) objs[6];
            record.vendor = (String) objs[7];
            record.complaint = (String) objs[8];
            record.headline = (String) objs[9];
            record.submittedDate = (Date) objs[10];
            record.submittedDateAsString = DateUtils.format((Date) objs[10], "MM/dd/yyyy");
            record.submittedBy = (String) objs[11];
            record.version = ((Short) objs[12]).shortValue() + "";
            record.submittedByName = (String) objs[13];
            record.attachmentCount = ((Integer) objs[14]).toString();
            if (((Integer) objs[14]) > 0) {
                record.hasAttachments = "true";
            } // fi
            results.add(record);
        } // end foreach    
        session.setAttribute("lastQIRSearchResultIDs", uniqueIds);

        return results;
    }

    /**
     * Writes the workbook to the OutputStream that Spring passes in for the response. When qirId
     * is given, only that QIR is exported; otherwise the ids from the last search in this session
     * are used.
     */
    @RequestMapping("/qirExcelExport.html")
    public void excelExport(@RequestParam(required = false) Long qirId, HttpSession session, OutputStream os,
            HttpServletResponse response) throws Exception {
        String filename = "IHTA QIR " + DateUtils.format(new Date(), "MMddyyyy");
        // The header is added before any content is written so the browser saves the body as a
        // file with the .xlsx extension. The same name, without the extension, is also used as the
        // sheet name.
        response.addHeader("Content-disposition", "attachment; filename=" + filename + ".xlsx");
        // A single qirId is wrapped in a one-element set so both cases reach the query as a
        // Set<Long>. The session value is cast without a check, and it is null if no search has
        // run in this session.
        final Set<Long> ids = (qirId != null ? new HashSet<>(Arrays.asList(new Long[] { qirId }))
                : (Set<Long>) session.getAttribute("lastQIRSearchResultIDs"));

        try (Workbook wb = new XSSFWorkbook()) {
            // The sheet name is "IHTA QIR " plus eight digits, 17 characters in all, which is
            // within the 31 characters Excel allows for a sheet name.
            Sheet sheet = wb.createSheet(filename);

            // With a null or empty id set, buildExcelFile is skipped and the workbook is written
            // with one empty sheet, with no notes and no headers.
            if (ids != null && !ids.isEmpty()) {
                // retrieve QIR objects stored at generation of Search Results
                List<QIR> qirs = qirDao.executeFind(new AbstractDAOAction() {
                    @Override
                    @SuppressWarnings("unchecked")
                    protected Object execute(final EntityManager entityManager) throws DAOException {
                        // Binds the whole set to the named parameter in the IN clause and orders
                        // by id, so spreadsheet rows come out in ascending id order whatever order
                        // the search results had.
                        return entityManager.createQuery("from " + QIR.class.getName() + " q where q.id in " + "(:ids) order by q.id").setParameter("ids", ids).getResultList();
                    }
                });
                buildExcelFile(sheet, qirs);
            } // fi
            // Writing happens inside the try, so try-with-resources closes the workbook after the
            // bytes are written, and also if writing fails.
            wb.write(os);
        } catch (Exception e) {
            // Logs and then rethrows, so the failure still reaches Spring rather than ending as a
            // silently empty download.
            Log.error("Error creating Excel file", e);
            throw e;
        }
    }

    /**
     * Gives the style thin borders on the bottom, left and right and a medium dashed border on
     * top, all four in white.
     */
    private void setCellWhiteBorder(CellStyle style) {
        style.setBorderBottom(CellStyle.BORDER_THIN);
        style.setBottomBorderColor(IndexedColors.WHITE.getIndex());
        style.setBorderLeft(CellStyle.BORDER_THIN);
        style.setLeftBorderColor(IndexedColors.WHITE.getIndex());
        style.setBorderRight(CellStyle.BORDER_THIN);
        style.setRightBorderColor(IndexedColors.WHITE.getIndex());
        style.setBorderTop(CellStyle.BORDER_MEDIUM_DASHED);
        style.setTopBorderColor(IndexedColors.WHITE.getIndex());
    }

    /**
     * Lays out the sheet in three bands: rows 0 to 4 hold the export date, the QIR count and
     * explanatory notes; row 5 holds the 21 column headers; data starts at row 6 through
     * appendData. It then adds an auto filter and sets the column widths.
     */
    private void buildExcelFile(Sheet sheet, List<QIR> qirs) {
        Workbook workbook = sheet.getWorkbook();
        CreationHelper createHelper = workbook.getCreationHelper();
        // Font index 0 is the workbook's default font, so changing it restyles every cell that has
        // no font of its own, including the data rows.
        Font defaultFont = workbook.getFontAt((short) 0);
        defaultFont.setFontName("Calibri");
        defaultFont.setFontHeightInPoints((short) 10);
        CellStyle boldItalic = workbook.createCellStyle();
        Font font = workbook.createFont();
        font.setBoldweight(Font.BOLDWEIGHT_BOLD);
        font.setItalic(true);
        font.setFontName("Calibri");
        font.setFontHeightInPoints((short) 12);
        boldItalic.setFont(font);
        boldItalic.setAlignment(CellStyle.ALIGN_CENTER);
        boldItalic.setVerticalAlignment(CellStyle.VERTICAL_TOP);
        boldItalic.setWrapText(true);
        setCellWhiteBorder(boldItalic);
        CellStyle boldSmall = workbook.createCellStyle();
        font = workbook.createFont();
        font.setBoldweight(Font.BOLDWEIGHT_BOLD);
        font.setFontName("Calibri");
        // setFontHeight takes twentieths of a point, so 150 is 7.5 points, smaller than the
        // 10-point default font set above.
        font.setFontHeight((short) 150);
        boldSmall.setFont(font);
        boldSmall.setAlignment(CellStyle.ALIGN_CENTER);
        boldSmall.setVerticalAlignment(CellStyle.VERTICAL_TOP);
        boldSmall.setWrapText(true);
        setCellWhiteBorder(boldSmall);
        CellStyle bold = workbook.createCellStyle();
        font = workbook.createFont();
        font.setBoldweight(Font.BOLDWEIGHT_BOLD);
        font.setFontName("Calibri");
        font.setFontHeightInPoints((short) 10);
        bold.setFont(font);
        bold.setVerticalAlignment(CellStyle.VERTICAL_BOTTOM);
        bold.setBorderBottom(CellStyle.BORDER_MEDIUM);
        bold.setFillBackgroundColor(IndexedColors.GREY_50_PERCENT.getIndex());
        CellStyle small = workbook.createCellStyle();
        font = workbook.createFont();
        font.setFontName("Calibri");
        font.setFontHeight((short) 150);
        small.setFont(font);
        small.setVerticalAlignment(CellStyle.VERTICAL_BOTTOM);
        small.setWrapText(true);
        setCellWhiteBorder(small);
        CellStyle wrappedDefault = workbook.createCellStyle();
        wrappedDefault.setAlignment(CellStyle.ALIGN_LEFT);
        wrappedDefault.setWrapText(true);

        // create header information
        Row row = sheet.createRow(0);
        Cell cell = row.createCell(0);
        cell.setCellValue("Date of Export: " + DateUtils.format(new Date(), "MM/dd/yyyy"));
        cell.setCellStyle(boldItalic);
        cell = row.createCell(1);
        // The count is the number of entities the query loaded, so an id that matches no row is
        // not counted.
        cell.setCellValue("Total count of QIRs contained in this export: " + qirs.size());
        cell.setCellStyle(boldItalic);
        row = sheet.createRow(1);
        cell = row.createCell(0);
        cell.setCellValue("* - 'Vendor Met Due Date' calculation logic:");
        cell.setCellStyle(boldSmall);
        // Rows 1 to 4 of column 0 are merged so this label spans the four explanation lines
        // written in column 1; column 2 is merged the same way for the label beside the column 3
        // lines.
        sheet.addMergedRegion(new CellRangeAddress(1, 4, 0, 0));
        cell = row.createCell(1);
        cell.setCellValue("If the Vendor has not yet clicked the Reply button and the Vendor Response Due Date has not yet occurred, 'N/A' is present in the 'Vendor Met Due Date?' column.");
        cell.setCellStyle(small);
        cell = row.createCell(2);
        cell.setCellValue("** - '# of Days Open' calculation logic:");
        cell.setCellStyle(boldSmall);
        sheet.addMergedRegion(new CellRangeAddress(1, 4, 2, 2));
        cell = row.createCell(3);
        cell.setCellValue("If the QIR does not have a status of Withdrawn or Closed,  'Active' is present in the 'Status' column.");
        cell.setCellStyle(small);
        row = sheet.createRow(2);
        cell = row.createCell(1);
        cell.setCellValue("If the Vendor has not yet clicked the Reply button and the Vendor Response Due Date has occurred, 'No' is present in the 'Vendor Met Due Date?' column.");
        cell.setCellStyle(small);
        cell = row.createCell(3);
        cell.setCellValue("If the QIR has a status of Withdrawn, 'Withdrawn' is present in the 'Status' column.");
        cell.setCellStyle(small);
        row = sheet.createRow(3);
        cell = row.createCell(1);
        cell.setCellValue("If the Vendor clicks the Reply button prior to or on the same day as the Vendor Response Due Date,  'Yes' is present in the 'Vendor Met Due Date?' column.");
        cell.setCellStyle(small);
        cell = row.createCell(3);
        cell.setCellValue("If the QIR is Closed, the Submitted Date was subtracted from the Closed Date and the resulting # of business days the QIR was open is present in the '# of Days Open' column.");
        cell.setCellStyle(small);
        row = sheet.createRow(4);
        cell = row.createCell(1);
        cell.setCellValue("If the Vendor clicks the Reply button after the Vendor Response Due Date, then 'No' is present in the 'Vendor Met Due Date?' column.");
        cell.setCellStyle(small);

        // create header row
        row = sheet.createRow(5);

        // The header order must match the cell indexes appendData writes, from 0 for TN to 20 for
        // Vendor Comments; the asterisks point to the notes in rows 1 to 4.
        String columnHeaders[] = { "TN", "Status", "Headline", "Complaint Cause", "DMP Issue", "Type of DMP", "VISN", "Facility", "Submitted By", "Submitted Date", "Closed Date",
                "# of Days Open**", "Vendor", "Device Model", "Type", "Has Attachment", "Vendor Response Due Date", "Date Vendor Replied", "Vendor Met Due Date?*",
                "Remarks",
                "Vendor Comments" };

        for (int i = 0; i < columnHeaders.length; i++) {
            cell = row.createCell(i);
            cell.setCellValue(columnHeaders[i]);
            cell.setCellStyle(bold);
        } // end foreach

        // Row 5 is the header row, so data starts at row 6. This value feeds appendData, the
        // filter range and the width step, and must stay in step with the header layout; e.g. with
        // 3 QIRs the filter spans rows 5 to 8, columns 0 to 20.
        int firstDataRowIndex = 6;

        // If any QIR fails to render, the rows already written stay in the sheet and the stack
        // trace goes into a row below them, so the user still receives a file.
        try {
            appendData(sheet, qirs, createHelper, wrappedDefault, firstDataRowIndex);
        } catch (Exception e) {
            // Instead of failing the export, write the stack trace into a new row of the sheet.
            try {
                Log.error("There was an error writing the QIRs to the spreadsheet", e);
                // getLastRowNum is the index of the last row that exists, which after a failure
                // can be the half-filled row of the failing QIR; adding one puts the trace below
                // it.
                row = sheet.createRow(sheet.getLastRowNum() + 1);
                row.createCell(0).setCellValue(ExceptionUtils.getFullStackTrace(e));
            } catch (Exception e2) {
                Log.error("There was an error writing debug info into the spreadsheet", e2);
            } // end try/catch
        } // end try/catch
          // apply filter for columns
        sheet.setAutoFilter(new CellRangeAddress(firstDataRowIndex - 1, firstDataRowIndex + qirs.size() - 1, 0, 20));
        // auto size columns
        int widths[] = new int[] { 256, 256, 256, 256 };// N.B. 1/256 to number of characters
        // Each of the first four columns gets 32 × 256 = 8192 units; setColumnWidth counts in
        // 1/256 of a character, so these columns are 32 characters wide.
        int maxFontCharWidth = 32;

        for (int i = 0; i < widths.length; i++) {
            sheet.setColumnWidth(i, maxFontCharWidth * widths[i]);
        } // end for

        // Auto-sizing reads how many cells the first data row has. getLastCellNum is one past the
        // last index, 21 for a full row, so columns 4 to 20 are fitted to their content. With no
        // QIRs that row does not exist, and only the fixed widths apply.
        Row firstDataRow = sheet.getRow(firstDataRowIndex);

        if (firstDataRow != null) {
            int noOfColumns = firstDataRow.getLastCellNum();

            for (int i = widths.length; i < noOfColumns; i++) {
                sheet.autoSizeColumn(i);
            } // end for
        } // fi
    }

    // end method

    private void appendData(Sheet sheet, List<QIR> qirs, CreationHelper createHelper, CellStyle wrappedDefault,
            int firstDataRowIndex) {
        // Writes one row per QIR from firstDataRowIndex downward in list order, filling cells 0 to
        // 20 to match the headers, with "N/A" in place of most missing values. Nothing here
        // catches exceptions, so a failure on one QIR stops the loop and buildExcelFile handles
        // it.
        int rowIndex = firstDataRowIndex;

        // create one row for each QIR
        for (Iterator<QIR> it = qirs.iterator(); it.hasNext();) {
            QIR qir = it.next();
            QIRStatusType statusType = qir.getQirStatusType();
            Row row = sheet.createRow(rowIndex);
            // getId() is unboxed, so the id cell is numeric while most other cells hold text.
            row.createCell(0).setCellValue(qir.getId().longValue());
            row.createCell(1).setCellValue(statusType == null ? "N/A" : statusType.getName());
            Cell cell = row.createCell(2);
            cell.setCellStyle(wrappedDefault);
            // Headline and complaint use the wrapping style so long text wraps inside the cell.
            cell.setCellValue(createHelper.createRichTextString(qir.getHeadline()));
            cell = row.createCell(3);
            cell.setCellStyle(wrappedDefault);
            cell.setCellValue(createHelper.createRichTextString(qir.getComplaint()));
            row.createCell(4).setCellValue(StringUtils.defaultString(qir.getIsDmpIssue(), "N/A"));
            row.createCell(5).setCellValue(
                    qir.getDmpQirType() == null ? "N/A" : ("Y".equals(qir.getDmpQirType().getName()) ? "Yes" : "No"));
            row.createCell(6).setCellValue(qir.getVisn() == null ? "N/A" : qir.getVisn().getName());
            SimpleFacility facility = qir.getFacility();

            if (facility != null) {
                String num = facility.getStationNumber();
                String name = facility.getName();
                // The space is added only when both parts are non-blank, e.g. number "123" and
                // name "Main" give "123 Main".
                String finalName = StringUtils.defaultString(num)
                        + ((StringUtils.isNotBlank(num) && StringUtils.isNotBlank(name)) ? " " : "")
                        + StringUtils.defaultString(name);
                row.createCell(7).setCellValue(finalName);
            } else {
                row.createCell(7).setCellValue("N/A");
            } // fi

            row.createCell(8).setCellValue(qir.getSubmittedByName());
            row.createCell(9)
                    .setCellValue(StringUtils.defaultString(DateUtils.format(qir.getSubmittedDate(), "M/d/yyyy"),
                            "N/A"));
            // The status-change date is shown here only for status code "6"; every other status,
            // and a null status, shows N/A.
            row.createCell(10).setCellValue(statusType != null && "6".equals(statusType.getCode()) ? StringUtils
                    .defaultString(DateUtils.format(qir.getStatusChangeDate(), "M/d/yyyy"), "N/A") : "N/A");

            
            // Column 11 has four outcomes: N/A when there is no status, Withdrawn for code "3",
            // the count of business days from submission to status change for code "6", and Active
            // for every other code.
            if (statusType == null) {
                row.createCell(11).setCellValue("N/A");
            } else if ("6".equals(statusType.getCode()) || "3".equals(statusType.getCode())) {
                // IF the Status is 3 - Withdrawn, the Days Open column should read "Withdrawn." Otherwise, the standard
                // calculation will apply (based on Closed date - Submitted date).
                if("3".equals(statusType.getCode())) {
                    row.createCell(11).setCellValue("Withdrawn");
                }else { 
                row.createCell(11).setCellValue(String.valueOf(DateUtils.getElapsedBusinessDays(qir.getSubmittedDate(), qir.getStatusChangeDate())));
                } // if else      
            } else {
                row.createCell(11).setCellValue("Active");
            } // fi

            row.createCell(12).setCellValue(
                    qir.getVendor() == null ? "N/A" : StringUtils.defaultString(qir.getVendor().getName(), "N/A"));            
            row.createCell(13).setCellValue(
                    qir.getDeviceType() == null ? "N/A"
                            : StringUtils.defaultString(qir.getDeviceType().getName(), "N/A"));
            row.createCell(14).setCellValue(
                    qir.getQirType() == null ? "N/A" : StringUtils.defaultString(qir.getQirType().getName(), "N/A"));
            // getAttachments() is used directly, so it must not be null for the row to be written.
            row.createCell(15).setCellValue(qir.getAttachments().isEmpty() ? "No" : "Yes");
            Date responseDueDate = qir.getVendorResponseDueDate();
            row.createCell(16)
                    .setCellValue(StringUtils.defaultString(DateUtils.format(responseDueDate, "M/d/yyyy"), "N/A"));

            // include children actions associated with QIR
            // N.B. following obtains List of VendorAction objects
            List<QIRVendorAction> vendorActionsList = new ArrayList<QIRVendorAction>(qir.getVendorActions());
            // N.B. convenience method - sorts in reverse natural order
            Collections.sort(vendorActionsList, Collections.reverseOrder());

            // N.B. This is used for vendor met due date col. and writing lastReplied Date in following col.
            Date lastRepliedDate = null;

            // find the latest vendor action date
            for (QIRVendorAction vendorAction : vendorActionsList) {
                // The loop keeps the maximum date itself, so the result does not depend on the
                // sort above; with no vendor actions it stays null.
                if (lastRepliedDate == null || vendorAction.getDate().after(lastRepliedDate)) {
                    lastRepliedDate = vendorAction.getDate();
                } // fi
            } // end foreach    

            // Added to allow null statusType
            String repliedDate = statusType != null && "4".equals(statusType.getCode()) ? StringUtils.defaultString(DateUtils.format(
                    lastRepliedDate, "M/d/yyyy"), "N/A") : "N/A";
            // The reply date is shown only for status code "4"; other statuses show N/A even when
            // vendor actions exist.
            row.createCell(17).setCellValue(repliedDate);

            // Outcomes: N/A when there is no due date, or no reply while the due date is still in
            // the future; No when there is no reply once the due date has passed, or the latest
            // reply is later than the due date; Yes when the latest reply is on or before the due
            // date. Both comparisons use full Date instants, including the time of day. For
            // example, a latest reply one day before the due date gives Yes.
            String metDueDate = "N/A";
            Date now = new Date();

            if (responseDueDate != null) {
                if (lastRepliedDate == null && responseDueDate.before(now)) {
                    metDueDate = "No";
                } else if (lastRepliedDate != null) {
                    metDueDate = lastRepliedDate.after(responseDueDate) ? "No" : "Yes";
                } // fi
            } // fi
            row.createCell(18).setCellValue(metDueDate);
            // Remarks are joined in the reverse of QIRRemarks' natural order, one line each in the
            // form "date, submitter: text"; when there are no remarks the cell shows N/A.
            String remarksHistory = "";
            // include children remarks associated with QIR
            // N.B. following obtains List of QIRRemarks objects
            List<QIRRemarks> remarksList = new ArrayList<QIRRemarks>(qir.getRemarks());
            // N.B. convenience method - sorts in reverse natural order
            Collections.sort(remarksList, Collections.reverseOrder());

            // i.e. displaying in the order given by the above sort
            for (QIRRemarks remarks : remarksList) {
                // The date part is the string that concatenation produces for the value
                // convertDateToTimeZone returns for the server's default time zone.
                remarksHistory += TimeZoneUtils.convertDateToTimeZone(remarks.getDate(), TimeZone.getDefault()) + ", "
                        + remarks.getSubmittedByName() + ": " + remarks.getRemarks() + "\n";
            } // end foreach    
            cell = row.createCell(19);
            cell.setCellStyle(wrappedDefault);
            cell.setCellValue("".equals(remarksHistory) ? "N/A" : remarksHistory);
            // Vendor actions reuse the list sorted earlier, so this column follows the same
            // reverse natural order of QIRVendorAction, one line per action in the form "date,
            // submitter: action".
            String vendorActionsHistory = "";

            // i.e. displaying in the order given by the above sort
            for (QIRVendorAction vendorAction : vendorActionsList) {
                vendorActionsHistory += TimeZoneUtils.convertDateToTimeZone(vendorAction.getDate(),
                        TimeZone.getDefault())
                        + ", "
                        + vendorAction.getSubmittedByName()
                        + ": "
                        + vendorAction.getAction() + "\n";
            } // end foreach     
            cell = row.createCell(20);
            cell.setCellStyle(wrappedDefault);
            cell.setCellValue("".equals(vendorActionsHistory) ? "N/A" : vendorActionsHistory);
            // Rows stay contiguous from firstDataRowIndex, which the filter range in
            // buildExcelFile relies on.
            rowIndex++;
        } // end foreach
    }
} // end class
