#!/usr/bin/env bash
# Stands in for the configuration database of the server side: on the local PostgreSQL (started
# by the caller), creates the login role pmp (password pmp) and its database pmp if missing, and
# (re)creates three schemas: epp (the settings' default schema EPP) and pmp108 with the v108
# layout, pmp107 with the v107 layout (the schema names EPP, PMP108 and PMP107, unquoted in the
# DAO SQL, fold to these), and fills epp with the sample rows of sample-v108.sql. Run as root.
# Tests and the connection-profile stand-in use jdbc:postgresql://localhost:5432/pmp, user pmp,
# password pmp; the DAOs' unqualified statements need ?currentSchema=PMP108 (or PMP107) on it.
set -euo pipefail
cd "$(dirname "$0")"
export PGOPTIONS='-c client_min_messages=warning'
runuser -u postgres -- psql -q -X -v ON_ERROR_STOP=1 -d postgres <<'SQL'
SELECT 'CREATE ROLE pmp' WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'pmp') \gexec
ALTER ROLE pmp LOGIN PASSWORD 'pmp';
SELECT 'CREATE DATABASE pmp OWNER pmp' WHERE NOT EXISTS (SELECT 1 FROM pg_database WHERE datname = 'pmp') \gexec
SQL
for schema in epp:108 pmp108:108 pmp107:107; do
  PGPASSWORD=pmp psql -q -X -v ON_ERROR_STOP=1 -h localhost -U pmp -d pmp -v schema=${schema%:*} \
    -c "DROP SCHEMA IF EXISTS ${schema%:*} CASCADE" -f configdb-v${schema#*:}.sql
done
PGPASSWORD=pmp psql -q -X -v ON_ERROR_STOP=1 -h localhost -U pmp -d pmp -v schema=epp -f sample-v108.sql
