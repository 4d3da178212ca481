#!/usr/bin/env bash
# Stops the parse-server that start.sh started (by the pid in server/run/parse-server.pid) and
# waits until it has exited, and the places stand-in (server/run/places-server.pid). `stop.sh --pg` also stops the PostgreSQL cluster.
set -u
SERVER_DIR=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
RUN_DIR=$SERVER_DIR/run
PG_CLUSTER=${PG_CLUSTER:-main}

pid=$(cat "$RUN_DIR/parse-server.pid" 2>/dev/null || true)
if [ -n "$pid" ] && kill -0 "$pid" 2>/dev/null; then
  kill "$pid"
  for _ in $(seq 1 40); do
    kill -0 "$pid" 2>/dev/null || break
    sleep 0.25
  done
  if kill -0 "$pid" 2>/dev/null; then
    kill -9 "$pid" 2>/dev/null || true
  fi
  echo "stopped parse-server (pid $pid)"
else
  echo "parse-server was not running"
fi
rm -f "$RUN_DIR/parse-server.pid" "$RUN_DIR/parse-server.fingerprint"

places_pid=$(cat "$RUN_DIR/places-server.pid" 2>/dev/null || true)
if [ -n "$places_pid" ] && kill "$places_pid" 2>/dev/null; then
  echo "stopped the places stand-in (pid $places_pid)"
fi
rm -f "$RUN_DIR/places-server.pid" "$RUN_DIR/places-server.fingerprint"

if [ "${1:-}" = --pg ]; then
  PG_VERSION=$(ls /usr/lib/postgresql | sort -n | tail -1)
  if pg_ctlcluster "$PG_VERSION" "$PG_CLUSTER" status >/dev/null 2>&1; then
    pg_ctlcluster "$PG_VERSION" "$PG_CLUSTER" stop && echo "stopped postgres $PG_VERSION/$PG_CLUSTER"
  fi
fi
exit 0
