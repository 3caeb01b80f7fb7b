INSERT INTO ${SCHEMA_NAME}.PUBLISH_RULE (ID, EVENT_TYPE_ID, NAME, DESCRIPTION, FILTER, LOCATION, EMITTER, EXT_EVENT_NAME, PARAM)
VALUES (${ID}, ${eventTypeID}, '${name}', '${description}', '${filter}', '${location}', '${emitter}', '${ext_event_name}', '${param}');
