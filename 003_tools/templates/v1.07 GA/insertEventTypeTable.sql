INSERT INTO ${SCHEMA_NAME}.EVENT_TYPE (ID, APP_NAME, APP_VERSION, TYPE, MSG_ID, MSG_CATALOG, LOG_EVENT_FLAG, RENDER_AS_MSG, AGGREG_THRESHOLD)
VALUES (${ID}, '${APP_NAME}', '${APP_VERSION}', '${Type}', ${msgId}, '${msgCatalog}', '${logEventFlag}', '${renderAsMsg}', ${aggregThresh});
${eventExpContext}
