-- Stands in for the configuration database of the server side, layout v108 (the one with
-- application versions: CHANNEL has APP_VERSION_ID, so EPPDAOFactory picks EPPv108DAOFactory).
-- Tables and columns are the ones the DAOs of that factory name (dao/impl/*DAOImpl and the
-- classes they call), with the types the Java code reads and binds them as:
--   getBigDecimal/setBigDecimal NUMERIC, getLong/setLong BIGINT, getString VARCHAR (CHAR(1) for
--   the Y/N flags), getTimestamp TIMESTAMP, getDate/setDate DATE, getBlob/setBlob OID (the
--   PostgreSQL driver keeps a Blob as a large object).
-- Identifiers are unquoted, so they fold to lower case like the unquoted names in the DAO SQL.
-- APPLICATION holds only what the import's query (ApplicationDAOImpl.SQL_SELECT_APP) reads, so
-- ApplicationDAOImpl's other statements (VERSION, MODIFIER, LAST_MODIFIED), none of which the
-- import runs, do not run here. APP_VERSION has the columns of AppVersionDAOImpl's statements.
-- Load with: psql -v schema=pmp108 -f configdb-v108.sql (lower case: the DAOs' unquoted
-- {SCHEMA}.TABLE folds to it). The DAOs' unqualified statements (inserts, updates, deletes)
-- find these tables through the connection's search_path: add ?currentSchema=pmp108 to the URL.

CREATE SCHEMA IF NOT EXISTS :"schema";
SET search_path TO :"schema";

CREATE TABLE application (
	id BIGINT PRIMARY KEY,
	name VARCHAR
);

CREATE TABLE app_version (
	id BIGINT PRIMARY KEY,
	name VARCHAR,
	application_id BIGINT,
	version VARCHAR,
	last_modified TIMESTAMP,
	effective_datetime TIMESTAMP,
	expiry_date TIMESTAMP,
	model_name VARCHAR,
	model_last_saved TIMESTAMP,
	model_export TIMESTAMP,
	model_extract_comment VARCHAR,
	modifier VARCHAR
);

CREATE TABLE classification (
	id BIGINT PRIMARY KEY,
	scheme VARCHAR,
	code VARCHAR,
	description VARCHAR,
	sequence BIGINT,
	eff_date TIMESTAMP,
	end_date TIMESTAMP,
	app_version_id BIGINT
);

CREATE TABLE value (
	category VARCHAR,
	key VARCHAR,
	value VARCHAR,
	app_version_id BIGINT,
	PRIMARY KEY (category, key)
);

CREATE TABLE channel (
	id NUMERIC PRIMARY KEY,
	party_id NUMERIC,
	format_id NUMERIC,
	mapper_id NUMERIC,
	validator_id NUMERIC,
	name VARCHAR,
	participant VARCHAR,
	description VARCHAR,
	inbound CHAR(1),
	open CHAR(1),
	log_data CHAR(1),
	q_mgr VARCHAR,
	q_name VARCHAR,
	sequence NUMERIC,
	eff_date TIMESTAMP,
	end_date TIMESTAMP,
	ccsid NUMERIC,
	encoding NUMERIC,
	validate_msg NUMERIC,
	validate_isf NUMERIC,
	master_flag CHAR(1),
	transport VARCHAR,
	location VARCHAR,
	param VARCHAR,
	app_version_id BIGINT
);

CREATE TABLE mapper (
	id NUMERIC PRIMARY KEY,
	format_id NUMERIC,
	isf_fmt_id NUMERIC,
	name VARCHAR,
	description VARCHAR,
	inbound CHAR(1),
	pt_type VARCHAR,
	app_version_id BIGINT
);

CREATE TABLE format (
	id NUMERIC PRIMARY KEY,
	description VARCHAR,
	msg_set VARCHAR,
	msg_type VARCHAR,
	msg_format VARCHAR,
	msg_domain VARCHAR,
	app_version_id BIGINT
);

CREATE TABLE party (
	id NUMERIC PRIMARY KEY,
	party_id NUMERIC,
	type VARCHAR,
	ref_id VARCHAR,
	name VARCHAR,
	description VARCHAR,
	eff_date TIMESTAMP,
	end_date TIMESTAMP,
	app_version_id BIGINT
);

CREATE TABLE cal_party_rel (
	cal_group_id NUMERIC,
	party_id NUMERIC,
	PRIMARY KEY (cal_group_id, party_id)
);

CREATE TABLE service (
	id NUMERIC PRIMARY KEY,
	name VARCHAR,
	app_version_id BIGINT
);

CREATE TABLE svc_participant_base (
	obj_id NUMERIC PRIMARY KEY,
	service_id NUMERIC,
	channel_in_id NUMERIC,
	channel_out_id NUMERIC,
	name VARCHAR,
	role VARCHAR,
	rank VARCHAR,
	proc_date DATE,
	open_time VARCHAR,
	close_time VARCHAR,
	audit_seq NUMERIC,
	app_version_id BIGINT
);

-- named by SvcParticipantDAOImpl's insert/update/delete and SysScheduleDAOImpl's orphan query
CREATE TABLE svc_participant (
	id NUMERIC PRIMARY KEY,
	obj_id NUMERIC,
	service_id NUMERIC,
	channel_in_id NUMERIC,
	channel_out_id NUMERIC,
	name VARCHAR,
	role VARCHAR,
	rank VARCHAR,
	proc_date DATE,
	open_time VARCHAR,
	close_time VARCHAR,
	audit_seq NUMERIC
);

CREATE TABLE obj_base (
	id NUMERIC PRIMARY KEY,
	type VARCHAR,
	status VARCHAR,
	master_flag CHAR(1),
	subtype VARCHAR,
	obj_class VARCHAR,
	owner_id NUMERIC
);

CREATE TABLE obj_value (
	obj_id NUMERIC,
	category VARCHAR,
	key VARCHAR,
	small_value VARCHAR,
	lob_value OID,
	audit_seq NUMERIC,
	PRIMARY KEY (obj_id, category, key)
);

CREATE TABLE calendar_group (
	id NUMERIC PRIMARY KEY,
	name VARCHAR,
	description VARCHAR,
	app_version_id BIGINT
);

-- a calendar group's calendars and schedules (SysCalendarDAOImpl/SysScheduleDAOImpl.loadAllFK)
CREATE TABLE calendar_entry (
	id NUMERIC PRIMARY KEY,
	cal_group_id NUMERIC,
	party_id NUMERIC,
	holiday CHAR(1),
	cal_date DATE,
	description VARCHAR
);

CREATE TABLE schedule_entry (
	id NUMERIC PRIMARY KEY,
	cal_group_id NUMERIC,
	party_id NUMERIC,
	open_time VARCHAR,
	close_time VARCHAR,
	mon_flag CHAR(1),
	tue_flag CHAR(1),
	wed_flag CHAR(1),
	thu_flag CHAR(1),
	fri_flag CHAR(1),
	sat_flag CHAR(1),
	sun_flag CHAR(1),
	type VARCHAR
);

CREATE TABLE sys_calendar (
	id NUMERIC PRIMARY KEY,
	party_id NUMERIC,
	holiday CHAR(1),
	cal_date DATE,
	description VARCHAR
);

CREATE TABLE sys_schedule (
	id NUMERIC PRIMARY KEY,
	party_id NUMERIC,
	open_time VARCHAR,
	close_time VARCHAR,
	mon_flag CHAR(1),
	tue_flag CHAR(1),
	wed_flag CHAR(1),
	thu_flag CHAR(1),
	fri_flag CHAR(1),
	sat_flag CHAR(1),
	sun_flag CHAR(1),
	type VARCHAR
);
