INSERT INTO ${SCHEMA_NAME}.FSM_STATE (ID, FSM_ID, NAME, OPERATIONS_ALERT_FLAG, CUSTOMER_ALERT_FLAG, IMAGE_FILE)
VALUES (${ID}, ${fsmID}, '${stateName}', '${OperationsAlertFlag}', '${CustomerAlertFlag}', '${ImageFile}');
${resolutionsActions}
