-- Reference rows the code compares, and a small sample for every job.
INSERT INTO VISN (VISN_ID, VISN_CODE, VISN_NAME) VALUES (1, '1', 'VISN 1'), (2, '2', 'VISN 2');
INSERT INTO Facilities (ID, Facility_ID, Facility_Name, VISN_ID) VALUES
  (1, '523', 'Boston HCS', 1), (2, '518', 'Bedford', 1), (3, '528', 'Upstate New York HCS', 2), (4, '526', 'Bronx', 2);
INSERT INTO Vendor (Vendor_ID, Vendor_Code, Vendor_Name) VALUES (1, 'A', 'Alpha Health'), (2, 'B', 'Beta Monitoring');
INSERT INTO Facility_Activity (Facility_ID, Vendor_ID, Rpt_Wk, Patient_Totals, Home_Telehealth, Clinical_Video,
    Store_And_Forward) VALUES
  (1, 1, '2026-11-28', 100, 60, 30, 10), (2, 1, '2026-11-28', 50, 20, 20, 10), (2, 2, '2026-11-28', 40, 10, 20, 10),
  (3, 2, '2026-11-28', 70, 50, 10, 10), (4, 1, '2026-11-28', 30, 10, 10, 10), (1, 1, '2026-11-21', 90, 50, 30, 10);
INSERT INTO MODALITY_TYPE (MODALITY_TYPE_ID, TYPE, NAME, COLUMN_NAME) VALUES
  (1, 1, 'Home Telehealth', 'Home_Telehealth'), (2, 1, 'Clinical Video', 'Clinical_Video'),
  (3, 1, 'Store and Forward', 'Store_And_Forward');
INSERT INTO DEVICE_TYPE (DEVICE_TYPE_ID, CODE, NAME) VALUES (1, 'MSG', 'Messaging device'), (2, 'VID', 'Video device');
INSERT INTO DEVICE (DEVICE_ID, DEVICE_CODE, DEVICE_NAME, DEVICE_TYPE_ID, VENDOR_ID) VALUES
  (1, 'A100', 'Alpha Messenger', 1, 1), (2, 'A200', 'Alpha Video', 2, 1), (3, 'B100', 'Beta Messenger', 1, 2);
INSERT INTO DEVICE_DETAIL (DEVICE_DETAIL_ID, FACILITY_ID, DEVICE_ID, ASSIGNED, AVAILABLE, REFURBISH, REPAIR,
    DECOMMISSIONED, FAILED) VALUES
  (1, 1, 1, 10, 5, 1, 2, 2, 3), (2, 1, 3, 4, 1, 0, 0, 0, 0), (3, 2, 2, 6, 2, 0, 1, 1, 1), (4, 3, 3, 8, 2, 0, 0, 0, 2),
  (5, 4, 1, 3, 1, 0, 0, 0, 0);
INSERT INTO DEVICE_REQUIREMENT (DEVICE_REQUIREMENT_ID, FACILITY_ID, DEVICE_ID, REQUIRED) VALUES
  (1, 1, 1, 25), (2, 2, 2, 8), (3, 4, 1, 6);
-- the vendors' device tracker reports of the last three weeks (weeks end on Saturdays); the last is unprocessed
INSERT INTO DEVICE_TRACKER_LOG (VENDOR_ID, WEEK_END_DATE, DEVICE_COUNT, MODEL_COUNT, SERIAL_COUNT, PROCESSED)
  SELECT v.Vendor_ID, DATEADD('DAY', -DAY_OF_WEEK(CURRENT_DATE) - w.DAYS, CURRENT_DATE), 40 + v.Vendor_ID * 10,
    30 + w.DAYS, 20 + v.Vendor_ID * 5, CASE WHEN w.DAYS = 0 THEN 0 ELSE 1 END
  FROM Vendor v, (SELECT 0 DAYS UNION ALL SELECT 7 UNION ALL SELECT 14) w;

INSERT INTO ht.APPLICATION (APPLICATION_ID, APPLICATION_NAME) VALUES (1, 'CCHT');
INSERT INTO ht.PERMISSION (PERMISSION_ID, PERMISSION_NAME, APPLICATION_ID) VALUES
  (1, 'View QIRs', 1), (2, 'Edit QIRs', 1), (3, 'Manage Users', 1), (4, 'Run Inventory Reports', 1),
  (5, 'Run Detailed Reports', 1), (6, 'Run Summary Reports', 1), (7, 'Manage Scheduled Jobs', 1), (8, 'Edit DMPs', 1);
INSERT INTO ht.ROLE (ROLE_ID, ROLE_NAME, DESCRIPTION, DMP_ROLE, APPLICATION_ID) VALUES
  (1, 'National Administrator', 'Administers the whole application', 0, 1),
  (2, 'VISN Administrator', 'Administers a VISN', 0, 1),
  (3, 'Facility Administrator', 'Administers a facility', 0, 1),
  (4, 'Application Administrator', 'Administers the application at a facility', 0, 1),
  (5, 'Management', 'Reads reports', 0, 1),
  (6, 'DMP Administrator', 'Administers disease management protocols', 1, 1),
  (7, 'DMP Contributor', 'Writes disease management protocols', 1, 1),
  (8, 'Vendor', 'Answers QIRs of its vendor', 0, 1),
  (9, 'NAC POC', 'National Acquisition Center point of contact', 0, 1),
  (10, 'System Administrator', 'Runs the system', 0, 1),
  (11, 'Care Coordinator', 'Coordinates care', 0, 1),
  (12, 'Program Support Assistant', 'Supports the program', 0, 1),
  (13, 'QIR Originator', 'Submits QIRs', 0, 1);
INSERT INTO ht.ROLE_PERMISSION (ROLE_ID, PERMISSION_ID) VALUES
  (1, 1), (1, 2), (1, 3), (1, 4), (1, 5), (1, 6), (1, 7), (2, 1), (2, 2), (2, 3), (2, 4), (2, 6), (3, 1), (3, 2), (3, 3),
  (3, 4), (5, 4), (5, 6), (6, 8), (7, 8), (8, 1), (8, 2), (9, 1), (10, 7), (11, 1), (13, 1), (13, 2);
INSERT INTO ht.REPORT_TYPE (REPORT_TYPE_ID, CODE, NAME) VALUES (1, 'DI', 'Device Inventory');
INSERT INTO ht.REPORT_FORMAT (CODE, NAME) VALUES ('1', 'Summary'), ('2', 'Detailed');
INSERT INTO ht.REPORT_FILE_TYPE (CODE, NAME) VALUES ('1', 'CSV'), ('2', 'HTML'), ('3', 'Text'), ('9', 'Screen');
INSERT INTO ht.STD_REPORT (STD_REPORT_ID, CODE, NAME, REPORT_TYPE_ID, DETAILED_REPORT_PERMISSION,
    SUMMARY_REPORT_PERMISSION) VALUES
  (1, 'DI1', 'Device Inventory', 1, 'Run Detailed Reports', 'Run Summary Reports'),
  (2, 'DI2', 'Device Status', 1, 'Run Detailed Reports', 'Run Summary Reports'),
  (3, 'DI3', 'Device Failure', 1, 'Run Detailed Reports', 'Run Summary Reports'),
  (4, 'DI4', 'Device Shortage', 1, 'Run Detailed Reports', 'Run Summary Reports');
INSERT INTO ht.STD_REPORT_PERMISSION (STD_REPORT_ID, PERMISSION_ID) VALUES (1, 4), (2, 4), (3, 4), (4, 4);
INSERT INTO ht.REGISTRATION_STATUS (REGISTRATION_STATUS_ID, CODE, NAME) VALUES
  (1, '1', 'Pending'), (2, '2', 'Approved'), (3, '3', 'Denied');
INSERT INTO ht.FEDERAL_HOLIDAY (FEDERAL_HOLIDAY_ID, CODE, NAME, HOLIDAY_DATE) VALUES
  (1, 'NY26', 'New Year''s Day', '2026-01-01'), (2, 'MLK26', 'Martin Luther King Jr. Day', '2026-01-19'),
  (3, 'PRES26', 'Washington''s Birthday', '2026-02-16'), (4, 'MEM26', 'Memorial Day', '2026-05-25'),
  (5, 'JUN26', 'Juneteenth', '2026-06-19'), (6, 'IND26', 'Independence Day', '2026-07-03'),
  (7, 'LAB26', 'Labor Day', '2026-09-07'), (8, 'COL26', 'Columbus Day', '2026-10-12'),
  (9, 'VET26', 'Veterans Day', '2026-11-11'), (10, 'THX26', 'Thanksgiving Day', '2026-11-26'),
  (11, 'XMS26', 'Christmas Day', '2026-12-25'), (12, 'NY27', 'New Year''s Day', '2027-01-01'),
  (13, 'MLK27', 'Martin Luther King Jr. Day', '2027-01-18'), (14, 'PRES27', 'Washington''s Birthday', '2027-02-15'),
  (15, 'MEM27', 'Memorial Day', '2027-05-31'), (16, 'JUN27', 'Juneteenth', '2027-06-18'),
  (17, 'IND27', 'Independence Day', '2027-07-05'), (18, 'LAB27', 'Labor Day', '2027-09-06'),
  (19, 'COL27', 'Columbus Day', '2027-10-11'), (20, 'VET27', 'Veterans Day', '2027-11-11'),
  (21, 'THX27', 'Thanksgiving Day', '2027-11-25'), (22, 'XMS27', 'Christmas Day', '2027-12-24');
-- the users of the LDAP directory stand-in (stubs/), registration approved unless named otherwise
INSERT INTO ht.APP_USER (APP_USER_ID, USER_NAME, FIRST_NAME, MIDDLE_NAME, LAST_NAME, EMAIL, TELEPHONE_NUMBER,
    REGISTRATION_STATUS_ID, VISN_ID, FACILITY_ID, SECONDARY_FACILITY_ID, VENDOR_ID) VALUES
  (1, 'natadmin', 'Nancy', 'A', 'National', 'natadmin@ccht.local', '555-0100', 2, NULL, NULL, NULL, NULL),
  (2, 'visnadmin', 'Victor', 'B', 'Visn', 'visnadmin@ccht.local', '555-0100', 2, 1, NULL, NULL, NULL),
  (3, 'facadmin', 'Fiona', 'C', 'Facility', 'facadmin@ccht.local', '555-0100', 2, 1, 1, 2, NULL),
  (4, 'vendor1', 'Vera', 'D', 'Vendor', 'vendor1@ccht.local', '555-0100', 2, NULL, NULL, NULL, 1),
  (5, 'dmpadmin', 'Dana', 'E', 'Protocol', 'dmpadmin@ccht.local', '555-0100', 2, 1, 1, NULL, NULL),
  (6, 'nacpoc', 'Nora', 'F', 'Contact', 'nacpoc@ccht.local', '555-0100', 2, NULL, NULL, NULL, NULL),
  (7, 'pending1', 'Paul', 'G', 'Pending', 'pending1@ccht.local', '555-0100', 1, 2, 3, NULL, NULL),
  (8, 'denied1', 'Dora', 'H', 'Denied', 'denied1@ccht.local', '555-0100', 3, 2, 4, NULL, NULL);
INSERT INTO ht.USER_ROLE (USER_ROLE_ID, APP_USER_ID, ROLE_ID) VALUES
  (1, 1, 1), (2, 2, 2), (3, 3, 3), (4, 4, 8), (5, 5, 6), (6, 6, 9), (7, 7, 11), (8, 7, 7), (9, 8, 11);
INSERT INTO ht.QIR_TYPE (QIR_TYPE_ID, CODE, NAME) VALUES (1, '1', 'Device'), (2, '2', 'Software'), (3, '3', 'Service');
INSERT INTO ht.QIR_STATUS_TYPE (QIR_STATUS_TYPE_ID, CODE, NAME) VALUES (1, '1', 'New'), (2, '2', 'Submitted'),
  (3, '3', 'Withdrawn'), (4, '4', 'Vendor Replied'), (5, '5', 'In Review'), (6, '6', 'Closed');
INSERT INTO ht.DMP_QIR_TYPE (DMP_QIR_TYPE_ID, CODE, NAME) VALUES (1, 'Y', 'Y'), (2, 'N', 'N');
INSERT INTO ht.QIR (QIR_ID, QIR_TYPE_ID, QIR_STATUS_TYPE_ID, DMP_QIR_TYPE_ID, IS_DMP_ISSUE, HEADLINE, COMPLAINT, VISN_ID,
    FACILITY_ID, VENDOR_ID, DEVICE_TYPE_ID, SUBMITTED_BY, SUBMITTED_DATE, STATUS_CHANGE_DATE, VENDOR_RESPONSE_DUE_DATE,
    EMAIL_REMINDER_SENT_DATE) VALUES
  (1, 1, 2, 2, 'No', 'Messenger does not power on', 'Three messengers stay dark after charging', 1, 1, 1, 1, 'facadmin',
    '2026-11-02 09:30:00', '2026-11-02 09:30:00', '2026-11-16', NULL),
  (2, 2, 4, 1, 'Yes', 'Protocol questions skipped', 'The device skips the second question of the protocol', 2, 3, 2, 1,
    'natadmin', '2026-11-20 14:00:00', '2026-12-01 10:00:00', '2026-12-04', '2026-12-04 07:00:00'),
  (3, 1, 6, 2, 'No', 'Video freezes', 'Video visits freeze after ten minutes', 1, 2, 1, 2, 'facadmin',
    '2026-10-01 11:00:00', '2026-10-20 16:00:00', '2026-10-16', '2026-10-16 07:00:00');
INSERT INTO ht.QIR_REMARKS (QIR_ID, REMARKS, SUBMITTED_BY_NAME, REMARKS_DATE) VALUES
  (1, 'Patients were given spare devices', 'Facility, Fiona', '2026-11-03 10:00:00'),
  (2, 'Vendor reply received', 'National, Nancy', '2026-12-01 10:00:00');
INSERT INTO ht.QIR_VENDOR_ACTION (QIR_ID, ACTION, SUBMITTED_BY_NAME, ACTION_DATE) VALUES
  (2, 'Firmware 2.1 fixes the protocol order', 'Vendor, Vera', '2026-12-01 09:00:00'),
  (3, 'Bandwidth setting changed', 'Vendor, Vera', '2026-10-15 09:00:00');
INSERT INTO ht.QIR_ATTACHMENT (QIR_ID, DOCUMENT_NAME, DOCUMENT, RECORD_CREATED_BY, RECORD_CREATED_DATE) VALUES
  (1, 'photo.txt', X'6461726b2073637265656e', 'facadmin', '2026-11-02 09:40:00');
INSERT INTO ht.RUN_FREQUENCY (CODE, NAME) VALUES ('1', 'Once'), ('2', 'Daily'), ('3', 'Weekly'), ('4', 'Monthly'),
  ('5', 'Quarterly'), ('6', 'Yearly');
INSERT INTO ht.WEEK_OF_MONTH (CODE, NAME) VALUES ('1', 'First'), ('2', 'Second'), ('3', 'Third'), ('4', 'Fourth'),
  ('L', 'Last');
INSERT INTO ht.DAY_OF_WEEK (CODE, NAME) VALUES ('1', 'Sunday'), ('2', 'Monday'), ('3', 'Tuesday'), ('4', 'Wednesday'),
  ('5', 'Thursday'), ('6', 'Friday'), ('7', 'Saturday');
INSERT INTO ht.MONTH (CODE, NAME) VALUES ('1', 'January'), ('2', 'February'), ('3', 'March'), ('4', 'April'),
  ('5', 'May'), ('6', 'June'), ('7', 'July'), ('8', 'August'), ('9', 'September'), ('10', 'October'),
  ('11', 'November'), ('12', 'December');
-- the vendor response reminders run weekdays at 06:00 (the stored cron replaces the configured one)
INSERT INTO ht.JOB_CONFIG (JOB_CONFIG_ID, JOB_NAME, JOB_GROUP, JOB_SCHEDULE, JOB_SCHEDULE_DESCRIPTION,
    JOB_SCHEDULE_TEXT, EMAIL_DISTRIBUTION_LIST) VALUES
  (1, 'vendorResponseDueNotificationsJob', 'DEFAULT', '0 0 6 ? * 2,3,4,5,6', 'Every Monday, Tuesday, Wednesday, Thursday, Friday at 06:00',
    'runFrequency=2;hour=6;minute=0;daysOfWeek=2,3,4,5,6', 'natadmin@ccht.local');
INSERT INTO ht.JOB_CONFIG_PERMISSION (JOB_CONFIG_ID, PERMISSION_ID) VALUES (1, 7);
INSERT INTO dmp.PSS_QUESTION (SURVEY_VERSION, QUESTION_NUMBER, QUESTION_TEXT) VALUES
  (1, 1, 'How satisfied are you with the home telehealth program?'),
  (1, 2, 'Was the device easy to use?'), (1, 3, 'Would you recommend the program?'),
  (2, 1, 'How satisfied are you with your care coordinator?'), (2, 2, 'Did the program help you manage your health?');
INSERT INTO dmp.PSS_ANSWER (SURVEY_VERSION, QUESTION_NUMBER, ANSWER, SATISFIED, SURVEY_DATE, FACILITY_ID, VENDOR_ID) VALUES
  (1, 1, 'Very satisfied', 1, '2026-10-05', 1, 1), (1, 1, 'Satisfied', 1, '2026-10-12', 2, 1),
  (1, 1, 'Dissatisfied', 0, '2026-10-20', 3, 2), (1, 1, 'Very satisfied', 1, '2026-11-03', 1, 1),
  (1, 2, 'Yes', 1, '2026-10-05', 1, 1), (1, 2, 'No', 0, '2026-10-12', 2, 1), (1, 2, 'Yes', 1, '2026-11-03', 1, 1),
  (1, 3, 'Yes', 1, '2026-10-05', 1, 1), (2, 1, 'Satisfied', 1, '2026-11-10', 4, 1);
INSERT INTO dmp.SURVEY_RESPONSE_RATE (FACILITY_ID, VENDOR_ID, SURVEY_DATE, SURVEYS_SENT, SURVEYS_RETURNED) VALUES
  (1, 1, '2026-10-01', 40, 30), (2, 1, '2026-10-01', 20, 10), (3, 2, '2026-10-01', 30, 12), (4, 1, '2026-11-01', 10, 9);
INSERT INTO ht.USER_GROUP (CODE, NAME) VALUES ('VA', 'VA staff'), ('VEN', 'Vendor staff'), ('NAC', 'National Acquisition Center');
INSERT INTO ht.JOB_DESCRIPTION (CODE, NAME) VALUES ('CC', 'Care coordinator'), ('ADM', 'Administrator'),
  ('PSA', 'Program support assistant'), ('VND', 'Vendor representative');
-- DMPs: content type 1001 is a question; a response's next question -1 is the next one
INSERT INTO dmp.DMP_STATUS_TYPE (ID, CODE, NAME) VALUES (20001, '1', 'Draft'), (20002, '2', 'In Review'),
  (20003, '3', 'Approved'), (20004, '4', 'Deployed'), (20005, '5', 'Reviewed');
INSERT INTO dmp.DMP_ALERT_TYPE (ID, CODE, NAME) VALUES (1, 'N', 'None'), (2, 'R', 'Red alert');
INSERT INTO dmp.DMP (DMP_ID, NAME, DESCRIPTION, OBJECTIVE, DMP_TAG, STATUS_TYPE_ID, DMP_VERSION, RECORD_CREATED_BY,
    RECORD_CREATED_DATE, RECORD_MODIFIED_BY, RECORD_MODIFIED_DATE) VALUES
  (1, 'Heart Failure', 'Daily heart failure monitoring', 'Catch fluid gain early', 'HF', 20002, 1, 'dmpadmin',
    '2026-10-01 09:00:00', 'dmpadmin', '2026-11-01 09:00:00'),
  (2, 'Diabetes', 'Blood sugar checks', 'Keep glucose in range', 'DM', 20001, 1, 'dmpadmin', '2026-10-05 09:00:00',
    'dmpadmin', '2026-10-05 09:00:00');
INSERT INTO dmp.DMP_CONTENT (DMP_CONTENT_ID, DMP_ID, CONTENT, CONTENT_ORDER, FREQUENCY, CONTENT_TYPE_ID, RSPNSE_TYPE_ID,
    LOCK_DMP_CONTENT) VALUES
  (1, 1, 'Did you gain weight since yesterday?', 1, 'Daily', 1001, 1, 1),
  (2, 1, 'Are you short of breath?', 2, 'Daily', 1001, 1, 0),
  (3, 2, 'Did you check your blood sugar today?', 1, 'Daily', 1001, 1, 0);
INSERT INTO dmp.DMP_RESPONSE (DMP_RSPNSE_ID, DMP_CONTENT_ID, RESPONSE_CONTENT, EDU_CONTENT, NXT_QUESTION_ID, VNDR_I_CONTENT,
    ALERT_LEVEL_ID) VALUES
  (1, 1, 'Yes', 'Weigh yourself each morning', 2, 'Flag weight gain', 2),
  (2, 1, 'No', NULL, -1, NULL, 1),
  (3, 2, 'Yes', 'Call your care coordinator', -1, NULL, 2),
  (4, 3, 'Yes', NULL, -1, NULL, 1);
INSERT INTO dmp.DMP_TOOL_USER (DMP_TOOL_USER_ID, DMP_ID, APP_USER_ID, ASSIGNED_IND, REVIEWER_IND) VALUES
  (1, 1, 7, 1, 0), (2, 1, 5, 0, 1);
INSERT INTO dmp.DMP_REVIEW (DMP_TOOL_USER_ID, DMP_ID, DMP_CONTENT_ID, DMP_REVIEW_STATUS_TYPE_ID, REVIEW_DATE, DMP_VERSION,
    CONTENT_COMMENT, RECORD_CREATED_BY, RECORD_CREATED_DATE) VALUES
  ('2', 1, '1', '20005', '2026-11-02 10:00:00', 1, 'Ask for the amount gained', 'dmpadmin', '2026-11-02 10:00:00');
INSERT INTO dmp.DMP_STAND_LIB_CAT_TYPE (ID, CODE, NAME) VALUES (1, 'GEN', 'General'), (2, 'CARD', 'Cardiac');
INSERT INTO dmp.DMP_STAND_LIB_CONTENT_TYPE (ID, CODE, NAME) VALUES (1, 'Q', 'Question'), (2, 'E', 'Education');
INSERT INTO dmp.DMP_STAND_LIB (DMP_STAND_LIB_ID, SL_CATEGORY_TYPE_ID, SL_CONTENT_TYPE_ID, SL_CONTENT) VALUES
  (1, 2, 1, 'Are your ankles swollen?'), (2, 1, 2, 'Take your medicines as prescribed');
