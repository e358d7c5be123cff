#!/usr/bin/env bash
# Instala (MariaDB) e inicia, solo en 127.0.0.1, los servidores locales a los que apuntan los archivos de stubs/,
# con sus bases de datos y usuarios. Se ejecuta como root; repetirlo no cambia nada.
set -euo pipefail
PG=/usr/lib/postgresql/15/bin
DATOS=/var/tmp/backend-pg

if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi

# PostgreSQL: el archivo de PostgreSQL y los que sustituyen a Oracle, SQL Server e iSeries
if [ ! -d "$DATOS" ]; then
    install -d -o postgres -m 700 "$DATOS"
    su postgres -c "$PG/initdb -D $DATOS -U postgres --auth-local=trust --auth-host=scram-sha-256" >/dev/null
fi
# Se pregunta al servidor y no a postmaster.pid, que puede quedar de otra maquina con un PID que ya usa otro proceso
if ! "$PG/pg_isready" -q -h "$DATOS"; then
    rm -f "$DATOS/postmaster.pid" "$DATOS/.s.PGSQL.5432.lock"
    su postgres -c "$PG/pg_ctl -D $DATOS -l $DATOS/servidor.log -w start \
        -o '-c listen_addresses=127.0.0.1 -c port=5432 -c unix_socket_directories=$DATOS'" >/dev/null
fi
psql -q -h "$DATOS" -U postgres -v ON_ERROR_STOP=1 <<'SQL'
SELECT 'CREATE ROLE backend' WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'backend') \gexec
SELECT 'CREATE ROLE calidad' WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'calidad') \gexec
SELECT 'CREATE ROLE conexion' WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'conexion') \gexec
SELECT 'CREATE DATABASE backend OWNER backend' WHERE NOT EXISTS (SELECT 1 FROM pg_database WHERE datname = 'backend') \gexec
ALTER ROLE backend LOGIN CREATEROLE PASSWORD 'backend';
-- La clave de calidad es el bloque cifrado tal como esta en stubs/iseries-bd.properties (USUARIO_CALIDAD)
ALTER ROLE calidad LOGIN PASSWORD 'AAAAAAAAAAAAAAAAAAAAfA==';
-- Las pruebas de USUARIO_CONEXION le ponen a conexion la clave descifrada
ALTER ROLE conexion LOGIN;
SQL

# MariaDB: el archivo de MySQL
if ! mariadb-admin ping >/dev/null 2>&1; then
    install -d -o mysql /run/mysqld
    (mariadbd-safe --bind-address=127.0.0.1 >/dev/null 2>&1 &)
    for _ in $(seq 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS backend;
CREATE USER IF NOT EXISTS 'backend'@'localhost' IDENTIFIED BY 'backend';
CREATE USER IF NOT EXISTS 'backend'@'127.0.0.1' IDENTIFIED BY 'backend';
GRANT ALL ON backend.* TO 'backend'@'localhost', 'backend'@'127.0.0.1';
SQL
