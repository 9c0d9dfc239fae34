#!/usr/bin/env bash
# The start: builds the app, starts RabbitMQ and the company-server stand-in with the seed data in
# stubs/server, then the app under Robolectric (MyApplication, then the manifest's launcher). It prints
# the screen reached and its texts, and writes target/screen.png.
set -eu
cd "$(dirname "$0")"
mvn -B -q test-compile
bash stubs/rabbitmq.sh || echo "RabbitMQ not started; the sign-in-elsewhere watch will not connect"
mkdir -p target/server-data
java -cp target/test-classes server.Server stubs/server/seed.json target/server-data target/server.log &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for i in $(seq 1 50); do (exec 3<>/dev/tcp/127.0.0.1/9119) 2>/dev/null && break; sleep 0.2; done
mvn -B -q exec:exec@start
