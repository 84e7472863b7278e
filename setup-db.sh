#!/usr/bin/env bash
# Starts MariaDB if it isn't running, lets root log in over TCP with the given password, and
# (re)creates the databases of src/main/resources/schema.sql.
# Usage: bash setup-db.sh PASSWORD
set -e
password="${1:?usage: bash setup-db.sh PASSWORD}"
cd "$(dirname "$0")"
if ! mysqladmin ping --silent >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    (mysqld_safe >/dev/null 2>&1 &)
    for i in $(seq 30); do mysqladmin ping --silent >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -uroot -e "ALTER USER 'root'@'localhost' IDENTIFIED VIA mysql_native_password USING PASSWORD('$password') OR unix_socket;"
mysql -uroot < src/main/resources/schema.sql
