-- Stands in for the configuration database of the server side, layout v107 (before application
-- versions: CHANNEL has LOCATION and no APP_VERSION_ID, so EPPDAOFactory picks
-- EPPv107DAOFactory; no APPLICATION or APP_VERSION table, that factory has no DAO for them).
-- Tables and columns are the ones the DAOs of that factory name (dao/impl/*DAOv107Impl and the
-- classes they call: ObjValueDAOImpl, and MapperDAOImpl/FormatDAOImpl/SysCalendarDAOImpl/
-- SysScheduleDAOImpl by key), with the types the Java code reads and binds them as:
--   getBigDecimal/setBigDecimal NUMERIC, getLong/setLong BIGINT, getString VARCHAR (CHAR(1) for
--   the Y/N flags), getTimestamp TIMESTAMP, getDate/setDate DATE, getBlob/setBlob OID (the
--   PostgreSQL driver keeps a Blob as a large object).
-- Identifiers are unquoted, so they fold to lower case like the unquoted names in the DAO SQL.
-- Load with: psql -v schema=pmp107 -f configdb-v107.sql (lower case: the DAOs' unquoted
-- {SCHEMA}.TABLE folds to it). The DAOs' unqualified statements (inserts, updates, deletes)
-- find these tables through the connection's search_path: add ?currentSchema=pmp107 to the URL.

CREATE SCHEMA IF NOT EXISTS :"schema";
SET search_path TO :"schema";

CREATE TABLE classification (
	id BIGINT PRIMARY KEY,
	scheme VARCHAR,
	code VARCHAR,
	description VARCHAR,
	sequence BIGINT,
	eff_date TIMESTAMP,
	end_date TIMESTAMP
);

CREATE TABLE value (
	category VARCHAR,
	key VARCHAR,
	value VARCHAR,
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
	location VARCHAR
);

CREATE TABLE mapper (
	id NUMERIC PRIMARY KEY,
	format_id NUMERIC,
	isf_fmt_id NUMERIC,
	name VARCHAR,
	description VARCHAR,
	inbound CHAR(1),
	pt_type VARCHAR
);

CREATE TABLE format (
	id NUMERIC PRIMARY KEY,
	description VARCHAR,
	msg_set VARCHAR,
	msg_type VARCHAR,
	msg_format VARCHAR,
	msg_domain VARCHAR
);

-- a party is also its own calendar group here (CalendarGroupDAOv107Impl.loadAll reads PARTY)
CREATE TABLE party (
	id NUMERIC PRIMARY KEY,
	party_id NUMERIC,
	type VARCHAR,
	ref_id VARCHAR,
	name VARCHAR,
	description VARCHAR,
	eff_date TIMESTAMP,
	end_date TIMESTAMP
);

CREATE TABLE cal_party_rel (
	cal_group_id NUMERIC,
	party_id NUMERIC,
	PRIMARY KEY (cal_group_id, party_id)
);

CREATE TABLE service (
	id NUMERIC PRIMARY KEY,
	name VARCHAR
);

-- app_version_id: named by SvcParticipantDAOv107Impl.SQL_FIND_BY_APPID only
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
	audit_seq NUMERIC,
	app_version_id BIGINT
);

CREATE TABLE obj (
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

-- app_version_id: named by CalendarGroupDAOv107Impl.SQL_FIND_ALL_BY_APPID only
CREATE TABLE calendar_group (
	id NUMERIC PRIMARY KEY,
	name VARCHAR,
	description VARCHAR,
	app_version_id BIGINT
);

-- read by CalendarGroupDAOv107WrapperImpl.loadDetails through the v108 calendar/schedule DAOs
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

-- a party's calendars and schedules (SysCalendarDAOv107Impl/SysScheduleDAOv107Impl.loadAllFK)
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
