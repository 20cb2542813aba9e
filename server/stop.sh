#!/usr/bin/env bash
# Stop the local Parse Server started by start.sh (PostgreSQL is left running).
cd "$(dirname "$0")"
[ -f server.pid ] || { echo "no server.pid"; exit 0; }
PID="$(cat server.pid)"
if kill -0 "$PID" 2>/dev/null; then
  kill "$PID"
  for _ in $(seq 1 10); do kill -0 "$PID" 2>/dev/null || break; sleep 1; done
  kill -0 "$PID" 2>/dev/null && kill -9 "$PID"
fi
rm -f server.pid
echo "stopped"
