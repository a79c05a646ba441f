#!/usr/bin/env bash
# Makes the backend stand-in's self-signed TLS key (keystore.p12) and a trust store holding its
# certificate (truststore.p12) in the given folder, once.
set -euo pipefail
dir=$1
mkdir -p "$dir"
[[ -f $dir/truststore.p12 ]] && exit 0
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=api.carservice.example" \
    -ext "SAN=dns:api.carservice.example,dns:www.carrental.example,dns:www.rentcar.example,dns:localhost" \
    -keystore "$dir/keystore.p12" -storetype PKCS12 -storepass changeit
keytool -exportcert -alias backend -keystore "$dir/keystore.p12" -storepass changeit -file "$dir/backend.cer"
keytool -importcert -noprompt -alias backend -file "$dir/backend.cer" \
    -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit
