INSERT INTO ${SCHEMA_NAME}.FSM_TRANSITION (ID, FSM_ID, EVENT_TYPE_ID, SOURCE_STATE, TARGET_STATE, OBJ_FILTER, ACTION, EVENT_FILTER, OVERRIDE_SELECTION, PRIORITY)
VALUES (${ID}, ${fsmID}, ${eventTypeId}, '${sourceState}', '${targetState}', '${objFilter}', '${action}', '${eventFilter}', '${overrideSelection}', '${priority}');
