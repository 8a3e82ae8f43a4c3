#!/bin/sh
# Makes what lets the app's fixed https://<name>.example URLs reach the backend
# replacement on this machine: a hosts file mapping the names to 127.0.0.1, a
# server certificate for those names and a trust store holding it.
set -e
D="$1"
ADDR="${2:-127.0.0.1}"
NAMES="api app service worker-service account ops host-one host-two host-three passport message login house update push orders m.service home-service grab"
mkdir -p "$D"
: > "$D/hosts"
SAN=""
for n in $NAMES; do
  echo "$ADDR $n.example" >> "$D/hosts"
  SAN="$SAN,dns:$n.example"
done
echo "127.0.0.1 localhost" >> "$D/hosts"
SAN="dns:localhost$SAN"
[ -f "$D/truststore.jks" ] && exit 0
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=backend.example" -ext "san=$SAN" \
  -keystore "$D/server.jks" -storepass changeit -keypass changeit -storetype PKCS12
keytool -exportcert -rfc -alias backend -keystore "$D/server.jks" -storepass changeit -file "$D/server.cer"
keytool -importcert -noprompt -alias backend -file "$D/server.cer" \
  -keystore "$D/truststore.jks" -storepass changeit -storetype PKCS12
