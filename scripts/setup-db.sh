#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is missing, starts it on localhost, creates the
# database "sp" and its user and loads src/main/resources/schema.sql. Running it again is harmless:
# the schema only creates what is not there yet.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null 2>&1; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -q
  apt-get install -y -q mariadb-server mariadb-client
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (mariadbd-safe --user=mysql --bind-address=127.0.0.1 >/dev/null 2>&1 &)
  for i in $(seq 1 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS sp DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'sp'@'localhost' IDENTIFIED BY 'sp';
CREATE USER IF NOT EXISTS 'sp'@'127.0.0.1' IDENTIFIED BY 'sp';
GRANT ALL PRIVILEGES ON sp.* TO 'sp'@'localhost';
GRANT ALL PRIVILEGES ON sp.* TO 'sp'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
mariadb sp < src/main/resources/schema.sql
echo "MariaDB ready: database sp on 127.0.0.1:3306, user sp"
