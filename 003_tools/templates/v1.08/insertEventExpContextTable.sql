INSERT INTO ${SCHEMA_NAME}.EVENT_EXP_CONTEXT (ID, EVENT_TYPE_ID, TYPE, DATA_TYPE, CARDINALITY, AGGREG_FLAG, AGGREG_SEPARATOR)
VALUES (${ID}, ${eventTypeID}, '${type}', '${dataType}', ${cardinality}, '${aggregFlag}', '${aggregSep}');
