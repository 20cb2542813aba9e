#!/usr/bin/env bash
# Start PostgreSQL + the local Parse Server and seed it; a server already up is left as it is.
set -euo pipefail
cd "$(dirname "$0")"
PORT="${PORT:-1337}"
HEALTH="http://127.0.0.1:${PORT}/parse/health"

as_postgres() { runuser -u postgres -- "$@"; }

# 1. PostgreSQL
if ! pg_isready -q -h 127.0.0.1 -p 5432; then
  pg_ctlcluster 15 main start 2>/dev/null || service postgresql start
  for _ in $(seq 1 30); do pg_isready -q -h 127.0.0.1 -p 5432 && break; sleep 1; done
  pg_isready -q -h 127.0.0.1 -p 5432 || { echo "PostgreSQL did not start" >&2; exit 1; }
fi

# 2. Role and database
if [ "$(as_postgres psql -tAc "SELECT 1 FROM pg_roles WHERE rolname='miband7'")" != "1" ]; then
  as_postgres psql -qc "CREATE ROLE miband7 LOGIN PASSWORD 'miband7'"
fi
if [ "$(as_postgres psql -tAc "SELECT 1 FROM pg_database WHERE datname='miband7'")" != "1" ]; then
  as_postgres psql -qc "CREATE DATABASE miband7 OWNER miband7"
fi

# 3. Dependencies
[ -d node_modules ] || npm ci --no-audit --no-fund

# 4. Server
if ! curl -sf "$HEALTH" >/dev/null; then
  nohup node index.js >>server.log 2>&1 &
  echo $! >server.pid
  for _ in $(seq 1 60); do curl -sf "$HEALTH" >/dev/null && break; sleep 1; done
  if ! curl -sf "$HEALTH" >/dev/null; then
    echo "Parse Server did not come up; log tail:" >&2
    tail -n 40 server.log >&2
    exit 1
  fi
  # 5. Seed
  PORT="$PORT" node seed.js
fi
echo "Parse Server ready at http://127.0.0.1:${PORT}/parse"
