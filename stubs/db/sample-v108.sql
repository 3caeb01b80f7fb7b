-- Sample rows of the configuration database (layout v108) for trying the import from the start:
-- the application "Orders" in version 1.0 (examples/Orders.uml) with a classification code, a
-- value, a service with its participant, a party with its calendar group, a channel with its
-- mapper and formats. Load with: psql -v schema=epp -f sample-v108.sql (setup.sh does).

SET search_path TO :"schema";

INSERT INTO application (id, name) VALUES (1, 'Orders');
INSERT INTO app_version (id, application_id, version) VALUES (10, 1, '1.0');
INSERT INTO classification (id, scheme, code, description, sequence, app_version_id)
  VALUES (1, 'EVTTYPE', 'ALERT', 'An alert', 3, 10);
INSERT INTO value (category, key, value, app_version_id) VALUES ('Limits', 'MAX', '5', 10);
INSERT INTO service (id, name, app_version_id) VALUES (300, 'Payments', 10);
INSERT INTO party (id, name, type, ref_id, app_version_id) VALUES (400, 'Bank', 'B', 'R1', 10);
INSERT INTO calendar_group (id, name, description, app_version_id) VALUES (500, 'Holidays', 'Closed', 10);
INSERT INTO cal_party_rel (cal_group_id, party_id) VALUES (500, 400);
INSERT INTO calendar_entry (id, cal_group_id, holiday, cal_date) VALUES (510, 500, 'Y', DATE '2024-12-25');
INSERT INTO schedule_entry (id, cal_group_id, open_time, mon_flag) VALUES (520, 500, '08:00', 'Y');
INSERT INTO format (id, description, msg_set, app_version_id) VALUES (600, 'Ext', 'SET1', 10), (601, 'Isf', NULL, 10);
INSERT INTO mapper (id, format_id, isf_fmt_id, name, app_version_id) VALUES (700, 600, 601, 'Map', 10);
INSERT INTO channel (id, party_id, format_id, mapper_id, name, inbound, app_version_id)
  VALUES (800, 400, 600, 700, 'In', 'Y', 10);
INSERT INTO obj_base (id, type, owner_id) VALUES (900, 'SP', 400);
INSERT INTO svc_participant_base (obj_id, service_id, channel_in_id, name, role, app_version_id)
  VALUES (900, 300, 800, 'Teller', 'R', 10);
INSERT INTO obj_value (obj_id, category, key, small_value) VALUES (900, 'Limits', 'MAX', '7');
