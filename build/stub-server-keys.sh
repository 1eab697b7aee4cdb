#!/bin/bash
# Makes the book server stand-in's self-signed key, a trust store holding its certificate, and the hosts file
# that points the app's server host names at this machine (JVM settings in surefire's argLine and the start command).
set -e
PASS="$1"; IP="${2:-127.0.0.1}"; T=target
mkdir -p $T
printf "%s api.bookreader.example api.reader.example api2.reader.example\n127.0.0.1 localhost\n" "$IP" > $T/stub-hosts
[ -f $T/stub-trust.p12 ] && exit 0
rm -f $T/stub-server.p12 $T/stub-server.cer
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.bookreader.example \
  -ext SAN=dns:api.bookreader.example,dns:api.reader.example,dns:api2.reader.example -storetype PKCS12 \
  -keystore $T/stub-server.p12 -storepass "$PASS" -keypass "$PASS" >/dev/null 2>&1
keytool -exportcert -alias stub -keystore $T/stub-server.p12 -storepass "$PASS" -file $T/stub-server.cer >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file $T/stub-server.cer -storetype PKCS12 \
  -keystore $T/stub-trust.p12 -storepass "$PASS" >/dev/null 2>&1
