#!/usr/bin/env bash
# Starts the Bubble app's local Parse backend: PostgreSQL 15 + PostGIS (Debian packages) and
# parse-server 9.10.0 (npm, this folder's package.json) on http://127.0.0.1:1337/parse, the URL the
# app's manifest names (com.parse.SERVER_URL), and the stand-in for the Places nearby search
# (../stubs/server/places-server.js) on 127.0.0.1:1338.
#
# Idempotent: installs only what is missing, creates the role/database/extension only once, leaves
# a healthy server running, and restarts parse-server when its config, Cloud Code
# (cloud/main.js), the stand-in adapters (../stubs/server/*.js) or the npm packages changed.
# `start.sh --restart` restarts it anyway. Stop with stop.sh.
#
# Runtime files (git-ignored) live in server/run/: config.json (written here), parse-server.pid,
# parse-server.log, logs/ (parse-server's own logs), files/ (uploaded ParseFiles) and mail.log
# (one JSON line per mail "sent", e.g. password reset links; see ../stubs/server/parse-mail-adapter.js).
#
# Needs root (apt-get, and runuser to the postgres account) on Debian bookworm with node and npm.
set -euo pipefail

SERVER_DIR=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
PROJECT_DIR=$(dirname "$SERVER_DIR")
RUN_DIR=$SERVER_DIR/run
ADAPTERS_DIR=$PROJECT_DIR/stubs/server

# appId and clientKey exactly as BubbleApplication passes them to Parse.initialize
APP_ID=YOUR_PARSE_APPLICATION_ID
CLIENT_KEY=YOUR_PARSE_CLIENT_KEY
# local-only keys (the server listens on the loopback interface only)
MASTER_KEY=${PARSE_MASTER_KEY:-bubble-local-master-key}
REST_API_KEY=${PARSE_REST_API_KEY:-bubble-local-rest-key}
PARSE_PORT=${PARSE_PORT:-1337}
# the places stand-in's port, as the app's places_nearby_search_url string names it
PLACES_PORT=${PLACES_PORT:-1338}
DB_USER=${PARSE_DB_USER:-bubble}
DB_PASS=${PARSE_DB_PASS:-bubble}
DB_NAME=${PARSE_DB_NAME:-bubble}
PG_CLUSTER=${PG_CLUSTER:-main}

force_restart=0
[ "${1:-}" = --restart ] && force_restart=1

t0=$(date +%s)
say() { echo "[start.sh $(( $(date +%s) - t0 ))s] $*"; }

# ---- 1. PostgreSQL + PostGIS ------------------------------------------------------------------
if ! dpkg -s postgresql postgresql-15-postgis-3 >/dev/null 2>&1; then
  say "installing postgresql postgresql-15-postgis-3 (apt)"
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql postgresql-15-postgis-3 >/dev/null
fi
PG_VERSION=$(ls /usr/lib/postgresql | sort -n | tail -1)

# Debian's cluster listens on localhost; create it if the package did not
if ! pg_lsclusters -h | awk '{print $1" "$2}' | grep -qx "$PG_VERSION $PG_CLUSTER"; then
  say "creating cluster $PG_VERSION/$PG_CLUSTER"
  pg_createcluster "$PG_VERSION" "$PG_CLUSTER" >/dev/null
fi
if ! pg_ctlcluster "$PG_VERSION" "$PG_CLUSTER" status >/dev/null 2>&1; then
  say "starting postgres $PG_VERSION/$PG_CLUSTER"
  pg_ctlcluster "$PG_VERSION" "$PG_CLUSTER" start
fi
PG_PORT=$(pg_lsclusters -h | awk -v v="$PG_VERSION" -v c="$PG_CLUSTER" '$1==v && $2==c {print $3}')

# SQL is read from stdin so that psql fills in the -v variables (:'x' as a literal, :"x" as a name)
psql_admin() { runuser -u postgres -- psql -p "$PG_PORT" -v ON_ERROR_STOP=1 -qtAX "$@"; }
if [ "$(echo "SELECT 1 FROM pg_roles WHERE rolname = :'name'" | psql_admin -v name="$DB_USER")" != 1 ]; then
  say "creating role $DB_USER"
  psql_admin -v name="$DB_USER" -v pass="$DB_PASS" <<'SQL'
CREATE ROLE :"name" LOGIN PASSWORD :'pass';
SQL
fi
if [ "$(echo "SELECT 1 FROM pg_database WHERE datname = :'name'" | psql_admin -v name="$DB_NAME")" != 1 ]; then
  say "creating database $DB_NAME"
  psql_admin -v name="$DB_NAME" -v owner="$DB_USER" <<'SQL'
CREATE DATABASE :"name" OWNER :"owner";
SQL
fi
# parse-server's Postgres adapter needs PostGIS for geo queries ($nearSphere, $within) and does
# not create the extension itself
echo "SET client_min_messages = warning; CREATE EXTENSION IF NOT EXISTS postgis;" | psql_admin -d "$DB_NAME"
say "postgres ready on 127.0.0.1:$PG_PORT (cluster $PG_VERSION/$PG_CLUSTER, database $DB_NAME)"

# ---- 2. parse-server from npm ------------------------------------------------------------------
cd "$SERVER_DIR"
# node_modules/.package-lock.json is what npm last installed; reinstall when package.json or the
# lock file is newer (router stays pinned to 2.2.0: 2.3.0 breaks parse-server's POST /batch)
if [ ! -d node_modules/parse-server ] || [ package.json -nt node_modules/.package-lock.json ] \
   || { [ -f package-lock.json ] && [ package-lock.json -nt node_modules/.package-lock.json ]; }; then
  say "npm install (parse-server)"
  npm install --no-audit --no-fund --loglevel=error >/dev/null
  touch node_modules/.package-lock.json
fi
say "parse-server $(node -p "require('./node_modules/parse-server/package.json').version"), router $(node -p "require('./node_modules/router/package.json').version")"

# ---- 3. config ---------------------------------------------------------------------------------
mkdir -p "$RUN_DIR"
# JSON.stringify quotes every value (paths and keys come from variables)
APP_ID="$APP_ID" CLIENT_KEY="$CLIENT_KEY" MASTER_KEY="$MASTER_KEY" REST_API_KEY="$REST_API_KEY" \
PARSE_PORT="$PARSE_PORT" DB_URI="postgres://$DB_USER:$DB_PASS@127.0.0.1:$PG_PORT/$DB_NAME" \
RUN_DIR="$RUN_DIR" SERVER_DIR="$SERVER_DIR" ADAPTERS_DIR="$ADAPTERS_DIR" node -e '
const e = process.env;
const url = "http://127.0.0.1:" + e.PARSE_PORT + "/parse";
const config = {
  appId: e.APP_ID,
  clientKey: e.CLIENT_KEY,
  restAPIKey: e.REST_API_KEY,
  masterKey: e.MASTER_KEY,
  appName: "Bubble",
  databaseURI: e.DB_URI,
  host: "127.0.0.1",
  port: Number(e.PARSE_PORT),
  mountPath: "/parse",
  serverURL: url,
  publicServerURL: url,
  cloud: e.SERVER_DIR + "/cloud/main.js",
  // other users in pointers (authors, buddies) come back with their fields
  enforcePrivateUsers: false,
  // the app creates its classes by saving the first object of each
  allowClientClassCreation: true,
  fileUpload: { enableForPublic: true, enableForAnonymousUser: true, enableForAuthenticatedUser: true },
  // files land in run/files (the adapter writes below the working directory)
  filesAdapter: { module: "@parse/fs-files-adapter" },
  verifyUserEmails: false,
  emailAdapter: { module: e.ADAPTERS_DIR + "/parse-mail-adapter.js", options: { file: e.RUN_DIR + "/mail.log" } },
  auth: { facebook: { module: e.ADAPTERS_DIR + "/facebook-auth-adapter.js" } },
  logsFolder: e.RUN_DIR + "/logs",
  logLevel: "warn",
};
require("fs").writeFileSync(e.RUN_DIR + "/config.json.new", JSON.stringify(config, null, 2) + "\n");
'

# what the running server was started from; a change means a restart
fingerprint() {
  cat "$RUN_DIR/config.json.new" cloud/main.js "$ADAPTERS_DIR"/*.js node_modules/.package-lock.json | sha256sum | cut -d' ' -f1
}
new_fp=$(fingerprint)
mv "$RUN_DIR/config.json.new" "$RUN_DIR/config.json"
old_fp=$(cat "$RUN_DIR/parse-server.fingerprint" 2>/dev/null || true)

# ---- 4. parse-server process -------------------------------------------------------------------
health() { curl -fsS -m 2 "http://127.0.0.1:$PARSE_PORT/parse/health" 2>/dev/null | grep -q '"ok"'; }
running_pid() {
  local pid
  pid=$(cat "$RUN_DIR/parse-server.pid" 2>/dev/null) || return 1
  kill -0 "$pid" 2>/dev/null && echo "$pid"
}

if pid=$(running_pid); then
  if [ "$force_restart" = 1 ] || [ "$new_fp" != "$old_fp" ]; then
    say "restarting parse-server (pid $pid): config, cloud code, adapters or packages changed"
    "$SERVER_DIR/stop.sh" >/dev/null
  fi
fi

# the Places nearby search stand-in (../stubs/server/places-server.js), after stop.sh above (which
# stops it too); restarted when its script or its data file changed
places_fp=$(cat "$ADAPTERS_DIR/places-server.js" "$ADAPTERS_DIR/places.json" | sha256sum | cut -d' ' -f1)
places_pid=$(cat "$RUN_DIR/places-server.pid" 2>/dev/null || true)
if [ -z "$places_pid" ] || ! kill -0 "$places_pid" 2>/dev/null \
   || [ "$places_fp" != "$(cat "$RUN_DIR/places-server.fingerprint" 2>/dev/null)" ]; then
  [ -n "$places_pid" ] && kill "$places_pid" 2>/dev/null && sleep 0.5
  say "starting the places stand-in on 127.0.0.1:$PLACES_PORT"
  PLACES_PORT=$PLACES_PORT setsid node "$ADAPTERS_DIR/places-server.js" >> "$RUN_DIR/places-server.log" 2>&1 < /dev/null &
  echo $! > "$RUN_DIR/places-server.pid"
  echo "$places_fp" > "$RUN_DIR/places-server.fingerprint"
  for _ in $(seq 1 40); do
    curl -s -o /dev/null -m 2 "http://127.0.0.1:$PLACES_PORT/" && break
    sleep 0.25
  done
fi

if pid=$(running_pid) && health; then
  say "parse-server already running (pid $pid) at http://127.0.0.1:$PARSE_PORT/parse"
  exit 0
fi
if health; then
  echo "port $PARSE_PORT answers /parse/health but not from the pid in $RUN_DIR/parse-server.pid;" \
       "stop that server first" >&2
  exit 1
fi

say "starting parse-server"
cd "$RUN_DIR"
# setsid: the server outlives this script's session
setsid node "$SERVER_DIR/node_modules/parse-server/bin/parse-server" config.json \
  >> parse-server.log 2>&1 < /dev/null &
echo $! > parse-server.pid
echo "$new_fp" > parse-server.fingerprint
for _ in $(seq 1 120); do
  health && break
  kill -0 "$(cat parse-server.pid)" 2>/dev/null || break
  sleep 0.5
done
if ! health; then
  echo "parse-server did not become healthy; last log lines ($RUN_DIR/parse-server.log):" >&2
  tail -40 parse-server.log >&2
  exit 1
fi
say "parse-server up (pid $(cat parse-server.pid)) at http://127.0.0.1:$PARSE_PORT/parse; mails: $RUN_DIR/mail.log"
